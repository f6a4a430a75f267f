// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

/** The screen Autocomplete.IntentBuilder opens: a search box; the place picked is its result. */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutocompleteSearchView view = new AutocompleteSearchView(this);
        String hint = getIntent().getStringExtra(Autocomplete.EXTRA_HINT);
        if (hint != null) view.input.setHint(hint);
        String initial = getIntent().getStringExtra(Autocomplete.EXTRA_INITIAL_QUERY);
        if (initial != null) view.input.setText(initial);
        view.setListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
                finish();
            }

            @Override
            public void onError(Status status) {
                setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
                finish();
            }
        });
        setContentView(view);
    }
}
