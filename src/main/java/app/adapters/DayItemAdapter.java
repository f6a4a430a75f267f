/*
 * Adds a day-activity card to TripPlanAdapter. onCreateViewHolder builds a detail card for the
 * DAY_ACTIVITY_CARD view type, and onBindViewHolder binds the entry at that position as a
 * SectionHeaderItem. Every other view type goes to the superclass. Each activity holder gets the
 * superclass's itemList and planData. Recycled activity holders stop their timers before the
 * superclass sees them.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.ui.ActivityCardBinder;

import androidx.activity.result.ActivityResultLauncher;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.ui.binding.DetailCardBinding;

public class DayItemAdapter extends TripPlanAdapter {
    public DayItemAdapter(Activity activity, ActivityResultLauncher activityLauncher, ItineraryBuilder tripPlanner, Itinerary.DayPlan tripPlanData, TripCardAdapter tripCardAdapter, ActivityCardBinder.RouteStatusListener statusListener) {
        super(activity, activityLauncher, tripCardAdapter, tripPlanner, tripPlanData, statusListener);
    }

    /**
     * Clears itemList before adding, so the list holds only the given day's activities instead of
     * appending them to the earlier ones.
     */
    public void addItem(Itinerary.DayPlan item) {
        itemList.clear();
        itemList.addActivities(item);
    }

    public void removeById(long id) {
        // Finds the activity by id in the plan and passes it to the list's updateActivity along
        // with this adapter; the list itself decides what changes.
        Itinerary.Activity2 activity = planData.getPlan().findActivity(id);
        itemList.updateActivity(activity, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View types are ordinals of TripCardAdapter.ItemType, so values()[type] maps one back to
        // its constant.
        if (TripCardAdapter.ItemType.values()[holder.getItemViewType()] == TripCardAdapter.ItemType.DAY_ACTIVITY_CARD) {
            ((TripCardAdapter.ActivityViewHolder) holder).bind((SectionHeaderItem) itemList.getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TripCardAdapter.ItemType.values()[viewType] == TripCardAdapter.ItemType.DAY_ACTIVITY_CARD) {
            // The holder's status callback ignores the status it is given and just calls
            // refreshRoutes.
            return new TripCardAdapter.ActivityViewHolder(
                    DetailCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                    activity,
                    planData,
                    itemList,
                    cardWidth,
                    status -> refreshRoutes(),
                    loadingListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Timers are stopped on recycle so they don't keep running while the holder is reused for
        // another entry.
        if (holder instanceof TripCardAdapter.ActivityViewHolder) {
            ((TripCardAdapter.ActivityViewHolder) holder).stopTimers();
        }
        super.onViewRecycled(holder);
    }
}
