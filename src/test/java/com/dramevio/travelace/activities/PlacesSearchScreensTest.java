package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dramevio.travelace.activities.PlacesFixture.await;
import static com.dramevio.travelace.activities.PlacesFixture.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.dialog.PlaceSearchHelper;
import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.search.ui.PlaceSearchFragment;
import app.search.ui.PlaceSearchFragment2;
import app.travel.PrefsUtils;
import app.ui.binding.SliderFormBinding;

import com.dramevio.travelace.activities.restaurantsearch.RestaurantSearchActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The restaurant wizard (J2), place details (J5), the accommodation (J7) and car-rental (J8) picks, started with the
 * extras their callers put, against the replacement server's Paris places.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesSearchScreensTest {

    private static final LatLng SAINT_GERMAIN = new LatLng(48.8541, 2.3326);
    private static final LatLng SHIBUYA = new LatLng(35.6595, 139.7005);

    @BeforeClass
    public static void startServer() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void freshState() {
        PlacesFixture.freshState();
    }

    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static int fill(Button b) {
        return b.getBackgroundTintList().getColorForState(b.getDrawableState(), 0);
    }

    private static Intent sharedRestaurantSearch(LatLng center, int radius) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantSearchActivity.class);
        intent.putExtra("location", center);
        intent.putExtra("rad", radius);
        intent.putExtra("mapType", 1);
        return intent;
    }

    @Test
    public void restaurantSearchFromSharedLinkFindsRestaurantsAndCountsIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(RestaurantSearchActivity.class,
                sharedRestaurantSearch(SAINT_GERMAIN, 2000)).setup().get();

        PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
        await(() -> results.hasResults() && results.getResultCount() > 0);
        assertEquals(1, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0));
        // A result card shows the buttons its code binds (Details, Map) and no Directions.
        await(() -> find(results.requireView(), Button.class).stream().anyMatch(b -> b.isShown() && "Details".contentEquals(b.getText())));
        assertTrue(find(results.requireView(), Button.class).stream().noneMatch(b -> b.isShown() && "Directions".contentEquals(b.getText())));

        // The five free searches used, the drawer opens the wizard on its offer of a video ad; watching it gives one search.
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 5);
        FragmentActivity atLimit = Robolectric.buildActivity(RestaurantSearchActivity.class).setup().get();
        PlacesFixture.idle(500);
        TextView offer = atLimit.findViewById(com.dramevio.travelace.R.id.premiumBtn);
        assertTrue(offer.getText().toString().contains("watch a video Ad"));
        offer.performClick();
        assertEquals(4, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0));
        // At the limit again, a tap before the next ad has loaded waits for it, and the wait ends with the load.
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 5);
        offer.performClick();
        PlacesFixture.idle(500);
        assertEquals(View.GONE, atLimit.findViewById(com.dramevio.travelace.R.id.contentLayout_03fa).getVisibility());
    }

    @Test
    public void sharedRestaurantSearchKeepsItsCentreWhenTheDeviceIsElsewhere() throws Exception {
        // Opened on a slow device, whose fix comes after the map is ready; then again with the map
        // ready at once and the device's place known.
        FragmentActivity[] opened = new FragmentActivity[2];
        PlacesFixture.slowStart(() -> opened[0] = Robolectric.buildActivity(RestaurantSearchActivity.class,
                sharedRestaurantSearch(SAINT_GERMAIN, 2000)).setup().get());
        PlacesFixture.deviceAt(SHIBUYA);
        opened[1] = Robolectric.buildActivity(RestaurantSearchActivity.class, sharedRestaurantSearch(SAINT_GERMAIN, 2000)).setup().get();
        for (FragmentActivity activity : opened) {
            PlaceSearchFragment results = page(activity, PlaceSearchFragment.class);
            await(results::hasResults);
            // Past the new search's one-second turn to the device's place.
            PlacesFixture.idle(2000);
            PlaceSearchFragment2 map = page(activity, PlaceSearchFragment2.class);
            assertEquals(SAINT_GERMAIN.longitude, map.getLocation().longitude, 1e-6);
            // The map stays on it too.
            assertEquals(SAINT_GERMAIN.longitude, PlacesFixture.cameraOf(map).longitude, 0.1);
            assertTrue(results.getResultCount() > 0);
        }

        // A new search, with no place of its own, takes the device's.
        PlaceSearchFragment2 fresh = page(Robolectric.buildActivity(RestaurantSearchActivity.class).setup().get(), PlaceSearchFragment2.class);
        await(fresh::hasLocation);
        assertEquals(SHIBUYA.longitude, fresh.getLocation().longitude, 1e-6);
    }

    @Test
    public void largestWalkingAndDrivingDistancesInMilesOpenTheRestaurantSearch() {
        // Settings accepts walking 0.5-4 and driving 5-50 in the chosen unit: 4 mi is 6,400 m, 50 mi 80,500 m.
        PrefsUtils.saveStringNow("walking_distance", "4");
        PrefsUtils.saveStringNow("driving_distance", "50");
        PlacesHelper.DistanceUnits.setImperial(true);
        try {
            FragmentActivity activity = Robolectric.buildActivity(RestaurantSearchActivity.class).setup().get();
            PlaceSearchFragment2 map = page(activity, PlaceSearchFragment2.class);
            SliderFormBinding form = SliderFormBinding.bind(map.requireView());
            for (View mode : new View[]{form.cancelButton, form.confirmButton}) {
                mode.performClick();
                form.slider.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));
                assertEquals((int) form.slider.getValue(), map.getRadiusValue());
            }
        } finally {
            PlacesHelper.DistanceUnits.setImperial(false);
        }
    }

    @Test
    public void placeDetailsFromPlaceIdShowsThePlaceAndSavesItToFavourites() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class);
        intent.putExtra("placeId", "P_LOUVRE");
        intent.putExtra("hideAddToFav", false);
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();

        CollapsingToolbarLayout toolbar = find(activity.getWindow().getDecorView(), CollapsingToolbarLayout.class).get(0);
        await(() -> "Louvre Museum".equals(String.valueOf(toolbar.getTitle())));
        // Opened without a country: the header names the city and country the device's geocoder gives.
        TextView header = activity.findViewById(com.dramevio.travelace.R.id.overlayTitle);
        await(() -> "Paris, France".equals(header.getText().toString()));
        // The AI tells the visit duration for the month asked.
        activity.findViewById(com.dramevio.travelace.R.id.visitPromptButton).performClick();
        ((TextView) activity.findViewById(com.dramevio.travelace.R.id.visitMonthInput)).setText("July");
        activity.findViewById(com.dramevio.travelace.R.id.visitSubmitButton).performClick();
        TextView visit = activity.findViewById(com.dramevio.travelace.R.id.visitInfoText);
        await(() -> visit.getText().length() > 0);

        FloatingActionButton save = activity.findViewById(com.dramevio.travelace.R.id.favouriteButton);
        await(save::isShown);
        save.performClick();
        assertTrue(AppDatabase.TripLocationDao.existsPlace("P_LOUVRE"));

        // The toolbar's up button closes the screen with the result.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("favouritePlacesUpdated", false));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void placeDetailsOnANarrowScreenShowTheWholeTitleAndKeepTheTextOffTheEdges() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class).putExtra("placeId", "P_LOUVRE");
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();
        TextView address = activity.findViewById(com.dramevio.travelace.R.id.addressText);
        await(address::isShown);
        int[] at = new int[2];
        address.getLocationInWindow(at);
        assertTrue(at[0] > 0 && at[0] + address.getWidth() < activity.getWindow().getDecorView().getWidth());
        // the expanded title as drawn: the whole name, nothing cut off with an ellipsis
        CollapsingToolbarLayout toolbar = find(activity.getWindow().getDecorView(), CollapsingToolbarLayout.class).get(0);
        android.text.StaticLayout title = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(toolbar, "collapsingTextHelper"), "textLayout");
        assertEquals("Louvre Museum", title.getText().toString());
        assertEquals(0, title.getEllipsisCount(title.getLineCount() - 1));
        // with no banner at the end (a failed load hides it), the last text scrolls clear of the round buttons in the corners
        activity.findViewById(com.dramevio.travelace.R.id.adContainer).setVisibility(View.GONE);
        ((com.google.android.material.appbar.AppBarLayout) activity.findViewById(com.dramevio.travelace.R.id.appBar)).setExpanded(false, false);
        PlacesFixture.idle(500);
        androidx.core.widget.NestedScrollView scroll = activity.findViewById(com.dramevio.travelace.R.id.scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        android.graphics.Rect last = new android.graphics.Rect(), favourite = new android.graphics.Rect();
        activity.findViewById(com.dramevio.travelace.R.id.typesLabel).getGlobalVisibleRect(last);
        activity.findViewById(com.dramevio.travelace.R.id.favouriteButton).getGlobalVisibleRect(favourite);
        assertTrue(last.bottom <= favourite.top);
    }

    @Test
    public void placeDetailsOfAnUnknownPlaceOfferARetry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class);
        intent.putExtra("placeId", "P_UNKNOWN");
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class, intent).setup().get();
        Button retry = activity.findViewById(com.dramevio.travelace.R.id.loadDetailsButton);
        await(() -> retry.isShown() && retry.isEnabled());
        // "Load details" asks again: off while it asks, back on when it fails again.
        assertTrue(retry.performClick());
        assertTrue(!retry.isEnabled());
        await(retry::isEnabled);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    public void accommodationMultiSelectionReturnsThePickedLodging() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAccommodationActivity.class);
        intent.putExtra("location", SAINT_GERMAIN);
        intent.putExtra("actionButtonText", "Add to trip");
        intent.putExtra("hideSearchLocation", true);
        intent.putExtra("subtitle", "Paris");
        intent.putExtra("multiSelection", true);
        Activity activity = Robolectric.buildActivity(SearchAccommodationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        for (Button b : find(activity.getWindow().getDecorView(), Button.class))
            if (b.getId() == com.dramevio.travelace.R.id.actionButton_01a5) b.performClick();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // In multi-selection the row's action button opens the choice sheet; "... and Close" returns the place.
        await(() -> !find(list, Button.class).isEmpty());
        // The card's Directions, which its code binds, opens Street View.
        for (Button b : find(list.getChildAt(0), Button.class))
            if ("Directions".contentEquals(b.getText()) && b.isShown()) b.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("map_action=pano"));
        // It has no Map button: its code binds none (the title's tap shows the place on the map).
        assertNull(list.getChildAt(0).findViewById(com.dramevio.travelace.R.id.showOnMapButton));
        // At 320dp each of the card's buttons can be brought wholly within the list's height.
        Rect shown = new Rect();
        for (Button b : find(list.getChildAt(0), Button.class)) {
            if (!b.isShown()) continue;
            b.requestRectangleOnScreen(new Rect(0, 0, b.getWidth(), b.getHeight()), true);
            assertTrue(b.getText() + " cut off", b.getGlobalVisibleRect(shown) && shown.height() == b.getHeight());
        }
        for (Button b : find(list, Button.class))
            if ("Add to trip".contentEquals(b.getText())) { b.performClick(); break; }
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's two buttons read like the card's Details: the same text colour on the same fill.
        Button details = find(list.getChildAt(0), Button.class).get(0);
        for (Button b : find(page((FragmentActivity) activity, PlaceSearchHelper.class).getView(), Button.class)) {
            assertEquals(b.getText().toString(), fill(details), fill(b));
            assertEquals(b.getText().toString(), details.getCurrentTextColor(), b.getCurrentTextColor());
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (f.getView() != null)
                for (Button b : find(f.getView(), Button.class))
                    if (b.getText().toString().endsWith("and Close")) b.performClick();

        PlaceResult picked = shadowOf(activity).getResultIntent().getParcelableExtra("accommodationDetails");
        assertTrue(picked.getTypes().contains("lodging"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedAccommodationSearchCanBeTriedAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAccommodationActivity.class);
        intent.putExtra("location", SAINT_GERMAIN);
        SearchAccommodationActivity activity = Robolectric.buildActivity(SearchAccommodationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button search = SearchAccommodationActivity.getBinding(activity).actionButton;
        searchWhileTheServiceIsDown(search, () -> !SearchAccommodationActivity.getBinding(activity).progressBar.isShown());
        assertTrue(search.isEnabled());
    }

    /** Presses search with the service address on a closed port, waits for done, and puts it back. */
    private static void searchWhileTheServiceIsDown(View search, java.util.function.BooleanSupplier done) throws Exception {
        String base = System.getProperty(app.imagery.ServiceSettings.BASE_URL_PROPERTY);
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty(app.imagery.ServiceSettings.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            search.performClick();
            await(done);
        } finally {
            System.setProperty(app.imagery.ServiceSettings.BASE_URL_PROPERTY, base);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h640dp")
    public void carRentalSearchReturnsThePickedAgency() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCarRentalActivity.class);
        intent.putExtra("location", new LatLng(48.8422, 2.3217));
        intent.putExtra("actionButtonText", "Use");
        Activity activity = Robolectric.buildActivity(SearchCarRentalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // After 1.5 s the screen has switched to the search by name: the agency's name finds it alone.
        ((TextView) activity.findViewById(com.dramevio.travelace.R.id.edit_text)).setText("Hertz");
        activity.findViewById(com.dramevio.travelace.R.id.button).performClick();
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Once the name field has closed, the map keeps a real height beside the shown result at 320dp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View map = activity.findViewById(com.dramevio.travelace.R.id.map);
        assertTrue("map " + map.getHeight(), list.isShown()
                && map.getHeight() >= 100 * activity.getResources().getDisplayMetrics().density);

        // The row's button opens the confirm sheet; "Use and Close" returns the agency.
        await(() -> !find(list, Button.class).isEmpty());
        for (Button b : find(list, Button.class))
            if ("Use".contentEquals(b.getText())) { b.performClick(); break; }
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (f.getView() != null)
                for (Button b : find(f.getView(), Button.class))
                    if ("Use and Close".contentEquals(b.getText())) b.performClick();

        PlaceResult picked = shadowOf(activity).getResultIntent().getParcelableExtra("carRentalDetails");
        assertEquals("Hertz Paris Montparnasse", picked.getName());
    }

    @Test
    public void aFailedCarRentalSearchCanBeRunAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCarRentalActivity.class);
        intent.putExtra("location", new LatLng(48.8422, 2.3217));
        Activity activity = Robolectric.buildActivity(SearchCarRentalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View search = activity.findViewById(com.dramevio.travelace.R.id.button);
        View progress = find(activity.getWindow().getDecorView(), androidx.core.widget.ContentLoadingProgressBar.class).get(0);

        // The network is down: the search fails, and the button takes a new search.
        ((TextView) activity.findViewById(com.dramevio.travelace.R.id.edit_text)).setText("Hertz");
        searchWhileTheServiceIsDown(search, () -> progress.getVisibility() == View.GONE);
        assertTrue(search.isEnabled());
    }
}
