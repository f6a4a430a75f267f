/*
 * Shows the detail page for one travel destination. onCreateView restores the destination and
 * location, preferring saved state over arguments, wraps loading fields in shimmers and posts
 * setupClickHandlers, which resolves a missing location before calling loadDestinationData. That
 * method starts reverse geocoding, whose DestinationInfoCallback launches the country-based
 * lookups and travel costs, plus the map, local time, weather and climate charts. Those callbacks
 * share the fragment's package-visible views and fields such as countryCode, costsService,
 * budgetMultiplier and costsAdapter. Flags pair chart setup with climate data, and scroll requests
 * with section loading, so whichever side finishes last does the work.
 */
package com.dramevio.travelace.fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.TravelCostsItemAdapter;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter;
import com.faltenreich.skeletonlayout.Skeleton;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.jaredrummler.materialspinner.MaterialSpinner;

import app.travel.PrefsUtils;

import utils.AdUtils;
import app.util.CountryFlags;
import app.util.TimeFormatter;
import utils.ListAnimator;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import utils.ViewUtils2;
import app.util.AppUtils;

import data.ClimateDataTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.GeocodingService;
import api.TimeZoneService;
import api.TravelCostsService;
import api.WeatherService;
import api.WikipediaService;

/**
 * This Fragment displays a <code>TravelDestinationsItemAdapter</code> instances detailed information
 * by making use of the data passed via <code>travelDestLaunchData</code> during its construction via <code>newInstance</code>.
 */

