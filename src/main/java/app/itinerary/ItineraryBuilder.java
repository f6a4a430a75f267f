/*
 * Turns a trip's stops, dates and requested place categories into a scheduled day-by-day
 * itinerary. A builder is made from a Trip, from a stored trip id, or from a Firestore document;
 * the last two also rebuild stored day plans and their activities. resolveTimeZoneThenGenerate
 * looks up the time zone at the first stop and then runs startGeneration on a single background
 * thread. startGeneration branches on PlanMode: it leaves every stop empty, runs Places Nearby
 * searches through PlaceSearcher, or fetches details for place IDs given earlier through
 * setSearchTypes. Search and detail results are assigned to their nearest stop in activitiesByStop
 * and handed to Itinerary.scheduleItinerary. The search counters and activitiesByStop live on the
 * builder and are read and written from asynchronous HTTP callbacks, so searcher updates to them
 * go through a lock or synchronized methods.
 */
package app.itinerary;

import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.imagery.GeocodingHelper;
import app.imagery.JsonHttpClient;
import app.imagery.PlacesHelper;
import app.imagery.TimezoneFetcher;
import app.logging.Logger;
import app.util.AppUtils;
import com.google.maps.android.SphericalUtil;
import app.util.TimeFormatter;
import org.modeshape.common.text.Inflector;
import app.util.StringUtils;
import app.util.TripActions;

import com.dramevio.travelace.business.firestore.TripDayActivity;
import com.dramevio.travelace.business.firestore.TripDayPlan;
import com.dramevio.travelace.business.firestore.TripStay;
import com.google.android.gms.maps.model.LatLng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a trip plan by searching for points of interest at each
 * trip stop, distributing the results by nearest stop, and generating
 * a day-by-day itinerary via the {@link Itinerary} class.
 *
 * <p>Can be constructed from a domain {@link Trip} or
 * hydrated from a stored trip by id.</p>
 */
public class ItineraryBuilder {

    /* ══════════════════════════════════════════════════════════════
     * Nested types
     * ══════════════════════════════════════════════════════════════ */

    /** Plan generation modes that determine scheduling behavior. */
    public enum PlanMode {
        /**
         * Mode with no searching: startGeneration gives every stop an empty activity list and
         * schedules the itinerary from those empty lists, passing singleQuery false.
         */
        BLANK,
        /**
         * Searches by the trip's type tags: one combined OR query per stop (split in two at ten or
         * more labels), one query per restaurant tag, and breakfast when enabled, before
         * scheduling.
         */
        STEP_BY_STEP,
        /**
         * Same path as STEP_BY_STEP, but startGeneration passes singleQuery true, so five fixed
         * general queries replace the combined type query and their result pages are followed
         * until no token remains.
         */
        STEP_BY_STEP_WIZARD,
        /**
         * Searched the same way as STEP_BY_STEP in startGeneration; the mode value itself is
         * passed on to Itinerary.scheduleItinerary.
         */
        DAY_TRIP,
        /**
         * Searched like STEP_BY_STEP_WIZARD, with singleQuery true, and passed on to
         * Itinerary.scheduleItinerary with that flag.
         */
        DAY_TRIP_WIZARD,
        /**
         * Skips nearby searches: the place IDs given to setSearchTypes are fetched one by one as
         * place details, plus breakfast searches when enabled, then assigned to the nearest stop.
         */
        CUSTOM
    }

    /** Callback for search-phase progress and completion. */
    public interface SearchListener {
        /**
         * Called by verifySearchCompleted when the last counted request finishes and at least one
         * OK page was parsed, or directly by searchAllPlaces when a non-wizard run has no type
         * tags.
         */
        void onSearchComplete();

        /**
         * Receives progress text, including the HTML-formatted counter that verifySearchCompleted
         * builds after every finished request, plus the plain status strings from searchAllPlaces.
         */
        void onStatus(String message);

        /**
         * Receives "No results" when every counted request has finished and not a single OK
         * response page was parsed in the run.
         */
        void onFailure(String message);
    }

    /** Callback for plan-generation progress and completion. */
    public interface ProgressListener {
        /**
         * Called after Itinerary reports onFinished for the schedule built in startGeneration,
         * right after the final status message.
         */
        void onComplete();

        void onStatus(String message);

        /**
         * Reached only in the four search modes, forwarded from the searcher's onFailure; no plan
         * is built on that path.
         */
        void onFailure(String message);
    }

    /** Callback for an async result (boolean success). */
    public interface ResultListener {
        void onResult(boolean success);

        void onFailure(String message);
    }

    /**
     * Domain trip model that holds itinerary generation parameters.
     */
    public static class Trip {

        /** Travel mode used for the place search radius and directions. */
        public enum TravelMode {
            /**
             * Each constant maps one to one onto PlacesHelper.Directions.TravelMode in
             * getDirectionsMode; buildRequestParams turns WALKING into a 1000 m radius, BICYCLING
             * into 20000 m and the other three into 40000 m.
             */
            WALKING, BICYCLING, DRIVING, TRANSIT, AUTO;

            /**
             * Computed once per constant from its lowercased name passed through
             * StringUtils.capitalize.
             */
            private final String label = StringUtils.capitalize(name().toLowerCase());

            public String getLabel() {
                return label;
            }
        }

        // ── Fields ────────────────────────────────────────────────────

        private final List stops;
        /**
         * Millisecond timestamp of local midnight at the start of the first day, set by the
         * constructor.
         */
        public long startTime;
        /**
         * Millisecond timestamp from TimeFormatter.endOfDay applied to the end date;
         * getDateRangeLabel and getTripTitle read both bounds.
         */
        public long endTime;
        /**
         * Chooses the search radius in buildRequestParams and, through getDirectionsMode, the
         * directions mode; it must be non-null before either runs.
         */
        public TravelMode travelMode;
        public Pair<Integer, Integer> arrivalTime;
        public Pair<Integer, Integer> departureTime;
        public FlightInfo flightInfo;
        /**
         * Filled from stored data, by fetchPhotoUrl when geocoding returns a name, or by
         * fillLocationNames while still null.
         */
        public String country;
        public String city;
        /**
         * Replaced whole by setSettings; the constructor starts it with TripSettings defaults and
         * distance priority.
         */
        private TripSettings settings;
        /**
         * Holds the first geocoded photo URL; it stays null until fetchPhotoUrl gets a result, and
         * once set every later call answers from it without geocoding.
         */
        private String cachedPhotoUrl;
        /**
         * The type labels exactly as given to the constructor, kept next to their tag forms in
         * typeTags.
         */
        private final List requestedTypes;
        /**
         * Lowercase tags made from requestedTypes with spaces turned into underscores;
         * searchAllPlaces reads them to split restaurant tags from the combined query.
         */
        private final List typeTags;

        // ── Constructor ───────────────────────────────────────────────

        /**
         * Creates a domain trip with all required parameters.
         *
         * @param stops     list of trip stops
         * @param startDate start date (millis)
         * @param endDate   end date (millis)
         * @param arrival   arrival date/time pair
         * @param departure departure date/time pair
         * @param types     requested POI type labels
         * @param mode      travel mode for place search
         */
        public Trip(List stops, long startDate, long endDate,
                    Pair arrival, Pair departure,
                    List types, TravelMode mode) {
            // The list is kept by reference, not copied, so the sort below reorders the caller's
            // list too; each element must be a Stop whose time range has a non-null start.
            this.stops = stops;
            // Sorting by time-range start puts the earliest stop at index 0, which getFirstStop,
            // getFirstLocation, the time-zone lookup and the nearest-stop tie rule all depend on.
            Collections.sort(this.stops);
            // The start is moved to local midnight of its day, for example 14:30 becomes 00:00 the
            // same day. The end goes through TimeFormatter.endOfDay.
            this.startTime = new LocalDateTime(startDate)
                    .withTime(0, 0, 0, 0)
                    .toDateTime()
                    .getMillis();
            this.endTime = TimeFormatter.endOfDay(new LocalDateTime(endDate)).toDateTime().getMillis();
            this.arrivalTime = arrival;
            this.departureTime = departure;
            this.cachedPhotoUrl = null;
            this.travelMode = mode;
            this.requestedTypes = types;

            // Example: the label "Theme Park" becomes the tag "theme_park"; an element that is not
            // a String throws ClassCastException in the cast below.
            this.typeTags = new ArrayList();
            for (Object type : types) {
                typeTags.add(((String) type).toLowerCase().replace(" ", "_"));
            }

            // A fresh settings object per trip; the hydration paths overwrite its fields or
            // replace it afterwards.
            this.settings = new TripSettings();
            settings.priority = TripSettings.SortPriority.DISTANCE;
        }

        // ── Accessors ─────────────────────────────────────────────────

        /** Human-readable date range of the trip. */
        public String getDateRangeLabel() {
            // Both bounds are read back as local date-times, so the label follows the device's
            // default zone.
            LocalDateTime s = new LocalDateTime(startTime);
            LocalDateTime e = new LocalDateTime(endTime);
            // A shared month number is not enough; the years must match too, so December of two
            // different years gives the long form.
            boolean sameMonth = s.getMonthOfYear() == e.getMonthOfYear() && s.getYear() == e.getYear();

            if (sameMonth) {
                int dayStart = s.getDayOfMonth();
                // Same month: the start's day number with its ordinal suffix, then " - " and the
                // full abbreviated end date, so the month and year are written only once.
                return dayStart + TimeFormatter.ordinalSuffix(dayStart) + " - " + TimeFormatter.formatAbbrevDate(endTime);
            }
            // Different month or year: both dates in full abbreviated form.
            return TimeFormatter.formatAbbrevDate(startTime) + " - " + TimeFormatter.formatAbbrevDate(endTime);
        }

        /**
         * Earliest stop after the constructor's sort; an empty stop list throws
         * IndexOutOfBoundsException.
         */
        public Stop getFirstStop() {
            return (Stop) stops.get(0);
        }

        /**
         * Resolves and caches a photo URL for the given stop location.
         * Uses reverse geocoding and populates country/city when returned.
         *
         * @param stop stop whose location is looked up
         * @param cb   receives the URL, or {@code null} on failure
         */
        public void fetchPhotoUrl(Stop stop, final PhotoUrlCallback cb) {
            // A cache hit answers synchronously on the caller's thread, before any geocoding
            // starts.
            if (cachedPhotoUrl != null) {
                cb.onUrlReady(cachedPhotoUrl);
                return;
            }

            // The callback may run later; cachedPhotoUrl, country and city change only when it
            // arrives, and the caller's callback is always invoked exactly once per request.
            GeocodingHelper.reverseGeocode(stop.getLocation(), new GeocodingHelper.ReverseGeocodeCallback() {
                @Override
                public void onResult(String photoUrl, String countryName, String localityName) {
                    cachedPhotoUrl = photoUrl;
                    // A null name leaves any earlier value in place instead of clearing it, for
                    // both country and city.
                    if (countryName != null) {
                        country = countryName;
                    }

                    if (localityName != null) {
                        city = localityName;
                    }
                    cb.onUrlReady(photoUrl);
                }

                @Override
                public void onFailure(String error) {
                    // Failure leaves the cache empty, so the next call geocodes again rather than
                    // repeating the null.
                    cb.onUrlReady(null);
                }
            });
        }

        /**
         * Reads the first stop's current location, which setLocation may have changed after
         * construction.
         */
        public LatLng getFirstLocation() {
            return ((Stop) stops.get(0)).getLocation();
        }

