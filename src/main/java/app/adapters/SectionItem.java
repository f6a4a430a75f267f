package app.adapters;

import app.itinerary.Itinerary;

/**
 * Row whose only content is a day plan used as its label.
 */
public class SectionItem extends BaseListItem {
    public Itinerary.DayPlan label;

    public SectionItem(Itinerary.DayPlan label, int viewType) {
        super(viewType);
        this.label = label;
    }
}
