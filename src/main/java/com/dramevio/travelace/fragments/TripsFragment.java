/*
 * Base for lists of saved trips. It holds the adapter and RecyclerView, switches between the list
 * and a "no trips" card inflated on first use, and handles activity results for request codes 1000
 * to 1006. itemListener records changes in dataChanged, which callers read through isDataChanged.
 * On add or remove it also asks the hosting MyTripsActivity to refresh the list that matches this
 * fragment's subclass. When no adapter exists yet, scrollToTrip keeps the id in pendingTripId, and
 * a 1000 result builds the adapter on the spot. Subclasses supply the empty-list message.
 */
package com.dramevio.travelace.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.business.adapters.SavedTripItemsAdapter;

import cache.TripCache;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;

public abstract class TripsFragment extends Fragment implements SavedTripItemsAdapter.TripActionListener {
    @BindView(R.id.recycler)
    RecyclerView rvSavedTrips;
    /**
     * Null until showNoTrips first inflates the stub; afterwards the same card is shown or hidden.
     */
    private CardView noTripsCard;

    protected SavedTripItemsAdapter adapter;
    /**
     * Root searched for the no-trips stub; it must be set before showNoTrips first inflates the
     * card.
     */
    protected ViewGroup container;
    protected boolean dataChanged = false;
    protected boolean showActions = false;
    /**
     * Shared listener for trip events: every event sets dataChanged, while add and remove also
     * adjust the empty state and refresh the activity.
     */
    protected SavedTripItemsAdapter.ViewHolder.TripEventListener itemListener = new SavedTripItemsAdapter.ViewHolder.TripEventListener() {
        @Override
        public void onTripUpdated(final long tripPlanId) {
            dataChanged = true;
        }

        @Override
        public void onTripAdded(final long tripPlanId) {
            dataChanged = true;
            // isShown is false when the view or any ancestor is hidden, so adding the first trip
            // after the empty card swaps the card back for the list.
            if (!rvSavedTrips.isShown()) {
                hideNoTrips();
                rvSavedTrips.setVisibility(View.VISIBLE);
            }
            refreshActivityTrips();
        }

        @Override
        public void onTripRemoved(final long tripPlanId) {
            dataChanged = true;
            // Removing the last trip leaves the adapter empty, and the subclass's message is shown
            // instead of the list.
            if (adapter.getItemCount() == 0)
                showNoTrips(getNoTripsMessage());
            refreshActivityTrips();
        }

        // The subclass type picks which list the activity reloads; any other subclass triggers no
        // refresh. The host must be a MyTripsActivity for the cast to succeed.
        private void refreshActivityTrips() {
            MyTripsActivity activity = (MyTripsActivity) getActivity();
            if (!AppUtils.isActivityAlive(activity))
                return;
            if (TripsFragment.this instanceof PastTripsFragment)
                activity.refreshPastTrips();
            else if (TripsFragment.this instanceof CurrentTripsFragment)
                activity.refreshCurrentTrips();
            else if (TripsFragment.this instanceof FutureTripsFragment)
                activity.refreshFutureTrips();
        }

    };

    protected abstract String getNoTripsMessage();

    @Override
    public void onLodgingRequested(long tripId) {
        // Remembered for the 1006 result, which carries no trip id of its own, so the right trip's
        // stay locations are updated.
        selectedTripId = tripId;
        StayLocationsActivity.startForResult((FragmentActivity) getContext(), tripId, 1006);
    }

