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
        com.dramevio.travelace.FreshInstall.reset();
        assertFalse(PrefsUtils.isOnboardingShown());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity2.class);
        OnBoardingActivity2 activity = Robolectric.buildActivity(OnBoardingActivity2.class, intent).setup().get();

        findButton(activity.getWindow().getDecorView(), "Skip").performClick();

        assertTrue(PrefsUtils.isOnboardingShown());
        assertTrue(activity.isFinishing());
    }
}
