// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

/** A search box that offers predictions as the user types and reports the place picked. */
public class AutocompleteSupportFragment extends Fragment {
    private AutocompleteSearchView view;
    private PlaceSelectionListener listener;
    private CharSequence hint, text;
    private List<Place.Field> fields;
    private RectangularBounds bias;
    private List<String> countries;
    private List<String> typesFilter;

    public static AutocompleteSupportFragment newInstance() {
        return new AutocompleteSupportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new AutocompleteSearchView(inflater.getContext());
        view.setListener(listener);
        if (hint != null) view.input.setHint(hint);
        if (text != null) view.setText(text);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener l) {
        listener = l;
        if (view != null) view.setListener(l);
        return this;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) { fields = placeFields; return this; }
    public AutocompleteSupportFragment setLocationBias(RectangularBounds b) { bias = b; return this; }
    /**
     * Writes to the same field as setLocationBias, so a restriction acts as a bias here, unlike
     * the Places SDK, where a location restriction leaves out results outside the bounds.
     */
    public AutocompleteSupportFragment setLocationRestriction(RectangularBounds b) { bias = b; return this; }
    public AutocompleteSupportFragment setCountries(List<String> c) { countries = c; return this; }
    public AutocompleteSupportFragment setTypesFilter(List<String> t) { typesFilter = t; return this; }
    /**
     * Ignores the mode and returns at once, unlike the Places SDK, which opens its autocomplete
     * screen full-screen or as an overlay as chosen.
     */
    public AutocompleteSupportFragment setActivityMode(com.google.android.libraries.places.widget.model.AutocompleteActivityMode mode) { return this; }

    public AutocompleteSupportFragment setHint(CharSequence h) {
        hint = h;
        if (view != null) view.input.setHint(h);
        return this;
    }

    public AutocompleteSupportFragment setText(CharSequence t) {
        text = t;
        if (view != null) view.setText(t);
        return this;
    }
}