    @Override
    public void onEditRequested(long tripId) {
        EditTripBottomSheet editTripBottomSheet = EditTripBottomSheet.newInstance(tripId);
        editTripBottomSheet.show(getChildFragmentManager(), "Edit Trip Bottom Sheet");
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    private long selectedTripId;
    protected long pendingTripId = -1;

    /**
     * -1 means "no trip" and is ignored. With an adapter, the trip is highlighted and scrolled to
     * at the position it returns; otherwise the id waits in pendingTripId.
     */
    public void scrollToTrip(long tripId) {
        if (tripId == -1)
            return;

        if (adapter != null) {
            int position = adapter.highlightTrip(tripId);
            rvSavedTrips.smoothScrollToPosition(position);
        } else
            pendingTripId = tripId;
    }

    protected void hideNoTrips() {
        if (noTripsCard != null)
            noTripsCard.setVisibility(View.GONE);
    }

    /**
     * Reuses the card if present, or inflates the stub from container once. If neither exists,
     * nothing is shown but the list is still hidden. The message is rendered as HTML.
     */
    protected void showNoTrips(String msg) {
        if (noTripsCard != null) {
            noTripsCard.setVisibility(View.VISIBLE);
            ((TextView) noTripsCard.findViewById(R.id.tvNoTrips)).setText(Html.fromHtml(msg));
        } else {
            ViewStub noTravelersStub = (ViewStub) container.findViewById(R.id.vs_noTrips);
            if (noTravelersStub != null) {
                noTripsCard = (CardView) noTravelersStub.inflate();
                GroupUtils.applyStyle(noTripsCard);
                ((TextView) noTripsCard.findViewById(R.id.tvNoTrips)).setText(Html.fromHtml(msg));
            }
        }
        rvSavedTrips.setVisibility(View.GONE);
    }

    protected void setupRecyclerView() {
        rvSavedTrips.setAdapter(adapter);
        rvSavedTrips.setLayoutManager(new LinearLayoutManager(getContext()));
        // Returning true lets change animations rebind the same holder, so an updated row
        // refreshes in place instead of cross-fading between two holders.
        rvSavedTrips.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });
        rvSavedTrips.setVisibility(View.VISIBLE);
    }

    /**
     * Requires an adapter. It counts as a data change, like any update event.
     */
    public void refreshTrip(long tripId) {
        adapter.updateTrip(tripId);
        itemListener.onTripUpdated(tripId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra yields -1, which is passed on to addTrip unchanged.
                    long tripId = data.getLongExtra("tripPlanId", -1);
                    // The first trip can arrive before any list exists. This adapter's listener
                    // passes add and remove events on to itemListener.
                    if (adapter == null) {
                        // This adapter's listener forwards add and remove to itemListener but
                        // handles updates itself by only setting dataChanged.
                        adapter = new SavedTripItemsAdapter(this, rvSavedTrips, new ArrayList<>(), false, showActions, this, new SavedTripItemsAdapter.ViewHolder.TripEventListener() {
                            @Override
                            public void onTripUpdated(long tripPlanId) {
                                dataChanged = true;
                            }

                            @Override
                            public void onTripAdded(long tripPlanId) {
                                itemListener.onTripAdded(tripPlanId);
                            }

                            @Override
                            public void onTripRemoved(long tripPlanId) {
                                itemListener.onTripRemoved(tripPlanId);
                            }
                        });
                        setupRecyclerView();
                        hideNoTrips();
                    }
                    // Set on every successful 1000 result, whether or not the adapter already
                    // existed.
                    dataChanged = true;
                    adapter.addTrip(tripId);
                    TipHelper.markTipShown("MainActivity_first_trip_created");
                }
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    // Codes 1001 to 1004 all update a single row and need an existing adapter.
                    long tripId = data.getLongExtra("tripPlanId", -1);
                    adapter.updateTrip(tripId);
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    // 1005 redraws all rows, and only when an adapter exists.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                break;
            case 1006:
                // Acts only when the result explicitly reports changesMade. The cached stay
                // locations for the selected trip are dropped before its row is rebuilt.
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getBooleanExtra("changesMade", false)) {
                    TripCache.StayLocations.INSTANCE.invalidate(selectedTripId);
                    adapter.updateTrip(selectedTripId);
                    SnackbarUtils.showShortSnackbar(getActivity(), "Stay locations info updated");
                }
                break;
        }
        // Every request code, handled or not, is also passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
