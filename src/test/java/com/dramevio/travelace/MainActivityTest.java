package com.dramevio.travelace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.travel.PrefsUtils;

import com.dramevio.travelace.activities.AboutActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.SettingsActivity;
import com.dramevio.travelace.activities.onboarding.OnBoardingActivity2;
import com.dramevio.travelace.activities.placesearch.PlaceSearchActivity;
import com.dramevio.travelace.activities.restaurantsearch.RestaurantSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The main screen started as the launcher starts it: first and later starts, back, the drawer and
 * the deep links that handleDeepLinks routes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Marks onboarding, licence and tutorial as done, as on any start after the first. */
    private static void returningUser() {
        FreshInstall.reset();
        PrefsUtils.setOnboardingShown(true);
        PrefsUtils.setLicenseAgreementAccepted(true);
        PrefsUtils.setShowcaseShown(true);
        PrefsUtils.setWhatsNewShown();
        PrefsUtils.setFirstTimeAskingPermissions(false);
    }

    /**
     * The app's screens started so far; the system's permission request (the Explore tab asks
     * for location) names no component and is left out.
     */
    private static java.util.List<String> startedScreens(Activity activity) {
        java.util.List<String> screens = new java.util.ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent() != null) screens.add(i.getComponent().getClassName());
        }
        return screens;
    }

    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void firstStartShowsOnboardingThenTheFourTabs() {
        FreshInstall.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        MainActivity activity = controller.get();
        Intent onboarding = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OnBoardingActivity2.class.getName(), onboarding.getComponent().getClassName());

        // Onboarding finishes with its preference set; the main content follows.
        PrefsUtils.setOnboardingShown(true);
        shadowOf(activity).receiveResult(onboarding, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(4, MainActivity.getBinding(activity).viewPager.getAdapter().getItemCount());
        assertEquals(4, MainActivity.getBinding(activity).bottomNavigation.getMenu().size());
        assertEquals(View.VISIBLE, MainActivity.getBinding(activity).mainContent.getVisibility());
    }

    @Test
    public void startWithoutAcceptedLicenceShowsTheEula() {
        FreshInstall.reset();
        PrefsUtils.setOnboardingShown(true);
        MainActivity activity = start(launchIntent());
        androidx.fragment.app.DialogFragment eula =
                (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EULA");
        assertNotNull(eula);

        // The button stays off until the box is ticked; accepting stores the licence and shows
        // the main content.
        android.widget.Button accept = eula.requireView().findViewById(R.id.button2);
        assertFalse(accept.isEnabled());
        ((android.widget.CheckBox) eula.requireView().findViewById(R.id.acceptLicense)).setChecked(true);
        accept.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(PrefsUtils.isLicenseAgreementAccepted());
        assertEquals(View.VISIBLE, MainActivity.getBinding(activity).mainContent.getVisibility());
    }

    @Test
    public void laterStartGoesStraightToThePortal() {
        returningUser();
        MainActivity activity = start(launchIntent());
        assertFalse(startedScreens(activity).contains(OnBoardingActivity2.class.getName()));
        assertEquals(0, MainActivity.getBinding(activity).viewPager.getCurrentItem());
        assertTrue(activity.getMainPortalFragment().isAdded());
    }

    @Test
    public void backReturnsToTheFirstTabThenNeedsTwoPressesToExit() {
        returningUser();
        MainActivity activity = start(launchIntent());
        MainActivity.getBinding(activity).viewPager.setCurrentItem(2, false);

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, MainActivity.getBinding(activity).viewPager.getCurrentItem());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        returningUser();
        MainActivity activity = start(launchIntent());
        MainActivity.getDrawer(activity).setSelection(4L, true);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MainActivity.getDrawer(activity).setSelection(10L, true);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placeLinkOpensPlaceDetails() {
        returningUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/4egpemqy?d=ChIJ123;GR"));
        MainActivity activity = start(link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ChIJ123", opened.getStringExtra("placeId"));
        assertEquals("GR", opened.getStringExtra("country"));
    }

    @Test
    public void placeSearchLinkCarriesItsSixFields() {
        returningUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/wliidcez?d=51.5;-0.12;1500;3;0,2;1"));
        MainActivity activity = start(link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("type", -1));
        assertEquals(1500, opened.getIntExtra("rad", -1));
        assertEquals(2, opened.getIntArrayExtra("checkedIndicesArr")[1]);
    }

    @Test
    public void restaurantSearchLinkPassesItsTypeAsText() {
        returningUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/6fexd476?d=51.5;-0.12;1500;-1;-1;1"));
        MainActivity activity = start(link);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("-1", opened.getStringExtra("type"));
        assertFalse(opened.hasExtra("checkedIndicesArr"));
    }

    @Test
    public void sharedTripLinkWhileSignedOutOffersSignInAndKeepsTheLink() {
        returningUser();
        Uri uri = Uri.parse("https://share.example/fl2dr8fo");
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, uri));
        // Nothing opens by itself; the link stays on the intent for after sign-in.
        assertTrue(startedScreens(activity).isEmpty());
        assertEquals(uri, activity.getIntent().getData());
    }

    @Test
    public void activeTripNotificationOpensTheSecondTab() {
        returningUser();
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("callToAction", "showActiveTrip");
        MainActivity activity = start(fromNotification);
        assertEquals(1, MainActivity.getBinding(activity).viewPager.getCurrentItem());
        assertFalse(activity.getIntent().hasExtra("callToAction"));
    }

    @Test
    public void sharedTextIsAnsweredOnceAndCleared() {
        returningUser();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a trip");
        MainActivity activity = start(share);
        assertEquals(null, activity.getIntent().getAction());
        assertEquals(null, activity.getIntent().getType());
    }

    @Test
    public void firstRunTutorialIgnoresBackWhileItShows() {
        returningUser();
        PrefsUtils.setShowcaseShown(false);
        MainActivity activity = start(launchIntent());
        assertTrue(MainActivity.isTutorialShowing(activity));
        MainActivity.getBinding(activity).viewPager.setCurrentItem(2, false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, MainActivity.getBinding(activity).viewPager.getCurrentItem());
    }

    /** Adds a trip that starts the given number of days from now, as the trip screens save one. */
    private static void tripInDays(int days) {
        com.dramevio.travelace.activities.TripsFixture.insertTrip("Paris trip",
                org.joda.time.DateTime.now().plusDays(days).plusHours(1).getMillis(),
                org.joda.time.DateTime.now().plusDays(days + 4).getMillis());
    }

    /** Waits for the trip-notices loader, which queries off the main thread. */
    private static com.google.android.material.badge.BadgeDrawable plannerBadgeAfterLoad(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            com.google.android.material.badge.BadgeDrawable badge =
                    MainActivity.getBinding(activity).bottomNavigation.getBadge(R.id.navTabPlanner);
            if (badge != null && badge.isVisible()) return badge;
            Thread.sleep(50);
        }
        return MainActivity.getBinding(activity).bottomNavigation.getBadge(R.id.navTabPlanner);
    }

    @Test
    public void aTripWithinTheNoticeDaysGetsATripNotice() throws Exception {
        returningUser();
        tripInDays(5);
        MainActivity activity = start(launchIntent());
        com.google.android.material.badge.BadgeDrawable badge = plannerBadgeAfterLoad(activity);
        assertNotNull(badge);
        assertEquals(1, badge.getNumber());
    }

    @Test
    public void aTripBeyondTheNoticeDaysGetsNone() throws Exception {
        returningUser();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("show_notification_before_num_days", "3").commit();
        tripInDays(5);
        MainActivity activity = start(launchIntent());
        com.google.android.material.badge.BadgeDrawable badge = plannerBadgeAfterLoad(activity);
        assertTrue(badge == null || !badge.isVisible());
    }
}
