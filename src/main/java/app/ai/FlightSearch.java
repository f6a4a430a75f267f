/*
 * Runs a flight search through the model, turns the JSON reply into FlightOption objects and keeps
 * past searches as text files under the app's ai-flight-results directory.
 * FlightSearchBuilder.build reads the JSON schema asset and hands it to the private constructor,
 * which fills the request placeholders. search() then calls generateText, stores the raw reply in
 * responseText and parses it with parseFlights. save() must follow a successful search, because it
 * writes that reply together with builder values and flightCount as six fields joined by "{|}".
 * The static load methods split files on that separator and read the fields by position.
 */
package app.ai;

import android.content.Context;

import app.imagery.CurrencyUtils;
import app.util.TimeFormatter;
import util.TripFileIo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightSearch extends AiRecommender {

    /**
     * Raw model reply from the last successful search; it is null until then, and save() writes it
     * as field 4.
     */
    private String responseText;
    /**
     * Number of options parsed from the last reply; save() writes it as field 5, and
     * loadSavedResult reads it back with Integer.parseInt.
     */
    private int flightCount;
    private final FlightSearchBuilder builder;

    /**
     * Reads the file save() wrote for this entry name and splits it on the literal "{|}", with the
     * braces and bar escaped for the regex. It then parses field 4, the raw reply. Any failure
     * ends in null, including a missing file, too few fields or a date parse error. The raw List
     * holds FlightOption items.
     */
    public static List loadFlights(Context context, String flightEntryName) {
        try {
            File savedResultsFile = new File(GuideFiles.getSubdirectory(context,"ai-flight-results"),
                    TripFileIo.sanitizeFileName(flightEntryName) + "-flight_results.txt");
            String stringResult = TripFileIo.readFileText(savedResultsFile);
            String[] flightLines = stringResult.split("\\{\\|\\}");
            return parseFlights(flightLines[4]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike loadFlights, entry is used unchanged as the file name, as returned by listFiles or
     * SavedFlightSummary.getFileName. Fields 0 to 4 fill the summary in order and field 5 gives
     * the count. Returns null on any error, including a non-numeric count.
     */
    public static SavedFlightSummary loadSavedResult(Context context, String entry) {
        try {
            File savedResultsFile = new File(GuideFiles.getSubdirectory(context,"ai-flight-results"), entry);
            String stringResult = TripFileIo.readFileText(savedResultsFile);
            String[] flightLines = stringResult.split("\\{\\|\\}");
            return new SavedFlightSummary(flightLines[0], flightLines[1], flightLines[2], flightLines[3], flightLines[4], Integer.parseInt(flightLines[5]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * listFiles returns null when the directory cannot be listed, and that case yields an empty
     * list. Otherwise each file is loaded in turn, and one that fails adds a null entry, so the
     * list holds one entry per file.
     */
    public static List loadSavedResults(Context context) {
        File search_history_dir = GuideFiles.getSubdirectory(context,"ai-flight-results");
        File[] itineraryFiles = search_history_dir.listFiles();
        if (itineraryFiles == null)
            return new ArrayList();
        List<SavedFlightSummary> results = new ArrayList<>();
        for (File f: itineraryFiles) {
            results.add(loadSavedResult(context, f.getName()));
        }
        return results;
    }

    /**
     * Counts every entry in the directory without checking that it loads.
     */
    public static int countSavedResults(Context context) {
        File dir = GuideFiles.getSubdirectory(context,"ai-flight-results");
        File[] savedResults = dir.listFiles();
        return savedResults == null ? 0 : savedResults.length;
    }

    /**
     * Takes the stored file name as it is, not a title to sanitize; the boolean from delete() is
     * ignored, so a missing file passes silently.
     */
    public static void deleteSavedResult(Context context, String flightResultsName) {
        File dir = GuideFiles.getSubdirectory(context,"ai-flight-results");
        File savedResult = new File(dir, flightResultsName);
        savedResult.delete();
    }

    /**
     * Maps a title to its path as the sanitized title plus "-flight_results.txt", the same scheme
     * that loadFlights and SavedFlightSummary.getFileName use.
     */
    private static File savedResultFile(Context context, String flightResultsName) {
        File dir = GuideFiles.getSubdirectory(context,"ai-flight-results");
        return new File(dir, TripFileIo.sanitizeFileName(flightResultsName) + "-flight_results.txt");
    }

    /**
     * The schema text is appended to the instructions so the reply can be read by parseFlights;
     * both go to the base constructor with a model identifier and the "application/json" type.
     */
    private FlightSearch(FlightSearchBuilder builder, String jsonSchema) {
        super ("Use Google Flights, Sky Scanner, Kayak and similar 'Flight Search Engines' to search and generate" +
                " a list of available flights from %DEPARTURE-ADDRESS% to %DESTINATION-ADDRESS% %INCLUDE-NEARBY-AIRPORTS%," +
                " on %DEPARTURE-DATE% %RETURN-DATE%." + " %SUGGEST-CLOSEST-AIRPORTS%" + " Pax details are: %PAX-DETAILS%." +
                " %OTHER-PREFERENCES%\n",
                "Results MUST be actual and accurate flight itineraries - no example flights." +
                " Any date-time values must be given in ISO 8601 format." +
                " Duration values must be in 'h' and 'm' format (e.g. 1h 30m for 1 hour and 30 minutes)." +
                " Direct booking link to the flight itinerary is preferred but, if you do not manage to retrieve a valid airline's booking link," +
                " then simply revert to the official airline's website for the value of bookingLink." +
                " The output MUST strictly follow the attached JSON schema below. Generate a valid JSON object and" +
                " nothing else. Do not add any fields, comments, or extraneous text that are not defined in the schema" +
                " and which could possibly break the schema definition.\nJSON Schema:\n" + jsonSchema,
                "gemini-2.5-pro",
                "application/json");
        // departureAddress, destinationAddress, departureDate and paxDetails must be set, since
        // replace() throws on a null replacement and describe() needs an object. Optional values
        // become an empty string, or "(one way flight)" when returnDate is null.
        prompt = prompt.replace("%DEPARTURE-ADDRESS%", builder.departureAddress)
                .replace("%DESTINATION-ADDRESS%", builder.destinationAddress)
                .replace("%INCLUDE-NEARBY-AIRPORTS%", builder.includeNearbyAirports ? "(also include nearby airports)" : "")
                .replace("%SUGGEST-CLOSEST-AIRPORTS%", builder.suggestClosest ? "Find flights which are closest to the specified destination." : "")
                .replace("%DEPARTURE-DATE%", builder.departureDate)
                .replace("%RETURN-DATE%", builder.returnDate == null ? "(one way flight)" : builder.returnDate)
                .replace("%PAX-DETAILS%", builder.paxDetails.describe())
                .replace("%OTHER-PREFERENCES%", builder.otherPreferences != null ? builder.otherPreferences : "");
        // A round trip also asks for separately booked legs; the sentence is added after the
        // request's trailing line break.
        if (builder.returnDate != null) {
            prompt = prompt + "Look for flights which can be booked separately on different airlines with cheaper outcomes.";
        }
        // Kept so save() can write the departure date, return date and destination alongside the
        // reply.
        this.builder = builder;
    }

    /**
     * Walks the "flightOptions" array and builds one FlightOption per entry, in order. Keys read
     * with get* are required, and any missing or mistyped one throws JSONException, which discards
     * the whole list and returns null rather than skipping that entry. Keys checked with has()
     * first are optional and become null: airport notes, priceBreakDown, connectionDetails with
     * its stopover fields, and returnFlight.
     */
    private static List parseFlights(String jsonStringResult) {
        try {
            // Logs the whole raw reply at debug level through Timber.
            timber.log.Timber.d("Flights Response: " + jsonStringResult);
            JSONObject jsonObject = new JSONObject(jsonStringResult);
            JSONArray flights = jsonObject.getJSONArray("flightOptions");
            List<FlightOption> result = new ArrayList<>();
            for (int i=0; i < flights.length(); i++) {
                JSONObject flightJson = flights.getJSONObject(i);
                JSONObject airoportJson = flightJson.getJSONObject("destinationAirport");
                String destinationAirportName = airoportJson.getString("name");
                String airportCode = airoportJson.getString("code");
                String airportNotes = airoportJson.has("notes") ? airoportJson.getString("notes") : null;
                FlightOption.AirportInfo airportInfo = new FlightOption.AirportInfo(destinationAirportName, airportCode, airportNotes);
                JSONObject priceJson = flightJson.getJSONObject("price");
                double total = priceJson.getDouble("total");
                String currency = priceJson.getString("currency");
                String currencySymbol = priceJson.getString("symbol");
                String priceBreakdown = priceJson.has("priceBreakDown") ? priceJson.getString("priceBreakDown") : null;
                FlightOption.Price price = new FlightOption.Price(total, currency, currencySymbol, priceBreakdown);
                JSONObject outboundFlightJson = flightJson.getJSONObject("outboundFlight");
                // Connection details are optional, but when present "stops" is required; without
                // them the Flight carries a null connection.
                JSONObject outboundFlightConnectionJson = outboundFlightJson.has("connectionDetails") ?
                        outboundFlightJson.getJSONObject("connectionDetails") : null;
                FlightOption.Flight.Connection outboundFlightConnection = outboundFlightConnectionJson == null ? null :
                            new FlightOption.Flight.Connection(
                                    outboundFlightConnectionJson.has("stopoverAirport") ? outboundFlightConnectionJson.getString("stopoverAirport") : null,
                                    outboundFlightConnectionJson.has("stopoverDuration") ? outboundFlightConnectionJson.getString("stopoverDuration") : null,
                                    outboundFlightConnectionJson.getInt("stops")
                            );
                FlightOption.Flight outboundFlight = new FlightOption.Flight(
                        outboundFlightJson.getString("departureAirportCode"),
                        outboundFlightJson.getString("arrivalAirportCode"),
                        outboundFlightJson.getString("departureDateTime"),
                        outboundFlightJson.getString("arrivalDateTime"),
                        outboundFlightJson.getString("duration"),
                        outboundFlightJson.getBoolean("direct"),
                        outboundFlightConnection
                );
                // Stays null for one-way results, and FlightOption keeps it as a null
                // returnFlight.
                FlightOption.Flight returnFlight = null;
                if (flightJson.has("returnFlight")) {
                    JSONObject returnFlightJson = flightJson.getJSONObject("returnFlight");
                    JSONObject returnFlightConnectionJson = returnFlightJson.has("connectionDetails") ?
                            returnFlightJson.getJSONObject("connectionDetails") : null;
                    FlightOption.Flight.Connection returnFlightConnection = returnFlightConnectionJson == null ? null :
                                new FlightOption.Flight.Connection(
                                        returnFlightConnectionJson.has("stopoverAirport") ? returnFlightConnectionJson.getString("stopoverAirport") : null,
                                        returnFlightConnectionJson.has("stopoverDuration") ? returnFlightConnectionJson.getString("stopoverDuration") : null,
                                        returnFlightConnectionJson.getInt("stops")
                                );
                    returnFlight = new FlightOption.Flight(
                            returnFlightJson.getString("departureAirportCode"),
                            returnFlightJson.getString("arrivalAirportCode"),
                            returnFlightJson.getString("departureDateTime"),
                            returnFlightJson.getString("arrivalDateTime"),
                            returnFlightJson.getString("duration"),
                            returnFlightJson.getBoolean("direct"),
                            returnFlightConnection
                    );
                }
                // luggageFees and its two string fields are required for every option.
                JSONObject luggageFeesJson = flightJson.getJSONObject("luggageFees");
                String carryOn = luggageFeesJson.getString("carryOn");
                String checkedBag = luggageFeesJson.getString("checkedBag");
                FlightOption.LuggageFees luggageFees = new FlightOption.LuggageFees(carryOn, checkedBag);
                String airlines = flightJson.getString("airlines");
                String flightNumber = flightJson.getString("flightNumber");
                String bookingLink = flightJson.getString("bookingLink");
                result.add(new FlightOption(airportInfo,
                        price,
                        outboundFlight,
                        returnFlight,
                        luggageFees,
                        airlines,
                        flightNumber,
                        bookingLink
                ));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the prompt and reports through listener, with error codes passed to onError. On
     * success the raw text is kept for save(). If parsing fails, the listener receives null and
     * flightCount is 0.
     */
    public void search(FlightListener listener) {
        super.generateText(new TextCallback() {
            @Override
            public void onError(int error) {
                listener.onError(error);
            }

            @Override
            public void onSuccess(String fullText) {
                // Stored before parsing, so save() can write the raw reply even when it does not
                // parse.
                responseText = fullText;
                List suggestions = parseFlights(responseText);
                flightCount = suggestions == null ? 0 : suggestions.size();
                listener.onSuccess(suggestions);
            }
        });
    }

    /**
     * Appends " (1)" until no file of that name exists, so a second "Paris" is saved as "Paris
     * (1)" and a third as "Paris (1) (1)". The final name is also written as field 0. Calling
     * before a successful search writes the text "null" for the reply, and a null returnDate is
     * written as "null" too. Errors are printed, not thrown.
     */
    public void save(Context context, String fileName) {
        try {
            File savedResultFile = savedResultFile(context, fileName);
            while (savedResultFile.exists()) {
                fileName = fileName + " (1)";
                savedResultFile = savedResultFile(context, fileName);
            }
            // This field order is what the loaders read by index: 0 name, 1 departure date, 2
            // return date, 3 destination address, 4 raw reply, 5 count.
            TripFileIo.writeTextFile(savedResultFile,
                    fileName + "{|}" +
                            builder.departureDate + "{|}" +
                            builder.returnDate + "{|}" +
                            builder.destinationAddress + "{|}" +
                            responseText + "{|}" +
                            flightCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One search result as parsed from the reply; returnFlight is null for one-way options, and
     * the optional text fields may be null.
     */
    public static class FlightOption {
        private final AirportInfo airport;
        private final Price price;
        private final Flight outbound;
        private final Flight returnFlight;
        private final LuggageFees luggageFees;
        private final String airlines;
        private final String flightNumber;
        private final String bookingLink;

        public FlightOption(AirportInfo airport,
                            Price price,
                            Flight outboundFlight,
                            Flight returnFlight,
                            LuggageFees luggageFees,
                            String airlines,
                            String flightNumber,
                            String bookingLink) {
            this.airport = airport;
            this.price = price;
            this.outbound = outboundFlight;
            this.returnFlight = returnFlight;
            this.luggageFees = luggageFees;
            this.airlines = airlines;
            this.flightNumber = flightNumber;
            this.bookingLink = bookingLink;
        }

        public String getAirlines() {
            return airlines;
        }

        public String getBookingLink() {
            return bookingLink;
        }

        public AirportInfo getAirport() {
            return airport;
        }

        public String getFlightNumber() {
            return flightNumber;
        }

        public LuggageFees getLuggageFees() {
            return luggageFees;
        }

        public Flight getOutbound() {
            return outbound;
        }

        public Price getPrice() {
            return price;
        }

        public Flight getReturnFlight() {
            return returnFlight;
        }

        /**
         * Destination airport of an option; notes is null when the reply had no such key.
         */
        public static class AirportInfo {
            private final String name;
            private final String code;
            private final String notes;
            public AirportInfo(String name, String airportCode, String notes) {
                this.name = name;
                this.code = airportCode;
                this.notes = notes;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }

        public static class Price {
            private final double total;
            private final String currency;
            private final String symbol;
            private final String priceBreakDown;
            public Price(double total, String currency, String currencySymbol, String priceBreakdown) {
                this.total = total;
                this.currency = currency;
                this.symbol = currencySymbol;
                this.priceBreakDown = priceBreakdown;
            }

            /**
             * Formats only total and symbol; the currency code and breakdown are not consulted.
             */
            public String formatPrice() {
                return CurrencyUtils.formatCurrencyWithSymbolWithoutCents(total, symbol);
            }

            public String getPriceBreakDown() {
                return priceBreakDown;
            }
        }

        /**
         * One leg of an option, with its times parsed once in the constructor.
         */
        public static class Flight {
            private final String departureCode;
            private final String arrivalCode;
            private final String duration;
            private final boolean direct;
            private final Connection connection;
            private final DateTime departureDateTime;
            private final DateTime arrivalDateTime;
            public Flight(String departureCode, String arrivalCode, String departureDateTime, String arrivalDateTime, String duration, boolean direct, Connection connection) {
                this.departureCode = departureCode;
                this.arrivalCode = arrivalCode;
                this.duration = duration;
                this.direct = direct;
                this.connection = connection;
                // Joda's ISO parser throws IllegalArgumentException on text that is not an ISO
                // 8601 date-time, and parseFlights catches only JSONException, so such an error
                // passes through it. withOffsetParsed keeps the offset written in the text instead
                // of converting to the device's zone, so a time of T08:30+02:00 reports hour 8.
                this.departureDateTime = org.joda.time.format.ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(departureDateTime);
                this.arrivalDateTime = org.joda.time.format.ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(arrivalDateTime);
            }

            public String getArrivalCode() {
                return arrivalCode;
            }

            public Connection getConnection() {
                return connection;
            }

            public String getDepartureCode() {
                return departureCode;
            }

            public String formatDepartureDate() {
                // Joda months run from 1 to 12, hence the -1 to index monthNames; the day number
                // is followed by the suffix from TimeFormatter.ordinalSuffix.
                return TimeFormatter.monthNames[departureDateTime.getMonthOfYear() - 1] + " " + departureDateTime.getDayOfMonth() + TimeFormatter.ordinalSuffix(departureDateTime.getDayOfMonth());
            }
            /**
             * Builds "departure - arrival ⏲ duration" from clock times in each value's own parsed
             * offset; the duration text is used as the reply gave it.
             */
            public String formatTimeRange() {
                return TimeFormatter.formatClockTime(departureDateTime.getHourOfDay(), departureDateTime.getMinuteOfHour()) + " - " +
                        TimeFormatter.formatClockTime(arrivalDateTime.getHourOfDay(), arrivalDateTime.getMinuteOfHour()) + " ⏲ " + duration;
            }

            public static class Connection {
                private final String stopoverAirport;
                private final String stopoverDuration;
                private final int stops;
                public Connection(String stopoverAirport, String stopoverDuration, int stops) {
                    this.stopoverAirport = stopoverAirport;
                    this.stopoverDuration = stopoverDuration;
                    this.stops = stops;
                }

                /**
                 * A positive stop count yields a line such as "2 stops, X ⏲ 1h 10m" from the
                 * stopover fields; zero or a negative count yields "Nonstop (Direct)".
                 */
                public String summarize() {
                    return stops > 0 ? stops + " stops, " + stopoverAirport + " ⏲ " + stopoverDuration : "Nonstop (Direct)";
                }
            }
        }

        public static class LuggageFees {
            private final String carryOn;
            private final String checkedBag;

            public LuggageFees(String carryOn, String checkedBag) {
                this.carryOn = carryOn;
                this.checkedBag = checkedBag;
            }

            public String getCarryOn() {
                return carryOn;
            }

            public String getCheckedBag() {
                return checkedBag;
            }
        }
    }

    /**
     * Mutable settings that the FlightSearch constructor and save() read directly; the booleans
     * default to false and the strings to null.
     */
    public static class FlightSearchBuilder {

        private String departureAddress;
        private String destinationAddress;
        private String departureDate;
        private String returnDate;
        private boolean includeNearbyAirports;
        private PassengerCount paxDetails;
        private boolean suggestClosest;
        private String otherPreferences;

        /**
         * Reads the schema asset "json-schemas/flight-options.json" into a string before
         * constructing; an IOException from opening or reading it propagates.
         */
        public FlightSearch build(Context context) throws IOException {
            InputStream jsonSchemaStream = context.getAssets().open("json-schemas/flight-options.json");
            final String jsonSchema = TripFileIo.readStream(jsonSchemaStream);
            return new FlightSearch(this, jsonSchema);
        }

        public FlightSearchBuilder setDepartureAddress(String departureAddress) {
            this.departureAddress = departureAddress;
            return this;
        }

        public FlightSearchBuilder setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
            return this;
        }

        public FlightSearchBuilder setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
            return this;
        }

        public FlightSearchBuilder setOtherPreferences(String otherPreferences) {
            this.otherPreferences = otherPreferences;
            return this;
        }

        public FlightSearchBuilder setIncludeNearbyAirports(boolean includeNearbyAirports) {
            this.includeNearbyAirports = includeNearbyAirports;
            return this;
        }

        public FlightSearchBuilder setPaxDetails(PassengerCount paxDetails) {
            this.paxDetails = paxDetails;
            return this;
        }

        public FlightSearchBuilder setReturnDate(String returnDate) {
            this.returnDate = returnDate;
            return this;
        }

        public FlightSearchBuilder setSuggestClosest(boolean suggestClosest) {
            this.suggestClosest = suggestClosest;
            return this;
        }
    }

    /**
     * Display form of one saved file, built by loadSavedResult from the file's fields.
     */
    public static class SavedFlightSummary {
        private final String title;
        private final String route;
        private final String summary;
        private final String details;
        private final int flightCount;

        public SavedFlightSummary(String title, String fromRoute, String toRoute, String summary, String details, int flightCount) {
            this.title = title;
            // save() writes a null returnDate as the text "null", so both that and a real null
            // drop the " - " part; otherwise the route reads "from - to".
            this.route = fromRoute + (toRoute == null || toRoute.equals("null") ? "" : " - " + toRoute);
            this.summary = summary;
            this.details = details;
            this.flightCount = flightCount;
        }

        public int getFlightCount() {
            return flightCount;
        }

        /**
         * Rebuilds the file name from the title the same way savedResultFile does. Because save()
         * stores the final, possibly suffixed name as the title, this names the file the summary
         * came from, ready for deleteSavedResult.
         */
        public String getFileName() {
            return TripFileIo.sanitizeFileName(title) + "-flight_results.txt";
        }

        public String getRoute() {
            return route;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Passenger counts by category, rendered into the request text by describe().
     */
    public static class PassengerCount {
        private final int adults;
        private final int children;
        private final int infantsInSeat;
        private final int infantsOnLap;

        public PassengerCount(int adults, int children, int infantsInSeat, int infantsOnLap) {
            this.adults = adults;
            this.children = children;
            this.infantsInSeat = infantsInSeat;
            this.infantsOnLap = infantsOnLap;
        }

        /**
         * Adds the plural ending only for counts above one, so (2, 1, 0, 0) gives "2 adults, 1
         * child, 0 infant (in seat) and 0 infant (on lap)".
         */
        public String describe() {
            return this.adults + " adult" + (adults > 1 ? "s" : "") + ", " +
                    this.children + " child" + (children > 1 ? "ren" : "") + ", " +
                    this.infantsInSeat + " infant" + (infantsInSeat > 1 ? "s" : "") + " (in seat) and " +
                    this.infantsOnLap + " infant" + (infantsOnLap > 1 ? "s":  "") + " (on lap)";
        }
    }

    /**
     * onError carries the error code from the request. onSuccess may receive null when the
     * response did not parse.
     */
    public interface FlightListener {
        void onError(int errorCode);
        void onSuccess(List result);
    }

}
