/*
 * A list row carrying a day plan, one of its activities and a count, along with the view type kept
 * by BaseListItem.
 */
package app.adapters;

import app.itinerary.Itinerary;

public class SectionHeaderItem extends BaseListItem {
    public Itinerary.DayPlan dayPlan;
    public Itinerary.Activity2 activity;
    public int count;

    public SectionHeaderItem(Itinerary.DayPlan dayPlan, 
            Itinerary.Activity2 activity,
            int count, int viewType) {
        super(viewType);
        this.dayPlan = dayPlan;
        this.activity = activity;
        this.count = count;
    }
}
