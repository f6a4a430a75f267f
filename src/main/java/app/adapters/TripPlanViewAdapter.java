/*
 * Shows a trip itinerary in a RecyclerView whose rows come from a TripCardAdapter row model
 * (itemModel), which rebuildItems refills from the plan. In vertical orientation each day adds a
 * day row and, through addActivities, its card rows. In horizontal orientation only day rows are
 * added, and each DayPagerViewHolder shows that day's activities in a nested horizontal pager
 * whose DayItemAdapter is cached in pagerAdapters by day number. Card events arrive through the
 * ActivityListener callbacks and go on to insert dialogs and the model's listeners. Route legs
 * reach travel rows through updateDayPlanTravelRoutes, which runs from the callbacks of the
 * outdated-activity removal passes.
 */
package app.adapters;

import app.travel.PrefsUtils;
import app.travel.CenteringScroller;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import androidx.activity.result.ActivityResultLauncher;
import app.logging.Logger;
import app.cards.CardCallback;

import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.AppDatabase;

import app.dialog.InsertActivityDialog;
import app.dialog.NoteEditDialog;
import app.dialog.TripExportFragment;

import app.ui.binding.CardImageBinding;
import app.ui.binding.DetailCardBinding;
import app.ui.binding.DetailSheetBinding;
import app.ui.binding.FabCardListBinding;
import app.ui.binding.CardItemBinding7;
import app.ui.binding.RouteTimeBinding;
import app.ui.binding.StepperBinding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.layer_net.stepindicator.StepIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Raw adapter type: view types are TripCardAdapter.ItemType ordinals, and each holder is cast to
 * its concrete class by view type in onBindViewHolder.
 */
