/*
 * Supplies the horizontal map-view list of a day's planned activities. It binds each activity card
 * and routes the card's taps to dialogs, screens and the plan's edit, journal and activity
 * listeners. Only activity-card view types are created and bound here; every other view type goes
 * to the base adapter. Each card holder keeps its current activity, zero-based index, place id and
 * expense total from bindActivity, and its menu actions, timers and buttons read those values.
 * Route changes go through the adapter's day planner and are followed by reload to redraw the
 * list.
 */
package com.dramevio.travelace.business.adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import items.GroupableItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.dialogs.JournalEntryEditorDialog;
import com.dramevio.travelace.dialogs.TimeEditorDialog;
import com.dramevio.travelace.ui.PlaceCardUtils;

import confirm.ConfirmDialogAction;
import confirm.ConfirmDialogHandle;

import plans.PlanData;
import plans.TripPlan;

import app.util.TimeFormatter;
import app.util.AlertHelper;
import utils.ListAnimator;
import utils.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import utils.ViewUtils2;
import app.util.AppUtils;

import app.logging.Logger;
import data.Checklists;
import app.imagery.PlacesHelper;

import menus.OptionsPopup;

import requests.ImageRequestBuilder;

import java.util.ArrayList;

public class MapViewDayActivitiesViewAdapter extends BaseDayActivitiesViewAdapter {

    /**
     * The four listeners are wrapped in one TripViewController handed to the base adapter; the
     * holders below reach them through tripViewController.
     */
    public MapViewDayActivitiesViewAdapter(
            Activity activity,
            RequestBuilder<Drawable> requestManager,
            PlanData dayPlan,
            TripViewController.TripEditListener editListener,
            TripViewController.JournalListener journalListener,
            TripViewController.RouteListener routeListener,
            TripViewController.ActivityListener activityListener,
            TripPlan.DayPlan planner,
            PlaceCardUtils.Listener progressDialog) {

        super(activity, requestManager, new TripViewController(
                editListener, journalListener, routeListener, activityListener),
                dayPlan, planner, progressDialog);
    }

    /**
     * Asks the controller for the drag flags of a move between the two positions, with the
     * orientation fixed to horizontal.
     */
    public int getMovementFlags(int fromPosition, int toPosition) {
        return tripViewController.computeMovementFlags(PlaceCache.Orientation.HORIZONTAL, fromPosition, toPosition);
    }

