package app.nearby;

import static org.junit.Assert.assertTrue;
import static com.dramevio.travelace.activities.PlacesFixture.await;
import static com.dramevio.travelace.activities.PlacesFixture.find;
import static com.dramevio.travelace.activities.PlacesFixture.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.travel.PrefsUtils;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.activities.PlacesFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's nearby tab (J4): the device's address and the places around it. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlacesFixture.startServer();
    }

    @Test
    public void showsTheAddressAndPlacesAroundTheDevice() throws Exception {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8606);   // by the Louvre
        here.setLongitude(2.3376);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        // A returning user opens the app and taps the nearby tab (the main pager's third page).
        PrefsUtils.setOnboardingShown(true);
        PrefsUtils.setLicenseAgreementAccepted(true);
        PrefsUtils.setShowcaseShown(true);
        PrefsUtils.setWhatsNewShown();
        PrefsUtils.setFirstTimeAskingPermissions(false);
        Context app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        find(activity.getWindow().getDecorView(), androidx.viewpager2.widget.ViewPager2.class).get(0).setCurrentItem(2, false);
        NearbyFragment[] shown = new NearbyFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof NearbyFragment && f.getView() != null) shown[0] = (NearbyFragment) f;
            return shown[0] != null;
        });
        NearbyFragment fragment = shown[0];

        await(() -> NearbyFragment.getBinding(fragment).titleText.getVisibility() == View.VISIBLE
                && NearbyFragment.getBinding(fragment).titleText.getText().toString().contains("Paris"));
        // Places within 1.5 km of the device fill the shown tab's list.
        await(() -> {
            for (RecyclerView list : find(fragment.requireView(), RecyclerView.class))
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return true;
            return false;
        });
        // The top place's card is filled 1.5 s after the results.
        idle(2000);
        assertTrue(fragment.isAdded());
    }
}
