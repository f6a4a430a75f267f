/*
 * Robolectric tests of OnBoardingActivity2. One test checks that pressing Skip records onboarding
 * as shown in PrefsUtils and finishes the activity. The other pages through the five slides with
 * Next, checking each title and text for contrast against its page background and collecting the
 * distinct strings. Both find buttons by visible label through a depth-first search of the decor
 * view, so changing a label's text breaks them.
 */
package com.dramevio.travelace.activities.onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.travel.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding slides as the main screen opens them on a first start. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivity2Test {

    /**
     * Returns the first Button, in depth-first child order, whose text equals the label exactly;
     * otherwise null, which makes a caller's performClick throw a NullPointerException.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void skippingMarksOnboardingShownAndCloses() {
        // Resetting first makes the assertFalse hold whatever earlier tests stored, so the later
        // assertTrue can only come from Skip.
        com.dramevio.travelace.FreshInstall.reset();
        assertFalse(PrefsUtils.isOnboardingShown());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity2.class);
        OnBoardingActivity2 activity = Robolectric.buildActivity(OnBoardingActivity2.class, intent).setup().get();

        findButton(activity.getWindow().getDecorView(), "Skip").performClick();

        assertTrue(PrefsUtils.isOnboardingShown());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFiveSlidesTitlesAndTextsReadOnTheirBackground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity2.class);
        OnBoardingActivity2 activity = Robolectric.buildActivity(OnBoardingActivity2.class, intent).setup().get();
        java.util.Set<String> read = new java.util.HashSet<>();
        for (int slide = 0; slide < 5; slide++) {
            // All attached page fragments are checked, not only the visible one, because the pager
            // can keep neighbouring pages alive; fragments without a view are skipped.
            for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page.getView() == null) continue;
                ViewGroup view = (ViewGroup) page.getView();
                // The cast requires each page's root background to be a GradientDrawable;
                // getDefaultColor takes the colour its ColorStateList uses with no state applied.
                int background = ((android.graphics.drawable.GradientDrawable) view.getBackground()).getColor().getDefaultColor();
                for (int i = 0; i < view.getChildCount(); i++) {
                    if (view.getChildAt(i) instanceof android.widget.TextView) {
                        android.widget.TextView text = (android.widget.TextView) view.getChildAt(i);
                        // calculateContrast returns a ratio from 1 to 21; every text must reach at
                        // least 4.5 against its page colour.
                        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
                        read.add(text.getText().toString());
                    }
                }
            }
            // Next is pressed four times, after slides 0 to 3, and the main looper is idled so the
            // pager has moved before the next pass reads fragments.
            if (slide < 4) {
                findButton(activity.getWindow().getDecorView(), "Next").performClick();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
        }
        // The set drops strings seen again on kept neighbour pages; exactly ten means all five
        // slides were reached and no two texts repeat.
        org.junit.Assert.assertEquals(10, read.size());   // five titles and five texts
    }
}
