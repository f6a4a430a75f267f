/*
 * Shows the trips returned by AppDatabase.TripPlanDao.listActive as a card list and reuses
 * TripListFragment's list behaviour through the hooks overridden here. The binding exists only
 * between onCreateView and onDestroyView, so the container and recycler hooks must be used only
 * while the view exists.
 */
package trip.planner.ui;

import app.adapters.SavedTripsAdapter;

import app.database.AppDatabase;

import app.ui.binding.ListCardBinding;

import app.util.FontUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ActiveTripsFragment extends TripListFragment {

  private ListCardBinding binding;

  @Override
  protected String getEmptyMessage() {
    return "You don't have any <b>Active Trips</b> yet.<br><br><small>Any trips that become active will be listed here.</small>";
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ListCardBinding.inflate(inflater, container, false);
    FontUtils.applyTypeface(binding.getRoot());

    registerLaunchers();

    // With no active trips the adapter is never built, and only the empty message is shown.
    var trips = AppDatabase.TripPlanDao.listActive();

    if (!trips.isEmpty()) {
      tripAdapter = new SavedTripsAdapter(this, selectTripLauncher, refreshLauncher, shareLauncher, binding.recyclerView, trips, false, false, this, itemListener);
      setupRecyclerView();
    } else {
      showEmptyState("You don't have any <b>Active Trips</b> yet.<br><br><small>Any trips that become active will be listed here.</small>");
    }

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropped so the destroyed view hierarchy is no longer referenced after the view goes away.
    binding = null;
  }
}
