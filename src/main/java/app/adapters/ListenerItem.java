/*
 * List entry that carries a day plan along with its BaseListItem type.
 */
package app.adapters;

import app.itinerary.Itinerary;

public class ListenerItem extends BaseListItem {
    public Itinerary.DayPlan dayPlan;

    public ListenerItem(Itinerary.DayPlan dayPlan, int itemType) {
        super(itemType);
        this.dayPlan = dayPlan;
    }
}
