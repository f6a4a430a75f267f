// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AutocompletePrediction {
    private final String placeId, primary, secondary, full;
    private final List<String> types;

    private AutocompletePrediction(String placeId, String primary, String secondary, String full, List<String> types) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.full = full;
        this.types = types;
    }

    public static AutocompletePrediction fromJson(JSONObject o) throws JSONException {
        JSONObject f = o.optJSONObject("structured_formatting");
        List<String> types = new ArrayList<>();
        JSONArray t = o.optJSONArray("types");
        if (t != null) for (int i = 0; i < t.length(); i++) types.add(t.getString(i));
        String full = o.optString("description", "");
        return new AutocompletePrediction(o.getString("place_id"),
                f != null ? f.optString("main_text", full) : full,
                f != null ? f.optString("secondary_text", "") : "", full, types);
    }

    public String getPlaceId() { return placeId; }
    public List<String> getTypes() { return types; }
    public List<String> getPlaceTypes() { return types; }

    /** The text, with the style (when given) over all of it. */
    private static SpannableString styled(String text, CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        if (style != null) s.setSpan(style, 0, text.length(), 0);
        return s;
    }

    public SpannableString getPrimaryText(CharacterStyle style) { return styled(primary, style); }
    public SpannableString getSecondaryText(CharacterStyle style) { return styled(secondary, style); }
    public SpannableString getFullText(CharacterStyle style) { return styled(full, style); }
}
