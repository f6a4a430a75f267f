/*
 * Opens the text input dialog on a bare activity, recreates the activity while the dialog is
 * shown, then clicks the first panel button of the restored dialog and expects it to be removed.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import app.ui.binding.TextInputPanelBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The full-screen text input for itinerary changes. */
@RunWith(RobolectricTestRunner.class)
public class TextInputDialogFragment2Test {

    @Test
    public void aTextSubmittedAfterTheScreenIsRecreatedClosesTheInput() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        TextInputDialogFragment2.show(screen.get().getSupportFragmentManager(), "Modify Itinerary", "Your changes", "More museums",
                new TextInputDialogFragment2.TextInputListener() {
                    @Override public void onTextSubmitted(String input) { }
                    @Override public void onTextModified(String input) { }
                });
        // Lets the pending show transaction commit so the fragment exists before the activity is
        // recreated.
        ShadowLooper.idleMainLooper();

        // The screen turns while the input is open; the system brings the input back.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // The fragment is looked up again by tag because recreation leaves a new instance in the
        // new activity's fragment manager.
        TextInputDialogFragment2 input = (TextInputDialogFragment2)
                screen.get().getSupportFragmentManager().findFragmentByTag("TextInputDialog");
        TextInputPanelBinding.bind(input.requireView()).firstButton.performClick();
        ShadowLooper.idleMainLooper();

        // The click is handled on the main looper, so the looper is idled above before this check.
        assertFalse(input.isAdded());
    }
}
