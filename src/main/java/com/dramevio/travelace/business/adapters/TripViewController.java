/*
 * Keeps the ordered list of rows that a trip screen's RecyclerView shows, and defines the view
 * holders that draw each row kind. A day is laid out as its day-plan row, a lodging row, a travel
 * row before each activity row, a closing travel row, and an end-of-day row; refreshRows and
 * findActivityItemPosition rely on that order. Each row stores its list position, and refreshRows
 * renumbers later rows after rebuilding one day. The list starts null, so clear must run before
 * rows are added or read. View holders call back through the controller's public listener fields,
 * and their click handlers read the row passed to their last bind.
 */
package com.dramevio.travelace.business.adapters;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.dialogs.JournalEntryEditorDialog;
import com.dramevio.travelace.dialogs.TimeEditorDialog;
import com.dramevio.travelace.fragments.DirectionsToActivityBottomSheet;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.google.android.gms.maps.model.LatLng;

import common.AdsConfig;
import com.bumptech.glide.Glide;

import imageloading.UriRequests;

import app.logging.Logger;

import model.PlaceInfo;
import model.PlanData;
import model.TripPlan;

import app.imagery.PlacesHelper;

import popup.ActionMenu;

import storage.Checklists;

import tripitems.DayActivityRow;
import tripitems.DayPlanRow;
import tripitems.EndOfDayRow;
import tripitems.EndOfTripRow;
import tripitems.LodgingRow;
import tripitems.PlaceMenuListener;
import tripitems.TravelRow;
import tripitems.TripRow;

