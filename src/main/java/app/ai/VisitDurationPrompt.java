/*
 * Asks the model for the visit duration, queueing times and busiest days of a place in a given
 * month, and caches the JSON answer per location. The constructor fills the month into both the
 * question and the JSON output instruction and requests "application/json". fetch runs
 * AiRecommender.generateText, writes "month;json" to the cache file and parses the JSON into a
 * VisitDurationInfo. loadCached reads that file back, parses it the same way and uses the file
 * time as the timestamp.
 */
package app.ai;

import app.util.TimeFormatter;
import util.TripFileIo;

import android.content.Context;

import java.io.File;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class VisitDurationPrompt extends AiRecommender {
    /**
     * Kept so the month can be stored with the cached answer and set on the result.
     */
    private final String month;

    public VisitDurationPrompt(String place, String city, String month) {
        // Place, city and month replace their placeholders before the base constructor sees the
        // text; a null value makes replace throw.
        super("What is the typical visit duration for '%PLACE%' (%LOCATION%), busiest days and queuing times during the month of %MONTH%?"
                .replace("%PLACE%", place).replace("%LOCATION%", city).replace("%MONTH%", month),
        "gemini-2.5-flash", "Create a single object json data structure with keys 'visitDuration', 'queueingTimes', 'busiestDays' and " +
                "'additionalDetails' as strings. Use of html (no p tags) and emoticons is allowed for the values of " +
                "'visitDuration', 'queueingTimes', 'busiestDays' and 'additionalDetails'. additionalDetails text must include additional details regarding the typical visit duration and queuing times which" +
                " must be taken in consideration during the month of %MONTH%. Provide short and quantifiable responses in visitDuration and queueingTimes where applicable."
                        .replace("%MONTH%", month), 1F, "application/json");

        this.month = month;
    }

    public void fetch(Context context, String location, VisitDurationCallback callback) {
        super.generateText(new TextCallback(){
            @Override
            public void onSuccess(String completeGeneratedText) {
                if (completeGeneratedText == null) {
                    // A null reply is reported as failure code 1, and nothing is cached.
                    callback.onFailure(1);
                } else {
                    // The month goes in front, followed by ';', so the cache records which month
                    // the answer is for: month "July" and reply "{...}" give "July;{...}".
                    String fullData = getMonth()+";"+completeGeneratedText;
                    TripFileIo.writeTextFile(new File(GuideFiles.getSubdirectory(context, "ai-places-info"), location + "_visit_duration.txt"), fullData);
                    // A null timestamp makes VisitDurationInfo use the current time. A reply that
                    // is not the expected JSON still reaches onSuccess with "N/A" values, and it
                    // has already been cached.
                    VisitDurationInfo info = parseVisitDuration(completeGeneratedText, null);
                    info.setMonth(getMonth());
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(int error) {
                callback.onFailure(error);
            }
        });
    }

    private String getMonth() {
        return month;
    }

    private static VisitDurationInfo parseVisitDuration(String completeGeneratedText, Long lastModified) {
        return parseVisitInfo(completeGeneratedText, lastModified);
    }

    public static VisitDurationInfo loadCached(Context context, String location) {
        File f = new File(GuideFiles.getSubdirectory(context, "ai-places-info"), location + "_visit_duration.txt");
        String fullData = TripFileIo.readFileText(f);
        // A null read result gives null, so the caller has to fetch instead.
        if (fullData == null) {
            return null;
        }

        // Splits at the first ';', so the JSON may contain ';' but the month may not. For a file
        // with no ';', indexOf returns -1 and substring throws.
        String month = fullData.substring(0, fullData.indexOf(";"));
        String json = fullData.substring(fullData.indexOf(";")+1);
        // The file's modification time becomes the info's timestamp, and the stored month is kept.
        VisitDurationInfo info = parseVisitInfo(json, f.lastModified());
        info.setMonth(month);
        return info;
    }

    /**
     * All four keys must be present. Any exception, from bad JSON or a missing key, gives an info
     * with "N/A" values and "Failed to parse response." that keeps the given timestamp.
     */
    private static VisitDurationInfo parseVisitInfo(String data, Long lastModified) {
        VisitDurationInfo info;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String visitDuration = jsonObject.getString("visitDuration");
            String queueingTimes = jsonObject.getString("queueingTimes");
            String busiestDays = jsonObject.getString("busiestDays");
            String additionalDetails = jsonObject.getString("additionalDetails");
            info = new VisitDurationInfo(visitDuration, queueingTimes, busiestDays, additionalDetails, lastModified);
        } catch (Exception e) {
            e.printStackTrace();
            info = new VisitDurationInfo("N/A", "N/A", "N/A", "Failed to parse response.", lastModified);
        }
        return info;
    }

    public interface VisitDurationCallback {
        void onSuccess(VisitDurationInfo info);
        void onFailure(int error);
    }

    /**
     * Display values for one place. month is set after construction and stays null until setMonth
     * is called.
     */
    public static class VisitDurationInfo {
        private final String visitDuration;
        private final String queueingTimes;
        private final String busiestDays;
        private final String additionalDetails;
        private String month;
        private final String timestamp;

        public VisitDurationInfo(String visitDuration, String queueingTimes, String busiestDays, String additionalDetails,
                                 Long timestamp) {
            // Line breaks are removed from every value, so "2 hours\n" is stored as "2 hours".
            this.visitDuration = visitDuration.replaceAll("\n", "");
            this.queueingTimes = queueingTimes.replaceAll("\n", "");
            this.busiestDays = busiestDays.replaceAll("\n", "");
            this.additionalDetails = additionalDetails.replaceAll("\n", "");
            // The timestamp is kept only as formatted text. Null means now, so fresh results show
            // the fetch time and cached ones show the file's modification time.
            this.timestamp = TimeFormatter.formatShortDateTime(timestamp == null ? DateTime.now().getMillis() : timestamp);
        }

        public String getVisitDuration() {
            return visitDuration;
        }

        public String getQueueingTimes() {
            return queueingTimes;
        }

        public String getBusiestDays() {
            return busiestDays;
        }

        public String getAdditionalDetails() {
            return additionalDetails;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonth() {
            return month;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
