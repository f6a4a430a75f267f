/*
 * Starts the saved-places list, the location picker, the location viewer and the photo viewer with
 * the intents or static launch helpers their callers use. Before each test the prefs and database
 * are reset, so every list or marker count comes only from what that test inserts. The main looper
 * is then run through the fixture's idle and await, so that sheet commits, map callbacks and
 * asynchronous list updates finish before anything is asserted. Results are read back from the
 * Robolectric shadows: result codes, result intents, started intents and the latest dialog.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dramevio.travelace.activities.PlacesFixture.find;
import static com.dramevio.travelace.activities.PlacesFixture.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved places (J6), the location picker and viewer (J10) and the photo viewer (J12), started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class PlacesScreensTest {

    /**
     * Used as the stored location of every test place and as the picker's starting extra, which is
     * why the picked point is compared with it.
     */
    private static final LatLng EIFFEL = new LatLng(48.8584, 2.2945);

    /**
     * Runs before every test so that rows and the usage count from one test never change the
     * counts expected in another.
     */
    @Before
    public void freshState() {
        PlacesFixture.freshState();
    }

    /**
     * Every place gets the same address, rating, count and location, so the type filter can only
     * tell them apart by the types passed here.
     */
    private static PlaceResult place(String id, String name, String... types) {
        return new PlaceResult.Builder(id).setName(name).setAddress("Paris").setLocation(EIFFEL)
                .setRating(4.5).setUserRatingCount(100).setTypes(Arrays.asList(types)).build();
    }

    @Test
    public void savedPlacesAreListedAndFilteredByType() throws Exception {
        assertTrue(AppDatabase.TripLocationDao.insert(place("P_EIFFEL", "Eiffel Tower", "tourist_attraction")));
        assertTrue(AppDatabase.TripLocationDao.insert(place("P_CAFEFLORE", "Cafe de Flore", "cafe", "restaurant", "food")));

        Activity activity = Robolectric.buildActivity(SavedPlacesActivity.class).setup().get();
        // find walks the decor view in layout order, so get(0) is the first RecyclerView on the
        // screen.
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
        assertEquals(2, list.getAdapter().getItemCount());
        // A saved place's card has no Details or Map button: its code binds neither (its own actions open them).
        assertNull(list.findViewById(com.dramevio.travelace.R.id.showDetailsButton));
        assertNull(list.findViewById(com.dramevio.travelace.R.id.showOnMapButton));
        // the title keeps a margin from the screen's edge
        int[] at = new int[2];
        ((android.view.ViewGroup) activity.findViewById(com.dramevio.travelace.R.id.header)).getChildAt(0).getLocationInWindow(at);
        // A title x greater than zero means it does not touch the window's left edge.
        assertTrue(at[0] > 0);

        // The filter button opens the filter sheet; its "Food & Drink" row hands the adapter "food;restaurant".
        activity.findViewById(com.dramevio.travelace.R.id.filterButton).performClick();
        // Idling lets the sheet's fragment transaction commit; until then findFragmentByTag
        // returns null.
        idle(100);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("Place Filter Selection Bottom Sheet");
        sheet.getDialog().findViewById(com.dramevio.travelace.R.id.ids_filter_food_drink).performClick();
        idle(100);
        assertEquals("Food & Drink", ((TextView) activity.findViewById(com.dramevio.travelace.R.id.filterButton)).getText().toString());
        // Of "tourist_attraction" and "cafe, restaurant, food", only the second matches food or
        // restaurant, so one row remains. Await runs the looper until that holds, for up to 30
        // seconds.
        PlacesFixture.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // "All Types" lists every place again.
        activity.findViewById(com.dramevio.travelace.R.id.filterButton).performClick();
        idle(100);
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("Place Filter Selection Bottom Sheet")).getDialog().findViewById(com.dramevio.travelace.R.id.ids_filter_none).performClick();
        // Both places come back once no type filter is applied.
        PlacesFixture.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("All Types", ((TextView) activity.findViewById(com.dramevio.travelace.R.id.filterButton)).getText().toString());
    }

    @Test
    public void deletingTheLastSavedPlaceShowsTheEmptyMessage() {
        assertTrue(AppDatabase.TripLocationDao.insert(place("P_EIFFEL", "Eiffel Tower", "tourist_attraction")));
        Activity activity = Robolectric.buildActivity(SavedPlacesActivity.class).setup().get();
        // The button with this id on the card asks for confirmation through a MaterialDialog, and
        // its positive action deletes the place.
        find(activity.getWindow().getDecorView(), RecyclerView.class).get(0).findViewById(com.dramevio.travelace.R.id.backButton_0131).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // Half a second of looper time lets the deletion reach the list, so the empty view can
        // show.
        idle(500);
        assertTrue(activity.findViewById(com.dramevio.travelace.R.id.emptyView).isShown());
    }

    @Test
    public void pickedLocationIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationPickerActivity.class);
        intent.putExtra("location", EIFFEL);
        Activity activity = Robolectric.buildActivity(LocationPickerActivity.class, intent).setup().get();
        // Gives the map time to become ready on the location extra before any button is pressed.
        idle(1500);

        ExtendedFloatingActionButton confirm = find(activity.getWindow().getDecorView(), ExtendedFloatingActionButton.class).get(0);
        // Nothing has been picked yet, so confirming is not allowed.
        assertTrue(!confirm.isEnabled());
        // The search button picks the point under the map's centre (opened at zoom 11 on the extra).
        for (ImageButton button : find(activity.getWindow().getDecorView(), ImageButton.class)) {
            // Clicks each ImageButton that carries the search button's id.
            if (button.getId() == com.dramevio.travelace.R.id.searchButton) button.performClick();
        }
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        assertTrue(activity.isFinishing());
        // The picker returns RESULT_OK with "pickedLocation". Since the map opened centred on the
        // extra, that point equals the extra to within 1e-6 degrees.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LatLng picked = shadowOf(activity).getResultIntent().getParcelableExtra("pickedLocation");
        assertEquals(EIFFEL.latitude, picked.latitude, 1e-6);
        assertEquals(EIFFEL.longitude, picked.longitude, 1e-6);
    }

    @Test
    public void locationViewerShowsTheMarkersItWasLaunchedWith() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LatLng louvre = new LatLng(48.8606, 2.3376);
        // The bare caller activity only records the intent the helper starts; the viewer is then
        // built from exactly that intent.
        LocationViewerActivity.launchWithMarkers(caller, new ArrayList<>(Arrays.asList(EIFFEL, louvre)),
                new ArrayList<>(Arrays.asList("Eiffel Tower", "Louvre Museum")));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        androidx.fragment.app.FragmentActivity viewer = Robolectric.buildActivity(LocationViewerActivity.class, intent).setup().get();

        // A one-element array lets the map callback hand the map back to the test.
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) viewer.getSupportFragmentManager()
                .findFragmentById(com.dramevio.travelace.R.id.map_view)).getMapAsync(m -> map[0] = m);
        // Waits both for the map to be ready and for both markers to be added.
        PlacesFixture.await(() -> map[0] != null && map[0].getMarkers().size() == 2);
        assertEquals("Eiffel Tower", map[0].getMarkers().get(0).getTitle());
        // Markers follow the order of the lists given to the launcher: the first has the first
        // title, the second the Louvre's position.
        assertEquals(louvre, map[0].getMarkers().get(1).getPosition());
    }

    @Test
    public void locationViewerOpensATripNotStartedAndABlankTrip() throws Exception {
        long day = TripsFixture.DAY, today = TripsFixture.startOfToday();
        // This trip starts three days after today and has one day with two activities and one
        // stay, so three markers are expected.
        long later = TripsFixture.insertTrip("Paris later", today + 3 * day, today + 3 * day);
        TripsFixture.insertDay(later, 1, today + 3 * day, "Louvre", "Orsay");
        TripsFixture.insertStay(later, "Hotel du Nord", today + 3 * day, today + 3 * day);
        // This trip runs from yesterday to tomorrow with a stay but no activities, so only the
        // stay's marker is expected.
        long blank = TripsFixture.insertTrip("Paris now", today - day, today + day);
        // With i-1 as the offset, days 1 to 3 fall on yesterday, today and tomorrow.
        for (int i = 0; i < 3; i++) TripsFixture.insertDay(blank, i + 1, today + (i - 1) * day);
        TripsFixture.insertStay(blank, "Hotel du Sud", today - day, today + day);
        // The trip's stay and its first day's activities; the stay alone for the blank trip.
        for (long[] trip : new long[][]{{later, 3}, {blank, 1}}) {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            LocationViewerActivity.launchWithTripPlan(caller, trip[0]);
            androidx.fragment.app.FragmentActivity viewer = Robolectric.buildActivity(LocationViewerActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
            ((com.google.android.gms.maps.SupportMapFragment) viewer.getSupportFragmentManager()
                    .findFragmentById(com.dramevio.travelace.R.id.map_view)).getMapAsync(m -> map[0] = m);
            // The long count is compared with the int marker count, so 3 and 1 match after
            // widening.
            PlacesFixture.await(() -> map[0] != null && map[0].getMarkers().size() == trip[1]);
        }
    }

    @Test
    public void photoViewerShowsThePhotoWithItsCaption() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A PNG this time, so the viewer is also shown decoding a second format.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class);
        intent.putExtra("imageFile", photo);
        intent.putExtra("caption", "<b>Paris</b>, day 2");
        Activity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();

        TextView caption = activity.findViewById(com.dramevio.travelace.R.id.tvPhotoCaption);
        // The bold tags are dropped from the shown text, leaving only the words.
        assertEquals("Paris, day 2", caption.getText().toString());
        ImageButton reset = activity.findViewById(com.dramevio.travelace.R.id.ibReset);
        // Reset pressed with no drag still hides the button.
        reset.performClick();
        assertEquals(View.GONE, reset.getVisibility());
        // A delta of zero requires the scale to be exactly 1.
        assertEquals(1f, ((View) activity.findViewById(com.dramevio.travelace.R.id.ivPhoto)).getScaleX(), 0f);
    }
}
