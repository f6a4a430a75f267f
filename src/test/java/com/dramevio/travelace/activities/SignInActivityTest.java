package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sign-in as the drawer's first item opens it, with e-mail and password.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private static SignInActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class);
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    @Test
    public void anEmptyEmailIsRefusedBeforeAnyRequest() {
        SignInActivity activity = open();
        SignInActivity.getBinding(activity).inputOne.setText("secret");
        SignInActivity.getBinding(activity).firstButton.performClick();

        assertEquals("Enter username", SignInActivity.getBinding(activity).inputTwo.getError().toString());
        assertTrue(SignInActivity.getBinding(activity).inputTwo.isEnabled());
    }

    @Test
    public void aMalformedEmailIsRefusedAndTheFormComesBack() {
        SignInActivity activity = open();
        SignInActivity.getBinding(activity).inputTwo.setText("not-an-email");
        SignInActivity.getBinding(activity).inputOne.setText("secret");
        SignInActivity.getBinding(activity).firstButton.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(SignInActivity.getBinding(activity).inputTwo.isEnabled());
        assertTrue(shadowOf(activity).getResultCode() != Activity.RESULT_OK);
        assertNull(shadowOf(activity).getResultIntent());
    }
}
