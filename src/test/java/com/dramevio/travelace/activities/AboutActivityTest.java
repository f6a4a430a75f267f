package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.travel.PrefsUtils;

import com.dramevio.travelace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** About, as the drawer opens it: the version line, a legal document and the notices page. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionsAPolicyAndTheNoticesPage() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        String versions = ((TextView) activity.findViewById(R.id.txtEr12)).getText().toString();
        assertTrue(versions, versions.startsWith("Version ") && versions.contains(" | Database Version: "));

        activity.findViewById(R.id.txtEr9).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Privacy Policy"));

        activity.findViewById(R.id.txtEr11).performClick();
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("https://docs.example/document/d/notices/", notices.getStringExtra("url"));
    }
}
