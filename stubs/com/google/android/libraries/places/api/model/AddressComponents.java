// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.model;

import java.util.Collections;
import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> list;

    public AddressComponents(List<AddressComponent> list) {
        this.list = Collections.unmodifiableList(list);
    }

    public List<AddressComponent> asList() { return list; }
}
