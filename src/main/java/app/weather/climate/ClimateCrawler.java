/*
 * Produces rainfall and temperature chart data for a travel destination, by scraping climate web
 * pages or by reading bundled asset text files. crawl runs on a fresh single-thread executor: it
 * may first resolve a city from the country page, then parses the city page's lists into
 * MPAndroidChart bar and line data and reports through a CrawlCallback. RainfallLoader and
 * TemperatureLoader do the same from assets and hold the Context only weakly. crawl and
 * TemperatureLoader share buildChartBundle, so their high and low series and average lines look
 * the same. Every callback runs on the background thread.
 */
package app.weather.climate;

import app.adapters.TravelDestinationAdapter;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.components.LimitLine;

import org.jsoup.Jsoup;
import app.imagery.ServiceSettings;

import app.util.FontUtils;

import org.jsoup.nodes.Element;

import app.logging.Logger;
import timber.log.Timber;

import android.content.Context;
import android.graphics.DashPathEffect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ClimateCrawler {
    /**
     * The destination being crawled; crawl reads its country and cityName. crawl's parameter, also
     * named callback, shadows this field, so the lambda reaches the destination only through
     * this.callback.
     */
    private final TravelDestinationAdapter.Destination callback;

    public ClimateCrawler(TravelDestinationAdapter.Destination callback) {
        this.callback = callback;
    }

    /**
     * Styles the high series, builds the low series, and makes dashed limit lines (dash 14, gap 4,
     * phase 0) at the given overall averages. The limit lines are not part of the LineData; the
     * bundle carries them beside it. The high series is added first, so it is data set 0.
     */
    public static ChartBundle buildChartBundle(
            ArrayList highTemps, ArrayList lowTemps,
            float overallHighAvg, float overallLowAvg) {
        LineDataSet highTempChart = new LineDataSet(highTemps, "Avg. High Temp.");
        highTempChart.setColor(0xFFFF552A);
        highTempChart.setFillColor(0xFFFF7F55);
        highTempChart.setFillAlpha(120);
        highTempChart.setLineWidth(3.0F);
        highTempChart.setDrawCircles(false);
        highTempChart.setDrawFilled(true);
        highTempChart.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LimitLine highLine = new LimitLine(overallHighAvg, "Overall Avg. High Temp.");
        highLine.setLineWidth(1.0f);
        highLine.enableDashedLine(14f, 4f, 0f);
        highLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        highLine.setLineColor(0xFFFF2A00);
        highLine.setTextSize(10f);
        highLine.setTypeface(FontUtils.getRegularTypeface());

        LineDataSet lowTempChart = buildLowTemperatureChart(lowTemps);
        LimitLine lowLine = new LimitLine(overallLowAvg, "Overall Avg. Low Temp.");
        lowLine.setLineWidth(1.0f);
        lowLine.enableDashedLine(14f, 4f, 0f);
        lowLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        lowLine.setLineColor(0xFF2A7FFF);
        lowLine.setTextSize(10f);
        lowLine.setTypeface(FontUtils.getRegularTypeface());

        ArrayList dataSets = new ArrayList();
        dataSets.add(highTempChart);
        dataSets.add(lowTempChart);

        LineData combinedChart = new LineData(dataSets);
        combinedChart.setValueTypeface(FontUtils.getRegularTypeface());
        combinedChart.setValueTextSize(10f);

        return new ChartBundle(highLine, lowLine, combinedChart);
    }

    /**
     * Each call starts its own single-thread executor; shutdown right after execute lets the
     * queued task finish and the thread then end. Every exception, including a null from any
     * selectFirst, turns into onFailure. If onSuccess itself throws, onFailure follows too, so a
     * caller can receive both.
     */
    public void crawl(CrawlCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            final String country = this.callback.country.toLowerCase(Locale.ROOT);
            final String city = this.callback.cityName.toLowerCase(Locale.ROOT);

            CrawlResult result = null;
            try {
                String finalCity = city;

                // When the city name equals the country name, the country page is fetched first.
                // The city becomes the last path segment of the first link in the list after the
                // most-visited heading. Example: an href ending in /paris gives paris.
                if (country.equals(finalCity)) {
                    String url = "https://www.weather-atlas.com/en/" + country;
                    Timber.d("Requesting... %s", url);
                    Timber.d("Country and city are the same. Acquiring weather data for most visited city: %s", finalCity);
                    Element root = Jsoup.connect(ServiceSettings.url(url)).get();

                    Element links = root
                            .selectFirst("h4#most_visited")
                            .parent()
                            .parent()
                            .selectFirst("ul");

                    String href = links.children().first().select("a").attr("href");
                    finalCity = href.substring(href.lastIndexOf('/') + 1);
                }

                // Spaces become hyphens in the city part. Both names were lowercased with
                // Locale.ROOT, so the URL does not depend on the device locale.
                String url = "https://www.weather-atlas.com/en/" + country + "/" + finalCity.replace(' ', '-') + "-climate";
                Element root = Jsoup.connect(ServiceSettings.url(url)).get();
                Timber.d("Requesting... %s", url);

                // Compute rainfall chart data.
                {
                    // All ul lists under the rainfall chart's parent are concatenated, and each li
                    // gives one bar. Its span text, with "mm" removed, must parse as a float or
                    // the whole crawl fails.
                    ArrayList uls = root.selectFirst("div#chart_03").parent().select("ul");
                    ArrayList chartData = new ArrayList();
                    float max = 0;
                    float min = 9999;
                    int maxIndex = 0;
                    int minIndex = 0;
                    for (Object e : uls) {
                        Element ul = (Element) e;
                        ArrayList days = ul.children();
                        for (Object d : days) {
                            Element day = (Element) d;
                            Element span = day.selectFirst("span");
                            String value = span.text();
                            value = value.replace("mm", "");

                            float fv = Float.parseFloat(value);
                            // The index is taken before the entry is appended, so size()+1 is the
                            // 1-based x of this bar. Strict comparisons keep the first position on
                            // ties, and maxIndex stays 0 unless some value exceeds 0.
                            if (fv > max) {
                                maxIndex = chartData.size() + 1;
                                max = fv;
                            }

                            if (fv < min) {
                                minIndex = chartData.size() + 1;
                                min = fv;
                            }

                            chartData.add(new BarEntry(chartData.size() + 1, fv));
                        }
                    }
                    BarDataSet set = new BarDataSet(chartData, "Rainfall Averages");

                    set.setColor(0xFF55AAFF);
                    set.setBarShadowColor(0xFFDCD5A9);

                    ArrayList<BarDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set);

                    BarData barData = new BarData(dataSets);
                    barData.setValueTextSize(10f);
                    barData.setBarWidth(0.9f);

                    // This rainfall-only result is replaced once temperatures are parsed. If that
                    // parsing throws, onFailure is sent and this result is never delivered.
                    result = new CrawlResult(
                            new CrawlResult.RainfallChartData(maxIndex, max, minIndex, min, barData),
                            null);
                }

                // Compute temperature chart data.
                {
                    // At least four ul lists are needed: lists 0 and 1 hold highs, and 2 and 3
                    // hold lows. Fewer lists throw an exception that ends in onFailure.
                    ArrayList uls = root.selectFirst("div#chart_01").parent().select("ul");
                    ArrayList highChartData = new ArrayList();
                    int highMaxIndex = 0;
                    float highMax = 0;
                    float highSum = 0;
                    float highAvg;
                    for (int i = 0; i < 2; i++) {
                        Element ul = (Element) uls.get(i);
                        ArrayList days = ul.children();
                        for (Object d : days) {
                            Element day = (Element) d;
                            Element span = day.selectFirst("span");
                            String value = span.text();
                            value = value.replace("°C", "");

                            float fv = Float.parseFloat(value);
                            if (fv > highMax) {
                                highMaxIndex = highChartData.size() + 1;
                                highMax = fv;
                            }

                            highSum += fv;

                            highChartData.add(new Entry(highChartData.size() + 1, fv));
                        }
                    }

                    // Example: highs 10, 20 and 30 give 60 / 3 = 20, which becomes the high
                    // average limit line.
                    highAvg = highSum / highChartData.size();

                    // Compute the low temperature chart data.
                    {
                        ArrayList lowChartData = new ArrayList();
                        int lowMinIndex = 0;
                        float lowMin = 9999;
                        float lowSum = 0;
                        float lowAvg;
                        for (int i = 2; i < 4; i++) {
                            Element ul = (Element) uls.get(i);
                            ArrayList days = ul.children();
                            for (Object d : days) {
                                Element day = (Element) d;
                                Element span = day.selectFirst("span");
                                String value = span.text();
                                value = value.replace("°C", "");

                                float iv = Float.parseFloat(value);
                                if (iv < lowMin) {
                                    lowMinIndex = lowChartData.size() + 1;
                                    lowMin = iv;
                                }

                                lowSum += iv;

                                lowChartData.add(new Entry(lowChartData.size() + 1, iv));
                            }
                        }

                        lowAvg = lowSum / lowChartData.size();

                        // The rainfall part of the earlier result is kept, and the temperature
                        // extremes with their 1-based positions are added beside the chart bundle.
                        result = new CrawlResult(
                                result.getRainfall(),
                                new CrawlResult.TemperatureChartData(
                                        highMax, lowMin, highMaxIndex, lowMinIndex,
                                        buildChartBundle(highChartData, lowChartData, highAvg, lowAvg)));
                    }
                }
            } catch (IOException e) {
                Timber.e(e);
                callback.onFailure();
                return;
            } catch (Exception e) {
                Timber.e(e);
                Timber.d("Crawling failed.");
                callback.onFailure();
                return;
            }

            try {
                callback.onSuccess(result);
            } catch (Exception e) {
                Timber.e(e);
                Timber.d("Crawling failed.");
                callback.onFailure();
            }
        });
        executor.shutdown();
    }

    /**
     * Styled like the high series in buildChartBundle, plus legend-form settings: line width 10, a
     * dash of 10 on and 5 off, and form size 15.
     */
    private static LineDataSet buildLowTemperatureChart(ArrayList lowTemps) {
        LineDataSet chart = new LineDataSet(lowTemps, "Avg. Low Temp.");
        chart.setColor(0xFF55AAFF);
        chart.setFillColor(0xFF7FD4FF);
        chart.setFillAlpha(120);
        chart.setLineWidth(3.0F);
        chart.setDrawCircles(false);
        chart.setDrawFilled(true);
        chart.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        chart.setFormLineWidth(10f);
        chart.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0));
        chart.setFormSize(15f);
        return chart;
    }

    /**
     * crawl delivers instances with both parts set; only its discarded intermediate instance has a
     * null temperature.
     */
    public static class CrawlResult {
        private final RainfallChartData rainfall;
        private final TemperatureChartData temperature;

        public CrawlResult(RainfallChartData rainfall, TemperatureChartData temperature) {
            this.rainfall = rainfall;
            this.temperature = temperature;
        }

        public RainfallChartData getRainfall() {
            return rainfall;
        }

        public TemperatureChartData getTemperature() {
            return temperature;
        }

        /**
         * The float extremes are widened to double. The indices are the 1-based x positions of the
         * extreme bars in chart.
         */
        public static class RainfallChartData {
            private final int maxIndex;
            private final double max;
            private final int minIndex;
            private final double min;
            private final BarData chart;

            public RainfallChartData(int maxIndex, double max, int minIndex, double min, BarData chart) {
                this.maxIndex = maxIndex;
                this.max = max;
                this.minIndex = minIndex;
                this.min = min;
                this.chart = chart;
            }

            public BarData getChart() {
                return chart;
            }

            public double getMin() {
                return min;
            }

            public int getMinIndex() {
                return minIndex;
            }

            public int getMaxIndex() {
                return maxIndex;
            }

            public double getMax() {
                return max;
            }
        }

        public static class TemperatureChartData {
            private final float max;
            private final float min;
            private final int maxIndex;
            private final int minIndex;
            private final ChartBundle chart;

            public TemperatureChartData(float max, float min, int maxIndex, int minIndex, ChartBundle chart) {
                this.max = max;
                this.min = min;
                this.maxIndex = maxIndex;
                this.minIndex = minIndex;
                this.chart = chart;
            }

            public float getMax() {
                return max;
            }

            public int getMaxIndex() {
                return maxIndex;
            }

            public float getMin() {
                return min;
            }

            public int getMinIndex() {
                return minIndex;
            }

            public ChartBundle getChart() {
                return chart;
            }
        }
    }

    /**
     * Pairs the two average limit lines with the line data they go with; the fields are public and
     * can be reassigned.
     */
    public static class ChartBundle {
        public LimitLine highChart;
        public LimitLine lowChart;
        public LineData combinedChart;

        public ChartBundle(LimitLine highChart, LimitLine lowChart, LineData combinedChart) {
            this.highChart = highChart;
            this.lowChart = lowChart;
            this.combinedChart = combinedChart;
        }
    }

    public interface CrawlCallback {
        void onSuccess(CrawlResult result);

        void onFailure();
    }

    /**
     * Reads rainfall from a bundled asset per country. The Context is held only weakly, so a
     * pending load does not keep it alive; if it is gone when the task runs, onFailure is
     * reported.
     */
    public static class RainfallLoader {
        private final WeakReference contextRef;
        private final RainfallCallback callback;
        private final AtomicInteger pendingLoads = new AtomicInteger(0);

        public RainfallLoader(Context context, RainfallCallback callback) {
            this.contextRef = new WeakReference(context);
            this.callback = callback;
        }

        public void load(String country) {
            pendingLoads.incrementAndGet();

            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                Context ctx = (Context) contextRef.get();

                boolean loaded = false;
                CrawlResult.RainfallChartData data = null;
                if (ctx != null) {
                    ArrayList chartData = new ArrayList();
                    int i = 1;
                    // The extremes start at 999 and -999, and both indices default to 1.
                    float min = 999;
                    int minIndex = 1;
                    float max = -999;
                    int maxIndex = 1;
                    BufferedReader in = null;
                    try {
                        in = new BufferedReader(new InputStreamReader(
                                ctx.getResources().getAssets().open("travel-info/climate-data/rainfall/" + country.toLowerCase(Locale.ROOT) + ".txt")));
                        String line;
                        while ((line = in.readLine()) != null) {
                            float value = Float.parseFloat(line);
                            chartData.add(new BarEntry(i, value));

                            if (min > value) {
                                min = value;
                                minIndex = i;
                            }

                            if (max < value) {
                                max = value;
                                maxIndex = i;
                            }

                            i++;
                        }

                        // Set only after the whole file is read, so an IOException part-way leaves
                        // it false and the partial data is dropped.
                        loaded = true;
                    } catch (IOException e) {
                        Timber.d("Failed to load rainfall data source; %s", e.getMessage());
                    } finally {
                        // The reader is closed on every path; a close failure is ignored, since
                        // reading has already ended.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }

                    if (loaded) {
                        BarDataSet set = new BarDataSet(chartData, "Rainfall Averages");
                        set.setColor(0xFF55AAFF);
                        set.setBarShadowColor(0xFFDCD5A9);

                        ArrayList<BarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(set);

                        BarData barData = new BarData(dataSets);
                        barData.setValueTextSize(10f);
                        barData.setBarWidth(0.9f);
                        data = new CrawlResult.RainfallChartData(maxIndex, max, minIndex, min, barData);
                    }
                }

                if (loaded) {
                    callback.onLoaded(data);
                } else {
                    callback.onFailure();
                }
            });
            executor.shutdown();
        }

        public interface RainfallCallback {
            void onLoaded(CrawlResult.RainfallChartData data);

            void onFailure();
        }
    }

    /**
     * Unlike RainfallLoader, the callback comes with each load, and failure is reported as
     * onLoaded(null), both when the Context is gone and when the asset cannot be read.
     */
    public static class TemperatureLoader {
        private final WeakReference contextRef;

        public TemperatureLoader(Context context) {
            this.contextRef = new WeakReference(context);
        }

        public void load(String country, TemperatureCallback callback) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                Context ctx = (Context) contextRef.get();
                if (ctx == null) {
                    callback.onLoaded(null);
                    return;
                }

                CrawlResult.TemperatureChartData temperatureChartData = null;
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(ctx.getResources().getAssets().open("travel-info/climate-data/temperature/" + country.toLowerCase(Locale.ROOT) + ".txt")))) {
                    ArrayList highTemperatureData = new ArrayList();
                    ArrayList lowTemperatureData = new ArrayList();
                    float highSum = 0;
                    int highMaxIndex = 1;
                    int lowMinIndex = 1;
                    // The extremes start at the float limits, so the first line always sets them,
                    // negative temperatures included.
                    float highMax = -Float.MAX_VALUE;
                    float lowMin = Float.MAX_VALUE;
                    float lowSum = 0;
                    int i = 1;

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The first value is always high temperature, and second the low.
                        String[] temperatures = line.split(",");

                        float highValue = Float.parseFloat(temperatures[0]);
                        float lowValue = Float.parseFloat(temperatures[1]);

                        highTemperatureData.add(new Entry(i, highValue));
                        lowTemperatureData.add(new Entry(i, lowValue));

                        highSum += highValue;
                        lowSum += lowValue;

                        if (highValue > highMax) {
                            highMax = highValue;
                            highMaxIndex = i;
                        }

                        if (lowValue < lowMin) {
                            lowMin = lowValue;
                            lowMinIndex = i;
                        }

                        i++;
                    }

                    // These averages feed the limit lines; an empty file divides 0 by 0 and gives
                    // NaN.
                    float highAvg = highSum / highTemperatureData.size();
                    float lowAvg = lowSum / lowTemperatureData.size();

                    temperatureChartData = new CrawlResult.TemperatureChartData(
                            highMax,
                            lowMin,
                            highMaxIndex,
                            lowMinIndex,
                            buildChartBundle(
                                    highTemperatureData,
                                    lowTemperatureData,
                                    highAvg,
                                    lowAvg));
                } catch (IOException e) {
                    // Only IOException is caught here; the data stays null and onLoaded(null)
                    // still follows.
                    e.printStackTrace();
                }

                callback.onLoaded(temperatureChartData);
            });
            executor.shutdown();
        }

        public interface TemperatureCallback {
            void onLoaded(CrawlResult.TemperatureChartData data);
        }
    }
}
