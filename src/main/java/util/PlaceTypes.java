package util;

/**
 * Place type names as the Places service gives them ("place_of_worship") and as the itinerary
 * keeps them, normalized ("place of worship").
 */
public final class PlaceTypes {

    private PlaceTypes() {
    }

    /** The readable name of a Places type: "place_of_worship" reads "place of worship". */
    public static String normalize(String type) {
        return type.replace('_', ' ');
    }

    /** The Places key of a normalized name: "place of worship" is "place_of_worship". */
    public static String toKey(String normalized) {
        return normalized.replace(' ', '_');
    }
}
