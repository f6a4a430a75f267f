/*
 * Robolectric tests of PlaceSearchActivity's wizard, whose ViewPager holds the map step, the
 * categories step and the results, and of LoadPlaceSearchActivity's saved-search list. Most tests
 * start the activity with the extras under test, look pages up by fragment class, and wait on
 * PlacesFixture.await for answers that arrive asynchronously. PlacesFixture is started once for
 * the class and brought back to its baseline before every test. The counter
 * FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT in PrefsUtils is read to learn how many searches have
 * completed or whether any ran.
 */
package com.dramevio.travelace.activities.placesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dramevio.travelace.activities.PlacesFixture.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.database.AppDatabase;
import app.imagery.PlacesHelper;
import app.places.search.MapSearchFragment;
import app.places.search.PlaceCategoriesFragment;
import app.places.search.PlaceSearchFragment;
import app.travel.PrefsUtils;
import app.ui.binding.SliderFormBinding;
import app.ui.filter.FilterFragment;

import com.dramevio.travelace.R;

import com.dramevio.travelace.activities.LoadPlaceSearchActivity;
import com.dramevio.travelace.activities.PlacesFixture;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The place search wizard (J1) and reopening a saved search (J3), started as MainActivity starts
 * them (the shared-link extras; a quickSearchId), against the replacement server's Paris places.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchActivityTest {

    /**
     * Searches are centred on LOUVRE. SHIBUYA is a device position far from it, used to show that
     * a saved or shared centre is not replaced by the device's own place.
     */
    private static final LatLng LOUVRE = new LatLng(48.8606, 2.3376);
    private static final LatLng SHIBUYA = new LatLng(35.6595, 139.7005);

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class; freshState below runs before every test so each begins from the
        // fixture's baseline.
        PlacesFixture.startServer();
    }

    @Before
    public void freshState() {
        PlacesFixture.freshState();
    }

    /**
     * Returns the first top-level fragment of the activity that is an instance of type, or null.
     * The overload below searches a fragment's child fragments instead, for pages nested inside
     * the categories step.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The extras MainActivity puts when it opens a shared place-search link. */
    private static Intent sharedSearch(LatLng center, int radius, int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceSearchActivity.class);
        intent.putExtra("location", center);
        intent.putExtra("rad", radius);
        intent.putExtra("type", page);
        intent.putExtra("mapType", 1);
        return intent;
    }

    @Test
    public void sharedTopAttractionsSearchShowsPlacesAndUsesFreeSearches() throws Exception {
        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class,
                sharedSearch(LOUVRE, 3000, 0)).setup().get();

        PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
        // Searches finish after setup() returns, so the test waits until one has answered with at
        // least one result.
        await(() -> results.hasResults() && results.getResultCount() > 0);

        // The "rad" extra reaches the map page unchanged: 3000 in, 3000 out.
        assertEquals(3000, page(activity, MapSearchFragment.class).getRadius());
        assertTrue(results.getAverageRating() > 4);

        // Both queries' places are shown once each: what both return is not repeated.
        java.util.Set<String> distinct = new java.util.HashSet<>();
        // Each query is sent again through PlacesHelper's textSearch with the same centre and
        // radius, to learn which place ids the server returns. A failure stores an empty list,
        // which fails the non-empty check labelled with the query.
        for (String query : new String[]{"tourist attractions", "natural features"}) {
            // A one-element array lets the anonymous callback hand its list to the lambda that
            // waits on it.
            java.util.List[] found = new java.util.List[1];
            PlacesHelper.PlaceSearch.textSearch(new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                    .setLocation(LOUVRE).setRadius(3000).build(), query, new PlacesHelper.PlaceSearch.SearchCallback() {
                @Override public void onReady(java.util.List list) { found[0] = list; }
                @Override public void onFailure(String message) { found[0] = new java.util.ArrayList(); }
            });
            await(() -> found[0] != null);
            assertTrue(query, !found[0].isEmpty());
            // The ids go into a set, so a place both queries return counts once; for example 6 and
            // 5 ids sharing 2 give 9 distinct.
            for (Object place : found[0]) distinct.add(((PlacesHelper.PlaceSearch.PlaceResult) place).getId());
        }
        // The displayed count must equal that distinct count, which shows the results page removed
        // places repeated across the two queries.
        await(() -> results.getResultCount() == distinct.size());
        // Each of the two queries (attractions, natural features) displays and counts once.
        await(() -> PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0) == 2);
        // isShown false means the empty message is hidden while results are listed.
        assertTrue(!results.requireView().findViewById(R.id.emptyView).isShown());

        // Filter starts over from the map page; the lodging page was never shown.
        results.requireView().findViewById(R.id.filterButton).performClick();
        // Page 0 is the map step, and hasResults false shows the earlier results were dropped
        // rather than only scrolled away.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(!results.hasResults());
    }

    @Test
    public void searchAnsweredAfterTheResultsViewIsGoneLeavesItAlone() throws Exception {
        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class,
                sharedSearch(LOUVRE, 3000, 0)).setup().get();
        PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
        await(() -> results.getResultCount() > 0);

        // Asked while shown; the answer and the last display's delayed camera step come after the view is gone.
        boolean[] done = new boolean[1];
        // The callback only sets done[0]. The fragment is detached straight after asking, so the
        // answer arrives with no view, and the test passes if nothing throws.
        results.searchByType("museum", LOUVRE, 3000, PlaceCategoriesFragment.SearchType.PLACES_NEARBY, ok -> done[0] = true);
        activity.getSupportFragmentManager().beginTransaction().detach(results).commitNow();
        await(() -> done[0]);
        // Idling 1000 ms on the fixture lets the delayed camera step run; the test has no
        // assertion after this, so it fails only if that step throws.
        PlacesFixture.idle(1000);
    }

    @Test
    public void unpaidUserWithFiveSearchesIsSentToSubscriptionInstead() throws Exception {
        // Five recorded free searches and no purchase: opening a search should start
        // PremiumSubscriptionActivity instead.
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 5);

        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class,
                sharedSearch(LOUVRE, 3000, 0)).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // The counter staying at 5 and the empty results page show no search ran.
        assertEquals(5, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0));
        assertTrue(!page(activity, PlaceSearchFragment.class).hasResults());
    }

    @Test
    public void savedSearchReopensWithItsCentreAndRadius() throws Exception {
        // insert returns true on success; with a single saved row, the first item of findRecent is
        // that row and supplies the id passed as "quickSearchId".
        assertTrue(AppDatabase.SearchDao.insert("Louvre area", LOUVRE, 2500, 1, 0, "-1", 8, 4.6));
        long id = ((app.database.TravelDbHelper.QuickSearch) AppDatabase.SearchDao.findRecent().get(0)).id;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceSearchActivity.class);
        intent.putExtra("quickSearchId", id);
        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();

        PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
        await(() -> results.hasResults() && results.getResultCount() > 0);
        MapSearchFragment map = page(activity, MapSearchFragment.class);
        // The saved radius of 2500 and the saved latitude, to within 1e-6 degrees, must both reach
        // the map page.
        assertEquals(2500, map.getRadius());
        assertEquals(LOUVRE.latitude, map.getSelectedLatLng().latitude, 1e-6);
        // getCallingActivity is null because the activity was started normally, not for a result.
        assertNull(activity.getCallingActivity());
        assertNotNull(results);
    }

    @Test
    public void savedAndSharedSearchesKeepTheirCentreWhenTheDeviceIsElsewhere() throws Exception {
        assertTrue(AppDatabase.SearchDao.insert("Louvre area", LOUVRE, 2500, 1, 0, "-1", 8, 4.6));
        long id = ((app.database.TravelDbHelper.QuickSearch) AppDatabase.SearchDao.findRecent().get(0)).id;
        Intent saved = new Intent(RuntimeEnvironment.getApplication(), PlaceSearchActivity.class).putExtra("quickSearchId", id);
        Intent[] searches = {saved, sharedSearch(LOUVRE, 3000, 0)};

        // Opened on a slow device, whose fix comes after the maps are ready; then again with the
        // map ready at once and the device's place known (a paid user, for the four searches).
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        java.util.List<PlaceSearchActivity> opened = new java.util.ArrayList<>();
        // The same two intents are opened twice, four activities in all. The first pair opens
        // inside slowStart, the second after deviceAt puts the device at SHIBUYA.
        PlacesFixture.slowStart(() -> { for (Intent i : searches) opened.add(Robolectric.buildActivity(PlaceSearchActivity.class, i).setup().get()); });
        PlacesFixture.deviceAt(SHIBUYA);
        for (Intent i : searches) opened.add(Robolectric.buildActivity(PlaceSearchActivity.class, i).setup().get());

        for (PlaceSearchActivity activity : opened) {
            PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
            await(results::hasResults);
            // Past the new search's one-second turn to the device's place.
            PlacesFixture.idle(2000);
            MapSearchFragment map = page(activity, MapSearchFragment.class);
            // Longitude is compared because LOUVRE (2.3376) and SHIBUYA (139.7005) are over 137
            // degrees apart. The selected point must match to within 1e-6 and the camera to within
            // 0.1.
            assertEquals(LOUVRE.longitude, map.getSelectedLatLng().longitude, 1e-6);
            // The map stays on it too.
            assertEquals(LOUVRE.longitude, PlacesFixture.cameraOf(map).longitude, 0.1);
            assertTrue(results.getResultCount() > 0);
        }
        // Both queries of all four searches have answered, so none lands in the next test.
        await(() -> PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0) == 8);
        PrefsUtils.Subscription.recordCancellation();
    }

    @Test
    public void savedSearchIsDeletedFromTheLoadList() {
        // Two saved rows, so the first delete should leave one and the second an empty list.
        assertTrue(AppDatabase.SearchDao.insert("Louvre area", LOUVRE, 2500, 1, 0, "-1", 8, 4.6));
        assertTrue(AppDatabase.SearchDao.insert("Orsay area", LOUVRE, 1500, 1, 0, "-1", 5, 4.5));
        FragmentActivity activity = Robolectric.buildActivity(LoadPlaceSearchActivity.class).setup().get();
        assertEquals("Load Place Search", ((android.widget.TextView) activity.findViewById(com.dramevio.travelace.R.id.titleText)).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = PlacesFixture.find(activity.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class).get(0);
        // findViewById on the RecyclerView returns the first delete button among its rows. Nothing
        // is deleted until the dialog's positive button is pressed, and idle(500) lets the list
        // refresh before counting.
        list.findViewById(com.dramevio.travelace.R.id.deleteButton).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        PlacesFixture.idle(500);
        // Both the adapter and the database must drop to one row, so the search is removed from
        // storage, not only from the screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, AppDatabase.SearchDao.findRecent().size());

        // Deleting the last one leaves the empty message.
        list.findViewById(com.dramevio.travelace.R.id.deleteButton).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        PlacesFixture.idle(500);
        assertTrue(activity.findViewById(com.dramevio.travelace.R.id.emptyMessageText).isShown());
    }

    @Test
    public void savedSearchAnythingIsListedAndReopensWithItsQuery() throws Exception {
        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class, sharedSearch(LOUVRE, 2000, 6)).setup().get();
        PlaceCategoriesFragment categories = page(activity, PlaceCategoriesFragment.class);
        // The categories step creates its nested SearchFragment and view after setup() returns, so
        // the test waits for both before typing.
        await(() -> page(categories, app.ui.filter.SearchFragment.class) != null && page(categories, app.ui.filter.SearchFragment.class).getView() != null);
        ((android.widget.TextView) page(categories, app.ui.filter.SearchFragment.class).requireView().findViewById(R.id.input)).setText("cafe");
        // The same action button moves the wizard on throughout these tests; on this page it
        // starts the search for "cafe".
        activity.findViewById(R.id.actionButton_017d).performClick();
        PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
        await(() -> results.hasResults() && results.getResultCount() > 0);
        // Saving asks for confirmation in a MaterialDialog; after its positive button, the first
        // recent row is this search.
        results.requireView().findViewById(R.id.saveButton).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        long id = ((app.database.TravelDbHelper.QuickSearch) AppDatabase.SearchDao.findRecent().get(0)).id;

        // Its row names the category; reopened, it searches its query again.
        FragmentActivity list = Robolectric.buildActivity(LoadPlaceSearchActivity.class).setup().get();
        // The saved row shows its category label, "Search Anything", rather than the typed query.
        assertEquals("Search Anything", ((android.widget.TextView) list.findViewById(R.id.categoryText)).getText().toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceSearchActivity.class).putExtra("quickSearchId", id);
        PlaceSearchActivity reopened = Robolectric.buildActivity(PlaceSearchActivity.class, intent).setup().get();
        PlaceSearchFragment again = page(reopened, PlaceSearchFragment.class);
        // Reopening must bring back exactly as many results as the first search, and the
        // categories page must get "cafe" back as its text.
        await(() -> again.hasResults() && again.getResultCount() == results.getResultCount());
        assertEquals("cafe", page(reopened, PlaceCategoriesFragment.class).getAnythingText());
    }

    @Test
    public void largestWalkingAndDrivingDistancesInMilesOpenTheMapStep() {
        // Settings accepts walking 0.5-4 and driving 5-50 in the chosen unit: 4 mi is 6,400 m, 50 mi 80,500 m.
        PrefsUtils.saveStringNow("walking_distance", "4");
        PrefsUtils.saveStringNow("driving_distance", "50");
        // Imperial units are switched on only here, and the finally block switches them off even
        // if an assertion fails.
        PlacesHelper.DistanceUnits.setImperial(true);
        try {
            PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PlaceSearchActivity.class)).setup().get();
            MapSearchFragment map = page(activity, MapSearchFragment.class);
            SliderFormBinding form = SliderFormBinding.bind(map.requireView());
            // Each of the two buttons switches the slider's mode, so both the walking maximum and
            // the driving maximum are checked.
            for (View mode : new View[]{form.cancelButton, form.confirmButton}) {
                mode.performClick();
                // Drawing onto an offscreen 300 by 60 bitmap makes the slider run its draw pass
                // with the value set from the preferences. The slider value, cast to int, is then
                // compared with the map's radius.
                form.slider.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
                assertEquals((int) form.slider.getValue(), map.getRadius());
            }
        } finally {
            PlacesHelper.DistanceUnits.setImperial(false);
        }
    }

    @Test
    public void wizardStepsFromMapToCategoriesAndSearchesTickedLodging() throws Exception {
        // With the device placed at the Louvre, the map step opened with no extras can pick up
        // that place.
        PlacesFixture.deviceAt(LOUVRE);

        // MainActivity's menu opens the wizard with no extras; the map page takes the device's place.
        PlaceSearchActivity activity = Robolectric.buildActivity(PlaceSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaceSearchActivity.class)).setup().get();
        // The map takes the device's place asynchronously, so the test waits until it reports a
        // selected location.
        await(() -> page(activity, MapSearchFragment.class).hasSelectedLocation());
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);

        // A place picked in the search box: no predictions reopen over the step.
        android.view.View searchBox = activity.findViewById(R.id.autocomplete_fragment6);
        // The first EditText and the first ListView under the autocomplete box are taken as its
        // input and its predictions list.
        android.widget.EditText input = PlacesFixture.find(searchBox, android.widget.EditText.class).get(0);
        android.widget.ListView predictions = PlacesFixture.find(searchBox, android.widget.ListView.class).get(0);
        input.setText("Louvre");
        await(() -> predictions.getAdapter().getCount() > 0);
        // Picking prediction 0 must fill the input with the place's full name, "Louvre Museum".
        predictions.performItemClick(null, 0, 0);
        await(() -> input.getText().toString().equals("Louvre Museum"));
        // a predictions answer the pick asked for comes back by the time one asked after it has
        com.google.android.gms.tasks.Task<?> askedAfter = com.google.android.libraries.places.api.Places.createClient(activity)
                .findAutocompletePredictions(com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
                        .builder().setQuery("Louvre Museum").build());
        // The list must be empty only after this later request completes and the fixture idles, so
        // a late answer cannot refill it unnoticed.
        await(askedAfter::isComplete);
        PlacesFixture.idle(500);
        assertEquals(0, predictions.getAdapter().getCount());

        // The first tap goes to the categories step, not to the results.
        activity.findViewById(R.id.actionButton_017d).performClick();
        PlacesFixture.idle(500);
        // Page 1 is the categories step, and no search has run yet.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(!results.hasResults());

        // Accommodations tab, tick Hotels in the boxes shown, then Search.
        activity.findViewById(R.id.placesTabAccommodations).performClick();
        PlacesFixture.idle(500);
        CheckBox hotels = null;
        // The lodging FilterFragment is a child of the categories page, so the child-fragment
        // overload finds it.
        FilterFragment lodging = page(page(activity, PlaceCategoriesFragment.class), FilterFragment.class);
        for (CheckBox box : PlacesFixture.find(lodging.getView(), CheckBox.class)) {
            // Only boxes currently shown are considered, since other tabs' boxes stay in the
            // hierarchy; if several match, the last one found is kept.
            if (box.isShown() && box.getText().toString().equals("Hotels")) hotels = box;
        }
        assertNotNull(hotels);
        hotels.performClick();
        activity.findViewById(R.id.actionButton_017d).performClick();
        await(() -> results.hasResults() && results.getResultCount() > 0);
        // Page 2 is the results page.
        assertEquals(2, pager.getCurrentItem());

        // Back to the categories: Transport with only Car Rental ticked finds the car rentals.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.findViewById(R.id.actionButton_017d).performClick();
        activity.findViewById(R.id.placesTabTransport).performClick();
        PlacesFixture.idle(500);
        for (CheckBox box : PlacesFixture.find(page(activity, PlaceCategoriesFragment.class).getView(), CheckBox.class)) {
            // Each shown "Car Rental" box is clicked once, which toggles its state.
            if (box.isShown() && box.getText().toString().equals("Car Rental")) box.performClick();
        }
        activity.findViewById(R.id.actionButton_017d).performClick();
        // The wait ends once any TextView in the results ends with the expected rental office's
        // name; endsWith allows a prefix before the name.
        await(() -> PlacesFixture.find(results.getView(), android.widget.TextView.class).stream()
                .anyMatch(t -> t.getText().toString().endsWith("Europcar Paris Gare de Lyon")));
        // Exactly two car rentals are listed.
        assertEquals(2, results.getResultCount());
    }
}