    /**
     * Looks the activity up across the whole trip plan by id, then passes that item and this
     * adapter to the controller's selection.
     */
    public void selectDayActivityById(long activityId) {
        GroupableItem groupableItem = planData.getTripPlan().findItemById(activityId);

        tripViewController.selectItem(groupableItem, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int viewType = viewHolder.getItemViewType();
        // The view type int is used as an ordinal of ViewType, so it must have come from that
        // enum's ordinal.
        TripViewController.ViewType elementType = TripViewController.ViewType.values()[viewType];

        if (elementType == TripViewController.ViewType.DAY_ACTIVITY_CARD) {
            GroupableItem mGroupableItem = (GroupableItem) tripViewController.getItem(position);
            TripPlan.DayActivity mActivity = mGroupableItem.dayActivity;

            // Maps the adapter position to the activity's index in the day. Position 2 gives 0 and
            // position 6 gives 2. Integer division rounds odd positions down, so 3 also gives 0.
            int dayActivityIndex = ((position / 2) - 1);
            ((DayActivityInfoCardViewHolder)viewHolder).bindActivity(mActivity, dayActivityIndex);

        } else {
            // Every other view type is bound by the base adapter.
            super.onBindViewHolder(viewHolder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        // Uses the same ordinal mapping as onBindViewHolder. Only the activity card is built here;
        // the rest come from the base adapter.
        TripViewController.ViewType elementType = TripViewController.ViewType.values()[viewType];
        switch (elementType) {
            case DAY_ACTIVITY_CARD:
                // Inflated with attachToRoot false, since RecyclerView attaches the card itself.
                View viewActivityInfo = mInflater.inflate(R.layout.card_activity_info_map_view, parent, false);
                viewHolder = new DayActivityInfoCardViewHolder(
                        viewActivityInfo,
                        activity,
                        gifRequestBuilder,
                        imageRequestBuilder,
                        planData,
                        progressDialog);

                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

//######################################################################################################################
//
//  DayActivity ViewHolder classes
//
//######################################################################################################################

    public class DayActivityInfoCardViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor through the _ViewBinding
         * class, and are null before that call.
         */
        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;
        @BindView(R.id.tvPlaceMenu)
        TextView tvPlaceMenu;
        @BindView(R.id.ivPlaceMapLocation)
        ImageView ivPlaceMapLocation;
        @BindView(R.id.ivPlaceStreetView)
        ImageView ivPlaceStreetView;
        @BindView(R.id.tvVisited)
        TextView tvVisited;
        @BindView(R.id.tvHappeningNow)
        TextView tvHappeningNow;
        @BindView(R.id.tvTimeOfActivity)
        TextView tvTimeOfActivity;
        @BindView(R.id.tvExpense)
        TextView tvExpense;
        @BindView(R.id.tvEditTime)
        TextView tvEditTime;

        /**
         * Zero-based index of the activity in the day, set by bindActivity. It is used for the
         * number shown on the card and for index-based route updates.
         */
        private int activityIndex;
        private final Activity activity;
        private final PlanData dayPlan;
        private final PlaceCardUtils.Listener progressDialog;

        /**
         * Loads the card's images. Its image field is passed on to the place details screen.
         */
        private final PlaceCardUtils.Images imageLoader;

        /**
         * Background blink on tvHappeningNow while an activity is in progress. It is cancelled by
         * the happening-now timer's onFinish and on every rebind.
         */
        private ValueAnimator blinkAnimator;

        private TripPlan.DayActivity dayActivity;

        /**
         * Local place record id for points of interest, or -1 otherwise. It is passed to the
         * journal photo listener.
         */
        private long placeId;
        /**
         * Total expense for the activity, read at bind time. A value above zero hides the
         * edit-expenses menu item.
         */
        private double expense;

        /**
         * After a bind, at most one of these two timers drives tvHappeningNow, because
         * bindActivity cancels both before starting either.
         */
        private CountDownTimer upcomingTimer;
        private CountDownTimer happeningNowTimer;

        public DayActivityInfoCardViewHolder(View itemView,
                                             Activity activity,
                                             RequestBuilder<Drawable> gifRequestManager,
                                             ImageRequestBuilder<Uri> imageRequestManager,
                                             PlanData dayPlan,
                                             PlaceCardUtils.Listener progressDialog) {
            super(itemView);
            // Binding must come before the listener setup below, because the view fields are null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            GroupUtils.styleView(itemView);
            this.activity = activity;
            this.dayPlan = dayPlan;
            this.progressDialog = progressDialog;

            this.imageLoader = new PlaceCardUtils.Images(activity, itemView, gifRequestManager, imageRequestManager);

            // The menu listener receives the clicked view, whose tag holds the menu data that
            // bindActivity set.
            tvPlaceMenu.setOnClickListener(v -> showPlaceMenu(itemView, activity, dayPlan, progressDialog, v));

            tvPlaceName.setOnClickListener(this::onPlaceNameClicked);
            tvPlaceName.setOnLongClickListener(this::onPlaceNameLongClicked);

            tvVisited.setOnClickListener(this::onVisitedClicked);

            ivPlaceMapLocation.setOnClickListener(v -> openMapLocation(activity, v));
            ivPlaceStreetView.setOnClickListener(v -> openStreetView(activity, v));

            tvEditTime.setOnClickListener(v -> showTimeEditor(activity, v));
        }

        private void openMapLocation(Activity activity, View v) {
            // Both map buttons use the location of the activity from the latest bind.
            LocationViewerActivity.start(activity, dayActivity.location);
        }

        private void openStreetView(Activity activity, View v) {
            PlacesHelper.MapsIntents.openStreetView(activity, dayActivity.location);
        }

        /**
         * Called back by the time editor with the new times. Routes are updated by Google place id
         * for Google places and by index otherwise. Then the new times are stored on the day
         * planner and the list is reloaded.
         */
        private void saveActivityTimes(long startTime, long endTime) {
            if (dayActivity.isGooglePlace()) {
                dayPlanner.updateRoutesById(dayActivity.googlePlaceId);
            } else {
                dayPlanner.updateRoutesByIndex(activityIndex);
            }

            dayPlanner.setActivityTimes(dayActivity, startTime, endTime);

            reload();
        }

        private void showTimeEditor(Activity activity, View v) {
            TimeEditorDialog timeEditorDialog = TimeEditorDialog.newInstance(
                    dayActivity.name,
                    dayPlanner.getName(),
                    dayPlanner.getDayStartTime(),
                    dayActivity.getStartTime(),
                    dayActivity.getEndTime(),
                    this::saveActivityTimes);

            // The cast requires the holder's activity to be a FragmentActivity so its fragment
            // manager can be reached.
            timeEditorDialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "TimeEditorDialog");
        }

        /**
         * Confirmation callback for removal. Element 2 of the card's menu data is a Pair whose
         * second value is either a String place id or an Integer index. That type picks which
         * route recalculation runs.
         */
        private void onRemoveConfirmed(ArrayList mData, ConfirmDialogAction action, ConfirmDialogHandle handle) {

            Pair<String, Object> ref = (Pair<String, Object>)mData.get(2);

            if (ref.second instanceof String) {
                recalculateRoutesById((String)ref.second);
            } else {
                recalculateRoutesByIndex((Integer)ref.second);
            }
        }

        private void startHappeningNowTimer() {
            // Cancelling here too keeps only one happening-now countdown running, even if this
            // method is called without a rebind.
            if(happeningNowTimer != null) {
                happeningNowTimer.cancel();
            }

            // Counts down to the activity's end, updating the label every 60000 ms with the
            // remaining time as formatted by TimeFormatter.
            happeningNowTimer = new CountDownTimer(dayActivity.getMillisUntilEnd(), 60000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvHappeningNow.setText(Html.fromHtml(String.format(
                            "Happening Now<br><small><b>%s</b> remaining</small>",
                            TimeFormatter.formatDuration(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    // When the activity ends, clears the tint, hides the label and stops the blink
                    // started below. blinkAnimator is assigned before this callback can run.
                    tvHappeningNow.setBackgroundTintList(null);
                    tvHappeningNow.setVisibility(View.GONE);
                    blinkAnimator.cancel();
                }
            }.start();

            tvHappeningNow.setVisibility(View.VISIBLE);

            // The label blinks between the orange color resource and colorEnd, with 1000 passed to
            // the blink helper.
            int colorStart = activity.getResources().getColor(R.color.md_orange_800);
            int colorEnd = 0xfffcc598;

            blinkAnimator = ListAnimator.blinkBackground(
                    tvHappeningNow,
                    1000,
                    colorStart,
                    colorEnd);
        }

        private void startUpcomingTimer() {
            if (upcomingTimer != null) {
                upcomingTimer.cancel();
            }

            // Counts down to the activity's start with the same one-minute tick, showing how long
            // until it begins.
            upcomingTimer = new CountDownTimer(dayActivity.getMillisUntilStart(), 60000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvHappeningNow.setText(Html.fromHtml(String.format(
                            "Upcoming<br><small>Starts in <b>%s</b></small>",
                            TimeFormatter.formatDuration(millisUntilFinished))));
                }

                @Override
                public void onFinish() {
                    tvHappeningNow.setVisibility(View.GONE);

                    // At start time the listener is told the activity moved. Its current index is
                    // looked up by id rather than taken from the stored activityIndex.
                    tripViewController.activityListener.onDayActivityMoved(
                            dayPlanner, dayPlanner.indexOf(dayActivity.id));
                }
            }.start();

            // Any tint left on the shared label is cleared first, so the cyan background shows as
            // set.
            tvHappeningNow.setBackgroundTintList(null);
            tvHappeningNow.setBackgroundColor(activity.getResources().getColor(R.color.md_cyan_500));
            tvHappeningNow.setVisibility(View.VISIBLE);
        }

        private void recalculateRoutesByIndex(int mItemIndex) {
            // Shows the progress dialog around the route update and reload. Both steps run on the
            // calling thread before the dialog is hidden.
            progressDialog.show("Re-calculating Routes...");

            dayPlanner.updateRoutesByIndex(mItemIndex);
            reload();

            progressDialog.hide();
        }

        private void confirmRemoveActivity(Context mContext, ArrayList mData) {
            // Removal goes ahead only through the confirm callback, which reads the route
            // reference from mData.
            AlertHelper.showConfirmDialog(mContext,
                    "Remove Activity",
                    "Are you sure you want to remove this activity?",
                    (action, handle) -> onRemoveConfirmed(mData, action, handle));
        }

        /**
         * Same sequence as recalculateRoutesByIndex, keyed by the activity's string id instead of
         * an index.
         */
        private void recalculateRoutesById(String mDayActivityId) {
            progressDialog.show("Re-calculating Routes...");

            dayPlanner.updateRoutesById(mDayActivityId);
            reload();

            progressDialog.hide();
        }

        private void toggleVisited(TripPlan.DayActivity mDayActivity) {
            // Flips the flag in place on the activity object. It then updates the card and passes
            // the new value to the edit listener, so the card and the listener see the same state.
            mDayActivity.visited = !mDayActivity.visited;

            PlaceCardUtils.updateVisitedState(mDayActivity, itemView, tvVisited, mDayActivity.visited);

            tripViewController.editListener.onVisitedChanged(dayPlanner, mDayActivity, mDayActivity.visited);
        }

        private void addJournalEntry(TripPlan.DayActivity mDayActivity) {
            // Opens the journal editor for a planned entry, prefilled with the activity's id,
            // name, location and start time plus the day's date. The empty string and false are
            // passed as they are.
            JournalEntryEditorDialog.newPlannedEntryInstance(
                    Checklists.Journals.findById(dayPlan.getId()),
                    dayPlanner.getTripId(),
                    mDayActivity.id,
                    mDayActivity.name,
                    dayPlanner.getDay().getDate(),
                    "",
                    false,
                    mDayActivity.location,
                    mDayActivity.getStartTime()).show(
                    ((AppCompatActivity)activity).getSupportFragmentManager(), "Add Journal Entry");

        }

        private void insertActivityAfter(TripPlan tripPlan, TripPlan.DayPlan dayPlanner, ArrayList mData) {
            // Element 4 of the menu data holds the activity's index as an Integer. The boolean
            // passed on is true for insert-after.
            int activityIndex = (Integer)mData.get(4);

            tripViewController.editListener.onInsertActivity(tripPlan, dayPlanner, true, activityIndex);
        }

        private void insertActivityBefore(TripPlan tripPlan, TripPlan.DayPlan dayPlanner, ArrayList mData) {
            int activityIndex = (Integer)mData.get(4);

            // false selects insert-before for the same index.
            tripViewController.editListener.onInsertActivity(tripPlan, dayPlanner, false, activityIndex);
        }

        private void instantReplace(TripPlan.DayActivity mDayActivity) {
            // null is passed where the same-type path in onMenuItemSelected passes the activity's
            // type.
            PlaceCardUtils.instantReplace(
                    activity,
                    dayPlanner,
                    mDayActivity.googlePlaceId,
                    null,
                    mDayActivity.location,
                    progressDialog,
                    this::onInstantReplaced);
        }

        /**
         * Both instant-replace callbacks only reload the list to show the changed day plan.
         */
        private void onInstantReplaced(TripPlan.DayPlan dayPlan) {
            // Refresh view
            reload();
        }

        private void onInstantReplacedSameType(TripPlan.DayPlan dayPlan) {
            // Refresh view
            reload();

        }

        private boolean onMenuItemSelected(Context mContext, View mItemView, ArrayList mData, Activity mActivity, PlanData mPlan, PlaceCardUtils.Listener mProgressDialog, MenuItem item) {

            // Every handled item id returns true, and so does an unmatched id, so every click
            // counts as consumed.
            switch (item.getItemId()) {
                case R.id.action_add_note:
                    PlaceCardUtils.addNote(mContext, dayActivity, (ViewGroup)mItemView, mData);
                    return true;
                case R.id.action_mark_as_visited:
                    toggleVisited(dayActivity);
                    return true;
                case R.id.action_journal_entry_location:
                    addJournalEntry(dayActivity);
                    return true;
                case R.id.action_journal_entry_photo:
                    tripViewController.journalListener.onTakeJournalPhoto(placeId, dayActivity.id);
                    return true;
                case R.id.action_remove_activity:
                    confirmRemoveActivity(mContext, mData);
                    return true;
                case R.id.action_insert_activity_after:
                    insertActivityAfter(mPlan.getTripPlan(), dayPlanner, mData);
                    return true;
                case R.id.action_insert_activity_before:
                    insertActivityBefore(mPlan.getTripPlan(), dayPlanner, mData);
                    return true;
                case R.id.action_search_google:
                    PlaceCardUtils.searchGoogle(mContext, dayActivity.name, mPlan.getLocation().name);
                    return true;
                case R.id.action_search_trip_advisor:
                    PlaceCardUtils.searchTripAdvisor(mContext, dayActivity.name, mPlan.getLocation().name);
                    return true;
                case R.id.action_replace_activity:
                    tripViewController.editListener.onReplaceActivityItem(dayPlanner, mData, dayActivity.googlePlaceId);
                    return true;
                case R.id.action_find_tours:
                    TripActions.openToursSearch(mActivity, dayActivity.name);
                    return true;
                case R.id.action_place_details:
                    PlaceDetailsActivity.start(mActivity, dayActivity.googlePlaceId, mPlan.getLocation().name, imageLoader.image);
                    return true;
                case R.id.action_add_place_to_favourites:
                    // The boolean result of SavedPlaces.add picks the success or the failure
                    // snackbar.
                    if (Checklists.SavedPlaces.add(dayActivity.toSavedPlace())) {
                        SnackbarUtils.showShortSnackbar(mActivity, "Place added to 'Saved Places' list successfully");
                    } else {
                        SnackbarUtils.showShortSnackbar(mActivity, "Failed to save place");
                    }
                    return true;
                case R.id.action_instant_replace:
                    instantReplace(dayActivity);
                    return true;
                case R.id.action_instant_replace_same_type:
                    PlaceCardUtils.instantReplace(
                            mActivity,
                            dayPlanner,
                            dayActivity.googlePlaceId,
                            dayActivity.getType(),
                            dayActivity.location,
                            mProgressDialog,
                            this::onInstantReplacedSameType);
                    return true;
                case R.id.action_edit_expenses:
                    PlaceCardUtils.editExpenses(mActivity, dayActivity);
                    return true;
            }

            return true;
        }

        /**
         * Builds the card's options popup anchored to the place name. Items that do not apply to
         * the current activity are hidden before the popup is shown.
         */
        private void showPlaceMenu(View itemView, Activity activity, PlanData dayPlan, PlaceCardUtils.Listener progressDialog, View v) {
            Context mContext = itemView.getContext();

            OptionsPopup mMenu = new OptionsPopup(mContext, tvPlaceName);
            mMenu.getMenuInflater().inflate(R.menu.menu_dayactivity_options, mMenu.getMenu());

            // The menu data set as the tag in bindActivity. onMenuItemSelected and the remove
            // confirmation read elements 2 and 4 from it.
            ArrayList mData = (ArrayList)v.getTag();

            // Actions that need a Google place id are hidden for any other kind of activity.
            if (!dayActivity.isGooglePlace()) {
                mMenu.getMenu().findItem(R.id.action_place_details).setVisible(false);
                mMenu.getMenu().findItem(R.id.action_search_google).setVisible(false);
                mMenu.getMenu().findItem(R.id.action_add_place_to_favourites).setVisible(false);
                mMenu.getMenu().findItem(R.id.action_instant_replace).setVisible(false);
                mMenu.getMenu().findItem(R.id.action_instant_replace_same_type).setVisible(false);
            }

            // Mark-as-visited appears only for unvisited points of interest. Toggling back is done
            // from the visited label or by a long press on the name.
            mMenu.getMenu().findItem(R.id.action_mark_as_visited)
                    .setVisible(dayActivity.isPointOfInterest() && !dayActivity.visited);

            // Hide Expense|Journal options for non points of interest
            if (!dayActivity.isPointOfInterest()) {
                mMenu.getMenu().findItem(R.id.action_edit_expenses).setVisible(false);
                mMenu.getMenu().findItem(R.id.action_submenu_journal).setVisible(false);
            } else {
                // When expenses are already recorded, the edit item is hidden. An existing note
                // likewise hides add-note.
                if (expense > 0) {
                    mMenu.getMenu().findItem(R.id.action_edit_expenses).setVisible(false);
                }

                if (dayActivity.note != null) {
                    mMenu.getMenu().findItem(R.id.action_add_note).setVisible(false);
                }
            }

            mMenu.show();
            // The values captured in this call are passed into onMenuItemSelected for whichever
            // item is chosen.
            mMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(
                    mContext,
                    itemView,
                    mData,
                    activity,
                    dayPlan,
                    progressDialog,
                    item));
        }

        private void onPlaceNameClicked(View v) {
        }

        /**
         * A long press toggles visited and returns true to consume the event.
         */
        private boolean onPlaceNameLongClicked(View v) {
            toggleVisited(dayActivity);

            return true;
        }

        private void onVisitedClicked(View v) {
            toggleVisited(dayActivity);
        }

        /**
         * Binds one activity to this card and restarts its status timer. When the index exceeds
         * the day's last activity index, it logs and returns early, leaving the previous bindings
         * in place.
         */
        public void bindActivity(TripPlan.DayActivity activity, int activityIndex) {
            int accessIndex = dayPlanner.getLastActivityIndex();
            if (activityIndex > accessIndex) {
                Logger.error("bind error: trying to access an activity that does not exist in dayplan "
                        + "DayPlan: " + dayPlanner.getName() + " DayActivityIndex: " + activityIndex + " DayActivity: " + activity.name);
                return;
            }

            // Load the activity data
            this.dayActivity = activity;
            // activityIndex is zero-based, so index 0 is shown as "1. " before the name.
            this.activityIndex = activityIndex;

            Context context = itemView.getContext();

            // Only points of interest look up a place record; other activities get -1.
            this.placeId = activity.isPointOfInterest()
                    ? Checklists.Places.getPlaceId(activity.id)
                    : -1;

            // ############
            // Place name
            tvPlaceName.setText((activityIndex + 1) + ". " + activity.name);

            PlaceCardUtils.bindCard(itemView, activity);

            imageLoader.load(activity);

            // ##########
            // Expenses
            this.expense = Checklists.Expenses.getTotal(activity.id);

            // The stored expense is also read by showPlaceMenu, which hides edit-expenses when the
            // total is above zero.
            tvExpense.setText(ViewUtils2.formatCurrency(expense));

            // ################
            // Place menu popup
            tvPlaceMenu.setTag(PlaceCardUtils.buildMenuData(
                    context,
                    itemView,
                    dayPlanner,
                    activity,
                    activityIndex));

            // ##############################
            // Show Happening Now or Upcoming
            if (upcomingTimer != null) {
                // Holders are recycled, so any timer or blink from a previous activity is stopped
                // before a new state is chosen. Otherwise the old countdown would keep writing to
                // this label.
                upcomingTimer.cancel();
            }
            if (happeningNowTimer != null) {
                happeningNowTimer.cancel();
            }
            if (blinkAnimator != null) {
                blinkAnimator.cancel();
            }
            // Happening-now takes precedence over upcoming. When neither applies, the label is
            // hidden.
            if(activity.isHappeningNow()) {
                startHappeningNowTimer();
            } else if(activity.isUpcoming()) {
                startUpcomingTimer();
            } else {
                tvHappeningNow.setVisibility(View.GONE);
            }

            // ##################
            // Visited indicator
            tvVisited.setVisibility(activity.visited ? View.VISIBLE : View.GONE);

            // ################
            // Activity time
            tvTimeOfActivity.setText(
                    activity.getStartTimeText()
                            + "\n"
                            + activity.getEndTimeText());

            // Each card is given the adapter's cardWidth, whatever width its layout declares.
            itemView.getLayoutParams().width = cardWidth;
        }
    }
}