        public int getStopCount() {
            return stops.size();
        }

        public List getRequestedTypes() {
            return requestedTypes;
        }

        public PlacesHelper.Directions.TravelMode getDirectionsMode() {
            // Each of the five constants has its own case; a null travelMode throws
            // NullPointerException at the switch instead of reaching the DRIVING default.
            switch (travelMode) {
                case WALKING:
                    return PlacesHelper.Directions.TravelMode.WALKING;

                case BICYCLING:
                    return PlacesHelper.Directions.TravelMode.BICYCLING;

                case DRIVING:
                    return PlacesHelper.Directions.TravelMode.DRIVING;

                case TRANSIT:
                    return PlacesHelper.Directions.TravelMode.TRANSIT;

                case AUTO:
                    return PlacesHelper.Directions.TravelMode.AUTO;

                default:
                    return PlacesHelper.Directions.TravelMode.DRIVING;
            }
        }

        /**
         * Returns the stop whose time range contains the timestamp; otherwise
         * the first stop if it ends after the timestamp, else the stop with the
         * smallest difference between the timestamp and its end.
         *
         * @param timestamp time to look up
         * @return matching stop
         */
        public Stop getStopAtTime(long timestamp) {
            // First pass: the first stop in start order whose inclusive range holds the timestamp
            // wins, so a timestamp on a shared boundary goes to the earlier stop.
            for (Stop s : (List<Stop>) stops) {
                if (s.containsTime(timestamp)) {
                    return s;
                }
            }

            // A timestamp outside every range but before the first stop ends maps to the first
            // stop.
            if (((Stop) stops.get(0)).getTimeRange().end > timestamp) {
                return (Stop) stops.get(0);
            }

            // Otherwise diff is timestamp minus end and the loop keeps the smallest value,
            // negatives included. Example: stops ending at 20 and 40 with timestamp 45 give 25 and
            // 5, so the second stop is chosen; with timestamp 25 they give 5 and -15, and the
            // second stop again wins.
            long diff = timestamp - ((Stop) stops.get(0)).getTimeRange().end;
            int idx = 0;
            for (int i = 1; i < stops.size(); i++) {
                long d = timestamp - ((Stop) stops.get(i)).getTimeRange().end;
                // Only a strictly smaller difference replaces the current pick, so equal end times
                // keep the earlier stop.
                if (d < diff) {
                    diff = d;
                    idx = i;
                }
            }
            return (Stop) stops.get(idx);
        }

        /**
         * Returns the live sorted list; changes made through it affect every later lookup and the
         * stop order used for nearest-stop buckets.
         */
        public List getStops() {
            return stops;
        }

        public TripSettings getSettings() {
            return settings;
        }

        /** Resolves country/city names via geocoding if not already set. */
        public void fillLocationNames(Context ctx) {
            // Uses the first stop's location for both lookups, which run synchronously with the
            // given Context.
            LatLng center = getFirstLocation();
            // Only null names are looked up; names already set, from stored data or from
            // fetchPhotoUrl, stay as they are.
            if (country == null) {
                country = GeocodingHelper.getCountryName(ctx, center);
            }
            if (city == null) {
                city = GeocodingHelper.getLocality(ctx, center);
            }
        }

        /**
         * Replaces the whole settings object, including the priority the constructor set.
         */
        public void setSettings(TripSettings s) {
            this.settings = s;
        }

        /* ── Photo URL callback ──────────────────────────────────── */

        public interface PhotoUrlCallback {
            void onUrlReady(String url);
        }

        /* ══ TripStop ══════════════════════════════════════════════════ */

        /**
         * A waypoint in a trip: a location, optionally a lodging, and the
         * time range spent there.
         */
        public static class Stop implements Comparable {

            /**
             * Null for stops built from a location only; hasPlace and getName depend on that.
             */
            private final Lodging place;
            private LatLng location;
            /**
             * Start value supplied by the creator: lastRetrieved from a stored record, -1 for
             * Firestore stays with lodging, and 0 for location-only stops.
             */
            private long timestamp;
            /**
             * Mutable through setTimeRange; containsTime, ordering and overlap checks read it on
             * every call, so changing it after the stop is a TreeMap key shifts its ordering.
             */
            private TimeRange timeRange;
            /**
             * Used by getName only when place is null.
             */
            private String name;

            /**
             * @param lodging the physical stop location
             * @param start   start timestamp
             * @param times   time range for scheduling
             */
            public Stop(Lodging lodging, long start, TimeRange times) {
                // The lodging must be non-null, since its location and name are read at once.
                this.place = lodging;
                this.location = lodging.getLocation();
                this.timestamp = start;
                this.timeRange = times;
                this.name = lodging.getName();
            }

            /**
             * Hydrates a stop from a stored stay record that contains
             * both lodging and time range data.
             *
             * @param record the stored stay record
             * @return a fully populated stop
             */
            public static Stop fromRecord(TravelDbHelper.TripPlan.Stay record) {
                // Records with a place ID get a full Lodging and keep lastRetrieved as timestamp;
                // others fall back to the location-only constructor.
                if (record.hasPlaceId()) {
                    Lodging lodging = new Lodging(
                            record.accommodationPlaceId, record.name, record.location,
                            record.address, record.phoneNum, record.website,
                            record.photoRef, record.rating, record.priceLevel);
                    return new Stop(lodging, record.lastRetrieved,
                            new TimeRange(record.checkIn, record.checkOut));
                }
                // Stored stays without a place ID end up with timestamp 0 and no lodging.
                return new Stop(record.location,
                        new TimeRange(record.checkIn, record.checkOut),
                        record.name);
            }

            /**
             * Creates a TripStop from a {@link TripStay}.
             * If the stay has no accommodation place ID, the stop will only have
             * basic location info without lodging details.
             *
             * @param stay the source stay
             * @return a stop ready for ItineraryBuilder
             */
            public static Stop fromStay(TripStay stay) {
                // A null accommodationPlaceId selects the location-only form, built from the raw
                // latitude and longitude fields.
                if (stay.accommodationPlaceId == null) {
                    return new Stop(
                            new LatLng(stay.locationLat, stay.locationLon),
                            new TimeRange(stay.checkIn, stay.checkOut),
                            stay.name);
                }
                Lodging lodging = new Lodging(
                        stay.accommodationPlaceId, stay.name, stay.getLocation(), stay.address, stay.phoneNum, stay.website, stay.photoRef, stay.rating, stay.priceLevel
                );
                // Stays with lodging get -1 as timestamp rather than a stored retrieval time.
                return new Stop(lodging, -1L, new TimeRange(stay.checkIn, stay.checkOut));
            }

            public int compareStart(Stop other) {
                // Compares boxed Long starts; a null start on either side throws
                // NullPointerException, which would surface in Collections.sort and in TreeMap
                // operations.
                return timeRange.start.compareTo(other.getTimeRange().start);
            }

            @Override
            public int compareTo(Object o) {
                // Drives both the sort in the Trip constructor and key order in activitiesByStop;
                // since TreeMap treats a compareTo of 0 as the same key, two stops with equal
                // starts share one map entry.
                return compareStart((Stop) o);
            }

            public Lodging getPlace() {
                return place;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public LatLng getLocation() {
                return location;
            }

            public String getName() {
                // The lodging name wins whenever a lodging exists, so setName is only seen on
                // location-only stops.
                return place == null ? name : place.getName();
            }

            public TimeRange getTimeRange() {
                return timeRange;
            }

            public boolean hasPlace() {
                return place != null;
            }

            public boolean containsTime(long ts) {
                // Both ends inclusive: a timestamp equal to start or end counts as inside.
                return timeRange.start <= ts && ts <= timeRange.end;
            }

            public boolean overlapsWith(Stop other) {
                // True when this start lies strictly inside the other range, this end lies
                // strictly inside it, or both ends match exactly. Example: [5,15] against [10,20]
                // is true through the end; [0,30] against [10,20] passes none of the three tests
                // and returns false. Objects.equals compares the boxed values, where == on Long
                // would compare references.
                return timeRange.start > other.getTimeRange().start
                        && timeRange.start < other.getTimeRange().end
                        || timeRange.end > other.getTimeRange().start
                        && timeRange.end < other.getTimeRange().end
                        || Objects.equals(timeRange.start, other.getTimeRange().start)
                        && Objects.equals(timeRange.end, other.getTimeRange().end);
            }

            public void setLocation(LatLng loc) {
                this.location = loc;
            }

            public void setName(String termSegmentName) {
                this.name = termSegmentName;
            }

            public void setTimeRange(TimeRange range) {
                timeRange = range;
            }

            /**
             * Creates a stop with location and name only, without a lodging.
             */
            public Stop(LatLng location, TimeRange times, String name) {
                // Location-only form: no lodging and timestamp 0.
                this.place = null;
                this.location = location;
                this.timestamp = 0L;
                this.timeRange = times;
                this.name = name;
            }
        }

        /**
         * Start/end times attached to a trip stop.
         */
        public static class TimeRange {

            /**
             * Boxed so they may be null; containsTime and the comparisons unbox them and throw
             * NullPointerException on null.
             */
            public Long start;
            public Long end;

            public TimeRange(Long start, Long end) {
                this.start = start;
                this.end = end;
            }
        }

        /**
         * User preferences that affect plan generation and scheduling.
         */
        public static class TripSettings {

            /** Ranking priority for places. */
            public enum SortPriority {
                RATING,
                DISTANCE
            }

            public boolean isFlightIncluded;
            /**
             * When true, searchAllPlaces adds one breakfast search per stop and fetchPlaceDetails
             * adds breakfast searches whose completion counts as one pending operation.
             */
            public boolean breakfastEnabled;
            /**
             * Set by both hydration paths from optDistanceBias: 1 means DISTANCE, any other value
             * RATING.
             */
            public SortPriority priority;
            /**
             * The day start, day end and breakfast hour and minute fields hold Java's default 0
             * until setDayStart, setDayEnd or setBreakfast fill them; the constructor sets the
             * breakfast ones to -1.
             */
            public int dayStartHour;
            public int dayStartMinute;
            public int dayEndHour;
            public int dayEndMinute;
            /**
             * -1 marks the alarm offset as unset, matching the breakfast time sentinels below.
             */
            public int breakfastAlarmMinutesBefore;
            public int breakfastMinute;
            public int breakfastHour;
            public boolean breakfastAlarmDaily;
            /** Day cards show the first activity's start (local time) instead of the departure from lodging. */
            public boolean useLocalTime;

            /**
             * Only priority, the breakfast sentinels and the daily-alarm flag get explicit values;
             * all day bounds stay 0.
             */
            public TripSettings() {
                this.priority = TripSettings.SortPriority.DISTANCE;
                this.breakfastAlarmMinutesBefore = -1;
                this.breakfastMinute = -1;
                this.breakfastHour = -1;
                this.breakfastAlarmDaily = false;
            }

            public String describeBreakfast() {
                // Only the hour is checked, so an hour of -1 reads as "Not Set" whatever the
                // minute holds.
                if (breakfastHour == -1) {
                    return "Not Set";
                } else {
                    return TimeFormatter.formatClockTime(breakfastHour, breakfastMinute);
                }
            }

            /** The day cards' caption for the time they show (see {@link #useLocalTime}). */
            public String getLabel() {
                return useLocalTime ? "Local time" : "Leave lodging";
            }

