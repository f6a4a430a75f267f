/*
 * Adapter for a RecyclerView that shows one trip plan day by day, with a flat item list owned by a
 * TripViewController. In vertical orientation each day is a header item followed by its activity,
 * lodging, travel and end-of-day items. In horizontal orientation the list holds day headers, and
 * each header hosts a nested horizontal list backed by a DayActivityAdapter cached per day number.
 * Route data that the controller loads or calculates comes back through callbacks into
 * updateDayPlanTravelRoutes, which copies route legs into TravelItems and notifies rows. The
 * adapter also feeds activity photo URIs to a Glide scroll preloader and receives edit callbacks
 * from the controller. Highlight state is shared between the adapter and its day holders.
 */
package com.dramevio.travelace.business.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import items.ActivityItem;
import items.DayPlanItem;
import items.EndOfDayItem;
import items.LodgingItem;
import items.TravelItem;
import items.TripItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import dialog.ConfirmDialogAction;
import dialog.ConfirmDialogHandle;

import imaging.ImageTransforms;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.dialogs.ExportToPDFPreviewDialog;
import com.dramevio.travelace.dialogs.InsertDayActivityDialog;
import com.dramevio.travelace.dialogs.NoteEditorDialog;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.layer_net.stepindicator.StepIndicator;

import com.bumptech.glide.Glide;
import app.travel.PrefsUtils;
import core.RecyclerSnapHelper;

import cloud.CloudStore;

import app.logging.Logger;

import model.PlanData;
import model.TripPlan;

import preload.ScrollPreloader;

import sizing.ViewSizeProvider;

import tips.RecyclerTipTarget;

import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ListAnimator;
import util.TripFileIo;
import util.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import util.TipUtils;
import app.util.TipHelper;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements TripEditListener so edits made in item holders come back here. Implements
 * PreloadModelProvider so the scroll preloader can ask which photo URIs to fetch ahead of the
 * visible rows.
 */
public class TripPlanViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TripViewController.TripEditListener, ListPreloader.PreloadModelProvider<Uri> {

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final PlanData tripPlan;
    private final PlaceCache.Orientation orientation;
    /**
     * Nested activity adapters keyed by day number, starting at 1. Only horizontal-orientation day
     * holders receive this map. Entries are created lazily in DayPlanContainerViewHolder.bind and
     * reused when a recycled holder rebinds the same day.
     */
    private final SparseArray<DayActivityAdapter> horizontalAdapters;
    private final TripViewController controller;
    private final ViewSizeProvider<Uri> preloadSizeProvider;
    private final RequestBuilder<Drawable> drawableRequestBuilder;
    private final RequestBuilder<Bitmap> bitmapRequestBuilder;
    private final PlaceCardUtils.ProgressListener progressListener;
    /**
     * Index of an activity within highlightDay that a horizontal day row should scroll to on its
     * next bind. -1 means there is none, and restoreScrollPosition resets it to -1 after using it.
     */
    private int highlightPosition = -1;
    /**
     * Day number, not list position, of the current highlight. -1 until a highlight is set.
     */
    private int highlightDay = -1;

    public TripPlanViewAdapter(Activity activity, RecyclerView rv, PlanData tripPlan, PlaceCache.Orientation orientation, TripViewController.RouteListener routeListener, TripViewController.JournalListener journalListener, TripViewController.ActivityListener activityListener, PlaceCardUtils.ProgressListener progressListener) {
        this.activity = activity;
        this.recyclerView = rv;
        this.tripPlan = tripPlan;
        this.orientation = orientation;
        this.progressListener = progressListener;
        this.horizontalAdapters = new SparseArray<>();
        // The controller gets this adapter as its edit listener, so holder edits route back
        // through onInsertActivity, onVisitedChanged and the other overrides.
        this.controller = new TripViewController(this, journalListener, routeListener, activityListener);
        preloadSizeProvider = new ViewSizeProvider<>();

        drawableRequestBuilder = Glide.with(activity).asDrawable();
        // The preloader calls getPreloadItems and getPreloadRequestBuilder on this adapter as the
        // outer list scrolls. It shares preloadSizeProvider with the activity card holders created
        // in onCreateViewHolder.
        rv.addOnScrollListener(new ScrollPreloader<>(Glide.with(activity), this, preloadSizeProvider, 5));

        bitmapRequestBuilder = Glide.with(activity).asBitmap();

        // Runs after the controller and request builders exist, because the route callbacks
        // registered during the rebuild call back into this adapter.
        rebuildItems(true);

        // Item ids come from getItemId, which uses each item's hashCode.
        setHasStableIds(true);
    }

    /**
     * Callback from the insert dialog opened by onInsertActivity. It starts the place search for
     * the chosen slot, then tells the route listener that an activity was added at that index.
     */
    private void insertActivityAt(TripPlan tripPlan, TripPlan.DayPlan dayPlan, int position, int index) {
        PlaceCardUtils.startPlaceSearch(activity, position, index, tripPlan, dayPlan);
        controller.routeListener.onDayActivityAdded(dayPlan, index);
    }

    /**
     * Route-load callback for vertical mode, registered by rebuildItems(true). It refreshes the
     * day's travel rows with per-row notifications.
     */
    private void onDayActivitiesChangedVertical(TripPlan.DayPlan dayPlan) {
        updateDayPlanTravelRoutes(dayPlan, true);
    }

    /**
     * Same refresh as the vertical callback. In horizontal mode the outer list contains only
     * headers, so the walk in updateDayPlanTravelRoutes reaches only the day's header row.
     */
    private void onDayActivitiesChangedHorizontal(TripPlan.DayPlan dayPlan) {
        updateDayPlanTravelRoutes(dayPlan, true);
    }

    /**
     * Callback after rebuildItems(false) recalculates a vertical day. It refreshes the travel
     * rows, then reports the new routes to the activity listener.
     */
    private void refreshDayPlanWithMarkers(TripPlan.DayPlan dayPlan) {
        updateDayPlanTravelRoutes(dayPlan, true);
        controller.activityListener.onRoutesUpdated(dayPlan, true);
    }