import util.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import util.ListAnimator;
import util.PlaceCache;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import util.ViewUtils2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TripViewController {

    public enum ViewType { DAY_PLAN, END_OF_TRIP, LODGING_INFO_CARD, TRAVEL_INFO_CARD, DAY_ACTIVITY_CARD, END_OF_DAY_TRIP }

    /**
     * Public so the view holders can reach them through the controller they were given, e.g.
     * controller.journalListener or tripController.editListener.
     */
    public TripEditListener      editListener;
    public ActivityListener      activityListener;
    public RouteListener         routeListener;
    public JournalListener       journalListener;

    /**
     * Rows in display order; each row's position is expected to equal its index here, which
     * updateActivity relies on when notifying the adapter. Null until clear is first called.
     */
    private List<TripRow> items;

    /**
     * Arguments arrive in the order edit, journal, route, activity, unlike the field order above.
     * Only the listeners are stored; items is created by clear.
     */
    public TripViewController(TripEditListener editListener,
                              JournalListener journal,
                              RouteListener route,
                              ActivityListener activityListener) {
        this.editListener = editListener;
        this.journalListener = journal;
        this.routeListener = route;
        this.activityListener = activityListener;
    }

    // Builds the rows of a single day plan, numbering their positions from startIndex
    private static List<TripRow> buildRows(TripPlan.DayPlan dayPlan, int startIndex) {
        // For n activities the result holds 2n + 3 rows. Example: two activities and startIndex 5
        // give lodging 5, travel 6, activity 7, travel 8, activity 9, travel 10 and end of day 11.
        List<TripRow> result = new ArrayList<>();

        // index is the next list position to hand out; i is the activity index shared by a travel
        // row and the activity row after it, so travel row i leads to activity i.
        int index = startIndex ;
        int i = 0 ;

        TripPlan.DayPlan.RouteInfo ri = dayPlan.getRouteInfo();
        // A valid route must supply legs 0 to n, one per travel row; leg 0 also gives the lodging
        // row the travel time that LodgingInfoCardViewHolder subtracts from the first activity's
        // start.
        boolean routeValid = ri != null && ri.isValid() ;

        if(routeValid) {
            // index is bumped first and the lodging row takes index - 1, which is startIndex.
            index++ ;
            result.add(new LodgingRow(dayPlan, ri.getLeg(0).seconds, index - 1)) ;

            for(TripPlan.Activity activity : dayPlan) {
                result.add(new TravelRow(dayPlan, ri.getLeg(i), i, index ++)) ;
                result.add(new DayActivityRow(dayPlan, activity, i, index++)) ;
                i++;
            }
            // The closing travel row takes leg n, the one after the last activity; its missing
            // destination activity shows as 'Back to Lodging' on the travel card.
            result.add(new TravelRow(dayPlan, ri.getLeg(i), i, index ++)) ;

        }
        else {
            index++ ;
            // Without a usable route the lodging row gets -1 travel seconds, which the lodging
            // card reads as "use the day's default leave time", and travel rows are created
            // without a leg, so travel cards show N/A.
            result.add(new LodgingRow(dayPlan, -1, index - 1)) ;

            for(TripPlan.Activity activity : dayPlan) {
                result.add(new TravelRow(dayPlan, i, index ++)) ;
                result.add(new DayActivityRow(dayPlan, activity, i++, index++)) ;
            }
            result.add(new TravelRow(dayPlan, i, index ++)) ;
        }

        // index has already moved past the closing travel row, so the end-of-day row takes the
        // next position.
        result.add(new EndOfDayRow(dayPlan, index)) ;
        return result ;
    }

    /**
     * Appends a day-plan row whose position is its own index. The day's other rows come from
     * addActivityRows, which must follow it, since refreshRows and findActivityItemPosition expect
     * them right after the day-plan row.
     */
    public void addActivity(TripPlan.DayPlan dayPlan) {
        items.add(new DayPlanRow(dayPlan, items.size()));
    }

    /**
     * The end-of-trip row also takes the current size as its position.
     */
    public void addEndOfTrip() {
        items.add(new EndOfTripRow(items.size()));
    }

    /**
     * Creates the list on first use and empties it afterwards, keeping the same list object so a
     * list obtained earlier from getItems still reflects the rows.
     */
    public void clear() {
        if (items == null)
            items = new ArrayList<>();
        else
            items.clear();
    }

    /**
     * The reaction happens in the validation listener, whenever validate reports back. onComplete
     * is called when the plan is valid, when it has no route info, when countInvalid returns 0,
     * and on failure. When countInvalid is above 0, the day's rows are rebuilt with refreshRows
     * and the day plan is persisted with its trip. No adapter is notified here.
     */
    public void removeInvalidActivities(PlanData planData, final TripPlan.DayPlan dayPlan, Activity activity, final boolean showMessage, final DoneCallback callback) {
        dayPlan.validate(new PlanData.ValidationListener() {
            @Override
            public void onResult(boolean isValid) {
                if(isValid)
                    callback.onComplete() ;

                else {

                    if(dayPlan.getRouteInfo() != null) {
                        int invalidCount = dayPlan.countInvalid();

                        if (invalidCount > 0) {
                            refreshRows(dayPlan);
                            Checklists.ActivityStore.persist(planData.getTripPlan(), dayPlan);

                            // Plural by suffix: a count of 1 gives "1 activity outside time-limit
                            // have been removed", a count of 3 gives "3 activities ...".
                            if(showMessage)
                                SnackbarUtils.showShortSnackbar(activity, invalidCount + " activit" + (invalidCount == 1 ? "y" : "ies") + " outside time-limit have been removed");
                        }
                        else
                            callback.onComplete() ;
                    }
                    else
                        callback.onComplete() ;
                }
            }

            @Override
            public void onFailure(String responseStatus) {
                callback.onComplete() ;
            }
        }) ;
    }

    /**
     * Same branches as removeInvalidActivities, minus the snackbar, so no Activity is needed.
     */
    public void removeInvalidActivitiesSilently(PlanData planData, final TripPlan.DayPlan dayPlan, final DoneCallback callback) {

        dayPlan.validate(new PlanData.ValidationListener() {
            @Override
            public void onResult(boolean isValid) {
                if(isValid)
                    callback.onComplete() ;

                else {
                    if(dayPlan.getRouteInfo() != null) {
                        int invalidCount = dayPlan.countInvalid();

                        if (invalidCount > 0) {
                            refreshRows(dayPlan);
                            Checklists.ActivityStore.persist(planData.getTripPlan(), dayPlan);
                        }
                        else
                            callback.onComplete() ;
                    }
                    else
                        callback.onComplete() ;
                }
            }

            @Override
            public void onFailure(String responseStatus) {
                callback.onComplete() ;
            }
        }) ;
    }

    /**
     * position is a list index; one outside 0 to size - 1 throws IndexOutOfBoundsException.
     */
    public TripRow getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns -1 when nothing matches. In vertical mode, positions are counted from the matching
     * day's row; in the other mode, from the list start.
     */
    public int findActivityItemPosition(PlaceCache.Orientation orientation, int dayIndex, int activityIndex) {
        int count = 0 ;

        if (orientation == PlaceCache.Orientation.VERTICAL) {
            // relative to the day plan row: lodging = +1, first travel row = +2, first activity row = +3
            int dayRowIndex = 0 ;
            // dayRowIndex counts every row visited, so when the day-plan row matches it holds that
            // row's index.
            for (TripRow row: items) {

                if (row instanceof DayPlanRow && ((DayPlanRow) row).dayPlan.getIndex() == dayIndex) {
                    int i = 0 ;
                    // The scan is bounded by the list end, not by the next day-plan row. Example:
                    // day row at 10 gives lodging 11, travel 12, activity 13, travel 14, activity
                    // 15, so activityIndex 1 returns 15.
                    for (int x = dayRowIndex + 3; x < items.size(); x++) {

                        if ( items.get(x) instanceof DayActivityRow) {
                            if(i == activityIndex)
                                return x ;

                            i ++ ;
                        }
                    }
                }

                dayRowIndex ++ ;
            }
        }
        else {

            // Activity rows are counted across the whole list from position 2, without using
            // dayIndex. 2 is where the first activity row sits when the list opens with a lodging
            // row and a travel row, as addActivityRows lays out a day.
            for (int x = 2; x < items.size(); x++) {
                if ( items.get(x) instanceof DayActivityRow) {
                    if(count == activityIndex)
                        return x ;

                    count ++ ;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the first activity row whose activity has a place with this id, or -1. hasPlace is
     * tested first, so placeId is read only for activities that have one.
     */
    public int indexOfPlace(String placeId) {
        int index = 0;
        for (TripRow row: items) {
            if (row instanceof DayActivityRow) {

                if (((DayActivityRow) row).activity.hasPlace() && ((DayActivityRow)row).activity.placeId.equals(placeId))
                    return index ;
            }
            index ++ ;
        }
        return -1;
    }

    /**
     * Matches on getIndex, not object identity, so a newer DayPlan object for the same day is
     * still found; -1 when the day has no row.
     */
    public int indexOfDayPlan(TripPlan.DayPlan dayPlan) {
        int i = 0 ;
        for (TripRow row : items) {
            if (row instanceof DayPlanRow) {
                if (dayPlan.getIndex() == ((DayPlanRow) row).dayPlan.getIndex())
                    return i ;
            }
            i ++ ;
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy; changes made through it change what the controller's
     * lookups see.
     */
    public List<TripRow> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends one day's rows with the same layout as buildRows, each row's position being the list
     * size at the moment it is added. Here index counts activities only.
     */
    public void addActivityRows(TripPlan.DayPlan dayPlan) {

        int index = 0;

        TripPlan.DayPlan.RouteInfo ri = dayPlan.getRouteInfo();
        boolean routeValid = ri != null && ri.isValid();

        if(routeValid) {
            // lodging
            items.add(new LodgingRow(dayPlan, ri.getLeg(0).seconds, items.size()));

            for(TripPlan.Activity activity : dayPlan) {
                // travel
                items.add(new TravelRow(dayPlan, ri.getLeg(index), index, items.size()));
                // dayactivity
                items.add(new DayActivityRow(dayPlan, activity, index, items.size()));

                index ++ ;
            }
            items.add(new TravelRow(dayPlan, ri.getLeg(index), index, items.size())) ;
        }
        else {
            items.add(new LodgingRow(dayPlan, -1, items.size()));

            for(TripPlan.Activity activity : dayPlan) {
                // travel
                items.add(new TravelRow(dayPlan, index, items.size())) ;
                // dayactivity
                items.add(new DayActivityRow(dayPlan, activity, index ++, items.size())) ;
            }
            items.add(new TravelRow(dayPlan, index, items.size())) ;
        }

        items.add(new EndOfDayRow(dayPlan, items.size())) ;
    }

    /**
     * Matches the activity row by id, swaps in the new Activity object, and redraws that row; only
     * the first match is updated. The adapter position comes from row.position, so it is right
     * only while positions equal list indexes, which refreshRows maintains.
     */
    public void updateActivity(TripPlan.Activity activity, RecyclerView.Adapter<?> adapter) {

        for(TripRow row : items) {
            if(row instanceof DayActivityRow) {
                if(activity.id == ((DayActivityRow)row).activity.id) {
                    ((DayActivityRow)row).activity = activity ;
                    adapter.notifyItemChanged(row.position);
                    break ;
                }
            }
        }
    }

    /*
    ** Updates the reference to the DayPlan
    **
    ** Returns the index of the item to be updated
     */
    public int updateDayPlan(TripPlan.DayPlan dayPlan) {

        // When no day-plan row matches, the loop runs out and the method returns items.size(), one
        // past the last position, not -1.
        int i = 0;

        for(TripRow row : items) {
            if(row instanceof DayPlanRow) {
                if(dayPlan.getIndex() == ((DayPlanRow)row).dayPlan.getIndex()) {
                    ((DayPlanRow) row).dayPlan = dayPlan ;
                    break ;
                }
            }
            i ++ ;
        }

        return i ;
    }

    // Rebuilds all of the rows that belong to the given day plan
    public void refreshRows(TripPlan.DayPlan dayPlan) {

        // 1. Find where the day-plan row is located in the list
        // 2. Delete all of the rows until we encounter the next DayPlan row or the end of the list
        int index = indexOfDayPlan(dayPlan) + 1 ;

        // index stays fixed while each removal shifts the next row into it. The first pass reads
        // items.get(index) before any bounds check, so the day-plan row needs at least one row
        // after it. A day plan missing from the list makes index 0, so removal starts at the head.
        // The body's own check keeps a day-plan row that directly follows.
        do {
            if (!(items.get(index) instanceof DayPlanRow))
                items.remove(index);
        } while (index < items.size() && !(items.get(index) instanceof DayPlanRow));

        // Repopulate the items after the index of the day plan
        List<TripRow> tripRows = buildRows(dayPlan, index) ;
        // Example: day-plan row at 4 with two activities (rows 5 to 11) and the next day-plan row
        // at 12, which moves to 5 after removal. Three activities then insert 9 rows at 5 to 13,
        // pushing that row to 14, where renumbering starts.
        items.addAll(index, tripRows);

        // Rows of later days shift with the rebuilt day, so their positions are renumbered.
        for (int p = index + tripRows.size(); p < items.size(); p++)
            items.get(p).position = p;
    }

    // -----------------------------------------------------------------------------------------------------
    // View holders


    public static class LodgingInfoCardViewHolder extends RecyclerView.ViewHolder {

        // ------- Fields ----------------------------------------------------------------------------------

        private final RequestBuilder<Bitmap> glideRequests;
        /**
         * Supplies the lodging entries, breakfast settings, addresses and region used by bind and
         * the click handlers.
         */
        private final PlanData.Breakfast    dataSource ;

        /**
         * The row from the last bind; the constructor's click handlers read it when tapped, so
         * they act on the day currently shown.
         */
        private LodgingRow lodgingItem;


        @BindView(R.id.tvAccommodationName)     TextView        tvAccommodationName;
        @BindView(R.id.tvAccommodationTitle)    TextView        tvAccommodationTitle;
        @BindView(R.id.tvLocationAddress)       TextView        tvLocationAddress;
        @BindView(R.id.tvBreakfastTime)         TextView        tvBreakfastTime;
        @BindView(R.id.tvLeaveBy)               TextView        tvLeaveBy;
        @BindView(R.id.ivPhoto)                 ImageView       ivPhoto;
        @BindView(R.id.btnExploreLocation)      Button          btnExploreLocation ;

        // ------- Implementation --------------------------------------------------------------------------

        // constructor
        public LodgingInfoCardViewHolder(View itemView, final Activity activity, RequestBuilder<Bitmap> glideRequests, PlanData.Breakfast dataSource, int width, final ActivityListener listener) {
            super(itemView);

            // ButterKnife.bind fills the @BindView fields, so it must run before the listeners
            // below use them.
            ButterKnife.bind(this, itemView);
            GroupUtils.setup(itemView);

            this.dataSource = dataSource ;
            this.glideRequests = glideRequests ;

            // layout params hack for a fixed card width
            if(width > 0)
                itemView.getLayoutParams().width = width;

            tvAccommodationTitle.setOnClickListener(v -> listener.onDayPlanSelected(lodgingItem.dayPlan)) ;
            // The photo is shown only for lodgings with a place (see bind), so getPlace is reached
            // only when a place exists.
            ivPhoto.setOnClickListener(v -> PlaceDetailsActivity.openDetails(activity, dataSource.getLodging(lodgingItem.dayPlan.getLodgingId()).getPlace().getId(), dataSource.region, ivPhoto));
            btnExploreLocation.setOnClickListener(v -> TravelDestinationActivity.openDestination(activity, dataSource.getLodging(lodgingItem.dayPlan.getLodgingId()).getLatLng())) ;

        }

        /**
         * Target of the asynchronous address lookup; a null address falls back to the lodging's
         * LatLng in toString form.
         */
        private void showAddress(final PlanData.Breakfast.LodgingEntry lodging, String address) {
            tvLocationAddress.setText(address == null ? lodging.getLatLng().toString() : address);
            tvLocationAddress.setVisibility(View.VISIBLE);
        }

        public void bind(LodgingRow item) {

            lodgingItem = item ;
            PlanData.Breakfast.LodgingEntry lodging ;
            TripPlan.DayPlan dayPlan = item.dayPlan;
            long travelSeconds = item.travelSeconds ;

            // The lodging is looked up again on every bind from the day plan's lodging id.
            lodging = dataSource.getLodging(dayPlan.getLodgingId());

            // With a place, name, address and photo come from the PlaceInfo. Without one, the
            // photo is hidden, an empty or null name becomes fixed text, and the address is
            // written later through showAddress.
            if (lodging.hasPlace()) {
                PlaceInfo placeInfo = lodging.getPlace();
                tvAccommodationName.setText(placeInfo.getName());

                if (placeInfo.getAddress() == null) {
                    tvLocationAddress.setVisibility(View.GONE);
                } else {
                    tvLocationAddress.setText(placeInfo.getAddress());
                    tvLocationAddress.setVisibility(View.VISIBLE);
                }

                ivPhoto.setVisibility(View.VISIBLE);
                PlaceCardUtils.loadPhoto(glideRequests, placeInfo, ivPhoto);
            } else {
                ivPhoto.setVisibility(View.GONE);

                String name = lodging.getName();
                tvAccommodationName.setText(name == null || name.isEmpty() ? "At location on map" : name);

                dataSource.loadAddress(lodging, address -> showAddress(lodging, address));
            }


            // Set breakfast time and leave by
            if (dayPlan.hasBreakfast()) {
                // With fixed settings, the first activity's start goes in tvBreakfastTime and the
                // settings label in tvLeaveBy.
                if (dataSource.getSettings().fixed) {
                    tvBreakfastTime.setText(DateTimeUtils.formatClock(dayPlan.getFirstActivity().getStartMillis()));
                    tvLeaveBy.setText(dataSource.getSettings().label());
                } else {
                    tvBreakfastTime.setText(dataSource.getSettings().label());

                    // Leave-by is the first activity's start minus this row's travel time, or the
                    // day's default when the time is -1 (no valid route). Example: a 09:30 start
                    // and 900 s give 900000 ms, so leave by 09:15.
                    long timeMillis = travelSeconds == -1 ? dayPlan.getDefaultLeaveMillis() : dayPlan.getFirstActivity().getStartMillis() - TimeUnit.SECONDS.toMillis(travelSeconds) ;
                    tvLeaveBy.setText(DateTimeUtils.formatClock(timeMillis));
                }

            } else {
                // Unlike the branches above, this one never calls getFirstActivity.
                tvBreakfastTime.setText(dataSource.getSettings().label());
                tvLeaveBy.setText(Html.fromHtml("<i>No activities added yet</i>"));
            }
        }
    }

    public static class TravelInfoCardViewHolder extends RecyclerView.ViewHolder {

        // ------- Fields ----------------------------------------------------------------------------------

        private final PlanData tripData ;
        /**
         * Set on every bind by setTravelMode and read by the directions callbacks, so it follows
         * the trip's mode at the last bind.
         */
        private PlacesHelper.Directions.TravelMode travelMode;
        /**
         * Row from the last bind; the insert button and card click read it when tapped.
         */
        private TravelRow item ;

        @BindView(R.id.btnInsertActivity)       Button      btnInsertActivity ;
        @BindView(R.id.ll_travelInfo)           LinearLayout    ll_travelInfo ;
        @BindView(R.id.ll_travelInfoPremium)    LinearLayout    ll_travelInfoPremium;
        @BindView(R.id.cvTravelCardContainer)   CardView        cvTravelCardContainer ;

        @BindView(R.id.tvPlaceName)             TextView        tvPlace ;
        @BindView(R.id.tvTravelTo)              TextView        tvTravelTo ;
        @BindView(R.id.tvTravellingTime)        TextView        tvTravellingTime;
        @BindView(R.id.tvTravellingDistance)    TextView        tvTravellingDistance;

        // ------- Implementation --------------------------------------------------------------------------

        // constructor
        public TravelInfoCardViewHolder(View itemView, final Activity activity, PlanData tripData, TripEditListener editListener) {
            super(itemView);
            // Views must be bound before the listeners below reference them.
            ButterKnife.bind(this, itemView);
            GroupUtils.setup(itemView);

            this.tripData = tripData ;

            ll_travelInfoPremium.setOnClickListener(v -> PremiumSubscriptionActivity.openPremium(activity, 2));

            // Sends after=false with the travel row's index, the same index buildRows gives the
            // activity row that follows this travel row.
            if(btnInsertActivity != null)
                btnInsertActivity.setOnClickListener(v -> editListener.onInsertActivity(tripData.getTrip(), item.dayPlan, false, item.index)) ;

            // Opens a directions sheet for this leg. Both sheet actions go to the premium screen
            // unless AdsConfig reports premium.
            cvTravelCardContainer.setOnClickListener(v -> {

                TripPlan.Activity from, to ;

                from = item.getFrom() ;
                to = item.getTo() ;

                PlanData.Breakfast.LodgingEntry lodgingEntry = item.dayPlan.getLodging() ;
                TripPlan.DayPlan.RouteInfo.RouteLeg leg = item.leg ;

                // Without a leg, the endpoints come from the activities; a null from means the
                // trip starts at the lodging and a null to means it ends there, matching the 'Back
                // to Lodging' label set in bind.
                if(leg == null) {
                    LatLng origin = from == null ? lodgingEntry.getLatLng() : from.location ;
                    LatLng destination = to == null ? lodgingEntry.getLatLng() : to.location ;
                    String destinationTitle = to == null ? "Back to Lodging" : to.name ;

                    DirectionsToActivityBottomSheet.showSheet(activity, new DirectionsToActivityBottomSheet.DirectionsListener() {
                        @Override
                        public void onShowRoute() {
                            if(AdsConfig.Premium.isPremium()) {
                                String title = from == null ? "Lodging" : from.name ;
                                PlacesHelper.MapsIntents.openDirectionsBetween(activity, origin, title, destination, destinationTitle, travelMode);
                            }
                            else
                                PremiumSubscriptionActivity.openPremium(activity, 2);
                        }

                        @Override
                        public void onNavigate() {
                            if(AdsConfig.Premium.isPremium())
                                PlacesHelper.MapsIntents.openDirectionsTo(activity, destination, travelMode);
                            else
                                PremiumSubscriptionActivity.openPremium(activity, 2);

                        }
                    });
                }
                else {
                    // With a leg, its own origin and destination are used, falling back to the
                    // lodging only for a null origin; titles still come from the activities.
                    LatLng origin =  leg.origin == null ? lodgingEntry.getLatLng() : leg.origin ;

                    DirectionsToActivityBottomSheet.showSheet(activity, new DirectionsToActivityBottomSheet.DirectionsListener() {
                        @Override
                        public void onShowRoute() {
                            if(AdsConfig.Premium.isPremium())
                                PlacesHelper.MapsIntents.openDirectionsBetween(activity, origin, from == null ? "Lodging" : from.name, item.leg.destination, to == null ? "Back to Lodging" : to.name, travelMode);
                            else
                                PremiumSubscriptionActivity.openPremium(activity, 2);
                        }

                        @Override
                        public void onNavigate() {
                            if(AdsConfig.Premium.isPremium())
                                PlacesHelper.MapsIntents.openDirectionsTo(activity, item.leg.destination, travelMode);
                            else
                                PremiumSubscriptionActivity.openPremium(activity, 2);
                        }
                    });
                }
            });
        }

        /**
         * Any travel mode other than walking, bicycling or transit is treated as driving. The icon
         * is set on both the left and right of the label, with 4 dp of padding.
         */
        private void setTravelMode(PlanData.Breakfast dataSource) {
            String label ;
            int icon ;

            switch (dataSource.travelMode) {
                case WALKING:   travelMode = PlacesHelper.Directions.TravelMode.WALKING ;    label = "Walk to" ;     icon = R.drawable.walk_white ;
                    break ;
                case BICYCLING: travelMode = PlacesHelper.Directions.TravelMode.BICYCLING ;  label = "Cycle to" ;    icon = R.drawable.cycle_white ;
                    break ;
                case TRANSIT:   travelMode = PlacesHelper.Directions.TravelMode.TRANSIT ;    label = "Catch a transit to" ;   icon = R.drawable.transit_white ;
                    break ;
                default:        travelMode = PlacesHelper.Directions.TravelMode.DRIVING ;    label = "Drive to" ;    icon = R.drawable.drive_white ;
                    break ;
            }

            tvTravelTo.setText(label) ;
            tvTravelTo.setCompoundDrawablesWithIntrinsicBounds(icon, 0, icon, 0);
            tvTravelTo.setCompoundDrawablePadding(AppUtils.dpToPx(4));
        }

        public void bind(TravelRow travelItem) {

            this.item = travelItem ;

            TripPlan.Activity to = travelItem.getTo() ;
            tvPlace.setText(to == null ? "Back to Lodging" : to.name);
            // Refreshed on each bind because the directions callbacks read travelMode when tapped.
            setTravelMode(tripData.getBreakfast());

            // Without premium only the premium panel is visible, so travel time and distance are
            // filled in only for premium users.
            if (!AdsConfig.Premium.isPremium()) {
                ll_travelInfo.setVisibility(View.GONE);
                ll_travelInfoPremium.setVisibility(View.VISIBLE);
            }
            else {
                TripPlan.DayPlan.RouteInfo.RouteLeg leg = travelItem.leg ;

                if (leg != null) {
                    // Leg seconds become millis before formatting; e.g. 600 s becomes 600000 ms.
                    long millis = TimeUnit.SECONDS.toMillis(leg.seconds);
                    tvTravellingTime.setText(DateTimeUtils.formatTravelTime(millis));
                    tvTravellingDistance.setText(leg.getDistanceText());
                } else {
                    tvTravellingTime.setText("N/A");
                    tvTravellingDistance.setText("N/A");
                }

                ll_travelInfoPremium.setVisibility(View.GONE);
                ll_travelInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class DayActivityInfoCardViewHolder extends RecyclerView.ViewHolder {

        // ------- Fields ----------------------------------------------------------------------------------

        private final Activity              hostActivity;
        private final PlanData              dayPlanData;
        private final PlaceCardUtils.RouteCallback routeCallback;
        private final PlaceCardUtils.ActivityViewHelper activityViewHelper;
        private final ActivityChangeListener recalcCallback ;
        private final TripViewController    tripController ;

        /**
         * Row state copied in bind; every listener set in the constructor reads these fields when
         * it fires.
         */
        private TripPlan.DayPlan            dayPlan;
        private TripPlan.Activity           dayActivity;
        private int                         activityIndex ;
        /**
         * -1 for activities that are not visitable, otherwise what JournalLookup finds; it holds 0
         * until the first bind.
         */
        private long                        journalId;
        /**
         * Set only when expenses are enabled; an amount above 0 hides the edit-expenses menu item.
         */
        private double                      expenseAmount ;

        /**
         * These belong to the row currently bound; bind cancels them before starting new ones.
         */
        private CountDownTimer              happeningNowTimer;
        private CountDownTimer              upcomingTimer;
        private ValueAnimator               blinkAnimator;

        @BindView(R.id.tvPlaceMenu)             TextView        tvPlaceMenu;
        @BindView(R.id.tvPlaceName)             TextView        tvPlaceName;
        @BindView(R.id.ivPlaceMapLocation)      ImageView       ivPlaceMapLocation;
        @BindView(R.id.ivPlaceStreetView)       ImageView       ivPlaceStreetView;
        /**
         * Not bound by ButterKnife; assigned in the constructor only when expenses are enabled, so
         * it stays null otherwise.
         */
        private TextView                                        tvExpense ;
        @BindView(R.id.tvVisited)               TextView        tvVisited;
        @BindView(R.id.ll_journal_options)      LinearLayout    ll_journal_options;
        @BindView(R.id.tvAddress)               TextView        tvAddress ;
        @BindView(R.id.tvHappeningNow)          TextView        tvHappeningNow;
        @BindView(R.id.tvTimeOfActivity)        TextView        tvTimeOfActivity ;
        @BindView(R.id.tvEditTime)              TextView        tvEditTime;
        @BindView(R.id.ll_viewMoreDetails)      LinearLayout    ll_viewMoreDetails;
        @BindView(R.id.ll_activityDetails)      LinearLayout    ll_activityDetails;
        @BindView(R.id.ll_address)              LinearLayout    ll_address ;

        // ------- Implementation --------------------------------------------------------------------------

        public interface ActivityChangeListener {
            /**
             * Receives the day plan after its activities, times or routes change.
             */
            void onActivityChanged(TripPlan.DayPlan dayPlan);
        }

        // constructor
        public DayActivityInfoCardViewHolder(View itemView, final Activity activity, RequestBuilder<Drawable> glideRequests, UriRequests<Uri> uriRequests, PlanData planData, TripViewController controller, int width, final ActivityChangeListener listener, final PlaceCardUtils.RouteCallback routeCallback) {
            super(itemView);

            // Fills the @BindView fields; every listener below depends on them.
            ButterKnife.bind(this, itemView);

            GroupUtils.setup(itemView);

            this.hostActivity = activity ;
            this.dayPlanData = planData;
            this.tripController = controller ;
            this.recalcCallback = listener ;
            this.routeCallback = routeCallback ;

            this.activityViewHelper = new PlaceCardUtils.ActivityViewHelper(activity, itemView, glideRequests, uriRequests);

            // listeners
            tvPlaceName.setOnClickListener(v -> controller.activityListener.onActivityClicked(dayActivity));
            // A long press toggles visited, the same as tapping the visited badge; returning true
            // consumes the press so no click follows.
            tvPlaceName.setOnLongClickListener(view -> {
                toggleVisited(dayPlan, dayActivity);
                return true;
            });

            tvVisited.setOnClickListener(v -> toggleVisited(dayPlan, dayActivity));
            // The menu listener gets this holder and the constructor's collaborators.
            tvPlaceMenu.setOnClickListener(new PlaceMenuListener(this, itemView, activity, controller, planData, routeCallback, listener));
            ivPlaceMapLocation.setOnClickListener(v -> LocationViewerActivity.openLocation(activity, dayActivity.location));
            ivPlaceStreetView.setOnClickListener(v -> PlacesHelper.Directions.streetView(activity, dayActivity.location));
            // The route is anchored by place id when the activity has a place, otherwise by its
            // index, before the new times are applied and the listener is told. The host is cast
            // to FragmentActivity, so it must be one.
            tvEditTime.setOnClickListener(v -> TimeEditorDialog.newInstance(dayActivity.name, dayPlan.getIndex(), dayPlan.getLodgingId(), dayActivity.getStartMillis(), dayActivity.getEndMillis(), (startTime, endTime) -> {
                if (dayActivity.hasPlace())
                    dayPlan.setRouteByPlace(dayActivity.placeId);
                else
                    dayPlan.setRouteByIndex(activityIndex);

                dayPlan.setActivityTimes(dayActivity, startTime, endTime);
                listener.onActivityChanged(dayPlan);
            }).show(((FragmentActivity) activity).getSupportFragmentManager(), "TimeEditorDialog"));

            if (planData.isExpenseEnabled()) {
                itemView.findViewById(R.id.tvEditExpenses).setOnClickListener(v -> PlaceCardUtils.editExpenses(activity, dayActivity));
                tvExpense = itemView.findViewById(R.id.tvExpense);
            }
            else
                itemView.findViewById(R.id.ll_expenditure).setVisibility(View.GONE);

            // Runs while journalId still holds its initial 0; bind later calls bindJournalOptions
            // with the looked-up id.
            PlaceCardUtils.setupJournalOptions(activity, journalId, ll_journal_options, planData);

            // Both read journalId and dayActivity when tapped, so they use the values from the
            // last bind.
            ll_journal_options.findViewById(R.id.ivTakeJournalPhoto).setOnClickListener(v -> controller.journalListener.onTakeJournalPhoto(journalId, dayActivity.id));
            ll_journal_options.findViewById(R.id.ivEditJournalEntry).setOnClickListener(v -> controller.journalListener.onEditJournal(journalId));

            // layout params hack for a fixed card width
            if (width > 0)
                itemView.getLayoutParams().width = width;
        }


        /**
         * Every item id, known or not, reports the click as handled. dayActivityTag is the list
         * built by PlaceCardUtils.buildMenuTag in bind: slot 4 holds an insert index, and slot 2 a
         * Pair used when removing.
         */
        private boolean onPlaceMenuItemClick(Context context, View itemView, ArrayList dayActivityTag, Activity activity, TripViewController controller, PlanData planData, PlaceCardUtils.RouteCallback routeCallback, final ActivityChangeListener recalcCallback, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_instant_replace:          instantReplace(dayPlan, dayActivity);
                    break;
                // The same-type replacement passes the activity's type, where instantReplace
                // passes null.
                case R.id.action_instant_replace_same_type: PlaceCardUtils.replaceActivity(activity, dayPlan, dayActivity.placeId, dayActivity.getType(), dayActivity.location, routeCallback, recalcCallback::onActivityChanged);
                    break;
                case R.id.action_replace_activity:         controller.editListener.onReplaceActivityItem(dayPlan, dayActivityTag, dayActivity.placeId);
                    break;
                case R.id.action_add_note:                 PlaceCardUtils.addNote(context, dayActivity, (ViewGroup) itemView, dayActivityTag) ;
                    break;
                case R.id.action_edit_expenses:            PlaceCardUtils.editExpenses(activity, dayActivity);
                    break;
                case R.id.action_journal_entry_location:   openJournalEditor(dayActivity);
                    break;
                case R.id.action_journal_entry_photo:      controller.journalListener.onTakeJournalPhoto(journalId, dayActivity.id);
                    break;
                case R.id.action_place_details:            PlaceDetailsActivity.openDetails(activity, dayActivity.placeId, planData.getBreakfast().region, activityViewHelper.sharedImage);
                    break;
                // The snackbar text follows the boolean that Checklists.Favourites.add returns.
                case R.id.action_add_place_to_favourites: {
                    boolean added = Checklists.Favourites.add(dayActivity.getFavouriteId());
                    String msg;
                    if (added)
                        msg = "Place added to favourites successfully";
                    else
                        msg = "Failed to add place to favourites";

                    SnackbarUtils.showShortSnackbar(activity, msg);
                    break;
                }
                case R.id.action_search_google:            PlaceCardUtils.searchGoogle(context, dayActivity.name, planData.getBreakfast().region);
                    break;
                case R.id.action_search_trip_advisor:      PlaceCardUtils.searchTripAdvisor(context, dayActivity.name, planData.getBreakfast().region);
                    break;
                case R.id.action_find_tours:               TripActions.openToursSearch(activity, dayActivity.name);
                    break;
                case R.id.action_insert_activity_after:    insertActivityAfter(planData.getTrip(), dayPlan, dayActivityTag);
                    break;
                case R.id.action_insert_activity_before:   insertActivityBefore(planData.getTrip(), dayPlan, dayActivityTag);
                    break;
                case R.id.action_mark_as_visited:          toggleVisited(dayPlan, dayActivity);
                    break;
                case R.id.action_remove_activity:          confirmRemoveActivity(dayPlan, dayActivityTag);
                    break;
                default:
                    break;
            }

            return true;
        }

        /**
         * The menu is anchored on tvPlaceName whichever view was tapped; the tag list is read from
         * the sender, which bind fills on tvPlaceMenu.
         */
        private void showPlaceMenu(View itemView, Activity activity, TripViewController controller, PlanData dataSource, PlaceCardUtils.RouteCallback routeCallback, final ActivityChangeListener recalcCallback, View sender) {
            // show options menu
            Context context = itemView.getContext();
            ActionMenu menu = new ActionMenu(context, tvPlaceName);
            menu.getInflater().inflate(R.menu.menu_dayactivity_options, menu.getMenu());
            ArrayList dayActivityTag = (ArrayList) sender.getTag();

            // Activities without a place lose the items that need a place id.
            if (!dayActivity.hasPlace()) {
                menu.getMenu().findItem(R.id.action_place_details).setVisible(false);
                menu.getMenu().findItem(R.id.action_search_google).setVisible(false);
                menu.getMenu().findItem(R.id.action_add_place_to_favourites).setVisible(false);
                menu.getMenu().findItem(R.id.action_instant_replace).setVisible(false);
                menu.getMenu().findItem(R.id.action_instant_replace_same_type).setVisible(false);
            }

            // The menu can only mark an activity visited; unmarking goes through the badge tap or
            // long press, which toggle.
            menu.getMenu().findItem(R.id.action_mark_as_visited).setVisible(dayActivity.isVisitable() && !dayActivity.visited);

            // Non-visitable activities get no expense or journal items. Visitable ones hide
            // edit-expenses once an amount above 0 is recorded, and hide add-note when a note
            // exists.
            if (!dayActivity.isVisitable()) {
                menu.getMenu().findItem(R.id.action_edit_expenses).setVisible(false);
                menu.getMenu().findItem(R.id.action_submenu_journal).setVisible(false);
            } else {
                if (expenseAmount > 0)
                    menu.getMenu().findItem(R.id.action_edit_expenses).setVisible(false);

                if (dayActivity.note != null) {
                    menu.getMenu().findItem(R.id.action_add_note).setVisible(false);
                }
            }

            menu.setOnMenuItemClickListener(item -> onPlaceMenuItemClick(context, itemView, dayActivityTag, activity, controller, dataSource, routeCallback, recalcCallback, item));
            menu.show();
        }

        // entry point for the place menu click listener
        public static void openPlaceMenu(DayActivityInfoCardViewHolder holder, View itemView, Activity activity, TripViewController controller, PlanData dataSource, PlaceCardUtils.RouteCallback routeCallback, ActivityChangeListener recalcCallback, View sender) {
            // Static so code outside the holder can reach the private showPlaceMenu through a
            // holder reference.
            holder.showPlaceMenu(itemView, activity, controller, dataSource, routeCallback, recalcCallback, sender);
        }

        /**
         * Counts down to the activity's end in one-minute ticks. When it ends, the badge is hidden
         * and the blink stopped. The blink animator is replaced after the timer starts, and
         * onFinish cancels whichever animator is current then.
         */
        private void startHappeningNowTimer() {

            if (happeningNowTimer != null)
                happeningNowTimer.cancel();

            happeningNowTimer = new CountDownTimer(dayActivity.getMillisUntilEnd(), DateUtils.MINUTE_IN_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long millis = millisUntilFinished;
                    tvHappeningNow.setText(Html.fromHtml("Happening Now<br><small><b>" + DateTimeUtils.formatCountdown(millis) + "</b> remaining</small>"));
                }

                @Override
                public void onFinish() {
                    tvHappeningNow.setBackgroundTintList(null);
                    tvHappeningNow.setVisibility(View.GONE);
                    blinkAnimator.cancel();
                }
            }.start();

            tvHappeningNow.setVisibility(View.VISIBLE);
            if (blinkAnimator != null)
                blinkAnimator.cancel();
            blinkAnimator = ListAnimator.blink(tvHappeningNow, 1000, hostActivity.getResources().getColor(R.color.md_orange_800), 0xFFFCC598);
        }

        /**
         * Counts down to the activity's start in one-minute ticks. On finish it hides the badge
         * and reports the activity's current index in its day through onDayActivityMoved.
         */
        private void startUpcomingTimer() {
            if (upcomingTimer != null)
                upcomingTimer.cancel();

            upcomingTimer = new CountDownTimer(dayActivity.getMillisUntilStart(), DateUtils.MINUTE_IN_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long millis = millisUntilFinished;
                    tvHappeningNow.setText(Html.fromHtml("Upcoming<br><small>Starts in <b>" + DateTimeUtils.formatCountdown(millis) + "</b></small>"));
                }

                @Override
                public void onFinish() {
                    tvHappeningNow.setVisibility(View.GONE);
                    tripController.activityListener.onDayActivityMoved(dayPlan, dayPlan.indexOfActivity(dayActivity.id));
                }
            }.start();

            // Any tint list is removed so the cyan background set next is not tinted.
            tvHappeningNow.setBackgroundTintList(null);
            tvHappeningNow.setBackgroundColor(hostActivity.getResources().getColor(R.color.md_cyan_500));
            tvHappeningNow.setVisibility(View.VISIBLE);
        }

        /**
         * Opens the journal editor pre-filled for a planned entry at this activity, keyed by the
         * trip and the day; the host is cast to AppCompatActivity.
         */
        private void openJournalEditor(TripPlan.Activity activity) {
            JournalEntryEditorDialog
                    .newPlannedEntryInstance(Checklists.TripKeys.keyOf(dayPlanData.getTripPlan()), dayPlan.getDayId(), activity.id, activity.name, dayPlan.getLodging().getLatLng(), "", false, activity.location, activity.getStartMillis())
                    .show(((AppCompatActivity) hostActivity).getSupportFragmentManager(), "Add Journal Entry");
        }

        /**
         * Slot 4 of the menu tag is unboxed to int; insertActivityAfter sends true and
         * insertActivityBefore false with that index.
         */
        private void insertActivityAfter(TripPlan trip, TripPlan.DayPlan dayPlan, ArrayList dayActivityTag) {
            int index = (int) dayActivityTag.get(4);
            tripController.editListener.onInsertActivity(trip, dayPlan, true, index);
        }

        private void insertActivityBefore(TripPlan trip, TripPlan.DayPlan dayPlan, ArrayList dayActivityTag) {
            int index = (int) dayActivityTag.get(4);
            tripController.editListener.onInsertActivity(trip, dayPlan, false, index);
        }

        private void instantReplace(TripPlan.DayPlan dayPlan, TripPlan.Activity activity) {
            PlaceCardUtils.replaceActivity(hostActivity, dayPlan, activity.placeId, null, activity.location, routeCallback, recalcCallback::onActivityChanged);
        }

        /**
         * Start and end text are shown on two lines.
         */
        private void updateTimeText() {
            tvTimeOfActivity.setText(dayActivity.getStartText() + "\n" + dayActivity.getEndText());
        }

        // == RECALCULATE ROUTES ====================================================================================

        private void recalculateRoutesByPlace(TripPlan.DayPlan dayPlan, String placeId) {
            // Progress shown, route anchored by place id, routes recomputed, listener told: all in
            // one call, so hide runs right after the listener returns.
            routeCallback.show("Recalculating Routes...");
            dayPlan.setRouteByPlace(placeId);
            dayPlan.recalculateRoutes();
            recalcCallback.onActivityChanged(dayPlan);
            routeCallback.hide();
        }

        private void recalculateRoutesByIndex(TripPlan.DayPlan dayPlan, int index) {
            // Same sequence as recalculateRoutesByPlace, anchored by activity index instead.
            routeCallback.show("Recalculating Routes...");
            dayPlan.setRouteByIndex(index);
            dayPlan.recalculateRoutes();
            recalcCallback.onActivityChanged(dayPlan);
            routeCallback.hide();
        }


        // == UI INTERACTION HANDLERS =========================================================================

        private void confirmRemoveActivity(TripPlan.DayPlan dayPlan, ArrayList<?> activityTag) {
            // Runs only on confirmation. The Pair in tag slot 2 chooses the anchor: a String
            // second value is a place id, anything else goes through the Integer cast as an index.
            AlertHelper.confirm(itemView.getContext(), "Remove Activity", "Are you sure you want to remove this activity?", (dialog, which) -> {
                Pair<?, ?> ref = (Pair<?, ?>) activityTag.get(2);

                if (ref.second instanceof String)
                    recalculateRoutesByPlace(dayPlan, (String) ref.second);
                else
                    recalculateRoutesByIndex(dayPlan, (Integer) ref.second);
            });
        }

        /**
         * Flips the flag on the row's Activity object, redraws the visited state, and reports the
         * new value to the edit listener; works in both directions.
         */
        private void toggleVisited(TripPlan.DayPlan dayPlan, TripPlan.Activity activity) {
            activity.visited = !activity.visited;
            PlaceCardUtils.setVisited(activity, itemView, tvVisited, activity.visited);
            tripController.editListener.onVisitedChanged(dayPlan, activity, activity.visited);
        }


        // == BINDING =========================================================================================

        public void bind(DayActivityRow item) {
            // Fields are updated first so the constructor's listeners act on this row.
            dayPlan = item.dayPlan;
            dayActivity = item.activity;
            activityIndex = item.index ;

            // sanity check to ensure a bad index isn't being accessed
            if(activityIndex > dayPlan.getActivityCount()) {
                // Returning here leaves the card showing what the previous bind set.
                Logger.error("bind error: trying to access an activity that does not exist in dayplan DayPlan: " + dayPlan.getIndex() + " DayActivityIndex: " + activityIndex + " DayActivity: " + dayActivity.name);
                return ;
            }

            // load image if available
            activityViewHelper.bindPhoto(dayActivity);

            Context context = itemView.getContext();

            // name, journal, visit status
            tvPlaceName.setText(activityIndex + 1 + ". " + dayActivity.name);
            // The title above adds activityIndex + 1 as numbers before appending text, so index 0
            // reads "1. " plus the name. Journal lookup runs only for visitable activities; others
            // get -1.
            journalId = dayActivity.isVisitable() ? Checklists.JournalLookup.find(dayActivity.id) : -1;

            // place details
            PlaceCardUtils.bindPlaceDetails(itemView, dayActivity);

            // tvExpense is non-null only when expenses are enabled, so expenseAmount stays
            // unchanged otherwise.
            if (tvExpense != null) {
                expenseAmount = Checklists.Prices.expenseFor(dayActivity.id);
                tvExpense.setText(ViewUtils2.formatMoney(expenseAmount));
            }

            // The menu tag is rebuilt on every bind and read back by showPlaceMenu from the tapped
            // view.
            tvPlaceMenu.setTag(PlaceCardUtils.buildMenuTag(context, itemView, dayPlan, dayActivity, activityIndex));
            PlaceCardUtils.bindJournalOptions(journalId, ll_journal_options);
            PlaceCardUtils.bindDetailsSection(hostActivity, dayActivity, ll_viewMoreDetails, ll_activityDetails, dayPlanData.getBreakfast().region);

            // Holders are recycled, so the previous row's timers and blink are cancelled first;
            // otherwise they would keep writing into tvHappeningNow for an activity no longer
            // shown.
            if (happeningNowTimer != null)
                happeningNowTimer.cancel();
            if (upcomingTimer != null)
                upcomingTimer.cancel();
            if (blinkAnimator != null)
                blinkAnimator.cancel();

            if (dayActivity.isHappeningNow())
                startHappeningNowTimer();
            else if (dayActivity.isUpcoming())
                startUpcomingTimer();
            else
                tvHappeningNow.setVisibility(View.GONE);

            tvVisited.setVisibility(dayActivity.visited ? View.VISIBLE : View.GONE);

            // Posted to the view's queue, so the time text is written after bind returns.
            tvTimeOfActivity.post(this::updateTimeText);

            // Hide the activity details by default
            ll_activityDetails.setVisibility(View.GONE);

            // The details link is hidden on the trip map screen and for activities without a
            // place.
            if (hostActivity instanceof LoadTripMapViewActivity || !dayActivity.hasPlace())
                ll_viewMoreDetails.setVisibility(View.GONE);
            else
                ll_viewMoreDetails.setVisibility(View.VISIBLE);

            if(dayActivity.hasAddress()) {
                tvAddress.setText(dayActivity.getAddress());
                ll_address.setVisibility(View.VISIBLE);
            }
            else {

                ll_address.setVisibility(View.GONE);
            }

            PlaceCardUtils.bindLabels(itemView, dayActivity);
        }
    }

    public static class EndOfDayTripViewHolder extends RecyclerView.ViewHolder {

        private EndOfDayRow endOfDayItem ;

        @BindView(R.id.tvTravellingTime)    TextView    tvTravellingTime ;
        @BindView(R.id.tvArriveAt)          TextView    tvArriveAt ;
        @BindView(R.id.ivSunset)            ImageView   ivSunset ;
        @BindView(R.id.btnInsertMapActivity) Button      btnInsertMapActivity ;
        @BindView(R.id.btnInsertBlankActivity)   Button  btnInsertBlankActivity ;

        public EndOfDayTripViewHolder(View itemView, PlanData planData, TripEditListener editListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GroupUtils.setup(itemView);

            Glide.with(itemView.getContext()).load(R.drawable.sunset_2).into(ivSunset) ;

            // Both buttons read endOfDayItem when tapped, so they act on the day from the last
            // bind.
            btnInsertMapActivity.setOnClickListener(v -> {

                editListener.onInsertMapActivity(planData.getTrip(), endOfDayItem.dayPlan);
            });

            btnInsertBlankActivity.setOnClickListener(v -> {

                editListener.onInsertBlankActivity(planData.getTrip(), endOfDayItem.dayPlan);
            });
        }

        /**
         * The route is used only when it has exactly one leg more than there are activities, the
         * count buildRows consumes; the last leg is the trip back to the lodging.
         */
        public void bind(EndOfDayRow endOfDay) {
            endOfDayItem = endOfDay ;
            TripPlan.DayPlan dayPlan = endOfDay.dayPlan ;

            // travel distance & time to lodging
            if(dayPlan != null &&
               dayPlan.getRouteInfo() != null &&
               dayPlan.getRouteInfo().getLegCount() == dayPlan.getActivityCount() + 1) {

                // Populate with the actual values
                TripPlan.DayPlan.RouteInfo.RouteLeg leg = dayPlan.getRouteInfo().getLastLeg() ;
                // Example: a 1200 s leg gives 1200000 ms, so a last activity ending at 17:00 shows
                // arrival at 17:20.
                long millisUntilLodging = TimeUnit.SECONDS.toMillis(leg.seconds) ;

                tvTravellingTime.setText(TimeFormatter.formatDuration(millisUntilLodging) + ", " + leg.getDistanceText());

                // With no activities there is no end time to add, and tvArriveAt keeps its
                // previous text.
                if(dayPlan.getActivityCount() > 0) {
                    millisUntilLodging += dayPlan.getLastActivity().getEndMillis();
                    tvArriveAt.setText(TimeFormatter.formatTime(millisUntilLodging));
                }
            }
            else {

                // default values
                tvTravellingTime.setText("N/A");
                tvArriveAt.setText("N/A");
            }
        }
    }

    public static class EndOfTripViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivEndOfTrip)     ImageView ivEndOfTrip;

        public EndOfTripViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The image is loaded once, when the holder is created, since this holder has no bind.
            Glide.with(ivEndOfTrip).load(R.drawable.end_of_trip).into(ivEndOfTrip);
        }
    }

    /**
     * journalId is the value the activity card looked up in bind, -1 for activities that are not
     * visitable.
     */
    public interface JournalListener {
        void onEditJournal(long journalId);
        void onTakeJournalPhoto(long journalId, long activityId);
    }

    /**
     * Called by both removeInvalidActivities methods in the cases listed on
     * removeInvalidActivities.
     */
    public interface DoneCallback {
        void onComplete() ;
    }

    public interface RouteListener {
        void            onPlaceChanged(TripPlan.DayPlan dayPlan, ArrayList<?> tag, String replacementId);
        void            onIndexChanged(TripPlan.DayPlan dayPlan, int index);
    }

    public interface TripEditListener {
        void            onReplaceActivityItem(TripPlan.DayPlan dayPlan, ArrayList<?> tag, String safeId);
        /**
         * The travel card sends after=false with the index of the activity that follows it; the
         * place menu sends true or false with the tag's slot 4.
         */
        void            onInsertActivity(TripPlan trip, TripPlan.DayPlan dayPlan, boolean after, int index);
        void            onInsertMapActivity(TripPlan trip, TripPlan.DayPlan dayPlan) ;
        void            onInsertBlankActivity(TripPlan trip, TripPlan.DayPlan dayPlan) ;
        void            onVisitedChanged(TripPlan.DayPlan dayPlan, TripPlan.Activity activity, boolean visited);
    }

    public interface ActivityListener {
        void            onReplaceActivity(TripPlan.DayPlan dayPlan, TripPlan.Activity activity) ;
        void            onActivityClicked(TripPlan.Activity activity);
        /**
         * Called when an upcoming countdown ends, with the activity's current index in its day.
         */
        void            onDayActivityMoved(TripPlan.DayPlan dayPlan, int fromPosition);
        void            onDayPlanSelected(TripPlan.DayPlan dayPlan);
        void            onDayPlanToggled(TripPlan.DayPlan dayPlan, boolean showActivities);
    }
}
