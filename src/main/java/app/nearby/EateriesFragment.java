/*
 * Eateries tab built on BasePlacesFragment: it supplies the Eatery and Eateries labels that
 * NearbyFragment shows in its searching and no-results messages, and it inflates the shared
 * dashboard layout.
 */
package app.nearby;

import app.ui.binding.DashboardBinding2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * Eateries tab. It searches the restaurant type together with the base class's shared
 * search config.
 */
public class EateriesFragment extends BasePlacesFragment {

    @Override
    protected List searchTypes() {
        return Arrays.asList(new String[] {"restaurant"});
    }

    @Override
    protected String placeLabel() {
        return "Eatery";
    }

    @Override
    protected String placesLabel() {
        return "Eateries";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // bindLayout stores the binding and applies the typeface; setupRecycler relies on binding
        // being set first.
        bindLayout(binding = DashboardBinding2.inflate(inflater, container, false));

        setupRecycler();
        return binding.getRoot();
    }
}
