/*
 * Lists upcoming trips from AppDatabase.TripPlanDao.listUpcoming() in a SavedTripsAdapter, or
 * shows an HTML empty-state message when there are none. The launchers, adapter field,
 * setupRecyclerView, showEmptyState and pendingTripId all come from TripListFragment. The fragment
 * also listens to NewTripBottomSheet: the chosen option becomes a boolean extra on an intent for
 * NewTripActivity, which is started through createTripLauncher. In onCreateView, registerLaunchers
 * runs before the adapter is built because the launcher fields are passed into the adapter's
 * constructor.
 */
package trip.planner.ui;

import app.adapters.SavedTripsAdapter;

import app.database.AppDatabase;

import app.ui.binding.RecyclerWithStubsBinding;

import app.util.TipHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.NewTripActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Fragment displaying future trips.
 * Uses NewTripBottomSheet for creating new trips.
 */
public class FutureTripsFragment extends TripListFragment implements NewTripBottomSheet.OnTripOptionSelectedListener {

    /**
     * Set in onCreateView, so getEmptyStateContainer and getRecyclerView work only after the view
     * has been created.
     */
    private RecyclerWithStubsBinding binding;

    @Override
    protected String getEmptyMessage() {
        // This is HTML markup, and it is the same text that onCreateView passes to showEmptyState
        // directly.
        return "You don't have any <b>Future Trips</b>."
                + "<br><br>"
                + "<small>Trips that you create will be listed here.</small>";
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
    public void onTripOptionSelected(int type, String destination, LatLng latLng) {
        // A type other than 0, 1 or 2 still launches NewTripActivity, just with no flag extra. The
        // destination and latLng arguments are not put on the intent.
        Intent intent = new Intent(getContext(), NewTripActivity.class);
        
        // Option 0: step-by-step wizard
        if (type == 0) {
            intent.putExtra("isStepByStepWizardTrip", true);
        }
        // Option 1: blank trip
        else if (type == 1) {
            intent.putExtra("isBlankTrip", true);
        }
        // Option 2: day trip
        else if (type == 2) {
            intent.putExtra("isDayTrip", true);
        }
        
        createTripLauncher.launch(intent);
    }

    public void showTripTypeDialog() {
        // There is no context while the fragment is detached, so the request is dropped silently.
        if (getContext() == null) {
            return;
        }

        // Show bottom sheet
        NewTripBottomSheet.showDestinationSheet(getChildFragmentManager(), null, null, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerWithStubsBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        registerLaunchers();
        // This is a raw List, passed to the adapter unchanged.
        List trips = AppDatabase.TripPlanDao.listUpcoming();
        if (!trips.isEmpty()) {
            boolean openFirst = true;
            // The tip card is inflated only when shouldShowTip returns false for the key with the
            // trailing underscore and count() reports exactly one trip plan. In that case the
            // adapter gets openFirst false instead of true.
            if (!TipHelper.shouldShowTip("FutureTripsFragment_") && AppDatabase.TripPlanDao.count() == 1) {
                TipHelper.inflateCard("FutureTripsFragment", binding.tipContainer, 1);
                openFirst = false;
            }
            tripAdapter = new SavedTripsAdapter(this, selectTripLauncher, refreshLauncher, shareLauncher, binding.recyclerView, trips, openFirst, false, this, itemListener);
            setupRecyclerView();
            
            // Scroll to the pending trip if one was requested
            if (pendingTripId != -1) {
                binding.recyclerView.smoothScrollToPosition(tripAdapter.selectTrip(pendingTripId));
                pendingTripId = -1;
            }
        } else {
            showEmptyState("You don't have any <b>Future Trips</b>."
                    + "<br><br>"
                    + "<small>Trips that you create will be listed here.</small>");
        }

        // Assumes the host is MyTripsActivity. In any other activity this cast throws.
        GroupUtils.hideFabOnScroll(binding.recyclerView, ((MyTripsActivity) getActivity()).getAddButton());

        return binding.getRoot();
    }
}
