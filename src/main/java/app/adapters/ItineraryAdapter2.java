/*
 * Flattens a list of day plans into one list of rows: a Long date header for each included day,
 * followed by an ActivityItem for each of that day's activities that costs more than zero. Headers
 * are view type 1 and activities type 2, and both onCreateViewHolder and onBindViewHolder switch
 * on that number. hideCostlessActivities decides which days are included, and changing it rebuilds
 * the rows and redraws everything. Attached rows are animated through GroupUtils with a delay that
 * grows within one layout pass.
 */
package app.adapters;

import app.imagery.CurrencyUtils;
import app.itinerary.Itinerary.Activity2;
import app.itinerary.Itinerary.DayPlan;
import app.travel.PrefsUtils;
import app.ui.binding.CardTextBinding;
import app.ui.binding.LinearTextBinding;
import app.util.GroupUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ItineraryAdapter2 extends RecyclerView.Adapter {

	private ItineraryListener listener;
	private final List days;
	private int lastAnimatedPosition;
	private ArrayList items;
	private boolean hideCostlessActivities;
	private int animationDelay;

	public ItineraryAdapter2(List list, ItineraryListener itinerarylistener) {
		lastAnimatedPosition = -1;
		animationDelay = 0;
		days = list;
		listener = itinerarylistener;
		// The stored flag is the negation of the preference, so with the default of false it
		// starts true and every day is listed.
		hideCostlessActivities = !PrefsUtils.getBoolean("hideCostlessDayActivities", false);
		buildItems();
	}

	private void buildItems() {
		items = new ArrayList();
		if (days.isEmpty())
			return;
		Iterator iterator = days.iterator();
		do {
			if (!iterator.hasNext())
				break;
			DayPlan dayplan = (DayPlan) iterator.next();
			// When the flag is true, every day gets a header, even a day with a total cost of 0
			// that then has no rows under it. When the flag is false, such a day is dropped whole.
			if (hideCostlessActivities || dayplan.getTotalCost() > 0.0D) {
				items.add(Long.valueOf(dayplan.getDateMillis()));
				Iterator activityIterator = dayplan.iterator();
				while (activityIterator.hasNext()) {
					Activity2 activity2 = (Activity2) activityIterator.next();
					// Activities that cost 0 or less never get a row, whatever the flag.
					if (activity2.getCost() > 0.0D)
						items.add(new ActivityItem(dayplan.getDayNumber(), activity2.id, activity2.name, activity2.getCost()));
				}
			}
		} while (true);
	}

	public void setHideCostlessActivities(boolean flag) {
		hideCostlessActivities = flag;
		buildItems();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int i) {
		// Everything that is not an ActivityItem is type 1; the only such rows are the Long date
		// headers.
		if (items.get(i) instanceof ActivityItem)
			return 2;
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
		switch (viewholder.getItemViewType()) {
		case 1:
			((DayViewHolder)viewholder).bindDate(((Long) items.get(i)).longValue());
			break;

		case 2:
			ActivityItem activityitem = (ActivityItem) items.get(i);
			((ActivityViewHolder)viewholder).bindActivity(activityitem);
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup,
			int i) {
		// Any view type other than 1 gets an activity card.
		if (i == 1) {
			LinearTextBinding linearbinding = LinearTextBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
			return new DayViewHolder(linearbinding);
		} else {
			CardTextBinding cardbinding = CardTextBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false);
			return new ActivityViewHolder(cardbinding);
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder viewholder)
	{
		super.onViewAttachedToWindow(viewholder);
		// The delay grows by 40 on each attach and is reset once the current layout pass is done.
		lastAnimatedPosition = GroupUtils.startAnimationIfLarger(viewholder.itemView.getContext(), viewholder.itemView, viewholder.getBindingAdapterPosition(), lastAnimatedPosition, animationDelay);
		animationDelay += 40;
		viewholder.itemView.post(() -> animationDelay = 0);
	}

	public static class DayViewHolder extends RecyclerView.ViewHolder {

		private final LinearTextBinding binding;

		public DayViewHolder(LinearTextBinding itemdatebinding) {
			super(itemdatebinding.getRoot());
			binding = itemdatebinding;
		}

		public void bindDate(long dateMillis) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(dateMillis);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			// Pads single-digit days with a leading zero: 7 becomes 07, while 12 stays 12.
			binding.firstText.setText(dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : (new StringBuilder("0")).append(dayOfMonth).toString());
			// Weekday and month are shown as full names in the device's default locale.
			binding.secondText.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
			binding.thirdText.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
			binding.fourthText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		}

	}

	public static class ActivityViewHolder extends RecyclerView.ViewHolder {

		private final CardTextBinding binding;

		public ActivityViewHolder(CardTextBinding itemdetailbinding) {
			super(itemdetailbinding.getRoot());
			binding = itemdetailbinding;
		}

		public void bindActivity(ActivityItem activityitem) {
			// The title line shows the formatted cost and the subtitle line shows the activity
			// name.
			binding.titleText.setText(CurrencyUtils.formatCurrency(activityitem.cost));
			binding.subtitleText.setText(activityitem.title);
		}
	}

	public static class ActivityItem
	{
		/**
		 * Filled with the day number of the plan the activity belongs to.
		 */
		public int index;
		public double cost;
		/**
		 * Filled with the activity's id.
		 */
		public long timestamp;
		public String title;

		public ActivityItem(int index, long timestamp, String title, double cost) {
			this.index = index;
			this.timestamp = timestamp;
			this.title = title;
			this.cost = cost;
		}
	}

	public interface ItineraryListener
	{
	}
}
