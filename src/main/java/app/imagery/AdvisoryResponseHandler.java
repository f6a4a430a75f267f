/*
 * Parses the advisory service's JSON reply for one country and reports either the resulting
 * AdvisoryData or a failure message to the RiskCallback.
 */
package app.imagery;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import org.joda.time.format.DateTimeFormat;

class AdvisoryResponseHandler implements JsonHttpClient.JsonObjectCallback {
    final CountryRisk.RiskCallback callback;
    final String countryCode;

    AdvisoryResponseHandler(CountryRisk.RiskCallback callback, String countryCode) {
        this.callback = callback;
        this.countryCode = countryCode;
    }

    @Override
    public void onFailure(String message, int code) {
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // The body-level status in api_status.reply.code must be 200; any other value becomes
            // a failure quoting that code before the data section is read.
            JSONObject apiStatus = response.getJSONObject("api_status");
            JSONObject reply = apiStatus.getJSONObject("reply");
            if (reply.getInt("code") != 200) {
                callback.onFailure("Service returned with an error code: " + reply.getInt("code"));
                return;
            }

            JSONObject data = response.getJSONObject("data");
            // Missing data, country or advisory objects, or any missing field below, raise
            // JSONException and end in onFailure with the parser's message.
            JSONObject countryData = data.getJSONObject(countryCode);

            JSONObject advisory = countryData.getJSONObject("advisory");
            // The timestamp is read with the pattern yyyy-MM-dd HH:mm:ss in the default time zone
            // and kept as epoch milliseconds.
            long updated = DateTime.parse(advisory.getString("updated"), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).getMillis();

            String continent = countryData.getString("continent");

            double score = advisory.getDouble("score");
            int sourcesActive = advisory.getInt("sources_active");
            String message = advisory.getString("message");
            String source = advisory.getString("source");

            AdvisoryFetcher.AdvisoryData advisoryData = new AdvisoryFetcher.AdvisoryData(continent, score, sourcesActive, message, updated, source);
            callback.onTravelAdvisory(advisoryData);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }
}