            public boolean isDistancePriority() {
                return priority == TripSettings.SortPriority.DISTANCE;
            }

            public boolean isRatingPriority() {
                return priority == TripSettings.SortPriority.RATING;
            }

            /**
             * Passing -1 as hour returns describeBreakfast to "Not Set".
             */
            public void setBreakfast(int hour, int minute) {
                breakfastHour = hour;
                breakfastMinute = minute;
            }

            public void setDayEnd(int hour, int minute) {
                dayEndHour = hour;
                dayEndMinute = minute;
            }

            public void setDayStart(int hour, int minute) {
                dayStartHour = hour;
                dayStartMinute = minute;
            }
        }
    }

    /**
     * Internal helper that runs async place searches and collects
     * {@link Itinerary.Activity2} results.
     */
    private class PlaceSearcher {

        /* ── Thread-safety lock shared across all callbacks ──────── */
        private final Object lock = new Object();

        /* ── Search phase ──────────────────────────────────────────── */

        /**
         * Checks all known {@link #PLACE_TYPES} against the given
         * lowercase POI name and appends the first match to the type list.
         *
         * @param types mutable list of category labels
         * @param poi   lowercase place name or query string
         * @return {@code true} if a new type was added
         */
        private boolean addTypeFromPoi(List types, String poi) {
            // Walks PLACE_TYPES in table order and stops at the first hit, so an earlier entry
            // such as "Theme Park" is tried before the later "Park".
            for (PlaceType placeType : PLACE_TYPES) {
                // The generic "Point of Interest" entry is never added from a name, and
                // matchesPlace decides whether the name fits.
                if (!placeType.getName().equals("Point of Interest")
                        && !types.contains(placeType.getName())
                        && placeType.matchesPlace(poi)) {
                    // The lowercased display name is added, e.g. "Theme Park" becomes "theme park"
                    // with its space, unlike the underscore tags from Google.
                    types.add(placeType.getName().toLowerCase());
                    Logger.d(
                            "parseResponse: added type from poiactivity => %s",
                            placeType.getName().toLowerCase());
                    return true;
                }
            }

            return false;
        }

        /**
         * Builds a query param map for the Places Nearby Search API.
         *
         * @param location   search center coordinates
         * @param travelMode transport mode determining search radius
         * @param query      search query string
         * @return request URL parameters
         */
        private Map buildRequestParams(LatLng location, Trip.TravelMode travelMode, String query) {
            // All values are strings, ready for the request builder.
            Map params = new HashMap();
            // Search center written as "lat,lng" text.
            params.put("location", location.latitude + "," + location.longitude);

            // Starts at 1000 m, which is also the WALKING value; BICYCLING widens it to 20000 m
            // and TRANSIT, DRIVING and AUTO to 40000 m.
            int radius = 1000;
            switch (travelMode) {
                case WALKING:
                    radius = 1000;
                    break;
                case BICYCLING:
                    radius = 20000;
                    break;
                case TRANSIT:
                case DRIVING:
                case AUTO:
                    radius = 40000;
                    break;
            }

            params.put("radius", "" + radius);

            // Singularizes each word in place so plural labels can match the type lists, e.g.
            // "tourist attractions" becomes "tourist attraction".
            String[] words = query.split(" ");
            int i = 0;
            for (String w : words) {
                words[i++] = Inflector.getInstance().singularize(w);
            }

            // Then lowercased with spaces as underscores: "tourist attraction" becomes
            // "tourist_attraction".
            String keywordType = TextUtils.join(" ", words).toLowerCase().replace(' ', '_');
            // A hit in placeTypesAllList is sent as the type parameter; otherwise naturalTypesList
            // is tried; otherwise the query is sent as keyword.
            int idx = TripActions.placeTypesAllList.indexOf(keywordType);
            Logger.d("buildRequestParamsForKeyword: keyword with underscores => %s", keywordType);
            if (idx != -1) {
                params.put("type", TripActions.placeTypesAllList.get(idx));
            } else {
                idx = TripActions.naturalTypesList.indexOf(keywordType);
                if (idx != -1) {
                    params.put("type", TripActions.naturalTypesList.get(idx));
                } else {
                    // The keyword keeps the caller's original wording, plural forms and OR-joined
                    // terms included, not the singularized tag.
                    params.put("keyword", query);
                }
            }

            // The API key is added last; withoutKey strips it again for logging.
            params.put("key", AppUtils.ApiKeys.key);
            return params;
        }

        /** Copy of the request params without the API key, for logging. */
        private Map withoutKey(Map params) {
            // Works on a copy so the request map still carries the key.
            Map copy = new HashMap(params);
            copy.remove("key");
            return copy;
        }

