/*
 * Builds a public-transport directions request from addresses, a date and a time, and reads the
 * trip summary back out of the model's reply. The builder collects the values, and build() hands
 * it to the constructor. The constructor fills the placeholders and passes the request text, a
 * required-ending instruction and a model identifier to AiRecommender. parseTripSummary relies on
 * that ending: it looks for the "Trip duration:" and "Number of stops:" lines, each closed by a
 * semicolon, that the request asks for.
 */
package app.ai;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectionsGuide extends AiRecommender {

    public DirectionsGuide(DirectionsRequestBuilder builder) {
        // All four builder values must be set before build(), because String.replace throws
        // NullPointerException when the replacement is null. Values are inserted verbatim in the
        // order shown, so an address that itself contains %DATE% or %TIME% would be replaced by a
        // later call.
        super (("Assume my current location at %CURRENT_ADDRESS% on %DATE% at %TIME%." +
                " I'm using public transportation to get around. Provide the directions to %DESTINATION_ADDRESS%." +
                " Where tickets are required, provide information on where to buy them." +
                " Conclude the guide by stating (in short) the overall trip duration (starting it with 'Trip duration:' and end the line with a semicolon)" +
                " and total number of stops (starting it with 'Number of stops:' and end the line with a semicolon).")
                        .replace("%CURRENT_ADDRESS%", builder.getCurrentAddress())
                        .replace("%DESTINATION_ADDRESS%", builder.getDestinationAddress())
                        .replace("%DATE%", builder.getDate())
                        .replace("%TIME%", builder.getTime()),
                "Emoticons can be used in-text where appropriate. The output MUST strictly end in the following format:\n" +
                "Trip duration: <trip duration>;\n" +
                "Number of stops: <number of stops>;",
                "gemini-2.5-flash");

        // Runs after the base constructor and extends the inherited prompt field; the added
        // sentence follows the closing full stop with no space between them.
        if (builder.isUseRideSharing()) {
            prompt = prompt + "Include ride-sharing alternatives where applicable in your response.";
        }
    }

    /**
     * Mutable holder whose setters return the builder so calls can be chained; useRideSharing
     * defaults to false.
     */
    public static class DirectionsRequestBuilder {
        private String currentAddress;
        private String destinationAddress;
        private String date;
        private String time;

        private boolean useRideSharing;

        public DirectionsGuide build() {
            return new DirectionsGuide(this);
        }

        public String getCurrentAddress() {
            return currentAddress;
        }

        public String getDate() {
            return date;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public boolean isUseRideSharing() {
            return useRideSharing;
        }

        public String getTime() {
            return time;
        }

        public DirectionsRequestBuilder setCurrentAddress(String address) {
            this.currentAddress = address;
            return this;
        }

        public DirectionsRequestBuilder setDate(String date) {
            this.date = date;
            return this;
        }

        public DirectionsRequestBuilder setDestinationAddress(String address) {
            this.destinationAddress = address;
            return this;
        }

        public DirectionsRequestBuilder setUseRideSharing(boolean useRideSharing) {
            this.useRideSharing = useRideSharing;
            return this;
        }

        public DirectionsRequestBuilder setTime(String time) {
            this.time = time;
            return this;
        }
    }

    public static class TripSummary {
        private final String tripDuration;
        private final String numberOfStops;

        public TripSummary (String tripDuration, String stops) {
            this.tripDuration = tripDuration;
            this.numberOfStops = stops;
        }

        public String getNumberOfStops() {
            return numberOfStops;
        }

        public String getTripDuration() {
            return tripDuration;
        }
    }

    /**
     * Takes the first match of each label; [^;]+ captures everything up to the next semicolon, and
     * the single group is read through groupCount(). A missing label leaves "N/A", and text must
     * not be null. Example: "<strong>Trip duration:</strong> 45 min;" matches with \s* empty and
     * captures "</strong> 45 min". Stripping the tag leaves " 45 min", leading space included.
     */
    public static TripSummary parseTripSummary(String text) {
        String tripDuration = "N/A";
        String numStops = "N/A";

        Pattern durationPattern = Pattern.compile("Trip duration:\\s*([^;]+);");
        Matcher durationMatcher = durationPattern.matcher(text);
        if (durationMatcher.find()) {
            tripDuration = durationMatcher.group(durationMatcher.groupCount()).replace("</strong>", "");
        }

        // Look for "Number of stops: ...;"
        Pattern stopsPattern = Pattern.compile("Number of stops:\\s*([^;]+);");
        Matcher stopsMatcher = stopsPattern.matcher(text);
        if (stopsMatcher.find()) {
            numStops = stopsMatcher.group(stopsMatcher.groupCount()).replace("</strong>", "");
        }

        // Return the result in a structured object
        return new TripSummary(tripDuration, numStops);
    }

}