    /**
     * Completion callback of the calculateRoutes call in recalculateDayRoutes. With hideRoute
     * false, route legs are written without per-row notifications, so the notify below does the
     * refresh. It ends the progress display started in recalculateDayRoutes.
     */
    private void finishRouteUpdate(TripPlan.DayPlan dayPlan) {
        updateDayPlanTravelRoutes(dayPlan, false);
        // Vertical rows of the day may have moved, so everything is refreshed. Horizontally there
        // is one row per day, so day 3 is row 2.
        if (orientation == PlaceCache.Orientation.VERTICAL) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(dayPlan.getDayNumber() - 1);
        }
        controller.activityListener.onRoutesUpdated(dayPlan, true);
        controller.activityListener.onActivityChanged(dayPlan, null);
        progressListener.hideProgress(); // Tell the user route update is complete
    }

    /**
     * Rebuilds the controller's flat list. It clears the list, adds items day by day, and calls
     * commitItems once at the end. With recreateListeners true, each day's stored routes are
     * loaded through loadRoutes. With false, vertical days get their routes recalculated, and
     * horizontal days get only headers and no route work, because recalculateDayRoutes starts its
     * own calculation afterwards.
     */
    private void rebuildItems(boolean recreateListeners) {
        controller.clearItems();
        if (recreateListeners) {
            if (orientation == PlaceCache.Orientation.VERTICAL) {
                for (TripPlan.DayPlan dayPlan : tripPlan.getTripPlan().getDayPlans()) {
                    controller.addDayPlanItem(dayPlan);
                    controller.addActivityItems(dayPlan);
                    controller.loadRoutes(tripPlan, dayPlan, () -> onDayActivitiesChangedVertical(dayPlan));
                }
            } else {
                for (TripPlan.DayPlan dayPlan : tripPlan.getTripPlan().getDayPlans()) {
                    controller.addDayPlanItem(dayPlan);
                    controller.loadRoutes(tripPlan, dayPlan, () -> onDayActivitiesChangedHorizontal(dayPlan));
                }
            }
        } else {
            if (orientation == PlaceCache.Orientation.VERTICAL) {
                for (TripPlan.DayPlan dayPlan : tripPlan.getTripPlan().getDayPlans()) {
                    controller.addDayPlanItem(dayPlan);
                    controller.addActivityItems(dayPlan);
                    controller.calculateRoutes(tripPlan, dayPlan, activity, false, () -> {
                        refreshDayPlanWithMarkers(dayPlan);
                    });
                }
            } else {
                for (TripPlan.DayPlan dayPlan : tripPlan.getTripPlan().getDayPlans()) {
                    controller.addDayPlanItem(dayPlan);
                }
            }
        }
        controller.commitItems();
    }

    /**
     * Walks the flat list, remembering the day number of the latest header seen, and returns it
     * when it reaches the position. Example: for [Day1, A, A, Day2, A], position 4 gives 2. A
     * position past the end gives the last day seen, and an empty list gives 1.
     */
    public int getDayNumberAt(int position) {
        int dayNumber = 1;
        int counter = 0;
        for (TripItem tripItem : controller.getItems()) {
            if (tripItem instanceof DayPlanItem) {
                dayNumber = ((DayPlanItem) tripItem).dayPlan.getDayNumber();
            }
            if (position == counter) {
                return dayNumber;
            }
            counter++;
        }

        return dayNumber;
    }

    /**
     * Maps a day number and activity index to an adapter position. Vertical mode uses the outer
     * list. Horizontal mode uses that day's nested list and returns -1 if the day's nested adapter
     * has not been created yet.
     */
    public int getItemIndexAt(int dayNumber, int index) {
        if (orientation == PlaceCache.Orientation.VERTICAL) {
            return controller.getItemPosition(PlaceCache.Orientation.VERTICAL, dayNumber, index);
        } else {
            DayActivityAdapter adapter = horizontalAdapters.get(dayNumber);
            if (adapter != null) {
                return adapter.controller.getItemPosition(PlaceCache.Orientation.HORIZONTAL, dayNumber, index);
            }
            return -1;
        }
    }

    public int findItemPosition(String placeId) {
        return controller.findItemPosition(placeId);
    }

    /**
     * Counts the items before the header for dayNumber. Example: [Day1, A, Day2] with day 2 gives
     * 2. If no header matches, the loop runs to the end and returns the item count.
     */
    public int findDayPlanPosition(int dayNumber) {
        int counter = 0;

        for (TripItem tripItem : controller.getItems()) {
            if (tripItem instanceof DayPlanItem && ((DayPlanItem) tripItem).dayPlan.getDayNumber() == dayNumber) {
                break;
            }
            counter++;

        }

        return counter;
    }

    /**
     * Gives the zero-based index, within its own day, of the last activity before targetPosition,
     * or -1 if there is none. Each header resets the count, and non-activity items are ignored.
     * Example: [Day1, A, Travel, A, X] with target 4 counts A to 0, skips Travel, counts A to 1,
     * and returns 1.
     */
    public int countActivityCardsBefore(int targetPosition) {
        int count = -1;

        for (int i = 0; i < targetPosition; i++) {
            if (controller.getItem(i) instanceof DayPlanItem) {
                count = -1; // reset count when a DayPlanItem is encountered
            } else if (controller.getItem(i) instanceof ActivityItem) {
                count++;
            }
        }

        return count;
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(Uri item) {
        // Loads the URI with the same drawable builder the activity cards use, chained with the
        // people_traveling drawable and ImageTransforms.crossFade().
        return drawableRequestBuilder.load(item).p(R.drawable.people_traveling).c().c1(ImageTransforms.crossFade());
    }

    /**
     * Refreshes the toggled activity's row, tells the listener, then shows progress over the whole
     * plan, such as "3/10 activities done".
     */
    @Override
    public void onVisitedChanged(TripPlan.DayPlan dayPlan, TripPlan.PlanActivity planActivity, boolean isVisited) {
        updateRoutesFor(planActivity);
        controller.activityListener.onActivityChanged(dayPlan, planActivity);
        SnackbarUtils.showShortSnackbar(activity, tripPlan.getTripPlan().getVisitedActivityCount() + "/" + tripPlan.getTripPlan().getTotalActivityCount() + " activities done");
    }

    /**
     * Scans days in order and stops at the first day containing the UUID. It stores the activity's
     * index and day number, then notifies the row at that day's zero-based index. If no day
     * matches, highlightPosition holds the last day's lookup result, and the previous highlightDay
     * is returned unchanged.
     */
    public int highlightDayMatching(String activityUUID) {
        int dayIndex = 0;
        for (TripPlan.DayPlan plan : tripPlan.getTripPlan().getDayPlans()) {
            highlightPosition = plan.indexOfActivity(activityUUID);
            if (highlightPosition != -1) {
                highlightDay = plan.getDayNumber();
                notifyItemChanged(dayIndex);
                break;
            }
            dayIndex++;
        }
        return highlightDay;
    }

    /**
     * Day numbers start at 1, so day 2 notifies row 1.
     */
    public void setHighlight(int day, int position) {
        highlightDay = day;
        highlightPosition = position;
        notifyItemChanged(day - 1);
    }

    /**
     * Vertical mode refreshes the activity's row in the outer list. Horizontal mode finds the day
     * that owns the activity and refreshes the row in that day's nested adapter.
     */
    public void updateRoutesFor(TripPlan.PlanActivity planActivity) {
        if (orientation == PlaceCache.Orientation.VERTICAL) {
            controller.refreshActivityItem(planActivity, this);
        } else {
            TripPlan.DayPlan dayPlan = tripPlan.getTripPlan().getDayPlanOf(planActivity);
            int dayPlanIndex = dayPlan.getDayNumber();
            DayActivityAdapter adapter = horizontalAdapters.get(dayPlanIndex);
            adapter.controller.refreshActivityItem(planActivity, adapter);
        }
    }

    public void notifyDayChanged(TripPlan.DayPlan dayPlan) {
        int position = controller.getDayPlanPosition(dayPlan);
        notifyItemChanged(position);
    }

    /**
     * Order matters here. It shows progress, deletes the stored routes if the day was uploaded,
     * clears the local routes, re-uploads the day without routes if the plan is saved, rebuilds
     * the rows, and only then starts the route calculation, which finishes in finishRouteUpdate.
     */
    public void recalculateDayRoutes(TripPlan.DayPlan dayPlan) {
        progressListener.showProgress("Updating Day Plan and Map Routes.<br>Please wait...");
        if (dayPlan.isUploaded()) {
            CloudStore.DayPlanSync.routeStore.delete(dayPlan.getDocumentId());
        }
        dayPlan.clearRoutes();

        if (tripPlan.isSaved()) {
            CloudStore.DayPlanSync.upload(tripPlan.getPlanId(), dayPlan);
        }

        // In horizontal mode the day's nested adapter must already exist, which happens once its
        // row has been bound. It is given the day plan again, and the day's row is refreshed.
        if (orientation == PlaceCache.Orientation.HORIZONTAL) {
            rebuildItems(false);
            horizontalAdapters.get(dayPlan.getDayNumber()).setDayPlan(dayPlan);
            notifyItemChanged(dayPlan.getDayNumber() - 1);
        } else {
            // In vertical mode only this day's items are rebuilt inside the flat list.
            controller.rebuildDayPlanItems(dayPlan);
        }
        controller.calculateRoutes(tripPlan, dayPlan, activity, true, () -> {
            finishRouteUpdate(dayPlan);
        });
    }

    // refresh Travel Info Item for Day Plan
    public void updateDayPlanTravelRoutes(TripPlan.DayPlan dayPlan, boolean hideRoute) {
        // The search starts at the day's first item in vertical mode and at row 0 in horizontal
        // mode.
        int dayPlanItemPosition = 0;
        if (orientation == PlaceCache.Orientation.VERTICAL) {
            dayPlanItemPosition = controller.getDayPlanStart(dayPlan);
        }

        // With hideRoute true, every row from the header up to the next header or the list end is
        // notified. Route legs are assigned to TravelItems in order.
        if (hideRoute) {
            for (int i = dayPlanItemPosition; i < controller.getItemCount(); i++) {
                if (controller.getItem(i) instanceof DayPlanItem && dayPlan.getDayNumber() == ((DayPlanItem) controller.getItem(i)).dayPlan.getDayNumber()) {
                    if (dayPlan.hasRouteInfo()) {
                        int routeIndex = 0;
                        for (int j = i; ; j++) {
                            if (controller.getItem(j) instanceof TravelItem) {
                                ((TravelItem) controller.getItem(j)).routeInfo = dayPlan.getRouteInfo().getRoute(routeIndex);
                                routeIndex++;

                                // Stops once the last leg is assigned. For example, with two legs
                                // and three TravelItems, the walk ends at the second TravelItem,
                                // and later rows are neither updated nor notified.
                                if (routeIndex == dayPlan.getRouteInfo().getRouteCount()) {
                                    Logger.d("updateDayPlanTravelRoutes: Forced break due to routeInfoIndex reaching limit (" + routeIndex + ")");
                                    notifyItemChanged(j);
                                    break;
                                }
                            }
                            notifyItemChanged(j);

                            if (j + 1 == controller.getItemCount() || controller.getItem(j + 1) instanceof DayPlanItem) {
                                break;
                            }
                        }
                    } else {
                        // Without route info, each TravelItem of the day has its leg cleared, and
                        // every row is notified.
                        for (int j = i; ; j++) {
                            if (controller.getItem(j) instanceof TravelItem) {
                                ((TravelItem) controller.getItem(j)).routeInfo = null;
                            }
                            notifyItemChanged(j);

                            if (j + 1 == controller.getItemCount() || controller.getItem(j + 1) instanceof DayPlanItem) {
                                break;
                            }
                        }
                    }
                    // The header is notified again so its travelling-time text, built from the
                    // day's route totals, refreshes.
                    notifyItemChanged(i);
                    break;
                }
            }
        } else {
            // With hideRoute false and route info present, legs are assigned silently, and the
            // caller refreshes the rows afterwards. Without route info, rows are still cleared and
            // notified one by one.
            for (int i = dayPlanItemPosition; i < controller.getItemCount(); i++) {
                if (controller.getItem(i) instanceof DayPlanItem && dayPlan.getDayNumber() == ((DayPlanItem) controller.getItem(i)).dayPlan.getDayNumber()) {
                    if (dayPlan.hasRouteInfo()) {
                        int routeIndex = 0;
                        for (int j = i; ; j++) {
                            if (controller.getItem(j) instanceof TravelItem) {
                                ((TravelItem) controller.getItem(j)).routeInfo = dayPlan.getRouteInfo().getRoute(routeIndex);
                                routeIndex++;
                            }

                            if (j + 1 == controller.getItemCount() || controller.getItem(j + 1) instanceof DayPlanItem) {
                                break;
                            }
                        }
                    } else {
                        for (int j = i; ; j++) {
                            if (controller.getItem(j) instanceof TravelItem) {
                                ((TravelItem) controller.getItem(j)).routeInfo = null;
                            }
                            notifyItemChanged(j);

                            if (j + 1 == controller.getItemCount() || controller.getItem(j + 1) instanceof DayPlanItem) {
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onInsertBlankActivity(TripPlan tripPlan, TripPlan.DayPlan dayPlan) {
        // Passes 1 as the position argument to the place search, and the current activity count as
        // the insert index, which is one past the last existing index.
        PlaceCardUtils.startPlaceSearch(activity, 1, dayPlan.getActivityCount(), tripPlan, dayPlan);
        controller.routeListener.onDayActivityAdded(dayPlan, dayPlan.getActivityCount());
    }

    @Override
    public List<Uri> getPreloadItems(int position) {
        // Only activity rows yield a URI: the activity's photo URL at the requested size. Every
        // other row preloads nothing.
        if (controller.getItem(position) instanceof ActivityItem) {
            return Collections.singletonList(Uri.parse(((ActivityItem) controller.getItem(position)).activity.getPhotoUrl(350)));
        }

        return Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return controller.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are the item's hashCode, so an item object keeps its id across
        // notifyItemChanged calls.
        return controller.getItem(position).hashCode();
    }

    /**
     * Types are returned as enum ordinals, and onCreateViewHolder and onBindViewHolder turn them
     * back with values()[...]. Headers are DAY_PLAN in both orientations. In horizontal mode, and
     * for any unmatched item in vertical mode, the type falls through to END_OF_TRIP.
     */
    @Override
    public int getItemViewType(int position) {
        TripItem item = controller.getItems().get(position);
        if (item instanceof DayPlanItem) {
            return TripViewController.ViewType.DAY_PLAN.ordinal();
        } else if (orientation == PlaceCache.Orientation.VERTICAL) {
            if (item instanceof ActivityItem) {
                return TripViewController.ViewType.DAY_ACTIVITY_CARD.ordinal();
            } else if (item instanceof LodgingItem) {
                return TripViewController.ViewType.LODGING_INFO_CARD.ordinal();
            } else if (item instanceof TravelItem) {
                return TripViewController.ViewType.TRAVEL_INFO_CARD.ordinal();
            } else if (item instanceof EndOfDayItem) {
                return TripViewController.ViewType.END_OF_DAY_TRIP.ordinal();
            }
        }
        return TripViewController.ViewType.END_OF_TRIP.ordinal();
    }

    /**
     * Dispatches on the holder's view type, so the item cast matches the holder created for that
     * type. END_OF_TRIP rows have nothing to bind. In horizontal mode only day headers are bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TripItem item = controller.getItem(position);
        if (orientation == PlaceCache.Orientation.VERTICAL) {
            switch (TripViewController.ViewType.values()[holder.getItemViewType()]) {
                case DAY_PLAN:
                    ((DayPlanContainerViewHolder) holder).bind((DayPlanItem) item);
                    break;
                case LODGING_INFO_CARD:
                    ((TripViewController.LodgingInfoCardViewHolder) holder).bind((LodgingItem) item);
                    break;
                case TRAVEL_INFO_CARD:
                    ((TripViewController.TravelInfoCardViewHolder) holder).bind((TravelItem) item);
                    break;
                case DAY_ACTIVITY_CARD:
                    ((TripViewController.DayActivityInfoCardViewHolder) holder).bind((ActivityItem) item);
                    break;
                case END_OF_DAY_TRIP:
                    ((TripViewController.EndOfDayTripViewHolder) holder).bind((EndOfDayItem) item);
                    break;
                case END_OF_TRIP:
                    break;
            }
        } else {
            if (item instanceof DayPlanItem) {
                ((DayPlanContainerViewHolder) holder).bind((DayPlanItem) item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (orientation == PlaceCache.Orientation.VERTICAL) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (TripViewController.ViewType.values()[viewType]) {
                case DAY_PLAN:
                    View dayPlanView = inflater.inflate(R.layout.layout_day_plan_vertical, parent, false);
                    GroupUtils.applyStyle(dayPlanView);
                    // Vertical day holders get no adapter map, because nested lists are set up
                    // only in horizontal mode.
                    viewHolder = new DayPlanContainerViewHolder(dayPlanView, null);
                    break;
                case LODGING_INFO_CARD:
                    View lodgingCardView = inflater.inflate(R.layout.card_lodging_info_vertical, parent, false);
                    viewHolder = new TripViewController.LodgingInfoCardViewHolder(lodgingCardView, activity, bitmapRequestBuilder, tripPlan.getLodgings(), 0, controller.activityListener);
                    break;
                case TRAVEL_INFO_CARD:
                    View travelInfoView = inflater.inflate(R.layout.layout_travel_info_vertical_adapter_item, parent, false);
                    viewHolder = new TripViewController.TravelInfoCardViewHolder(travelInfoView, activity, tripPlan, controller.editListener);
                    break;
                case DAY_ACTIVITY_CARD:
                    View activityCardView = inflater.inflate(R.layout.card_activity_info, parent, false);
                    // Activity cards receive recalculateDayRoutes as a callback, so an edit on a
                    // card can trigger the full route recalculation of its day.
                    viewHolder = new TripViewController.DayActivityInfoCardViewHolder(activityCardView, activity, drawableRequestBuilder, preloadSizeProvider, tripPlan, controller, 0, this::recalculateDayRoutes, progressListener);
                    break;
                case END_OF_DAY_TRIP:
                    View endOfDayView = inflater.inflate(R.layout.layout_end_of_day_trip_vertical, parent, false);
                    viewHolder = new TripViewController.EndOfDayTripViewHolder(endOfDayView, tripPlan, this);
                    break;
                case END_OF_TRIP:
                    View endOfTripView = inflater.inflate(R.layout.layout_end_of_trip, parent, false);
                    GroupUtils.applyStyle(endOfTripView);
                    viewHolder = new TripViewController.EndOfTripViewHolder(endOfTripView);

                    break;
            }
            return viewHolder;
        } else {
            if (TripViewController.ViewType.values()[viewType] == TripViewController.ViewType.DAY_PLAN) {
                View view = inflater.inflate(R.layout.layout_day_plan_horizontal, parent, false);
                GroupUtils.applyStyle(view);
                // Horizontal day holders share horizontalAdapters, so nested adapters survive when
                // holders are recycled.
                return new DayPlanContainerViewHolder(view, horizontalAdapters);
            } else {
                View view = inflater.inflate(R.layout.layout_end_of_trip, parent, false);
                GroupUtils.applyStyle(view);
                return new TripViewController.EndOfTripViewHolder(view);
            }
        }
    }

    @Override
    public void onInsertMapActivity(TripPlan tripPlan, TripPlan.DayPlan dayPlan) {
        // Same as onInsertBlankActivity, but with 2 as the place-search position argument.
        PlaceCardUtils.startPlaceSearch(activity, 2, dayPlan.getActivityCount(), tripPlan, dayPlan);
        controller.routeListener.onDayActivityAdded(dayPlan, dayPlan.getActivityCount());
    }

    @Override
    public void onReplaceActivityItem(TripPlan.DayPlan dayPlan, ArrayList<?> placeIds, String poiUUID) {
        controller.routeListener.onDayActivityReplaced(dayPlan, placeIds, poiUUID);
    }

    @Override
    public void onInsertActivity(TripPlan tripPlan, TripPlan.DayPlan dayPlan, boolean pendingInsert, int index) {
        // The dialog reports the chosen position and slot, and insertActivityAt starts the search.
        // The hosting activity must be a FragmentActivity for the cast to succeed.
        InsertDayActivityDialog.newInstance(dayPlan, index, pendingInsert,
                (position, insertAt) -> insertActivityAt(tripPlan, dayPlan, position, insertAt))
                .show(((FragmentActivity) activity)
                        .getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the two-argument onBindViewHolder.
        // Otherwise only the first payload is read, as a boxed long. The holder is cast to a day
        // container, and the long goes to that day's nested adapter.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            long payload = (long) payloads.get(0);
            ((DayPlanContainerViewHolder) holder).refreshActivityPayload(payload);
        }
    }

    /**
     * Holder for one day header row. In horizontal mode it also hosts the day's nested activity
     * list, a step indicator and left/right arrows. In the nested list, activity index i sits at
     * position i*2+2, and position p maps back to index p/2-1. Example: activity 3 sits at
     * position 8, and 8/2-1 gives 3.
     */
    public class DayPlanContainerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLackOfPOIsWarning)
        TextView tvLackOfPOIsWarning;
        @BindView(R.id.tvDayNum)
        TextView tvDayNum;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.cvDayPlanNotes)
        CardView cvDayPlanNotes;
        @BindView(R.id.tvDayPlanNoteText)
        TextView tvDayPlanNoteText;
        @BindView(R.id.ll_dayPlanOptions)
        LinearLayout ll_dayPlanOptions;
        @BindView(R.id.ll_dayPlan)
        LinearLayout ll_dayPlan;
        @BindView(R.id.btnSuggestActivities)
        Button btnSuggestActivities;
        @BindView(R.id.btnInsertActivity)
        Button btnInsertActivity;
        @BindView(R.id.btnAddNote)
        Button btnAddNote;
        @BindView(R.id.tvEditNote)
        TextView tvEditNote;
        @BindView(R.id.btnExportDayPlan)
        Button btnExportDayPlan;
        @BindView(R.id.tvNumActivities)
        TextView tvNumActivities;
        @BindView(R.id.tvActivitiesDuration)
        TextView tvActivitiesDuration;
        @BindView(R.id.tvTravellingTime)
        TextView tvTravellingTime;
        @BindView(R.id.tvTapHereToViewMoreOptions)
        TextView tvTapHereToViewMoreOptions;
        @BindView(R.id.rvDayTripActivities)
        RecyclerView rvDayTripActivities;
        @BindView(R.id.btnLeft)
        ImageView btnLeft;
        @BindView(R.id.btnRight)
        ImageView btnRight;
        /**
         * The outer horizontalAdapters map in horizontal mode, and null in vertical mode.
         */
        private final SparseArray<DayActivityAdapter> adapters;
        private final TripPlan tripPlan;
        /**
         * Set in bind. The click listeners created in the constructor read it when clicked, so
         * they always act on the day currently bound.
         */
        private TripPlan.DayPlan dayPlan;
        /**
         * Passed to the insert dialog and reset to false after each dialog is shown.
         */
        private boolean pendingInsert = false;
        private StepIndicator stepIndicator;
        private RecyclerSnapHelper snapHelper;


        public DayPlanContainerViewHolder(View itemView, SparseArray<DayActivityAdapter> adapters) {
            super(itemView);
            // Must run first, since every line below uses the bound view fields.
            ButterKnife.bind(this, itemView);
            this.tripPlan = TripPlanViewAdapter.this.tripPlan.getTripPlan();
            this.adapters = adapters;
            // Saved and blank plans never show the too-few-activities warning.
            if (TripPlanViewAdapter.this.tripPlan.isSaved() || TripPlanViewAdapter.this.tripPlan.getKind() == PlanData.Kind.BLANK) {
                ListAnimator.collapse(tvLackOfPOIsWarning);
            }

            // The export listener is attached only for saved plans, since the PDF file is located
            // by the plan id.
            if (TripPlanViewAdapter.this.tripPlan.isSaved()) {
                btnExportDayPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File exportPdfFile = ExportToPDFPreviewDialog.getDayPlanPdfFile(dayPlan.getDayNumber(), TripPlanViewAdapter.this.tripPlan.getPlanId());
                        // If a PDF for this day already exists, the user chooses between opening
                        // it and generating a new one. Otherwise the preview dialog opens
                        // directly.
                        if (exportPdfFile.exists()) {
                            AlertHelper.showChoice(activity,
                                    "Export Day Plan", "A pdf document already exists for this trip plan. Would you like to open it or generate a new document?"
                                    , "Open Existing", (dialog, which) -> {
                                        TripFileIo.openPdfFile(activity, exportPdfFile);
                                    }, "Generate New", (dialog, which) -> {
                                        generateNew(dialog, which);
                                    });
                        } else {
                            generate();
                        }
                    }

                    private void generateNew(ConfirmDialogAction dialog, ConfirmDialogHandle which) {
                        generate();
                    }

                    private void generate() {
                        ExportToPDFPreviewDialog.newInstance(TripPlanViewAdapter.this.tripPlan.getPlanId(), dayPlan.getDayNumber()).
                                show(((AppCompatActivity) activity)
                                        .getSupportFragmentManager(), "Export to PDF");
                    }
                });
            }

            ll_dayPlan.setOnClickListener(v -> toggleDayPlanOptions(itemView, v));

            // Without a valid purchase, the travelling-time field becomes a link to the
            // subscription screen. bind still replaces the text when the day has route info.
            if (!PrefsUtils.Subscription.isPurchaseValid()) {
                tvTravellingTime.setText("Premium Feature");
                tvTravellingTime.setTextColor(activity.getResources().getColor(R.color.linkColor));
                tvTravellingTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_color, 0);

                tvTravellingTime.setOnClickListener(this::openPremiumSubscription);
            }
            btnSuggestActivities.setOnClickListener(this::onSuggestActivitiesClick);
            btnInsertActivity.setOnClickListener(this::onInsertActivityClick);

            if (TripPlanViewAdapter.this.orientation == PlaceCache.Orientation.HORIZONTAL) {
                stepIndicator = (StepIndicator) itemView.findViewById(R.id.siSelectedDayActivity);
                stepIndicator.setOnClickListener((StepIndicator.OnClickListener) this::onStepSelected);

                rvDayTripActivities.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                rvDayTripActivities.setHasFixedSize(true);
                rvDayTripActivities.setItemViewCacheSize(6);
                rvDayTripActivities.setDrawingCacheEnabled(true);
                rvDayTripActivities.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                rvDayTripActivities.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Uses the first fully visible position, falling back to the first partly
                        // visible one. The step is p/2-1, so position 6 selects step 2, and
                        // positions 0 and 1 give -1.
                        int position = ((LinearLayoutManager) rvDayTripActivities.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                        if (position == RecyclerView.NO_POSITION) {
                            position = ((LinearLayoutManager) rvDayTripActivities.getLayoutManager()).findFirstVisibleItemPosition();
                        }

                        if (stepIndicator.isShown()) {
                            stepIndicator.setCurrentStepPosition(position / 2 - 1);
                        }
                    }
                });

                // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
                // OnFlingListener, so a recycled holder's list is not snapped twice.
                if (rvDayTripActivities.getOnFlingListener() == null) {
                    new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(rvDayTripActivities);
                }

                // Used for the programmatic snapToPosition calls that map activity indices to
                // positions.
                snapHelper = new RecyclerSnapHelper(rvDayTripActivities);

                btnLeft.setOnClickListener(new View.OnClickListener() {
                    int position;

                    @Override
                    public void onClick(View v) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvDayTripActivities.getLayoutManager();
                        if (layoutManager != null) {
                            // Going left works from the last fully visible position, falling back
                            // to the last partly visible one. At position 0 there is nothing
                            // before it.
                            position = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                position = layoutManager.findLastVisibleItemPosition();
                            }

                            int targetPosition = position - 1;
                            if (position == 0) {
                                SnackbarUtils.showShortSnackbar(activity, "No more activities");
                            } else {
                                rvDayTripActivities.smoothScrollToPosition(targetPosition);
                                // After the smooth scroll starts, the card before the recorded
                                // position is clicked after a delay.
                                scrollToActivityDelayed(position, true);
                            }
                        }
                    }
                });

                btnRight.setOnClickListener(this::onNextActivityClick);
            }
        }

        /**
         * Converts an activity index to a nested position. Example: index 1 snaps to position 4.
         */
        private void scrollToDayActivity(int activityIndex) {
            snapHelper.snapToPosition(activityIndex * 2 + 2);
        }

        private void scrollToStart() {
            // Position 2 is activity index 0.
            snapHelper.snapToPosition(2);
        }

        private void showMoreOptionsTip() {
            // This runs from a delayed handler posted in bind, so the activity may already be
            // gone.
            if (!AppUtils.isActivityAlive(activity)) return;

            TransitionManager.beginDelayedTransition((ViewGroup) itemView);
            tvTapHereToViewMoreOptions.setVisibility(View.VISIBLE);
        }

        private void onEditNoteClicked(View v) {
            openNoteEditor();
        }

        /**
         * Updates the model and the note text. The note card is expanded when a note is newly
         * present and hidden when the note is empty. The cloud copy is updated only if the day was
         * uploaded.
         */
        private void saveNote(String note) {
            dayPlan.setNote(note);
            tvDayPlanNoteText.setText(note);
            if (!cvDayPlanNotes.isShown() && dayPlan.hasNote()) {
                ListAnimator.expand(cvDayPlanNotes);
            } else if (!dayPlan.hasNote()) {
                cvDayPlanNotes.setVisibility(View.GONE);
            }
            if (dayPlan.isUploaded()) {
                CloudStore.DayPlanSync.updateNote(dayPlan.getDocumentId(), dayPlan.getNote());
            }
            // The note card may have been hidden at bind time, when no edit listener was set, so
            // the listener is attached here.
            tvEditNote.setOnClickListener(this::onEditNoteClicked);
            SnackbarUtils.showShortSnackbar(activity, "Note saved successfully");
        }

        private void clickAdjacentCard(int position, boolean previousCard) {
            // Looks at the neighbouring position. It only clicks if that row is laid out and is an
            // activity card, so other row types and off-screen rows are ignored.
            RecyclerView.ViewHolder holder = rvDayTripActivities.findViewHolderForAdapterPosition(position + (previousCard ? -1 : 1));
            if (holder instanceof TripViewController.DayActivityInfoCardViewHolder) {
                holder.itemView.findViewById(R.id.tvPlaceName).performClick();
            }
        }

        private void toggleDayPlanOptions(View itemView, View clicked) {
            TransitionManager.beginDelayedTransition((ViewGroup) itemView);
            ll_dayPlanOptions.setVisibility(ll_dayPlanOptions.isShown() ? View.GONE : View.VISIBLE);

            // The first time the options are opened, the hint is dismissed for good through the
            // preference that bind checks.
            if (tvTapHereToViewMoreOptions.isShown()) {
                PrefsUtils.saveBoolean("showDayPlanShowMoreOptions", false);
                tvTapHereToViewMoreOptions.setVisibility(View.GONE);
            }
        }

        private void openPremiumSubscription(View view) {
            PremiumSubscriptionActivity.startWithHighlight(activity, 2);
        }

        private void onSuggestActivitiesClick(View v) {
            // The insert index is one less than the activity count. Example: 4 activities give 3,
            // and an empty day gives -1.
            int insertAt = dayPlan.getActivityCount() - 1;
            PlaceCardUtils.startPlaceSearch(activity, 2, insertAt, tripPlan, dayPlan);
            controller.routeListener.onDayActivityAdded(dayPlan, insertAt);
        }

        private void onActivityInserted(int position, int insertAt) {
            PlaceCardUtils.startPlaceSearch(activity, position, insertAt, tripPlan, dayPlan);
            controller.routeListener.onDayActivityAdded(dayPlan, insertAt);
        }

        private void onInsertActivityClick(View v) {

            // Vertical mode always offers slot 0. Horizontal mode maps the first visible nested
            // position to a card index with p/2-1. Positions 0 and 1 map to 0, and the result is
            // capped at activityCount-1. Example: with 3 activities, position 8 gives 3, which is
            // capped to 2.
            int cardPosition = 0;
            if (orientation == PlaceCache.Orientation.HORIZONTAL) {
                int position = ((LinearLayoutManager) rvDayTripActivities.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) {
                    position = ((LinearLayoutManager) rvDayTripActivities.getLayoutManager()).findFirstVisibleItemPosition();
                }

                if (position <= 1) {
                    cardPosition = 0;
                } else {
                    cardPosition = position / 2 - 1;
                }

                if (cardPosition == dayPlan.getActivityCount()) {
                    cardPosition -= 1;
                }
            }

            InsertDayActivityDialog.newInstance(dayPlan, cardPosition, pendingInsert,
                    (position, insertAt) -> onActivityInserted(position, insertAt))
                    .show(((FragmentActivity) activity)
                            .getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");

            pendingInsert = false;
        }

        /**
         * Snaps to the activity's nested position and tells the listener which activity is now
         * focused.
         */
        private void scrollToActivityAt(int childPosition) {
            snapHelper.snapToPosition(childPosition * 2 + 2);
            controller.activityListener.onActivityFocused(dayPlan.getActivity(childPosition));
        }

        private void onStepSelected(int childPosition) {
            // Deferred with post, so the snap runs after the current event has been handled.
            rvDayTripActivities.post(() -> this.scrollToActivityAt(childPosition));
        }

        private void onNextActivityClick(View v) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvDayTripActivities.getLayoutManager();
            if (layoutManager != null) {
                // Going right works from the first visible position and stops at the nested
                // adapter's item count.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) {
                    position = layoutManager.findFirstVisibleItemPosition();
                }

                int targetPosition = position + 1;
                if (targetPosition >= rvDayTripActivities.getAdapter().getItemCount()) {
                    SnackbarUtils.showShortSnackbar(activity, "No more activities");
                } else {
                    rvDayTripActivities.smoothScrollToPosition(targetPosition);
                    scrollToActivityDelayed(position, false);
                }
            }
        }

        private void openNoteEditor() {
            // The title combines the day number and date, with the date in italics markup.
            // saveNote receives the edited text.
            NoteEditorDialog.newInstance("Day Plan " + dayPlan.getDayNumber() + ", <i>" + dayPlan.getDateText() + "</i>", dayPlan.getNote(), this::saveNote)
                    .show(((FragmentActivity) activity).
                                    getSupportFragmentManager(),
                            "Day Plan Note Editor");
        }

        private void scrollToActivityDelayed(int position, boolean previous) {
            // Runs only when the lock_map_view setting is on, which is the default. The click
            // waits 500 ms so the smooth scroll can bring the neighbouring card into place.
            if (!PrefsUtils.getSettingBoolean("lock_map_view", true)) return;

            new Handler().postDelayed(() -> {
                clickAdjacentCard(position, previous);
            }, 500);
        }

        private void onEditNoteTextClick(View v) {
            openNoteEditor();
        }

        private void onAddNoteClick(View v) {
            openNoteEditor();
        }

        private void restoreScrollPosition() {
            // Converts the pending highlight index to a nested position, for example 2 to position
            // 6. The highlight is then reset to -1, so it is applied only once.
            rvDayTripActivities.scrollToPosition(highlightPosition * 2 + 2);
            highlightPosition = -1;
        }

        public void refreshActivityPayload(long payload) {
            // Does nothing if the nested list has no adapter yet.
            DayActivityAdapter adapter = (DayActivityAdapter) rvDayTripActivities.getAdapter();
            if (adapter != null) {
                adapter.refreshItem(payload);
            }
        }

        /**
         * The lack-of-POIs warning shows for days with fewer than 3 activities, unless the plan is
         * saved or blank.
         */
        public void bindDayHeader() {
            tvDayNum.setText("Day " + dayPlan.getDayNumber());
            tvDate.setText(dayPlan.getDateText());
            tvNumActivities.setText(dayPlan.getActivityCount() + " activities");
            tvActivitiesDuration.setText(dayPlan.getDurationText());

            // Example: an unsaved, non-blank plan whose day has 2 activities shows the warning,
            // while a day with 3 activities hides it.
            if (tvLackOfPOIsWarning != null) {
                boolean hideWarning = TripPlanViewAdapter.this.tripPlan.isSaved() || TripPlanViewAdapter.this.tripPlan.getKind() == PlanData.Kind.BLANK;
                tvLackOfPOIsWarning.setVisibility(!hideWarning && dayPlan.getActivityCount() < 3 ? View.VISIBLE : View.GONE);
            }
        }

        public void bind(DayPlanItem dayPlanItem) {
            // Must be assigned before everything else, because the header, notes and click
            // listeners all read it.
            dayPlan = dayPlanItem.dayPlan;
            boolean highlight = dayPlan.isHighlighted();
            // The first child of the item view may be a CardView or another ViewGroup, and the
            // highlight colour is applied to whichever it is.
            ViewGroup v = (ViewGroup) ((ViewGroup) itemView).getChildAt(0);
            if (v instanceof CardView) {
                ((CardView) v).setCardBackgroundColor(highlight ? ContextCompat.getColor(activity, R.color.md_yellow_900) : ContextCompat.getColor(activity, R.color.colorAccentDark));
            } else {
                v.setBackgroundColor(highlight ? ContextCompat.getColor(activity, R.color.md_yellow_900) : ContextCompat.getColor(activity, R.color.colorAccentDark));
            }

            // Only day 1 hosts the tips. Every other day hides the more-options hint, which a
            // recycled holder may still be showing.
            if (dayPlan.getDayNumber() == 1) {
                TipUtils.showTip("TripPlanViewAdapter", new RecyclerTipTarget(recyclerView), (ViewStub) itemView.findViewById(R.id.vs_cvTip1), 1);
                if (PrefsUtils.getBoolean("showDayPlanShowMoreOptions", true)) {
                    new Handler().postDelayed(this::showMoreOptionsTip, 1000);
                }
            } else {
                tvTapHereToViewMoreOptions.setVisibility(View.GONE);
            }

            bindDayHeader();
            if (dayPlan.hasNote()) {
                btnAddNote.setVisibility(View.GONE);
                tvDayPlanNoteText.setText(dayPlan.getNote());
                tvEditNote.setOnClickListener(this::onEditNoteTextClick);
                cvDayPlanNotes.setVisibility(View.VISIBLE);
            } else {
                cvDayPlanNotes.setVisibility(View.GONE);
                btnAddNote.setOnClickListener(this::onAddNoteClick);
                btnAddNote.setVisibility(View.VISIBLE);
            }

            // Unsaved plans collapse the export button, but only while it is still attached to a
            // parent.
            if (!TripPlanViewAdapter.this.tripPlan.isSaved() && btnExportDayPlan != null && btnExportDayPlan.getParent() != null) {
                ListAnimator.collapse(btnExportDayPlan);
            }

            if (dayPlan.hasRouteInfo()) {
                // The route total in seconds is converted to milliseconds for the formatter, and
                // the distance is appended in parentheses. Example: 5400 s is passed as 5,400,000
                // ms.
                String durationText = TimeFormatter.formatDuration(TimeUnit.SECONDS.toMillis(dayPlan.getRouteInfo().getTotalSeconds())) + " (" + dayPlan.getRouteInfo().getTotalDistance() + ")";
                tvTravellingTime.setText(durationText);
            }

            if (orientation == PlaceCache.Orientation.HORIZONTAL) {
                // Reuses the day's cached nested adapter. A new adapter is created, cached and
                // given a scroll preloader only the first time the day is bound.
                DayActivityAdapter adapter = adapters.get(dayPlan.getDayNumber());
                if (adapter == null) {
                    adapter = new DayActivityAdapter(activity, drawableRequestBuilder, TripPlanViewAdapter.this.tripPlan, dayPlan, controller, progressListener);
                    adapters.put(dayPlan.getDayNumber(), adapter);

                    ScrollPreloader<?> preloader = new ScrollPreloader<>(Glide.with(activity), adapter, adapter.getSizeProvider(), 10);
                    rvDayTripActivities.addOnScrollListener(preloader);
                }

                rvDayTripActivities.setAdapter(adapter);

                // The step indicator appears only when the day has at least two activities.
                if (dayPlan.getActivityCount() > 1) {
                    stepIndicator.setStepsCount(dayPlan.getActivityCount());
                    stepIndicator.setVisibility(View.VISIBLE);
                } else {
                    stepIndicator.setVisibility(View.GONE);
                }

                // Scroll target priority: a pending highlight for this day comes first. Next, a
                // highlighted day goes to its selected activity, or else its next activity.
                // Otherwise the list goes to the first activity. Each is posted so it runs after
                // the adapter has been set.
                if (highlightPosition != -1 && highlightDay == dayPlan.getDayNumber()) {
                    rvDayTripActivities.post(this::restoreScrollPosition);
                } else if (highlight) {
                    int preferredPosition = dayPlan.getSelectedActivityIndex();
                    if (preferredPosition == -1) {
                        preferredPosition = dayPlan.getNextActivityIndex();
                    }

                    if (preferredPosition != -1) {
                        int activityIndex = preferredPosition;
                        rvDayTripActivities.post(() -> scrollToDayActivity(activityIndex));
                    }
                } else {
                    rvDayTripActivities.post(this::scrollToStart);
                }
            }

            // The tag holds the day number, so the row's view can be matched to its day.
            itemView.setTag(dayPlan.getDayNumber());
        }
    }

}
