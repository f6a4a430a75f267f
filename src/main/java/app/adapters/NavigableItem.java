/*
 * List entry for a gap between activities in a day plan: the activity before the gap is at index -
 * 1 and the one after it at index. target may hold a route leg.
 */
package app.adapters;

import app.itinerary.Itinerary;

public class NavigableItem extends BaseListItem {
    public Itinerary.DayPlan dayPlan;
    public int index;
    public Itinerary.DayPlan.Route.RouteLeg target;

    public NavigableItem(Itinerary.DayPlan dayPlan, Itinerary.DayPlan.Route.RouteLeg target, int index, int itemType) {
        super(itemType);
        this.dayPlan = dayPlan;
        this.target = target;
        this.index = index;
    }

    public Itinerary.Activity2 getPreviousItem() {
        // At index 0 there is no earlier activity; index 2 returns activity 1.
        if (index == 0) {
            return null;
        }
        return dayPlan.getActivityAt(index - 1);
    }

    public Itinerary.Activity2 getNextItem() {
        // An index equal to the activity count is past the last activity: with 3 activities, index
        // 3 gives null.
        if (index == dayPlan.getActivityCount()) {
            return null;
        }
        return dayPlan.getActivityAt(index);
    }

    public NavigableItem(Itinerary.DayPlan dayPlan, int index, int itemType) {
        super(itemType);
        this.dayPlan = dayPlan;
        this.index = index;
        this.target = null;
    }
}
