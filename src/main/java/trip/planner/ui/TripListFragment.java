package trip.planner.ui;

import app.adapters.SavedTripsAdapter;

import app.database.AppDatabase;

import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

/**
 * Abstract base Fragment for displaying lists of trips.
 * <p>
 * Handles shared logic for:
 * - RecyclerView setup and empty state display
 * - Trip editing, updating, and opening options
 * - Launcher registration for UI actions
 * <p>
 * Subclasses must implement methods to provide the RecyclerView, the empty state container
 * and the empty state message.
 */
public abstract class TripListFragment extends Fragment implements SavedTripsAdapter.TripActionListener {

    /**
     * Set by onTripEdit so the stay-locations result knows which trip to refresh.
     */
    private long selectedTripId;
    private CardView emptyStateCard;
    protected ActivityResultLauncher selectTripLauncher;
    protected ActivityResultLauncher refreshLauncher;
    protected ActivityResultLauncher shareLauncher;
    protected ActivityResultLauncher createTripLauncher;
    protected ActivityResultLauncher stayLocationsLauncher;
    protected SavedTripsAdapter tripAdapter;

    /**
     * Raised by any add, update, edit or removal; reported through hasPendingChanges.
     */
    protected boolean hasChanges = false;
    protected boolean compactList = false;

    /**
     * -1 means no trip is waiting. Otherwise it holds an id passed to selectTrip before the
     * adapter existed.
     */
    protected long pendingTripId = -1;

    public boolean hasPendingChanges() {
        return hasChanges;
    }

    public void selectTrip(long tripPlanId) {

        // -1 is ignored.
        if (tripPlanId != -1) {

            // Scroll to the trip if the list is ready, otherwise keep it for later
            if (tripAdapter != null) {
                int tripPosition = tripAdapter.selectTrip(tripPlanId);
                this.getRecyclerView().smoothScrollToPosition(tripPosition);
            } else {
                this.pendingTripId = tripPlanId;
            }
        }

    }

    protected void hideEmptyState() {
        if (emptyStateCard != null) emptyStateCard.setVisibility(View.GONE);
    }

