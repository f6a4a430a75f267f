// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.List;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final List<String> typesFilter;
    /**
     * PlacesClient here reads only the query and types filter, so unlike the SDK the session token
     * and location bias change nothing.
     */
    private final AutocompleteSessionToken sessionToken;
    private final RectangularBounds locationBias;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.query;
        typesFilter = b.typesFilter;
        sessionToken = b.sessionToken;
        locationBias = b.locationBias;
    }

    public static Builder builder() { return new Builder(); }

    public String getQuery() { return query; }
    public List<String> getTypesFilter() { return typesFilter; }
    public AutocompleteSessionToken getSessionToken() { return sessionToken; }
    public RectangularBounds getLocationBias() { return locationBias; }

    public static final class Builder {
        private String query;
        private List<String> typesFilter;
        private AutocompleteSessionToken sessionToken;
        private RectangularBounds locationBias;

        public Builder setQuery(String q) { query = q; return this; }
        public Builder setTypesFilter(List<String> t) { typesFilter = t; return this; }
        public Builder setSessionToken(AutocompleteSessionToken t) { sessionToken = t; return this; }
        public Builder setLocationBias(RectangularBounds b) { locationBias = b; return this; }
        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
