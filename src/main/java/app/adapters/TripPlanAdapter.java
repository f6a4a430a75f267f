/*
 * Abstract base that shows one day of an itinerary as cards. It keeps its own TripCardAdapter,
 * rebuilt from dayPlan, as the item source: getItemViewType classifies each item,
 * onCreateViewHolder builds the matching TripCardAdapter holder, and onBindViewHolder binds it.
 * loadRoutes asks dayPlan to retry its route and, when rescheduling removes activities, saves the
 * day. It then rebuilds the list and reports completion through the RouteStatusListener. It also
 * answers slot choices by opening the insert-activity screen, and journal entries by storing a
 * photo.
 */
package app.adapters;

import androidx.activity.result.ActivityResultLauncher;
import app.adapters.TripCardAdapter.CompactLocationViewHolder;
import app.adapters.TripCardAdapter.ItemType;
import app.database.AppDatabase;
import app.dialog.InsertActivityDialog.OnSlotChosenListener;
import app.dialog.JournalEntryDialogFragment.JournalEntryListener;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.ui.binding.CardDialogBinding;
import app.ui.binding.CardItemBinding6;
import app.ui.binding.CardItemBinding7;
import app.ui.binding.ExtendedFabCardBinding;
import app.util.AppUtils;
import util.TripFileIo;
import app.util.SnackbarUtils;

import com.dramevio.travelace.ui.ActivityCardBinder;
import com.dramevio.travelace.ui.ActivityCardBinder.RouteStatusListener;
import com.google.android.gms.maps.model.LatLng;


import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter for a day plan. It builds its own TripCardAdapter from the given adapter's
 * listeners and fills it from dayPlan. The contents of the passed itemList are not used.
 */
public abstract class TripPlanAdapter extends RecyclerView.Adapter implements JournalEntryListener, OnSlotChosenListener {
    /**
     * Points to the adapter built in the constructor, not the one passed in. Holders created here
     * receive this adapter's listeners.
     */
    protected TripCardAdapter itemList;
    protected Activity activity;
    protected int cardWidth;
    protected ItineraryBuilder planData;
    protected Itinerary.DayPlan dayPlan;
    protected RouteStatusListener loadingListener;
    protected ActivityResultLauncher activityLauncher;

    public TripPlanAdapter(Activity activity, ActivityResultLauncher activityLauncher, TripCardAdapter itemList, ItineraryBuilder planData, @NonNull Itinerary.DayPlan dayPlan, RouteStatusListener loadingListener) {
        this.activity = activity;
        this.activityLauncher = activityLauncher;
        this.planData = planData;
        this.dayPlan = dayPlan;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px screen minus 72 dp at density 3 (216 px) gives 864 px. Any
        // positive result makes onCreateViewHolder use the compact lodging holder.
        cardWidth = displayMetrics.widthPixels - AppUtils.dpToPx(72);
        this.loadingListener = loadingListener;

        // Only the four listeners of the passed adapter are reused. Clearing before adding ensures
        // the new list holds only dayPlan's content.
        this.itemList = new TripCardAdapter(itemList.activityListener, itemList.timeListener, itemList.routeListener, itemList.itemListener);
        this.itemList.clear();
        this.itemList.addActivities(dayPlan);
    }

    @Override
    public void onSlotChosen(int card, int position) {
        // The card and position are forwarded unchanged, together with the whole plan and this
        // day.
        ActivityCardBinder.openInsertActivity(activity, activityLauncher, card, position, planData.getPlan(), dayPlan);
    }

    @Override
    public void saveEntry(long tripId, long day, long entry, long poi, String fileName, String filePath, LatLng point, int photoType) {
        // The photo row is stored under planData's trip id and the given poi. The temporary images
        // are saved under the tripId argument.
        AppDatabase.PhotoDao.insert(planData.getTripId(), poi, fileName, filePath, photoType, point);
        TripFileIo.saveTempImages(activity, tripId, photoType);
    }

    @Override
    public void onEntryClosed(long tripId, boolean deleted) {
    }

