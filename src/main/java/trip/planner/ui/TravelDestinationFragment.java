/*
 * Builds the scrolling dashboard for one travel destination. onViewCreated reads the destination
 * and location from saved state or from the arguments, and loadDestinationInfo starts the
 * description fetch and works out a location and a country. Once the country is known,
 * CountryLookupCallback starts separate loaders for the overview, exchange rate, facts, driving
 * side, plugs, water advice and travel advisory, and inferCountry also starts the timezone fetch.
 * Each result is posted to the main thread into the shared binding, and these loaders and their
 * failure paths count down loadLatch, which showSection waits on. The travel-cost pie and rows,
 * the forecast and climate charts and the map start lazily, when scrollListener sees their
 * sections come near the viewport. binding is nulled in onDestroyView, so posted work checks it or
 * the activity first, and the countryCode, currencySymbol and exchangeRate set during the country
 * lookup feed the later cost views.
 */
package trip.planner.ui;

import app.adapters.CategoryAdapter2;
import app.adapters.TravelDestinationAdapter;

import app.ai.AiRecommender;
import app.ai.CityOverviewPrompt;

import app.imagery.AdvisoryFetcher;
import app.imagery.CountryRisk;
import app.imagery.CurrencyUtils;
import app.imagery.GeocodingHelper;
import app.imagery.TimezoneFetcher;
import app.imagery.TravelCostFetcher;
import app.imagery.WeatherApi;
import app.imagery.WikipediaExtract;

import app.info.CountryOverviewLoader;
import app.info.WaterSafetyChecker;

import app.ui.binding.CardInfoBinding;
import app.ui.binding.CostRowBinding;
import app.ui.binding.DashboardBinding;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.CountryFlags;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.weather.climate.ClimateCrawler;
import app.weather.climate.CountryFactsScraper;

