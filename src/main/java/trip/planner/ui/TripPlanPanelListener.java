/*
 * Relays route-calculation status from the presenter to TripPlanFragment. Messages go to the
 * overlay, and completion hides it. On completion, the save tip and the rating prompt run either
 * after a one-time disclaimer is confirmed or straight away.
 */
package trip.planner.ui;

import app.util.AlertHelper;
import app.util.TipHelper;

import com.dramevio.travelace.ui.ActivityCardBinder;

class TripPlanPanelListener implements ActivityCardBinder.RouteStatusListener {
    final TripPlanFragment fragment;

    TripPlanPanelListener(TripPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String message) {
        // Forwarded as is; showRecalcMessage posts to the main thread itself.
        fragment.showRecalcMessage(message);
    }

    @Override
    public void onComplete() {
        fragment.hideRecalcMessage();

        // The disclaimer runs only when shouldShowTip returns false for its key and the plan has
        // day plans with at least one activity.
        if (!TipHelper.shouldShowTip("YourTripFragment_places_opening_hours_disclaimer") && fragment.trip.getPlan().hasDayPlans() && fragment.trip.getPlan().countActivities() > 0) {
            AlertHelper.showWarningConfirm(
                    fragment.getContext(),
                    "Places Opening Times - Disclaimer",
                    "Whilst every effort has been made to obtain realistic times during which you will visit the selected activities," +
                            " TravelAce assumes <u>no responsibility</u> for places which do not open at certain times of the day and time of year." +
                            " You still remain fully responsible to verify whether the suggested places to visit actually open at the specified chosen times and time of year." +
                            "<br><br>At the moment TravelAce is not capable of verifying the opening times of selected places, but you can check them out by accessing" +
                            " the activity's menu > Place Details, and also by checking their website (where applicable).<br><br>",
                    "I Understand", () -> {
                        // Here the save tip and rating prompt wait until "I Understand" is
                        // pressed.
                        fragment.showSaveTripTip();

                        fragment.promptRating();
                    });

            // Marked right after the dialog is requested, not on confirmation.
            TipHelper.markTipShown("YourTripFragment_places_opening_hours_disclaimer");
        } else {
            // Without the disclaimer, both follow-ups run immediately.
            fragment.showSaveTripTip();

            fragment.promptRating();
        }
    }
}