    public void loadRoutes(boolean showNotice) {
        // The message is sent before the request starts. Every outcome then reaches onComplete
        // through refreshAfterRoute.
        loadingListener.onMessage("Establishing routes...");
        dayPlan.retryRoute(false, new ItineraryBuilder.ResultListener() {
            // Rebuilds the list from dayPlan, then notifies the route listener only for a
            // non-null valid route. Finally it rebinds everything and reports completion.
            private void refreshAfterRoute() {
                // The list is rebuilt from scratch because dayPlan may have changed. This is why
                // the full notifyDataSetChanged below is needed rather than per-item
                // notifications.
                itemList.clear();
                itemList.addActivities(dayPlan);

                if (dayPlan.getRoute() != null && dayPlan.getRoute().hasDurations())
                    itemList.itemListener.onRoutesUpdated(dayPlan, true);

                notifyDataSetChanged();
                loadingListener.onComplete();
            }
            @Override
            public void onResult(boolean success) {
                if (success) {
                    refreshAfterRoute();
                }
                else {
                    if (dayPlan.getRoute() != null) {
                        // rescheduleForTravelTime returns how many activities it dropped. When
                        // none were dropped, nothing is saved.
                        int removedActivitiesCount = dayPlan.rescheduleForTravelTime();
                        // Dropped activities are saved here before the list is refreshed
                        if (removedActivitiesCount > 0) {
                            AppDatabase.DayDao.saveDays(planData.getTripId(), dayPlan);

                            if(showNotice) {
                                // For example, 1 gives "1 activity …" and 3 gives "3 activities
                                // …".
                                String plural = removedActivitiesCount == 1 ? "y" : "ies";
                                SnackbarUtils.showShortSnackbar(activity, removedActivitiesCount + " activit" + plural + " outside time-limit have been removed");
                            }
                            refreshAfterRoute();
                        } else {
                            refreshAfterRoute();
                        }
                    } else {
                        refreshAfterRoute();
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the list is still rebuilt from whatever dayPlan holds.
                refreshAfterRoute();
            }
        });
    }

    /**
     * The link and days are saved before loading, so storage matches dayPlan before any
     * rescheduling. This path always shows the removal notice.
     */
    public void refreshRoutes() {
        // The cached link is removed only when the day has a cache id, and the days are saved only
        // when the plan has a trip id.
        if (dayPlan.hasCacheId())
            AppDatabase.DayDao.DayPlanLinkDao.deleteLink(dayPlan.getCacheIdValue());
        if (planData.hasTripId()){
            AppDatabase.DayDao.saveDays(planData.getTripId(), dayPlan);

        }
        loadRoutes(true);
    }

    @Override
    public int getItemCount() {
        return itemList.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        BaseListItem item = itemList.getItem(position);

        // Position 0 is always the lodging card, whatever its item class. Other positions are
        // tested by class in this order, so an item that matches several classes takes the first
        // match.
        if(position == 0)
            return ItemType.LODGING_INFO_CARD.ordinal();
        else if (item instanceof SectionHeaderItem)
            return ItemType.DAY_ACTIVITY_CARD.ordinal();
        else if (item instanceof NavigableItem)
            return ItemType.TRAVEL_INFO_CARD.ordinal();
        else if (item instanceof ListenerItem)
            return ItemType.END_OF_DAY_TRIP.ordinal();

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseListItem item = itemList.getItem(position);
        // The switch uses the holder's view type rather than the item, so each cast matches the
        // holder that onCreateViewHolder built. Any other type is left unbound.
        switch (ItemType.values()[holder.getItemViewType()]) {
            case LODGING_INFO_CARD:
                // Which lodging holder exists depends on cardWidth at creation time, so both
                // variants are handled and both bind the same IndexedListenerItem.
                if (holder instanceof CompactLocationViewHolder)
                    ((CompactLocationViewHolder) holder).bind((IndexedListenerItem) item);
                else
                    ((TripCardAdapter.LocationViewHolder) holder).bind((IndexedListenerItem) item);
                break;
            case TRAVEL_INFO_CARD:
                ((TripCardAdapter.TransportViewHolder) holder).bind((NavigableItem) item);
                break;
            case END_OF_DAY_TRIP:
                ((TripCardAdapter.RouteTimeCompactViewHolder) holder).bind((ListenerItem) item);
                break;
            default: break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (ItemType.values()[viewType]) {
            case LODGING_INFO_CARD:
                // A positive width selects the compact card sized to cardWidth. Otherwise the
                // full-width lodging card is used.
                if (cardWidth > 0)
                    return new CompactLocationViewHolder(CardItemBinding6.inflate(inflater, parent, false), activity, planData.getTrip(), cardWidth, itemList.itemListener);
                else
                    return new TripCardAdapter.LocationViewHolder(CardItemBinding7.inflate(inflater, parent, false), activity, planData.getTrip(), itemList.itemListener);
            case TRAVEL_INFO_CARD:
                return new TripCardAdapter.TransportViewHolder(ExtendedFabCardBinding.inflate(inflater, parent, false), activity, planData, itemList.activityListener);
            case END_OF_DAY_TRIP:
                return new TripCardAdapter.RouteTimeCompactViewHolder(CardDialogBinding.inflate(inflater, parent, false), planData, itemList.activityListener);
        }
        return null;
    }
}