    /**
     * Keeps the badges and the empty state in step with changes to the list.
     */
    protected SavedTripsAdapter.TripItemListener itemListener = new SavedTripsAdapter.TripItemListener() {
        @Override
        public void onTripUpdated(long tripId) {
            hasChanges = true;
        }

        @Override
        public void onTripEdited(long tripId) {
            hasChanges = true;
            // A hidden list means the empty card is showing; an edit means there is content again.
            if (!getRecyclerView().isShown()) {
                hideEmptyState();
                getRecyclerView().setVisibility(View.VISIBLE);
            }
            updateBadges();
        }

        @Override
        public void onTripRemoved(long tripId) {
            hasChanges = true;

            // Removing the last trip switches to the empty state.
            if (tripAdapter.getItemCount() == 0) {
                showEmptyState(getEmptyMessage());
            }
            updateBadges();
        }

        private void updateBadges() {
            // The host must be MyTripsActivity, or this cast throws ClassCastException. A
            // finishing or destroyed host is skipped.
            MyTripsActivity activity = (MyTripsActivity) getActivity();
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }

            // Identify which fragment is calling us
            if (TripListFragment.this instanceof PastTripsFragment) {
                activity.updateUpcomingBadge();
            } else if (TripListFragment.this instanceof ActiveTripsFragment) {
                activity.updateActiveBadge();
            } else if (TripListFragment.this instanceof FutureTripsFragment) {
                activity.updatePastBadge();
            }
        }
    };

    /**
     * Must run before the fragment is started, as registerForActivityResult requires.
     */
    protected void registerLaunchers() {

        selectTripLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // -1 is passed on when the result carries no trip id.
                            long tripId = data.getLongExtra("tripPlanId", -1);
                            tripAdapter.updateTrip(tripId);
                        }
                    }
                });

        refreshLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (tripAdapter != null) {
                            tripAdapter.notifyDataSetChanged();
                        }
                    }
                });

        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        SnackbarUtils.showShortSnackbar(getActivity(), "Your trip has been shared successfully");
                    }
                });

        createTripLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            long tripId = data.getLongExtra("tripPlanId", -1);
                            // The first created trip can arrive before any list exists. The
                            // adapter is then built with an empty list and the recycler view
                            // installed in place of the empty state.
                            if (this.tripAdapter == null) {
                                tripAdapter = new SavedTripsAdapter(this, this.selectTripLauncher, this.refreshLauncher,
                                        this.shareLauncher, this.getRecyclerView(), new ArrayList<>(),
                                        false, compactList, this, itemListener);
                                setupRecyclerView();
                                hideEmptyState();
                            }
                            hasChanges = true;
                            tripAdapter.addTrip(tripId); // Add new trip
                            // Marks the first-trip tip as shown.
                            TipHelper.markTipShown("MainActivity_first_trip_created");
                        }
                    }
                });

        stayLocationsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            boolean changes = data.getBooleanExtra("changesMade", false);
                            if (changes) {
                                // The trip's day-plan links are deleted before its row is
                                // refreshed.
                                AppDatabase.DayDao.DayPlanLinkDao.deleteByTrip(this.selectedTripId);
                                tripAdapter.updateTrip(this.selectedTripId);
                                SnackbarUtils.showShortSnackbar(getActivity(), "Stay locations info updated");
                            }
                        }
                    }
                });
    }

    // Shows the empty state card with the given message and hides the trip list.
    protected void showEmptyState(String message) {

        // Inflate or show the card
        if (emptyStateCard != null) {
            // The card is inflated once and reused afterwards, with only its message replaced.
            emptyStateCard.setVisibility(View.VISIBLE);
            TextView emptyStateText = emptyStateCard.findViewById(R.id.emptyStateText1);
            emptyStateText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            // A ViewStub leaves the hierarchy once inflated, so this lookup only works the first
            // time; hence the cached card.
            ViewStub stub = getEmptyStateContainer().findViewById(R.id.viewStub);
            if (stub != null) {
                emptyStateCard = (CardView) stub.inflate();
                // The typeface is applied only on first inflation, which covers every later reuse.
                FontUtils.applyTypeface(emptyStateCard);
                TextView emptyStateText = emptyStateCard.findViewById(R.id.emptyStateText1);
                emptyStateText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            }
        }

        //hide the recycler view
        this.getRecyclerView().setVisibility(View.GONE);
    }

    /**
     * Sets up the RecyclerView with adapter, layout manager, and item animator.
     * Binds the adapter.
     * Assigns a linear layout manager to display items vertically.
     * Uses the default animator, always reusing updated ViewHolders.
     * Ensures the RecyclerView is visible.
     */
    protected void setupRecyclerView() {

        // Also makes the list visible again after the empty state hid it.
        this.getRecyclerView().setAdapter(tripAdapter);
        this.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Default item animator that reuses updated view holders
        this.getRecyclerView().setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                // Returning true makes change animations reuse the same ViewHolder instead of
                // cross-fading between two.
                return true;
            }
        });
        this.getRecyclerView().setVisibility(View.VISIBLE);
    }


    /**
    * Abstract method to provide the empty state message.
    *
    * @return message shown in the empty state UI.
    */
    protected abstract String getEmptyMessage();

    /**
    * Abstract method to provide the current RecyclerView of saved trips.
    *
    * @return RecyclerView showing the trips.
    */
    protected abstract RecyclerView getRecyclerView();

    /**
    * Abstract method to provide the container holding the empty state stub.
    *
    * @return view group in which the empty state card is inflated.
     */
    protected abstract ViewGroup getEmptyStateContainer();

    /**
    * Refresh information of a trip in the list
    * @param tripPlanId - id of the plan trip to modify
     */
    public void refreshTrip(long tripPlanId) {

        // I. Update trip
        tripAdapter.updateTrip(tripPlanId);

        // II. Update UI feedback
        this.itemListener.onTripUpdated(tripPlanId);
    }

    /**
    * Open the stay locations of the trip for editing
    * @param tripId - id of the trip plan to be edited
     */
    @Override
    public void onTripEdit(long tripId) {

        // Stored before launching so the stayLocationsLauncher result updates this trip.
        this.selectedTripId = tripId;
        StayLocationsActivity.startWithLauncher(this.getContext(), this.stayLocationsLauncher, tripId);
    }

    @Override
    public void onTripOpen(long tripPlanId) {
        // Show the trip options bottom sheet
        TripPlanOptionsBottomSheet sheetFragment = TripPlanOptionsBottomSheet.newInstance(tripPlanId);
        // The tag names the sheet in the child fragment manager.
        sheetFragment.show(getChildFragmentManager(), "Edit Trip Bottom Sheet");
    }
}