public class TripPlanViewAdapter extends RecyclerView.Adapter
        implements TripCardAdapter.ActivityListener {

    /**
     * Host activity. It is also cast to FragmentActivity and AppCompatActivity to reach a support
     * fragment manager for dialogs, so it must be one of those.
     */
    private final Activity activity;
    /**
     * Flat list of all rows, shared with the vertical card holders. It also carries the item,
     * route and activity listeners that events are forwarded to.
     */
    private final TripCardAdapter itemModel;
    private final RecyclerView recyclerView;
    /**
     * Progress sink: updateDayPlan sends it a message before rebuilding and calls onComplete once
     * the routes are recopied.
     */
    private final com.dramevio.travelace.ui.ActivityCardBinder.RouteStatusListener loadingDialog;
    private final ActivityResultLauncher activityLauncher;
    /**
     * Source of the plan and trip id. hasTripId decides whether days are saved to the database and
     * whether PDF export is offered.
     */
    private final ItineraryBuilder trip;
    private final TripActions.Orientation orientation;
    /**
     * Day number to DayItemAdapter, used only in horizontal mode. Only DayPagerViewHolder.bind
     * fills it, lazily. refreshActivity, updateDayPlan and getRouteIndex read it, so a day's entry
     * exists only after that day row has been bound once.
     */
    private final SparseArray pagerAdapters;


    /**
     * -1 means nothing is selected. DayPagerViewHolder.bind scrolls to this index when
     * selectedDayNumber matches its day, then resets only this field to -1.
     */
    private int selectedActivityIndex = -1;
    private int selectedDayNumber = -1;


    /**
     * Static accessors give the nested holders and DayPagerExportClickListener access to private
     * adapter state; each one only reads or writes the field.
     */
    static Activity getActivity(TripPlanViewAdapter adapter) {
        return adapter.activity;
    }

    static int getSelectedDayNumber(TripPlanViewAdapter adapter) {
        return adapter.selectedDayNumber;
    }

    static ActivityResultLauncher getActivityLauncher(TripPlanViewAdapter adapter) {
        return adapter.activityLauncher;
    }

    static com.dramevio.travelace.ui.ActivityCardBinder.RouteStatusListener getLoadingDialog(TripPlanViewAdapter adapter) {
        return adapter.loadingDialog;
    }

    static RecyclerView getRecyclerView(TripPlanViewAdapter adapter) {
        return adapter.recyclerView;
    }

    static int getSelectedActivityIndex(TripPlanViewAdapter adapter) {
        return adapter.selectedActivityIndex;
    }

    static ItineraryBuilder getTrip(TripPlanViewAdapter adapter) {
        return adapter.trip;
    }

    static TripActions.Orientation getOrientation(TripPlanViewAdapter adapter) {
        return adapter.orientation;
    }

    static TripCardAdapter getItemModel(TripPlanViewAdapter adapter) {
        return adapter.itemModel;
    }

    static void setSelectedActivityIndex(TripPlanViewAdapter adapter, int activityIndex){
        adapter.selectedActivityIndex = activityIndex;
    }



    public int findActivityIndex(String locationName) {
        return itemModel.indexOfLocation( locationName);
    }

    /**
     * Counts rows until the first SectionItem whose day number matches, so the count is that day
     * row's position. For rows [Day1, A, T, Day2], day 2 gives 3. If no day matches, the loop runs
     * through and the total row count is returned.
     */
    public int findDayStartPosition(int dayNumber) {

        int count = 0;
        for (BaseListItem item : (List<BaseListItem>) itemModel.getItems()) {
            if (item instanceof SectionItem) {
                if (((SectionItem) item).dayPlan.getDayNumber() == dayNumber) {
                    break;
                }
            }
            count++;
        }

        return count;

    }

    /**
     * Walks the rows before pos. Each SectionItem resets count to -1 and each SectionHeaderItem
     * adds one, so the result is the zero-based index, within its day, of the last activity row
     * before pos, or -1 if none follows the last day row. For rows [Day1, A1, T, A2, T], pos 4
     * gives 1.
     */
    public int countDayPlansBefore(int pos){
        int count = -1;

        for(int i=0; i<pos; i++){
            if(itemModel.getItem(i) instanceof SectionItem){
                count = -1;
            }else if(itemModel.getItem(i) instanceof SectionHeaderItem){
                count++;
            }
        }

        return count;
    }

    /**
     * Scans day plans in order, writing the place's index into selectedActivityIndex for each day.
     * At the first day that contains the place it stores that day's number and notifies position
     * count, which is the day's index in the plan list. If no day matches, selectedActivityIndex
     * ends at -1 and the previous selectedDayNumber is returned unchanged.
     */
    public int findDayNumberForActivity(String locationName) {
        int count = 0;
        for (Itinerary.DayPlan dayPlan : trip.getPlan().getDayPlans()) {
            selectedActivityIndex = dayPlan.indexOfPlace(locationName);
            if (selectedActivityIndex != -1) {
                selectedDayNumber = dayPlan.getDayNumber();
                notifyItemChanged(count);
                break;
            }
            count++;
        }

        return selectedDayNumber;
    }

    /**
     * Maps day number N to row N - 1 (day 3 notifies position 2). This matches the row list only
     * while there is one row per day, as in horizontal mode.
     */
    public void setSelection(int dayNumber, int activityIndex){
        selectedDayNumber = dayNumber;
        selectedActivityIndex = activityIndex;
        notifyItemChanged(dayNumber - 1);
    }


    /**
     * Refreshes the changed activity's rows, tells the item listener, then shows the plan's totals
     * as text such as "3/7 activities done".
     */
    @Override
    public void onVisitedChanged(Itinerary.DayPlan day, Itinerary.Activity2 activity, boolean changeFocus) {

        refreshActivity(activity);
        itemModel.itemListener.onDayPlanUpdated(day, activity);

        SnackbarUtils.showShortSnackbar(this.activity, trip.getPlan().countVisited()
                + "/" + trip.getPlan().countActivities() + " activities done");

    }

    /**
     * When the user picks an action in the insert dialog, the insert screen is opened through
     * activityLauncher and the route listener is told the insert index. The trip parameter shadows
     * the field and is the one passed on.
     */
    @Override
    public void onTransportChangeRequested(Itinerary trip, Itinerary.DayPlan day, boolean hasTime, int currentActivityIndex) {

        InsertActivityDialog.newInstance(day, currentActivityIndex, hasTime, (action, insertIndex) -> {
                    com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivity(activity, activityLauncher, action, insertIndex, trip, day);
                    itemModel.routeListener.onActivityInsert(day, insertIndex);
                }).show(((FragmentActivity) activity).getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    @Override
    public void onAddActivity(Itinerary trip, Itinerary.DayPlan day, int modeOfTransport) {
        // Opens the map to add an activity to the day
        com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivityFromMap(activity, activityLauncher, modeOfTransport, trip, day);
    }

    /**
     * Passes action code 1 (onInsertAfter passes 2) with the day's activity count as the index,
     * one past the last activity. The route listener gets the same index.
     */
    @Override
    public void onInsertBefore(Itinerary trip, Itinerary.DayPlan day) {
        com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivity(activity, activityLauncher, 1, day.getActivityCount(),
                trip, day);
        itemModel.routeListener.onActivityInsert(day, day.getActivityCount());
    }

    @Override
    public void onInsertAfter(Itinerary trip, Itinerary.DayPlan day) {
        com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivity(activity, activityLauncher, 2, day.getActivityCount(),
                trip, day);
        itemModel.routeListener.onActivityInsert(day, day.getActivityCount());
    }

    @Override
    public void onMoveActivity(Itinerary.DayPlan day, ArrayList locations, String routeType) {
        itemModel.routeListener.onRouteChanged(day, locations, routeType);
    }

    /**
     * Builds the adapter and fills it with the rows of the trip's day plans
     */
    public TripPlanViewAdapter(Activity context, ActivityResultLauncher activityLauncher,
                               RecyclerView recyclerView, ItineraryBuilder trip,
                               TripActions.Orientation orientation,
                               TripCardAdapter.RouteListener routeListener,
                               TripCardAdapter.DurationListener travelLabelListener,
                               TripCardAdapter.ItemActionListener activityListener,
                               com.dramevio.travelace.ui.ActivityCardBinder.RouteStatusListener loadingDialog) {

        this.activity = context;
        this.activityLauncher = activityLauncher;
        this.recyclerView = recyclerView;
        this.trip = trip;
        this.orientation = orientation;
        this.loadingDialog = loadingDialog;


        // Created before the first bind, because every DayPagerViewHolder receives this same map
        // and stores pager adapters in it.
        pagerAdapters = new SparseArray();
        this.itemModel = new TripCardAdapter(this, travelLabelListener, routeListener, activityListener);

        // Rows are built with a route refresh before stable ids are switched on. getItemId derives
        // ids from the row objects.
        rebuildItems(true);
        setHasStableIds(true);
    }

    /**
     * Clears and refills the row model from the plan. With refreshRoutes set, every day gets a
     * removeOutdatedActivities pass whose callback recopies its legs with showNotice set. Without
     * it, vertical days use removeOutdatedActivitiesWithNotice and also report onRoutesUpdated,
     * while horizontal days get only their day row and no removal pass. The method does not notify
     * RecyclerView itself.
     */
    private void rebuildItems(boolean refreshRoutes){
        itemModel.clear();

        if (refreshRoutes) {
            if (orientation == TripActions.Orientation.VERTICAL) {
                for (Itinerary.DayPlan day : trip.getPlan().getDayPlans()) {
                    itemModel.addDayPlan(day);
                    // Only vertical mode puts activity rows into this list; horizontal mode shows
                    // them inside each day's pager instead.
                    itemModel.addActivities(day);

                    itemModel.removeOutdatedActivities(activity, trip, day, () -> {
                        updateDayPlanTravelRoutes(day, true);
                    });
                }
            } else {
                for (Itinerary.DayPlan day : trip.getPlan().getDayPlans()) {
                    itemModel.addDayPlan(day);

                    itemModel.removeOutdatedActivities(activity, trip, day, () -> {
                        updateDayPlanTravelRoutes(day, true);
                    });
                }

            }
        }else{
            if (orientation == TripActions.Orientation.VERTICAL) {
                for (Itinerary.DayPlan day : trip.getPlan().getDayPlans()) {
                    itemModel.addDayPlan(day);
                    itemModel.addActivities(day);

                    itemModel.removeOutdatedActivitiesWithNotice(activity, trip,day, false,
                            () -> {
                                updateDayPlanTravelRoutes(day, true);
                                itemModel.itemListener.onRoutesUpdated(day, true);
                            });
                }
            } else {
                for (Itinerary.DayPlan day : trip.getPlan().getDayPlans()) {
                    itemModel.addDayPlan(day);
                }
            }
        }

        // Appended after every day, so the list always ends with the end-of-trip row.
        itemModel.addEndOfTrip();
    }

    /**
     * Copies the route legs of a day into its travel rows.
     * With showNotice set, every row of the day is refreshed, the copy stops once it reaches
     * the route's leg count and the day row is refreshed as well.
     * @param day Day to have routes updated
     */
    public void updateDayPlanTravelRoutes(Itinerary.DayPlan day, boolean showNotice){

        // Horizontal mode scans from row 0. Vertical mode starts at the row that indexOfDayPlan
        // reports for the day, which shortens the search.
        int scanIndex = 0;
        if(orientation==TripActions.Orientation.VERTICAL){
            scanIndex = itemModel.indexOfDayPlan(day);
        }
        // Without showNotice, legs are copied with no per-row notify when the day has a route, so
        // the caller must refresh the rows. updateDayPlan does this with notifyDataSetChanged or
        // notifyItemChanged. With no route, targets are cleared and each row is notified.
        if(!showNotice) {

            for (int i = scanIndex; i < itemModel.getItemCount(); i++) {

                if (itemModel.getItem(i) instanceof SectionItem &&
                        day.getDayNumber() == ((SectionItem) itemModel.getItem(i)).dayPlan.getDayNumber()) {

                    // j counts only navigable rows, so the k-th travel row of the day gets leg k.
                    // For rows Day, A, T, A, T, A the two T rows get legs 0 and 1.
                    if (day.hasRoute()) {
                        int j = 0;
                        // The walk starts on the day row itself, so the while test stops only at
                        // the next day's SectionItem or at the end of the list.
                        do {
                            if (itemModel.getItem(i) instanceof NavigableItem) {
                                ((NavigableItem) itemModel.getItem(i)).target = day.getRoute().getLeg(j);
                                j++;
                            }
                            i++;
                        } while (i != itemModel.getItemCount() &&
                                !(itemModel.getItem(i) instanceof SectionItem));
                    } else {
                        do {        // No route exists, so remove any target info and update display
                            if (itemModel.getItem(i) instanceof NavigableItem) {
                                ((NavigableItem) itemModel.getItem(i)).target = null;
                            }
                            notifyItemChanged(i);
                            i++;
                        } while (i != itemModel.getItemCount() &&
                                !(itemModel.getItem(i) instanceof SectionItem));
                    }
                    // Only the first matching day row is handled. i has already moved past the
                    // day's rows, so nothing later in the list is touched.
                    break;
                }
            }

        }else{  // Same as above, but refreshes every row and stops at the leg limit

            for (int i = scanIndex; i < itemModel.getItemCount(); i++) {

                if (itemModel.getItem(i) instanceof SectionItem &&
                        day.getDayNumber() == ((SectionItem) itemModel.getItem(i)).dayPlan.getDayNumber()) {

                    // position walks the day's rows while i stays on the day row, so the day row
                    // can be refreshed at the end.
                    int position = i;
                    if (day.hasRoute()) {
                        int j = 0;
                        do {
                            if (itemModel.getItem(position) instanceof NavigableItem) {
                                ((NavigableItem) itemModel.getItem(position)).target = day.getRoute().getLeg(j);
                                j++;
                                // With showNotice set, the copy stops once j reaches the leg
                                // count. With 4 legs, the first four navigable rows get legs 0 to
                                // 3 and the walk ends there, after that row is notified. Rows
                                // after it are not notified by this loop.
                                if(j == day.getRoute().getDurations().size()){
                                    String logMessage = "updateDayPlanTravelRoutes: Forced break due to routeInfoIndex reaching limit ("+j+")";
                                    Logger.d(logMessage);
                                    notifyItemChanged(position);
                                    break;
                                }
                            }
                            notifyItemChanged(position);
                            position++;
                        } while (position != itemModel.getItemCount() &&
                                !(itemModel.getItem(position) instanceof SectionItem));
                    } else {
                        do {        // No route exists, so remove any target info and update display
                            if (itemModel.getItem(position) instanceof NavigableItem) {
                                ((NavigableItem) itemModel.getItem(position)).target = null;
                            }
                            notifyItemChanged(position);
                            position++;
                        } while (position != itemModel.getItemCount() &&
                                !(itemModel.getItem(position) instanceof SectionItem));
                    }
                    notifyItemChanged(i);       // Refresh the day row
                    break;
                }
            }

        }
    }

    /**
     * Refreshes the rows of an activity, either in the vertical list or in the pager adapter
     * of the day that contains it.
     * @param activity Activity whose rows are refreshed
     */
    public void refreshActivity(Itinerary.Activity2 activity){

        // In vertical mode the shared row model updates the activity's rows, with this adapter as
        // the second argument. Otherwise the same call is made on the day's pager list, with the
        // pager adapter as the second argument.
        if(orientation==TripActions.Orientation.VERTICAL) {

            itemModel.updateActivity(activity, this);

        }else{
            // The containing day comes from the plan. Its pager adapter is in pagerAdapters only
            // once that day row has been bound.
            Itinerary.DayPlan day = trip.getPlan().findDayPlanContaining(activity);
            DayItemAdapter adapter = (DayItemAdapter) pagerAdapters.get(day.getDayNumber());
            // Update the state of the activity in the day plan
            adapter.itemList.updateActivity(activity, adapter);

        }

    }

    public void refreshDay(Itinerary.DayPlan day){
        // itemModel.updateDayPlan is the row model's method, not updateDayPlan below. It returns
        // the row position that is then notified.
        notifyItemChanged(itemModel.updateDayPlan(day));
    }


    /**
     * Clears the route of a day, stores the day for a saved trip, rebuilds its rows and
     * recalculates the routes once outdated activities are removed.
     */
    public void updateDayPlan(Itinerary.DayPlan day){

        // The steps run in order: drop the cached link, clear the route, save the day, rebuild the
        // rows, then remove outdated activities. The removal callback therefore starts from a day
        // with no route.
        loadingDialog.onMessage("Updating Day Plan and Map Routes.<br>Please wait...");

        // Only a day with a cache id has a stored link to delete.
        if(day.hasCacheId()) {
            AppDatabase.DayDao.DayPlanLinkDao.deleteLink(day.getCacheIdValue());
        }

        // Cleared before saving, so the saved day does not keep its old route.
        day.clearRoute();

        if(trip.hasTripId()) {
            AppDatabase.DayDao.saveDays(trip.getTripId(), day);
        }

        // Horizontal mode rebuilds the whole row list without a route refresh, hands the day to
        // its pager adapter, and notifies the day's row at dayNumber - 1.
        if(orientation==TripActions.Orientation.HORIZONTAL){
            rebuildItems(false);
            ((DayItemAdapter)pagerAdapters.get(day.getDayNumber()))
                    .addItem(day);
            notifyItemChanged(day.getDayNumber()-1);
        }else {
            // Vertical mode swaps only this day's rows inside the existing list.
            itemModel.replaceActivities(day);
        }

        // The callback copies legs with showNotice off, which sends no row notifications when a
        // route exists. Vertical mode therefore follows with notifyDataSetChanged, and horizontal
        // mode refreshes the day row. Listeners are then told, and the loading dialog is closed
        // last.
        itemModel.removeOutdatedActivitiesWithNotice(activity, trip, day,true, () -> {
            // After removals have happened, update the route rows
            updateDayPlanTravelRoutes(day, false);
            if(orientation==TripActions.Orientation.VERTICAL) {
                notifyDataSetChanged();
            }else {
                notifyItemChanged(day.getDayNumber()-1);
            }
            itemModel.itemListener.onRoutesUpdated(day, true);
            itemModel.itemListener.onDayPlanUpdated(day, null);
            loadingDialog.onComplete();
        });
    }

    /**
     * Maps a list position to the number of the day it belongs to
     */
    public int getDayNumberAtPosition(int position) {
        // Remembers the day number of the last SectionItem passed and returns it when the index
        // reaches position. For rows [Day1, A, T, Day2, A], position 4 gives 2. Rows before any
        // day row report day 1, and a position past the end reports the last day seen.
        int count = 0;
        int dayNumber = 1;
        for(BaseListItem item : (List<BaseListItem>) itemModel.getItems()) {
            if(item instanceof SectionItem) {
                dayNumber = ((SectionItem)item).dayPlan.getDayNumber();
            }
            if(position == count) {
                return dayNumber;
            }

            count++;
        }

        return dayNumber;
    }

    /**
     * Returns the position of an activity route row for a given day and index.
     * @param dayNumber Current day
     * @param index Index of activity route to find
     * @return Position of the activity route, or -1 if no pager adapter is found
     */
    public int getRouteIndex(int dayNumber, int index) {
        if(orientation==TripActions.Orientation.VERTICAL) {
            return itemModel.findActivityPosition(TripActions.Orientation.VERTICAL, dayNumber, index);
        }else{
            // In horizontal mode the position is looked up in the day's pager list, so it counts
            // pager rows, not rows of this list.
            DayItemAdapter adapter = (DayItemAdapter) pagerAdapters.get(dayNumber);
            if(adapter!=null) {
                return adapter.itemList
                        .findActivityPosition(TripActions.Orientation.HORIZONTAL, dayNumber, index);
            }
        }

        return -1;
    }

    /**
     * Returns the number of rows
     * @return Count of rows in the list
     */
    @Override
    public int getItemCount() {
        return itemModel.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are the row objects' hash codes, so an id stays the same while the row object
        // and its hash stay the same.
        return itemModel.getItem(position).hashCode();
    }

    /**
     * The instanceof checks run in order, so a row matching several types gets the first match. In
     * horizontal mode only SectionItem rows are day plans; every other row, and any unmatched
     * vertical row, becomes END_OF_TRIP, which onCreateViewHolder turns into a spacer.
     */
    @Override
    public int getItemViewType(int position) {
        // Determine item kind
        BaseListItem currentItem = (BaseListItem) itemModel.getItems().get(position);
        if (currentItem instanceof SectionItem) {
            return TripCardAdapter.ItemType.DAY_PLAN.ordinal();
        }else if (orientation==TripActions.Orientation.VERTICAL && currentItem instanceof SectionHeaderItem) {
            return TripCardAdapter.ItemType.DAY_ACTIVITY_CARD.ordinal();
        }else if (orientation==TripActions.Orientation.VERTICAL && currentItem instanceof IndexedListenerItem) {
            return TripCardAdapter.ItemType.LODGING_INFO_CARD.ordinal();
        }else if (orientation==TripActions.Orientation.VERTICAL && currentItem instanceof NavigableItem) {
            return TripCardAdapter.ItemType.TRAVEL_INFO_CARD.ordinal();
        }else if (orientation==TripActions.Orientation.VERTICAL && currentItem instanceof ListenerItem) {
            return TripCardAdapter.ItemType.END_OF_DAY_TRIP.ordinal();
        }
        return TripCardAdapter.ItemType.END_OF_TRIP.ordinal();

    }

        /**
         * Binds the row at the given position
         */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Retrieve the data for this position
        BaseListItem item = itemModel.getItem(position);

        if(orientation==TripActions.Orientation.VERTICAL) {
            // The type is taken from the holder, not recomputed. END_OF_TRIP has no case, so
            // spacer rows are never bound.
            switch (TripCardAdapter.ItemType.values()[holder.getItemViewType()]) {
                case DAY_PLAN:
                    ((DayPlanViewHolder) holder).bind((SectionItem) item);
                    break;
                case LODGING_INFO_CARD:
                    ((TripCardAdapter.LocationViewHolder) holder).bind((IndexedListenerItem) item);
                    break;
                case TRAVEL_INFO_CARD:
                    ((TripCardAdapter.CompactTransportViewHolder) holder).bind(
                            (NavigableItem) item);
                    break;
                case DAY_ACTIVITY_CARD:
                    ((TripCardAdapter.ActivityViewHolder) holder).bind(
                            (SectionHeaderItem) item);
                    break;
                case END_OF_DAY_TRIP:
                    ((TripCardAdapter.RouteTimeViewHolder) holder).bind(
                            (ListenerItem) item);
            }

        }else{      // Horizontal view
            // In horizontal mode only day rows are bound; spacer rows are left as inflated.
            if(item instanceof SectionItem) {
                ((DayPagerViewHolder) holder).bind(
                        (SectionItem) item);

            }
        }
    }

    /**
     * Binds a partial update; the first payload is an id handed to the day's pager adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                  @NonNull List payloads) {

        if (payloads.isEmpty()) {
            // With no payloads this is a full bind, routed to the two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if(holder instanceof DayPagerViewHolder) {
                // Only the first payload is used, and it must be a Long. Holders other than
                // DayPagerViewHolder ignore payloads.
                final long id = (long) payloads.get(0);
                ((DayPagerViewHolder)holder).updateFromPayload(id);
            }
        }

    }

    /**
     * Creates new views (invoked by the layout manager)
     * @param viewGroup View group
     * @param viewType Integer enum view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        if(orientation==TripActions.Orientation.VERTICAL) {
            // ActivityViewHolder receives this::updateDayPlan, so an activity card can trigger a
            // full day rebuild and route refresh.
            switch (TripCardAdapter.ItemType.values()[viewType]) {
                case DAY_PLAN:
                    return new DayPlanViewHolder(DetailSheetBinding.inflate(inflater, viewGroup, false), activity, recyclerView,
                            activityLauncher, trip, itemModel);
                case DAY_ACTIVITY_CARD:
                    return new TripCardAdapter.ActivityViewHolder(DetailCardBinding.inflate(inflater, viewGroup, false), activity,
                            trip, itemModel, 0,  this::updateDayPlan, loadingDialog);
                case TRAVEL_INFO_CARD:
                    return new TripCardAdapter.CompactTransportViewHolder(FabCardListBinding.inflate(inflater, viewGroup, false),
                            activity, trip, itemModel.activityListener);
                case LODGING_INFO_CARD:
                    return new TripCardAdapter.LocationViewHolder(CardItemBinding7.inflate(inflater, viewGroup, false), activity,
                            trip.getTrip(), itemModel.itemListener);
                case END_OF_DAY_TRIP:
                    return new TripCardAdapter.RouteTimeViewHolder(RouteTimeBinding.inflate(inflater,
                            viewGroup, false), trip, this);
                case END_OF_TRIP:
                    return new TripCardAdapter.SpacerViewHolder(CardImageBinding.inflate(inflater, viewGroup, false));
            }
        }else{      // Horizontal view with pager adapter
            if(TripCardAdapter.ItemType.values()[viewType]==TripCardAdapter.ItemType.DAY_PLAN) {
                // Every pager holder shares the adapter's pagerAdapters map, so a day's pager
                // adapter outlives recycling of the holder that made it.
                return new DayPagerViewHolder(StepperBinding.inflate(inflater, viewGroup, false), pagerAdapters);
            }else{
                return new TripCardAdapter.SpacerViewHolder(CardImageBinding.inflate(inflater, viewGroup, false));
            }
        }
        return null;
    }


    /**
     * Inner class: it reads adapter state through the static accessors on
     * TripPlanViewAdapter.this. Pager positions map to activities as position = 2 * index + 2
     * (activity 0 at 2, activity 1 at 4), and the listeners below invert this with position / 2 -
     * 1.
     */
    public class DayPagerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The plan (Itinerary), unlike the adapter's ItineraryBuilder of the same name.
         */
        private final Itinerary trip;
        private StepIndicator stepIndicator;
        private final SparseArray pagerAdapters;
        private CenteringScroller scrollHelper;

        /**
         * Set by bind. Every listener reads it at click time, so it acts on the day most recently
         * bound to this holder.
         */
        private Itinerary.DayPlan day;
        /**
         * Passed to InsertActivityDialog and reset to false each time that dialog is shown.
         */
        private boolean pendingInsert = false;
        private final StepperBinding binding;

        public DayPagerViewHolder(@NonNull StepperBinding binding,
                                  SparseArray pagerAdapters) {
            super(binding.getRoot());

            this.binding = binding;

            FontUtils.applyTypeface(itemView);

            this.trip = TripPlanViewAdapter.this.getTrip(TripPlanViewAdapter.this).getPlan();
            this.pagerAdapters = pagerAdapters;

            // Remove the hint row if the trip is saved or was started blank
            if(TripPlanViewAdapter.this.getTrip(TripPlanViewAdapter.this).hasTripId() ||
                    TripPlanViewAdapter.this.getTrip(TripPlanViewAdapter.this).getPlanMode()
                    == ItineraryBuilder.PlanMode.BLANK){
                GroupUtils.removeFromParent(binding.label7);
            }

            if(TripPlanViewAdapter.this.getTrip(TripPlanViewAdapter.this).hasTripId()) {
                // Export is wired only for saved trips; bind also removes the button from its
                // parent when the trip has no id.
                binding.secondaryButton.setOnClickListener(new DayPagerExportClickListener(DayPagerViewHolder.this, TripPlanViewAdapter.this));
            }

            // Show the menu row of more editing buttons
            binding.row1.setOnClickListener((v) -> {

                    TransitionManager.beginDelayedTransition((ViewGroup) this.itemView);
                    // Toggles row2 with an animated transition. The first toggle while the hint is
                    // visible also hides label9 and stores the preference that stops bind from
                    // showing it again.
                    binding.row2.setVisibility(binding.row2.isShown() ? View.GONE : View.VISIBLE);

                    // Hide the tap-to-show-more hint from the first Day Plan card
                    if (binding.label9.isShown()) {
                        PrefsUtils.saveBoolean("showDayPlanShowMoreOptions", false);
                        binding.label9.setVisibility(View.GONE);
                    }
            });

            // Mark the route info as a premium feature when there is no valid subscription
            if(!PrefsUtils.Subscription.isPurchaseValid()) {
                // Without a valid subscription, label10 becomes a link to the subscription screen.
                // bind still replaces its text with the route summary when the day has a route,
                // but keeps its color and listener.
                binding.label10.setText("Premium Feature");
                binding.label10.setTextColor(
                        getActivity(TripPlanViewAdapter.this).getResources().getColor(2131100067));
                binding.label10.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231681, 0);
                binding.label10.setOnClickListener((v) -> PremiumSubscriptionActivity.startWithHighlight(getActivity(TripPlanViewAdapter.this),
                        2));
            }

            // Insert activities before or after the {@code currentActivityIndex}
            binding.tertiaryButton.setOnClickListener((v) -> {
                    // In horizontal mode the index comes from the first completely visible pager
                    // position, falling back to the first partly visible one. Positions 0 and 1
                    // give 0; higher positions give position / 2 - 1, so position 6 gives 2.
                    int currentActivityIndex = 0;
                    if (TripPlanViewAdapter.this.getOrientation(TripPlanViewAdapter.this)
                            == TripActions.Orientation.HORIZONTAL) {

                        currentActivityIndex = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                        // Get the current index from either the first visible option
                        if (currentActivityIndex == RecyclerView.NO_POSITION) {
                            currentActivityIndex = ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                                    .findFirstVisibleItemPosition();
                        }

                        // Convert the RecyclerView position to the activity absolute index
                        currentActivityIndex = currentActivityIndex <= 1 ? 0 : currentActivityIndex/2 - 1;

                        // Keep the index inside the day's activities
                        if(currentActivityIndex == day.getActivityCount()){
                            // A trailing row can produce an index equal to the activity count;
                            // stepping back one makes it name the last activity.
                            currentActivityIndex--;
                        }
                    }

                    // The choice callback opens the insert screen and reports the insert index to
                    // the route listener. pendingInsert is cleared as soon as the dialog is shown,
                    // not when a choice is made.
                    InsertActivityDialog.newInstance(day, currentActivityIndex, pendingInsert, (action, index) -> {
                            com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivity(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this),
                                    TripPlanViewAdapter.this.getActivityLauncher(TripPlanViewAdapter.this),
                                    action, index, trip, day);
                            TripPlanViewAdapter.this.getItemModel(TripPlanViewAdapter.this).routeListener.onActivityInsert(day, index);
                        }).show(((FragmentActivity)TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this))
                            .getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
                    pendingInsert = false;
            });

            // Open the map to add an activity to the day
            binding.actionButton.setOnClickListener((v) -> com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivityFromMap(
                    TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this),
                    TripPlanViewAdapter.this.getActivityLauncher(TripPlanViewAdapter.this), 0, trip, day));

            // Set up the step indicator, the activity pager and its arrow buttons
            if(TripPlanViewAdapter.this.getOrientation(TripPlanViewAdapter.this)
                    == TripActions.Orientation.HORIZONTAL){

                stepIndicator = binding.stepIndicator;
                // Tapping step N posts to the pager so pending layout finishes first, centers
                // position N * 2 + 2, and reports activity N as clicked. scrollHelper is assigned
                // further down in this constructor, before any tap can occur.
                stepIndicator.setOnClickListener((StepIndicator.OnClickListener) position -> {
                    binding.recyclerView.post(() -> {
                        scrollHelper.scrollToCenter(position * 2 + 2);
                        itemModel.itemListener.onActivityClicked(day.getActivityAt(position));
                    });
                });

                binding.recyclerView.setLayoutManager(new LinearLayoutManager(
                        TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this),
                        RecyclerView.HORIZONTAL, false));
                binding.recyclerView.setHasFixedSize(true);
                // A fixed size and a six-view cache keep nearby cards from being rebound while
                // paging.
                binding.recyclerView.setItemViewCacheSize(6);
                binding.recyclerView.setDrawingCacheEnabled(true);
                binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


                // Keeps the step indicator in step with scrolling: position 4 gives step 1.
                // Updates are skipped while the indicator is hidden, which bind does for days with
                // one activity or none.
                binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Get the current index from either the first visible option
                        int index = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            index = ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                                    .findFirstVisibleItemPosition();
                        }

                        // Update the step indicator position (which is hidden for single step views)
                        if (DayPagerViewHolder.this.getStepIndicator(DayPagerViewHolder.this).isShown()) {
                            DayPagerViewHolder.this.getStepIndicator(DayPagerViewHolder.this).setCurrentStepPosition(index/2 - 1);
                        }
                    }
                });

                // Attach a snap helper only if the pager has no fling listener yet
                if(binding.recyclerView.getOnFlingListener() == null) {
                    new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.recyclerView);
                }
                // Used only inside posted runnables and listeners, so it always exists by the time
                // a scroll is requested.
                scrollHelper = new CenteringScroller(binding.recyclerView);

                // Add click handler for the previous button
                (binding.icon1).setOnClickListener(new View.OnClickListener() {
                    int index;
                    @Override
                    public void onClick(View v) {
                        // Get the current index from either the last visible option
                        LinearLayoutManager layoutManager =(LinearLayoutManager)
                                binding.recyclerView.getLayoutManager();
                        if (layoutManager != null) {

                            // Previous uses the last completely visible position, falling back to
                            // the last partly visible one, and stops at position 0. Otherwise it
                            // scrolls to index - 1, and scrollToPage later taps the card at index
                            // - 1.
                            index = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (index == RecyclerView.NO_POSITION) {
                                index = layoutManager.findLastVisibleItemPosition();
                            }

                            // Stop at the first item
                            if(index == 0) {
                                SnackbarUtils.showShortSnackbar(getActivity(TripPlanViewAdapter.this), "No more activities");
                                return;
                            }

                            // Scroll one item back
                            binding.recyclerView.smoothScrollToPosition(index-1);
                            // Open the neighbouring activity card
                            DayPagerViewHolder.openAdjacentPage(DayPagerViewHolder.this, index, true);
                        }
                    }
                });

                // Add click handler for the next button
                (binding.icon2).setOnClickListener((clickedView) -> {
                    // Get the current index from either the first visible option
                    LinearLayoutManager layoutManager =(LinearLayoutManager)
                            binding.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // Next uses the first visible position and stops when index + 1 would pass
                        // the last pager row. Otherwise it scrolls to index + 1, and scrollToPage
                        // later taps the card at index + 1.
                        int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            index = layoutManager.findFirstVisibleItemPosition();
                        }

                        if(index + 1 >= binding.recyclerView.getAdapter().getItemCount()){
                            SnackbarUtils.showShortSnackbar(getActivity(TripPlanViewAdapter.this), "No more activities");
                            return;
                        }

                        // Scroll one item forward
                        binding.recyclerView.smoothScrollToPosition(index+1);
                        // Open the neighbouring activity card
                        DayPagerViewHolder.this.scrollToPage(index, false);
                    }
                });
            }
        }

        static Itinerary.DayPlan getDay(DayPagerViewHolder dayPagerViewHolder) {
            return dayPagerViewHolder.day;
        }

        static StepIndicator getStepIndicator(DayPagerViewHolder dayPagerViewHolder) {

            return dayPagerViewHolder.stepIndicator;
        }

        /**
         * Static entry point into the private scrollToPage, used by the anonymous previous-button
         * listener.
         */
        static void openAdjacentPage(DayPagerViewHolder dayPagerViewHolder, int position, boolean goPrevious) {
            dayPagerViewHolder.scrollToPage(position, goPrevious);
        }

        /**
         * Handler called when note icon/image view is tapped
         */
        private void showNoteEditor(){
            // On save, the note is written to the day and shown in label4. The note card animates
            // in when a note is newly present, or is hidden when the note is cleared. The note is
            // then stored for cached days, and label6 is rewired to reopen the editor.
            NoteEditDialog.newInstance("Day Plan " + day.getDayNumber()
                    + ", <i>" + day.getShortDateText() + "</i>", day.getLabel(), note -> {
                        // Save new label in plan, update the TextView and perform animations
                        day.setLabelText(note);
                        DayPagerViewHolder.this.binding.label4.setText(note);

                        // Make the edit controls and note text visible only if note is added
                        if(!binding.card.isShown() && day.hasLabel()) {
                            GroupUtils.animateIn(binding.card);
                        }else if(!day.hasLabel()){
                            binding.card.setVisibility(View.GONE);
                        }

                        // Store the note of a cached day plan
                        if(day.hasCacheId()) {
                            AppDatabase.DayDao.updateNotes(day.getCacheIdValue(), day.getLabel());
                        }

                        // Update the click listener
                        binding.label6.setOnClickListener((v) -> showNoteEditor());

                        SnackbarUtils.showShortSnackbar(getActivity(TripPlanViewAdapter.this), "Note saved successfully");

                    }).show(((FragmentActivity)TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this))
                            .getSupportFragmentManager(), "Day Plan Note Editor");
        }

        public void bind(SectionItem sectionItem){

            // Must be set first, because bindDayInfo, showNoteEditor and every click listener read
            // day.
            day = sectionItem.dayPlan;

            final boolean isToday = day.isToday();
            // The first child of the item view is colored according to whether the day is today,
            // through whichever setter its type supports.
            final ViewGroup cardView = (ViewGroup) ((ViewGroup) itemView).getChildAt(0);
            if(cardView instanceof CardView){
                ((CardView) cardView).setCardBackgroundColor(isToday ?
                        ContextCompat.getColor(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this), 2131101150) :
                            ContextCompat.getColor(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this), 2131099719));
            }else{
                cardView.setBackgroundColor(isToday ?
                        ContextCompat.getColor(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this), 2131101150) :
                        ContextCompat.getColor(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this), 2131099719));
            }


            // Show the tip card on the first day plan
            if(day.getDayNumber()==1){

                // Inflate the tip card into its stub
                ViewStub tipStub = itemView.findViewById(R.id.activityCardHelpTipViewStub);
                // The tip card is inflated only for day 1, with a CardCallback bound to the outer
                // list.
                TipHelper.inflateCardWithCallback("TripPlanViewAdapter",
                        new CardCallback(TripPlanViewAdapter.this.getRecyclerView(TripPlanViewAdapter.this)), tipStub, 1);

                // Show the tap-to-show-more hint (demonstrates expanded view) on the first Day Plan card
                if(PrefsUtils.getBoolean("showDayPlanShowMoreOptions", true)){
                    // Delay the animation slightly
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                        // Skip when the activity is no longer alive
                        if(!AppUtils.isActivityAlive(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this))){
                            // The hint appears 1000 ms after binding. The activity check stops a
                            // late runnable from touching the views of a finished activity.
                            return;
                        }

                        // This will animate the layout changes to the plan details card
                        TransitionManager.beginDelayedTransition((ViewGroup) DayPagerViewHolder.this.itemView);
                        binding.label9.setVisibility(View.VISIBLE);
                    }, 1000);
                }
            }else{
                // Other days hide the hint explicitly, because a recycled holder may have shown it
                // for day 1.
                binding.label9.setVisibility(View.GONE);
            }

            bindDayInfo();

            // Add the note to the Views and set the click listener
            if(day.hasLabel()) {
                // Both branches set every visibility explicitly, because a recycled holder may
                // still show the previous day's note state.
                binding.primaryButton.setVisibility(View.GONE);
                binding.label4.setText(day.getLabel());

                binding.label6.setOnClickListener((v) -> {
                    showNoteEditor();
                });
                binding.card.setVisibility(View.VISIBLE);
            }else{
                binding.card.setVisibility(View.GONE);

                binding.primaryButton.setOnClickListener((v) -> showNoteEditor());

                binding.primaryButton.setVisibility(View.VISIBLE);
            }

            if(!TripPlanViewAdapter.this.getTrip(TripPlanViewAdapter.this).hasTripId()
                    && (binding.secondaryButton!=null && binding.secondaryButton.getParent()!=null)){
                // Unsaved trips lose the export button. The parent check makes repeated binds skip
                // the removal.
                GroupUtils.removeFromParent(binding.secondaryButton);
            }

            if(day.hasRoute()) {
                // Total route seconds are converted to milliseconds for the long duration text,
                // then followed by the distance text in parentheses.
                binding.label10.setText(TimeFormatter.formatDurationLong(TimeUnit.SECONDS.toMillis(day.getRoute().getTotalDurationSeconds()))
                                + " (" + day.getRoute().getDistanceText() + ")");
            }

            if(getOrientation(TripPlanViewAdapter.this)
                    == TripActions.Orientation.HORIZONTAL) {
                // Get or create the pager adapter of the day
                DayItemAdapter adapter =
                        (DayItemAdapter) pagerAdapters.get(day.getDayNumber());
                // One pager adapter per day number, created on the first bind and reused
                // afterwards, so recycling this holder does not rebuild the day's cards.
                if (adapter == null) {
                    adapter = new DayItemAdapter(TripPlanViewAdapter.this.getActivity(TripPlanViewAdapter.this),
                            TripPlanViewAdapter.this.getActivityLauncher(TripPlanViewAdapter.this), TripPlanViewAdapter.this.getTrip(TripPlanViewAdapter.this),
                            day, TripPlanViewAdapter.this.getItemModel(TripPlanViewAdapter.this), TripPlanViewAdapter.this.getLoadingDialog(TripPlanViewAdapter.this));
                    pagerAdapters.put(day.getDayNumber(), adapter);
                }
                binding.recyclerView.setAdapter((RecyclerView.Adapter)adapter);

                // Bind up the DayX position indicator dots
                if(day.getActivityCount() > 1) {
                    (stepIndicator).setStepsCount(day.getActivityCount());
                    // One indicator step per activity. The indicator is hidden for one activity or
                    // none, which also pauses the scroll listener's updates.
                    stepIndicator.setVisibility(View.VISIBLE);
                }else{      // Hide when there is only a single activity
                    stepIndicator.setVisibility(View.GONE);
                }

                // Scroll to the selected activity of this day, then clear the selection
                if(TripPlanViewAdapter.this.getSelectedActivityIndex(TripPlanViewAdapter.this) != -1
                        && TripPlanViewAdapter.this.getSelectedDayNumber(TripPlanViewAdapter.this) == day.getDayNumber()) {
                    // A pending selection for this day takes priority: activity 3 scrolls to
                    // position 8. Only selectedActivityIndex is reset afterwards, so later binds
                    // no longer jump to it.
                    binding.recyclerView.post(() -> {
                        binding.recyclerView.scrollToPosition(
                                TripPlanViewAdapter.this.getSelectedActivityIndex(TripPlanViewAdapter.this) * 2 + 2);
                        // Reset the state back to default values
                        TripPlanViewAdapter.this.setSelectedActivityIndex(TripPlanViewAdapter.this, -1);
                    });
                }
                else if(isToday){
                    // Scroll to the current activity, or else to the next one
                    int activityIndex = day.getCurrentActivityIndex();
                    // Today's pager centers the current activity, or the next one if no activity
                    // is current. If neither exists it does not scroll.
                    if(activityIndex == -1){ activityIndex = day.indexOfNextActivity();}
                    if(activityIndex != -1) {
                        int finalActivityIndex = activityIndex;
                        binding.recyclerView.post(() -> scrollHelper
                                .scrollToCenter(finalActivityIndex * 2 + 2));
                    }
                }
                else {
                    // Otherwise scroll to the first activity
                    binding.recyclerView.post(() -> scrollHelper.scrollToCenter(2));
                }
            }


            // Store the day number in the tag
            itemView.setTag(day.getDayNumber());
        }

        private void scrollToPage(int position, boolean goPrevious){

            // When the lock_map_view setting is off, paging only scrolls and no card is tapped.
            if(!PrefsUtils.getSettingBoolean("lock_map_view", true)) {
                return;
            }

            // Wait half a second for the scroll, then tap the neighbouring activity's deck button
            new Handler(Looper.getMainLooper()).postDelayed(() -> {

                // Retrieve item holders from pager recycler
                RecyclerView.ViewHolder holder = binding.recyclerView
                        .findViewHolderForAdapterPosition(position + (goPrevious ? -1 : 1));

                // After 500 ms the holder at position + 1 or position - 1 is looked up. Only an
                // activity card has its deck button clicked; travel rows and off-screen positions,
                // which give null, are skipped.
                if(holder instanceof TripCardAdapter.ActivityViewHolder) {
                    holder.itemView.findViewById(R.id.deckButton).performClick();
                }
            }, 500);
        }

        /**
         * Passes the payload id to the pager adapter of the day
         */
        public void updateFromPayload(long day) {


            // The parameter is the payload id, not a day. It is removed from whichever pager
            // adapter is attached to this holder at that moment.
            DayItemAdapter adapter = (DayItemAdapter)
                    binding.recyclerView.getAdapter();
            if(adapter!=null) {
                adapter.removeById(day);
            }

        }

        public void bindDayInfo(){
            binding.label3.setText("Day " + day.getDayNumber());
            binding.label2.setText(day.getShortDateText());
            binding.label8.setText((day.getActivityCount()) + " activities");
            binding.label1.setText(day.getTotalDurationText());
            if(binding.label7 != null) {
                // The hint row is shown only when the day has fewer than 3 activities; 2
                // activities show it and 3 hide it.
                binding.label7.setVisibility(
                        day.getActivityCount() < 3 ? View.VISIBLE : View.GONE);
            }


        }
    }


    /**
     * This class will bind the day plan cards (date/day number/day activity info)
     */
    public static class DayPlanViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static holder for vertical-mode day rows: everything it uses is passed to its
         * constructor instead of being read from the outer adapter.
         */
        private final Itinerary itinerary;
        private final Activity activity;
        private final ActivityResultLauncher activityLauncher;
        private final RecyclerView recyclerView;
        private final TripCardAdapter itemModel;
        private final ItineraryBuilder tripRef;

        /**
         * Set by bind; the click listeners read it when clicked, so they act on the most recently
         * bound day.
         */
        private Itinerary.DayPlan day;
        private boolean pendingInsert = false;
        private final DetailSheetBinding binding;

        public DayPlanViewHolder(@NonNull DetailSheetBinding binding,
                                 Activity a,
                                 RecyclerView recyclerView,
                                 ActivityResultLauncher activityLauncher,
                                 ItineraryBuilder trip,
                                 TripCardAdapter model) {
            super(binding.getRoot());

            this.binding = binding;
            this.activity = a;
            this.recyclerView = recyclerView;
            this.tripRef = trip;
            this.activityLauncher = activityLauncher;
            this.itemModel = model;

            FontUtils.applyTypeface(itemView);

            itinerary = trip.getPlan();

            // Remove the hint row if the trip is saved or was started blank
            if((trip.hasTripId() || trip.getPlanMode()
                    == ItineraryBuilder.PlanMode.BLANK)){
                GroupUtils.removeFromParent(binding.label7);
            }

            // Only show PDF export option if trip is saved
            if(trip.hasTripId()) {
                // Same flow as DayPagerExportClickListener, but the day and trip id come from this
                // holder's fields at click time.
                binding.secondButton.setOnClickListener(new View.OnClickListener() {

                    private void generatePdf(){
                        TripExportFragment.newDayInstance(tripRef.getTripId(), day.getDayNumber())
                                .show(((AppCompatActivity) activity).getSupportFragmentManager(),
                                        "Export to PDF");
                    }

                @Override
                public void onClick(View v) {

                    File pdfFile = TripExportFragment.getDayPlanPdf(day.getDayNumber(), tripRef.getTripId());
                    if(pdfFile.exists()) {
                        AlertHelper.showYesNoWithNeutral(activity,
                                "Export Day Plan",
                                "A pdf document already exists for this trip plan. Would you like to open " +
                                "it or generate a new document?",
                                "Open Existing",
                                (dialog, which) -> TripFileIo.openPdfFile(activity, pdfFile),
                                "Generate New",
                                (dialog, which) -> generatePdf());
                    }else{
                        generatePdf();
                    }
                }
            });
            }

            // Show the menu row of more editing buttons
            binding.firstSection.setOnClickListener((clickedView) -> {
                TransitionManager.beginDelayedTransition((ViewGroup) DayPlanViewHolder.this.itemView);
                // Toggles secondSection with an animated transition. The first toggle while the
                // hint is visible hides label9 and stores the preference so it is not shown again.
                binding.secondSection.setVisibility(binding.secondSection.isShown() ? View.GONE : View.VISIBLE);
                if(binding.label9.isShown()){
                        PrefsUtils.saveBoolean("showDayPlanShowMoreOptions", false);
                        binding.label9.setVisibility(View.GONE);

                }
            });

            // Mark the route info as a premium feature when there is no valid subscription
            if(!PrefsUtils.Subscription.isPurchaseValid()) {
                // Without a valid subscription, label10 links to the subscription screen. bind
                // later replaces its text when the day has a route.
                binding.label10.setText("Premium Feature");
                binding.label10.setTextColor(
                        activity.getResources().getColor(2131100067, null));
                binding.label10.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231681, 0);
                binding.label10.setOnClickListener((clickedView) -> PremiumSubscriptionActivity.startWithHighlight(activity,
                        2));
                    }

            // Insert activities before or after the {@code currentActivityIndex}
            binding.thirdButton.setOnClickListener((v) -> {

                // The vertical card has no pager position to read, so the current activity index
                // passed to the dialog is always 0.
                InsertActivityDialog.newInstance(day,0, pendingInsert, (option, index) -> {
                    com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivity(activity, activityLauncher, option, index, itinerary, day);
                    itemModel.routeListener.onActivityInsert(day, index);
                }).show(((FragmentActivity)activity).getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
                pendingInsert = false;
            });

            // Open the map browser to add an activity at the current index
            binding.fourthButton.setOnClickListener((clickedView) -> {
                int currentActivityIndex = 0;
                // The third argument is always 0 here.
                com.dramevio.travelace.ui.ActivityCardBinder.openInsertActivityFromMap(activity, activityLauncher, currentActivityIndex, itinerary, day);
            });

        }

        static Itinerary.DayPlan getDay(TripPlanViewAdapter.DayPlanViewHolder dayPlanViewHolder) {
            return dayPlanViewHolder.day;
        }

        /**
         * Handler called when note icon/image view is tapped
         */
        private void showNoteEditor(){
            // Saves the note to the day and label4, animates the note card in or hides it, stores
            // the note for cached days, and rewires label6 to reopen the editor.
            NoteEditDialog.newInstance("Day Plan " + day.getDayNumber()
                    + ", <i>" + day.getShortDateText() + "</i>", day.getLabel(), note -> {
                        // Save new label in plan, update the TextView and perform animations
                        day.setLabelText(note);
                        DayPlanViewHolder.this.binding.label4.setText(note);

                        // Make both the edit controls and note text visible only if note is added
                        if(!binding.cardView.isShown() && day.hasLabel()) {
                            GroupUtils.animateIn(binding.cardView);
                        }else if(!day.hasLabel()){
                            binding.cardView.setVisibility(View.GONE);
                        }

                        // Store the note of a cached day plan
                        if(day.hasCacheId()) {
                            AppDatabase.DayDao.updateNotes(day.getCacheIdValue(), day.getLabel());
                        }

                        // Update the click listener
                        binding.label6.setOnClickListener((v) -> showNoteEditor());

                        SnackbarUtils.showShortSnackbar(activity, "Note saved successfully");

                    }).show(((FragmentActivity)activity).getSupportFragmentManager(), "Day Plan Note Editor");
        }

        public void bind(SectionItem sectionItem){

            // Must be assigned first, because bindDayInfo, showNoteEditor and the constructor's
            // listeners all read day.
            day = sectionItem.dayPlan;       // Get item from the section item

            final boolean isToday = day.isToday();
            final ViewGroup dayPlanParent = (ViewGroup) itemView;
            final ViewGroup cardView = (ViewGroup) dayPlanParent.getChildAt(0);
            if(cardView instanceof CardView){
                ((CardView) cardView).setCardBackgroundColor(isToday ?
                        ContextCompat.getColor(activity, 2131101150) :
                        ContextCompat.getColor(activity, 2131099719));
            }else{
                cardView.setBackgroundColor(isToday ?
                        ContextCompat.getColor(activity, 2131101150) :
                        ContextCompat.getColor(activity, 2131099719));
            }

            // Show the tip card on the first day plan
            if(day.getDayNumber()==1){

                // Inflate the tip card into its stub
                ViewStub tipStub = (ViewStub) itemView.findViewById(R.id.activityCardHelpTipViewStub);
                // The tip card is inflated only for day 1 and uses the outer RecyclerView passed
                // to the constructor.
                TipHelper.inflateCardWithCallback("TripPlanViewAdapter",
                        new CardCallback(recyclerView), tipStub, 1);

                // Show the tap-to-show-more hint (demonstrates expanded view) on the first Day Plan card
                if(PrefsUtils.getBoolean("showDayPlanShowMoreOptions", true)){
                    // Delay the animation slightly
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {

                        // Skip when the activity is no longer alive
                        if(!AppUtils.isActivityAlive(activity)){
                            // The hint shows 1000 ms after binding, and only while the activity is
                            // still alive.
                            return;
                        }

                        // This will animate the layout changes to the plan details card
                        TransitionManager.beginDelayedTransition((ViewGroup) DayPlanViewHolder.this.itemView);
                        binding.label9.setVisibility(View.VISIBLE);
                    }, 1000);
                }
            }else{
                // Cleared for every other day, because a recycled holder may have shown the hint
                // for day 1.
                binding.label9.setVisibility(View.GONE);
            }

            bindDayInfo();

            // Add the note to the Views and set the click listener
            if(day.hasLabel()) {
                // Both branches reset visibility, so a recycled holder does not keep the previous
                // day's note state.
                binding.firstButton.setVisibility(View.GONE);
                binding.label4.setText(day.getLabel());

                binding.label6.setOnClickListener((v) -> showNoteEditor());
                binding.cardView.setVisibility(View.VISIBLE);
            }else{
                binding.cardView.setVisibility(View.GONE);

                binding.firstButton.setOnClickListener((v) -> showNoteEditor());

                binding.firstButton.setVisibility(View.VISIBLE);
            }

            if(!tripRef.hasTripId()
                    && binding.secondButton.getParent()!=null){
                // Unsaved trips drop the export button. The parent check turns later binds into
                // no-ops.
                GroupUtils.removeFromParent(binding.secondButton);
            }

            if(day.hasRoute()) {
                // Route seconds are converted to milliseconds for the long duration text, followed
                // by the distance text in parentheses.
                binding.label10.setText(TimeFormatter.formatDurationLong(TimeUnit.SECONDS.toMillis(day.getRoute().getTotalDurationSeconds()))
                        + " (" + day.getRoute().getDistanceText() + ")");
            }

            // Store the day number in the tag
            itemView.setTag(day.getDayNumber());
        }

        public void bindDayInfo(){
            binding.label3.setText("Day " + day.getDayNumber());
            binding.label2.setText(day.getShortDateText());
            binding.label8.setText( (day.getActivityCount()) + " activities");
            binding.label1.setText(day.getTotalDurationText());
            // The hint row is visible only below 3 activities. Unlike the pager holder, label7 is
            // used here without a null check.
            binding.label7.setVisibility(day.getActivityCount() < 3 ? View.VISIBLE : View.GONE);


        }
    }


}
