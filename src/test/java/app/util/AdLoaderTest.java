package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramevio.travelace.activities.GeneratedItinerariesActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.travel.PrefsUtils;

/**
 * A screen's banner comes through AdLoader.loadBannerAd: the saved itineraries screen, opened
 * from the drawer with a plain Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private View openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneratedItinerariesActivity.class);
        GeneratedItinerariesActivity activity =
                Robolectric.buildActivity(GeneratedItinerariesActivity.class, intent).setup().get();
        // One pass for the first layout (the ad is sized and added then), one for the ad's load.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.getWindow().getDecorView();
    }

    private static AdView findBanner(View view) {
        if (view instanceof AdView) {
            return (AdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unpaidUsersScreenLoadsItsBanner() {
        com.dramevio.travelace.FreshInstall.reset();
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());

        AdView banner = findBanner(openScreen());

        assertNotNull(banner);
        // The slot is shown: the loaded banner did not hide it.
        assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
    }
}
