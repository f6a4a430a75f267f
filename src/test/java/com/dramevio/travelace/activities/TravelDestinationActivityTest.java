/*
 * Robolectric tests of the destination page, opened the way a destination list opens it. A plain
 * Activity calls TravelDestinationActivity.launch or launchWithFeature, and the intent it starts
 * is used to build the page. PlacesFixture's server starts once per class, and before each test
 * the install, the signed-in user, the fixture state and the AI credit count are reset. Tests
 * switch ViewPager2 tabs, reach fragments through DestinationPagerAdapter.getFragment and static
 * getters, and wait on asynchronous content. Two @After methods make each test's web lookups and
 * clock updates end inside that test, using the pages that open records.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapters.TravelDestinationAdapter;
import app.ai.AiRecommender;

import com.dramevio.travelace.FreshInstall;
import com.dramevio.travelace.R;
import com.leinardi.android.speeddial.FabWithLabelView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import trip.planner.ui.DestinationMediaFragment;
import trip.planner.ui.PlaceSearchFragment;
import trip.planner.ui.PlannerFragment;
import trip.planner.ui.ToursFragment;
import trip.planner.ui.TravelDestinationFragment;
import trip.planner.ui.TravelGuideFragment;

/**
 * The destination page as a destination list opens it (TravelDestinationActivity.launch): its six
 * tabs, the info tab filled from the web services (replacement server), and the FAB menu.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDestinationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void setUp() {
        // These statics and stored values survive from one test to the next in the same run, so
        // each test resets them to start as a new install.
        FreshInstall.reset();
        com.dramevio.travelace.business.firestore.FirestoreManager.currentUser = null; // signed out
        PlacesFixture.freshState();
        // Resetting the count lets the AI guide test assert exactly one credit used.
        AiRecommender.AiCredits.resetUsage();
    }

    /** "Create Trip", then "new trip": the destination's new-trip sheet. */
    private static Fragment newTripSheet(TravelDestinationActivity activity) throws Exception {
        // The sheet is built from the page's city point, so the helper waits for it before opening
        // the FAB menu.
        located(activity);
        TravelDestinationActivity.getBinding(activity).speedDial.open();
        ((FabWithLabelView) activity.findViewById(R.id.fab_create_trip)).getFab().performClick();
        // Lets the bottom sheet's fragment be committed so findFragmentByTag can find it.
        PlacesFixture.idle(500);
        // In the Create Trip sheet, menu_open_osm is the "new trip" entry.
        activity.getSupportFragmentManager().findFragmentByTag("Get Directions Bottom Sheet")
                .requireView().findViewById(R.id.menu_open_osm).performClick();
        PlacesFixture.idle(500);
        // The sheet comes from the fragment manager by tag; it is null if the previous click did
        // not open it.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("New Trip Bottom Sheet");
        // the sheet looks the destination's country up on a worker thread and then shows its flag
        PlacesFixture.await(() -> sheet.requireView().findViewById(R.id.firstImage).getVisibility() == View.VISIBLE);
        return sheet;
    }

    /** Waits for the page's lookup of its city's point, which only the tabs and sheets built after it get. */
    private static void located(TravelDestinationActivity activity) throws Exception {
        // location is private and read by reflection on each poll; because the lambda cannot throw
        // checked exceptions, an access failure is rethrown as AssertionError.
        java.lang.reflect.Field location = TravelDestinationActivity.class.getDeclaredField("location");
        location.setAccessible(true);
        PlacesFixture.await(() -> {
            try {
                return location.get(activity) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The web lookups a test's pages started (a Wikipedia extract, a city's point) answer in that test. */
    @After
    public void lookupsAnswered() throws Exception {
        // Waits for the web lookups this test's pages started, so their answers do not arrive
        // during the next test.
        PlacesFixture.webAnswered();
    }

    private static TravelDestinationActivity open(TravelDestinationAdapter.Destination destination) {
        // A bare Activity is the caller; launch records a started intent on it, which
        // getNextStartedActivity hands back to build the page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TravelDestinationActivity.launch(from, destination, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        TravelDestinationActivity page = Robolectric.buildActivity(TravelDestinationActivity.class, intent).setup().get();
        // Recorded so that clocksStarted can wait for this page's clock after the test.
        opened.add(page);
        return page;
    }

    /**
     * Static because open is static; clocksStarted empties it after each test so it only holds
     * that test's pages.
     */
    private static final java.util.List<TravelDestinationActivity> opened = new java.util.ArrayList<>();

    /**
     * Each opened page's time-zone answer, which starts its clock on the main thread, lands in the
     * test that opened it; landing in the next test's start, it ran before that test's application.
     */
    @After
    public void clocksStarted() throws InterruptedException {
        // Tab 0 is the info tab, and its labelNine is the clock.
        for (TravelDestinationActivity page : opened) {
            TextView clock = ((TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(page)
                    .viewPager.getAdapter()).getFragment(0).requireView().findViewById(R.id.labelNine);
            // A newline in the clock's text marks that the time-zone answer arrived and the clock
            // started.
            PlacesFixture.await(() -> clock.getText().toString().contains("\n"));
        }
        opened.clear();
    }

    @Test
    public void theSixTabsOpenAndTheFabMenuStartsTheChatAndTheItineraryGenerator() {
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        TravelDestinationActivity.DestinationPagerAdapter pages =
                (TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(activity).viewPager.getAdapter();
        // The pager shows six tabs, in the order checked below.
        assertEquals(6, TravelDestinationActivity.getBinding(activity).tabLayout.getTabCount());

        Class<?>[] tabs = {TravelDestinationFragment.class, PlaceSearchFragment.class, TravelGuideFragment.class,
                DestinationMediaFragment.class, ToursFragment.class, PlannerFragment.class};
        // Each tab is selected without animation and given a second to idle, so its fragment
        // exists and is added; index i must hold the i-th class.
        for (int i = 0; i < tabs.length; i++) {
            TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(i, false);
            PlacesFixture.idle(1000);
            Fragment page = pages.getFragment(i);
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(page));
            assertTrue(tabs[i].getSimpleName(), page.isAdded());
        }

        // The FAB menu is used from the first tab.
        TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(0, false);
        PlacesFixture.idle(1000);
        TravelDestinationActivity.getBinding(activity).speedDial.open();
        ((FabWithLabelView) activity.findViewById(R.id.fab_ask)).getFab().performClick();
        // The chat intent carries the same Destination as a parcelable under travelDestination.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelDestinationAskAnythingAIChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Paris", ((TravelDestinationAdapter.Destination) chat.getParcelableExtra("travelDestination")).cityName);

        // "Create Trip", then "generate a trip with AI" (the sheet's first entry)
        TravelDestinationActivity.getBinding(activity).speedDial.open();
        ((FabWithLabelView) activity.findViewById(R.id.fab_create_trip)).getFab().performClick();
        PlacesFixture.idle(500);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("Get Directions Bottom Sheet");
        // The AI generator is started by the view whose id is menu_open_google_maps.
        sheet.requireView().findViewById(R.id.menu_open_google_maps).performClick();
        Intent generator = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIItineraryGeneratorActivity.class.getName(), generator.getComponent().getClassName());
    }

    @Test
    public void theThingsToDoGalleryAndToursTabsFillAndTheFabMenuOpensANewTripForTheDestination() throws Exception {
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        TravelDestinationActivity.DestinationPagerAdapter pages =
                (TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(activity).viewPager.getAdapter();

        // things to do: places of interest listed
        TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_things_to_do"), false);
        // Polls until the list has an adapter with at least one place.
        androidx.recyclerview.widget.RecyclerView places = pages.getFragment(TravelDestinationActivity.tabIndex("tab_things_to_do"))
                .requireView().findViewById(R.id.list_view2);
        PlacesFixture.await(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);

        // gallery: photos, then videos, from the photo and video servers
        int gallery = 3;
        // Index 3 is the gallery tab, the fourth entry in the tab order checked in the first test.
        TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(gallery, false);
        android.view.View media = pages.getFragment(gallery).requireView();
        TextView photos = media.findViewById(R.id.switchOne);
        TextView videos = media.findViewById(R.id.switchTwo);
        // Waits on the video count, which arrives after the photos; the pattern needs a count of 1
        // or more, so "Videos (0)" does not pass.
        PlacesFixture.await(() -> videos.getText().toString().matches("Videos \\([1-9]\\d*\\)"));
        assertTrue(photos.getText().toString(), photos.getText().toString().matches("Images \\([1-9]\\d*\\)"));
        androidx.recyclerview.widget.RecyclerView grid = media.findViewById(R.id.gridList);
        assertTrue(grid.getAdapter().getItemCount() > 0);

        // tours: the first visit asks for a provider, then its search for the city loads
        int tours = 4;
        // Index 4 is the tours tab.
        TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(tours, false);
        PlacesFixture.idle(500);
        // The first visit to tours opens this chooser; picking GetYourGuide and confirming loads
        // its search.
        Fragment chooser = activity.getSupportFragmentManager().findFragmentByTag("Preferred Tours Provider Dialog");
        ((android.widget.RadioButton) chooser.requireView().findViewById(R.id.rbGetYourGuide)).setChecked(true);
        chooser.requireView().findViewById(R.id.btnConfirm).performClick();
        PlacesFixture.idle(1500);
        android.webkit.WebView web = pages.getFragment(tours).requireView().findViewById(R.id.webElement);
        // The city appears lower-cased in the query: Paris becomes paris.
        assertEquals("https://www.getyourguide.com/s/?q=paris", shadowOf(web).getLastLoadedUrl());

        // "Create Trip", then "new trip" (the sheet's second entry), then the step-by-step trip
        TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(0, false);
        PlacesFixture.idle(1000);
        // fourthCard starts the step-by-step trip, which opens NewTripActivity with the wizard
        // flag and the city as placeName.
        newTripSheet(activity).requireView().findViewById(R.id.fourthCard).performClick();
        PlacesFixture.idle(500);
        Intent newTrip = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewTripActivity.class.getName(), newTrip.getComponent().getClassName());
        assertTrue(newTrip.getBooleanExtra("isStepByStepWizardTrip", false));
        assertEquals("Paris", newTrip.getStringExtra("placeName"));
    }

    @Test
    public void theGalleryTakesASwitchTappedBeforeItsPhotosArrive() throws InterruptedException {
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(3, false);
        android.view.View media = ((TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(activity)
                .viewPager.getAdapter()).getFragment(3).requireView();
        TextView videos = media.findViewById(R.id.switchTwo);
        // The switch is tapped before any photo arrives, and the video count must still fill in
        // afterwards.
        videos.performClick(); // videos off, while the photos are still on their way
        PlacesFixture.await(() -> videos.getText().toString().matches("Videos \\([1-9]\\d*\\)"));
    }

    @Test
    public void videosArrivingWhileTheImagesAreSwitchedOffLeaveTheImagesHidden() {
        android.net.Uri photo = android.net.Uri.parse("https://example.org/paris.jpg");
        android.net.Uri video = android.net.Uri.parse("https://example.org/paris.mp4");
        // The adapter is built directly with one photo; the third ImageUriPair argument is 0 for
        // the photo and 1 for the video.
        app.adapters.DestinationAdapter2 gallery = new app.adapters.DestinationAdapter2(null,
                new java.util.ArrayList<>(java.util.List.of(new app.travel.ImageUriPair(photo, photo, 0))));
        gallery.removeFilter(0); // the images switch turned off
        gallery.addDestinations(java.util.List.of(new app.travel.ImageUriPair(video, video, 1)));
        // With images filtered out, adding one video leaves one item: the video, and not the
        // photo.
        assertEquals(1, gallery.getItemCount());
    }

    @Test
    public void theToursTabOpensStraightFromTheFirstTabAndThePlannerTabAgainWhileItsTipIsOpen() throws InterruptedException {
        // a new user: the provider chooser shows
        TravelDestinationActivity first = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        // Without the preference saved, the tours tab shows the provider chooser on its first
        // visit.
        TravelDestinationActivity.getBinding(first).viewPager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_find_tours"), false);
        PlacesFixture.await(() -> first.getSupportFragmentManager().findFragmentByTag("Preferred Tours Provider Dialog") != null);

        app.travel.PrefsUtils.saveBoolean("userUpdatedPreferredSearchProviderOnce", true); // Viator, chosen before
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        androidx.viewpager2.widget.ViewPager2 pager = TravelDestinationActivity.getBinding(activity).viewPager;
        pager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_find_tours"), false);
        // With the preference saved, the tab goes straight to Viator's search for the lower-cased
        // city, with no chooser.
        PlacesFixture.await(() -> TravelDestinationActivity.getFindToursFragment(activity).getView() != null && "https://www.viator.com/searchResults/all?text=paris"
                .equals(shadowOf((android.webkit.WebView) TravelDestinationActivity.getFindToursFragment(activity).getView().findViewById(R.id.webElement)).getLastLoadedUrl()));

        // The planner is opened, left while its tip shows, and opened again.
        pager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_planner"), false);
        PlacesFixture.idle(1500); // the tip shows
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_planner"), false);
        PlacesFixture.idle(1500);
        // After returning, exactly one coverImage is shown with a drawable in the planner.
        assertEquals(1, PlacesFixture.find(TravelDestinationActivity.getPlannerFragment(activity).requireView(), android.widget.ImageView.class)
                .stream().filter(v -> v.getId() == R.id.coverImage && v.isShown() && v.getDrawable() != null).count());
    }

    @Test
    public void turningTheDeviceBringsThePageBackOnTheSameTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TravelDestinationActivity.launch(from, new TravelDestinationAdapter.Destination("Paris", "France", null), null);
        org.robolectric.android.controller.ActivityController<TravelDestinationActivity> page =
                Robolectric.buildActivity(TravelDestinationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        int tours = TravelDestinationActivity.tabIndex("tab_find_tours");
        TravelDestinationActivity.getBinding(page.get()).viewPager.setCurrentItem(tours, false);
        PlacesFixture.idle(1500);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does; the pager must come back on the tours tab.
        page.recreate();
        PlacesFixture.idle(2500);
        // Added after recreate, because page.get() now returns the new instance whose clock
        // clocksStarted waits on.
        opened.add(page.get());
        assertEquals(tours, TravelDestinationActivity.getBinding(page.get()).viewPager.getCurrentItem());
        assertTrue(TravelDestinationActivity.getFindToursFragment(page.get()).isAdded());
    }

    @Test
    public void leavingTheDestinationAtOnceLeavesNothingToCrashLater() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TravelDestinationActivity.launch(from, new TravelDestinationAdapter.Destination("Paris", "France", null), null);
        // The page is destroyed right after setup, before any of its delayed work has run.
        Robolectric.buildActivity(TravelDestinationActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().pause().stop().destroy();   // back at once
        // The test passes if nothing throws while the leftover work runs.
        PlacesFixture.idle(2500);   // past the info tab's 2 s wait to listen to its scrolling
    }

    @Test
    public void onADeviceInTurkishTheToursSearchSpellsACityWithACapitalIAsItIsAndOnlyAFailedPageIsReported() throws InterruptedException {
        java.util.Locale device = java.util.Locale.getDefault();
        // Under Turkish rules, "Istanbul".toLowerCase() gives a dotless ı; the URL below expects a
        // plain i, so the query must not be lower-cased with the device locale.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            app.travel.PrefsUtils.saveBoolean("userUpdatedPreferredSearchProviderOnce", true); // Viator, chosen before
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            TravelDestinationActivity.launch(from, new TravelDestinationAdapter.Destination("Istanbul", "Turkey", null), null);
            TravelDestinationActivity activity = Robolectric.buildActivity(TravelDestinationActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_find_tours"), false);
            PlacesFixture.await(() -> TravelDestinationActivity.getFindToursFragment(activity).getView() != null && shadowOf((android.webkit.WebView)
                    TravelDestinationActivity.getFindToursFragment(activity).getView().findViewById(R.id.webElement)).getLastLoadedUrl() != null);
            android.webkit.WebView web = TravelDestinationActivity.getFindToursFragment(activity).getView().findViewById(R.id.webElement);
            assertEquals("https://www.viator.com/searchResults/all?text=istanbul", shadowOf(web).getLastLoadedUrl());

            // the page's host is not found: an image of it failing raises nothing, the page itself the error's words
            android.webkit.WebResourceError notFound = new android.webkit.WebResourceError() {
                @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
                @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
            };
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            // A failed sub-resource (not the main frame) shows no toast: the count is unchanged.
            shadowOf(web).getWebViewClient().onReceivedError(web, request(false), notFound);
            assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
            // A failed main frame shows a toast whose text is the error's description.
            shadowOf(web).getWebViewClient().onReceivedError(web, request(true), notFound);
            assertEquals("net::ERR_NAME_NOT_RESOLVED", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so that later tests keep the device's own locale.
            java.util.Locale.setDefault(device);
        }
    }

    private static android.webkit.WebResourceRequest request(boolean mainFrame) {
        // The proxy answers every method with mainFrame, so isForMainFrame returns it; a method
        // returning another type would throw ClassCastException.
        return (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(TravelDestinationActivityTest.class.getClassLoader(),
                new Class<?>[]{android.webkit.WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void aDragOnTheThingsToDoIdeasThatIsCancelledLeavesTheTabsSwipeable() {
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        androidx.viewpager2.widget.ViewPager2 pager = TravelDestinationActivity.getBinding(activity).viewPager;
        int tab = TravelDestinationActivity.tabIndex("tab_things_to_do");
        pager.setCurrentItem(tab, false);
        PlacesFixture.idle(1000);
        androidx.recyclerview.widget.RecyclerView ideas = ((TravelDestinationActivity.DestinationPagerAdapter) pager.getAdapter())
                .getFragment(tab).requireView().findViewById(R.id.list_view0);

        // a right-to-left drag inside the row of ideas, then taken over by a parent
        long t = android.os.SystemClock.uptimeMillis();
        // Down at x=300 and a move to x=200 at the same y make a 100-pixel right-to-left drag
        // inside the row.
        ideas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 20, 0));
        ideas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200, 20, 0));
        // While the row is being dragged, the pager's swiping is turned off.
        assertFalse(pager.isUserInputEnabled());
        // A cancel, as when a parent takes over the gesture, must turn swiping back on.
        ideas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_CANCEL, 200, 20, 0));
        assertTrue(pager.isUserInputEnabled());
    }

    @Test
    public void theInfoTabShowsTheExtractTimeCurrencyPlugsAndDrivingSideOfTheDestination() throws InterruptedException {
        app.travel.PrefsUtils.saveInt("selectedCurrency", 44); // the user's currency: GBP
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        TravelDestinationActivity.DestinationPagerAdapter pages =
                (TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(activity).viewPager.getAdapter();
        android.view.View info = pages.getFragment(0).requireView();
        TextView about = info.findViewById(R.id.labelOne);
        TextView extract = info.findViewById(R.id.labelTwo);
        TextView time = info.findViewById(R.id.labelNine);
        TextView currency = info.findViewById(R.id.labelTen);

        // Waits until the extract, the time zone and the currency have all arrived.
        PlacesFixture.await(() -> extract.getText().toString().contains("Paris")
                && time.getText().toString().contains("Central European") && currency.getText().toString().contains("EUR"));
        assertEquals("About Paris", about.getText().toString());
        // The currency line starts from the saved user currency: 1 GBP = some amount of EUR.
        assertTrue(currency.getText().toString(), currency.getText().toString().startsWith("1 GBP = "));
        // plugs and driving side come from the app's travel-info assets
        TextView plugs = info.findViewById(R.id.caption8);
        TextView drivingSide = info.findViewById(R.id.drivingSideText);
        // These come from assets, not the server, but are still waited for because they are filled
        // asynchronously.
        PlacesFixture.await(() -> plugs.getText().toString().startsWith("France uses 230V")
                && drivingSide.getText().toString().equals("Drive on the right"));
        // the country's flag
        android.widget.ImageView flag = info.findViewById(R.id.imageOne);
        // Waits until the flag image has a drawable.
        PlacesFixture.await(() -> flag.getDrawable() != null);

        // the costs and the map load as their sections are scrolled to, here by the section buttons
        androidx.core.widget.NestedScrollView scroll = info.findViewById(R.id.scrollContainer);
        TextView perDay = info.findViewById(R.id.labelThree);
        // The costs stay empty until their section is scrolled to.
        assertEquals("", perDay.getText().toString());
        info.findViewById(R.id.secondaryButton).performClick(); // "Costs"
        // Runs the animated scroll and its listener reports; scrollY above 0 shows the view moved.
        frames(scroll);
        assertTrue(scroll.getScrollY() > 0);
        // the costs section above the map filled (its rows come last), so the Map tap's target stays put
        android.view.ViewGroup costRows = info.findViewById(R.id.costsContainer);
        // Waits for both the per-day cost and its rows, so the map button's scroll target stops
        // moving.
        PlacesFixture.await(() -> perDay.getText().length() > 0 && costRows.getChildCount() > 0);
        // "Map"; a section above that still grows (on a loaded machine) leaves the scroll short, so the tap is repeated as a user would
        PlacesFixture.await(() -> {
            // The tap and the frames are repeated on each poll until the map fragment is attached
            // to containerMap.
            info.findViewById(R.id.tertiaryButton).performClick();
            frames(scroll);
            return pages.getFragment(0).getChildFragmentManager().findFragmentById(R.id.containerMap) != null;
        });
    }

    /**
     * Runs the frames the host does not draw: the scroll view's animated scroll and the window's
     * report of it to the scroll listeners.
     */
    private static void frames(androidx.core.widget.NestedScrollView scroll) {
        // Runs 100 frames of 16 ms, about 1.6 s in all; each idles the looper, steps the scroller,
        // and calls ViewTreeObserver's dispatchOnScrollChanged by reflection so the scroll
        // listeners fire.
        for (int i = 0; i < 100; i++) {
            PlacesFixture.idle(16);
            scroll.computeScroll();
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        }
    }
    @Test
    public void anAiGuideSectionCostsACreditOnceAndIsReadBackFromItsCacheOnTheNextVisit() throws InterruptedException {
        TravelDestinationAdapter.Destination tokyo = new TravelDestinationAdapter.Destination("Tokyo", "Japan", null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the page with the tab_ai_guide feature, which selects that tab after a delay.
        TravelDestinationActivity.launchWithFeature(from, null, tokyo, null, null, null, "tab_ai_guide");
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<TravelDestinationActivity> page =
                Robolectric.buildActivity(TravelDestinationActivity.class, intent).setup();
        PlacesFixture.idle(2500); // the feature's tab opens two seconds after start
        assertEquals(TravelDestinationActivity.tabIndex("tab_ai_guide"), TravelDestinationActivity.getBinding(page.get()).viewPager.getCurrentItem());

        android.view.View guide = ((TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(page.get())
                .viewPager.getAdapter()).getFragment(TravelDestinationActivity.tabIndex("tab_ai_guide")).requireView();
        android.widget.AutoCompleteTextView month = guide.findViewById(R.id.clothes_month_dropdown);
        month.showDropDown(); // July, picked from the dropdown's own list
        android.widget.ListView months = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // Position 6 in the month list is July, counting January as 0; the assertion below
        // confirms it.
        months.performItemClick(months.getAdapter().getView(6, null, months), 6, 6);
        assertEquals("July", month.getText().toString());
        guide.findViewById(R.id.clothes_generate_button).performClick();
        TextView clothes = guide.findViewById(R.id.clothes_text);
        // The tag is set when the generated section is shown, and it holds that section's text.
        PlacesFixture.await(() -> clothes.getTag() != null);
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());
        String written = clothes.getTag().toString();
        // Destroyed before the second visit, which must read the section from storage.
        page.pause().stop().destroy();

        // the next visit shows the stored section at once, with no model call and no credit
        TravelDestinationActivity again = open(tokyo);
        TextView cached = ((TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(again)
                .viewPager.getAdapter()).getFragment(TravelDestinationActivity.tabIndex("tab_ai_guide")).requireView().findViewById(R.id.clothes_text);
        assertTrue(cached.getText().toString().startsWith("Retrieved on"));
        // The two texts match once every line break (\r\n, \n or \r) is removed from the first
        // one, so only line breaks may differ.
        assertEquals(written.replaceAll("\\r?\\n|\\r", ""), cached.getTag());
        // The count is still 1, so the second visit made no model call.
        assertEquals(1, AiRecommender.AiCredits.getUsageCount());
    }

    @Test
    public void leavingTheGuideWhileASectionIsComingInIsSafe() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TravelDestinationActivity.launchWithFeature(from, null, new TravelDestinationAdapter.Destination("Rome", "Italy", null),
                null, null, null, "tab_ai_guide");
        org.robolectric.android.controller.ActivityController<TravelDestinationActivity> page =
                Robolectric.buildActivity(TravelDestinationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        PlacesFixture.idle(2500);
        ((TravelDestinationActivity.DestinationPagerAdapter) TravelDestinationActivity.getBinding(page.get()).viewPager.getAdapter())
                .getFragment(TravelDestinationActivity.tabIndex("tab_ai_guide")).requireView()
                .findViewById(R.id.when_to_visit_generate_button).performClick();
        // The section's saved file goes in this directory; the loop below polls up to 30 s, every
        // 20 ms, for a file whose name contains Rome.
        java.io.File stored = app.ai.GuideFiles.getGuideDirectory(page.get(), "when-to-visit");
        long end = System.currentTimeMillis() + 30000;
        while (stored.list((dir, name) -> name.contains("Rome")).length == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(stored.list((dir, name) -> name.contains("Rome")).length > 0);
        Thread.sleep(200); // the answer's last update is posted, to show shortly
        PlacesFixture.webAnswered(); // the info tab's extract is in
        // The page is destroyed after the file is saved but possibly before the final update is
        // shown; the test passes if nothing throws.
        page.pause().stop().destroy(); // the user leaves first
        PlacesFixture.idle(1500);
    }

    @Test
    public void aSignedInTravellerPutsTheDestinationOnTheWishListFromItsMenu() throws InterruptedException {
        java.util.concurrent.atomic.AtomicReference<Boolean> signedIn = new java.util.concurrent.atomic.AtomicReference<>();
        // The callback sets the outcome; the wait below ends on any outcome, true or false.
        app.util.FirebaseAuthHelper.EmailSignIn.signInWithEmail("ann@example.org", "secret", signedIn::set);
        PlacesFixture.await(() -> signedIn.get() != null);
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        PlacesFixture.idle(500); // the traveller's wish list is read

        // Clicks the wish-list item in the toolbar menu.
        shadowOf(activity).clickMenuItem(R.id.action_wish_list);
        PlacesFixture.idle(2000); // the first tap's tip points at the bookmark in the toolbar
        java.util.concurrent.atomic.AtomicReference<com.dramevio.travelace.business.firestore.travelpeers.TravelWishList> stored =
                new java.util.concurrent.atomic.AtomicReference<>();
        PlacesFixture.await(() -> {
            // The wish list is read again on each poll, because the write can land after the
            // click.
            com.dramevio.travelace.business.firestore.travelpeers.ContentManagement.WishListStore.getWishList(
                    new com.dramevio.travelace.business.firestore.FirestoreManager.Callback<>() {
                        @Override
                        public void onSuccess(com.dramevio.travelace.business.firestore.travelpeers.TravelWishList result) {
                            stored.set(result);
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    });
            // Ends only once the stored list contains Paris.
            return stored.get() != null && stored.get().isInWishList("Paris");
        });
    }

    @Test
    public void theNewTripSheetsDestinationActionsCloseItOnTheDestinationPage() throws Exception {
        TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
        PlacesFixture.idle(1000);
        // "Create Trip", then "new trip": the destination's sheet, with its actions
        Fragment sheet = newTripSheet(activity);
        sheet.requireView().findViewById(R.id.secondButton).performClick(); // "Photos"
        PlacesFixture.idle(500);
        // The Photos action closes the sheet: it is no longer added to the activity.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aPlannerSwitchTurnedBeforeTheMapIsReadyLeavesTheMapToComeUpAtTheCity() throws Exception {
        // readyDelayMillis is static and holds the map back for five seconds; finally resets it to
        // 0 so later tests get an instant map.
        com.google.android.gms.maps.MapView.readyDelayMillis = 5000; // a slow device
        try {
            TravelDestinationActivity activity = open(new TravelDestinationAdapter.Destination("Paris", "France", null));
            located(activity);
            TravelDestinationActivity.getBinding(activity).viewPager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_planner"), false);
            PlacesFixture.idle(500);
            PlannerFragment planner = TravelDestinationActivity.getPlannerFragment(activity);
            // The switch is turned while the map is still held back.
            planner.requireView().findViewById(R.id.switch_04).performClick();
            PlacesFixture.await(() -> planner.getVisibleBounds() != null);
            // Once the map is ready, its visible bounds must contain Paris's centre, 48.8566,
            // 2.3522.
            assertTrue(planner.getVisibleBounds().contains(new com.google.android.gms.maps.model.LatLng(48.8566, 2.3522)));
        } finally {
            com.google.android.gms.maps.MapView.readyDelayMillis = 0;
        }
    }

    @Test
    public void leavingThePageWhileTheThingsToDoTabLooksUpTheCityClosesItQuietly() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TravelDestinationActivity.launch(from, new TravelDestinationAdapter.Destination("London", "United Kingdom", null), null);
        org.robolectric.android.controller.ActivityController<TravelDestinationActivity> page =
                Robolectric.buildActivity(TravelDestinationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TravelDestinationActivity.getBinding(page.get()).viewPager.setCurrentItem(TravelDestinationActivity.tabIndex("tab_things_to_do"), false);
        Fragment search = TravelDestinationActivity.getThingsToDoFragment(page.get());
        // The activity is finished and destroyed before the things-to-do tab's city lookup
        // answers.
        page.get().finish(); // back, before the city's location comes
        page.pause().stop().destroy();
        // The lookup still ends, setting the fragment's userLocation after the page is gone, and
        // nothing throws.
        PlacesFixture.await(() -> org.robolectric.util.ReflectionHelpers.getField(search, "userLocation") != null);
    }
}
