/*
 * Looks up the time zone at a map coordinate on a background thread and wraps the answer for
 * formatting local time. fetchTimezone builds a Google Maps Time Zone API request for the current
 * moment and hands the reply to TimezoneResponseHandler. That handler builds a TimezoneInfo and
 * reports through TimezoneCallback.
 */
package app.imagery;


import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public abstract class TimezoneFetcher {

    public static void fetchTimezone(final LatLng latLng, final TimezoneCallback callback) {
        // One executor is made per call; calling shutdown right after execute lets the single task
        // finish before the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Current time in seconds
                long t = DateTime.now().getMillis() / 1000;

                // Create timezone api url with loc and time
                String tzUrl = "https://maps.googleapis.com/maps/api/timezone/json?location=" +
                        latLng.latitude + "," + latLng.longitude +
                        "&timestamp=" + t + "&key=" + ServiceSettings.ApiKeys.mapsApiKey;
                // The seconds timestamp in the URL decides which daylight-saving offset the
                // service reports for that location.
                new JsonHttpClient.RequestBuilder(tzUrl)
                        .build()
                        .getJsonObject(new TimezoneResponseHandler(callback));
            }
        });
        executor.shutdown();
    }

    public static class TimezoneInfo {

        private int dstOffset;
        private int rawOffset;
        private String timeZoneId;
        private String timeZoneName;
        private SimpleDateFormat dateFormat;

        public TimezoneInfo(int dstOffset, int rawOffset, String timeZoneId, String timeZoneName) {
            this.dstOffset = dstOffset;
            this.rawOffset = rawOffset;
            this.timeZoneId = timeZoneId;
            this.timeZoneName = timeZoneName;

            // Create date format reg TZ of lat/long
            dateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            // An unknown zone id makes TimeZone.getTimeZone fall back to GMT, so formatNow then
            // prints GMT time.
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        /**
         * Uses the pattern set in the constructor, so the month appears as an abbreviated name in
         * the default locale.
         */
        public String formatNow() {
            return dateFormat.format(new Date());
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }
    }

    public interface TimezoneCallback {
        void onSuccess(TimezoneInfo timezoneInfo);

        void onFailure(String message);
    }

}
