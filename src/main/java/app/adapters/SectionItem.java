/*
 * A list row carrying one day plan and its view type.
 */
package app.adapters;

import app.itinerary.Itinerary;

public class SectionItem extends BaseListItem {
    public Itinerary.DayPlan dayPlan;

    public SectionItem(Itinerary.DayPlan dayPlan, int viewType) {
        super(viewType);
        this.dayPlan = dayPlan;
    }
}
