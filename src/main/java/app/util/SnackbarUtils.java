package app.util;

import android.app.Activity;
import android.view.View;

import snackbar.FancySnackbar;

/**
 * Utility class for showing far more fancy/appealing Snackbars (toast-like messages) inside the app.
 */
public abstract class SnackbarUtils {

    /**
     * Shows a snackbar message with a duration of 2000.
     *
     * @param activity the activity context
     * @param message the snackbar message
     */
    public static void showShortSnackbar(Activity activity, String message) {
        // Durations are in milliseconds, as the parameter name durationMS says, so this is two
        // seconds.
        showSnackbar(activity, message, 2000);
    }

    /**
     * Shows a snackbar message for a given duration.
     *
     * @param activity the activity context
     * @param message the snackbar message
     * @param durationMS the duration
     */
    public static void showSnackbar(Activity activity, String message, int durationMS) {
        // The snackbar is attached to the activity's content view. The font, text color, size,
        // centering and swipe settings are repeated in each method here, so keep them in step when
        // changing the look.
        new FancySnackbar.Builder(
                GroupUtils.findContentView(activity), message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setDuration(durationMS)
                .setCenterText(true)
                .setTextSize(15f)
                .setDismissOnSwipe(true)
                .build()
                .show();
    }

    /**
     * Shows a snackbar message for a given duration anchored to a specific view.
     *
     * @param activity the activity context
     * @param message the snackbar message
     * @param durationMS the duration
     * @param anchorView the view to anchor the snackbar to
     */
    public static void showSnackbarAnchored(Activity activity, String message, int durationMS, View anchorView) {
        // Same styling as showSnackbar, plus the anchor view passed through to the builder.
        new FancySnackbar.Builder(
                GroupUtils.findContentView(activity), message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setDuration(durationMS)
                .setCenterText(true)
                .setTextSize(15f)
                .setDismissOnSwipe(true)
                .setAnchorView(anchorView)
                .build()
                .show();
    }

    /**
     * Shows a snackbar message with a duration of 2000, anchored to a specific view.
     *
     * @param activity the activity context
     * @param message the snackbar message
     * @param anchorView the view to anchor the snackbar to
     */
    public static void showShortSnackbarAnchored(Activity activity, String message, View anchorView) {
        showSnackbarAnchored(activity, message, 2000, anchorView);
    }

    /**
     * Shows a snackbar message on a specific view.
     *
     * @param view the view to show the snackbar on
     * @param message the snackbar message
     */
    public static void showSnackbarOnView(View view, String message) {
        // No setDuration call here, so the builder's own default duration applies rather than the
        // 2000 used by the short variants.
        new FancySnackbar.Builder(
                view, message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setCenterText(true)
                .setTextSize(15f)
                .setDismissOnSwipe(true)
                .build()
                .show();
    }

    /**
     * Shows a snackbar message on a specific view anchored to another view.
     *
     * @param view the view to show the snackbar on
     * @param message the snackbar message
     * @param anchorView the view to anchor the snackbar to
     */
    public static void showSnackbarOnViewAnchored(View view, String message, View anchorView) {
        // The anchor is set before swipe dismissal here, while showSnackbarAnchored sets it last.
        // The builder calls are otherwise the same.
        new FancySnackbar.Builder(
                view, message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setCenterText(true)
                .setTextSize(15f)
                .setAnchorView(anchorView)
                .setDismissOnSwipe(true)
                .build()
                .show();
    }

    /**
     * Shows a snackbar message with a background resource and stroke on a specific view
     * anchored to another view.
     *
     * @param view the view to show the snackbar on
     * @param message the snackbar message
     * @param anchorView the view to anchor the snackbar to
     */
    public static void showIconSnackbar(View view, String message, View anchorView) {
        // Besides the shared styling, this adds a background resource and a 5f stroke in
        // "#555555". There is no setDuration call, so the builder default applies.
        new FancySnackbar.Builder(
                view, message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setCenterText(true)
                .setBackgroundResource(2131231610)
                .setTextSize(15f)
                .setAnchorView(anchorView)
                .setStroke(5f, "#555555")
                .setDismissOnSwipe(true)
                .build()
                .show();
    }

    /**
     * Shows a snackbar message with an action button that calls the given listener.
     */
    public static void showSnackbarWithAction(Activity activity, String message, String actionName, View.OnClickListener listener) {
        // Unlike the other methods, this uses a larger 20f text and calls setAnimationMode.
        final FancySnackbar fSnackbar = new FancySnackbar.Builder(GroupUtils.findContentView(activity), message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setDuration(1)
                .setCenterText(true)
                .setTextSize(20f)
                .setDismissOnSwipe(true)
                .setAnimationMode(4)
                .build();
        // The listener receives null instead of the clicked view, so listeners passed in must not
        // use their argument.
        fSnackbar.setAction(actionName, v -> listener.onClick(null));
        fSnackbar.show();
    }

    /**
     * Shows a snackbar message with an action button, anchored to a specific view.
     */
    public static void showSnackbarWithActionAnchored(Activity activity, String message, String actionName, View.OnClickListener listener, View anchorView) {
        final FancySnackbar fSnackbar = new FancySnackbar.Builder(GroupUtils.findContentView(activity), message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setDuration(1)
                .setCenterText(true)
                .setTextSize(20f)
                .setDismissOnSwipe(true)
                .setAnimationMode(4)
                .setAnchorView(anchorView)
                .build();
        // As in showSnackbarWithAction, the listener receives null rather than the clicked view.
        fSnackbar.setAction(actionName, v -> listener.onClick(null));
        fSnackbar.show();
    }

    /**
     * Shows a snackbar message with a "Dismiss" action that closes it.
     */
    public static void showDismissibleSnackbar(View view, String message) {
        final FancySnackbar fSnackbar = new FancySnackbar.Builder(view, message)
                .setFont(2131296282)
                .setTextColor("#CCCCCC")
                .setDuration(2)
                .setCenterText(true)
                .setTextSize(15f)
                .setDismissOnSwipe(true)
                .setAnimationMode(4)
                .build();
        // The lambda captures fSnackbar, which is why it is a final local built before setAction.
        // Tapping "Dismiss" closes this same instance.
        fSnackbar.setAction("Dismiss", v -> fSnackbar.dismiss());
        fSnackbar.show();
    }
}
