// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "places/selected_place";
    static final String EXTRA_STATUS = "places/status";
    static final String EXTRA_HINT = "places/hint";
    static final String EXTRA_INITIAL_QUERY = "places/initial_query";

    private Autocomplete() {}

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status s = intent == null ? null : intent.getParcelableExtra(EXTRA_STATUS);
        return s != null ? s : Status.RESULT_SUCCESS;
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String hint, initialQuery;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        /**
         * These setters ignore their arguments, so unlike the SDK no bias, restriction, country or
         * type filter narrows the predictions.
         */
        public IntentBuilder setLocationBias(RectangularBounds bounds) { return this; }
        public IntentBuilder setLocationRestriction(RectangularBounds bounds) { return this; }
        public IntentBuilder setCountries(List<String> countries) { return this; }
        public IntentBuilder setCountry(String country) { return this; }
        public IntentBuilder setTypesFilter(List<String> types) { return this; }
        public IntentBuilder setHint(String h) { hint = h; return this; }
        public IntentBuilder setInitialQuery(String q) { initialQuery = q; return this; }

        /**
         * The mode and field list never reach the intent, so they change neither the screen nor
         * the place returned.
         */
        public Intent build(Context context) {
            Intent i = new Intent(context, AutocompleteActivity.class);
            if (hint != null) i.putExtra(EXTRA_HINT, hint);
            if (initialQuery != null) i.putExtra(EXTRA_INITIAL_QUERY, initialQuery);
            return i;
        }
    }
}
