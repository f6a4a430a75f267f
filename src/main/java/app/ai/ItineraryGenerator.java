/*
 * Builds a natural-language travel-itinerary prompt from trip settings, streams a JSON answer from
 * a Firebase AI Gemini model, and parses that JSON into days, places and intro text. Callers fill
 * an ItineraryBuilder, call build(), then call generate(), which forwards each streamed text chunk
 * to an ItineraryCallback and finally hands over the concatenated text as an ItineraryResult. That
 * result holds only the raw text until parse() is called, and parse() fills the intro, the
 * recommendations and the Day list. A monthly usage counter is kept in preferences through
 * PrefsUtils, separately from generation. Each Day can also fetch a cover photo through
 * PhotoFetcher, falling back to a second location query.
 */
package app.ai;

import app.api.ApiModels.AiGetItineraryResponse;
import app.imagery.PhotoFetcher;
import app.travel.PrefsUtils;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.TimeFormatter;
import util.TripFileIo;
import app.logging.Logger;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.joda.time.format.DateTimeFormat;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.ai.FirebaseAI;
import com.google.firebase.ai.GenerativeModel;
import com.google.firebase.ai.java.GenerativeModelFutures;
import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.GenerationConfig;
import com.google.firebase.ai.type.GenerativeBackend;
import com.google.firebase.ai.type.RequestOptions;
import com.google.firebase.ai.type.TextPart;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItineraryGenerator {
    /**
     * Preference key under which the generated-itinerary counter is stored; all four counter
     * methods read or write only this key.
     */
    private static final String KEY_MONTHLY_COUNT = "ai_trip_itineraries_per_month";

    private final int tripStyle;
    private final int companionship;
    private final int transport;
    private final String countryOfOrigin;
    private final String country;
    private final String city;
    private final String accommodation;
    private final String travelDate;
    private final String arrivalTime;
    private final int numberOfDays;
    private final List<Integer> interests;
    private final String otherConsiderations;

    // === Incrementing / Decrementing monthlyCount ===
    public static void incrementMonthlyCount() {
        // Reads the stored value and writes it back plus one, so two updates that run at the same
        // moment can both read the same old value.
        PrefsUtils.saveInt(KEY_MONTHLY_COUNT, getMonthlyCount() + 1);
    }

    public static void decrementMonthlyCount() {
        PrefsUtils.saveInt(KEY_MONTHLY_COUNT, getMonthlyCount() - 1);
    }

    // === Getting / Resetting monthlyCount ===
    public static int getMonthlyCount() {
        // Returns 0 when nothing has been saved yet, so the first increment stores 1.
        return PrefsUtils.getInt(KEY_MONTHLY_COUNT, 0);
    }

    public static void resetMonthlyCount() {
        PrefsUtils.saveInt(KEY_MONTHLY_COUNT, 0);
    }


    // === Conversion methods for the various int values of the fields above ===
    public static String companionshipName(int companionship) {
        // Codes 1 to 4 map to group types; any other value, including 0 and negative numbers,
        // falls through to "solo".
        if (companionship == 1) {
            return "couple";
        } else if (companionship == 2) {
            return "family";
        } else if (companionship == 3) {
            return "friends";
        } else if (companionship == 4) {
            return "family and friends";
        }
        return "solo";
    }

    public static String transportName(int transport) {
        // Only codes 1 to 3 have a name; 0, 4 and anything else give an empty string, which is why
        // buildPrompt handles 0 and 4 before calling this.
        if (transport == 1) {
            return "public transport";
        } else if (transport == 2) {
            return "ride sharing";
        } else if (transport == 3) {
            return "car rental";
        } else {
            return "";
        }
    }

    public static String styleName(int style) {
        // Codes 1 to 8 map to style words; buildPrompt compares the code with 8 to add the
        // road-trip starting-point note, and any unknown code gives an empty string.
        return switch (style) {
            case 1 -> "cultural";
            case 2 -> "adventurous";
            case 3 -> "leisure";
            case 4 -> "nature-and-wildlife";
            case 5 -> "business";
            case 6 -> "luxurious";
            case 7 -> "budget";
            case 8 -> "road trip";
            default -> "";
        };
    }

    public static DateTime parseDate(String date) {
        // Strips English ordinal suffixes that follow digits, so "21st" becomes "21" and the
        // day-of-month pattern "d" can parse it.
        String cleanDate = date.replaceAll("(\\d+)(st|nd|rd|th)", "$1");
        // The format is chosen from the raw string: if it contains "at", the pattern also expects
        // "'at' HH:mm" after the year; otherwise only "d MMM yyyy" is accepted. The English locale
        // makes three-letter month names such as "Mar" parse the same on every device, and a
        // string that fits neither pattern makes Joda throw IllegalArgumentException.
        return (date.contains("at") ? DateTimeFormat.forPattern("d MMM yyyy 'at' HH:mm").withLocale(Locale.ENGLISH) : DateTimeFormat.forPattern("d MMM yyyy").withLocale(Locale.ENGLISH))
                .parseDateTime(cleanDate);
    }


    // Private class constructor
    private ItineraryGenerator(ItineraryBuilder builder) {
        // Copies every builder value once; the generator never changes them afterwards, so one
        // builder can produce several generators with the same settings.
        this.tripStyle = ItineraryBuilder.getTripStyle(builder);
        this.companionship = ItineraryBuilder.getCompanionship(builder);
        this.transport = ItineraryBuilder.getTransport(builder);
        this.countryOfOrigin = ItineraryBuilder.getCountryOfOrigin(builder);
        this.country = ItineraryBuilder.getCountry(builder);
        this.city = ItineraryBuilder.getCity(builder);
        this.accommodation = ItineraryBuilder.getAccommodation(builder);
        this.travelDate = ItineraryBuilder.getTravelDate(builder);
        this.arrivalTime = ItineraryBuilder.getArrivalTime(builder);
        this.numberOfDays = ItineraryBuilder.getNumberOfDays(builder);
        this.interests = ItineraryBuilder.getInterests(builder);
        this.otherConsiderations = ItineraryBuilder.getOtherConsiderations(builder);
    }


    /**
     * Fills the placeholder template step by step with String.replace, which replaces every
     * occurrence, so both %TRAVEL-COMPANIONSHIP% markers get the same word. country and travelDate
     * must be non-null: isEmpty() is called on country, and travelDate is parsed even when no
     * interests are set. Optional sentences for accommodation, transport, interests and extra
     * considerations are appended only when their values are present.
     */
    private String buildPrompt() {
        String prompt = "Assume you are a travel guide expert. Create a comprehensive travel itinerary for a %TRAVEL-STYLE% %NUMBER-OF-DAYS%-day %TRAVEL-COMPANIONSHIP%-oriented trip to %CITY%, %COUNTRY%, traveling on %TRAVEL-DATE%%COUNTRY-OF-ORIGIN%. Where applicable, at the end of each day, mention how %TRAVEL-COMPANIONSHIP%-oriented traveling can benefit from the listed activities (to be included in the 'benefit' value of the JSON schema. Places to be visited should include the time of visit and approximate visit duration.".replace("%NUMBER-OF-DAYS%", String.valueOf(numberOfDays))
                .replace("%TRAVEL-STYLE%", (tripStyle == 0 ? "" : " " + styleName(tripStyle) + " style, "))
                .replace("%TRAVEL-COMPANIONSHIP%", companionshipName(companionship))
                .replace(country.isEmpty() ? ", %COUNTRY%" : "%COUNTRY%", country)
                .replace("%TRAVEL-DATE%", arrivalTime == null ? travelDate : travelDate + " (arriving at " + arrivalTime + ")")
                .replace("%COUNTRY-OF-ORIGIN%", (countryOfOrigin != null && !countryOfOrigin.isEmpty() ? " from " + countryOfOrigin : ""));


        if (accommodation != null && !accommodation.isEmpty()) {
            prompt += "We will be staying at %ACCOMMODATION%.".replace("%ACCOMMODATION%", accommodation);
        }

        // Code 0 means no transport preference, so nothing is added.
        if (transport != 0) {
            // For transport 4, ask the model to mention how to get from one place to the next instead
            if (transport == 4) {
                prompt += " In each day, make sure to mention how to get from one place to another. ";
            } else {
                prompt += "Take into consideration '%METHOD-OF-TRANSPORT%' as the method of transport to be used in this itinerary.".replace("%METHOD-OF-TRANSPORT%", transportName(transport));
            }
        }

        // Parsed here only so that interests 4 and 5 can name the travel month.
        var date = parseDate(travelDate);
        // An empty or null city removes "%CITY%, " so the sentence keeps just the country; style 8
        // (road trip) marks the city as a starting point instead.
        prompt = (city != null && !city.isEmpty()) ?
                (tripStyle == 8 ? prompt.replace("%CITY%", city + " (since it's a road trip, consider this city as a starting point)") : prompt.replace("%CITY%", city)) :
                prompt.replace("%CITY%, ", "");

        if (interests != null && !interests.isEmpty()) {
            StringBuilder promptBuilder = new StringBuilder(prompt);
            // Uses the same country rule as the main template, removing ", %COUNTRY%" when the
            // country is empty.
            var extra_learnings = "'recommendations' value must include some extra recommendations/information/tips related to %CITY%, %COUNTRY% about: ".replace(country.isEmpty() ? ", %COUNTRY%" : "%COUNTRY%", country);

            // Replace %CITY% depending if there's no city
            extra_learnings = city == null ? extra_learnings.replace("%CITY%, ", "") : extra_learnings.replace("%CITY%", city);
            promptBuilder.append(extra_learnings);

            // The counter advances only for interests that are present, so the list stays numbered
            // without gaps: interests [3, 7] give "1. Local Cuisine …; 2. Any additional …". Items
            // always appear in the fixed order 1 to 7, whatever the list order, and duplicate
            // codes add nothing because contains() is used.
            int i = 1;
            if (interests.contains(1)) {
                promptBuilder.append(i++).append(". Flight Booking Recommendations; ");
            }

            if (interests.contains(2)) {
                promptBuilder.append(i++).append(". Best Locations to Stay Recommendations; ");
            }

            if (interests.contains(3)) {
                promptBuilder.append(i++).append(". Local Cuisine Recommendations; ");
            }

            if (interests.contains(4)) {
                // getMonthOfYear() is 1-based, so subtracting 1 turns it into a zero-based index
                // into TimeFormatter.monthNames.
                promptBuilder.append(i++).append(". What's the Weather Like (in ").append(TimeFormatter.monthNames[date.getMonthOfYear() - 1]).append("); ");
            }

            if (interests.contains(5)) {
                promptBuilder.append(i++).append(". What to Wear (in ").append(TimeFormatter.monthNames[date.getMonthOfYear() - 1]).append(") Recommendations; ");
            }

            if (interests.contains(6)) {
                promptBuilder.append(i++).append(". Breakdown of Travel Costs (including overall estimation for entire duration);");
            }

            if (interests.contains(7)) {
                // With no city, the insight is asked about the country instead.
                promptBuilder.append(i++).append(". Any additional useful insight about ").append(city != null && !city.isEmpty() ? city : country).append("; ");
            }

            prompt = promptBuilder.toString();
        }

        if (otherConsiderations != null && !otherConsiderations.isEmpty()) {
            prompt += "The following points must be taken into consideration while creating the itinerary: %OTHER-CONSIDERATIONS%.".replace("%OTHER-CONSIDERATIONS%", otherConsiderations);
        }
        // Logged before returning so the exact text sent to the model can be inspected in debug
        // output.
        Logger.debug("prompt: %s", prompt);
        return prompt;
    }

    /**
     * Throws IOException if the schema asset cannot be opened or read; once the request starts,
     * failures come back through callback.onResult(null) instead of an exception. Callbacks run on
     * whatever thread the stream publisher uses, so callers that touch UI must switch threads
     * themselves.
     */
    public void generate(Context context, ItineraryCallback callback) throws IOException {
        String instructions = "Emoticons can be used and HTML formatting must be used in the values of 'intro', 'itinerary', 'benefits', 'recommendations' of the JSON schema. HTML must be used to format the itinerary, especially between one activity and another. Similarly, the values of intro and recommendations must make use of HTML formatting for better readability. If not strictly requested by the prompt, values not marked as required can be left out of the JSON output. Coordinates value must contain all coordinates of all places and represented in decimal degrees. Do not include a title in the itinerary value. The output MUST STRICTLY follow the following JSON schema:";

        // The JSON schema file is appended word for word to the instructions, so any change to the
        // expected output shape starts in that asset.
        var jsonStream = context.getAssets().open("json-schemas/itinerary.json");
        var jsonSchema = TripFileIo.readStream(jsonStream);

        // Without interests no recommendations section is asked for, so it is dropped from the
        // list of fields that must use HTML.
        if (interests == null || interests.isEmpty()) {
            instructions = instructions.replace(", 'recommendations'", "");
        }

        instructions += jsonSchema;

        // Temperature 1.5 with top-p 0.95 allows varied wording; the 15,000-token limit caps a
        // long multi-day answer, and the application/json MIME type asks the model for JSON-only
        // output.
        GenerationConfig config = new GenerationConfig.Builder()
                .setTemperature(1.5F)
                .setTopP(0.95F)
                .setMaxOutputTokens(15_000)
                .setResponseMimeType("application/json")
                .build();

        Content content = new Content.Builder()
                .setRole("user")
                .setParts(com.google.common.collect.ImmutableList.of(new TextPart(buildPrompt())))
                .build();

        // A valid purchase selects the pro model; everyone else gets the flash model.
        String model = PrefsUtils.Subscription.isPurchaseValid() ? "gemini-2.5-pro" : "gemini-2.5-flash";
        // The instructions and schema are passed in the system-instruction argument, while the
        // built prompt travels separately as the user content; safety settings, tools and tool
        // config are left null.
        GenerativeModel aiModel = FirebaseAI.getInstance(GenerativeBackend.googleAI()).generativeModel(model, config, null, null, null, new Content.Builder().addText(instructions).build(), new RequestOptions());

        StringBuilder sb = new StringBuilder();

        // Completed with null on success or with the error on failure.
        final SettableFuture<Object> future = SettableFuture.create();

        // Subscribe to the stream to receive incremental updates.
        GenerativeModelFutures.from(aiModel).generateContentStream(content).subscribe(new Subscriber() {

            private Subscription subscription;

            @Override
            public void onSubscribe(Subscription s) {
                this.subscription = s;
                // Reactive Streams demand starts at zero, so without this request no chunk would
                // ever be delivered.
                subscription.request(1);  // Request the first chunk of data.
            }

            @Override
            public void onNext(Object response) {
                onResponse((GenerateContentResponse) response);
            }

            @Override
            public void onComplete() {
                future.set(null); // Signal completion.
                // The accumulated text is passed along unparsed; the receiver must call parse() on
                // the ItineraryResult before reading days, intro or recommendations.
                var response = sb.toString();
                callback.onResult(new ItineraryResult(response));

                Logger.debug("Itinerary Result: %s", response);
            }

            @Override
            public void onError(Throwable t) {
                future.setException(t); // Signal error.
                // A null result is the only failure signal the callback receives; the Throwable
                // itself is only logged.
                callback.onResult(null);
                Logger.debug("Itinerary Result: Failed => %s", t.getMessage());
                t.printStackTrace();
            }

            public void onResponse(GenerateContentResponse response) {
                // Chunks without text are skipped but still lead to the next request below, so the
                // stream keeps moving.
                if (response != null && response.getText() != null) {
                    String text = response.getText();
                    callback.onChunk(text);
                    sb.append(response.getText());
                }
                // Asks for exactly one more chunk after handling the current one; leaving this out
                // would stall the stream after the first chunk.
                subscription.request(1); // Request the next chunk of data.
            }
        });
    }

    /**
     * onChunk may be called any number of times, including zero, before a single onResult call.
     */
    public interface ItineraryCallback {
        void onResult(ItineraryResult result);
        void onChunk(String chunk);
    }

    /**
     * Wraps the raw model output; the derived fields stay empty or null until parse() succeeds.
     */
    public static class ItineraryResult {
        private final String json;
        private final List<Day> days;
        private String intro;
        private String recommendations;

        /**
         * The text is only stored here; the day list starts empty and is filled by parse().
         */
        public ItineraryResult(String json) {
            this.json = json;
            days = new ArrayList<>();
        }

        public static ItineraryResult fromResponse(AiGetItineraryResponse response) {
            // Reuses the itinerary text carried by an API response, so it must be parsed the same
            // way as freshly generated output.
            return new ItineraryResult(response.itinerary);
        }

        public List<Day> getDays() {
            return days;
        }

        public String getIntro() {
            return intro;
        }

        public String getJson() {
            return json;
        }

        public String getRecommendations() {
            return recommendations;
        }

        /**
         * Sums the place counts of all parsed days; returns 0 before parse() has been run.
         */
        public int getPlaceCount() {
            var i = 0;
            for (var day : days) i += day.getPlaceCount();
            return i;
        }

        /**
         * Returns false on any JSONException, such as malformed text or a missing required key.
         * Days are appended rather than replaced, so each instance should be parsed once; days
         * finished before an error stay in the list.
         */
        public boolean parse() {
            try {
                var root = new JSONObject(json);

                // Store intro and recommendations first
                intro = root.getString("intro");
                recommendations = root.getString("recommendations");

                // This local array hides the field of the same name, which is why the result list
                // is reached through this.days below.
                var days = root.getJSONArray("days");
                for (int i = 0; i < days.length(); i++) {
                    var day = days.getJSONObject(i);
                    var places = day.getJSONArray("places");

                    var placesList = new ArrayList<Day.Place2>();
                    for (int j = 0; j < places.length(); j++) {
                        var place = places.getJSONObject(j);
                        // The time and the coordinates are optional and stay null when absent;
                        // name and url are required.
                        var placeTime = place.has("timeOfDay24h") ? place.getString("timeOfDay24h") : null;
                        var placeCoordinates = place.has("coordinates") ? place.getJSONObject("coordinates") : null;
                        // Coordinates must carry both "lat" and "lon" as numbers once the object
                        // is present, or parsing stops with an exception.
                        LatLng placeLatLng = placeCoordinates != null ?
                                new LatLng(placeCoordinates.getDouble("lat"), placeCoordinates.getDouble("lon")) : null;

                        placesList.add(new Day.Place2(place.getString("name"), placeTime, placeLatLng, place.getString("url")));
                    }

                    // Create and store a Day object for each day
                    Day dayItem = new Day(day.getString("title"), day.getString("itinerary"), day.getString("benefits"), placesList);
                    this.days.add(dayItem);
                }

                return true;
            } catch (JSONException e) {
                Logger.error(e);
                return false;
            }
        }

        /**
         * Holds one parsed day: its title, HTML itinerary and benefits text, and the places in the
         * order the model listed them.
         */
        public static class Day {
            private final String title;
            private final String itinerary;
            private final String benefits;
            private final List<Place2> places;

            public String getBenefits() {
                return this.benefits;
            }

            public String getItinerary() {
                return this.itinerary;
            }

            public List<Place2> getPlaces() {
                return places;
            }

            public int getPlaceCount() {
                return places.size();
            }

            /**
             * Builds a new list in place order on each call, so changing it does not affect the
             * day.
             */
            public List<String> getPlaceNames() {
                List<String> placeNames = new ArrayList<>();
                for (Place2 place : places) placeNames.add(place.name);
                return placeNames;
            }

            public String getTitle() {
                return this.title;
            }

            public interface DayImageCallback {
                void onImageLoaded(Uri uri, Uri previewUri, String photographer, String photographersLink);
            }

            // Fetches a photo for overrideLocation, falling back to baseLocation when that fails
            public void loadImage(String baseLocation, String overrideLocation, DayImageCallback callback) {
                // A day without places gets no photo lookup at all, even though the queries
                // themselves do not use the place list.
                if (places.isEmpty()) {
                    Logger.warn("Places list is empty!!!");
                    callback.onImageLoaded(null, null, null, null);
                    return;
                }

                // The place names are only logged; the photo search uses the two location strings
                // passed in.
                Logger.debug("fetchImage query: %s", StringUtils.joinWithPipes(getPlaceNames()));
                PhotoFetcher.getInstance().requestPhoto(overrideLocation, 2, new PhotoFetcher.FetchCallback() {
                    @Override
                    public void onSuccess(Object result) { PhotoFetcher.PhotoResult photo = (PhotoFetcher.PhotoResult) result;
                        callback.onImageLoaded(photo.uri, photo.uri, photo.photographer, photo.photographerUrl);
                    }

                    @Override
                    public void onFailed() {
                        // Second attempt with the base location, started only after the override
                        // query fails.
                        PhotoFetcher.getInstance().requestPhoto(baseLocation, 2, new PhotoFetcher.FetchCallback() {
                            @Override
                            public void onSuccess(Object result) { PhotoFetcher.PhotoResult photo = (PhotoFetcher.PhotoResult) result;
                                callback.onImageLoaded(photo.uri, photo.uri, photo.photographer, photo.photographerUrl);
                            }

                            @Override
                            public void onFailed() {
                                callback.onImageLoaded(null, null, null, null);
                            }
                        });
                    }
                });

            }

            /**
             * Holds one place from the model output; coordinate and timeOfDay may be null when the
             * JSON omits them.
             */
            public static class Place2 {
                private final LatLng coordinate;
                private final String name;
                private final String timeOfDay;
                private final String url;

                public Place2(String name, String timeOfDay, LatLng coordinate, String url) {
                    this.name = name;
                    this.timeOfDay = timeOfDay;
                    this.coordinate = coordinate;
                    this.url = url;
                }

                public LatLng getCoordinate() {
                    return coordinate;
                }

                public String getName() {
                    return name;
                }

                public String getTimeOfDay() {
                    return timeOfDay;
                }

                public String getUrl() {
                    return url;
                }
            }

            public Day(String title, String itinerary, String benefits, List<Place2> places) {
                this.title = title;
                this.itinerary = itinerary;
                this.benefits = benefits;
                this.places = places;
            }
        }
    }

    /**
     * Mutable settings holder with fluent setters; values not set stay 0 or null. The generator's
     * methods use country, travelDate and numberOfDays without checks, so country and travelDate
     * must be set before generate() is called.
     */
    public static class ItineraryBuilder {
        private int tripStyle;
        private int companionship;
        private int transport;
        private String countryOfOrigin;
        private String country;
        private String city;
        private String accommodation;
        private String travelDate;
        private String arrivalTime;
        private int numberOfDays;
        private List<Integer> interests;
        private String otherConsiderations;

        public ItineraryBuilder() {
        }

        public ItineraryBuilder setTripStyle(int tripStyle) {
            this.tripStyle = tripStyle;
            return this;
        }

        public ItineraryBuilder setCompanionship(int companionship) {
            this.companionship = companionship;
            return this;
        }

        public ItineraryBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public ItineraryBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public ItineraryBuilder setCountryOfOrigin(String countryOfOrigin) {
            this.countryOfOrigin = countryOfOrigin;
            return this;
        }

        public ItineraryBuilder setAccommodation(String accommodation) {
            this.accommodation = accommodation;
            return this;
        }

        public ItineraryBuilder setTransport(int transport) {
            this.transport = transport;
            return this;
        }

        public ItineraryBuilder setTravelDate(String travelDate) {
            this.travelDate = travelDate;
            return this;
        }

        public ItineraryBuilder setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
            return this;
        }

        public ItineraryBuilder setNumberOfDays(int numberOfDays) {
            this.numberOfDays = numberOfDays;
            return this;
        }

        public ItineraryBuilder setInterests(List<Integer> interests) {
            this.interests = interests;
            return this;
        }

        public ItineraryBuilder setOtherConsiderations(String otherConsiderations) {
            this.otherConsiderations = otherConsiderations;
            return this;
        }

        /**
         * Each call creates a new generator from the current values, so the builder can be changed
         * and built again.
         */
        public ItineraryGenerator build() {
            return new ItineraryGenerator(this);
        }

        /**
         * These static accessors give the private generator constructor access to the builder
         * fields.
         */
        static int getTripStyle(ItineraryBuilder builder) {
            return builder.tripStyle;
        }

        static int getCompanionship(ItineraryBuilder builder) {
            return builder.companionship;
        }

        static int getTransport(ItineraryBuilder builder) {
            return builder.transport;
        }

        static String getCountryOfOrigin(ItineraryBuilder builder) {
            return builder.countryOfOrigin;
        }

        static String getCountry(ItineraryBuilder builder) {
            return builder.country;
        }

        static String getCity(ItineraryBuilder builder) {
            return builder.city;
        }

        static String getAccommodation(ItineraryBuilder builder) {
            return builder.accommodation;
        }

        static String getTravelDate(ItineraryBuilder builder) {
            return builder.travelDate;
        }

        static String getArrivalTime(ItineraryBuilder builder) {
            return builder.arrivalTime;
        }

        static int getNumberOfDays(ItineraryBuilder builder) {
            return builder.numberOfDays;
        }

        static List<Integer> getInterests(ItineraryBuilder builder) {
            return builder.interests;
        }

        static String getOtherConsiderations(ItineraryBuilder builder) {
            return builder.otherConsiderations;
        }


        public int getTripStyle() {
            return tripStyle;
        }

        public int getCompanionship() {
            return companionship;
        }


        public String getAccommodation() {
            return accommodation;
        }

        public String getTravelDate() {
            return travelDate;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public int getNumberOfDays() {
            return numberOfDays;
        }

        public String getOtherConsiderations() {
            return otherConsiderations;
        }

        public int getTransport() {
            return transport;
        }

        // converting the interests list into an array of interest names
        public String[] getInterestNames() {
            String[] interestNames = new String[interests.size()];

            for (int i = 0; i < interests.size(); i++) {
                switch (interests.get(i)) {
                    case 1 -> interestNames[i] = "flight booking";
                    case 2 -> interestNames[i] = "best locations to stay";
                    case 3 -> interestNames[i] = "local cuisine";
                    case 4 -> interestNames[i] = "what's the weather like";
                    case 5 -> interestNames[i] = "what to wear";
                    case 6 -> interestNames[i] = "travel cost estimations";
                    case 7 -> interestNames[i] = "any additional helpful insight about this travel destination";
                }
            }

            return interestNames;
        }
    }

}
