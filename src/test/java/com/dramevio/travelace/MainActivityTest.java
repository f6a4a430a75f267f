/*
 * Starts MainActivity under Robolectric the way the launcher, deep links, notifications and share
 * sheets start it, and checks where each start leads. The cases cover onboarding and the licence
 * on a first start, the portal on later starts, back handling, drawer items and badges, the
 * seven-step walk-through, shared-trip and shared-itinerary offers, and subscription expiry. Most
 * tests call returningUser or FreshInstall.reset first, because static state outlives each test.
 * start() builds the activity and idles for five seconds. nextScreen drains started intents,
 * skipping permission requests, and dialogs are found through ShadowDialog or fragment tags.
 */
package com.dramevio.travelace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import org.junit.After;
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

    /**
     * The intent the package manager gives the launcher, with the main action and launcher
     * category, so the activity sees a launcher start rather than a bare component intent.
     */
    private static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Marks onboarding, licence and tutorial as done, as on any start after the first. */
    private static void returningUser() {
        // The reset comes first so the flags below are written into this test's new preferences,
        // not into handles left open by an earlier test.
        FreshInstall.reset();
        PrefsUtils.setOnboardingShown(true);
        PrefsUtils.setLicenseAgreementAccepted(true);
        PrefsUtils.setShowcaseShown(true);
        PrefsUtils.setWhatsNewShown();
        PrefsUtils.setFirstTimeAskingPermissions(false);
        // the drawer tip opens the drawer at random once per process: here it has had its turn
        org.robolectric.util.ReflectionHelpers.setStaticField(MainActivity.class, "drawerTipShown", true);
    }

    /**
     * Started once for the whole class rather than once per test, so every test shares the one
     * local server.
     */
    @org.junit.BeforeClass
    public static void localServices() throws Exception {
        com.dramevio.travelace.activities.PlacesFixture.startServer(); // the header photos' service
    }

    /** The first view under root showing the given text (a dialog's title, a button, a snackbar). */
    private static View findText(View root, String text) {
        // Matches by substring over every TextView that PlacesFixture.find returns under root, so
        // the opening words of a longer text are enough; views whose text is null are skipped.
        for (android.widget.TextView view : com.dramevio.travelace.activities.PlacesFixture.find(root, android.widget.TextView.class)) {
            if (view.getText() != null && view.getText().toString().contains(text)) return view;
        }
        return null;
    }

    /**
     * Signs in through the app's email helper with a fixed password, and the callback stores its
     * boolean. After one main-looper pass the stored value must be TRUE, so a sign-in that failed
     * or is still pending fails the calling test right here.
     */
    private static void signIn(String email) {
        java.util.concurrent.atomic.AtomicReference<Boolean> done = new java.util.concurrent.atomic.AtomicReference<>();
        app.util.FirebaseAuthHelper.EmailSignIn.signInWithEmail(email, "secret", done::set);
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, done.get());
    }

    /**
     * Lets the drawer's slide run to its end: the host draws no frames, so the settling that
     * drawing would drive runs here, frame by frame.
     */
    private static void settleDrawer(MainActivity activity) {
        // The drawer only moves while computeScroll is called. 120 steps of 16 ms each advance
        // about 1.92 seconds of looper time, and each step calls computeScroll once.
        androidx.drawerlayout.widget.DrawerLayout layout = MainActivity.getDrawer(activity).getDrawerLayout();
        for (int i = 0; i < 120; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
    }

    /** The next activity started (the system's permission request, which the Explore tab makes, left out). */
    /** Opens the FAB's New Trip sheet and taps one of its cards. */
    private static void tapNewTripCard(MainActivity activity, int card) {
        // The FAB opens the sheet that is then looked up by its tag. The first idle lets the sheet
        // commit before the lookup, and the second lets the card's click finish its work.
        MainActivity.getBinding(activity).fab.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("New Trip Bottom Sheet");
        assertNotNull(sheet);
        sheet.requireView().findViewById(card).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Takes started intents one at a time and returns the first that is not a permission request.
     * Skipped intents are consumed, so a later call never sees them again; null means the queue is
     * empty.
     */
    private static Intent nextScreen(Activity activity) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) return i;
        }
        return null;
    }

    /**
     * The most recent dialog Robolectric recorded, cast to MaterialDialog. If the latest dialog is
     * of another kind, the cast throws.
     */
    private static com.afollestad.materialdialogs.MaterialDialog latestDialog() {
        return (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /**
     * The app's screens started so far; the system's permission request (the Explore tab asks
     * for location) names no component and is left out.
     */
    private static java.util.List<String> startedScreens(Activity activity) {
        // Drains the whole queue through nextScreen and keeps only class names. Intents that name
        // no component, such as choosers, are dropped as well.
        java.util.List<String> screens = new java.util.ArrayList<>();
        for (Intent i = nextScreen(activity); i != null; i = nextScreen(activity)) {
            if (i.getComponent() != null) screens.add(i.getComponent().getClassName());
        }
        return screens;
    }

    private static MainActivity start(Intent intent) {
        // setup() moves the activity through create, start, resume and visible. The five-second
        // idle then runs posted and delayed startup work before the caller asserts anything.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    @After
    public void realClock() {
        // Returns Joda's clock to system time after every test, so a time fixed by one test does
        // not carry into the next.
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();   // after a test run in the afternoon
    }

    @Test
    public void firstStartShowsOnboardingThenTheFourTabs() {
        FreshInstall.reset();
        // A controller is used instead of start() because the onboarding intent must be read from
        // the for-result queue before any idling.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        MainActivity activity = controller.get();
        Intent onboarding = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OnBoardingActivity2.class.getName(), onboarding.getComponent().getClassName());

        // Onboarding finishes with its preference set; the licence is asked first, and nothing
        // goes on until it is accepted; the main content follows.
        PrefsUtils.setOnboardingShown(true);
        // The preference is set before RESULT_OK is fed back, so when the activity handles the
        // result it already finds onboarding marked as done.
        shadowOf(activity).receiveResult(onboarding, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        androidx.fragment.app.DialogFragment eula =
                (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EULA");
        assertNotNull(eula);
        // Only onboarding has started so far: nothing else may open while the licence is still
        // unanswered.
        assertEquals(java.util.Collections.singletonList(OnBoardingActivity2.class.getName()), startedScreens(activity));
        ((android.widget.CheckBox) eula.requireView().findViewById(R.id.acceptLicense)).setChecked(true);
        // Ticking the box enables button2, and the click accepts the licence; the five-second idle
        // lets the main content appear.
        eula.requireView().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(4, MainActivity.getBinding(activity).viewPager.getAdapter().getItemCount());
        // the four tabs and the empty slot under the +
        assertEquals(5, MainActivity.getBinding(activity).bottomNavigation.getMenu().size());
        assertEquals(View.VISIBLE, MainActivity.getBinding(activity).mainContent.getVisibility());

        // After the intro, the permissions walkthrough, once.
        Intent permissions = new Intent(activity, com.dramevio.travelace.activities.RequestPermissionsActivity.class);
        // startedScreens drains the queue, so this sees only screens started after the licence was
        // accepted. The reply is tagged requestType permissions, and once it is handled the
        // first-time flag must read false.
        assertTrue(startedScreens(activity).contains(permissions.getComponent().getClassName()));
        shadowOf(activity).receiveResult(permissions, Activity.RESULT_OK, new Intent().putExtra("requestType", "permissions"));
        assertFalse(PrefsUtils.isFirstTimeAskingPermissions());
    }

    @Test
    public void startWithoutAcceptedLicenceShowsTheEula() {
        // Onboarding is marked done but the licence is not, so the start skips the intro and stops
        // at the EULA dialog.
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
    public void laterStartGoesStraightToThePortal() throws Exception {
        // Because returningUser marked every first-run step as done, no onboarding starts and the
        // pager rests on page 0, the portal.
        returningUser();
        MainActivity activity = start(launchIntent());
        assertFalse(startedScreens(activity).contains(OnBoardingActivity2.class.getName()));
        assertEquals(0, MainActivity.getBinding(activity).viewPager.getCurrentItem());
        assertTrue(activity.getMainPortalFragment().isAdded());
        // The start's background work arms the daily tasks' alarm.
        android.app.AlarmManager alarms = activity.getSystemService(android.app.AlarmManager.class);
        // The alarm is set by background work, so the check polls until a scheduled alarm appears
        // whose saved PendingIntent carries the daily-tasks action.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> shadowOf(alarms).getScheduledAlarms().stream()
                .anyMatch(a -> "com.dramevio.travelace.IA_DAILY_TASKS".equals(shadowOf(a.operation).getSavedIntent().getAction())));
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheFirstTabThenNeedsTwoPressesToExit() {
        returningUser();
        MainActivity activity = start(launchIntent());
        // The setup for the whole back sequence: page 2 with the drawer fully open. Presses are
        // then handled in order: the drawer closes, the pager goes to page 0, then two presses are
        // needed to finish.
        MainActivity.getBinding(activity).viewPager.setCurrentItem(2, false);
        MainActivity.getDrawer(activity).openDrawer();
        settleDrawer(activity);
        assertTrue(activity.isDrawerOpen());

        // First press: only the drawer closes, and the page stays at 2.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settleDrawer(activity);
        assertFalse(activity.isDrawerOpen());
        assertEquals(2, MainActivity.getBinding(activity).viewPager.getCurrentItem());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, MainActivity.getBinding(activity).viewPager.getCurrentItem());

        // On the first tab one press does not finish the activity; the next press does.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenWhatTheySay() {
        returningUser();
        MainActivity activity = start(launchIntent());
        String pkg = "com.dramevio.travelace.activities.";
        // A LinkedHashMap keeps insertion order, so items are tried in the order listed. Each
        // value is either a component class name or, for intents with no component, the action:
        // the store page, share, the mail choosers and the external view.
        java.util.Map<Long, String> opens = new java.util.LinkedHashMap<>();
        opens.put(1L, pkg + "SignInActivity");                 // signed out: sign in
        opens.put(2L, PlaceSearchActivity.class.getName());
        opens.put(3L, pkg + "SavedPlacesActivity");            // through the portal
        opens.put(4L, SettingsActivity.class.getName());
        opens.put(5L, Intent.ACTION_VIEW);                     // the store page
        opens.put(6L, Intent.ACTION_SEND);                     // share the app
        opens.put(7L, pkg + "WebViewActivity");                // no Facebook app: the page in-app
        opens.put(8L, Intent.ACTION_CHOOSER);                  // bug report mail
        opens.put(10L, AboutActivity.class.getName());
        opens.put(12L, pkg + "TravelAceGuideActivity");
        opens.put(13L, pkg + "LoadPlaceSearchActivity");
        opens.put(14L, pkg + "SearchAccommodationActivity");
        opens.put(15L, Intent.ACTION_CHOOSER);                 // feedback mail
        opens.put(16L, pkg + "TravelDestinationsActivity");
        opens.put(17L, pkg + "CurrencyConverterActivity");
        opens.put(18L, pkg + "SearchCarRentalActivity");
        opens.put(20L, Intent.ACTION_VIEW);                    // Instagram
        opens.put(21L, RestaurantSearchActivity.class.getName());
        opens.put(22L, pkg + "LoadPlaceSearchActivity");
        opens.put(23L, pkg + "GeneratedItinerariesActivity");
        opens.put(24L, pkg + "AIPublicTransportAssistanceActivity");
        opens.put(25L, pkg + "LoadRecommendedDestinationsActivity");
        opens.put(26L, pkg + "AIFlightsResearchActivity");
        opens.put(27L, pkg + "LoadFlightResultsActivity");
        // Each selection fires its listener. After one idle pass, nextScreen takes the next
        // non-permission intent, so a missing or wrong intent is reported with its drawer id. Ids
        // 9 and 19 start no screen and are checked after the loop; 11 lives in the sticky footer.
        for (java.util.Map.Entry<Long, String> item : opens.entrySet()) {
            MainActivity.getDrawer(activity).setSelection(item.getKey(), true);
            ShadowLooper.idleMainLooper();
            Intent opened = nextScreen(activity);
            assertNotNull("drawer item " + item.getKey(), opened);
            assertEquals("drawer item " + item.getKey(), item.getValue(),
                    opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getAction());
            // Items 13 and 22 both open LoadPlaceSearchActivity; item 22 must also carry
            // restaurants set to true.
            if (item.getKey() == 22L) assertTrue(opened.getBooleanExtra("restaurants", false));
        }
        // The sticky item: Go Premium for an unpaid user.
        MainActivity.getDrawer(activity).setStickyFooterSelection(11L, true);
        // The footer item is selected through its own call; for a user with no valid purchase it
        // must start the premium screen.
        assertEquals(pkg + "PremiumSubscriptionActivity", nextScreen(activity).getComponent().getClassName());

        // The update log is a dialog; the notebook asks a signed-out user to sign in first.
        MainActivity.getDrawer(activity).setSelection(9L, true);
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("What's New"));
        MainActivity.getDrawer(activity).setSelection(19L, true);
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(activity.getWindow().getDecorView(), "Please sign in first"));
        // A null here confirms that neither the update log nor the signed-out notebook started an
        // activity.
        assertNull(nextScreen(activity));
    }

    @Test
    public void drawerBadgesCountWhatIsSaved() {
        returningUser();
        // Two destination rows are written straight into the SQLite table before the start, so the
        // badge count can only come from what the database holds.
        android.database.sqlite.SQLiteDatabase db = com.dramevio.travelace.activities.TripsFixture.db();
        db.execSQL("INSERT INTO tbl_travel_destinations_planner (country) VALUES (?)", new Object[]{"Italy"});
        db.execSQL("INSERT INTO tbl_travel_destinations_planner (country) VALUES (?)", new Object[]{"Peru"});
        MainActivity activity = start(launchIntent());

        // Opening the drawer counts again.
        MainActivity.getDrawer(activity).openDrawer();
        settleDrawer(activity);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem destinations =
                (com.mikepenz.materialdrawer.model.PrimaryDrawerItem) MainActivity.getDrawer(activity).getDrawerItem(16L);
        // Read after the drawer has opened: 2 for the two inserted destinations, and 0 for saved
        // places, which this test never inserts.
        assertEquals("2", destinations.getBadge().getText().toString());
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem savedPlaces =
                (com.mikepenz.materialdrawer.model.PrimaryDrawerItem) MainActivity.getDrawer(activity).getDrawerItem(3L);
        assertEquals("0", savedPlaces.getBadge().getText().toString());
    }

    @Test
    public void placeLinkOpensPlaceDetails() {
        returningUser();
        // The d parameter holds semicolon-separated fields. Here they are a place id and a country
        // code, which must reach PlaceDetailsActivity as the placeId and country extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/4egpemqy?d=ChIJ123;GR"));
        MainActivity activity = start(link);
        Intent opened = nextScreen(activity);
        assertEquals(PlaceDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ChIJ123", opened.getStringExtra("placeId"));
        assertEquals("GR", opened.getStringExtra("country"));
    }

    @Test
    public void placeSearchLinkCarriesItsSixFields() {
        returningUser();
        // Six fields follow d. The test checks the third, 1500, as rad; the fourth, 3, as type;
        // and the fifth, the comma list 0,2, as checkedIndicesArr, whose index 1 is 2.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/wliidcez?d=51.5;-0.12;1500;3;0,2;1"));
        MainActivity activity = start(link);
        Intent opened = nextScreen(activity);
        assertEquals(PlaceSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("type", -1));
        assertEquals(1500, opened.getIntExtra("rad", -1));
        assertEquals(2, opened.getIntArrayExtra("checkedIndicesArr")[1]);
    }

    @Test
    public void restaurantSearchLinkPassesItsTypeAsText() {
        returningUser();
        // A different link path leads to the restaurant search. Its type field arrives as the text
        // -1, not an int, and no index array is passed.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/6fexd476?d=51.5;-0.12;1500;-1;-1;1"));
        MainActivity activity = start(link);
        Intent opened = nextScreen(activity);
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
        // A callToAction of showActiveTrip must select pager page 1, and afterwards the activity's
        // intent must no longer carry that extra.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("callToAction", "showActiveTrip");
        MainActivity activity = start(fromNotification);
        assertEquals(1, MainActivity.getBinding(activity).viewPager.getCurrentItem());
        assertFalse(activity.getIntent().hasExtra("callToAction"));
    }

    @Test
    public void sharedTextIsAnsweredOnceAndCleared() {
        returningUser();
        // A plain-text share is handled during start; the intent's action and type are then
        // cleared, so the same share is not handled a second time.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a trip");
        MainActivity activity = start(share);
        assertEquals(null, activity.getIntent().getAction());
        assertEquals(null, activity.getIntent().getType());
    }

    @Test
    public void firstRunTutorialIgnoresBackWhileItShows() {
        returningUser();
        // With the showcase reset to not shown, the walk-through starts. While it shows, back must
        // leave the pager on page 2.
        PrefsUtils.setShowcaseShown(false);
        MainActivity activity = start(launchIntent());
        assertTrue(MainActivity.isTutorialShowing(activity));
        MainActivity.getBinding(activity).viewPager.setCurrentItem(2, false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, MainActivity.getBinding(activity).viewPager.getCurrentItem());
    }

    /** Adds a trip that starts the given number of days from now, as the trip screens save one. */
    private static void tripInDays(int days) {
        // The trip starts at now + days + 1 hour and ends at now + days + 4 days, so its start
        // lies a little more than the given number of days away.
        com.dramevio.travelace.activities.TripsFixture.insertTrip("Paris trip",
                org.joda.time.DateTime.now().plusDays(days).plusHours(1).getMillis(),
                org.joda.time.DateTime.now().plusDays(days + 4).getMillis());
    }

    /** Waits for the trip-notices loader, which queries off the main thread. */
    private static com.google.android.material.badge.BadgeDrawable plannerBadgeAfterLoad(MainActivity activity) throws InterruptedException {
        // its page (the pager's fourth, "f3") records that the count came
        com.dramevio.travelace.activities.PlacesFixture.await(() -> activity.getSupportFragmentManager().findFragmentByTag("f3") != null
                && (boolean) org.robolectric.util.ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag("f3"), "panelShown"));
        // The wait above ends only when the fourth page exists and its panelShown field, read by
        // reflection, is true. The badge is read only then, and getBadge returns null when no
        // badge was ever created for the tab.
        return MainActivity.getBinding(activity).bottomNavigation.getBadge(R.id.navTabPlanner);
    }

    @Test
    public void aTripWithinTheNoticeDaysGetsATripNotice() throws Exception {
        returningUser();
        // Without a notice-days setting, a trip five days away is counted, and the planner badge
        // must show 1.
        tripInDays(5);
        MainActivity activity = start(launchIntent());
        com.google.android.material.badge.BadgeDrawable badge = plannerBadgeAfterLoad(activity);
        assertNotNull(badge);
        assertEquals(1, badge.getNumber());
    }

    @Test
    public void aTripBeyondTheNoticeDaysGetsNone() throws Exception {
        returningUser();
        // The notice window is stored as a string preference and committed before the start. With
        // 3 days, a trip five days away falls outside it, so the badge is either absent or hidden.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("show_notification_before_num_days", "3").commit();
        tripInDays(5);
        MainActivity activity = start(launchIntent());
        com.google.android.material.badge.BadgeDrawable badge = plannerBadgeAfterLoad(activity);
        assertTrue(badge == null || !badge.isVisible());
    }

    @Test
    public void theFourTabsAndTheFab() throws Exception {
        returningUser();
        long day = com.dramevio.travelace.activities.TripsFixture.DAY;
        long today = com.dramevio.travelace.activities.TripsFixture.startOfToday();
        // The trip runs from yesterday to three days ahead, and its four day rows start at today +
        // (i - 1) days for i = 0 to 3. A trip under way right now is what badges the active-trip
        // tab.
        long trip = com.dramevio.travelace.activities.TripsFixture.insertTrip("Rome days", today - day, today + 3 * day);
        for (int i = 0; i < 4; i++) {
            com.dramevio.travelace.activities.TripsFixture.insertDay(trip, i + 1, today + (i - 1) * day, "Stop " + i);
        }
        MainActivity activity = start(launchIntent());
        com.google.android.material.bottomnavigation.BottomNavigationView tabs = MainActivity.getBinding(activity).bottomNavigation;
        androidx.viewpager2.widget.ViewPager2 pager = MainActivity.getBinding(activity).viewPager;
        app.tabs.adapters.QuadPageAdapter pages = (app.tabs.adapters.QuadPageAdapter) pager.getAdapter();
        // A trip under way marks the active-trip tab.
        assertTrue(tabs.getBadge(R.id.navTabItinerary).isVisible());

        // Selecting a bottom tab moves the pager: itinerary to page 1, explore to 2, planner to 3.
        // Each one-second idle lets the page switch and its fragment attach.
        tabs.setSelectedItemId(R.id.navTabItinerary);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pages.getFragment(1) instanceof app.itinerary2.ItineraryFragment);
        View activeTrip = activity.getItineraryFragment().requireView();
        // The active-trip page fills in asynchronously, so the trip's title is polled for rather
        // than asserted at once.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> findText(activeTrip, "Rome days") != null);

        tabs.setSelectedItemId(R.id.navTabExplore);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pages.getFragment(2) instanceof app.nearby.NearbyFragment);

        tabs.setSelectedItemId(R.id.navTabPlanner);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pages.getFragment(3) instanceof app.itinerary2.LocationPermissionFragment);

        // The FAB goes back to the portal first.
        MainActivity.getBinding(activity).fab.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // From page 3, the FAB's first effect is to return to page 0 and select the portal tab
        // again.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navTabPortal, tabs.getSelectedItemId());
    }

    @Test
    public void theActiveTripTabNamesTheActivityUnderWay() throws Exception {
        returningUser();
        long day = com.dramevio.travelace.activities.TripsFixture.DAY;
        // the trip's days start 10.5 hours before now in its own time, so Stop 1 (10:00 to 11:00) is under way
        com.dramevio.travelace.activities.TripsFixture.afternoon();
        // 37,800,000 ms is 10.5 hours. The day start is taken as now in Paris time minus that, so
        // day row i = 1, which starts at today and is named Stop 1, is the one under way.
        long today = app.util.TimeFormatter.nowMillis("Europe/Paris") - 37_800_000L;
        long trip = com.dramevio.travelace.activities.TripsFixture.insertTrip("Rome days", today - day, today + 3 * day);
        for (int i = 0; i < 4; i++) {
            com.dramevio.travelace.activities.TripsFixture.insertDay(trip, i + 1, today + (i - 1) * day, "Stop " + i);
        }
        MainActivity activity = start(launchIntent());
        MainActivity.getBinding(activity).bottomNavigation.setSelectedItemId(R.id.navTabItinerary);
        View activeTrip = activity.getItineraryFragment().requireView();
        // Polls until the current-activity view exists and reads Stop 1; the view may be missing
        // until the page has loaded the trip.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> activeTrip.findViewById(R.id.currentActivityName) != null
                && ((android.widget.TextView) activeTrip.findViewById(R.id.currentActivityName)).getText().toString().equals("Stop 1"));
    }

    @Test
    public void theActiveTripTabShowsTheTripsNewTitleWhenOpenedAgain() throws Exception {
        returningUser();
        long day = com.dramevio.travelace.activities.TripsFixture.DAY;
        com.dramevio.travelace.activities.TripsFixture.afternoon();
        long today = app.util.TimeFormatter.nowMillis("Europe/Paris") - 37_800_000L;
        long trip = com.dramevio.travelace.activities.TripsFixture.insertTrip("Rome days", today - day, today + 3 * day);
        com.dramevio.travelace.activities.TripsFixture.insertDay(trip, 1, today, "Stop 0");
        MainActivity activity = start(launchIntent());
        com.google.android.material.bottomnavigation.BottomNavigationView tabs = MainActivity.getBinding(activity).bottomNavigation;
        tabs.setSelectedItemId(R.id.navTabItinerary);
        View activeTrip = activity.getItineraryFragment().requireView();
        com.dramevio.travelace.activities.PlacesFixture.await(() -> findText(activeTrip, "Rome days") != null);

        // renamed elsewhere (My Trips), then the tab is opened again
        app.database.AppDatabase.TripService.setTitle(trip, "Rome in spring");
        // The rename above goes through the database, not through the page. Only a reload when the
        // tab is selected again can show it, and the final poll waits for the new title.
        tabs.setSelectedItemId(R.id.navTabExplore);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tabs.setSelectedItemId(R.id.navTabItinerary);
        com.dramevio.travelace.activities.PlacesFixture.await(() -> findText(activeTrip, "Rome in spring") != null);
    }

    /**
     * The qualifier runs this test on a narrow screen 320 dp wide and 640 dp tall for the layout
     * checks below.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    public void theActiveTripTabKeepsItsTitleAndButtonsClearOfTheBars() throws Exception {
        returningUser();
        long today = com.dramevio.travelace.activities.TripsFixture.startOfToday();
        long trip = com.dramevio.travelace.activities.TripsFixture.insertTrip("Rome days", today, today + com.dramevio.travelace.activities.TripsFixture.DAY);
        com.dramevio.travelace.activities.TripsFixture.insertDay(trip, 1, today, "Stop 0");
        MainActivity activity = start(launchIntent());
        MainActivity.getBinding(activity).bottomNavigation.setSelectedItemId(R.id.navTabItinerary);
        View activeTrip = activity.getItineraryFragment().requireView();
        com.dramevio.travelace.activities.PlacesFixture.await(() -> findText(activeTrip, "Rome days") != null);
        android.graphics.Rect title = new android.graphics.Rect(), toolbar = new android.graphics.Rect(),
                myTrips = new android.graphics.Rect(), photo = new android.graphics.Rect(), fab = new android.graphics.Rect();
        activeTrip.findViewById(R.id.tripTitle).getGlobalVisibleRect(title);
        MainActivity.getBinding(activity).toolbar.getGlobalVisibleRect(toolbar);
        activeTrip.findViewById(R.id.myTripsButton).getGlobalVisibleRect(myTrips);
        activeTrip.findViewById(R.id.pickImageButton).getGlobalVisibleRect(photo);
        MainActivity.getBinding(activity).fab.getGlobalVisibleRect(fab);
        // The rectangles are in window coordinates. The title must start at or below the toolbar's
        // bottom edge, and the My Trips button must overlap neither the photo button nor the FAB.
        assertTrue(title.top >= toolbar.bottom);
        assertFalse(android.graphics.Rect.intersects(myTrips, photo) || android.graphics.Rect.intersects(myTrips, fab));
        // the tabs beside the + (the active-trip one with its badge) sit clear of it
        for (int tab : new int[]{R.id.navTabItinerary, R.id.navTabExplore}) {
            android.graphics.Rect item = new android.graphics.Rect();
            MainActivity.getBinding(activity).bottomNavigation.findViewById(tab).getGlobalVisibleRect(item);
            assertFalse(android.graphics.Rect.intersects(item, fab));
        }
        // the main screen's header lies behind the pager: the tab's own opaque background keeps it from showing under the text
        assertTrue(activeTrip.getBackground() != null && activeTrip.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpdate() {
        returningUser();
        // The what's-new key includes the current versionCode, so clearing this version's key
        // makes the start behave as it does after an update.
        PrefsUtils.saveBoolean("whatsNewShown" + app.util.AppUtils.versionCode, false);
        MainActivity activity = start(launchIntent());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("What's New"));
    }

    @Test
    public void settingsResetStartsTheWalkThroughAgain() {
        returningUser();
        MainActivity activity = start(launchIntent());
        assertFalse(MainActivity.isTutorialShowing(activity));
        // Drawer item 4 opens settings. Its reply is faked with requestType settings and
        // resetTutorial set to true, which must restart the walk-through at once.
        MainActivity.getDrawer(activity).setSelection(4L, true);
        Intent settings = nextScreen(activity);

        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK,
                new Intent().putExtra("requestType", "settings").putExtra("resetTutorial", true));
        assertTrue(MainActivity.isTutorialShowing(activity));
        // The idle lets the first step's TapTargetView be added to the window before it is
        // searched for.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The first of the seven steps is on screen.
        assertFalse(com.dramevio.travelace.activities.PlacesFixture.find(activity.getWindow().getDecorView(),
                com.getkeepsafe.taptargetview.TapTargetView.class).isEmpty());
    }

    @Test
    public void pendingSharedTripsAreOfferedAfterSignIn() throws Exception {
        returningUser();
        // A travel mate shares two trips with friend@example.org (their own copies are gone from this device).
        signIn("mate@example.org");
        for (String title : new String[]{"Lisbon days", "Porto days"}) shareTrip(title, "friend@example.org");
        // Emptying the local trip table and signing the sharer out leaves only the remote shares,
        // so anything that appears later must come from a download.
        com.dramevio.travelace.activities.TripsFixture.db().delete("tbl_trip_plans", null, null);
        com.dramevio.travelace.business.firestore.FirestoreManager.signOut(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        // While signed out, drawer item 1 starts the sign-in screen. signIn performs the sign-in,
        // and the faked result tagged requestType signIn is what the offer of pending trips
        // follows.
        MainActivity activity = start(launchIntent());
        MainActivity.getDrawer(activity).setSelection(1L, true);
        Intent signInScreen = nextScreen(activity);
        signIn("friend@example.org");
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra("requestType", "signIn"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        com.afollestad.materialdialogs.MaterialDialog offer = latestDialog();
        assertEquals("Trip Sharing is Caring!", offer.getTitleView().getText().toString());
        // Accepting downloads the pending trips; exactly two local rows afterwards shows each trip
        // was added once.
        offer.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // each downloaded once
        assertEquals(2, app.database.AppDatabase.TripPlanDao.count());

        com.afollestad.materialdialogs.MaterialDialog done = latestDialog();
        assertEquals("Success!", done.getTitleView().getText().toString());
        // The success dialog's positive button must open My Trips.
        done.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals("com.dramevio.travelace.activities.MyTripsActivity",
                nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void sharedTripsDownloadedWithoutConflictEndInOneSuccessDialog() {
        returningUser();
        MainActivity activity = start(launchIntent());
        java.util.Map<String, com.dramevio.travelace.business.firestore.Trip> trips = new java.util.LinkedHashMap<>();
        for (String key : new String[]{"Lisbon days", "Porto days"}) {
            trips.put(key, new com.dramevio.travelace.business.firestore.Trip() {
                @Override public long existsInLocalDatabase() { return -1; }
                @Override public long addToLocalDatabase() { return 1; }
            });
        }
        // The callback gets two trips whose overrides report them absent locally (-1) and added as
        // row 1, so no conflict arises. Exactly one Success dialog must appear for the batch.
        new SharedTripsDownloadCallback(new PendingSharedTripsListener(activity, false)).onSuccess(trips);
        int successes = 0;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.afollestad.materialdialogs.MaterialDialog && "Success!".equals(
                    ((com.afollestad.materialdialogs.MaterialDialog) d).getTitleView().getText().toString())) successes++;
        }
        assertEquals(1, successes);
    }

    @Test
    public void sharedTripLinkWhileSignedInOffersEachPendingTripOnce() throws Exception {
        returningUser();
        signIn("mate@example.org");
        // This time only one trip is shared with the linked address, and the local copy is removed
        // before that user signs in.
        shareTrip("Lisbon days", "linked@example.org");
        com.dramevio.travelace.activities.TripsFixture.db().delete("tbl_trip_plans", null, null);
        signIn("linked@example.org");

        // The link is opened while signed in. Among every shown dialog exactly one share offer may
        // appear, and accepting it must add exactly one local trip.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/fl2dr8fo")));
        java.util.List<com.afollestad.materialdialogs.MaterialDialog> offers = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            com.afollestad.materialdialogs.MaterialDialog m = (com.afollestad.materialdialogs.MaterialDialog) d;
            if ("Trip Sharing is Caring!".equals(m.getTitleView().getText().toString())) offers.add(m);
        }
        assertEquals(1, offers.size());
        offers.get(0).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, app.database.AppDatabase.TripPlanDao.count());
    }

    /** Shares a trip of three days in a month's time, as the signed-in user shares one, with the given address. */
    private static void shareTrip(String title, String with) throws Exception {
        // The trip, its stay and its first day are all placed 30 to 33 days after the current
        // time. The callback sets the flag on success and turns a failure into an AssertionError.
        long tripId = com.dramevio.travelace.activities.TripsFixture.insertTrip(title,
                System.currentTimeMillis() + 30 * com.dramevio.travelace.activities.TripsFixture.DAY,
                System.currentTimeMillis() + 33 * com.dramevio.travelace.activities.TripsFixture.DAY);
        com.dramevio.travelace.activities.TripsFixture.insertStay(tripId, "Casa Alfama",
                System.currentTimeMillis() + 30 * com.dramevio.travelace.activities.TripsFixture.DAY,
                System.currentTimeMillis() + 33 * com.dramevio.travelace.activities.TripsFixture.DAY);
        com.dramevio.travelace.activities.TripsFixture.insertDay(tripId, 1,
                System.currentTimeMillis() + 30 * com.dramevio.travelace.activities.TripsFixture.DAY, "Belem Tower");
        java.util.concurrent.atomic.AtomicBoolean shared = new java.util.concurrent.atomic.AtomicBoolean();
        com.dramevio.travelace.business.firestore.TripsSharingManager.shareTrip(tripId,
                com.dramevio.travelace.business.firestore.Trip.TripLoadOptions.DEFAULT, new String[]{with},
                new com.dramevio.travelace.business.firestore.TripsSharingManager.ShareTripCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        shared.set(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        throw new AssertionError(message);
                    }
                });
        // Sharing finishes asynchronously, so the helper waits until the success flag is set.
        com.dramevio.travelace.activities.PlacesFixture.await(shared::get);
    }

    @Test
    public void sharedTripLinkWhileSignedInSaysWhenNothingIsPending() {
        returningUser();
        // A signed-in user with nothing shared who opens the link gets the Shared Trips dialog,
        // and the link's data is removed from the intent.
        signIn("nobody.shared@example.org");
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/fl2dr8fo")));
        assertEquals("Shared Trips", latestDialog().getTitleView().getText().toString());
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void sharedItineraryLinkDownloadsItAfterSignIn() {
        returningUser();
        // The owner's shared itinerary, as saveToFirestore keeps it.
        java.util.Map<String, Object> doc = new java.util.HashMap<>();
        // The document is written to the Firestore instance under the owner's collection path. The
        // link's d parameter names that same owner and itinerary 9, matching both the path and the
        // id field.
        doc.put("id", 9L);
        doc.put("country", "Japan");
        doc.put("city", "Kyoto");
        doc.put("stays", "Gion");
        doc.put("date", "2026-12-01");
        doc.put("numberOfDays", 3L);
        doc.put("travelStyle", 1L);
        doc.put("travelCompanionship", 2L);
        doc.put("title", "Three days in Kyoto");
        doc.put("itineraryRawText", "Day 1: temples");
        doc.put("methodOfTransport", 1L);
        doc.put("otherTipsAndRecommendations", java.util.Arrays.asList("Carry cash"));
        doc.put("otherConsiderations", "");
        doc.put("isPublic", true);
        com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .document("ai-generated-itineraries/user-owner42/itineraries/itinerary-9").set(doc);
        ShadowLooper.idleMainLooper();

        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/z7yqj0ui?d=owner42;9")));
        // Signed out: sign-in is offered and the download waits for it.
        com.afollestad.materialdialogs.MaterialDialog offer = latestDialog();
        assertEquals("Shared AI Generated Itinerary", offer.getTitleView().getText().toString());
        offer.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        Intent signInScreen = nextScreen(activity);
        assertEquals("com.dramevio.travelace.activities.SignInActivity", signInScreen.getComponent().getClassName());
        signIn("reader@example.org");
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, new Intent().putExtra("requestType", "signIn"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // After sign-in the itinerary is saved locally exactly once. The TA Dialog's Sure! button
        // then opens the generator on the saved row, whose id must be positive.
        assertEquals(1, app.database.AppDatabase.TripDao.count());
        androidx.fragment.app.DialogFragment downloaded =
                (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TA Dialog");
        findText(downloaded.requireView(), "Sure!").performClick();
        Intent opened = nextScreen(activity);
        assertEquals("com.dramevio.travelace.activities.AIItineraryGeneratorActivity", opened.getComponent().getClassName());
        assertTrue(opened.getLongExtra("savedItineraryId", -1) > 0);
    }

    @Test
    public void notificationActionsOpenTheirTargets() {
        returningUser();
        // A callToAction of viewPlaceDetails forwards the placeId extra to PlaceDetailsActivity.
        Intent nextActivity = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("callToAction", "viewPlaceDetails").putExtra("placeId", "ChIJplace");
        MainActivity activity = start(nextActivity);
        Intent opened = nextScreen(activity);
        assertEquals(PlaceDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ChIJplace", opened.getStringExtra("placeId"));

        Intent planATrip = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("callToAction", "remindUserToCreateTripPlan");
        // A second activity started with remindUserToCreateTripPlan must show a prompt naming the
        // New Trip button; it is found by its text anywhere in the window.
        MainActivity nudged = Robolectric.buildActivity(MainActivity.class, planATrip).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(findText(nudged.getWindow().getDecorView(), "Tap on 'New Trip'"));
    }

    @Test
    public void theHeaderPictureSwitchesEveryMinute() throws Exception {
        returningUser();
        MainActivity activity = start(launchIntent());
        // On the portal's attach a photo loads at once; it also becomes the drawer header's.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> MainActivity.getHeaderPhotoReloads() >= 1);
        assertNotNull(MainActivity.getHeaderImageUri());
        int loads = MainActivity.getHeaderPhotoReloads();

        // A minute later the switcher loads the next one.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // Idling 61 seconds lets the one-minute switch come due, and the counter must then pass
        // the value read before the wait.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> MainActivity.getHeaderPhotoReloads() > loads);
    }

    @Test
    public void aSubscriptionTheStoreNoLongerHoldsExpiresAtStart() {
        returningUser();
        // Bought on this device earlier; the store (the billing stand-in) now holds no purchase.
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        assertTrue(PrefsUtils.Subscription.isPurchaseValid());

        // The purchase recorded above makes the subscription valid locally. The start checks with
        // billing, which holds no purchase, so it must mark the subscription invalid and show the
        // expiry dialog, whose button opens the premium screen.
        MainActivity activity = start(launchIntent());
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());
        com.afollestad.materialdialogs.MaterialDialog expired = latestDialog();
        assertEquals("Subscription Expired", expired.getTitleView().getText().toString());
        expired.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals("com.dramevio.travelace.activities.PremiumSubscriptionActivity",
                nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void theDrawerShowsWhoIsSignedInAndSignsOutOnConfirmation() {
        returningUser();
        // The user signs in before the start, so drawer item 1 must read Sign Out and the account
        // header must show the signed-in email.
        signIn("rosa.traveller@example.org");
        MainActivity activity = start(launchIntent());
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem signInItem =
                (com.mikepenz.materialdrawer.model.PrimaryDrawerItem) MainActivity.getDrawer(activity).getDrawerItem(1L);
        assertEquals("Sign Out", signInItem.getName().getText().toString());
        assertEquals("rosa.traveller@example.org",
                MainActivity.getAccountHeader(activity).getActiveProfile().getEmail().getText().toString());
        // the header's switcher arrow is a glyph of materialdrawer's font asset
        assertNotNull(new com.mikepenz.materialdrawer.icons.MaterialDrawerFont().getTypeface(activity));
        assertNotNull(findText(activity.getMainPortalFragment().requireView(), "Hi "));

        MainActivity.getDrawer(activity).setSelection(1L, true);
        com.afollestad.materialdialogs.MaterialDialog confirm = latestDialog();
        assertEquals("Sign Out", confirm.getTitleView().getText().toString());
        // Confirming signs the user out. The same item object must change its name to Sign In, and
        // the portal must switch to its generic greeting.
        confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Sign In", signInItem.getName().getText().toString());
        assertNotNull(findText(activity.getMainPortalFragment().requireView(), "Hi Traveler!"));
    }

    @Test
    public void tappingThroughAllSevenStepsEndsTheWalkThroughForGood() {
        returningUser();
        PrefsUtils.setShowcaseShown(false);
        MainActivity activity = start(launchIntent());
        // Each step must show exactly one TapTargetView, so steps replace one another rather than
        // stacking. A down and up at the centre of its targetBounds, read by reflection, acts as a
        // tap on the target, and the idle lets the next step appear.
        for (int step = 1; step <= 7; step++) {
            java.util.List<com.getkeepsafe.taptargetview.TapTargetView> shown = com.dramevio.travelace.activities.PlacesFixture.find(
                    activity.getWindow().getDecorView(), com.getkeepsafe.taptargetview.TapTargetView.class);
            assertEquals("step " + step, 1, shown.size());
            // A tap on the centre of the step's circle.
            android.graphics.Rect target = org.robolectric.util.ReflectionHelpers.getField(shown.get(0), "targetBounds");
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                shown.get(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, target.centerX(), target.centerY(), 0));
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        assertFalse(MainActivity.isTutorialShowing(activity));
        assertTrue(PrefsUtils.isShowcaseShown());
    }

    @Test
    public void backOnTheWalkThroughAsksBeforeEndingIt() {
        returningUser();
        PrefsUtils.setShowcaseShown(false);
        MainActivity activity = start(launchIntent());
        java.util.List<com.getkeepsafe.taptargetview.TapTargetView> steps = com.dramevio.travelace.activities.PlacesFixture.find(
                activity.getWindow().getDecorView(), com.getkeepsafe.taptargetview.TapTargetView.class);
        assertEquals(1, steps.size());

        // Back, as the window delivers it to the step on screen.
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.afollestad.materialdialogs.MaterialDialog confirm = latestDialog();
        assertEquals("Cancel Walk-through?", confirm.getTitleView().getText().toString());

        // Confirming ends the walk-through and sets the showcase preference. The portal's first
        // New Trip button must then open the sheet.
        confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertFalse(MainActivity.isTutorialShowing(activity));
        assertTrue(PrefsUtils.isShowcaseShown());
        // The portal's New Trip works once the walk-through is over.
        activity.getMainPortalFragment().getNewTripButtons().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("New Trip Bottom Sheet"));
    }

    @Test
    public void theFabOffersANewTripAndTheChosenKindOpensIt() throws Exception {
        returningUser();
        // A controller is kept so the activity can be recreated later, and so the poll can fetch
        // the current activity through controller.get().
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The trip-wizard card (option 0, as every other listener of the sheet reads it).
        tapNewTripCard(activity, R.id.fourthCard);
        Intent opened = nextScreen(activity);
        assertEquals("com.dramevio.travelace.activities.NewTripActivity", opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isStepByStepWizardTrip", false));

        // The "Generate Itinerary with AI" card (option 3) with no destination opens the
        // destination search; the kind picked on its sheet (its answer: no flag is the AI card)
        // opens on the destination chosen there.
        tapNewTripCard(activity, R.id.thirdCard);
        Intent search = nextScreen(activity);
        assertEquals("com.dramevio.travelace.activities.TravelDestinationsActivity", search.getComponent().getClassName());
        // The search replies with a destination name and a LatLng. The generator starts later, so
        // the poll asks for the next screen on each try.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("destination", "Paris")
                .putExtra("location", new com.google.android.gms.maps.model.LatLng(48.8566, 2.3522)));
        Intent[] generator = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the poll, because
        // nextScreen consumes it.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> (generator[0] = nextScreen(controller.get())) != null);
        opened = generator[0];
        assertEquals("com.dramevio.travelace.activities.AIItineraryGeneratorActivity", opened.getComponent().getClassName());
        assertEquals("Paris", ((app.adapters.TravelDestinationAdapter.Destination) opened.getParcelableExtra("travelDestination")).cityName);
        // A city the search found no location for opens the generator on its name, not the search again.
        tapNewTripCard(activity, R.id.thirdCard);
        // This reply has no location extra; the generator must still open on the city name instead
        // of starting the search again.
        shadowOf(activity).receiveResult(nextScreen(activity), Activity.RESULT_OK, new Intent().putExtra("destination", "Cusco"));
        opened = nextScreen(activity);
        assertEquals("com.dramevio.travelace.activities.AIItineraryGeneratorActivity", opened.getComponent().getClassName());
        assertEquals("Cusco", ((app.adapters.TravelDestinationAdapter.Destination) opened.getParcelableExtra("travelDestination")).cityName);
        // Building the generator on that intent checks that its title is the city name.
        assertEquals("Cusco", Robolectric.buildActivity(com.dramevio.travelace.activities.AIItineraryGeneratorActivity.class, opened).setup().get().getTitle().toString());

        // After a rotation (as on a reopen in the same process) the FAB still offers a new trip,
        // and its cards open through the portal the pager restored.
        activity = controller.recreate().get();
        // controller.recreate() destroyed and rebuilt the activity as a configuration change does.
        // After the idle, the FAB's card must still reach the new-trip screen through the portal
        // the pager restored.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        tapNewTripCard(activity, R.id.fourthCard);
        assertEquals("com.dramevio.travelace.activities.NewTripActivity", nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void onEveryFifthLaunchTheDrawerOpensUntilItHasBeenUsed() {
        returningUser();
        // The drawer-tip flag is cleared so this process may show the tip. A stored launchCount of
        // 5 makes this a fifth launch; once the drawer has opened, usedDrawer must be true.
        org.robolectric.util.ReflectionHelpers.setStaticField(MainActivity.class, "drawerTipShown", false);
        PrefsUtils.saveInt("launchCount", 5);
        MainActivity activity = start(launchIntent());
        settleDrawer(activity);
        assertTrue(activity.isDrawerOpen());
        assertTrue(PrefsUtils.getBoolean("usedDrawer", false));
    }
}
