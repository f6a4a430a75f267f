package app.adapters;

import app.itinerary.Itinerary;

/**
 * List entry with a day plan and a position within it.
 */
public class IndexedListenerItem extends BaseListItem {
    public Itinerary.DayPlan listener;
    public int position;

    public IndexedListenerItem(Itinerary.DayPlan listener, int position, int itemType) {
        super(itemType);
        this.listener = listener;
        this.position = position;
    }
}
