package app.adapters;

import app.itinerary.Itinerary;

/**
 * List entry carrying a day plan together with its view type.
 */
public class ListenerItem extends BaseListItem {
    public Itinerary.DayPlan listener;

    public ListenerItem(Itinerary.DayPlan listener, int itemType) {
        super(itemType);
        this.listener = listener;
    }
}
