package app.adapters;

import app.itinerary.Itinerary;

/**
 * Row carrying a day plan, one activity and a count. All fields are public and can be reassigned.
 */
public class SectionHeaderItem extends BaseListItem {
    public Itinerary.DayPlan title;
    public Itinerary.Activity2 action;
    public int count;

    public SectionHeaderItem(Itinerary.DayPlan title, 
            Itinerary.Activity2 action,
            int count, int viewType) {
        super(viewType);
        this.title = title;
        this.action = action;
        this.count = count;
    }
}
