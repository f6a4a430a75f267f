/*
 * Builds About from an explicit intent and checks its version line. It then clicks each of the
 * three policy links and confirms that the dialog fragment shown loaded a page from the app's
 * assets that names that policy. Last, it checks that the notices link starts WebViewActivity with
 * the address in its "url" extra.
 */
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

/** About, as the drawer opens it: the version line, the three policy pages and the notices page. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionsThePoliciesAndTheNoticesPage() throws Exception {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // setup() runs create, start and resume and makes the window visible, so every view looked
        // up below is already inflated.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        String versions = ((TextView) activity.findViewById(R.id.txtEr12)).getText().toString();
        assertTrue(versions, versions.startsWith("Version ") && versions.contains(" | Database Version: "));
        assertTrue(versions, !versions.contains("null"));

        // Each policy dialog loads a page the app ships.
        int[] links = {R.id.txtEr9, R.id.txtEr10, R.id.txtEr8};
        // Matched by index with links. Each tag names the fragment that the click shows and is
        // also the heading its page must contain, except T&C, whose page must say Terms and
        // Conditions.
        String[] tags = {"Privacy Policy", "T&C", "Disclaimer"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            ShadowLooper.idleMainLooper();
            androidx.fragment.app.Fragment policy = activity.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(policy);
            String url = shadowOf((android.webkit.WebView) policy.requireView().findViewById(R.id.web_content)).getLastLoadedUrl();
            // The loaded URL without the asset prefix is an asset path; open throws if the app
            // ships no such page, which fails the test.
            try (java.io.InputStream page = activity.getAssets().open(url.replace("file:///android_asset/", ""))) {
                assertTrue(new String(page.readAllBytes()).contains(tags[i].equals("T&C") ? "Terms and Conditions" : tags[i]));
            }
        }

        activity.findViewById(R.id.txtEr11).performClick();
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("https://docs.example/document/d/notices/", notices.getStringExtra("url"));
    }
}
