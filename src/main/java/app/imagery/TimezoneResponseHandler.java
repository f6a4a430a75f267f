/*
 * Turns the time zone service's JSON reply into a TimezoneInfo for the callback, or into a failure
 * message.
 */
package app.imagery;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

class TimezoneResponseHandler implements JsonHttpClient.JsonObjectCallback {
    final TimezoneFetcher.TimezoneCallback callback;

    TimezoneResponseHandler(TimezoneFetcher.TimezoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String message, int code) {
        // The transport message is only logged; the callback gets a fixed text and the code is
        // dropped.
        Timber.e("onFailure: %s", message);
        callback.onFailure("Failed to get timezone info");
    }

    @Override
    public void onSuccess(JSONObject response) {
        Timber.d("onSuccess: %s", response);
        try {
            // Only a status of exactly OK counts as success. Any other status is passed back in
            // the failure text, and a missing field ends in the parse failure message.
            if (response.getString("status").equals("OK")) {
                int dstOffset = response.getInt("dstOffset");
                int rawOffset = response.getInt("rawOffset");
                String timeZoneId = response.getString("timeZoneId");
                String timeZoneName = response.getString("timeZoneName");
                callback.onSuccess(new TimezoneFetcher.TimezoneInfo(dstOffset, rawOffset, timeZoneId, timeZoneName));
            } else {
                callback.onFailure("Failed to get timezone info. Error: " + response.getString("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure("Failed to parse timezone info");
        }
    }
}
