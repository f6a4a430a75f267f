package util;

import app.util.StringUtils;

/**
 * Labels shown for Places type keys: "place_of_worship" is shown as "Place Of Worship".
 */
public final class TypeLabels {

    private static final TypeLabels INSTANCE = new TypeLabels();

    private TypeLabels() {
    }

    public static TypeLabels getInstance() {
        return INSTANCE;
    }

    public String getLabel(String key) {
        return StringUtils.capitalizeWords(PlaceTypes.normalize(key));
    }
}
