package app.adapters;

import app.itinerary.Itinerary;

/**
 * List entry with a day plan and its first route leg's duration in seconds, or -1 without a route.
 */
public class IndexedListenerItem extends BaseListItem {
    public Itinerary.DayPlan dayPlan;
    public int durationSeconds;

    public IndexedListenerItem(Itinerary.DayPlan dayPlan, int durationSeconds, int itemType) {
        super(itemType);
        this.dayPlan = dayPlan;
        this.durationSeconds = durationSeconds;
    }
}