public class TravelDestinationInfoFragment extends BaseFragment {

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCurrency)
    TextView tvCurrency;
    @BindView(R.id.tvDrivingSide)
    TextView tvDrivingSide;
    @BindView(R.id.btnOpenMapViewer)
    ImageButton btnOpenMapViewer;
    @BindView(R.id.spSpendingStyle)
    MaterialSpinner spSpendingStyle;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvReadMore)
    TextView tvReadMore;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.ll_travelAdvisoryHdr)
    LinearLayout ll_travelAdvisoryHdr;
    @BindView(R.id.ivTravelAdvisoryToggle)
    ImageView ivTravelAdvisoryToggle;
    @BindView(R.id.ll_travelAdvisoryContent)
    LinearLayout ll_travelAdvisoryContent;
    @BindView(R.id.tvTravelAdvisoryTitle)
    TextView tvTravelAdvisoryTitle;
    @BindView(R.id.tvTravelAdvisoryMessage)
    TextView tvTravelAdvisoryMessage;
    @BindView(R.id.tvTravelAdditionalText)
    TextView tvTravelAdditionalText;
    @BindView(R.id.temperatureLineChart)
    LineChart temperatureLineChart;
    @BindView(R.id.tvWikipediaLink)
    TextView tvWikipediaLink;
    @BindView(R.id.cvTravelAdvisory)
    CardView cvTravelAdvisory;
    @BindView(R.id.rainfallBarChart)
    BarChart rainfallBarChart;
    @BindView(R.id.ll_internetSpeed)
    LinearLayout ll_internetSpeed;
    @BindView(R.id.tvInternetSpeed)
    TextView tvInternetSpeed;
    @BindView(R.id.ll_drivingSide)
    LinearLayout ll_drivingSide;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.costsPieChart)
    PieChart costsPieChart;
    @BindView(R.id.tvCountryRank)
    TextView tvCountryRank;
    @BindView(R.id.tvWaterQuality)
    TextView tvWaterQuality;
    @BindView(R.id.tvBudgetYourTripCredit)
    TextView tvBudgetYourTripCredit;
    @BindView(R.id.ivCountryFlag)
    ImageView ivCountryFlag;
    @BindView(R.id.cvBtnAccommodation)
    CardView cvBtnAccommodation;
    @BindView(R.id.cvBtnThingsToDo)
    CardView cvBtnThingsToDo;
    @BindView(R.id.cvBtnFoodBeverages)
    CardView cvBtnFoodBeverages;
    @BindView(R.id.cvBtnCarHire)
    CardView cvBtnCarHire;
    @BindView(R.id.rvCosts)
    RecyclerView rvCosts;
    @BindView(R.id.pbTravelCosts)
    ProgressBar pbTravelCosts;
    @BindView(R.id.ll_weatherInfoContainer)
    LinearLayout ll_weatherInfoContainer;
    @BindView(R.id.ll_weather)
    LinearLayout ll_weather;
    @BindView(R.id.tvWeather)
    TextView tvWeather;
    @BindView(R.id.ll_costs)
    LinearLayout ll_costs;
    @BindView(R.id.tvTemperaturesSummary)
    TextView tvTemperaturesSummary;
    @BindView(R.id.tvRainfallSummary)
    TextView tvRainfallSummary;
    @BindView(R.id.ll_socketInfo)
    LinearLayout ll_socketInfo;
    @BindView(R.id.ll_socketInfoHolder)
    LinearLayout ll_socketInfoHolder;
    @BindView(R.id.tvSocketInfo)
    TextView tvSocketInfo;
    @BindView(R.id.tvMap)
    TextView tvMap;
    @BindView(R.id.tvHighestPricedItem)
    TextView tvHighestPricedItem;
    @BindView(R.id.tvLowestPricedItem)
    TextView tvLowestPricedItem;
    @BindView(R.id.tvOpenClimateDataExternal)
    TextView tvOpenClimateDataExternal;

    // Loading placeholders shown until the matching data arrives
    private Skeleton timeShimmer;
    /**
     * Package-visible so the currency, driving side and water quality callbacks can reveal these
     * views when their data arrives.
     */
    Skeleton currencyShimmer;
    Skeleton drivingSideShimmer;
    Skeleton waterQualityShimmer;
    private Skeleton descriptionShimmer;

    /**
     * Colors for pie slices in entry order and for cost-row bars by their sorted position.
     */
    private static final int[] CHART_COLORS = {
            -5716246, -7684894, -9987157, -5645100, -7221318,
            -7815765, -4661587, -4535631, -461427, -1971827,
            -987764, -920912, -3363696, -270628, -478532,
            -682600, -351098, -278659, -3165229, -4803626,
            -4144706
    };

    /**
     * Filled by ClimateDataTask; the chart setup methods read it when the data arrived before the
     * chart was configured.
     */
    private ClimateDataTask.ClimateData climateData;
    /**
     * Null until known; setupClickHandlers resolves it when neither saved state nor arguments
     * supplied one.
     */
    private LatLng location;
    private Typeface type;
    /**
     * Drives the once-per-second clock; cleared in onPause and recreated by startTimeUpdates.
     */
    private Handler handler;
    private Runnable timeUpdateTask;
    private TimeZoneService.TimeInfo timeInfo;
    /**
     * Resolved country, set by DestinationInfoCallback, or reset to null when the location cannot
     * be resolved.
     */
    String countryName;
    String currencyCode;
    /**
     * Country code from GeocodingService; the advisory and costs requests use it.
     */
    String countryCode;
    /**
     * Created only when a country code exists; loadTravelCosts refuses to run while it is null.
     */
    TravelCostsService costsService;
    /**
     * Each chart's intro animation plays once, when it first scrolls fully into view.
     */
    private boolean costsAnimated = false;
    private boolean rainfallAnimated = false;
    private boolean temperatureAnimated = false;
    /**
     * Rate from local to destination currency; null until CurrencyRateCallback delivers one, and
     * never set when the two currencies match.
     */
    Float budgetMultiplier;
    /**
     * Rebuilt on every costs load; CurrencyRateCallback pushes a late-arriving rate into it.
     */
    TravelCostsItemAdapter costsAdapter;
    /**
     * Section requested through scrollToSection before the scroll view was bound.
     */
    private String pendingSection = null;
    /**
     * Set once the weather and costs sections are filled; the section handler checks them before
     * scrolling.
     */
    private boolean weatherLoaded = false;
    private boolean costsLoaded = false;
    /**
     * A scroll request that came before its section loaded; the load path replays it.
     */
    private boolean weatherScrollPending = false;
    private boolean costsScrollPending = false;
    /**
     * Chart-ready and data-applied flags let chart setup and climate data arrive in either order,
     * so whichever finishes second applies the data.
     */
    private boolean rainfallChartReady = false;
    private boolean rainfallDataApplied = false;
    private boolean temperatureChartReady = false;
    private boolean temperatureDataApplied = false;

    /**
     * Inflates one cost row and sizes its bar to ratioWidth of the bar's parent width, so a ratio
     * of 0.5 fills half the row.
     */
    private void addCostRow(LinearLayout results, String item, String value, int index, float ratioWidth) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_cost_row, null);
        GroupUtils.applyFont(row);
        row.setId(View.generateViewId());

        TextView tvItem = row.findViewById(R.id.tvItem);
        TextView tvCost = row.findViewById(R.id.tvCost);
        View vCostBar = row.findViewById(R.id.vCostBar);
        // The parent's width is zero before layout, so the bar width is set in the first global
        // layout callback; the listener removes itself so later layouts keep that width.
        vCostBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //Only needed once, after the first layout pass
                vCostBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = vCostBar.getLayoutParams();
                layoutParams.width = (int) (ratioWidth * ((ViewGroup) vCostBar.getParent()).getWidth());
                // index is the row's position in the sorted table, so row 0 takes the first chart
                // color.
                vCostBar.setBackgroundColor(CHART_COLORS[index]);
                vCostBar.setLayoutParams(layoutParams);
            }
        });


        tvItem.setText(item);
        tvCost.setText(value);

        results.addView(row);
    }

    /**
     * Starts every location-based load. It reads location for each request, so it is only called
     * once a location is known.
     */
    private void loadDestinationData() {
        TravelDestinationActivity activity = (TravelDestinationActivity) getActivity();

        // fetch country name
        GeocodingService.fetchCountry(location, new DestinationInfoCallback(this, activity));

        //prepare and load support map fragment with
        final NestedSupportMapFragment mapFragment = NestedSupportMapFragment.newInstance();
        // The map is configured once the map object is ready, and the map fragment is given the
        // scroll view it sits in.
        mapFragment
                .getMapAsync(googleMap -> configureMapUi(googleMap));

        mapFragment.setParentScrollView(scrollView);
        getChildFragmentManager().beginTransaction()
                .b(R.id.fl_mapView, mapFragment)
                .j();

        tvMap.setText("Map of " + destination.placeName);

        //load time zone to get current time
        loadTimeZone();

        // get weather forecast - short term
        WeatherService.fetchForecast(location, new WeatherService.Callback<List<WeatherService.DailyForecast>>() {
            @Override
            public void onSuccess(List<WeatherService.DailyForecast> result) {
                // Posting to the container puts rendering on the UI thread; the liveness check
                // inside renderWeather drops results for a closed screen.
                ll_weatherInfoContainer.post(() -> renderWeather(activity, result));
            }

            @Override
            public void onFailure(String message) {
                if (!AppUtils.isActivityAlive(activity)) return;
                ll_weather.setVisibility(View.GONE);
            }

            private void renderWeather(TravelDestinationActivity activity, List<WeatherService.DailyForecast> result) {
                if (!AppUtils.isActivityAlive(activity)) return;

                // Clears earlier forecast rows so a repeated load does not duplicate days.
                ll_weatherInfoContainer.removeAllViews();
                for (WeatherService.DailyForecast day : result) {
                    LinearLayout llWeatherView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_weather_info, ll_weatherInfoContainer, false);
                    GroupUtils.applyFont(llWeatherView);

                    ImageView ivWeatherIcon = llWeatherView.findViewById(R.id.ivWeatherIcon);
                    getHostActivity().getGlide().m(day.getIconUrl()).O0(ivWeatherIcon);
                    ((TextView) llWeatherView.findViewById(R.id.tvDayOfWeek)).setText(day.getDayOfWeek());
                    ((TextView) llWeatherView.findViewById(R.id.tvTempMinMax)).setText(Html.fromHtml(day.getTemperatureRange()));

                    ll_weatherInfoContainer.addView(llWeatherView);
                }

                tvWeather.setText("Weather in " + destination.placeName);
                ll_weather.setVisibility(View.VISIBLE);
                // Marks weather as loaded and replays a scroll to it that was requested too early.
                weatherLoaded = true;
                if (weatherScrollPending) {
                    scrollToSection("weather");
                }
            }
        });

        // When combined climate data arrives, each chart already configured gets its series now
        // and the others pick them up in their setup. When it is unavailable, separate rainfall
        // and temperature lookups run instead.
        new ClimateDataTask(type, destination, new ClimateDataTask.Listener() {

            @Override
            public void onLoaded(ClimateDataTask.ClimateData climateData) {
                TravelDestinationInfoFragment.this.climateData = climateData;
                if (rainfallChartReady) {
                    showRainfall(climateData.getRainfall());
                }
                if (temperatureChartReady) {
                    showTemperature(climateData.getTemperatures());
                }
            }

            @Override
            public void onUnavailable() {
                loadRainfallData();
                loadTemperatureData();
            }
        }).execute();

        // Chart setup is posted to each chart's queue so it runs after current layout work,
        // independent of when climate data arrives.
        postRainfallSetup();
        postTemperatureSetup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is also used by transitions and table lookups elsewhere, so it is assigned
        // before anything else.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_destination_info, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.applyFont(rootView);

        // The shared typeface is read once and reused for chart labels, legends and climate data.
        type = GroupUtils.getTypeface();

        // Saved state wins over arguments, keeping a location that was resolved after launch.
        if (savedInstanceState != null) {
            destination = savedInstanceState.getParcelable("travelDestination");
            location = savedInstanceState.getParcelable("location");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                destination = args.getParcelable("travelDestination");
                location = args.getParcelable("location");
            }
        }

        loadAds();
        rvCosts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCosts.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvCosts.setDrawingCacheEnabled(true);
        rvCosts.setHasFixedSize(true);

        // Spinner index 0 to 2 maps to spending style 1 to 3 in loadTravelCosts.
        spSpendingStyle.setItems("Budget", "Mid-Range", "Luxury");
        spSpendingStyle.setHint("Spending Style");
        spSpendingStyle.setSelectedIndex(1); //Mid-Range by default

        tvBudgetYourTripCredit.setOnClickListener(this::openBudgetWebsite);

        //check when the netstedScrollView reaches specific scroll Y positions to start visualization/animation
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Only one chart starts per scroll event because of the else-if chain, checked in
                // the order pie, rainfall, temperature.
                if (!costsAnimated && isViewFullyVisible(scrollView, costsPieChart)) {
                    costsPieChart.animateY(1400, Easing.EaseInOutQuart);
                    costsPieChart.spin(2000, 0, 200, Easing.EaseInOutQuart);
                    costsAnimated = true;
                } else if (!rainfallAnimated && isViewFullyVisible(scrollView, rainfallBarChart)) {
                    rainfallBarChart.animateXY(1200, 1200, Easing.EaseInOutQuart, Easing.EaseInOutQuart);
                    rainfallAnimated = true;
                } else if (!temperatureAnimated && isViewFullyVisible(scrollView, temperatureLineChart)) {
                    temperatureLineChart.animateXY(1200, 1200, Easing.EaseInOutQuart, Easing.EaseInOutQuart);
                    temperatureAnimated = true;
                }

                // Once all three have played, the listener removes itself to stop the visibility
                // checks.
                if (costsAnimated && rainfallAnimated && temperatureAnimated) {
                    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            }
        });

        // Without a destination or place name nothing is loaded; only a message is shown.
        if (destination == null || destination.placeName == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get destination information. Try again by exiting and returning");
        } else {
            initShimmersAndLoad();
        }

        cvBtnAccommodation.setOnClickListener(this::openAccommodation);
        cvBtnThingsToDo.setOnClickListener(this::openThingsToDo);
        cvBtnFoodBeverages.setOnClickListener(this::openFoodBeverages);
        cvBtnCarHire.setOnClickListener(this::openCarHire);

        // Handle a section scroll requested before the views were ready
        if (pendingSection != null) {
            // The 1500 ms delay gives the first layout pass time to finish before scrolling.
            new Handler().postDelayed(this::scrollToPendingSection, 1500);
        }

        ListAnimator.attachScrollListener(scrollView, getHostActivity().getScrollAwareView());

        return rootView;
    }

    /**
     * Compares the scroll view's drawing rectangle, which includes its scroll offset, with the
     * child's Y position and height. The comparisons are strict, so a view whose edge touches the
     * viewport edge, or that is taller than it, never counts as fully visible.
     */
    private static boolean isViewFullyVisible(NestedScrollView myScrollView, View subView) {
        Rect myBounds = new Rect();
        myScrollView.getDrawingRect(myBounds);

        float top = subView.getY();
        float bottom = top + subView.getHeight();

        return myBounds.top < top && myBounds.bottom > bottom;
    }

    private void configureMapUi(com.google.android.gms.maps.GoogleMap googleMap) {
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Animates the camera to the destination at zoom level 10.
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 10f));
    }

    private void openBudgetWebsite(View view) {
        AppUtils.openInBrowser(getContext(), "http://www.budgetyourtrip.com/");
    }

    private void openAccommodation(View v) {
        getHostActivity().showAccommodation();
    }

    private void openThingsToDo(View v) {
        getHostActivity().showThingsToDo();
    }

    private void openFoodBeverages(View v) {
        getHostActivity().showFoodAndBeverages();
    }

    private void openCarHire(View v) {
        getHostActivity().showCarHire();
    }

    /**
     * Looks up the driving side for a country from a bundled text asset off the main thread and
     * hands the result, or null, to the listener on the UI thread. The context is held weakly, so
     * a collected context just yields null.
     */
    static class DrivingSideTask extends AsyncTask<String, Void, String> {
        private final WeakReference<Context> contextRef;
        private final DrivingSideListener listener;

        public interface DrivingSideListener {
            void onDrivingSide(String drivingSide);
        }

        public DrivingSideTask(Context context, DrivingSideListener listener) {
            contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first parameter is used, so execute must be given the country name.
            return readDrivingSide(strings[0]);
        }

        private String readDrivingSide(String country) {
            Context context = contextRef.get();
            if (context == null) {
                return null; // handle context null
            }

            String result = null;
            AssetManager am = context.getResources().getAssets();

            try {
                BufferedReader br = new BufferedReader(new InputStreamReader((am.open("travel-info/driving-side/diving-side-by-country.txt"))));
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    // The first line containing the country name as a substring wins; the text
                    // after the first semicolon is the result, e.g. a line "Name;left" yields
                    // "left".
                    if (strLine.contains(country)) {
                        result = strLine.split(";")[1];
                        break;
                    }
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            listener.onDrivingSide(result);
        }
    }

    private void scrollToPendingSection() {
        scrollToSection(pendingSection);
    }

    /**
     * Requires a location; without one nothing is fetched and the time shimmer stays in place
     * until a later call.
     */
    private void loadTimeZone() {
        if (location == null) return;
        TimeZoneService.fetchTimeZone(location, new TimeZoneService.Callback() {
            @Override
            public void onSuccess(TimeZoneService.TimeInfo result) {
                // The result is kept so onResume can restart the clock without fetching again.
                timeInfo = result;
                startTimeUpdates();
            }

            @Override
            public void onFailure(String message) {
                tvTime.setText("Unavailable");
                tvTime.setTextColor(0xFF666666);
                timeShimmer.showOriginal();
            }
        });
    }

    /**
     * A null series falls back to the external weather link; either way the data counts as
     * applied, so setupRainfallChart will not apply it again.
     */
    private void showRainfall(ClimateDataTask.ClimateData.Rainfall rainfall) {
        if (rainfall == null) {
            loadClimateDataFallback();
        } else {
            rainfallBarChart.post(() -> showRainfallSummary(rainfall));
        }
        rainfallDataApplied = true;
    }

    /**
     * Months are 1-based, so a wettest month of 7 reads monthNames[6]; amounts are rounded to
     * whole millimetres, e.g. 123.6 becomes 124mm.
     */
    private void showRainfallSummary(ClimateDataTask.ClimateData.Rainfall rainfall) {
        //display month with most rainfall/month with least rainfall
        tvRainfallSummary.setText(Html.fromHtml("Month with most rainfall: <b>"
                + TimeFormatter.monthNames[rainfall.getWettestMonth() - 1] + " (" + Math.round(rainfall.getMostRainfall()) + "mm)"
                + "</b><br>Month with least rainfall: <b>"
                + TimeFormatter.monthNames[rainfall.getDriestMonth() - 1] + " (" + Math.round(rainfall.getLeastRainfall()) + "mm)"));

        rainfall.getBarData().w(type);

        rainfallBarChart.setData(rainfall.getBarData());

        rainfallBarChart.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike rainfall, a null temperature series shows no fallback link; the chart stays as it
     * was.
     */
    private void showTemperature(ClimateDataTask.ClimateData.Temperatures temperatures) {
        if (temperatures != null) {
            temperatureLineChart.post(() -> showTemperatureSummary(temperatures));
        }
        temperatureDataApplied = true;
    }

    private void showTemperatureSummary(ClimateDataTask.ClimateData.Temperatures temperatures) {
        AxisBase maxAxis = temperatureLineChart.getAxisLeft();
        // Old limit lines are removed first so repeated loads do not stack them.
        maxAxis.removeAllLimitLines();
        maxAxis.addLimitLine(temperatures.getChartData().limitLine);
        maxAxis.addLimitLine(temperatures.getChartData().limitLine);
        // Replaces the zero floor set in setupTemperatureChart with the coldest month's value,
        // e.g. -8 lets sub-zero months show and 12 trims empty space below.
        temperatureLineChart.getAxisLeft().setAxisMinimum(temperatures.getColdestTemperature());

        //display warmest month/coldest month
        tvTemperaturesSummary.setText(Html.fromHtml("Warmest month: <b>"
                + TimeFormatter.monthNames[temperatures.getWarmestMonth() - 1] + " (" + temperatures.getWarmestTemperature() + "°C)"
                + "</b><br>Coldest month: <b>"
                + TimeFormatter.monthNames[temperatures.getColdestMonth() - 1] + " (" + temperatures.getColdestTemperature() + "°C)"));

        temperatureLineChart.setData(temperatures.getChartData().lineData);

        temperatureLineChart.setVisibility(View.VISIBLE);
    }

    /**
     * Fallback when combined climate data is unavailable: rainfall is looked up by place name, and
     * a missing result shows the external link.
     */
    private void loadRainfallData() {
        new ClimateDataTask.RainfallTask(getContext(), new ClimateDataTask.RainfallTask.Listener() {
            @Override
            public void onLoaded(ClimateDataTask.ClimateData.Rainfall monthlyRainfall) {
                showRainfall(monthlyRainfall);
            }

            @Override
            public void onUnavailable() {
                loadClimateDataFallback();
            }
        }).execute(destination.placeName);
    }

    /**
     * Temperatures are looked up by place name; the result, null or not, goes through
     * showTemperature.
     */
    private void loadTemperatureData() {
        new ClimateDataTask.TemperatureTask(getContext(), type, temperatures -> showTemperature(temperatures)).execute(destination.placeName);
    }

    /**
     * The place name is lowercased before it goes into the search URL, and the link is posted so
     * it appears on the UI thread.
     */
    private void loadClimateDataFallback() {
        //Show a link to view the climate/weather data of the given place externally
        String place = destination.placeName.toLowerCase();
        tvOpenClimateDataExternal.post(() -> showClimateDataLink(place));
    }

    private void showClimateDataLink(String place) {
        tvOpenClimateDataExternal.setOnClickListener(view -> openWeatherAtlas(place, view));
        tvOpenClimateDataExternal.setVisibility(View.VISIBLE);
    }

    private void openWeatherAtlas(String place, View v) {
        ViewUtils2.openInCustomTab(getContext(), "https://www.weather-atlas.com/en/search.php?q=" + place);
    }

    /**
     * Loads the banner ads unless the user is ad free
     */
    private void loadAds() {
        // Users with a valid purchase get no ads; otherwise both banner views load.
        if (PrefsUtils.Subscription.isPurchaseValid())
            return;

        AdView mAdView = rootView.findViewById(R.id.adView1);
        AdUtils.loadAd(mAdView);
        mAdView = rootView.findViewById(R.id.adView2);
        AdUtils.loadAd(mAdView);
    }

    /**
     * The pie chart is set up on its own view queue, while the sorted table is prepared now and
     * filled on the table's queue. selectedIndex is the index of the most expensive item.
     */
    private void showCostsChart(List<Float> values, List<String> names, int selectedIndex, String currencyCode) {
        costsPieChart.post(() -> setupCostsPieChart(values, names, currencyCode));
        populateCostsTable(values, names, selectedIndex, currencyCode);
    }

    /**
     * Builds one slice per value, labelled by the name at the same index, so names must have at
     * least as many entries as values.
     */
    private void setupCostsPieChart(List<Float> values, List<String> names, String currencyCode) {
        costsPieChart.setUsePercentValues(false);
        costsPieChart.getDescription().setEnabled(false);
        costsPieChart.setExtraOffsets(5, 14, 5, 14);

        costsPieChart.setDragDecelerationFrictionCoef(0.95f);

        costsPieChart.setNoDataText("Travel Costs data missing.");
        costsPieChart.setDrawEntryLabels(true);
        costsPieChart.setEntryLabelColor(0xFF666666);
        costsPieChart.setEntryLabelTypeface(type);
        costsPieChart.setEntryLabelTextSize(12f);

        costsPieChart.setDrawCenterText(true);
        costsPieChart.setCenterText(Html.fromHtml("Travel Costs<br>Overview"));
        costsPieChart.setCenterTextTypeface(type);
        costsPieChart.setCenterTextSize(15f);
        costsPieChart.setCenterTextColor(0xFF333333);

        costsPieChart.setDrawHoleEnabled(true);
        costsPieChart.setHoleColor(Color.TRANSPARENT);

        costsPieChart.setHoleRadius(56f);
        costsPieChart.setTransparentCircleColor(Color.WHITE);
        costsPieChart.setTransparentCircleAlpha(110);
        costsPieChart.setTransparentCircleRadius(56f);

        costsPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        costsPieChart.setRotationEnabled(true);
        costsPieChart.setHighlightPerTapEnabled(true);


        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new PieEntry(values.get(i), names.get(i)));
        }

        String label = "";

        PieDataSet set = new PieDataSet(entries, label);
        set.setDrawValues(false);
        set.setSliceSpace(2f);
        set.setValueLineWidth(5f);
        set.setColors(CHART_COLORS);
        set.Z0(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        set.b0(0xFF666666);

        PieData data = new PieData(set);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Prefixes the currency code to the value passed through roundDouble with 2
                // places.
                return currencyCode + (float) AppUtils.roundDouble(value, 2);
            }
        });

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(type);
        costsPieChart.setData(data);

        costsPieChart.getLegend().setEnabled(false);

        // undo all highlights
        costsPieChart.highlightValues(null);
    }

    /**
     * Arguments are swapped in the compare so higher prices sort first, e.g. 80, 40, 20.
     */
    private static int comparePriceDescending(Pair<String, Float> a, Pair<String, Float> b) {
        return Float.compare(b.second, a.second);
    }

    /**
     * An index of -1 means no costs were found, so no table is built. Names and values are paired
     * by index, sorted by price and handed to fillCostsTable on the table's view queue.
     */
    private void populateCostsTable(List<Float> values, List<String> names, int selectedIndex, String currencyCode) {
        if (selectedIndex == -1) return;

        /*
        Zip values and names.
         */
        List<Pair<String, Float>> nameAndCostItems = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            nameAndCostItems.add(new Pair<>(names.get(i), values.get(i)));
        }

        //Now sort by price in descending order
        Collections.sort(nameAndCostItems, TravelDestinationInfoFragment::comparePriceDescending);

        LinearLayout results = rootView.findViewById(R.id.ll_itemCostsTblBody);
        results.post(() -> fillCostsTable(results, values, selectedIndex, nameAndCostItems, currencyCode));
    }

    /**
     * costs is the unsorted list and index points at its most expensive entry, so baseValue is the
     * largest price and each bar's ratio is its price divided by it. For costs 20, 80, 40 the rows
     * come out as 80, 40, 20 with ratios 1.0, 0.5 and 0.25.
     */
    private void fillCostsTable(LinearLayout results, List<Float> costs, int index, List<Pair<String, Float>> nameAndCostItems, String currencyCode) {
        results.removeAllViews();

        float baseValue = costs.get(index);
        for (int i = 0; i < nameAndCostItems.size(); i++) {
            addCostRow(results, nameAndCostItems.get(i).first, ViewUtils2.formatPrice(nameAndCostItems.get(i).second, currencyCode), i, nameAndCostItems.get(i).second / baseValue);
        }
    }

    /**
     * Configures axes, legend and marker for the rainfall bars, then marks the chart ready and
     * applies climate data that arrived first.
     */
    private void setupRainfallChart() {
        rainfallBarChart.setDrawBarShadow(true);
        rainfallBarChart.setDrawValueAboveBar(true);
        rainfallBarChart.getDescription().setEnabled(false);

        rainfallBarChart.setMaxVisibleValueCount(7);

        // scaling can now only be done on x- and y-axis separately
        rainfallBarChart.setPinchZoom(false);
        rainfallBarChart.setDrawGridBackground(true);
        rainfallBarChart.setGridBackgroundColor(0xFFEFEFEF);

        ValueFormatter monthFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // X values are month numbers 1 to 12, so 3 maps to monthAbbreviations[2].
                return TimeFormatter.monthAbbreviations[(int) value - 1];
            }
        };

        XAxis xAxis = rainfallBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(type);
        // Granularity 1 gives one label per month and no fractional ticks.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(TimeFormatter.monthAbbreviations.length);
        xAxis.setLabelRotationAngle(45);
        xAxis.setValueFormatter(monthFormatter);

        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels append mm to the raw float, e.g. 50.0mm.
                return value + "mm";
            }
        };

        YAxis leftAxis = rainfallBarChart.getAxisLeft();
        leftAxis.setTypeface(type);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Rainfall is never negative, so both axes start at zero.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = rainfallBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(type);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);


        Legend l = rainfallBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setTypeface(type);

        // The marker gets the month formatter and the mm unit for this chart.
        MarkerView mv = new CostMarkerView(getContext(), monthFormatter, "mm");
        mv.setChartView(rainfallBarChart); // For bounds control
        rainfallBarChart.setMarker(mv); // Set the marker to the chart


        rainfallChartReady = true;
        // Covers data that arrived before setup; data arriving later is applied directly by the
        // ClimateDataTask listener.
        if (climateData != null && !rainfallDataApplied) {
            showRainfall(climateData.getRainfall());
        }
    }

    private void postRainfallSetup() {
        rainfallBarChart.post(this::setupRainfallChart);
    }

    /**
     * Reads voltage, frequency and plug types for a country from a bundled asset off the main
     * thread and passes a SocketInfo to the listener on the UI thread, or null when nothing
     * matched or the context is gone.
     */
    static class SocketLookupTask extends AsyncTask<String, Void, SocketInfo> {

        private final WeakReference<Context> contextRef;
        private final SocketLookupListener listener;

        public interface SocketLookupListener {
            void onSocketInfo(SocketInfo socketInfo);
        }

        public SocketLookupTask(Context context, SocketLookupListener listener) {
            this.contextRef = new WeakReference<>(context);
            this.listener = listener;
        }

        @Override
        protected SocketInfo doInBackground(String... params) {
            String country = params[0];
            return readSocketInfo(country);
        }

        private SocketInfo readSocketInfo(String country) {
            Context context = contextRef.get();
            if (context == null) return null;

            SocketInfo result = null;
            AssetManager am = context.getResources().getAssets();
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader((am.open("travel-info/plugs-and-sockets/plugs-by-country.txt"))));
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    // As with driving side, the first line containing the country name matches.
                    // Fields are semicolon-separated: index 1 voltage, 2 frequency, 3 plug types
                    // split on slashes; "A/C" gives types A and C, keeping only each type's first
                    // character.
                    if (strLine.contains(country)) {
                        String[] parts = strLine.split(";");
                        String plugTypesString = parts[3];//e.g. A/C or I etc
                        char[] socketTypes = new char[plugTypesString.split("/").length];
                        int i = 0;
                        for (String plugType : plugTypesString.split("/")) {
                            socketTypes[i++] = plugType.trim().charAt(0);
                        }

                        // Voltage and frequency are trimmed; fields past index 3 are ignored.
                        result = new SocketInfo(parts[1].trim(), parts[2].trim(), socketTypes);
                        break;
                    }
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(SocketInfo socketInfo) {
            super.onPostExecute(socketInfo);
            listener.onSocketInfo(socketInfo);
        }
    }

    /**
     * Plug data for one country; socketTypes is package-visible so DestinationInfoCallback can
     * draw one icon per type.
     */
    public static class SocketInfo {

        private final String voltage;
        private final String frequency;
        final char[] socketTypes;

        public SocketInfo(final String voltage, final String frequency, final char[] socketTypes) {
            this.voltage = voltage;
            this.frequency = frequency;
            this.socketTypes = socketTypes;
        }

        /**
         * Maps a type letter A to N to its drawable; any other character, including lowercase,
         * yields -1.
         */
        public static int getSocketIconRes(char socketType) {
            int socketIcon;
            switch (socketType) {
                case 'A':
                    socketIcon = R.drawable.socket_type_a;
                    break;
                case 'B':
                    socketIcon = R.drawable.socket_type_b;
                    break;
                case 'C':
                    socketIcon = R.drawable.socket_type_c;
                    break;
                case 'D':
                    socketIcon = R.drawable.socket_type_d;
                    break;
                case 'E':
                    socketIcon = R.drawable.socket_type_e;
                    break;
                case 'F':
                    socketIcon = R.drawable.socket_type_f;
                    break;
                case 'G':
                    socketIcon = R.drawable.socket_type_g;
                    break;
                case 'H':
                    socketIcon = R.drawable.socket_type_h;
                    break;
                case 'I':
                    socketIcon = R.drawable.socket_type_i;
                    break;
                case 'J':
                    socketIcon = R.drawable.socket_type_j;
                    break;
                case 'K':
                    socketIcon = R.drawable.socket_type_k;
                    break;
                case 'L':
                    socketIcon = R.drawable.socket_type_l;
                    break;
                case 'M':
                    socketIcon = R.drawable.socket_type_m;
                    break;
                case 'N':
                    socketIcon = R.drawable.socket_type_n;
                    break;
                default:
                    socketIcon = -1;
            }

            return socketIcon;
        }

        /**
         * Joins the types as "Type X" entries, drops the trailing comma and space, and turns the
         * last separator into "and" when there are several. For voltage 230V, frequency 50Hz,
         * types A and C and location X it returns "X uses 230V, 50Hz with sockets and plugs Type A
         * and Type C"; a single type gets singular wording.
         */
        public static String buildSocketSummary(SocketInfo socketInfo, String location) {
            String summary;
            StringBuilder socketTypes = new StringBuilder();
            for (char type : socketInfo.socketTypes) {
                socketTypes.append("Type ").append(type).append(", ");
            }
            //trim out last comma
            socketTypes.replace(socketTypes.length() - 2, socketTypes.length(), "");
            if (socketInfo.socketTypes.length > 1) {
                int lastCommaIndex = socketTypes.lastIndexOf(", ");
                if (lastCommaIndex > -1) {
                    socketTypes.replace(lastCommaIndex, lastCommaIndex + 2, " and ");
                }
                summary = " with sockets and plugs " + socketTypes;
            } else {
                summary = " with socket and plug " + socketTypes;
            }

            summary = location + " uses " + socketInfo.voltage + ", " + socketInfo.frequency + summary;
            return summary;
        }
    }

    private void postTemperatureSetup() {
        temperatureLineChart.post(this::setupTemperatureChart);
    }

    /**
     * Mirrors setupRainfallChart for the temperature line chart with degree labels, then marks the
     * chart ready and applies climate data that arrived first.
     */
    private void setupTemperatureChart() {
        temperatureLineChart.getDescription().setEnabled(false);

        temperatureLineChart.setMaxVisibleValueCount(7);

        // scaling can now only be done on x- and y-axis separately
        temperatureLineChart.setPinchZoom(false);
        temperatureLineChart.setDrawGridBackground(true);
        temperatureLineChart.setGridBackgroundColor(0xFFEFEFEF);

        ValueFormatter monthFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return TimeFormatter.monthAbbreviations[(int) value - 1];
            }
        };

        XAxis xAxis = temperatureLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(type);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(TimeFormatter.monthAbbreviations.length);
        xAxis.setLabelRotationAngle(45);
        xAxis.setValueFormatter(monthFormatter);

        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "°C";
            }
        };

        YAxis leftAxis = temperatureLineChart.getAxisLeft();
        leftAxis.setTypeface(type);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(0xFF2A7FFF);
        // Starts at zero here; showTemperatureSummary later moves the left floor to the coldest
        // month.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = temperatureLineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(type);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setTextColor(0xFFFF552A);
        rightAxis.setAxisMinimum(0f);


        Legend l = temperatureLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setTypeface(type);

        MarkerView mv = new CostMarkerView(getContext(), monthFormatter, "°C");
        mv.setChartView(temperatureLineChart); // For bounds control
        temperatureLineChart.setMarker(mv); // Set the marker to the chart
        temperatureChartReady = true;
        // Same late-data handoff as the rainfall chart.
        if (climateData != null && !temperatureDataApplied) {
            showTemperature(climateData.getTemperatures());
        }
    }

    private void openLocationViewer(View v) {
        LocationViewerActivity.start(getContext(), location);
    }

    /**
     * Click handler used until a location is known.
     */
    private void onMapUnavailableClick(View v) {
        SnackbarUtils.showShortSnackbar(getActivity(), "Location info unavailable");
    }

    /**
     * Lifts the line limit and ellipsis so the full description shows, and hides the Read more
     * link.
     */
    private void expandDescription(View v) {
        TransitionManager.beginDelayedTransition(rootView);
        tvDescription.setMaxLines(Integer.MAX_VALUE);
        tvDescription.setEllipsize(null);
        tvDescription.requestLayout();
        tvReadMore.setVisibility(View.GONE);
    }

    /**
     * Reloads costs for the newly chosen style; "3" is only a log tag.
     */
    private void onSpendingStyleSelected(MaterialSpinner view, int position, long id, Object item) {
        loadTravelCosts(spSpendingStyle.getSelectedIndex(), "3");
    }

    /**
     * Runs after onCreateView through a posted Runnable. It wires the map button, starts data
     * loading once a location exists, loads the country flag and the Wikipedia summary, and hooks
     * up the read-more and spending-style controls.
     */
    private void setupClickHandlers(TravelDestinationActivity activity) {
        // Until a location is known the map button only shows a message.
        btnOpenMapViewer.setOnClickListener(this::onMapUnavailableClick);

        // Without a location, resolve it first
        if (location == null) {
            resolveLocation(new LocationCallback() {
                @Override
                public void onLocationResolved(LatLng resolvedLocation, String travelAdviceCountryCode) {
                    // Stored before loadDestinationData, which reads location for every request.
                    TravelDestinationInfoFragment.this.location = resolvedLocation;

                    loadDestinationData();

                    btnOpenMapViewer.setOnClickListener(view -> openLocation(resolvedLocation, view));
                }

                @Override
                public void onLocationUnavailable() {
                    if (!AppUtils.isActivityAlive(getActivity())) return;

                    // With no location nothing else can resolve the country, so the currency field
                    // is finalized here and the weather section hidden.
                    countryName = null;
                    tvCurrency.setText("Unavailable");
                    tvCurrency.setTextColor(0xFF666666);
                    currencyShimmer.showOriginal();

                    ll_weather.setVisibility(View.GONE);

                    SnackbarUtils.showShortSnackbar(getActivity(), "Failed to infer country from destination. Are you offline?");
                }

                private void openLocation(LatLng location, View view) {
                    LocationViewerActivity.start(getContext(), location);
                }
            }, location);
        } else {
            timber.log.Timber.d("Location is not null");
            loadDestinationData();

            btnOpenMapViewer.setOnClickListener(this::openLocationViewer);
        }

        // The flag lookup uses the destination's own country name, not the geocoded one.
        if (getContext() != null && destination.countryName != null) {
            String flagViewName = CountryFlags.getFlagName(getContext(), destination.countryName);
            if (flagViewName != null) {
                getHostActivity().setCountryFlagName(flagViewName);
                getHostActivity().getGlide()
                        .p(flagViewName)
                        .c1(c3.i_2.k())
                        .O0(ivCountryFlag);
            }
        }

        // fetch about destination information
        tvAbout.setText("About " + destination.placeName);
        WikipediaService.fetchSummary(destination.placeName, new WikipediaService.Callback() {
            @Override
            public void onSuccess(String description, String pageId) {
                if (!AppUtils.isActivityAlive(activity)) return;
                // Posted so the transition and text change run on the UI thread.
                tvDescription.post(() -> showDescription(description, activity, pageId));
            }

            @Override
            public void onFailure(String message) {
                // Without a summary the About section collapses.
                ListAnimator.collapse(ll_about);
            }
        });

        tvReadMore.setOnClickListener(this::expandDescription);
        spSpendingStyle.setOnItemSelectedListener(this::onSpendingStyleSelected);
    }

    /**
     * Wraps each async-filled view in a shimmer before any request starts, so callbacks always
     * find a shimmer to reveal; the rest of the setup is posted to run after onCreateView returns.
     */
    private void initShimmersAndLoad() {
        TravelDestinationActivity activity = (TravelDestinationActivity) getActivity();

        timeShimmer = ListAnimator.wrapWithShimmer(tvTime);
        currencyShimmer = ListAnimator.wrapWithShimmer(tvCurrency);
        drivingSideShimmer = ListAnimator.wrapWithShimmer(tvDrivingSide);
        waterQualityShimmer = ListAnimator.wrapWithShimmer(tvWaterQuality);
        descriptionShimmer = ListAnimator.wrapWithShimmer(tvDescription);

        new Handler().post(() -> setupClickHandlers(activity));
    }

    /**
     * Without time zone data it fetches it, and that callback comes back here; with data it starts
     * the self-reposting clock. onResume calls it too, so the clock restarts after onPause
     * cancelled it.
     */
    private void startTimeUpdates() {
        if (timeInfo == null) {
            loadTimeZone();
        } else {
            timeUpdateTask = this::updateTimeDisplay;

            // schedule the task to repeat every 1 second
            handler = new Handler();
            // The first tick runs as soon as the queue allows.
            handler.post(timeUpdateTask);
        }
    }

    private void updateTimeDisplay() {
        tvTime.setText(timeInfo.getTime() + "\n" + timeInfo.getTimeZone());

        // The shimmer is dismissed on the first tick only.
        if (timeShimmer.getShowShimmer()) {
            timeShimmer.showOriginal();
        }

        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(timeUpdateTask, 1000);// Post the updateTimeDisplay to the queue again after 1 second
    }

    /**
     * Finds the cheapest and most expensive travel cost off the main thread, then on the UI thread
     * writes the highest and lowest priced labels and hands the costs and max index to the
     * listener. An empty cost list yields null, which hides both labels and reports null costs
     * with index -1.
     */
    private static class PriceExtremesTask extends AsyncTask<TravelCostsService.TravelCosts, Void, PriceExtremesTask.PriceExtremes> {

        private final TravelDestinationInfoFragment fragment;
        private final String currencyCode;
        /**
         * The input is kept so onPostExecute can look up item names by the found indices.
         */
        private TravelCostsService.TravelCosts result;

        private final PriceExtremesTask.PriceExtremesListener listener;

        public interface PriceExtremesListener {
            void onExtremesReady(List<Float> costs, int maxIndex);
        }

        private static class PriceExtremes {
            private final List<Float> costs;
            private final int maxIndex;
            private final int minIndex;
            private final float maxValue;
            private final float minValue;

            public PriceExtremes(List<Float> costs, int maxIndex, int minIndex, float maxValue, float minValue) {
                this.costs = costs;
                this.maxIndex = maxIndex;
                this.minIndex = minIndex;
                this.maxValue = maxValue;
                this.minValue = minValue;
            }
        }

        public PriceExtremesTask(TravelDestinationInfoFragment fragment, String currencyCode, PriceExtremesListener listener) {
            this.fragment = fragment;
            this.currencyCode = currencyCode;
            this.listener = listener;
        }

        @Override
        protected PriceExtremesTask.PriceExtremes doInBackground(TravelCostsService.TravelCosts... params) {
            result = params[0];

            List<Float> costs = result.costs;

            if (costs.size() > 0) {
                int minIndex = -1;
                float minValue = Float.MAX_VALUE;

                // Strict comparisons keep the first of tied values: for costs 10, 30, 5, 30 the
                // minimum is index 2 (5) and the maximum index 1 (30).
                for (int i = 0; i < costs.size(); i++) {
                    if (costs.get(i) < minValue) {
                        minValue = costs.get(i);
                        minIndex = i;
                    }
                }

                int maxIndex = -1;
                float maxValue = -Float.MAX_VALUE;

                for (int i = 0; i < costs.size(); i++) {
                    if (costs.get(i) > maxValue) {
                        maxValue = costs.get(i);
                        maxIndex = i;
                    }
                }

                return new PriceExtremes(costs, maxIndex, minIndex, maxValue, minValue);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(PriceExtremes result) {
            super.onPostExecute(result);

            // Results for a screen whose activity has gone are dropped.
            if (!AppUtils.isActivityAlive(fragment.getActivity())) return;

            if (result != null) {
                // itemNames is indexed like costs, so the same index names the item.
                String htmlMax = "Highest Priced Item: <b>" + this.result.itemNames.get(result.maxIndex) + " (" + ViewUtils2.formatPrice(result.maxValue, currencyCode) + ")</b>";
                fragment.tvHighestPricedItem.setText(Html.fromHtml(htmlMax));

                String htmlMin = "Lowest Priced Item: <b>" + this.result.itemNames.get(result.minIndex) + " (" + ViewUtils2.formatPrice(result.minValue, currencyCode) + ")</b>";
                fragment.tvLowestPricedItem.setText(Html.fromHtml(htmlMin));

                fragment.tvHighestPricedItem.setVisibility(View.VISIBLE);
                fragment.tvLowestPricedItem.setVisibility(View.VISIBLE);

                listener.onExtremesReady(result.costs, result.maxIndex);
            } else {
                fragment.tvHighestPricedItem.setVisibility(View.GONE);
                fragment.tvLowestPricedItem.setVisibility(View.GONE);

                listener.onExtremesReady(null, -1);
            }
        }
    }

    /**
     * Fetches costs for the given spinner index and renders the pie chart, sorted table, extremes
     * and horizontal list. source only appears in the log, to tell which caller asked. The
     * progress bar is shown and the chart hidden before the request; renderCosts swaps them back.
     */
    final void loadTravelCosts(int selectedIndex, String source) {
        timber.log.Timber.d("SOURCE : %s", source);
        pbTravelCosts.setVisibility(View.VISIBLE);
        costsPieChart.setVisibility(View.GONE);

        // Spinner index 1 (Mid-Range) becomes style 2.
        int spendingStyle = selectedIndex + 1; //spending styles are 1-based i.e. 1-3

        if (costsService == null) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Unable to update Travel Costs information");
            return;
        }

        costsService.fetchCosts(countryCode, spendingStyle, new TravelCostsService.Callback() {
            @Override
            public void onSuccess(TravelCostsService.TravelCosts result) {
                if (!AppUtils.isActivityAlive(getActivity())) return;
                // The result is handled on the UI thread; the liveness check before it keeps
                // getActivity from being null here.
                getActivity().runOnUiThread(() -> onCostsLoaded(result));
            }

            @Override
            public void onFailure(String message) {
                showCostsError();
            }

            private void onCostsLoaded(TravelCostsService.TravelCosts result) {
                tvBudgetYourTripCredit.setOnClickListener(view -> openCostsSource(result, view));
                rvCosts.setVisibility(View.VISIBLE);
                // Costs count as loaded from here, so a pending scroll to them runs before the
                // charts are drawn.
                costsLoaded = true;
                if (costsScrollPending) {
                    scrollToSection("costs");
                }

                // process the result in a background task
                new PriceExtremesTask(TravelDestinationInfoFragment.this, currencyCode, (costs, maxIndex) -> renderCosts(result, costs, maxIndex))
                        .execute(result);
            }

            private void openCostsSource(TravelCostsService.TravelCosts result, View view) {
                AppUtils.openInBrowser(requireContext(), result.sourceUrl);
            }

            private void renderCosts(TravelCostsService.TravelCosts result, List<Float> costs, int maxIndex) {
                costsPieChart.clear();

                // An empty result arrives as null from PriceExtremesTask; an empty list still lets
                // the chart and adapter be built, while the -1 index skips the table.
                if (costs == null) {
                    costs = new ArrayList<>();
                }

                showCostsChart(costs, result.itemNames, maxIndex, currencyCode);

                // This intro animation plays on every costs load, apart from the scroll-triggered
                // one.
                costsPieChart.animateY(1400, Easing.EaseInOutQuart);
                costsPieChart.spin(2000, 0, 200, Easing.EaseInOutQuart);

                // budgetMultiplier may still be null here; CurrencyRateCallback sets the rate on
                // this adapter if it arrives later.
                costsAdapter = new TravelCostsItemAdapter(getHostActivity(),
                        destination.placeName,
                        result.itemNames, costs, currencyCode, budgetMultiplier);
                rvCosts.setAdapter(costsAdapter);

                pbTravelCosts.setVisibility(View.GONE);
                costsPieChart.setVisibility(View.VISIBLE);
            }

            // Failure disables the style selector and hides the list, leaving the chart's no-data
            // text.
            private void showCostsError() {
                costsPieChart.setNoDataText("Unable to retrieve travel costs data");
                spSpendingStyle.setEnabled(false);
                rvCosts.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the About text with a transition, links the Wikipedia button to the page id and
     * removes the shimmer.
     */
    private void showDescription(String result, TravelDestinationActivity activity, String id) {
        TransitionManager.beginDelayedTransition(rootView);

        tvDescription.setText(Html.fromHtml(result));
        ll_about.setVisibility(View.VISIBLE);

        tvWikipediaLink.setOnClickListener(view -> openWikipedia(activity, id, view));

        descriptionShimmer.showOriginal();
    }

    /**
     * Opens the article by its numeric page id.
     */
    private static void openWikipedia(TravelDestinationActivity context, String pageId, View v) {
        AppUtils.openInBrowser(context, "https://en.wikipedia.org/?curid=" + pageId);
    }

    public String getCountryName() {
        return countryName;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Nulling the handler lets startTimeUpdates create a fresh one in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (handler != null) {
            // cancel the pending time updates
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimeUpdates();
    }

    /**
     * Saves the current location, which may have been resolved after launch, under the same keys
     * onCreateView reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("travelDestination", destination);
        outState.putParcelable("location", location);
        super.onSaveInstanceState(outState);
    }

   /**
    * Requests made before the view is bound are parked in pendingSection for onCreateView; after
    * that they are posted to the scroll view so the section check runs after pending layout.
    */
   public  void scrollToSection(String section) {
        if (scrollView == null) {
            pendingSection = section;
            return;
        }
        scrollView.post(() -> handlePendingSection(section));
    }

    private void scrollToWeather() {
        GroupUtils.scrollToView(scrollView, ll_weather);
    }

    private void scrollToCosts() {
        GroupUtils.scrollToView(scrollView, ll_costs);
    }

    /**
     * Scrolls now when the section is loaded, otherwise sets its pending flag so the load path
     * calls scrollToSection again. Only "weather" and "costs" are recognized, and pendingSection
     * is cleared either way.
     */
    private void handlePendingSection(String section) {
        switch (section) {
            case "weather":
                if (weatherLoaded) {
                    ll_weather.post(this::scrollToWeather);
                    weatherScrollPending = false;
                } else {
                    weatherScrollPending = true;
                }
                break;

            case "costs":
                if (costsLoaded) {
                    ll_costs.post(this::scrollToCosts);
                    costsScrollPending = false;
                } else {
                    costsScrollPending = true;
                }
                break;
            default:
                // ignore unknown sections
                break;
        }

        pendingSection = null;
    }

    /**
     * Bundles the launch data and location under the keys that onCreateView and
     * onSaveInstanceState use.
     */
    public static TravelDestinationInfoFragment newInstance(TravelDestinationsItemAdapter.DestinationLaunchData travelDestLaunchData, LatLng location) {
        TravelDestinationInfoFragment fragment = new TravelDestinationInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("travelDestination", travelDestLaunchData);
        args.putParcelable("location", location);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Chart marker built from the custom marker layout; the rainfall and temperature charts each
     * pass their month formatter and unit.
     */
    public static class CostMarkerView extends MarkerView {

        private final TextView contentView;
        private final f6.d_2 valueFormatter;
        private final String unit;

        public CostMarkerView (Context context, f6.d_2 valueFormatter, String unit){
            super(context, R.layout.custom_marker_view);
            GroupUtils.applyFont(this);
            this.valueFormatter = valueFormatter;
            contentView = (TextView) findViewById(R.id.tvContent);
            this.unit = unit;
        }

        // Callbacks every time the MarkerView is redrawn, can be used to update the content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            String label = valueFormatter.a(e.getX(), null);
            contentView.setText(Html.fromHtml(label + ": <b>" + e.getY() + unit + "</b>"));
            super.refreshContent(e, highlight);
        }

        /**
         * Shifts left by half the width and up by the full height, so the marker sits centered
         * above the touched point.
         */
        @Override
        public MPPointF getOffset() {
            // set the offset for where the marker should be drawn on the chart
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }
    }
}
