package app.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The list of actions for one trip. The option passed back is the position in the list, in the
 * order TripActions.onTripActionSelected handles them (0 default view ... 9 ask anything).
 * Written from its caller.
 */
public final class TripOptionsDialog {
    private static final String[] OPTIONS = {
            "Default View", "Map View", "Day View", "Timeline View", "To-do List",
            "Flight Info", "Stay", "Travel Guide", "Share Trip", "Ask Anything"
    };

    public interface OptionListener {
        void onOptionSelected(int option);
    }

    private TripOptionsDialog() {
    }

    public static void showTripOptions(Activity activity, long tripPlanId, String tripTitle, OptionListener listener) {
        new MaterialDialog.Builder(activity)
                .title(tripTitle)
                .items((CharSequence[]) OPTIONS)
                .itemsCallback((dialog, view, which, text) -> listener.onOptionSelected(which))
                .show();
    }
}