        /**
         * Checks whether a Google place ID has already been added.
         *
         * @param placeId place ID to check
         * @return true if a matching activity already exists
         */
        private boolean isPlaceKnown(String placeId) {
            // Scans every stop's list currently in activitiesByStop under the shared lock, so a
            // place already collected for any registered stop is skipped, not only for the stop
            // being searched.
            synchronized (lock) {
                for (Map.Entry entry : (Set<Map.Entry>) activitiesByStop.entrySet()) {
                    for (Object a : (List) entry.getValue()) {
                        if (((Itinerary.Activity2) a).placeId.equals(placeId)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

        /**
         * Decrements the counter and calls the listener when all
         * pending operations are complete.
         *
         * @param results   collected activities list
         * @param pending   pending operation counter
         * @param listener  completion callback
         */
        private void notifyIfDone(List results, AtomicInteger pending, PlacesListener listener) {
            // Each operation must call this exactly once, on success or on failure. The call that
            // brings the counter to zero delivers the results; every other call reports the
            // remaining count. Example: 3 place IDs with breakfast on start the counter at 4,
            // and the fourth call delivers.
            if (pending.decrementAndGet() == 0) {
                listener.onPlacesFound(results);
            } else {
                listener.onProgress(pending.get());
            }
        }

        /**
         * Returns synonym array for a given type, or {@code null}.
         *
         * @param type category label to look up
         * @return synonym names array
         */
        private String[] getSynonyms(String type) {
            // The first entry whose matchesKey accepts the label wins; null when none does, which
            // searchAllPlaces treats as having no synonyms.
            for (PlaceType placeType : PLACE_TYPES) {
                if (placeType.matchesKey(type)) {
                    return placeType.getSynonyms();
                }
            }

            return null;
        }

        /**
         * Performs a Nearby Search for a single query string.
         *
         * @param results        results list to populate
         * @param params         request URL parameters
         * @param query          search query string
         * @param excludeTypes   types to exclude (may be null)
         * @param singleQuery    true to keep following further result pages
         * @param listener       completion callback
         */
        private void searchNearby(final List results, Map params,
                                  final String query, final String[] excludeTypes,
                                  final boolean singleQuery, final SearchListener listener) {
            // The Places Nearby Search endpoint; params already hold location, radius, type or
            // keyword, and key.
            String BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
            Logger.d("searchPlaces(nearbysearch): " + BASE_URL + "?" + withoutKey(params));
            // Counts the request before sending it, so totalSearches is ahead of searchesCompleted
            // while the request is in flight.
            synchronized (this) {
                totalSearches++;
            }
            new JsonHttpClient.RequestBuilder(BASE_URL)
                    .addParams(params)
                    .build()
                    .getJsonObject(
                            new JsonHttpClient.JsonObjectCallback() {
                                @Override
                                public void onSuccess(JSONObject json) {
                                    Logger.d(
                                            "requestPlaces onSuccess(2:nearbySearch[query:" + query + "])");
                                    try {
                                        // Only an OK page is parsed; ZERO_RESULTS is counted, and
                                        // any other status is simply completed with nothing added.
                                        if (json.get("status").equals("OK")) {
                                            parseNearbyResults(json, results, query,
                                                    excludeTypes);
                                            // The first page always follows a next-page token;
                                            // whether further pages follow depends on singleQuery
                                            // inside requestNextPageNearby. Because the next
                                            // request is counted before the finally block below
                                            // runs, the two counters cannot meet between pages.
                                            if (json.has("next_page_token")) {
                                                requestNextPageNearby(results,
                                                        json.getString("next_page_token"), query,
                                                        excludeTypes, singleQuery, listener);
                                            }
                                        } else if (json.get("status").equals("ZERO_RESULTS")) {
                                            // Counted for getZeroResultCount; the request still
                                            // completes in finally.
                                            zeroResultCount++;
                                        }
                                    } catch (JSONException e) {
                                        Logger.e("JSON error: %s", e.getMessage());
                                    } finally {
                                        // Runs on every outcome, including JSON errors, so each
                                        // counted request completes exactly once.
                                        verifySearchCompleted(listener);
                                    }
                                }

                                @Override
                                public void onFailure(String error, int statusCode) {
                                    Logger.d("onFailure: Status Code => "
                                            + statusCode + " " + error);
                                    // Transport failures complete the request too; they add
                                    // nothing to resultCount.
                                    verifySearchCompleted(listener);
                                }
                            });
        }

        /**
         * Performs a Nearby Search for a combined query of several type labels.
         *
         * @param results      results list to populate
         * @param params       request URL parameters
         * @param typeTags     synonyms of the requested types
         * @param rawLabels    raw type labels for matching
         * @param listener     completion callback
         */
        private void searchNearbyByType(final List results, Map params,
                                        final List typeTags, final List rawLabels,
                                        final SearchListener listener) {
            // Same counting rules as searchNearby; the difference is that results go through
            // parseKeywordResults with the requested labels and their synonyms.
            String BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
            Logger.d("searchPlaces(nearbysearch): " + BASE_URL + "?" + withoutKey(params));
            synchronized (this) {
                totalSearches++;
            }
            new JsonHttpClient.RequestBuilder(BASE_URL)
                    .addParams(params)
                    .build()
                    .getJsonObject(
                            new JsonHttpClient.JsonObjectCallback() {
                                @Override
                                public void onSuccess(JSONObject json) {
                                    Logger.d("requestPlaces onSuccess(1:nearbySearch[query:"
                                            + StringUtils.joinWithPipes(rawLabels) + "])");
                                    try {
                                        if (json.get("status").equals("OK")) {
                                            parseKeywordResults(json, results, typeTags,
                                                    rawLabels);
                                            // Unlike searchNearby, the combined search follows
                                            // page tokens on every page through
                                            // requestNextPageByType, with no singleQuery limit.
                                            if (json.has("next_page_token")) {
                                                requestNextPageByType(results,
                                                        json.getString("next_page_token"), typeTags,
                                                        rawLabels, listener);
                                            }
                                        } else if (json.get("status").equals("ZERO_RESULTS")) {
                                            // Counted for getZeroResultCount; the request still
                                            // completes in finally.
                                            zeroResultCount++;
                                        }
                                    } catch (JSONException e) {
                                        Logger.e(e, "JSON error");
                                    } finally {
                                        // Runs on every outcome so this request's completion is
                                        // always counted once.
                                        verifySearchCompleted(listener);
                                    }
                                }

                                @Override
                                public void onFailure(String error, int statusCode) {
                                    Logger.d("onFailure: Status Code => "
                                            + statusCode + " " + error);
                                    verifySearchCompleted(listener);
                                }
                            });
        }

        /* ── Parsing ───────────────────────────────────────────────── */

        /**
         * Parses a Nearby Search response page into activities.
         *
         * @param json         raw JSON response
         * @param results      results list to populate
         * @param query        search query, added as a type when not empty
         * @param excludeTypes types to exclude (may be null)
         */
        private void parseNearbyResults(JSONObject json, List results, String query, String[] excludeTypes) {
            // A JSONException anywhere aborts the rest of the page without counting it in
            // resultCount; places added before the error stay in the results list.
            try {
                JSONArray items = json.getJSONArray("results");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject placeJson = items.getJSONObject(i);
                    // Filter order: closed places, places without a photo, places already known,
                    // then the type-based checks.
                    if (placeJson.has("permanently_closed")
                            && placeJson.getBoolean("permanently_closed")) {
                        continue;
                    }
                    if (!placeJson.has("photos")) {
                        continue;
                    }
                    JSONArray photos = placeJson.getJSONArray("photos");
                    if (photos.length() < 1) {
                        continue;
                    }

                    // Only the first photo reference is kept.
                    String photoRef = photos.getJSONObject(0).getString("photo_reference");
                    String placeId = placeJson.getString("place_id");
                    if (isPlaceKnown(placeId)) {
                        continue;
                    }

                    // Null on a conversion error, treated the same as an empty type list.
                    String[] typeArray = parseStringArray(placeJson.getJSONArray("types"));
                    List types = (typeArray == null || typeArray.length == 0)
                            ? new ArrayList()
                            : new ArrayList(Arrays.asList(typeArray));

                    if (!types.isEmpty()) {
                        // These two generic tags are dropped before any type check.
                        types.remove("premise");
                        types.remove("establishment");
                        // The exclude list is tested only when some type remains; the wizard's
                        // general searches pass movie_theater and food here.
                        if (excludeTypes != null && TripActions.containsAny(types, excludeTypes)) {
                            Logger.d("parseResponse 2: discarded listing: types list contains one of exclude list");
                            continue;
                        }
                    }

                    String name = placeJson.getString("name");
                    String lowerName = name.toLowerCase();
                    Logger.d("parseResponse 2: parsing place %s", name);

                    // Places without any recognised Google type get one from their name via
                    // addTypeFromPoi; the list may still be empty afterwards.
                    if (!containsAny(types, TripActions.placeTypesAll)) {
                        addTypeFromPoi(types, lowerName);
                    }

                    // An empty type list at this point means neither Google nor the name gave a
                    // category, so the place is dropped.
                    if (types.isEmpty()) {
                        Logger.d("parseResponse 2: discarded listing(" + name + "): types list is empty");
                        continue;
                    }

                    // Breakfast results must be cafes that are not bars; they are tagged
                    // "breakfast". Example: types cafe and food gain breakfast, while cafe
                    // together with bar is dropped.
                    if (query.equals("breakfast")) {
                        if (types.contains("cafe") && !types.contains("bar")) {
                            types.add(query);
                        } else {
                            Logger.d("parseResponse 2: discarded listing(" + name + "): types list does not contain cafe for breakfast type");
                            continue;
                        }
                    }

                    // Any other non-empty query is added as a tag, e.g. a restaurant tag; the
                    // wizard's general searches pass an empty query and add nothing.
                    if (!query.isEmpty() && !types.contains(query)) {
                        types.add(query);
                    }

                    // Final filter with a default config; survivors become activities through
                    // addPlace.
                    if (!TripActions.shouldDropPlace(types, lowerName, new TripActions.PlaceSearchConfig())) {
                        addPlace(placeJson, results, placeId, name, photoRef, types);
                    }
                }
                // Counted once per parsed page even when every place on it was filtered out, so
                // verifySearchCompleted reports success whenever any page parsed.
                resultCount++;
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        /**
         * Parses a Nearby Search response for a combined type query into the
         * results list.  Uses {@code TripActions.shouldDropPlace} to
         * filter noise; the requested labels and synonyms are matched
         * against place names to assign a type.
         *
         * @param json           raw JSON response
         * @param results        results list to populate
         * @param typeTags       synonyms of the requested types
         * @param requestedTypeNames user-facing type labels
         */
        private void parseKeywordResults(JSONObject json, List results, List typeTags, List requestedTypeNames) {
            // Same early filters as parseNearbyResults, but with no exclude list, a political-type
            // check, and name matching against the requested labels.
            try {
                JSONArray items = json.getJSONArray("results");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject placeJson = items.getJSONObject(i);
                    if (placeJson.has("permanently_closed")
                            && placeJson.getBoolean("permanently_closed")) {
                        continue;
                    }
                    if (!placeJson.has("photos")) {
                        continue;
                    }
                    JSONArray photos = placeJson.getJSONArray("photos");
                    if (photos.length() < 1) {
                        continue;
                    }

                    String photoRef = photos.getJSONObject(0).getString("photo_reference");
                    String placeId = placeJson.getString("place_id");
                    if (isPlaceKnown(placeId)) {
                        continue;
                    }

                    String[] typeArray = parseStringArray(placeJson.getJSONArray("types"));
                    List types = (typeArray == null || typeArray.length == 0)
                            ? new ArrayList()
                            : new ArrayList(Arrays.asList(typeArray));

                    if (!types.isEmpty()) {
                        types.remove("premise");
                        types.remove("establishment");
                    }

                    String name = placeJson.getString("name");
                    String lowerName = name.toLowerCase();
                    // Hyphens become spaces so word matches work on names such as "city-zoo", read
                    // as "city zoo".
                    String spacedName = lowerName.replace('-', ' ');
                    Logger.d("parseResponse 1: parsing place %s", name);

                    // Places with any political type are dropped before any type assignment.
                    if (TripActions.containsAny(types, TripActions.politicalTypes)) {
                        Logger.d("parseResponse: discarded listing("
                                + name + "): contains 1 or more of the DISCARDABLE_TYPES_LIST");
                        continue;
                    }

                    // Name matching runs only when no recognised Google type is present: requested
                    // labels first, then synonyms, first match only; failing both, addTypeFromPoi
                    // is tried.
                    if (!containsAny(types, TripActions.placeTypesAll)) {
                        List searchNames = new ArrayList();
                        searchNames.addAll(requestedTypeNames);
                        searchNames.addAll(typeTags);

                        boolean foundType = false;
                        // Example: requested label "zoo" and name "city-zoo" give spaced name
                        // "city zoo", so "zoo" is added and the loop stops there.
                        for (Object searchNameObj : searchNames) {
                            String searchName = (String) searchNameObj;
                            if (!types.contains(searchName)
                                    && StringUtils.containsWord(spacedName, searchName)) {
                                types.add(searchName);
                                Logger.d("parseResponse 1: added type from query => %s",
                                        searchName);
                                foundType = true;
                                break;
                            }
                        }
                        if (!foundType) {
                            addTypeFromPoi(types, spacedName);
                        }
                    }

                    if (types.isEmpty()) {
                        Logger.d("parseResponse 1: discarded listing("
                                + name + "): types list is empty");
                        continue;
                    }

                    TripActions.PlaceSearchConfig config =
                            new TripActions.PlaceSearchConfig();

                    // Requested labels switch on included types in the filter config: gym, spa,
                    // cable car as cable_car, and store for either store or shopping mall.
                    if (requestedTypeNames.contains("gym")) {
                        config.addIncludedType("gym");
                    }
                    if (requestedTypeNames.contains("spa")) {
                        config.addIncludedType("spa");
                    }
                    if (requestedTypeNames.contains("cable car")) {
                        config.addIncludedType("cable_car");
                    }
                    if (containsAny(requestedTypeNames,
                            "store", "shopping mall")) {
                        config.addIncludedType("store");
                    }

                    // The filter sees the spaced name, matching what the label search used.
                    if (!TripActions.shouldDropPlace(types, spacedName, config)) {
                        addPlace(placeJson, results, placeId, name,
                                photoRef, types);
                    }
                }
                // Same per-page counting as parseNearbyResults.
                resultCount++;
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        /**
         * Constructs an {@link Itinerary.Activity2} from parsed JSON and adds it
         * to the results list.
         *
         * @param placeJson single result JSON object
         * @param results  results list to populate
         * @param placeId  Google place ID
         * @param name     place name
         * @param photoRef photo reference string
         * @param types    category type list
         */
        private void addPlace(JSONObject placeJson, List results,
                              String placeId, String name,
                              String photoRef, List types) {
            // point_of_interest is dropped only when another type remains; a place whose sole type
            // it is keeps it.
            if (types.size() > 1) {
                types.remove("point_of_interest");
            }
            try {
                JSONObject geo = placeJson.getJSONObject("geometry");
                JSONObject loc = geo.getJSONObject("location");
                LatLng latLng = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                String displayName = StringUtils.capitalizeWords(name);
                String vicinity = placeJson.has("vicinity")
                        ? placeJson.getString("vicinity") : null;
                // icon_mask_base_uri is read without a has check, so its absence throws
                // JSONException and the place is logged and skipped; price, rating and rating
                // count become null when absent.
                String placeType = placeJson.getString("icon_mask_base_uri") + ".png";
                Integer priceLevel = placeJson.has("price_level")
                        ? Integer.valueOf(placeJson.getInt("price_level")) : null;
                Double rating = placeJson.has("rating")
                        ? Double.valueOf(placeJson.getDouble("rating")) : null;
                Integer totalRatings = placeJson.has("user_ratings_total")
                        ? Integer.valueOf(placeJson.getInt("user_ratings_total")) : null;

                Logger.d("parseResponse: adding poi(" + displayName + "): "
                        + "types => " + StringUtils.joinWithPipes(types)
                        + " (" + types.size() + ")");
                // Results lists are filled from several HTTP callbacks, so adds go through the
                // shared lock that isPlaceKnown also takes.
                synchronized (lock) {
                    results.add(new Itinerary.Activity2(placeId, latLng, displayName,
                            vicinity, photoRef, types, placeType,
                            rating, totalRatings, priceLevel));
                }
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        /* ── Pagination ──────────────────────────────────────────── */

        /**
         * Fetches the next page of Nearby Search results.
         *
         * @param results        results list to populate
         * @param nextPageToken  Google's page token
         * @param query          search query string
         * @param excludeTypes   types to exclude (may be null)
         * @param singleQuery    true to keep following further result pages
         * @param listener       completion callback
         */
        private void requestNextPageNearby(final List results, String nextPageToken,
                                           final String query, final String[] excludeTypes,
                                           final boolean singleQuery, final SearchListener listener) {
            String BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
            // Counted before the pause, on the thread running the previous page's callback, which
            // keeps the totals from meeting early.
            synchronized (this) {
                totalSearches++;
            }
            // A page request carries only the token and key; location and filters come from the
            // first request.
            Map params = new HashMap();
            params.put("pagetoken", nextPageToken);
            params.put("key", AppUtils.ApiKeys.key);
            try {
                // Blocks the current thread for two seconds before asking for the page; an
                // interrupt only shortens the wait and is not passed on.
                Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }

            new JsonHttpClient.RequestBuilder(BASE_URL)
                    .addParams(params)
                    .build()
                    .getJsonObject(
                            new JsonHttpClient.JsonObjectCallback() {
                                @Override
                                public void onSuccess(JSONObject json) {
                                    Logger.d("requestNextPageResults_NearbySearch onSuccess [query:"
                                            + query + "]");
                                    try {
                                        if (json.get("status").equals("OK")) {
                                            parseNearbyResults(json, results, query,
                                                    excludeTypes);
                                            // Here singleQuery decides: true follows tokens until
                                            // none remain, false stops after this second page.
                                            if (singleQuery && json.has("next_page_token")) {
                                                requestNextPageNearby(results,
                                                        json.getString("next_page_token"), query,
                                                        excludeTypes, true, listener);
                                            }
                                        } else {
                                            Logger.d("requestNextPageResults_NearbySearch onSuccess: status error => %s",
                                                    json.get("status"));
                                        }
                                    } catch (JSONException e) {
                                        Logger.e("JSON requestNextPageResults_NearbySearch error: %s", e.getMessage());
                                    }

                                    // Called after the try so every response completes the request
                                    // once, matching the first page's finally.
                                    verifySearchCompleted(listener);
                                }

                                @Override
                                public void onFailure(String error, int statusCode) {
                                    Logger.d("onFailure: Status Code => "
                                            + statusCode + " " + error);
                                    // Failures complete the request as well, keeping the counters
                                    // in step.
                                    verifySearchCompleted(listener);
                                }
                            });
        }

        /**
         * Fetches the next page for a combined type Nearby Search.
         *
         * @param results        results list to populate
         * @param nextPageToken  Google's page token
         * @param typeTags       synonyms of the requested types
         * @param typeNames      user-facing type labels
         * @param listener       completion callback
         */
        private void requestNextPageByType(final List results, String nextPageToken, final List typeTags, final List typeNames, final SearchListener listener) {
            String BASE_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
            // Counted before the pause, for the same reason as in requestNextPageNearby.
            synchronized (this) {
                totalSearches++;
            }
            Map params = new HashMap();
            params.put("pagetoken", nextPageToken);
            params.put("key", AppUtils.ApiKeys.key);
            try {
                // Same two-second block before each further page of the combined search.
                Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }
            Logger.d("searchPlaces requestNextPageResults: " + BASE_URL + "?" + withoutKey(params));
            new JsonHttpClient.RequestBuilder(BASE_URL)
                    .addParams(params)
                    .build()
                    .getJsonObject(
                            new JsonHttpClient.JsonObjectCallback() {
                                @Override
                                public void onSuccess(JSONObject json) {
                                    Logger.d("requestNextPageResults_NearbySearch onSuccess [query:" + StringUtils.joinWithPipes(typeNames) + "]");
                                    try {
                                        if (json.get("status").equals("OK")) {
                                            parseKeywordResults(json, results, typeTags, typeNames);
                                            // Follows every further token, without the singleQuery
                                            // limit of the single-query path.
                                            if (json.has("next_page_token")) {
                                                requestNextPageByType(
                                                        results,
                                                        json.getString("next_page_token"),
                                                        typeTags,
                                                        typeNames,
                                                        listener);
                                            }
                                        } else {
                                            Logger.d("requestNextPageResults_NearbySearch onSuccess: status error => %s", json.get("status"));
                                        }
                                    } catch (JSONException e) {
                                        Logger.e(e, "JSON requestNextPageResults_NearbySearch error");
                                    }

                                    // Every response completes this page request once, whatever
                                    // its status.
                                    verifySearchCompleted(listener);
                                }

                                @Override
                                public void onFailure(String error, int statusCode) {
                                    Logger.d("onFailure: Status Code => "
                                            + statusCode + " " + error);
                                    verifySearchCompleted(listener);
                                }
                            });
        }

        /* ── Detail fetch ────────────────────────────────────────── */

        /**
         * Fetches detailed info for a list of place IDs and, if breakfast
         * is enabled, searches nearby for breakfast spots per trip stop.
         *
         * @param placeIds  list of Google place IDs
         * @param listener  completion callback
         */
        private void fetchPlaceDetails(List placeIds, final PlacesListener listener) {
            // Shared by the detail callbacks and breakfast searches; every add goes through the
            // lock.
            final List details = new ArrayList();
            AtomicInteger pending;

            // With breakfast on, the breakfast searches are dispatched before any detail request.
            if (trip.getSettings().breakfastEnabled) {
                // The count is one per place ID plus one for the breakfast searches, which
                // report completion once for all stops together.
                pending = new AtomicInteger(placeIds.size()
                        + 1);
                Logger.d("retrievePlaces: looking for breakfast locations nearby...");
                Iterator stopIt = trip.getStops().iterator();
                while (stopIt.hasNext()) {
                    // Every stop's listener shares the one counter; only the listener whose
                    // callback finishes the last counted request is called, so the breakfast part
                    // decrements once.
                    final AtomicInteger bPending = pending;
                    final Trip.Stop stop = (Trip.Stop) stopIt.next();
                    Map params = buildRequestParams(
                            stop.getLocation(),
                            trip.travelMode,
                            "breakfast");
                    // Breakfast results land in details, the same list as the detail results, with
                    // singleQuery false, so at most two pages per stop.
                    searchNearby(details, params, "breakfast",
                            null, false, new SearchListener() {
                                @Override
                                public void onSearchComplete() {
                                    // One decrement for all breakfast searches together, on
                                    // success.
                                    notifyIfDone(details, bPending, listener);
                                }

                                @Override
                                public void onStatus(String message) {
                                }

                                @Override
                                public void onFailure(String error) {
                                    // A "No results" outcome also decrements, so the detail
                                    // results are still delivered.
                                    notifyIfDone(details, bPending, listener);
                                }
                            });
                }
            } else {
                // With no place IDs and breakfast off, the counter starts at zero and the
                // empty result is delivered at once.
                pending = new AtomicInteger(placeIds.size());
                if (placeIds.isEmpty()) {
                    listener.onPlacesFound(details);
                }
            }

            // One detail request per place ID; each callback adds at most one activity and
            // decrements once.
            Iterator iterator = placeIds.iterator();

            while (iterator.hasNext()) {
                final AtomicInteger pendingCount = pending;
                String placeId = (String) iterator.next();
                PlacesHelper.PlaceSearch.requestPlaceDetails(placeId, new PlacesHelper.PlaceSearch.PlaceDetailsCallback() {
                    @Override
                    public synchronized void onPlace(PlacesHelper.PlaceSearch.PlaceResult place) {
                        synchronized (lock) {
                            details.add(place.toPlaceInfo());
                        }
                        // Decrements after the add, so the final delivery includes this place.
                        notifyIfDone(details, pendingCount, listener);
                    }

                    @Override
                    public synchronized void onFailure(String error) {
                        Logger.d("PlaceDetails request failed: %s", error);
                        // Failures decrement too, so one missing place does not stall delivery.
                        notifyIfDone(details, pendingCount, listener);
                    }
                });
            }
        }

        /* ── Search dispatch ──────────────────────────────────────── */

        /**
         * Top-level search orchestrator.  Runs all queries for every stop;
         * completion is reported through the listener once all are done.
         *
         * @param singleQuery when true, runs a fixed set of general queries
         *                    instead of one per requested type
         * @param listener    callback for search completion/status/failure
         */
        private void searchAllPlaces(boolean singleQuery, SearchListener listener) {
            // Used only by the wizard's general queries.
            String[] EXCLUDE_TYPES = new String[]{"movie_theater", "food"};

            // Counters live on the builder and are reset here, before any request of this run is
            // counted.
            zeroResultCount = 0;
            resultCount = 0;
            searchesCompleted = 0;
            totalSearches = 0;
            // Stops are searched in their sorted order.
            for (Trip.Stop stop : (List<Trip.Stop>) trip.getStops()) {
                // One synchronized list per stop, filled by that stop's requests and registered in
                // activitiesByStop below.
                List results = Collections.synchronizedList(new ArrayList());

                // A non-wizard run with no type tags ends the whole search at the first stop:
                // completion is reported once and no request is sent for any stop.
                if (singleQuery || !trip.typeTags.isEmpty()) {
                    listener.onStatus("Searching places/activities...");
                    List restaurantTypes = new ArrayList();

                    int count;
                    if (singleQuery) {
                        // Five general queries per stop, each sent with an empty query tag, the
                        // exclude list and full pagination.
                        List<String> queries = Arrays.asList(new String[]{
                                "tourist attraction", "things to do",
                                "natural features", "park", "theme park"});

                        for (String query : queries) {
                            Map params = buildRequestParams(
                                    stop.getLocation(),
                                    trip.travelMode,
                                    query);
                            searchNearby(results, params, "", EXCLUDE_TYPES, true, listener);
                        }

                        // In wizard mode only restaurant tags get their own searches; other tags
                        // are not searched.
                        for (Object type : trip.typeTags) {
                            String tag = (String) type;
                            if (TripActions.restaurantTypesList.contains(tag)) {
                                restaurantTypes.add(tag);
                            }
                        }
                    } else {
                        StringBuilder queryBuilder = new StringBuilder();
                        List queryTypeTags = new ArrayList();
                        List queryTypeLabels = new ArrayList();
                        count = 0;

                        for (Object typeObj : trip.typeTags) {
                            String tag = (String) typeObj;
                            // Restaurant tags are searched separately later, one query each,
                            // instead of joining the combined query.
                            if (TripActions.restaurantTypesList.contains(tag)) {
                                restaurantTypes.add(tag);
                            } else {
                                // Example: tag "theme_park" gives label "theme park" and appends
                                // ("theme park")OR to the query.
                                String label = tag.replace("_", " ");
                                queryBuilder.append("(\"").append(label).append("\")OR");
                                queryTypeLabels.add(label);

                                String[] synonyms = null;
                                // Tourist types get no synonyms; others add each synonym both as a
                                // query term and to queryTypeTags for name matching.
                                if (!TripActions.touristTypesList.contains(tag)) {
                                    synonyms = getSynonyms(label);
                                }
                                if (synonyms != null) {
                                    String[] synArray = synonyms;
                                    for (String syn : synArray) {
                                        queryTypeTags.add(syn);
                                        queryBuilder.append("(\"").append(syn).append("\")OR");
                                    }
                                }
                                // Counts labels only, not synonyms, for the split test below.
                                count++;
                            }
                        }

                        if (queryBuilder.length() > 0) {
                            // Drops the trailing OR. Example: tags museum and zoo give
                            // ("museum")OR("zoo").
                            String combinedQuery = queryBuilder.substring(0, queryBuilder.length() - 2);
                            // Ten or more types: split the query in two at an "OR" past its middle
                            if (count >= 10) {
                                // Looks for the first OR at or after the middle; labels and the
                                // listed synonyms are lowercase, so an uppercase OR is a
                                // separator. Example: a 100-character query is searched from index
                                // 50.
                                int mid = combinedQuery.indexOf("OR", combinedQuery.length() / 2);
                                // The two halves lose the separating OR; each goes out as its own
                                // request with the same labels and synonyms.
                                String[] halves = new String[]{combinedQuery.substring(0, mid), combinedQuery.substring(mid + 2)};

                                for (String half : halves) {
                                    Map params = buildRequestParams(
                                            stop.getLocation(),
                                            trip.travelMode,
                                            half);
                                    searchNearbyByType(results, params, queryTypeTags, queryTypeLabels, listener);
                                }
                            } else {
                                Map params = buildRequestParams(
                                        stop.getLocation(),
                                        trip.travelMode,
                                        combinedQuery);
                                searchNearbyByType(results, params, queryTypeTags, queryTypeLabels, listener);
                            }
                        }
                    }

                    // Each restaurant tag becomes a separate search whose tag is added to every
                    // result.
                    for (Object restaurantTypeObj : restaurantTypes) {
                        String restaurantType = (String) restaurantTypeObj;
                        Map params = buildRequestParams(
                                stop.getLocation(),
                                trip.travelMode,
                                restaurantType);
                        searchNearby(results, params, restaurantType, null, false, listener);
                    }

                    // One breakfast search per stop when enabled, in both wizard and typed runs.
                    if (trip.getSettings().breakfastEnabled) {
                        Map params = buildRequestParams(
                                stop.getLocation(),
                                trip.travelMode,
                                "breakfast");
                        searchNearby(results, params, "breakfast", null, false, listener);
                    }

                    // Registered after this stop's requests are sent; isPlaceKnown sees the list
                    // only from then on.
                    synchronized (lock) {
                        activitiesByStop.put(stop, results);
                    }
                } else {
                    // Completion here bypasses verifySearchCompleted and its "No results" check.
                    listener.onSearchComplete();
                    return;
                }
            }
        }

        /* ── Completion tracking ──────────────────────────────────── */

        /**
         * Tracks search progress and triggers the outer completion
         * callback when the last pending search finishes.
         *
         * @param listener completion callback
         */
        private synchronized void verifySearchCompleted(SearchListener listener) {
            // Synchronized on this searcher, like the totalSearches increments, so counts from
            // concurrent callbacks do not interleave.
            searchesCompleted++;
            listener.onStatus("\ud83c\udfdd  Preparing Itinerary... ("
                    + searchesCompleted + "/" + totalSearches
                    + ")  \ud83c\udfdd<br><small>This may take some time, so sit back and"
                    + " relax while your trip is being prepared</small><br>"
                    + "<big>\ud83d\ude0a</big>");
            Logger.d("verifySearchCompleted: searchesCompleted => " + searchesCompleted
                    + "; maxPlaceSearchCount => " + totalSearches);

            // Completion fires when the counts meet; the request count grows as pages are found,
            // so the last finished request decides.
            if (searchesCompleted == totalSearches) {
                // Success requires at least one parsed OK page across all requests of the run.
                if (resultCount > 0) {
                    listener.onSearchComplete();
                } else {
                    listener.onFailure("No results");
                }
            }
        }
    }

    /* ══════════════════════════════════════════════════════════════
     * Fields
     * ══════════════════════════════════════════════════════════════ */

    private final Trip trip;
    /**
     * Null until generation or hydration builds it; getPlan returns it.
     */
    private Itinerary plan;
    /**
     * Requests sent in the current run, pages included; searchAllPlaces resets it.
     */
    private int totalSearches;
    private int searchesCompleted;
    /**
     * Parsed OK pages of the current run; read by verifySearchCompleted and getResultCount.
     */
    private int resultCount;
    /**
     * ZERO_RESULTS responses, counted on first-page requests only.
     */
    private int zeroResultCount;
    /**
     * Order matters: addTypeFromPoi, getSynonyms, findPlaceTypeForTypes and findPlaceTypeByKey all
     * return the first match, so specific entries such as "Theme Park" or "Natural History Museum"
     * come before general ones such as "Park" or "Museum". The list is also passed to every
     * Itinerary built here.
     */
    public static final PlaceType[] PLACE_TYPES = new PlaceType[]{
            new PlaceType("Aquarium", "aquarium", 9, 17, 1.0, 2.5, 1),
            new PlaceType("Bowling Alley", "bowling_alley", 19, 22, 1.5, 2.5, 1),
            new PlaceType("Casino", "casino", 19, 23, 2.0, 4.0, 1),
            new PlaceType("City Center", "point_of_interest", 9, 21, 1.5, 2.5, 2, -1, new String[]{"piazza", "square"}),
            new PlaceType("City Hall", "city_hall", 9, 16, 0.5, 1.0, 1),
            new PlaceType("Market Square", "point_of_interest", 10, 19, 1.5, 3.0, 1),
            new PlaceType("Movie Theater", "movie_theater", 19, 21, 2.0, 2.5, 1),
            new PlaceType("Night Club", "night_club", 21, 24, 1.0, 2.0, 1, 2),
            new PlaceType("Amphitheatre", "point_of_interest", 9, 16, 1.0, 1.5, 1),
            new PlaceType("Stadium", "stadium", 9, 16, (double) 0.8F, 1.25, 1),
            new PlaceType("Plaza", "point_of_interest", 9, 18, 0.5, 1.0, -1, -1, new String[]{"square"}),
            new PlaceType("Monument", "point_of_interest", 9, 18, 0.25, 0.5, -1, -1, new String[]{"statue", "statua", "monumento"}),
            new PlaceType("Fountain", "point_of_interest", 9, 18, 0.25, 0.5, -1, -1, new String[]{"fontana"}),
            new PlaceType("Point of Interest", "point_of_interest", 9, 16, 0.75, 1.5, -1, -1),
            new PlaceType("Amusement Park", "amusement_park", 10, 16, 2.0, 4.0, 2),
            new PlaceType("Adventure Park", "park", 10, 17, 0.5, 1.0, 1),
            new PlaceType("Ferris Wheel", "park", 10, 17, 0.5, 1.0, 1),
            new PlaceType("Gardens", "park", 10, 17, 1.25, 2.0, 1, 1, new String[]{"garden"}),
            new PlaceType("Marine Park", "park", 10, 17, 1.25, 2.0, 2, 1),
            new PlaceType("National Park", "park", 10, 17, 1.0, 1.75, 2, 1),
            new PlaceType("Regional Park", "park", 10, 17, 1.0, 1.75, 2, 1),
            new PlaceType("Theme Park", "amusement_park", 10, 17, 1.75, 3.0, 2, 1),
            new PlaceType("Water Park", "amusement_park", 10, 17, 1.75, 3.0, 2, 1),
            new PlaceType("Zoo", "zoo", 10, 14, 2.5, 4.5, 1),
            new PlaceType("Park", "park", 10, 17, 2.0, 4.0, 1),
            new PlaceType("Art Gallery", "museum", 9, 16, 1.0, 1.75, 2, 1),
            new PlaceType("Aviation Museum", "museum", 9, 16, 1.0, 1.75, -1, 1),
            new PlaceType("Archeology Museum", "museum", 9, 16, 1.0, 1.75, -1, 1, new String[]{"national archeology museum"}),
            new PlaceType("Science Museum", "museum", 9, 16, 1.0, 1.75, -1, 1),
            new PlaceType("Natural History Museum", "museum", 9, 16, 1.0, 1.75, -1, 1, new String[]{"history museum", "natural history"}),
            new PlaceType("Temples", "museum", 9, 16, 1.0, 1.75, -1, 1, new String[]{"temple", "tempio"}),
            new PlaceType("Museum", "museum", 9, 16, 1.0, 1.5, 2, 1),
            new PlaceType("Beaches", "natural_feature", 10, 16, 1.5, 3.25, 1, new String[]{"beach", "bays", "bay"}),
            new PlaceType("Hot Springs", "natural_feature", 10, 16, 1.0, 1.5, new String[]{"hot spring", "geysers", "geyser"}),
            new PlaceType("Glaciers", "natural_feature", 10, 16, 2.0, 3.5, 1, -1, new String[]{"glacier", "ice bergs", "ice berg"}),
            new PlaceType("Lakes", "natural_feature", 10, 17, 0.75, 1.5, 1, -1, new String[]{"lake", "ponds", "pond", "rivers", "river"}),
            new PlaceType("Lagoons", "natural_feature", 10, 16, 1.75, 3.0, 1, -1, new String[]{"lagoon", "shallows", "turquoise", "aquamarine"}),
            new PlaceType("Mountains", "natural_feature", 10, 16, 2.0, 4.0, 1, new String[]{"mountain", "volcanoes", "volcano"}),
            new PlaceType("Waterfalls", "natural_feature", 10, 17, 0.75, 2.0, 2, new String[]{"waterfall"}),
            new PlaceType("Natural Feature", "natural_feature", 10, 16, 1.0, 2.25, 2),
            new PlaceType("Abseiling", "travel_agency", 10, 16, 1.0, 2.0, 1),
            new PlaceType("Base Jumping", "travel_agency", 10, 16, 1.0, 2.0, 1),
            new PlaceType("Bungee Jumping", "travel_agency", 10, 17, 1.0, 2.0, 1),
            new PlaceType("Cliff Diving", "travel_agency", 10, 16, 1.5, 2.5, 1),
            new PlaceType("Hand Gliding", "travel_agency", 10, 16, 1.5, 3.0, 1),
            new PlaceType("Kayaking", "travel_agency", 11, 16, 1.0, 1.5, 1),
            new PlaceType("Kite Surfing", "travel_agency", 10, 17, 1.0, 2.0, 1),
            new PlaceType("Rafting", "travel_agency", 10, 15, 1.0, 2.0, 1),
            new PlaceType("Scuba Diving", "travel_agency", 10, 19, 1.5, 2.5, 2, new String[]{"diving"}),
            new PlaceType("Skiing", "travel_agency", 11, 17, 1.0, 2.5, 1),
            new PlaceType("Sky Diving", "travel_agency", 10, 17, 1.5, 2.5, 1),
            new PlaceType("Snowboarding", "travel_agency", 10, 17, 1.0, 2.5, 1),
            new PlaceType("Surfing", "travel_agency", 11, 16, 1.5, 2.5, 1),
            new PlaceType("Water Skiing", "travel_agency", 11, 17, 1.0, 2.0, 1),
            new PlaceType("Zip Lining", "travel_agency", 10, 18, 1.0, 2.0, 1),
            new PlaceType("Church", "place_of_worship", 10, 17, 0.5, 0.75, 2, 2, new String[]{"cathedral"}),
            new PlaceType("Hindu Temple", "place_of_worship", 10, 17, 0.5, 0.75, 2, 2),
            new PlaceType("Mosque", "place_of_worship", 10, 17, 0.5, 0.75, 2, 2),
            new PlaceType("Synagogue", "place_of_worship", 10, 17, 0.5, 0.75, 2, 2),
            new PlaceType("Place of Worship", "place_of_worship", 10, 17, 0.5, 0.75, 2, 2),
            new PlaceType("Cable Car", "travel_agency", 10, 18, 1.0, 1.5, 1),
            new PlaceType("Horse Riding", "travel_agency", 10, 17, 1.0, 2.0, 1),
            new PlaceType("Sightseeing", "travel_agency", 10, 14, 1.5, 2.5, 1),
            new PlaceType("Trekking", "travel_agency", 10, 14, 2.0, 3.0, 1),
            new PlaceType("Travel Agency", "travel_agency", 10, 16, 1.5, 2.5, 1, -1, new String[]{"tour", "excursion"}),
            new PlaceType("Clothing Store", "shopping", new int[]{10, 14}, new int[]{12, 18}, 1.0, 2.0, 1, 1),
            new PlaceType("Department Store", "shopping", new int[]{10, 14}, new int[]{12, 18}, 1.0, 2.0, 1, 1),
            new PlaceType("Shoe Store", "shopping", new int[]{10, 14}, new int[]{12, 18}, 0.5, 1.0, 1),
            new PlaceType("Shopping Mall", "shopping", new int[]{10, 14}, new int[]{12, 18}, 1.5, 3.5, 1),
            new PlaceType("Gym", "gym", 6, 18, 1.0, 1.5, 1),
            new PlaceType("Spa", "spa", 9, 18, 1.0, 1.5, 1),
            new PlaceType("Bakery", "food", new int[]{6, 14}, new int[]{9, 17}, 1.0, (double) 1.15F, 1),
            new PlaceType("Meal Takeaway", "food", new int[]{12, 19}, new int[]{13, 20}, 1.0, 1.25, 2),
            new PlaceType("Restaurant", "food", new int[]{12, 19}, new int[]{13, 21}, (double) 1.35F, 1.75, 1),
            new PlaceType("Bar", "bar", 19, 24, 1.5, 2.5, 1),
            new PlaceType("Cafe", "cafe", new int[]{10, 14}, new int[]{11, 19}, 0.75, 1.0, 1),
            new PlaceType("Breakfast", "food", 6, 9, 1.0, (double) 1.15F)
    };

    /**
     * Set by resolveTimeZoneThenGenerate; null for builders that never generated.
     */
    private PlanMode planMode;
    /**
     * Keyed by Stop through its compareTo; replaced by a new TreeMap at each generation and by
     * distributeActivities after searching.
     */
    private SortedMap activitiesByStop;
    /**
     * Place IDs for CUSTOM mode, set through setSearchTypes before generation; its size also
     * appears in the progress text.
     */
    List searchTypes;
    /**
     * -1 unless built from a stored trip id; hasTripId checks it.
     */
    private long tripId = -1L;
    /**
     * Taken from the stored trip's title; null on other construction paths.
     */
    private String documentId;
    /**
     * Null until a zone is known; the getters fall back to the default zone or empty text.
     */
    private TimeZone timeZone;

    /** For building a fresh plan. */
    public ItineraryBuilder(Trip tripInfo) {
        // Leaves plan null; resolveTimeZoneThenGenerate creates it.
        this.trip = tripInfo;
    }

    /**
     * Hydrates a plan from persisted trip data.
     *
     * @param tripId stored trip ID
     */
    public ItineraryBuilder(long tripId) {
        // Loads the stored trip synchronously, then rebuilds stops, settings, flight, plan fields
        // and day plans; the time zone may arrive later through a callback.
        final TravelDbHelper.TripPlan conf = AppDatabase.TripPlanDao.findTrip(tripId);

        this.documentId = conf.title;
        this.tripId = conf.id;
        Trip.TravelMode mode;
        // Any stored mode outside the four listed becomes AUTO.
        switch (conf.travelMode) {
            case WALKING:
                mode = Trip.TravelMode.WALKING;
                break;
            case BICYCLING:
                mode = Trip.TravelMode.BICYCLING;
                break;
            case DRIVING:
                mode = Trip.TravelMode.DRIVING;
                break;
            case TRANSIT:
                mode = Trip.TravelMode.TRANSIT;
                break;
            default:
                mode = Trip.TravelMode.AUTO;
                break;
        }

        // Stays are read as stored; the Trip constructor sorts them afterwards.
        List stays = AppDatabase.TripService.StayDao.listByTrip(tripId);
        List stopList = new ArrayList();
        for (TravelDbHelper.TripPlan.Stay stay : (List<TravelDbHelper.TripPlan.Stay>) stays) {
            stopList.add(Trip.Stop.fromRecord(stay));
        }
        // A trip with no stored stays gets one location-only stop spanning the whole trip, and
        // that stop is written back so later loads find it.
        if (stopList.isEmpty()) {
            Trip.Stop stop = new Trip.Stop(conf.location, new Trip.TimeRange(conf.startDate, conf.endDate), "");
            stopList.add(stop);
            AppDatabase.TripService.StayDao.replaceStays(tripId, stopList);
        }

        this.trip = new Trip(stopList, conf.startDate, conf.endDate, conf.breakfastTimes,
                conf.departureTimes, conf.typesOfPois, mode);
        this.trip.country = conf.country;
        this.trip.city = conf.city;

        // optDistanceBias 1 selects DISTANCE, every other value RATING.
        this.trip.getSettings().priority = conf.optDistanceBias == 1
                ? Trip.TripSettings.SortPriority.DISTANCE
                : Trip.TripSettings.SortPriority.RATING;
        this.trip.getSettings().setDayStart(conf.dayStartHour, conf.dayStartMinute);
        this.trip.getSettings().setDayEnd(conf.dayEndHour, conf.dayEndMinute);
        this.trip.getSettings().setBreakfast(
                conf.breakfastStartHour, conf.breakfastStartMinute);
        this.trip.getSettings().breakfastAlarmMinutesBefore =
                conf.breakfastAlarmMinutesBefore;
        this.trip.getSettings().breakfastAlarmDaily = conf.breakfastAlarmDaily;

        // Flight info is attached only when a flight record exists for the trip.
        TravelDbHelper.TripPlan.Flight flight =
                AppDatabase.TripService.TripStore.findByTrip(tripId);
        if (flight != null) {
            this.trip.flightInfo = new FlightInfo(
                    flight.departureDate, flight.returnDate,
                    flight.departureAirport, flight.arrivalAirport,
                    flight.departureAirportTitle, flight.arrivalAirportTitle
            );
        } else {
            this.trip.flightInfo = null;
        }

        // The plan is created before day plans are read so they can be added to it.
        this.plan = new Itinerary(this.trip, Arrays.asList(PLACE_TYPES), activitiesByStop);
        plan.id = tripId;
        plan.cost = conf.budget;
        plan.locked = conf.budgetAlerts;
        plan.tripName = conf.notes;
        plan.imageUrl = conf.tripCreator;
        plan.description = conf.tripCreatorName;
        plan.coverPhotoUrl = conf.sharedWith;
        plan.score = conf.tripRating;
        plan.timeZoneId = conf.timeZoneId;

        // A stored zone id is used at once; otherwise the zone is fetched for the trip's stored
        // location without waiting, and on success written to the record, the plan and the
        // database. Until then, or after a failure, timeZone stays null.
        if (conf.timeZoneId != null) {
            this.timeZone = TimeZone.getTimeZone(conf.timeZoneId);
        } else {
            TimezoneFetcher.fetchTimezone(conf.location, new TimezoneFetcher.TimezoneCallback() {
                @Override
                public void onSuccess(TimezoneFetcher.TimezoneInfo tzInfo) {
                    if (tzInfo != null) {
                        String tzId = tzInfo.getTimeZoneId();
                        ItineraryBuilder.this.timeZone = TimeZone.getTimeZone(tzId);
                        conf.timeZoneId = tzId;
                        ItineraryBuilder.this.plan.timeZoneId = tzId;
                        AppDatabase.TripPlanDao.setTimeZone(conf.id, tzId);
                    }
                }

                @Override
                public void onFailure(String error) {
                }
            });
        }

        List dayPlans = AppDatabase.DayDao.findByTrip(tripId);
        // Each stored day plan is rebuilt with its activities converted using the plan's zone id,
        // which may still be null if the lookup above has not returned.
        for (TravelDbHelper.DayPlan day : (List<TravelDbHelper.DayPlan>) dayPlans) {
            Itinerary.DayPlan dayPlan = plan.addDayPlanFromData(day);
            List activities = AppDatabase.DayPlanDao.findByDay(day.id);
            for (TravelDbHelper.DayActivity activity : (List<TravelDbHelper.DayActivity>) activities) {
                dayPlan.addActivity(Itinerary.Activity2.fromCache(activity, plan.timeZoneId));
            }
            // Sorted once after all of the day's activities are added.
            dayPlan.sortActivities();
        }
    }

    /**
     * Returns the first place type whose lowercase name is contained
     * in the given list of types (compared in lowercase).
     *
     * @param types type names
     * @return matching place type, or {@code null}
     */
    public static PlaceType findPlaceTypeForTypes(List types) {
        // Lowercases the inputs, then returns the first PLACE_TYPES entry whose lowercased display
        // name is one of them. Example: ["Park", "Museum"] returns Park, listed before Museum.
        // Display names are compared, so "theme park" matches but "theme_park" does not.
        List lowerTypes = new ArrayList();
        for (String type : (List<String>) types) {
            lowerTypes.add(type.toLowerCase());
        }
        for (PlaceType placeType : PLACE_TYPES) {
            if (containsAny(lowerTypes, placeType.getName().toLowerCase())) {
                return placeType;
            }
        }
        return null;
    }

    /**
     * Extracts string elements from a JSONArray.
     *
     * @param arr JSON array of string values
     * @return string array, or {@code null} on error
     */
    private String[] parseStringArray(JSONArray arr) {
        // A JSONException on any element makes the call return null rather than a partial array.
        try {
            String[] result = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                result[i] = arr.getString(i);
            }
            return result;
        } catch (JSONException e) {
            Logger.d("getStringArray: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Distributes collected activities across trip stops using
     * nearest-neighbor algorithm.
     *
     * @return map of stop → activities assigned to that stop
     */
    private SortedMap distributeActivities() {
        // One bucket per stop index, in the sorted stop order.
        List groups = new ArrayList();
        for (int i = 0; i < trip.getStops().size(); i++) {
            groups.add(new ArrayList());
        }

        // Every activity from every stop's search is pooled, so the stop a search ran for does not
        // decide where a place ends up.
        ArrayList flat = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) activitiesByStop.entrySet()) {
            flat.addAll((Collection) entry.getValue());
        }

        TreeMap result = new TreeMap();
        for (Object item : flat) {
            Itinerary.Activity2 activity = (Itinerary.Activity2) item;

            // Great-circle distance to each stop; the nearest wins, and a tie keeps the earlier
            // stop because only a strictly smaller distance replaces it. Example: 3 km from stop 0
            // and 3 km from stop 1 stays with stop 0.
            double dist = SphericalUtil.computeDistanceBetween(
                    ((Trip.Stop) trip.getStops().get(0)).getLocation(),
                    activity.location);
            int idx = 0;
            for (int i = 1; i < trip.getStops().size(); i++) {
                double d = SphericalUtil.computeDistanceBetween(
                        ((Trip.Stop) trip.getStops().get(i)).getLocation(),
                        activity.location);
                if (d < dist) {
                    dist = d;
                    idx = i;
                }
            }

            ((List) groups.get(idx)).add(activity);
        }

        // Every stop gets an entry, even with an empty list; stops sharing a start time collapse
        // to one key.
        for (int i = 0; i < trip.getStops().size(); i++) {
            result.put(trip.getStops().get(i), groups.get(i));
        }

        return result;
    }

    /**
     * True when at least one value is in the list; no values gives false.
     */
    private static boolean containsAny(List source, String... values) {
        for (String v : values) {
            if (source.contains(v)) {
                return true;
            }
        }

        return false;
    }

    private void startGeneration(final PlanMode mode, final TimezoneFetcher.TimezoneInfo timezone, final ProgressListener progress) {
        // A fresh single-thread executor per call; shutdown below lets the queued task finish and
        // then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                progress.onStatus("Allocating activities...");
                // Each run starts from an empty map, so an earlier run's results do not feed
                // isPlaceKnown.
                activitiesByStop = new TreeMap();

                switch (mode) {
                    case BLANK:
                        // Each stop mapped to an empty list, then scheduled at once with
                        // singleQuery false.
                        for (int i = 0; i < trip.getStops().size(); ++i) {
                            activitiesByStop.put((Trip.Stop) trip.getStops().get(i), new ArrayList());
                        }

                        plan = new Itinerary(trip, Arrays.asList(ItineraryBuilder.PLACE_TYPES), activitiesByStop);
                        plan.scheduleItinerary(mode, timezone, false, new Itinerary.ProgressListener() {
                            @Override
                            public void onFinished() {
                                progress.onStatus("Itinerary ready...");
                                progress.onComplete();
                            }

                            @Override
                            public void onProgress(String message) {
                                progress.onStatus(message);
                            }
                        });
                        break;
                    case STEP_BY_STEP:
                    case STEP_BY_STEP_WIZARD:
                    case DAY_TRIP:
                    case DAY_TRIP_WIZARD: {
                        // The wizard modes search with the fixed general queries
                        final boolean singleQuery = mode == PlanMode.STEP_BY_STEP_WIZARD
                                || mode == PlanMode.DAY_TRIP_WIZARD;
                        // Distribution and scheduling run inside the search completion callback,
                        // after this executor task has returned.
                        new PlaceSearcher().searchAllPlaces(singleQuery, new SearchListener() {
                            @Override
                            public void onSearchComplete() {
                                // Pools all stops' results and reassigns each to its nearest stop
                                // before the plan is built.
                                activitiesByStop = distributeActivities();
                                plan = new Itinerary(trip, Arrays.asList(ItineraryBuilder.PLACE_TYPES), activitiesByStop);
                                progress.onStatus("Search complete. Generating itinerary...");
                                plan.scheduleItinerary(mode, timezone, singleQuery, new Itinerary.ProgressListener() {
                                    @Override
                                    public void onFinished() {
                                        progress.onStatus("Itinerary ready");
                                        progress.onComplete();
                                    }

                                    @Override
                                    public void onProgress(String message) {
                                        progress.onStatus(message);
                                    }
                                });
                            }

                            @Override
                            public void onStatus(String message) {
                                progress.onStatus(message);
                            }

                            @Override
                            public void onFailure(String error) {
                                // Search failures end the run here; no plan is built.
                                progress.onFailure(error);
                            }
                        });
                        break;
                    }
                    case CUSTOM: {
                        // Detail results are assigned to the nearest stop with the same rule as
                        // distributeActivities, then scheduled with singleQuery false.
                        PlacesListener listener = new PlacesListener() {
                            @Override
                            public void onPlacesFound(List places) {
                                List stopLists = new ArrayList();
                                for (int i = 0; i < trip.getStops().size(); ++i) {
                                    stopLists.add(new ArrayList());
                                }

                                for (Object item : places) {
                                    Itinerary.Activity2 activity = (Itinerary.Activity2) item;
                                    double dist = SphericalUtil.computeDistanceBetween(((Trip.Stop) trip.getStops().get(0)).getLocation(), activity.location);
                                    int idx = 0;

                                    for (int i = 1; i < trip.getStops().size(); ++i) {
                                        double d = SphericalUtil.computeDistanceBetween(((Trip.Stop) trip.getStops().get(i)).getLocation(), activity.location);
                                        if (d < dist) {
                                            dist = d;
                                            idx = i;
                                        }
                                    }

                                    ((List) stopLists.get(idx)).add(activity);
                                }

                                for (int i = 0; i < trip.getStops().size(); ++i) {
                                    // Writes into the map created at the start of this run.
                                    activitiesByStop.put((Trip.Stop) trip.getStops().get(i), (List) stopLists.get(i));
                                }

                                plan = new Itinerary(trip, Arrays.asList(ItineraryBuilder.PLACE_TYPES), activitiesByStop);
                                plan.scheduleItinerary(mode, timezone, false, new Itinerary.ProgressListener() {
                                    @Override
                                    public void onFinished() {
                                        progress.onStatus("Itinerary ready...");
                                        progress.onComplete();
                                    }

                                    @Override
                                    public void onProgress(String message) {
                                        progress.onStatus(message);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int pendingOperations) {
                                // Shows the remaining count against the number of place IDs; with
                                // breakfast on, the remaining count includes one extra. Example: 3
                                // IDs with breakfast start at 4, so the first decrement shows
                                // "3/3".
                                progress.onStatus("Retrieving place information (" + pendingOperations + "/" + searchTypes.size() + ")");
                            }
                        };
                        // searchTypes must be set beforehand, as its IDs drive the detail
                        // requests.
                        new PlaceSearcher().fetchPlaceDetails(searchTypes, listener);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Hydrates an ItineraryBuilder from a Firestore trip document.
     * Converts the stays, settings, flight info, itinerary fields
     * and day plans into the domain model.
     *
     * @param src the Firestore trip document
     * @return a fully hydrated builder
     */
    public static ItineraryBuilder fromFirestore(com.dramevio.travelace.business.firestore.Trip src) {
        /* 1 — Convert stays to TripStops */
        List stops = new ArrayList();
        // Stays become stops; the Trip constructor sorts them by check-in.
        for (TripStay s : src.getTripStays()) {
            stops.add(Trip.Stop.fromStay(s));
        }

        /* 2 — Build the domain Trip with settings */
        Trip trip = new Trip(stops, src.startDate, src.endDate,
                src.getArrivalTime(), src.getDepartureTime(),
                src.typesOfPOIs,
                Trip.TravelMode.valueOf(src.travelMode));
        trip.country = src.country;
        trip.city = src.city;

        // A new settings object replaces the constructor's; optDistanceBias 1 gives DISTANCE,
        // anything else RATING.
        Trip.TripSettings settings = new Trip.TripSettings();
        settings.priority = src.optDistanceBias == 1
                ? Trip.TripSettings.SortPriority.DISTANCE
                : Trip.TripSettings.SortPriority.RATING;
        trip.setSettings(settings);

        trip.getSettings().setDayStart(src.dayStartHour, src.dayStartMinute);
        trip.getSettings().setDayEnd(src.dayEndHour, src.dayEndMinute);
        trip.getSettings().setBreakfast(src.breakfastStartHour, src.breakfastStartMinute);
        trip.getSettings().breakfastAlarmMinutesBefore = src.breakfastAlarmMinutesBefore;
        trip.getSettings().breakfastAlarmDaily = src.breakfastAlarmDaily;

        /* 3 — Flight info */
        if (src.hasFlightInfo) {
            // Flight info is built only when the flag is set; airport locations come from separate
            // latitude and longitude fields.
            trip.flightInfo = new FlightInfo(
                    src.departureDate,
                    src.returnDate,
                    new LatLng(src.departureAirportLocationLat, src.departureAirportLocationLon),
                    new LatLng(src.arrivalAirportLocationLat, src.arrivalAirportLocationLon),
                    src.departureAirportTitle,
                    src.arrivalAirportTitle);
        } else {
            trip.flightInfo = null;
        }

        /* 4 — Create the builder and populate itinerary fields */
        ItineraryBuilder builder = new ItineraryBuilder(trip);
        // The plan starts with an empty activity map; activities come from the stored day plans
        // below.
        builder.plan = new Itinerary(trip, Arrays.asList(PLACE_TYPES),
                new TreeMap());
        builder.plan.cost = src.budget;
        builder.plan.locked = src.budgetAlerts;
        builder.plan.tripName = src.notes;
        builder.plan.imageUrl = src.tripCreator;
        builder.plan.description = src.tripCreatorName;
        builder.plan.coverPhotoUrl = src.sharedWith;
        builder.plan.score = src.tripRating;

        /* 5 — Hydrate day plans and activities */
        for (TripDayPlan dp : src.getTripDayPlans()) {
            Itinerary.DayPlan dayPlan = builder.plan.addDayPlanFromDocument(dp);

            // Every day scans the full activity list and keeps those whose dayPlanNum equals the
            // day's number; a null dayPlanNum throws NullPointerException.
            for (TripDayActivity a : src.getTripDayPlanActivities()) {
                if (a.dayPlanNum.intValue() == dayPlan.getDayNumber()) {
                    dayPlan.addActivity(Itinerary.Activity2.fromFirestore(a));
                }
            }
            dayPlan.sortActivities();
        }

        return builder;
    }

    /**
     * Finds a {@link PlaceType} matching the given key.
     *
     * @param placeType the key or display name
     * @return matching place type, or {@code null}
     */
    public static PlaceType findPlaceTypeByKey(String placeType) {
        // First entry whose matchesKey accepts the value, in table order.
        for (PlaceType pt : PLACE_TYPES) {
            if (pt.matchesKey(placeType)) return pt;
        }
        return null;
    }

    public void setTimeZoneId(String timeZoneId) {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad ID yields
        // GMT, not null.
        this.timeZone = TimeZone.getTimeZone(timeZoneId);
    }

    public void setSearchTypes(List types) {
        // Needed before CUSTOM generation; the list is kept by reference.
        this.searchTypes = types;
    }

    /**
     * Records the mode, looks up the zone at the first stop, then starts generation whether the
     * lookup succeeds or fails; tzInfo may be null on success, in which case the zone stays as it
     * was and null is passed on.
     */
    public void resolveTimeZoneThenGenerate(final PlanMode mode, final ProgressListener progress) {
        progress.onStatus("Acquiring destination time zone...");
        this.planMode = mode;
        TimezoneFetcher.fetchTimezone(this.trip.getFirstLocation(), new TimezoneFetcher.TimezoneCallback() {
            @Override
            public void onSuccess(TimezoneFetcher.TimezoneInfo tzInfo) {
                if (tzInfo != null) {
                    ItineraryBuilder.this.setTimeZoneId(tzInfo.getTimeZoneId());
                }

                ItineraryBuilder.this.startGeneration(mode, tzInfo, progress);
            }

            @Override
            public void onFailure(String error) {
                ItineraryBuilder.this.startGeneration(mode, null, progress);
            }
        });
    }

    public int getResultCount() {
        return this.resultCount;
    }

    public DateTimeZone getTimeZoneInfo() {
        // Without a known zone the Joda default zone is returned; otherwise the Java zone's ID is
        // converted.
        return this.timeZone != null ? DateTimeZone.forID(this.timeZone.getID()) : DateTimeZone.getDefault();
    }

    public String getTimeZoneName() {
        return this.timeZone == null ? "" : this.timeZone.getDisplayName();
    }

    public String getTimeZoneLabel() {
        if (this.timeZone == null) {
            return "";
        } else {
            // Standard display name, then the short daylight-saving name in brackets (style 0 is
            // TimeZone.SHORT).
            return this.timeZone.getDisplayName() + " (" + this.timeZone.getDisplayName(true, 0) + ")";
        }
    }

    public PlanMode getPlanMode() {
        return this.planMode;
    }

    public Itinerary getPlan() {
        return this.plan;
    }

    public long getTripId() {
        return this.tripId;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public int getZeroResultCount() {
        return this.zeroResultCount;
    }

    public boolean hasTripId() {
        return this.tripId != -1L;
    }

    public boolean hasTimeZone() {
        return this.timeZone != null;
    }

    public String getTripTitle() {
        Trip current = this.trip;
        // The title is the duration text between the normalised start and end times.
        return TimeFormatter.formatDurationBetween(current.startTime, current.endTime);
    }

    public Trip getTrip() {
        return this.trip;
    }

    /**
     * Used by fetchPlaceDetails to report progress and the final list of detail results.
     */
    public interface PlacesListener {
        /**
         * Called once, when the counter reaches zero, or at once with an empty list when there is
         * nothing to fetch.
         */
        void onPlacesFound(List places);

        /**
         * Receives the count still pending after each decrement that does not finish the run.
         */
        void onProgress(int pendingOperations);
    }
}
