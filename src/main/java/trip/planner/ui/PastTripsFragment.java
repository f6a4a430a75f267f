/*
 * Lists ended trips from AppDatabase.TripPlanDao.listPast() in a SavedTripsAdapter, or shows an
 * HTML empty-state message when there are none. Unlike the future-trips list, it sets compactList
 * before building the adapter, passes false and true as the adapter's two flags, and adds no tip
 * card or scroll-to-trip step. The binding is released in onDestroyView.
 */
package trip.planner.ui;

import app.adapters.SavedTripsAdapter;

import app.database.AppDatabase;

import app.ui.binding.RecyclerCardBinding;

import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Fragment displaying past trips.
 */
public class PastTripsFragment extends TripListFragment {

    /**
     * Valid only between onCreateView and onDestroyView. getEmptyStateContainer and
     * getRecyclerView dereference it, so they throw outside that window.
     */
    private RecyclerCardBinding binding;

    @Override
    protected String getEmptyMessage() {
        return "You don't have any <b>Past Trips</b> yet."
                + "<br><br>"
                + "<small>Trips that have ended will be shown here.</small>";
    }

    @Override
    protected ViewGroup getEmptyStateContainer() {
        return binding.getRoot();
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerCardBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        registerLaunchers();

        // Set before the adapter is built and before setupRecyclerView runs.
        compactList = true;
        List trips = AppDatabase.TripPlanDao.listPast();
        if (!trips.isEmpty()) {
            tripAdapter = new SavedTripsAdapter(this, selectTripLauncher, refreshLauncher, shareLauncher, binding.recyclerView, trips, false, true, this, itemListener);
            setupRecyclerView();
        } else {
            showEmptyState("You don't have any <b>Past Trips</b> yet."
                    + "<br><br>"
                    + "<small>Trips that have ended will be shown here.</small>");
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        binding = null;
    }
}
