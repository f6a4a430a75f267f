package listeners;

import android.app.Activity;

import app.adapters.ItineraryAdapter2;

/**
 * Listener the day-activities spending list is built with; it keeps the screen that shows the list.
 */
public class DayActivityListener implements ItineraryAdapter2.ItineraryListener {
    private final Activity activity;

    public DayActivityListener(Activity activity) {
        this.activity = activity;
    }
}
