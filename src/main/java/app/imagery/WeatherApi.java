/*
 * Gets daily weather for a coordinate from the Open-Meteo forecast endpoint and turns it into
 * WeatherSnapshot objects. request builds the query for five daily variables in UTC, and parse
 * turns the parallel daily arrays into one snapshot per day. fetchForecast ties the two to a
 * callback, and fetchCurrentWeather wraps it and keeps only the first day. WeatherSnapshot formats
 * its values for display and maps the WMO code to a word and an icon.
 */
package app.imagery;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weather at a place from the Open-Meteo forecast service (no key): the next days' forecast, or
 * today's weather. Temperatures are in degrees Celsius, precipitation in mm, wind in km/h.
 */
public abstract class WeatherApi {
    static final String API = "https://api.open-meteo.com/v1/forecast";

    public interface WeatherCallback<T> {
        void onSuccess(T result);

        void onFailure(String reason);
    }

    /** One day's weather. */
    public static class WeatherSnapshot {
        public final long date;
        public final double tempMax, tempMin, precipitation, windSpeed;
        public final int weatherCode;
        /** The weather in a word, by the same groups of WMO codes as the icon. */
        public final String description;

        public WeatherSnapshot(long date, double tempMax, double tempMin, int weatherCode, double precipitation, double windSpeed) {
            this.date = date;
            this.tempMax = tempMax;
            this.tempMin = tempMin;
            this.weatherCode = weatherCode;
            this.precipitation = precipitation;
            this.windSpeed = windSpeed;
            // Same thresholds and order as iconResId, so the word and the icon agree; change both
            // together. Code 3 gives Cloudy, 61 Rain, 73 and 85 Snow, 95 Storm, and codes 49 to 94
            // outside the snow ones fall through to Rain.
            this.description = weatherCode <= 1 ? "Clear" : weatherCode <= 48 ? "Cloudy" : weatherCode >= 95 ? "Storm"
                    : (weatherCode >= 71 && weatherCode <= 77) || weatherCode == 85 || weatherCode == 86 ? "Snow" : "Rain";
        }

        /** The icon for the WMO weather code: clear, clouds, rain, snow or storm. */
        public int iconResId() {
            if (weatherCode <= 1) return R.drawable.weather_clear;
            if (weatherCode <= 48) return R.drawable.weather_cloudy;
            if (weatherCode >= 95) return R.drawable.weather_storm;
            if ((weatherCode >= 71 && weatherCode <= 77) || weatherCode == 85 || weatherCode == 86) return R.drawable.weather_snow;
            return R.drawable.weather_rain;
        }

        /** The day's high, bold, then its low: HTML. */
        public String formattedTemp() {
            // Math.round rounds half up, so a max of 21.6 and a min of 12.4 give <b>22°</b> 12°.
            return "<b>" + Math.round(tempMax) + "°</b> " + Math.round(tempMin) + "°";
        }

        public String tempRangeText() {
            return Math.round(tempMin) + "° / " + Math.round(tempMax) + "°";
        }

        /** "Mon 14". */
        public String dateLabel() {
            SimpleDateFormat f = new SimpleDateFormat("EEE d", Locale.getDefault());
            // date holds midnight UTC from parse, so formatting in UTC keeps that calendar day; a
            // zone west of UTC would show the day before.
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.format(new Date(date));
        }

        public String precipitationText() {
            // Uses the default locale, so the decimal separator follows the device: 3.26 reads 3.3
            // mm in English.
            return String.format(Locale.getDefault(), "%.1f mm", precipitation);
        }

        public String windText() {
            return Math.round(windSpeed) + " km/h";
        }
    }

    static JsonHttpClient request(LatLng location) {
        // The daily list names the five arrays parse reads. Asking for timezone UTC makes the
        // service's day strings UTC days, which parse and dateLabel both read in UTC.
        return new JsonHttpClient.RequestBuilder(API)
                .addParam("latitude", String.valueOf(location.latitude))
                .addParam("longitude", String.valueOf(location.longitude))
                .addParam("daily", "weathercode,temperature_2m_max,temperature_2m_min,precipitation_sum,windspeed_10m_max")
                .addParam("timezone", "UTC")
                .build();
    }

    static List<WeatherSnapshot> parse(JSONObject json) throws JSONException {
        JSONObject daily = json.getJSONObject("daily");
        JSONArray time = daily.getJSONArray("time");
        JSONArray max = daily.getJSONArray("temperature_2m_max"), min = daily.getJSONArray("temperature_2m_min");
        JSONArray code = daily.getJSONArray("weathercode");
        // Precipitation and wind are optional: a missing array or entry counts as 0. The four
        // arrays above are required and throw when absent.
        JSONArray rain = daily.optJSONArray("precipitation_sum"), wind = daily.optJSONArray("windspeed_10m_max");
        // Local to the call and pinned to UTC, so each yyyy-MM-dd string becomes that day's
        // midnight in UTC.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<WeatherSnapshot> list = new ArrayList<>();
        // time drives the loop; if another required array is shorter, getDouble or getInt throws
        // and the whole forecast fails.
        for (int i = 0; i < time.length(); i++) {
            long date;
            try {
                date = day.parse(time.getString(i)).getTime();
            } catch (java.text.ParseException e) {
                // Rethrown as a JSONException so fetchForecast's single catch reports a bad date
                // as onFailure with this message.
                throw new JSONException("bad date " + time.getString(i));
            }
            list.add(new WeatherSnapshot(date, max.getDouble(i), min.getDouble(i), code.getInt(i),
                    rain == null ? 0 : rain.optDouble(i, 0), wind == null ? 0 : wind.optDouble(i, 0)));
        }
        return list;
    }

    /** The forecast of the next days, today first. */
    public static void fetchForecast(LatLng location, WeatherCallback<List<WeatherSnapshot>> callback) {
        request(location).getJsonObject(new JsonHttpClient.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    callback.onSuccess(parse(response));
                } catch (JSONException e) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String responseString, int statusCode) {
                callback.onFailure(responseString);
            }
        });
    }

    /** Today's weather. */
    public static void fetchCurrentWeather(LatLng location, WeatherCallback<WeatherSnapshot> callback) {
        fetchForecast(location, new WeatherCallback<List<WeatherSnapshot>>() {
            @Override
            public void onSuccess(List<WeatherSnapshot> days) {
                // Takes index 0, the first day in the service's order; an empty list becomes
                // onFailure instead of an index error.
                if (days.isEmpty()) callback.onFailure("no forecast");
                else callback.onSuccess(days.get(0));
            }

            @Override
            public void onFailure(String reason) {
                callback.onFailure(reason);
            }
        });
    }
}
