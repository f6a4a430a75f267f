/*
 * Checks the quick-search and destination-planner DAOs against a database that is reset before
 * each test. Searches are told apart by the search type they are saved with, and a planner's pins
 * by their place type. Deleting the last pin of a planner also deletes the planner row itself.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.adapters.TravelDestinationAdapter;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The filters of the quick-search DAO (place searches against restaurant searches) and of the
 * places pinned to a destination planner, as the search and planner screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndSavedPlaceDaoTest {

    /**
     * One point reused for every search and every pin, so only the names and types tell the rows
     * apart.
     */
    private static final LatLng ROME = new LatLng(41.9, 12.5);

    @Before
    public void openDatabase() {
        // Each test starts from an empty database, so the counts below are exact.
        AppDatabase.reset();
    }

    @Test
    public void placeSearchesAndRestaurantSearchesAreListedApart() {
        // PlaceSearchActivity saves its page index as the search type, RestaurantSearchActivity -1.
        assertTrue(AppDatabase.SearchDao.insert("Museums near Termini", ROME, 1500, 1, 2, "-1", 20, 4.4));
        assertTrue(AppDatabase.SearchDao.insert("Pizza in Trastevere", ROME, 800, 1, -1, "-1", 12, 4.1));

        // Despite their names, findRecent returns the place searches and findOld returns the
        // restaurant searches, as the assertions below show.
        List<TravelDbHelper.QuickSearch> places = AppDatabase.SearchDao.findRecent();
        List<TravelDbHelper.QuickSearch> restaurants = AppDatabase.SearchDao.findOld();
        assertEquals(1, places.size());
        assertEquals("Museums near Termini", places.get(0).searchName);
        assertEquals(1, restaurants.size());
        assertEquals("Pizza in Trastevere", restaurants.get(0).searchName);
        assertEquals(1, AppDatabase.SearchDao.countRecent());
        assertEquals(1, AppDatabase.SearchDao.countOld());

        // The first delete returns true. Repeating it with the same id finds no row and returns
        // false.
        assertTrue(AppDatabase.SearchDao.delete(restaurants.get(0).id));
        assertEquals(0, AppDatabase.SearchDao.countOld());
        assertFalse(AppDatabase.SearchDao.delete(restaurants.get(0).id));
    }

    @Test
    public void pinnedPlacesAreFilteredByTypeAndAnEmptyPlannerIsDeleted() {
        // The destination screen creates its planner on the first pin.
        long plannerId = AppDatabase.PlaceDao.insertPlace(
                new TravelDestinationAdapter.Destination("Rome", "Italy", null), ROME);
        TravelDbHelper.TravelDestinationSavedPlace.PlaceType attraction =
                TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ATTRACTION;
        TravelDbHelper.TravelDestinationSavedPlace.PlaceType food =
                TravelDbHelper.TravelDestinationSavedPlace.PlaceType.FOOD_OUTLET;
        // Each pin is saved directly through the writable database with the planner's id. Together
        // the three pins make two attractions and one food outlet.
        new TravelDbHelper.TravelDestinationSavedPlace(plannerId, attraction, "colosseum", "Colosseum",
                ROME, null, 4.7, 300000, null, "").save(AppDatabase.getHelper().getWritableDatabase());
        new TravelDbHelper.TravelDestinationSavedPlace(plannerId, attraction, "pantheon", "Pantheon",
                ROME, null, 4.8, 200000, null, "").save(AppDatabase.getHelper().getWritableDatabase());
        new TravelDbHelper.TravelDestinationSavedPlace(plannerId, food, "roscioli", "Roscioli",
                ROME, null, 4.5, 9000, 3, "").save(AppDatabase.getHelper().getWritableDatabase());

        // The lookup takes the country first and the city second, which is the reverse of the
        // Destination constructor's order.
        assertEquals(plannerId, AppDatabase.PlaceDao.findIdByName("Italy", "Rome"));
        assertEquals(2, AppDatabase.ActivityDao.findActivities(plannerId, attraction).size());
        assertEquals(1, AppDatabase.ActivityDao.countByType(plannerId, food));
        // findByTrip ignores the place type and returns all three pins.
        assertEquals(3, AppDatabase.ActivityDao.findByTrip(plannerId).size());
        // Matched by the planner id together with the Places id given when the pin was saved.
        assertTrue(AppDatabase.ActivityDao.existsByPlaceId(plannerId, "roscioli"));

        // Clearing one category keeps the planner while other pins remain.
        assertTrue(AppDatabase.ActivityDao.deleteByType(plannerId, attraction));
        assertEquals(0, AppDatabase.ActivityDao.countByType(plannerId, attraction));
        // The planner row is still there, because the food pin remains.
        assertEquals(plannerId, AppDatabase.PlaceDao.findById(plannerId).id);

        // Removing the last pin removes the planner too.
        TravelDbHelper.TravelDestinationSavedPlace last = AppDatabase.ActivityDao.findByType(plannerId, food);
        // Deleting the last pin returns true and removes the planner with it. After that, the
        // lookup by id gives null and the lookup by name gives -1.
        assertTrue(AppDatabase.ActivityDao.deleteActivity(last));
        assertNull(AppDatabase.PlaceDao.findById(plannerId));
        assertEquals(-1, AppDatabase.PlaceDao.findIdByName("Italy", "Rome"));
    }
}