import com.faltenreich.skeletonlayout.Skeleton;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.animation.Easing;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CurrencyConverterActivity;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TravelDestinationFragment extends BaseDestinationFragment {

    /**
     * Palette shared by the cost pie slices and the cost breakdown bars. addCostRow indexes it
     * directly by a row's sorted position, so a breakdown can colour at most its 21 entries.
     * PieDataSet reuses colours cyclically when there are more slices.
     */
    private static final int[] CHART_COLORS = {-5716246, -7684894, -9987157, -5645100, -7221318, -7815765,
            -4661587, -4535631, -461427, -1971827, -987764, -920912, -3363696, -270628, -478532, -682600,
            -351098, -278659, -3165229, -4803626, -4144706};

    /**
     * View binding for the dashboard layout. It is set in onCreateView and nulled in
     * onDestroyView, which is why posted callbacks test it, or the activity, before they touch
     * views.
     */
    private DashboardBinding binding;

    /**
     * Destination coordinates. They may arrive null, in which case loadDestinationInfo obtains
     * them through loadLocation; loadTimezone and loadClimateData do nothing until this is set.
     */
    private LatLng location;
    private LatLngBounds viewport;
    // Country resolved for this destination
    private String countryName;
    /**
     * Code GeocodingHelper derives from the country name. When it is null the travel advisory is
     * skipped. A value of "us" in any case makes updateTravelCosts query by city name instead of
     * by code.
     */
    private String countryCode;
    /**
     * Symbol of the destination's currency. It is used as the prefix on the price extremes, the
     * pie values, the cost rows and the exchange-rate label.
     */
    private String currencySymbol;
    /**
     * Main-thread handler that drives the once-a-second clock. It is nulled together with
     * clockRefresher on pause and on detach, so the next startClockRefresh builds a new one.
     */
    private Handler clockHandler;
    private Runnable clockRefresher;
    /**
     * Boxed so that null can mean "no rate". It stays null when the selected currency equals the
     * destination's or when the rate request fails, and DailyCostCallback then hides the converted
     * amounts.
     */
    private Float exchangeRate;
    /**
     * Created with a count of six in loadDestinationInfo. The country loaders and the failure
     * paths count it down, and showSection waits up to five seconds for it to reach zero.
     * Count-downs after zero have no effect.
     */
    private CountDownLatch loadLatch;
    /**
     * Adapter for the horizontal cost list. It is kept so that a rate arriving after the costs can
     * still be pushed into it through setExchangeRate.
     */
    private CategoryAdapter2 costsAdapter;
    /**
     * One-shot flags for the lazy sections. costsLoading, weatherLoaded and mapShown stop
     * scrollListener from starting a load twice, and the *Animated flags stop repeat animations.
     * The Ready and Shown flags let the climate data and the chart setup arrive in either order.
     */
    private boolean pieAnimated = false, rainfallAnimated = false, tempAnimated = false, costsLoading = false,
            weatherLoaded = false, mapShown = false, costsUnavailable = false, fallbackShown = false,
            rainfallChartReady = false, climateReady = false, tempChartReady = false, tempDataShown = false;
    /**
     * Stays null until TimezoneResultCallback succeeds. While it is missing, startClockRefresh
     * fetches it instead of starting the clock.
     */
    private TimezoneFetcher.TimezoneInfo timezoneInfo;
    /**
     * Crawl result kept so that setupRainfallChart and setupTemperatureChart can show it when it
     * arrives before their posted setup has run.
     */
    private ClimateCrawler.CrawlResult climateData;
    /**
     * Placeholders wrapped around the data labels. Each one is switched back to its real view with
     * showOriginal once its value, or an "Unavailable" text, has been written.
     */
    private Skeleton overviewShimmer, timeShimmer, currencyShimmer, drivingSideShimmer, plugsShimmer, factsShimmer,
            waterShimmer, descriptionShimmer, costTextShimmer, costDailyShimmer, costTotalShimmer,
            costWeekShimmer; // data values shimmers
    /**
     * Created by fetchTravelCosts. While it is null, updateTravelCosts shows a snackbar instead of
     * fetching; this happens when the spinner is changed before the costs section has been
     * scrolled near.
     */
    private TravelCostFetcher travelCostFetcher;
    /**
     * Runs on every scroll of scrollContainer, once it is registered two seconds after
     * onViewCreated, and drives the lazy sections. Its three if-chains are independent, so a
     * single scroll event can start the cost load, the climate load and the map together.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {

            // Starts the cost load when GroupUtils.isCloseVertically reports section5 close, with
            // a margin of 40. Because of the else, the pie animation can only run on a later
            // scroll, after costsLoading has been set.
            if (!costsLoading && GroupUtils.isCloseVertically(
                    binding.scrollContainer, binding.section5, 40)) {
                fetchTravelCosts();
            } else if (!pieAnimated && GroupUtils.isInsideVertically(
                    binding.scrollContainer, binding.pieChart)) {
                // Plays the pie animation once, when the whole chart is inside the scroll view: a
                // 1.4 s reveal along Y plus a 2 s spin from 0 to 200 degrees.
                binding.pieChart.animateY(1400, Easing.EaseInOutQuart);
                binding.pieChart.spin(2000, 0f, 200f, Easing.EaseInOutQuart);
                pieAnimated = true;
            }

            // Same pattern for the weather section: loadClimateData sets weatherLoaded itself. The
            // rainfall and temperature charts then animate once each, at most one per scroll event
            // because of the else-if chain.
            if (!weatherLoaded && GroupUtils.isCloseVertically(binding.scrollContainer,
                    binding.section16, 40)) {
                loadClimateData();
            } else if (!rainfallAnimated && GroupUtils.isInsideVertically(
                    binding.scrollContainer, binding.barChart)) {
                binding.barChart.animateXY(1200, 1200, Easing.EaseInOutQuart, Easing.EaseInOutQuart);
                rainfallAnimated = true;
            } else if (!tempAnimated && GroupUtils.isInsideVertically(
                    binding.scrollContainer, binding.lineChart)) {
                binding.lineChart.animateXY(1200, 1200, Easing.EaseInOutQuart, Easing.EaseInOutQuart);
                tempAnimated = true;
            }

            // The map fragment is created lazily, only once section10 comes close to the viewport.
            if (!mapShown && GroupUtils.isCloseVertically(binding.scrollContainer, binding.section10, 40)) {
                showMap();
            }

            // The listener removes itself only when all six flags are true. costsLoading and
            // weatherLoaded are set back to false by their failure paths, so after such a failure
            // the listener stays registered.
            if (pieAnimated && rainfallAnimated && tempAnimated && costsLoading &&
                    weatherLoaded && mapShown) {
                binding.scrollContainer.getViewTreeObserver().removeOnScrollChangedListener(this);
            }
        }
    };

    /**
     * Set after the first showSection call has waited on loadLatch, whether the latch opened or
     * timed out, so later calls skip the wait.
     */
    boolean loadedFlag = false;

    /**
     * Single callback instances shared by every cost request, so spinner changes and retries
     * report into the same handlers.
     */
    private final TravelCostFetcher.TravelCostsCallback costsCallback = new CostsCallback(this);
    private final TravelCostFetcher.AverageCostCallback dailyCostCallback = new DailyCostCallback(this);

    public TravelDestinationFragment() {
        super();
    }

    /**
     * Puts the destination and the optional location into the arguments under the same keys that
     * onViewCreated and onSaveInstanceState use.
     */
    public static TravelDestinationFragment newInstance(TravelDestinationAdapter.Destination destination, LatLng location) {
        TravelDestinationFragment fragment = new TravelDestinationFragment();
        Bundle args = new Bundle();
        args.putParcelable("travelDestination", destination);
        args.putParcelable("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chart marker shown on a tap. It puts the x value, formatted by the chart's month formatter,
     * above the bold y value with its unit.
     */
    public static class TravelMarkerView extends MarkerView {

        private final TextView label;
        private final ValueFormatter formatter;
        private final String unit;

        public TravelMarkerView(Context context, ValueFormatter formatter, String unit) {
            super(context, R.layout.marker_travel);

            FontUtils.applyTypeface(this);
            this.formatter = formatter;
            label = findViewById(R.id.text2);
            this.unit = unit;
        }

        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            // For an entry at x 3 with y 42.0 on the rainfall chart, this builds the third month
            // abbreviation, a line break and "<b>42.0mm</b>".
            String text = formatter.getFormattedValue(entry.getX())
                    + "<br><b>" + entry.getY() + unit + "</b>";

            label.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));

            super.refreshContent(entry, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally over the touched point and places it entirely above
            // that point.
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }
    }

    /**
     * Electrical details for one country, as parsed from the plugs asset: voltage and frequency
     * strings as written in the file, and one letter per socket type.
     */
    public static class PlugsInfo {
        private final String voltage;
        private final String frequency;
        private final char[] sockets;

        public PlugsInfo(String voltage, String frequency, char[] sockets) {
            this.voltage = voltage;
            this.frequency = frequency;
            this.sockets = sockets;
        }

        /**
         * Returns the drawable resource ID for the image representing the plug type.
         *
         * @param socketType Character representing the plug type.
         * @return Drawable resource ID or -1 if not found.
         */
        public static int getIconRes(char socketType) {
            return switch (socketType) {
                case 'A' -> R.drawable.icon_socket_a;
                case 'B' -> R.drawable.icon_socket_b;
                case 'C' -> R.drawable.icon_socket_c;
                case 'D' -> R.drawable.icon_socket_d;
                case 'E' -> R.drawable.icon_socket_e;
                case 'F' -> R.drawable.icon_socket_f;
                case 'G' -> R.drawable.icon_socket_g;
                case 'H' -> R.drawable.icon_socket_h;
                case 'I' -> R.drawable.icon_socket_i;
                case 'J' -> R.drawable.icon_socket_j;
                case 'K' -> R.drawable.icon_socket_k;
                case 'L' -> R.drawable.icon_socket_l;
                case 'M' -> R.drawable.icon_socket_m;
                case 'N' -> R.drawable.icon_socket_n;
                default -> -1;
            };
        }

        /**
         * Builds a sentence such as "<country> uses <voltage>, <frequency> with socket and plug
         * Type G" for one socket, or "... with sockets and plugs Type C, Type E and Type F" for
         * three. It needs at least one socket, because the trailing separator is always cut off.
         */
        public static String describePlugs(PlugsInfo plugsInfo, String country) {
            StringBuilder text = new StringBuilder();
            for (char socket : plugsInfo.sockets) {
                text.append("Type ").append(socket).append(", ");
            }

            // Removes the trailing ", " that the loop leaves behind: "Type C, Type F, " becomes
            // "Type C, Type F".
            text.replace(text.length() - 2, text.length(), "");

            String suffix;
            if (plugsInfo.sockets.length > 1) {
                // Only the last separator becomes " and ", so any earlier ones stay commas.
                int lastComma = text.lastIndexOf(", ");
                if (lastComma > -1)
                    text.replace(lastComma, lastComma + 2, " and ");

                suffix = " with sockets and plugs " + text;
            } else {
                suffix = " with socket and plug " + text;
            }

            return country + " uses " + plugsInfo.voltage + ", " + plugsInfo.frequency + suffix;
        }
    }

    /**
     * Looks up a country's plug data in a bundled asset on a background thread and hands the
     * result to the callback on that same thread.
     */
    static class PlugsLoader {

        private final AtomicInteger pendingLoads = new AtomicInteger(0);
        /**
         * Held weakly so that a pending lookup does not keep the context alive. If the reference
         * has been cleared, the lookup returns null and the callback is skipped.
         */
        private final WeakReference<Context> contextRef;
        private final PlugsLoadCallback callback;


        public PlugsLoader(Context context, PlugsLoadCallback callback) {

            this.contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        /**
         * Reads the asset line by line and parses the first line that contains countryName
         * anywhere, as a case-sensitive substring. Fields are split on ';': index 1 is the
         * voltage, 2 the frequency and 3 a '/'-separated socket list. Returns null when no line
         * matches or reading fails.
         */
        private PlugsInfo loadPlugs(String countryName) {

            Context context = contextRef.get();
            if (context == null) return null;

            try {
                AssetManager am = context.getResources().getAssets();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        am.open("travel-info/plugs-and-sockets/plugs-by-country.txt")))) {

                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains(countryName)) {
                        String[] plugData = line.split(";");
                        // A field such as "C / F" splits into "C " and " F". Each part is trimmed
                        // and only its first character is kept, giving ['C', 'F'].
                        String[] sockets = plugData[3].split("/");

                        char[] socketTypes = new char[sockets.length];
                        int index = 0;
                        for (String socket : sockets)
                            socketTypes[index++] = socket.trim().charAt(0);

                        return new PlugsInfo(plugData[1].trim(), plugData[2].trim(), socketTypes);
                    }
                }
                }
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Each call creates its own single-thread executor. Calling shutdown right after
         * submitting lets the queued lookup finish and then ends the thread. The callback runs on
         * that background thread, so it must post any view work itself, and it is skipped when the
         * context has been collected.
         */
        public void requestPlugs(String countryName) {

            pendingLoads.incrementAndGet();
            ExecutorService executor = Executors.newSingleThreadExecutor();

            executor.execute(() -> {
                try {
                    PlugsInfo result = loadPlugs(countryName);
                    Context context = contextRef.get();

                    if (context != null) {
                        callback.onResult(result);
                    }
                } catch (Exception e) {
                    // Exceptions thrown while parsing, or by the callback, are printed and
                    // swallowed here. A parsing failure therefore means the callback is not called
                    // for that request.
                    e.printStackTrace();
                }
            });

            executor.shutdown();
        }

        public interface PlugsLoadCallback {
            void onResult(@Nullable PlugsInfo plugs);
        }
    }

    /**
     * Same asset lookup as PlugsLoader, for the side of the road traffic keeps to; here the
     * callback is passed with each request.
     */
    static class DrivingSideLoader {

        private final WeakReference<Context> contextRef;

        public DrivingSideLoader(Context context) {

            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Returns field 1 of the first line that contains countryName, untrimmed, or null when
         * nothing matches or reading fails.
         */
        private String loadDrivingSide(String countryName) {

            Context context = contextRef.get();
            if (context == null) return null;

            try {
                AssetManager am = context.getResources().getAssets();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        am.open("travel-info/driving-side/diving-side-by-country.txt")))) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains(countryName)) {
                            String[] drivingSideData = line.split(";");
                            return drivingSideData[1];
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs the lookup on a one-shot background thread and calls back on that thread, including
         * with null when nothing matched, unless the context has been collected.
         */
        public void requestDrivingSide(String countryName, DrivingSideCallback callback) {

            ExecutorService executor = Executors.newSingleThreadExecutor();

            executor.execute(() -> {

                String result = loadDrivingSide(countryName);
                Context context = contextRef.get();

                if (context != null) {
                    callback.onResult(result);
                }
            });

            executor.shutdown();
        }

        public interface DrivingSideCallback {
            void onResult(@Nullable String drivingSide);
        }
    }

    /**
     * Finds the dearest and cheapest cost categories off the main thread and writes them into the
     * highest-price and lowest-price labels.
     */
    static class PriceAnalyzer {

        private final TravelDestinationFragment fragment;
        private final String currency;

        public PriceAnalyzer(TravelDestinationFragment fragment, String currency) {
            this.fragment = fragment;
            this.currency = currency;
        }

        /**
         * Finds the highest and lowest values in a list and their corresponding indices.
         *
         * @return A {@link PriceSummary} object containing the result.
         */
        private static PriceSummary findExtremes(TravelCostFetcher.TravelCosts costs) {
            List<Float> amounts = costs.amounts;
            // An empty list yields null, which analyzePrices turns into hidden labels and a (null,
            // -1) callback.
            if (amounts.isEmpty()) return null;

            float minValue = Float.MAX_VALUE;
            float maxValue = -Float.MAX_VALUE;

            int minIndex = -1;
            int maxIndex = -1;

            // The strict comparisons keep the first index on ties. For amounts [5, 2, 9, 2] the
            // minimum is 2 at index 1 and the maximum is 9 at index 2.
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i) < minValue) {
                    minValue = amounts.get(i);
                    minIndex = i;
                }
            }

            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i) > maxValue) {
                    maxValue = amounts.get(i);
                    maxIndex = i;
                }
            }

            return new PriceSummary(amounts, maxIndex, minIndex, maxValue, minValue);
        }

        /**
         * Analyzes the price data in a background thread,
         * then updates the UI on the main thread and reports through the provided callback.
         *
         * @param costs    The parsed travel costs data.
         * @param callback A callback to return the result to the caller.
         */
        public void analyzePrices(TravelCostFetcher.TravelCosts costs, PriceResultCallback callback) {

            // One executor per call, shut down right after submission. The search runs on that
            // thread and the label update is posted to the root view.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            executor.execute(() -> {

                PriceSummary data = findExtremes(costs);

                // Post results back to UI thread
                fragment.binding.getRoot().post(() -> {
                    // The activity check comes first because the posted update can run after the
                    // screen has gone.
                    if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

                    if (data == null) {
                        fragment.binding.highestPriceText.setVisibility(View.GONE);
                        fragment.binding.lowestPriceText.setVisibility(View.GONE);
                        callback.onResult(null, -1);
                        return;
                    }

                    // Category names are read at the indices found in amounts, so costs.categories
                    // must line up index for index with costs.amounts.
                    fragment.binding.highestPriceText.setText(Html.fromHtml("Highest Priced Item<br>" +
                            "<big><b>" + costs.categories.get(data.maxIndex) + "</big> (" +
                            CurrencyUtils.formatCurrencyWithSymbol(data.maxValue, currency) + ")</b>",
                            Html.FROM_HTML_MODE_LEGACY));
                    fragment.binding.lowestPriceText.setText(Html.fromHtml("Lowest Priced Item<br>" +
                            "<big><b>" + costs.categories.get(data.minIndex) + "</big> (" +
                            CurrencyUtils.formatCurrencyWithSymbol(data.minValue, currency) + ")</b>",
                            Html.FROM_HTML_MODE_LEGACY));
                    fragment.binding.highestPriceText.setVisibility(View.VISIBLE);
                    fragment.binding.lowestPriceText.setVisibility(View.VISIBLE);

                    // Return results
                    callback.onResult(data.values, data.maxIndex);
                });
            });

            executor.shutdown();
        }

        /**
         * Callback interface for returning the result to the caller.
         */
        public interface PriceResultCallback {
            void onResult(List<Float> values, int maxIndex);
        }

        /**
         * Internal data holder for price extremes and their indices.
         */
        private static class PriceSummary {
            private final List<Float> values;
            private final int maxIndex;
            private final int minIndex;
            private final float maxValue;
            private final float minValue;

            public PriceSummary(List<Float> values, int maxIndex, int minIndex, float maxValue, float minValue) {

                this.values = values;
                this.maxIndex = maxIndex;
                this.minIndex = minIndex;
                this.maxValue = maxValue;
                this.minValue = minValue;
            }
        }
    }

    /**
     * Pie value formatter. It prepends the currency symbol to AppUtils.roundDouble(value, 2),
     * appended in the float's own string form, so no trailing zeros are padded.
     */
    public static class PrefixValueFormatter extends ValueFormatter {

        private final TravelDestinationFragment fragment;
        private final String prefix;

        PrefixValueFormatter(TravelDestinationFragment fragment, String prefix) {
            this.fragment = fragment;
            this.prefix = prefix;
        }

        @Override
        public String getFormattedValue(float value) {
            return prefix + (float) AppUtils.roundDouble(value, 2);
        }
    }

    public static class RainMonthFormatter extends ValueFormatter {

        private final TravelDestinationFragment fragment;

        public RainMonthFormatter(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public String getFormattedValue(float value) {
            // Month values are 1-based
            int monthIndex = (int) value - 1;
            // An x of 1 reads index 0, so x must lie between 1 and the length of the abbreviation
            // array.
            return TimeFormatter.monthAbbreviations[monthIndex];
        }
    }

    public static class TemperatureFormatter extends ValueFormatter {

        private final TravelDestinationFragment fragment;

        public TemperatureFormatter(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public String getFormattedValue(float value) {
            // Appends the Celsius unit to the value as is, for example 21.5 becomes "21.5°C";
            // nothing is rounded.
            return value + "\u00b0C";
        }
    }

    public static class MillimetreFormatter extends ValueFormatter {

        private final TravelDestinationFragment fragment;

        public MillimetreFormatter(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public String getFormattedValue(float value) {
            // Appends the unit to the value as is, for example 80.0 becomes "80.0mm".
            return value + "mm";
        }
    }

    public static class TempMonthFormatter extends ValueFormatter {

        private final TravelDestinationFragment fragment;

        public TempMonthFormatter(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public String getFormattedValue(float value) {
            // Month values are 1-based
            int monthIndex = (int) value - 1;
            // Same month mapping as RainMonthFormatter, used by the temperature chart's axis and
            // marker.
            return TimeFormatter.monthAbbreviations[monthIndex];
        }
    }

    public String getCountryName() {
        return countryName;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = DashboardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Detaches the scroll listener before the binding is dropped, because the listener reads
        // binding on every scroll.
        binding.scrollContainer.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // From this point, posted callbacks that test binding for null stop early.
        binding = null;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Stops the clock loop. Removing every queued message drops the self-reposting
        // clockRefresher.
        if (clockHandler != null) {
            clockHandler.removeCallbacksAndMessages(null);
            clockHandler = null;
            clockRefresher = null;
        }
    }

    @Override
    public void onPause() {

        // Same teardown as onDetach, so the clock does not tick while the fragment is paused;
        // onResume restarts it.
        super.onPause();
        if (clockHandler != null) {
            clockHandler.removeCallbacksAndMessages(null);
            clockHandler = null;
            clockRefresher = null;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Restarts the clock, or fetches the timezone first when none is known yet.
        startClockRefresh();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the destination and the location are written here. onViewCreated reads them back
        // from this bundle before it falls back to the arguments.
        outState.putParcelable("travelDestination", travelDestination);
        outState.putParcelable("location", location);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // container is the root used for delayed layout transitions by the expand handlers and the
        // description callbacks.
        container = binding.getRoot();
        FontUtils.applyTypeface(container);

        // Saved state takes precedence over the arguments, so a location found after creation
        // survives recreation even though the arguments still hold the original value.
        if (savedInstanceState != null) {
            travelDestination = savedInstanceState.getParcelable("travelDestination");
            location = savedInstanceState.getParcelable("location");
            viewport = savedInstanceState.getParcelable("viewport");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                travelDestination = args.getParcelable("travelDestination");
                location = args.getParcelable("location");
                viewport = args.getParcelable("viewport");
            }
        }

        hideAdSections();
        binding.pieChart.setNoDataTextTypeface(FontUtils.getRegularTypeface());
        binding.pieChart.setNoDataTextColor(0xFF18357E);

        // Horizontal list of cost categories, filled later by CostsCallback.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setHasFixedSize(true);

        // Index 1, "Mid-Range", is preselected to match fetchTravelCosts, which requests index 1
        // (level 2) on the first load.
        binding.spinner.setItems("Budget", "Mid-Range", "Luxury");
        binding.spinner.setHint("Spending Style");
        binding.spinner.setSelectedIndex(1);
        binding.labelSeven.setOnClickListener(v -> AppUtils.openInBrowser(requireContext(),
                "http://www.budgetyourtrip.com/"));

        // The scroll listener is attached two seconds after view creation, with a guard in case
        // the view has been destroyed in the meantime.
        binding.scrollContainer.postDelayed(() -> {
            if (binding != null)
                binding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }, 2000);

        // Without a destination city name no loading starts, and only a snackbar is shown.
        if (travelDestination != null && travelDestination.cityName != null) {
            loadDestinationInfo();
        } else {
            SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Failed to get destination information. " +
                    "Try again by exiting and returning", getTravelActivity().getSpeedDial());
        }

        // Each card opens the matching search screen in the host activity.
        binding.topCard.setOnClickListener(vw -> getTravelActivity().openAccommodationSearch());
        binding.fourthCard.setOnClickListener(vw -> getTravelActivity().openThingsToDoSearch());
        binding.thirdCard.setOnClickListener(vw -> getTravelActivity().openFoodSearch());
        binding.leftCard.setOnClickListener(vw -> getTravelActivity().openCarRentalSearch());

        // The four buttons scroll the page to the about, costs, weather and map sections through
        // scrollToSection.
        binding.primaryButton.setOnClickListener(vw -> scrollToSection("about"));
        binding.secondaryButton.setOnClickListener(vw -> scrollToSection("costs"));
        binding.footerButton.setOnClickListener(vw -> scrollToSection("weather"));
        binding.tertiaryButton.setOnClickListener(vw -> scrollToSection("map"));
    }

    /**
     * Jumps to a section by name. The first call blocks the calling thread on loadLatch for up to
     * five seconds, so the country-based sections have had a chance to fill in before the scroll.
     */
    public void showSection(String section) {
        if (!loadedFlag) {
            try {
                // The boolean returned by await is ignored, so a timeout is treated the same as a
                // completed load.
                loadLatch.await(5, TimeUnit.SECONDS);
                loadedFlag = true;
            } catch (InterruptedException ignored) {
            }
        }

        // Unknown names return before any scrolling. "about" maps to 1, which reaches section1
        // through the default branch below.
        int sectionId;
        switch (section) {
            case "about" -> sectionId = 1;
            case "costs" -> sectionId = 2;
            case "weather" -> sectionId = 3;
            case "map" -> sectionId = 0;
            default -> {
                return;
            }
        }

        View sectionView;
        switch (sectionId) {
            case 2 -> sectionView = binding.section5;
            case 3 -> sectionView = binding.section16;
            case 0 -> sectionView = binding.section10;
            default -> sectionView = binding.section1;
        }

        // The scroll happens one second later, and only if the view still exists.
        binding.scrollContainer.postDelayed(() -> {
            if (binding != null) {
                AppUtils.focusChild(binding.scrollContainer, sectionView);
            }
        }, 1000);
    }

    /**
     * Button-driven scroll; unlike showSection, it does not wait on loadLatch.
     */
    private void scrollToSection(String section) {
        View sectionView;
        switch (section) {
            case "map" -> sectionView = binding.section10;
            case "about" -> sectionView = binding.section1;
            case "costs" -> sectionView = binding.section5;
            case "weather" -> sectionView = binding.section16;
            default -> {
                return;
            }
        }

        // If the app bar is already lifted, the scroll is posted to the next frame. Otherwise the
        // bar is collapsed with animation first and the scroll runs 650 ms later, reading the
        // section's top position at that moment.
        if (getTravelActivity().getAppBarLayout().isLifted()) {
            binding.scrollContainer.post(() -> binding.scrollContainer.smoothScrollTo(0, sectionView.getTop()));
        } else {
            getTravelActivity().getAppBarLayout().setExpanded(false, true);
            binding.scrollContainer.postDelayed(() -> {
                if (binding != null) {
                    binding.scrollContainer.smoothScrollTo(0, sectionView.getTop());
                }
            }, 650);
        }
    }

    /**
     * Receives the forecast from WeatherApi and renders one card per snapshot into
     * weatherContainer; a failure hides the whole weather section.
     */
    public class ForecastCallback implements WeatherApi.WeatherCallback<List<WeatherApi.WeatherSnapshot>> {

        private final TravelDestinationFragment fragment;

        public ForecastCallback(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public void onSuccess(List<WeatherApi.WeatherSnapshot> snapshots) {
            showWeather(snapshots);
        }

        @Override
        public void onFailure(String error) {

            if (!AppUtils.isActivityAlive(fragment.getActivity())) return;
            fragment.binding.section16.post(() -> fragment.binding.section16.setVisibility(View.GONE));
        }

        public void showWeather(List<WeatherApi.WeatherSnapshot> data) {

            fragment.binding.weatherContainer.post(() -> {
                if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

                // Old cards are removed first, so a repeated forecast does not stack duplicates.
                fragment.binding.weatherContainer.removeAllViews();

                for (WeatherApi.WeatherSnapshot d : data) {
                    CardInfoBinding cardInfoBinding = CardInfoBinding.inflate(
                            LayoutInflater.from(fragment.getActivity()),
                            fragment.binding.weatherContainer,
                            false
                    );

                    ImageView image = cardInfoBinding.icon;
                    // Each snapshot supplies its own icon resource, date label and HTML strings
                    // for precipitation, temperature and wind.
                    ImageLoaderHolder.loadImage(d.iconResId(), image);

                    cardInfoBinding.firstText.setText(d.dateLabel());
                    cardInfoBinding.thirdText.setText(Html.fromHtml(d.precipitationText(), Html.FROM_HTML_MODE_COMPACT));
                    cardInfoBinding.secondText.setText(Html.fromHtml(d.formattedTemp(), Html.FROM_HTML_MODE_COMPACT));
                    cardInfoBinding.fourthText.setText(Html.fromHtml(d.windText(), Html.FROM_HTML_MODE_COMPACT));

                    fragment.binding.weatherContainer.addView(cardInfoBinding.getRoot());
                }

                // The section is made visible only after its cards are added, so it appears
                // already filled.
                fragment.binding.weatherTitle.setText("Weather in " + fragment.travelDestination.cityName);
                fragment.binding.section16.setVisibility(View.VISIBLE);
            });
        }


    }

    /**
     * Starts all the loading that is not deferred to scrolling. The latch and the shimmers are
     * created first, synchronously, because the loaders started below count down the latch and
     * call showOriginal on the shimmers.
     */
    private void loadDestinationInfo() {

        TravelDestinationActivity activity = (TravelDestinationActivity) getActivity();

        // Six count-downs open the latch; showSection's five-second timeout covers the case where
        // fewer arrive.
        loadLatch = new CountDownLatch(6);

        // Initialize shimmer data view values
        overviewShimmer = GroupUtils.createShimmer(binding.labelEight);
        timeShimmer = GroupUtils.createShimmer(binding.labelNine);
        currencyShimmer = GroupUtils.createShimmer(binding.labelTen);
        drivingSideShimmer = GroupUtils.createShimmer(binding.drivingSideText);
        plugsShimmer = GroupUtils.createShimmer(binding.caption8);
        factsShimmer = GroupUtils.createShimmer(binding.caption2);
        waterShimmer = GroupUtils.createShimmer(binding.caption14);
        descriptionShimmer = GroupUtils.createShimmer(binding.labelTwo);

        costTextShimmer = GroupUtils.createShimmer(binding.labelThree);
        costDailyShimmer = GroupUtils.createShimmer(binding.labelFour);
        costTotalShimmer = GroupUtils.createShimmer(binding.labelFive);
        costWeekShimmer = GroupUtils.createShimmer(binding.labelSix);

        // The remaining setup is posted to the main looper, so it runs after this method returns.
        new Handler(Looper.getMainLooper()).post(() -> {

            // Until a location is known, the location button only shows a snackbar; it is rebound
            // once a location is found.
            binding.imageButton.setOnClickListener(v -> SnackbarUtils.showShortSnackbarAnchored(getActivity(),
                    "Location info unavailable", getTravelActivity().getSpeedDial()));

            // With no location, loadLocation looks one up and LocationCallback then calls
            // inferCountry. With a known location the country is inferred at once.
            if (location == null) {
                loadLocation(new LocationCallback(TravelDestinationFragment.this), location);
            } else {
                timber.log.Timber.d("Location is not null");
                inferCountry();
                binding.imageButton.setOnClickListener(v -> LocationViewerActivity.launchWithLocation(getContext(), location));
            }

            // The flag is shown only when the destination carries a country and CountryFlags
            // returns a URL for it.
            if (getContext() != null && travelDestination.country != null) {

                String flagUrl = CountryFlags.getFlagUrl(getContext(), travelDestination.country);

                if (flagUrl != null) {
                    getTravelActivity().showFlag(flagUrl);
                    ImageLoaderHolder.loadTransformedNoCache(flagUrl, binding.imageOne);
                }
            }

            binding.labelOne.setText("About " + travelDestination.cityName);
            // The city description is fetched in parallel with the country lookup; on failure
            // WikipediaCallback falls back to generated text.
            WikipediaExtract.fetchExtract(travelDestination.cityName, new WikipediaCallback(this, activity));

            // Tapping caption7 expands labelTwo to unlimited lines, removes the ellipsis and hides
            // caption7, animated by a delayed transition.
            binding.caption7.setOnClickListener(vw -> {

                TransitionManager.beginDelayedTransition(container);
                binding.labelTwo.setMaxLines(Integer.MAX_VALUE);
                binding.labelTwo.setEllipsize(null);
                binding.labelTwo.requestLayout();
                binding.caption7.setVisibility(View.GONE);
            });

            // Spinner
            binding.spinner.setTypeface(FontUtils.getRegularTypeface());
            // A spinner choice reloads the costs at level index + 1: Budget 1, Mid-Range 2, Luxury
            // 3. The "3" is a source tag that updateTravelCosts only logs.
            binding.spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>)
                    (view, position, id, item) ->
                            updateTravelCosts(binding.spinner.getSelectedIndex(), "3"));
        });
    }

    private class LocationCallback implements PlaceLocationCallback {

        private final TravelDestinationFragment fragment;

        public LocationCallback(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLocationFound(LatLng loc, String source) {
            // location is stored before the liveness check, so it is kept, and later saved, even
            // when the screen has gone.
            location = loc;
            if (!AppUtils.isActivityAlive(fragment.getActivity())) return;
            inferCountry();
            fragment.binding.imageButton.setOnClickListener(v -> LocationViewerActivity.launchWithLocation(fragment.getContext(), loc));
        }

        @Override
        public void onLocationUnavailable() {
            if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

            // With no location there is no country, so the currency label shows "Unavailable" and
            // the weather section is hidden.
            countryName = null;
            fragment.binding.labelTen.setText("Unavailable");
            fragment.binding.labelTen.setTextColor(0xFF666666);

            currencyShimmer.showOriginal();
            fragment.binding.section16.setVisibility(View.GONE);

            SnackbarUtils.showShortSnackbarAnchored(fragment.getActivity(), "Failed to infer country from destination. " +
                    "Are you offline?", getTravelActivity().getSpeedDial());

            // Counts down twice here, since none of the location-dependent work reaches its own
            // count-down.
            fragment.loadLatch.countDown();
            fragment.loadLatch.countDown();
        }
    }

    /**
     * Starts reverse geocoding and, in parallel, the timezone fetch for the current location.
     */
    private void inferCountry() {

        TravelDestinationActivity activity = (TravelDestinationActivity) getActivity();
        GeocodingHelper.reverseGeocode(location, new CountryLookupCallback(this, activity));

        // Load time zone data
        loadTimezone();
    }

    /**
     * Settles on the final country name, then launches every per-country loader. Each loader
     * reports on its own thread and posts its view updates.
     */
    static class CountryLookupCallback implements GeocodingHelper.ReverseGeocodeCallback {

        private final TravelDestinationFragment fragment;
        private final TravelDestinationActivity activity;

        public CountryLookupCallback(TravelDestinationFragment fragment, TravelDestinationActivity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onResult(String city, @Nullable String country, @Nullable String state) {

            // Results for a finished activity are dropped, without counting down the latch.
            if (!AppUtils.isActivityAlive(activity))
                return;
            timber.log.Timber.d("Geocoder Results country/travelDest.country: %s, %s", fragment.travelDestination.country, country);

            // Fix Turkey and Macao Naming issues
            if (country != null)
                country = country.equalsIgnoreCase("türkiye") ? "turkey" : country.equalsIgnoreCase("macao") ? "macau" : country;

            // If geoCoder fails, use the country name of the destination
            if (country == null)
                country = fragment.travelDestination.country;

            // country is now the geocoder's answer after the renaming, or the destination's own
            // country when the geocoder gave none.
            if (country != null) {

                fragment.countryName = country;
                // May be null when GeocodingHelper has no code for the name; the advisory branch
                // below handles that case.
                fragment.countryCode = GeocodingHelper.getCountryCode(country);

                // Title/Summary
                ExecutorService pool = Executors.newSingleThreadExecutor();
                // Final copy for the lambdas below, since country is reassigned above.
                final String finalCountry = country;
                pool.execute(() -> {
                    // Loaded off the main thread. A null overview hides the section instead of
                    // leaving the shimmer showing.
                    CountryOverviewLoader.Overview data = new CountryOverviewLoader(fragment.getContext()).load(finalCountry);
                    fragment.binding.labelEight.post(() -> {
                        // The view may have been destroyed while the overview was loading.
                        if (fragment.binding == null) return;

                        if (data == null) {
                            fragment.binding.overviewSection.setVisibility(View.GONE);
                            return;
                        }

                        fragment.binding.labelEight.setText(Html.fromHtml(data.getSummary()));
                        fragment.overviewShimmer.showOriginal();
                    });

                    // Counted down on the worker thread, whether or not the overview existed or
                    // the view was still there.
                    fragment.loadLatch.countDown();
                });

                pool.shutdown();

                // CurrencyData
                String selectedCode = CurrencyUtils.getSelectedCode();
                // When the user's selected currency equals the destination's, ignoring case, only
                // the code is shown and no rate is requested, so exchangeRate stays null.
                String destCode = CurrencyUtils.getCurrencyCodeForCountry(country);
                fragment.currencySymbol = CurrencyUtils.getCurrencySymbolForCountry(country);

                if (selectedCode.equalsIgnoreCase(destCode)) {
                    fragment.binding.labelTen.post(() -> {
                        fragment.binding.labelTen.setText(selectedCode);
                        fragment.currencyShimmer.showOriginal();
                    });
                    fragment.loadLatch.countDown();
                } else {
                    // Otherwise CurrencyRateCallback fills the label and sets exchangeRate.
                    CurrencyUtils.requestRate(destCode, new CurrencyRateCallback(this, selectedCode, destCode, country));
                }

                // Country facts
                CountryFactsScraper factsScraper = new CountryFactsScraper(country);
                // Facts are scraped for the final country name. CountryFactsCallback counts the
                // latch down on both success and failure, provided the activity is alive.
                factsScraper.fetch(new CountryFactsCallback(this));

                // Driving Side Data
                DrivingSideLoader loader = new DrivingSideLoader(fragment.getContext());
                // The callback runs on the loader's thread. It checks the activity there and the
                // binding inside the post, and a null side hides the section.
                loader.requestDrivingSide(country, drivingSide -> {

                    if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

                    fragment.binding.drivingSideText.post(() -> {
                        if (fragment.binding == null) return;

                        if (drivingSide != null) {
                            fragment.binding.drivingSideText.setText("Drive on the " + drivingSide);
                            fragment.drivingSideShimmer.showOriginal();
                        } else {
                            fragment.binding.drivingSideSection.setVisibility(View.GONE);
                        }
                    });

                    // Counted down on the background thread right after posting, so the latch can
                    // open before the text is on screen.
                    fragment.loadLatch.countDown();
                });

                // Plugs/Sockets Data
                PlugsLoader plugsLoader = new PlugsLoader(fragment.getContext(), plugs -> {
                    // Runs on the plugs loader's thread; all view work is posted to plugsSection.
                    fragment.binding.plugsSection.post(() -> {
                        if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

                        if (plugs != null) {
                            char[] plugTypes = plugs.sockets;

                            for (char socket : plugTypes) {
                                ImageView imageView = new ImageView(fragment.getContext());
                                // Letters without an icon are skipped here but are still named in
                                // the caption text below.
                                int iconRes = PlugsInfo.getIconRes(socket);

                                if (iconRes == -1) continue;
                                imageView.setImageResource(iconRes);

                                // Each icon is a 42 dp square with an 8 dp start margin, appended
                                // to plugsContainer.
                                int sizePx = AppUtils.dpToPx(42); // Convert 42dp to pixels
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizePx, sizePx);
                                params.setMarginStart(AppUtils.dpToPx(8));
                                imageView.setLayoutParams(params);

                                fragment.binding.plugsContainer.addView(imageView);
                            }

                            fragment.binding.caption8.setText(PlugsInfo.describePlugs(plugs, finalCountry));
                            fragment.plugsShimmer.showOriginal();
                        } else {
                            fragment.binding.plugsSection.setVisibility(View.GONE);
                        }
                    });

                    // Counted down even when the lookup returned null.
                    fragment.loadLatch.countDown();
                });

                // The request is issued after the loader has been built with its callback, and
                // runs on a new background thread.
                plugsLoader.requestPlugs(country);

                // Water Safety Data
                WaterSafetyChecker waterChecker = new WaterSafetyChecker();
                // Unlike the other loaders, this count-down sits inside the posted runnable. It
                // therefore happens only when the activity is alive and the binding still exists.
                waterChecker.fetch(country, advisory -> {

                    if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

                    fragment.binding.caption14.post(() -> {
                        if (fragment.binding == null) return;
                        if (advisory == null) {
                            fragment.binding.waterSection.setVisibility(View.GONE);
                        } else {
                            // Picks one tap-water verdict: "NOT SAFE" when isUnsafe is true,
                            // otherwise "SAFE" when isSafe is true, otherwise no extra text.
                            String safeBlurb = waterChecker.isSafe(fragment.getContext(), finalCountry)
                                    ? "<br><br>CDC Recommendation for tap water drinking: <b>" +
                                    "<font color='#279144'>SAFE</font></b>" : "";
                            String unSafeBlurb = waterChecker.isUnsafe(fragment.getContext(), finalCountry)
                                    ? "<br><br>CDC Recommendation for tap water drinking: <b>" +
                                    "<font color='#FF0000'>NOT SAFE</font></b>" : safeBlurb;
                            // The advisory text is followed by the chosen verdict.
                            fragment.binding.caption14.setText(Html.fromHtml(advisory.getText() + unSafeBlurb));
                            fragment.waterShimmer.showOriginal();
                        }

                        fragment.loadLatch.countDown();
                    });
                });

                // Travel Advisory Data
                if (fragment.countryCode != null) {
                    // TravelAdvisoryCallback counts the latch down on both success and failure,
                    // provided the activity is alive.
                    AdvisoryFetcher.fetchAdvisory(fragment.countryCode, new TravelAdvisoryCallback(this));
                } else {
                    // Without a code the advisory cannot be fetched, and cost lookups outside the
                    // US also need the code. So the cost spinner and list are disabled, and one
                    // count-down stands in for the advisory callback's.
                    fragment.binding.pieChart.setNoDataText("Country code not found");
                    fragment.binding.spinner.setEnabled(false);
                    fragment.binding.recyclerView.setVisibility(View.GONE);
                    fragment.loadLatch.countDown();
                }
            } else {
                // With no country at all, costs cannot be looked up either.
                fragment.binding.spinner.setEnabled(false);
                fragment.binding.recyclerView.setVisibility(View.GONE);

                // No country could be resolved, so none of the per-country loaders will run. Seven
                // count-downs open the six-count latch at once, so showSection does not
                // wait out its full timeout.
                for (int i = 0; i < 7; i++)
                    fragment.loadLatch.countDown();
            }
        }

        /**
         * Geocoding failed outright. The destination's own country name is kept for display, but
         * no per-country loader starts.
         */
        @Override
        public void onFailure(String message) {
            if (!AppUtils.isActivityAlive(activity)) return;

            fragment.countryName = fragment.travelDestination.country;

            // Notify user about failure
            SnackbarUtils.showShortSnackbarAnchored(activity, "Unable to determine country from destination. " +
                    "Are you offline?", fragment.getTravelActivity().getSpeedDial());

            // Same release as in the no-country branch, so showSection does not wait out its
            // timeout.
            for (int i = 0; i < 7; i++) {
                fragment.loadLatch.countDown();
            }
        }

        /**
         * Handles the exchange-rate reply for the destination currency. It reaches the enclosing
         * lookup through CountryLookupCallback.this.
         */
        private class CurrencyRateCallback implements CurrencyUtils.RateCallback {
            private final CountryLookupCallback countryCallback;
            private final String selectedCode;
            private final String destCode;
            private final String country;

            public CurrencyRateCallback(CountryLookupCallback countryCallback,
                                        String selectedCode, String destCode, String country) {
                this.countryCallback = countryCallback;
                this.selectedCode = selectedCode;
                this.destCode = destCode;
                this.country = country;
            }


            @Override
            public void onRate(double value) {
                CountryLookupCallback lookup = CountryLookupCallback.this;
                if (!AppUtils.isActivityAlive(lookup.fragment.getActivity()))
                    return;

                // Stored as a float. DailyCostCallback divides amounts by it, and the costs
                // adapter receives it.
                lookup.fragment.exchangeRate = (float) value;

                // Costs that loaded before the rate get it pushed into their adapter here. Costs
                // that load later read exchangeRate when their adapter is created.
                if (lookup.fragment.costsAdapter != null)
                    lookup.fragment.costsAdapter.setExchangeRate(lookup.fragment.exchangeRate);

                lookup.fragment.binding.labelTen.post(() -> {
                    if (lookup.fragment.binding == null) return;
                    // Shows "1 <selected> = <rate> <dest>(<symbol>) Convert", with the rate passed
                    // through AppUtils.roundDouble(value, 2). The label is then made clickable to
                    // open the converter for that currency pair.
                    lookup.fragment.binding.labelTen.setText(Html.fromHtml("1 " + selectedCode + " = " +
                            AppUtils.roundDouble(value, 2) + " " + destCode + "(" + lookup.fragment.currencySymbol +
                            ") <u><b>Convert</b></u>", Html.FROM_HTML_MODE_COMPACT));

                    lookup.fragment.binding.labelTen.setTextColor(ContextCompat.getColor(lookup.activity, R.color.coolBlue));
                    lookup.fragment.binding.labelTen.setOnClickListener((v) ->
                            CurrencyConverterActivity.launch(lookup.fragment.getActivity(), selectedCode, destCode));

                    lookup.fragment.currencyShimmer.showOriginal();
                });

                // Counted down on the callback's thread, without waiting for the posted label
                // update.
                lookup.fragment.loadLatch.countDown();
            }

            @Override
            public void onFailure(String errorMessage) {

                // On failure the label reads "Unavailable" in grey and exchangeRate stays null.
                CountryLookupCallback lookup = CountryLookupCallback.this;
                if (!AppUtils.isActivityAlive(lookup.fragment.getActivity())) return;

                lookup.fragment.binding.labelTen.post(() -> {
                    if (lookup.fragment.binding == null) return;
                    lookup.fragment.binding.labelTen.setText("Unavailable");
                    lookup.fragment.binding.labelTen.setTextColor(0xFF666666);
                    lookup.fragment.currencyShimmer.showOriginal();
                });

                timber.log.Timber.d("setupUI: api call failed for country %s", country);
                lookup.fragment.loadLatch.countDown(); // Loaded whether or not call succeeded
            }
        }

        /**
         * Renders the scraped country facts as HTML into caption2; a failure hides the facts
         * section.
         */
        private class CountryFactsCallback implements CountryFactsScraper.Callback {

            private final CountryLookupCallback lookup;

            public CountryFactsCallback(CountryLookupCallback lookup) {
                this.lookup = lookup;
            }

            @Override
            public void onFacts(CountryFactsScraper.Facts facts) {
                if (!AppUtils.isActivityAlive(lookup.fragment.getActivity()))
                    return;

                // fragment here is the enclosing CountryLookupCallback's field, the same object as
                // lookup.fragment.
                fragment.binding.caption2.post(() -> {
                    if (fragment.binding == null) return;
                    fragment.binding.caption2.setText(Html.fromHtml(facts.getDescription(), Html.FROM_HTML_MODE_COMPACT));
                    fragment.factsShimmer.showOriginal();
                });

                fragment.loadLatch.countDown();
            }

            @Override
            public void onFailure(String errorMessage) {
                if (!AppUtils.isActivityAlive(lookup.fragment.getActivity()))
                    return;

                fragment.binding.factsSection.post(() -> fragment.binding.factsSection.setVisibility(View.GONE));
                fragment.loadLatch.countDown();
            }
        }

        /**
         * Fills in and reveals the collapsible advisory card from a CountryRisk; a failure hides
         * the card.
         */
        private class TravelAdvisoryCallback implements CountryRisk.RiskCallback {

            private final CountryLookupCallback lookup;

            public TravelAdvisoryCallback(CountryLookupCallback lookup) {
                this.lookup = lookup;
            }

            @Override
            public void onTravelAdvisory(CountryRisk risk) {

                if (!AppUtils.isActivityAlive(lookup.fragment.getActivity())) return;

                fragment.binding.advisoryCard.post(() -> {
                    if (fragment.binding == null) return;
                    Context context = fragment.getContext();
                    // colors[0] becomes the header background, and colors[1] the title text colour
                    // and the arrow tint.
                    int[] colors = risk.getColors(context);

                    fragment.binding.advisoryTitle.setText(Html.fromHtml("<b>Travel Advisory: </b>" +
                            risk.getRiskLabel(), Html.FROM_HTML_MODE_COMPACT));
                    // risk.getLevel() is passed as the resource for the title's start drawable.
                    fragment.binding.advisoryTitle.setCompoundDrawablesWithIntrinsicBounds(risk.getLevel(), 0, 0, 0);
                    fragment.binding.advisoryHeader.setBackgroundColor(colors[0]);
                    fragment.binding.advisoryTitle.setTextColor(colors[1]);
                    fragment.binding.advisoryArrow.setColorFilter(colors[1]);

                    // A non-empty message is shown in bold above the advice, followed by a blank
                    // line; an empty message is left out.
                    String name = risk.getMessage().trim();
                    String advice = (name.isEmpty() ? name : "<b>" + name + "</b><br><br>") + risk.getAdvice();
                    fragment.binding.advisoryText.setText(Html.fromHtml(advice, Html.FROM_HTML_MODE_COMPACT));
                    fragment.binding.advisorySources.setText(Html.fromHtml("Gathered from <b>" + risk.getSourceCount() +
                            " sources</b><br>" + risk.getSource(), Html.FROM_HTML_MODE_COMPACT));

                    // Each header tap rotates the arrow a further 180 degrees over 250 ms and
                    // toggles the details between shown and gone.
                    fragment.binding.advisoryHeader.setOnClickListener(vw -> {
                        fragment.binding.advisoryArrow.animate()
                                .rotationBy(180)
                                .setDuration(250)
                                .withLayer()
                                .start();

                        TransitionManager.beginDelayedTransition(fragment.container);
                        // isShown also requires every ancestor to be visible, so the toggle
                        // follows what is actually on screen.
                        fragment.binding.advisoryDetails.setVisibility(
                                fragment.binding.advisoryDetails.isShown() ? View.GONE : View.VISIBLE);
                    });

                    TransitionManager.beginDelayedTransition(fragment.container);
                    fragment.binding.advisoryCard.setVisibility(View.VISIBLE);
                });

                // Counted down before the posted card update runs.
                fragment.loadLatch.countDown();
            }

            @Override
            public void onFailure(String errorMessage) {
                if (!AppUtils.isActivityAlive(lookup.fragment.getActivity())) return;

                timber.log.Timber.d("onFailure TravelAdvisory: %s", errorMessage);
                fragment.binding.advisoryCard.post(() -> fragment.binding.advisoryCard.setVisibility(View.GONE));
                fragment.loadLatch.countDown();
            }
        }
    }

    /**
     * Shows the city description from a Wikipedia extract, with a link to the article by page id.
     * On failure it asks an AI prompt for a replacement text.
     */
    static class WikipediaCallback implements WikipediaExtract.ExtractCallback {

        private final TravelDestinationFragment fragment;
        private final TravelDestinationActivity activity;

        public WikipediaCallback(TravelDestinationFragment fragment, TravelDestinationActivity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onExtract(String extract, String pageId) {

            // Both checks happen before posting; the posted runnable itself does not check again.
            if (fragment.binding == null || !AppUtils.isActivityAlive(activity)) return;
            fragment.binding.labelTwo.post(() -> {

                TransitionManager.beginDelayedTransition(fragment.container);
                fragment.binding.labelTwo.setText(Html.fromHtml(extract, Html.FROM_HTML_MODE_LEGACY));
                fragment.descriptionShimmer.showOriginal();
                fragment.binding.section1.setVisibility(View.VISIBLE);
                // The link opens the article identified by its page id.
                fragment.binding.wikipediaLink.setOnClickListener(vw -> AppUtils.openInBrowser(activity,
                        "https://en.wikipedia.org/?curid=" + pageId));
                fragment.descriptionShimmer.showOriginal();
            });
        }

        @Override
        public void onFailure(String error) {
            // The prompt is built from the destination's city and country, and the reply goes to
            // AiDescriptionCallback.
            CityOverviewPrompt prompt = new CityOverviewPrompt.CityOverviewBuilder()
                    .setCity(fragment.travelDestination.cityName)
                    .setCountry(fragment.travelDestination.country)
                    .build();

            prompt.generateText(new AiDescriptionCallback(this));
        }

        private class AiDescriptionCallback implements AiRecommender.TextCallback {

            private final WikipediaCallback outer;

            public AiDescriptionCallback(WikipediaCallback outer) {
                this.outer = outer;
            }

            @Override
            public void onError(int tpm) {
                AiDescriptionCallback aiCallback = AiDescriptionCallback.this;
                TravelDestinationFragment dFragment = aiCallback.outer.fragment;

                // When generation fails, the about section is kept hidden.
                dFragment.binding.labelTwo.post(() -> GroupUtils.setGone(dFragment.binding.section1));
            }

            @Override
            public void onSuccess(@Nullable String text) {
                AiDescriptionCallback aiCallback = AiDescriptionCallback.this;
                TravelDestinationFragment dFragment = aiCallback.outer.fragment;

                if (dFragment.binding != null && AppUtils.isActivityAlive(aiCallback.outer.activity)) {

                    dFragment.binding.labelTwo.post(() -> {
                        // A null text from an otherwise successful call also hides the section.
                        if (text == null) {
                            GroupUtils.setGone(dFragment.binding.section1);
                            return;
                        }

                        // Generated text is labelled as AI-written, and the Wikipedia link is
                        // hidden because there is no article behind it.
                        String description = text + "<br><br>Description generated by AI";
                        TransitionManager.beginDelayedTransition(dFragment.container);
                        dFragment.binding.labelTwo.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                        dFragment.descriptionShimmer.showOriginal();
                        dFragment.binding.section1.setVisibility(View.VISIBLE);
                        dFragment.binding.wikipediaLink.setVisibility(View.GONE);
                        dFragment.descriptionShimmer.showOriginal();
                    });
                }
            }
        }
    }

    /**
     * Stores the timezone and starts the clock on the UI thread. Both outcomes count down the
     * latch.
     */
    static class TimezoneResultCallback implements TimezoneFetcher.TimezoneCallback {

        private final TravelDestinationFragment fragment;

        public TimezoneResultCallback(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(TimezoneFetcher.TimezoneInfo info) {
            fragment.timezoneInfo = info;
            Activity activity = fragment.getActivity();
            // Now that timezoneInfo is set, startClockRefresh starts ticking instead of fetching
            // again.
            if (activity != null)
                activity.runOnUiThread(fragment::startClockRefresh);
            fragment.loadLatch.countDown();
        }

        /**
         * On failure the time label reads "Unavailable" in grey, and its shimmer is removed.
         */
        @Override
        public void onFailure(String error) {
            fragment.binding.labelNine.post(() -> {
                fragment.binding.labelNine.setText("Unavailable");
                fragment.binding.labelNine.setTextColor(0xFF666666);
                fragment.timeShimmer.showOriginal();
            });

            fragment.loadLatch.countDown();
        }
    }

    /**
     * Does nothing without a location. LocationCallback calls inferCountry later, which calls this
     * method again.
     */
    private void loadTimezone() {
        if (location == null)
            return;

        TimezoneFetcher.fetchTimezone(location, new TimezoneResultCallback(this));
    }

    // Shows the destination's local time, refreshed every second
    private void startClockRefresh() {

        // When no timezone is known yet, it is fetched, and TimezoneResultCallback calls back into
        // this method once it arrives.
        if (timezoneInfo == null) {
            loadTimezone();
        } else {

            // Each tick writes the current local time and the zone name on two lines, hides the
            // shimmer on the first tick, and re-posts itself one second later.
            clockRefresher = () -> {

                binding.labelNine.setText(timezoneInfo.formatNow() + "\n" + timezoneInfo.getTimeZoneName());

                if (timeShimmer.getShowShimmer())
                    timeShimmer.showOriginal();

                // Recreates the handler if it was nulled between ticks.
                if (clockHandler == null)
                    clockHandler = new Handler(Looper.getMainLooper());

                clockHandler.postDelayed(clockRefresher, 1000);
            };

            // A fresh handler is created for each start, and the first tick is posted straight
            // away.
            clockHandler = new Handler(Looper.getMainLooper());
            clockHandler.post(clockRefresher);
        }
    }

    /**
     * Configures the pie inside a post to the chart, then draws the ranked breakdown rows. costs
     * and types must line up index for index.
     */
    private void setupCostsPie(List<Float> costs, List<String> types, int maxIndex, String currencySymbol) {

        binding.pieChart.post(() -> {

            binding.pieChart.setUsePercentValues(false);

            binding.pieChart.getDescription().setEnabled(false);
            // Extra top and bottom offsets leave room for the slice labels drawn outside the pie.
            binding.pieChart.setExtraOffsets(5, 14, 5, 14);
            binding.pieChart.setDragDecelerationFrictionCoef(0.95f);

            binding.pieChart.setNoDataText("Travel Costs data missing.");
            binding.pieChart.setDrawEntryLabels(true);
            binding.pieChart.setEntryLabelColor(0xFF666666); // Set the text color for the labels
            binding.pieChart.setEntryLabelTypeface(FontUtils.getRegularTypeface());
            binding.pieChart.setEntryLabelTextSize(12f);

            // Create a custom center text with HTML text
            binding.pieChart.setDrawCenterText(true);
            Spanned centerText = Html.fromHtml("Travel Costs<br>Overview", Html.FROM_HTML_MODE_COMPACT);
            binding.pieChart.setCenterText(centerText);
            binding.pieChart.setCenterTextTypeface(FontUtils.getRegularTypeface());

            binding.pieChart.setCenterTextSize(15f);
            binding.pieChart.setCenterTextColor(0xFF333333);

            // Transparent center hole
            binding.pieChart.setDrawHoleEnabled(true);
            binding.pieChart.setHoleColor(Color.TRANSPARENT);
            // The hole and the translucent circle share the radius 56, so no translucent ring
            // shows around the hole.
            binding.pieChart.setHoleRadius(56f);

            binding.pieChart.setTransparentCircleColor(Color.WHITE);
            binding.pieChart.setTransparentCircleAlpha(110);
            binding.pieChart.setTransparentCircleRadius(56f);

            binding.pieChart.setRotationAngle(0);
            binding.pieChart.setRotationEnabled(true);
            binding.pieChart.setHighlightPerTapEnabled(true);

            // One entry per category, labelled with its type name.
            List<PieEntry> pieEntries = new ArrayList<>();

            for (int i = 0; i < costs.size(); i++) {
                pieEntries.add(new PieEntry(costs.get(i), types.get(i)));
            }

            PieDataSet dataSet = new PieDataSet(pieEntries, "");
            // Values are hidden on the slices; the amounts appear in the breakdown rows and the
            // cost list instead.
            dataSet.setDrawValues(false);
            dataSet.setSliceSpace(2f);
            dataSet.setValueLineWidth(5f);
            dataSet.setColors(CHART_COLORS);
            // Entry labels sit outside their slices, joined to them by grey value lines.
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineColor(0xFF666666);

            // Create the PieData object and assign it to the chart
            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new PrefixValueFormatter(this, currencySymbol));
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(Color.WHITE);
            pieData.setValueTypeface(FontUtils.getRegularTypeface());
            binding.pieChart.setData(pieData);

            binding.pieChart.getLegend().setEnabled(false);
            // Clears any highlight left over from earlier data.
            binding.pieChart.highlightValues(null);
        });

        // Called outside the post; showCostsBreakdown posts its own row update.
        showCostsBreakdown(costs, types, maxIndex, currencySymbol);
    }

    /**
     * Configures the rainfall bar chart inside a post, then shows the crawl data if it is already
     * held.
     */
    private void setupRainfallChart() {

        binding.barChart.post(() -> {

            binding.barChart.setDrawBarShadow(true);
            binding.barChart.setDrawValueAboveBar(true);

            binding.barChart.getDescription().setEnabled(false);
            // Caps the entry count above which the chart stops drawing value labels.
            binding.barChart.setMaxVisibleValueCount(7);

            // scaling not allowed
            binding.barChart.setPinchZoom(false);

            // Create a custom Grid background
            binding.barChart.setDrawGridBackground(true);
            binding.barChart.setGridBackgroundColor(0xFFEFEFEF);

            RainMonthFormatter formatter = new RainMonthFormatter(this);

            XAxis xAxis = binding.barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(FontUtils.getRegularTypeface());
            // One label per whole month, with the label count set to the number of month
            // abbreviations.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(TimeFormatter.monthAbbreviations.length);
            xAxis.setLabelRotationAngle(45f);
            xAxis.setValueFormatter(formatter);

            MillimetreFormatter millimetreFormatter = new MillimetreFormatter(this);

            YAxis custom = binding.barChart.getAxisLeft();
            custom.setTypeface(FontUtils.getRegularTypeface());
            custom.setLabelCount(8, false);
            custom.setValueFormatter(millimetreFormatter);
            custom.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            custom.setSpaceTop(15f);
            // Both axes start at zero and leave 15 percent headroom above the tallest bar.
            custom.setAxisMinimum(0f);

            YAxis yAxis = binding.barChart.getAxisRight();
            yAxis.setDrawGridLines(false);
            yAxis.setTypeface(FontUtils.getRegularTypeface());
            yAxis.setLabelCount(8, false);
            yAxis.setValueFormatter(millimetreFormatter);
            yAxis.setSpaceTop(15f);
            yAxis.setAxisMinimum(0f);

            Legend l = binding.barChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(11f);
            l.setXEntrySpace(4f);
            l.setTypeface(FontUtils.getRegularTypeface());

            // The marker uses the month formatter for the x value and "mm" as the unit.
            MarkerView mv = new TravelMarkerView(getContext(), formatter, "mm");
            // Set the marker to the chart
            mv.setChartView(binding.barChart);
            binding.barChart.setMarker(mv);

            // Marks the chart as ready. Crawl results that arrive later are shown directly by the
            // crawl callback.
            rainfallChartReady = true;

            // Covers the case where the crawl finished before this setup ran.
            if (climateData != null && !climateReady)
                showRainfall(climateData.getRainfall());
        });
    }

    private void setupTemperatureChart() {

        binding.lineChart.post(() -> {

            binding.lineChart.getDescription().setEnabled(false);
            binding.lineChart.setMaxVisibleValueCount(7);

            // scaling not allowed
            binding.lineChart.setPinchZoom(false);

            // Create a custom Grid background
            binding.lineChart.setDrawGridBackground(true);
            binding.lineChart.setGridBackgroundColor(0xFFEFEFEF);

            TempMonthFormatter formatter = new TempMonthFormatter(this);

            XAxis xAxis = binding.lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(FontUtils.getRegularTypeface());
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(TimeFormatter.monthAbbreviations.length);
            xAxis.setLabelRotationAngle(45f);
            xAxis.setValueFormatter(formatter);

            TemperatureFormatter temperatureFormatter = new TemperatureFormatter(this);

            YAxis yLeftAxis = binding.lineChart.getAxisLeft();
            yLeftAxis.setTypeface(FontUtils.getRegularTypeface());
            yLeftAxis.setLabelCount(8, false);
            yLeftAxis.setValueFormatter(temperatureFormatter);
            yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yLeftAxis.setSpaceTop(15f);
            yLeftAxis.setTextColor(0xFF2A7FFF);
            // A minimum of zero is provisional; showTemperature replaces it with the data's
            // coldest value.
            yLeftAxis.setAxisMinimum(0f);

            YAxis yAxis = binding.lineChart.getAxisRight();
            yAxis.setDrawGridLines(false);
            yAxis.setTypeface(FontUtils.getRegularTypeface());
            yAxis.setLabelCount(8, false);
            yAxis.setValueFormatter(temperatureFormatter);
            yAxis.setSpaceTop(15f);
            yAxis.setTextColor(0xFFFF552A);
            yAxis.setAxisMinimum(0f);

            Legend l = binding.lineChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(11f);
            l.setXEntrySpace(4f);
            l.setTypeface(FontUtils.getRegularTypeface());

            MarkerView mv = new TravelMarkerView(getContext(), formatter, "\u00b0C");
            // Set the marker to the chart
            mv.setChartView(binding.lineChart);
            binding.lineChart.setMarker(mv);

            // The ready flag and the tempDataShown check mirror the rainfall chart's, so data and
            // setup can arrive in either order.
            tempChartReady = true;

            if (climateData != null && !tempDataShown)
                showTemperature(climateData.getTemperature());
        });
    }

    /**
     * Fallback used after the crawl fails. It loads only the rainfall for the city, and shows a
     * web link instead if that also fails.
     */
    private void fetchRainfallClimate() {
        new ClimateCrawler.RainfallLoader(getContext(), new ClimateCrawler.RainfallLoader.RainfallCallback() {
            @Override
            public void onFailure() {

                setRainfallLinkFallback();
            }

            @Override
            public void onLoaded(ClimateCrawler.CrawlResult.RainfallChartData data) {

                showRainfall(data);
            }
        }).load(travelDestination.cityName);
    }

    /**
     * Fallback temperature load for the city. Its result goes straight to showTemperature, which
     * ignores null.
     */
    private void fetchTemperatureClimate() {
        new ClimateCrawler.TemperatureLoader(getContext()).load(travelDestination.cityName, data -> showTemperature(data));
    }

    /**
     * Starts the forecast and the climate crawl, then sets up both charts; the crawl and the chart
     * setup may finish in either order.
     */
    private void loadClimateData() {
        if (location == null)
            return;

        timber.log.Timber.d("in loadWeatherAndClimateData");
        // Set before fetching, so scrollListener does not start a second load.
        weatherLoaded = true;
        WeatherApi.fetchForecast(location, new ForecastCallback(this));

        ClimateCrawler crawler = new ClimateCrawler(travelDestination);
        crawler.crawl(new ClimateCrawler.CrawlCallback() {
            @Override
            public void onFailure() {
                timber.log.Timber.d("onFailure ClimateWebScraper");
                fetchRainfallClimate();
                fetchTemperatureClimate();
                // Reset after switching to the fallback loaders, so a later scroll near section16
                // runs loadClimateData again.
                weatherLoaded = false;
            }

            @Override
            public void onSuccess(ClimateCrawler.CrawlResult rs) {
                climateData = rs;
                // Shown immediately only if the chart's setup has already run; otherwise the setup
                // shows climateData itself.
                if (rainfallChartReady)
                    showRainfall(rs.getRainfall());

                if (tempChartReady)
                    showTemperature(rs.getTemperature());
            }
        });

        // Both setups are posted to their charts, so they run after this method returns.
        setupRainfallChart();
        setupTemperatureChart();
    }

    /**
     * Month indices in the data are 1-based, so a maxIndex of 7 reads monthNames[6]. The amounts
     * in the caption are rounded to whole millimetres.
     */
    private void showRainfall(@Nullable ClimateCrawler.CrawlResult.RainfallChartData data) {
        if (data != null) {

            binding.barChart.post(() -> {
                String[] monthNames = TimeFormatter.monthNames;
                binding.caption6.setText(Html.fromHtml("Month with most rainfall: <b>" +
                        monthNames[data.getMaxIndex() - 1] + " (" + Math.round(data.getMax()) + "mm)</b>" +
                        "<br>Month with least rainfall: <b>" + monthNames[data.getMinIndex() - 1] + " (" +
                        Math.round(data.getMin()) + "mm)", Html.FROM_HTML_MODE_LEGACY));
                data.getChart().setValueTypeface(FontUtils.getRegularTypeface());
                binding.barChart.setData(data.getChart());
                binding.barChart.setVisibility(View.VISIBLE);
            });
        } else {
            setRainfallLinkFallback();
        }

        // Set for null data too, so setupRainfallChart does not try to show it again.
        climateReady = true;
    }

    private void setRainfallLinkFallback() {
        // Lowercased with Locale.ROOT so the search term does not change with the device language.
        String cityName = travelDestination.cityName.toLowerCase(Locale.ROOT);

        // The caption opens a weather search for the city in a web view.
        binding.caption5.post(() -> {
            binding.caption5.setOnClickListener(v -> AppUtils.openWebView(getContext(),
                    "https://www.weather-atlas.com/en/search.php?q=" + cityName));
            binding.caption5.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Replaces the high and low limit lines, resets the left axis minimum to the coldest month,
     * and shows the combined chart.
     */
    private void showTemperature(@Nullable ClimateCrawler.CrawlResult.TemperatureChartData data) {
        if (data != null) {
            binding.lineChart.post(() -> {
                YAxis leftAxis = binding.lineChart.getAxisLeft();

                // Existing limit lines are removed first, so repeated calls do not stack them.
                leftAxis.removeAllLimitLines();
                leftAxis.addLimitLine(data.getChart().highChart);
                leftAxis.addLimitLine(data.getChart().lowChart);
                binding.lineChart.getAxisLeft().setAxisMinimum(data.getMin());

                String[] monthNames = TimeFormatter.monthNames;
                binding.caption9.setText(Html.fromHtml("Warmest month: <b>" +
                                monthNames[data.getMaxIndex() - 1] + " (" + data.getMax() + "\u00b0C)</b><br>" +
                                "Coldest month: <b>" + monthNames[data.getMinIndex() - 1] + " (" +
                                data.getMin() + "\u00b0C)",
                        Html.FROM_HTML_MODE_COMPACT));

                binding.lineChart.setData(data.getChart().combinedChart);
                binding.lineChart.setVisibility(View.VISIBLE);
            });
        }

        // Set even for null data, so a later chart setup does not try to show it again.
        tempDataShown = true;
    }

    /**
     * Puts a map fragment into containerMap, centred at zoom 10 on the location when one is known.
     */
    private void showMap() {

        // Set first, so the scroll listener cannot create a second map.
        mapShown = true;

        NestedSupportMapFragment mapFragment = NestedSupportMapFragment.createInstance();

        // The map arrives asynchronously, and the camera is moved only if a location exists by
        // then.
        mapFragment.getMapAsync(googleMap -> {
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            if (location != null)
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 10.0f));
        });

        mapFragment.setNestedScrollView(binding.scrollContainer);

        // replace swaps out any fragment already in containerMap. commitAllowingStateLoss lets the
        // commit go ahead after the state has been saved, without throwing.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.containerMap, mapFragment)
                .commitAllowingStateLoss();

        binding.caption4.setText("Map of " + travelDestination.cityName);
    }

    private void hideAdSections() {
        AdLoader.hide(binding.adSectionOne);
        AdLoader.hide(binding.adSectionTwo);
    }

    /*
     * ------------------- Travel Cost Analysis ---------------------------
     */

    public class CostsCallback implements TravelCostFetcher.TravelCostsCallback {

        private final TravelDestinationFragment fragment;

        public CostsCallback(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Sets the source link, then ranks the prices off the main thread and builds the pie, the
         * rows and the list from the result.
         */
        @Override
        public void onSuccess(TravelCostFetcher.TravelCosts data) {
            if (!AppUtils.isActivityAlive(fragment.getActivity()))
                return;

            fragment.binding.recyclerView.post(() -> {
                fragment.binding.labelSeven.setOnClickListener(vw ->
                        AppUtils.openInBrowser(fragment.requireContext(), data.sourceUrl));

                fragment.binding.recyclerView.setVisibility(View.VISIBLE);
            });

            new PriceAnalyzer(fragment, fragment.currencySymbol).analyzePrices(
                    data, (costs, maxIndex) -> {

                        // A null list from an empty analysis becomes an empty copy, so the pie and
                        // the adapter receive no entries.
                        List<Float> usedCosts = costs == null ? new ArrayList<>() : new ArrayList<>(costs);
                        fragment.binding.pieChart.post(() -> {

                            // Clears earlier data, so a new spending level replaces the old pie.
                            fragment.binding.pieChart.clear();

                            fragment.setupCostsPie(usedCosts, data.categories, maxIndex,
                                    fragment.currencySymbol);

                            fragment.binding.pieChart.spin(2000, 0f, 200f, Easing.EaseInOutQuart);

                            // The adapter is rebuilt with the current exchangeRate, which may
                            // still be null at this point.
                            fragment.costsAdapter = new CategoryAdapter2(data.categories, usedCosts,
                                    fragment.currencySymbol, fragment.exchangeRate);

                            // Set Adapter to RecyclerView
                            fragment.binding.recyclerView.setAdapter(fragment.costsAdapter);
                            fragment.binding.costsLoadingView.setVisibility(View.GONE);
                        });
                    });
        }

        @Override
        public void onFailure(String error) {
            timber.log.Timber.d("Failed to get TravelCosts data: %s", error);
            showCostsUnavailable();
        }

        /**
         * Shows placeholders in every cost view and blocks further automatic loads. costsLoading
         * is cleared so the scroll listener does not count the costs as loaded.
         */
        private void showCostsUnavailable() {
            fragment.costsUnavailable = true;
            fragment.costsLoading = false;

            fragment.binding.recyclerView.post(() -> {
                fragment.binding.pieChart.setNoDataText("Unable to retrieve travel costs data");

                fragment.binding.spinner.setEnabled(false);
                fragment.binding.recyclerView.setVisibility(View.GONE);
                fragment.binding.costsLoadingView.setVisibility(View.GONE);

                fragment.binding.labelThree.setText("N/A");
                fragment.binding.labelFive.setText("N/A");

                fragment.binding.labelFour.setText("Data unavailable");
                fragment.binding.labelSix.setText("Data unavailable");

                fragment.costTextShimmer.showOriginal();
                fragment.costTotalShimmer.showOriginal();
                fragment.costDailyShimmer.showOriginal();
                fragment.costWeekShimmer.showOriginal();

                // Offer a single retry
                if (!fragment.fallbackShown) {
                    // fallbackShown lets the retry button appear only once per fragment; if the
                    // retry also fails, the placeholders stay without a new button.
                    fragment.fallbackShown = true;
                    fragment.binding.retryButton.setOnClickListener((vw) -> {
                        fragment.binding.retryButton.setVisibility(View.GONE);
                        fragment.costsUnavailable = false;
                        fragment.fetchTravelCosts();
                    });

                    fragment.binding.retryButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Fills the daily and weekly cost labels. labelThree and labelFive hold amounts in the cost's
     * own symbol, and labelFour and labelSix hold the converted amounts.
     */
    static class DailyCostCallback implements TravelCostFetcher.AverageCostCallback {

        private final TravelDestinationFragment fragment;

        public DailyCostCallback(TravelDestinationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(TravelCostFetcher.AverageDailyCost cost) {

            fragment.binding.labelThree.post(() -> {

                // A null cost clears the amounts and writes "Data unavailable" into the converted
                // labels.
                if (cost == null) {

                    fragment.binding.labelFour.setText("Data unavailable");
                    fragment.binding.labelThree.setText("");

                    fragment.binding.labelSix.setText("Data unavailable");
                    fragment.binding.labelFive.setText("");

                    fragment.costTextShimmer.showOriginal();
                    fragment.costTotalShimmer.showOriginal();
                    fragment.costDailyShimmer.showOriginal();
                    fragment.costWeekShimmer.showOriginal();
                    return;
                }

                fragment.binding.labelThree.setText(CurrencyUtils.formatCurrencyWithSymbol(cost.getAmount(),
                        cost.getCurrencySymbol()));
                fragment.costTextShimmer.showOriginal();

                // The weekly figure is seven times the daily amount: 40 per day gives 280.
                float weekly = cost.getAmount() * 7f;
                fragment.binding.labelFive.setText(CurrencyUtils.formatCurrencyWithSymbol(weekly,
                        cost.getCurrencySymbol()));
                fragment.costTotalShimmer.showOriginal();

                // Without a rate the converted labels are hidden. With an amount of 5000 and a
                // rate of 100, labelFour shows formatCurrency(50) and labelSix
                // formatCurrency(350).
                if (fragment.exchangeRate == null) {
                    fragment.binding.labelFour.setVisibility(View.GONE);
                    fragment.binding.labelSix.setVisibility(View.GONE);

                } else {
                    fragment.binding.labelFour.setVisibility(View.VISIBLE);
                    fragment.binding.labelSix.setVisibility(View.VISIBLE);
                    fragment.binding.labelFour.setText(CurrencyUtils.formatCurrency(cost.getAmount() /
                            fragment.exchangeRate));
                    fragment.binding.labelSix.setText(CurrencyUtils.formatCurrency(weekly /
                            fragment.exchangeRate));
                }

                fragment.costDailyShimmer.showOriginal();
                fragment.costWeekShimmer.showOriginal();
            });
        }

        /**
         * Leaves the same placeholder state as a null cost.
         */
        @Override
        public void onFailure(String error) {
            fragment.binding.labelThree.post(() -> {

                fragment.binding.labelFour.setText("Data unavailable");
                fragment.binding.labelThree.setText("");

                fragment.binding.labelSix.setText("Data unavailable");
                fragment.binding.labelFive.setText("");

                fragment.costTextShimmer.showOriginal();
                fragment.costTotalShimmer.showOriginal();
                fragment.costDailyShimmer.showOriginal();
                fragment.costWeekShimmer.showOriginal();

            });
        }
    }

    /**
     * First cost load, started from the scroll listener or from the retry button.
     */
    private void fetchTravelCosts() {
        // Blocks reloads after a failure until the retry button clears the flag.
        if (costsUnavailable) {
            return;
        }

        travelCostFetcher = new TravelCostFetcher();
        costsLoading = true;
        // Index 1 is the preselected "Mid-Range", giving level 2; "2" is only a log tag.
        updateTravelCosts(1, "2");
    }

    /**
     * Requests both the category breakdown and the average daily cost for one spending level;
     * indices 0 to 2 map to levels 1 to 3.
     */
    private void updateTravelCosts(int index, String source) {
        timber.log.Timber.d("SOURCE (updateTravelCosts): %s", source);
        binding.pieChart.setNoDataText("Loading data...\nPlease wait.");
        binding.costsLoadingView.setVisibility(View.VISIBLE);
        int level = index + 1;

        // Null when fetchTravelCosts has not run yet.
        if (travelCostFetcher == null) {
            SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Unable to update Travel Costs information",
                    getTravelActivity().getSpeedDial());
            costsLoading = false;
            return;
        }

        // US costs are looked up by city, other countries by country code
        if (countryCode != null && countryCode.equalsIgnoreCase("us")) {
            // For the US the fetcher is queried with the city name instead of a country code.
            travelCostFetcher.fetchTravelCostsByCountryName(travelDestination.cityName, level, costsCallback);
            travelCostFetcher.fetchAverageDailyCostByCountryName(travelDestination.cityName, level, dailyCostCallback);
            return;
        }

        // Elsewhere countryCode is passed as it is.
        travelCostFetcher.fetchTravelCostsByBudgetType(countryCode, level, costsCallback);
        travelCostFetcher.fetchAverageDailyCostByBudgetType(countryCode, level, dailyCostCallback);
    }

    /**
     * Rebuilds the ranked cost rows. It pairs each type with its cost, sorts the pairs from high
     * to low and scales each bar against the maximum.
     */
    private void showCostsBreakdown(List<Float> costs, List<String> types, int maxIndex, String currencySymbol) {
        // -1 is PriceAnalyzer's signal for no data.
        if (maxIndex == -1)
            return;

        // Pair types and costs
        List<Pair<String, Float>> costItems = new ArrayList<>();

        // Iterates over types, so costs must have at least as many entries.
        for (int i = 0; i < types.size(); i++) {
            costItems.add(new Pair<>(types.get(i), costs.get(i)));
        }

        // Sort the pairs from highest to lowest cost
        costItems.sort((a, b) -> Float.compare(b.second, a.second));

        // Example: costs [30, 120, 60] with maxIndex 1 give rows 120, 60 and 30, with bar widths
        // of 1.0, 0.5 and 0.25 of the row and colours 0, 1 and 2 of CHART_COLORS.
        binding.costsContainer.post(() -> {
            binding.costsContainer.removeAllViews();

            // maxIndex refers to the unsorted costs list, which still holds the largest value at
            // that index.
            float maxVal = costs.get(maxIndex);
            for (int i = 0; i < costItems.size(); i++) {
                addCostRow(binding.costsContainer, costItems.get(i).first,
                        CurrencyUtils.formatCurrencyWithSymbol(costItems.get(i).second, currencySymbol),
                        i,
                        costItems.get(i).second / maxVal);
            }
        });
    }

    /**
     * Inflates one cost row and, once layout has happened, sizes its bar to scaledWidth of the
     * parent's width.
     */
    private void addCostRow(LinearLayout container, String label, String value, int colorIndex, float scaledWidth) {

        CostRowBinding rowBinding = CostRowBinding.inflate(
                LayoutInflater.from(getContext()),
                container,
                false
        );

        View root = rowBinding.getRoot();
        // Gives each generated row a unique id.
        root.setId(View.generateViewId());

        // Defer width/colour setting until after layout pass
        View colorView = rowBinding.barView;
        // The parent's width is only known after layout, so the bar is sized in a one-shot global
        // layout listener.
        colorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first, so the listener runs only once.
                        colorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams lp = colorView.getLayoutParams();
                        int parentWidth = ((ViewGroup) colorView.getParent()).getWidth();
                        // For example, a scaledWidth of 0.5 on a 600 px parent gives a 300 px bar.
                        lp.width = (int) (scaledWidth * parentWidth);
                        colorView.setBackgroundColor(CHART_COLORS[colorIndex]);
                        colorView.setLayoutParams(lp);
                    }
                }
        );

        rowBinding.labelText.setText(label);
        rowBinding.valueText.setText(value);

        container.addView(rowBinding.getRoot());
    }

}
