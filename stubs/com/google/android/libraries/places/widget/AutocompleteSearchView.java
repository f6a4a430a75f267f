// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.PlacesWebService;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

/** The search box the autocomplete widgets show: a text field and the predictions for it. */
final class AutocompleteSearchView extends LinearLayout {
    final EditText input;
    final ListView list;
    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private PlaceSelectionListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean quiet;

    AutocompleteSearchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { if (!quiet) query(s.toString()); }
        });
        list.setOnItemClickListener((parent, view, position, id) -> select(predictions.get(position)));
    }

    void setListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    /** Text the app sets, not typed: as the widget does, it asks for no predictions. */
    void setText(CharSequence text) {
        quiet = true;
        input.setText(text);
        quiet = false;
    }

    private void query(String text) {
        if (text.trim().isEmpty() || !Places.isInitialized()) {
            show(new ArrayList<>());
            return;
        }
        PlacesClient client = Places.createClient(getContext());
        // The request carries only the text and no session token, unlike the SDK widget, which
        // ties its queries and the details fetch into one session.
        client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(text).build())
                .addOnSuccessListener(r -> {
                    if (text.equals(input.getText().toString())) show(r.getAutocompletePredictions());
                });
    }

    private void show(List<AutocompletePrediction> found) {
        predictions.clear();
        predictions.addAll(found);
        adapter.clear();
        for (AutocompletePrediction p : found) adapter.add(p.getFullText(null).toString());
        adapter.notifyDataSetChanged();
    }

    /** Reads the chosen prediction's place and hands it on. */
    void select(AutocompletePrediction prediction) {
        new Thread(() -> {
            try {
                // The details call sends no field list, so the place holds every value the service
                // returns, not just the fields the IntentBuilder named.
                Place place = PlacesWebService.fetchPlace(prediction.getPlaceId(), Places.getApiKey());
                main.post(() -> {
                    setText(place.getName());
                    show(new ArrayList<>());
                    if (listener != null) listener.onPlaceSelected(place);
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (listener != null) listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
                });
            }
        }, "places-select").start();
    }
}
