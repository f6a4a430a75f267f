package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The permissions walkthrough as the main screen opens it on the first start: on Android 15 the
 * pages are location and notifications (storage is skipped from Android 11 on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RequestPermissionsActivityTest {

    @Test
    public void eachPageAsksOnceAndSkippingThemReturnsThePermissionsResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestPermissionsActivity.class);
        RequestPermissionsActivity activity = Robolectric.buildActivity(RequestPermissionsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // Page 1 (location), never asked before: shown, and its first button asks the system.
        app.ui.binding.ButtonsTextBinding page = app.ui.binding.ButtonsTextBinding.bind(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(page.detailText.getText().toString().contains("Device Location"));
        page.firstButton.performClick();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // "Skip" page 1, then page 2 (notifications).
        activity.findViewById(com.dramevio.travelace.R.id.secondButton_01be).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.detailText.getText().toString().contains("Notifications"));
        activity.findViewById(com.dramevio.travelace.R.id.secondButton_01be).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("permissions", shadowOf(activity).getResultIntent().getStringExtra("requestType"));
    }
}
