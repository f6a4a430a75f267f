package app.itinerary;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One kind of activity the itinerary engine plans (ItineraryBuilder.PLACE_TYPES): its display
 * name, the Places type it is searched under, the hours it can start in, how long a visit lasts,
 * how many a day may hold and how many may follow one another, and other words that name it.
 */
public class PlaceType {
    private final String name;
    private final String type;
    /**
     * Start hours of the windows the activity can begin in; closeHours holds the matching ends.
     */
    private final int[] openHours;
    private final int[] closeHours;
    /**
     * Visit length in hours.
     */
    private final double minDuration;
    private final double maxDuration;
    /**
     * -1: no limit.
     */
    private final int maxPerDay;
    private final int consecutiveLimit;
    private final String[] synonyms;

    public PlaceType(String name, String type, int[] openHours, int[] closeHours, double minDuration,
                     double maxDuration, int maxPerDay, int consecutiveLimit, String[] synonyms) {
        this.name = name;
        this.type = type;
        this.openHours = openHours;
        this.closeHours = closeHours;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.maxPerDay = maxPerDay;
        this.consecutiveLimit = consecutiveLimit;
        this.synonyms = synonyms == null ? new String[0] : synonyms;
    }

    public PlaceType(String name, String type, int[] openHours, int[] closeHours, double minDuration,
                     double maxDuration, int maxPerDay, int consecutiveLimit) {
        this(name, type, openHours, closeHours, minDuration, maxDuration, maxPerDay, consecutiveLimit, null);
    }

    public PlaceType(String name, String type, int[] openHours, int[] closeHours, double minDuration,
                     double maxDuration, int maxPerDay) {
        this(name, type, openHours, closeHours, minDuration, maxDuration, maxPerDay, -1, null);
    }

    public PlaceType(String name, String type, int openHour, int closeHour, double minDuration,
                     double maxDuration, int maxPerDay, int consecutiveLimit, String[] synonyms) {
        this(name, type, new int[]{openHour}, new int[]{closeHour}, minDuration, maxDuration,
                maxPerDay, consecutiveLimit, synonyms);
    }

    public PlaceType(String name, String type, int openHour, int closeHour, double minDuration,
                     double maxDuration, int maxPerDay, int consecutiveLimit) {
        this(name, type, openHour, closeHour, minDuration, maxDuration, maxPerDay, consecutiveLimit, null);
    }

    public PlaceType(String name, String type, int openHour, int closeHour, double minDuration,
                     double maxDuration, int maxPerDay, String[] synonyms) {
        this(name, type, openHour, closeHour, minDuration, maxDuration, maxPerDay, -1, synonyms);
    }

    public PlaceType(String name, String type, int openHour, int closeHour, double minDuration,
                     double maxDuration, int maxPerDay) {
        this(name, type, openHour, closeHour, minDuration, maxDuration, maxPerDay, -1, null);
    }

    public PlaceType(String name, String type, int openHour, int closeHour, double minDuration,
                     double maxDuration, String[] synonyms) {
        this(name, type, openHour, closeHour, minDuration, maxDuration, -1, -1, synonyms);
    }

    public PlaceType(String name, String type, int openHour, int closeHour, double minDuration,
                     double maxDuration) {
        this(name, type, openHour, closeHour, minDuration, maxDuration, -1, -1, null);
    }

    public String getName() {
        return name;
    }

    /**
     * The name activities are counted and matched under (Activity2.matchesType lowercases it).
     */
    public String getKey() {
        return name;
    }

    public String getPrimaryType() {
        return type;
    }

    public String[] getSynonyms() {
        return synonyms;
    }

    public double getMinDuration() {
        return minDuration;
    }

    public double getMaxDuration() {
        return maxDuration;
    }

    /**
     * Whether a day already holding count activities of this kind may take no more.
     */
    public boolean exceedsLimit(int count) {
        return maxPerDay != -1 && count >= maxPerDay;
    }

    /**
     * Whether an activity of this kind can start at time (epoch millis): its hour falls in one of
     * the open windows.
     */
    public boolean isAvailableAt(long time) {
        int hour = new DateTime(time).getHourOfDay();
        for (int i = 0; i < openHours.length; i++) {
            if (hour >= openHours[i] && hour < closeHours[i]) {
                return true;
            }
        }
        return false;
    }

    public boolean hasConsecutiveLimit() {
        return consecutiveLimit != -1;
    }

    public int getConsecutiveLimit() {
        return consecutiveLimit;
    }

    /**
     * The normalized Places type ("place_of_worship" reads "place of worship") that counts as a
     * repetition of this kind.
     */
    public String getConsecutiveType() {
        return type.replace('_', ' ');
    }

    /**
     * Whether key names this kind: its display name, in any case.
     */
    public boolean matchesKey(String key) {
        return key != null && name.equalsIgnoreCase(key);
    }

    /**
     * Whether a place's name shows it is of this kind: it contains the display name or one of the
     * synonyms, in any case.
     */
    public boolean matchesPlace(String placeName) {
        if (placeName == null) {
            return false;
        }
        String lower = placeName.toLowerCase();
        if (lower.contains(name.toLowerCase())) {
            return true;
        }
        for (String synonym : synonyms) {
            if (lower.contains(synonym.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an activity's normalized types hold this kind's name or a synonym; with fallBack
     * its Places type counts too.
     */
    public boolean matches(List types, boolean fallBack) {
        if (types == null) {
            return false;
        }
        for (Object t : types) {
            String lower = String.valueOf(t).toLowerCase();
            if (lower.equals(name.toLowerCase())) {
                return true;
            }
            for (String synonym : synonyms) {
                if (lower.equals(synonym.toLowerCase())) {
                    return true;
                }
            }
            if (fallBack && lower.equals(getConsecutiveType())) {
                return true;
            }
        }
        return false;
    }
}
