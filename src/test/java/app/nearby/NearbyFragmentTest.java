package app.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dramevio.travelace.activities.PlacesFixture.await;
import static com.dramevio.travelace.activities.PlacesFixture.find;
import static com.dramevio.travelace.activities.PlacesFixture.idle;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.imagery.PlacesHelper;
import app.travel.PrefsUtils;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.activities.PlacesFixture;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's nearby tab (J4): the device's address, the places around it and the map of one. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlacesFixture.startServer();
    }

    /** A returning user at the point opens the app and taps the nearby tab (the main pager's third page). */
    private static NearbyFragment openAt(double latitude, double longitude) throws Exception {
        PlacesFixture.deviceAt(new LatLng(latitude, longitude));
        return open();
    }

    /** A returning user opens the app and taps the nearby tab. */
    private static NearbyFragment open() throws Exception {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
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
        return shown[0];
    }

    @Test
    public void showsTheAddressAndPlacesAroundTheDevice() throws Exception {
        NearbyFragment fragment = openAt(48.8606, 2.3376);   // by the Louvre

        await(() -> NearbyFragment.getBinding(fragment).titleText.getVisibility() == View.VISIBLE
                && NearbyFragment.getBinding(fragment).titleText.getText().toString().contains("Paris"));
        // In each tab (attractions, eateries, cafes) places within 1.5 km of the device fill the
        // list, and the best rated one the top place's card, 1.5 s after the results.
        NearbyFragment.TabsAdapter tabs = (NearbyFragment.TabsAdapter) NearbyFragment.getBinding(fragment).pager.getAdapter();
        for (int tab = 0; tab < 3; tab++) {
            NearbyFragment.getBinding(fragment).pager.setCurrentItem(tab, false);
            BasePlacesFragment places = (BasePlacesFragment) tabs.getFragment(tab);
            await(() -> places.adapter != null && places.adapter.getItemCount() > 0);
            await(() -> places.binding.labelSecond.getText().length() > 0);
            // No "nothing found" card over the list, and the tab's badge counts the listed places.
            assertEquals(View.GONE, NearbyFragment.getBinding(fragment).cardView.getVisibility());
            assertEquals(places.adapter.getItemCount(), NearbyFragment.getBinding(fragment).tabs.getTabAt(tab).getBadge().getNumber());
        }
        assertTrue(fragment.isAdded());

        // The top place's map button opens the map dialog with its map.
        BasePlacesFragment attractions = (BasePlacesFragment) tabs.getFragment(0);
        attractions.binding.secondaryButton.performClick();
        idle(500);
        DialogFragment dialog = (DialogFragment) attractions.getChildFragmentManager().findFragmentByTag("Location Viewer");
        assertTrue(dialog.getChildFragmentManager().findFragmentById(com.dramevio.travelace.R.id.topFragmentContainer)
                instanceof com.google.android.gms.maps.SupportMapFragment);
    }

    // A user who has not let the app find the device yet opens the tab, then lets it and comes back
    // to the tab: the places around the device are shown.
    @Test
    public void placesShowOnceTheDeviceIsFoundAfterAFirstLookWithout() throws Exception {
        PlacesHelper.setLastLocation(null);
        NearbyFragment fragment = open();
        await(() -> NearbyFragment.getBinding(fragment).cardView.isShown());
        assertEquals(View.GONE, NearbyFragment.getBinding(fragment).pager.getVisibility());

        PlacesFixture.deviceAt(new LatLng(48.8606, 2.3376));   // by the Louvre
        ViewPager2 main = find(fragment.requireActivity().getWindow().getDecorView(), ViewPager2.class).get(0);
        main.setCurrentItem(0, false);
        main.setCurrentItem(2, false);
        BasePlacesFragment attractions = (BasePlacesFragment)
                ((NearbyFragment.TabsAdapter) NearbyFragment.getBinding(fragment).pager.getAdapter()).getFragment(0);
        await(() -> attractions.adapter != null && attractions.adapter.getItemCount() > 0);
        assertTrue(NearbyFragment.getBinding(fragment).pager.isShown());
    }

    @Test
    public void aTabThatFindsNothingSaysSo() throws Exception {
        NearbyFragment fragment = openAt(30.0, -40.0);   // mid-Atlantic
        NearbyFragment.getBinding(fragment).pager.setCurrentItem(1, false);
        TextView status = (TextView) NearbyFragment.getBinding(fragment).cardView.getChildAt(0);
        await(() -> NearbyFragment.getBinding(fragment).cardView.isShown() && status.getText().toString().equals("No nearby Eateries found."));
    }
}
