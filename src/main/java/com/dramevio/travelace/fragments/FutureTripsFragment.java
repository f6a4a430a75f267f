/*
 * Lists saved future trips in a RecyclerView inherited from TripsFragment, or shows an empty-state
 * message when none are stored, and offers a chooser for starting a new trip. onCreateView loads
 * all trips from the repository and builds the adapter with the inherited item listener. It then
 * scrolls to and highlights a pending trip id once and resets that id to -1. showNewTripChooser
 * opens NewTripPlanBottomSheet with no destination. The chosen option starts NewTripActivity for a
 * result with request code 1000 and one boolean extra that names the trip type.
 */
package com.dramevio.travelace.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.NewTripActivity;
import com.dramevio.travelace.business.adapters.SavedTripItemsAdapter;

import utils.ListAnimator;
import utils.TipUtils;
import app.util.TipHelper;
import app.util.GroupUtils;

import java.util.List;

public class FutureTripsFragment extends TripsFragment {
  @BindView ViewStub vs_cvTip1;

  @Override
  protected String getNoTripsMessage() {
    return "You don't have any <b>Future Trips</b>.<br><br><small>Trips that you create will be listed here.</small>";
  }

  /**
   * Does nothing when the fragment has no context, for example before it is attached.
   */
  public void showNewTripChooser() {
    if (getContext() == null) {
      return;
    }

    // With a null destination name the sheet hides its travel-info section, and with a null
    // location it adds no map.
    NewTripPlanBottomSheet.showSheet(getContext(), null, null, null, new NewTripPlanBottomSheet.NewTripChoiceListener() {
      @Override
      public void onBlankTrip() {
        Intent intent = new Intent(getContext(), NewTripActivity.class);
        intent.putExtra("isBlankTrip", true);
        // All three choices share request code 1000; only the boolean extra tells them apart.
        FutureTripsFragment.this.startActivityForResult(intent, 1000);
      }

      @Override
      public void onDayTrip() {
        Intent intent = new Intent(getContext(), NewTripActivity.class);
        intent.putExtra("isDayTrip", true);
        FutureTripsFragment.this.startActivityForResult(intent, 1000);
      }

      @Override
      public void onTripWizard() {
        Intent intent = new Intent(getContext(), NewTripActivity.class);
        intent.putExtra("isStepByStepWizardTrip", true);
        FutureTripsFragment.this.startActivityForResult(intent, 1000);
      }
    }, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_future_trips, container, false);
    ButterKnife.bind(this, rootView);

    GroupUtils.applyStyle(rootView);

    List<data.ExpenseData.Trip> savedTrips = data.Checklists.TripRepository.getAll();
    if (savedTrips.size() > 0) {
      boolean showTip = false;

      // The tip stub is inflated only when the tip is not dismissed and exactly one trip is
      // stored. In every other case showTip becomes true and is passed to the adapter.
      if (!TipUtils.isTipDismissed("FutureTripsFragment_") && data.Checklists.TripRepository.count() == 1) {
        TipHelper.inflateAndShowDelayed("FutureTripsFragment", vs_cvTip1, 1);
      } else {
        showTip = true;
      }

      adapter = new SavedTripItemsAdapter(this, rvSavedTrips, savedTrips, showTip, false, this, itemListener);

      setupRecyclerView();

      // -1 means no pending trip. The id is reset after scrolling to the highlighted position, so
      // the highlight happens only once.
      if (pendingTripId != -1) {
        int position = adapter.highlightTrip(pendingTripId);
        rvSavedTrips.smoothScrollToPosition(position);
        pendingTripId = -1;
      }
    } else {
      showNoTrips("You don't have any <b>Future Trips</b>.<br><br><small>Trips that you create will be listed here.</small>");
    }

    // The host is cast to MyTripsActivity, so this fragment must be hosted by that activity.
    ListAnimator.attach(rvSavedTrips, ((MyTripsActivity) getActivity()).getAnimatedView());

    // Keeps the fragment instance across configuration changes, so its fields survive when the
    // activity is recreated.
    setRetainInstance(true);

    return rootView;
  }
}
