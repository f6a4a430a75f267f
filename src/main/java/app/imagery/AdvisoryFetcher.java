/*
 * Fetches a country's travel advisory on a background thread and exposes the parsed result as a
 * CountryRisk. fetchAdvisory starts a one-off executor that issues a JSON request and hands the
 * reply to AdvisoryResponseHandler. That handler parses the reply into AdvisoryData and reports
 * through the caller's RiskCallback. AdvisoryData turns the numeric score into a label, an icon
 * resource and a pair of colors using descending score thresholds.
 */
package app.imagery;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdvisoryFetcher {

    public static void fetchAdvisory(final String countryEmbedCode, final CountryRisk.RiskCallback callback) {
        // A new single-thread executor is made for each call; the shutdown below still lets the
        // queued task run to completion and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The handler looks up the country under the upper-cased code, while the request
                // uses the code as passed, so de is requested as de and read back from the DE
                // entry.
                String countryCode = countryEmbedCode.toUpperCase();
                String advisoryURL = "https://www.travel-advisory.info/api?countrycode=" + countryEmbedCode;

                new JsonHttpClient.RequestBuilder(advisoryURL)
                        .build()
                        .getJsonObject(new AdvisoryResponseHandler(callback, countryCode));
            }
        });

        executor.shutdown();
    }

    public static class AdvisoryData extends CountryRisk {
        private final String continent;
        private final double score;
        private final int sourcesActive;
        private final String message;
        private final long updatedTime;
        private final String source;

        public AdvisoryData(String continent, double score, int sourcesActive, String message, long updatedTime, String source) {
            this.continent = continent;
            this.score = score;
            this.sourcesActive = sourcesActive;
            this.message = message;
            this.updatedTime = updatedTime;
            this.source = source;
        }

        @Override
        public double getScore() {
            return score;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getSource() {
            return source;
        }

        @Override
        public int getSourceCount() {
            return sourcesActive;
        }

        @Override
        public String getRiskLabel() {
            // Bands are checked from the top: 4.5 and up, 3.5 up to 4.5, 2.5 up to 3.5, and
            // everything below. A score of 3.7 yields RISK_LABELS[2].
            if (score >= 4.5) {
                return RISK_LABELS[3];
            } else if (score >= 3.5) {
                return RISK_LABELS[2];
            } else if (score >= 2.5) {
                return RISK_LABELS[1];
            } else {
                return RISK_LABELS[0];
            }
        }

        @Override
        public int getLevel() {
            // Drawable resource ids per risk level
            if (score >= 4.5) {
                return 2131231527;
            } else if (score >= 3.5) {
                return 2131231565;
            } else if (score >= 2.5) {
                return 2131231566;
            } else if (score >= 1.0) {
                return 2131231563;
            } else {
                return 2131231564;
            }
        }

        @Override
        public int[] getColors(Context context) {
            // Color resource ids per risk level
            if (score >= 4.5) {
                // Each band resolves two colors through ContextCompat.getColor with the caller's
                // context.
                return new int[]{ContextCompat.getColor(context, 2131101113), ContextCompat.getColor(context, 2131101118)};
            } else if (score >= 3.5) {
                return new int[]{ContextCompat.getColor(context, 2131101142), ContextCompat.getColor(context, 2131101150)};
            } else if (score >= 2.5) {
                return new int[]{ContextCompat.getColor(context, 2131100887), ContextCompat.getColor(context, 2131100895)};
            } else {
                return new int[]{ContextCompat.getColor(context, 2131100978), ContextCompat.getColor(context, 2131100986)};
            }
        }
    }


}
