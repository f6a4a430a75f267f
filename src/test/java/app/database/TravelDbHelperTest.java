/*
 * Checks the app's SQLite schema through AppDatabase. A first open creates every current table at
 * version 28. Opening a hand-built version 17 file runs the upgrade steps, which rename the old
 * tables and keep their rows. Table names are read from sqlite_master, and rows are read back
 * through the DAOs or raw queries. The upgrade test writes the old file at the path the app opens
 * and closes it before AppDatabase.reset opens it.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trip database as the app opens it: created fresh at version 28, or upgraded from an old
 * install through onUpgrade's fall-through steps.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDbHelperTest {

    /**
     * The seventeen tables a version 28 database must hold. The checks use containsAll, so
     * SQLite's own tables such as sqlite_sequence do not make them fail.
     */
    private static final List<String> TABLES = Arrays.asList(
            "tbl_trip_plans", "tbl_flightinfo", "tbl_flightinfo_stops", "tbl_stays", "tbl_dayplans",
            "tbl_routes", "tbl_dayactivities", "tbl_saved_places", "tbl_checklistitems",
            "tbl_journalentries", "tbl_journalentry_dayactivity", "tbl_expenditure",
            "tbl_dayactivity_expenditure", "tbl_quicksearch", "tbl_travel_destinations_planner",
            "tbl_travel_destinations_saved_places", "tbl_ai_generated_itineraries");

    /**
     * Lists every table in the database by querying sqlite_master, closing the cursor before
     * returning.
     */
    private static List<String> tableNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    @Test
    public void firstUseCreatesVersion28WithAllTables() {
        AppDatabase.reset();

        assertEquals(28, AppDatabase.getDatabaseVersion());
        assertTrue(tableNames(AppDatabase.getHelper().getReadableDatabase()).containsAll(TABLES));
        // A trip count of zero shows that no rows were carried into the new database.
        assertEquals(0, AppDatabase.TripPlanDao.count());
    }

    /**
     * A version 17 install: trips still in tbl_holidayplans without arrival and departure times,
     * saved places in tbl_favouriteplaces, stays in tbl_accommodations without check-in and
     * check-out, and no AI itinerary table.
     */
    @Test
    public void upgradeFromVersion17RenamesTablesAndKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name the app's helper opens, so the upgrade runs on exactly this file.
        File file = context.getDatabasePath("smartholidayplanner_db");
        file.getParentFile().mkdirs();
        // Removes any database left at that path, together with its journal files, so the old
        // schema is built from nothing.
        SQLiteDatabase.deleteDatabase(file);

        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The old trip table is written out by hand because it lacks columns the current trip
        // table has, such as the arrival and departure times.
        old.execSQL("CREATE TABLE tbl_holidayplans (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                + "createdOn INTEGER, startDate INTEGER, endDate INTEGER, locationLat REAL, locationLng REAL, "
                + "travelMode INTEGER, typesOfPOIs TEXT, breakfastStartHour INTEGER, breakfastStartMinute INTEGER, "
                + "breakfastAlarmMinutesBefore INTEGER, breakfastAlarmDaily INTEGER, "
                + "findBreakfastLocationsNearby INTEGER, dayStartHour INTEGER, dayStartMinute INTEGER, "
                + "dayEndHour INTEGER, dayEndMinute INTEGER, optRatingBias INTEGER, optDistanceBias INTEGER, "
                + "notes TEXT, budget REAL, budgetAlerts INTEGER, tripCreator TEXT, sharedWith TEXT, "
                + "tripCreatorName TEXT, tripRating REAL, country TEXT, city TEXT, timeZoneId TEXT)");
        old.execSQL("CREATE TABLE tbl_accommodations (id INTEGER PRIMARY KEY AUTOINCREMENT, tripPlanId INTEGER, "
                + "accommodationPlaceId TEXT, name TEXT, locationLat REAL, locationLng REAL, address TEXT, "
                + "phoneNum TEXT, website TEXT, photoRef TEXT, rating REAL, priceLevel INTEGER, "
                + "lastRetrieved INTEGER, FOREIGN KEY (tripPlanId) REFERENCES tbl_holidayplans(id) ON DELETE CASCADE)");
        // Tables whose layout is taken as unchanged are built with the current createTable calls.
        // The saved places table is then renamed to the name it had at version 17.
        TravelDbHelper.SavedPlace.createTable(old);
        old.execSQL("ALTER TABLE tbl_saved_places RENAME TO tbl_favouriteplaces");
        TravelDbHelper.TripPlan.Flight.createTable(old);
        TravelDbHelper.TripPlan.FlightStop.createTable(old);
        TravelDbHelper.DayPlan.createTable(old);
        TravelDbHelper.Route.createTable(old);
        TravelDbHelper.DayActivity.createTable(old);
        TravelDbHelper.ChecklistItem.createTable(old);
        TravelDbHelper.JournalEntry.createTable(old);
        TravelDbHelper.JournalEntryDayActivity.createTable(old);
        TravelDbHelper.Expenditure.createTable(old);
        TravelDbHelper.DayActivityExpenditure.createTable(old);
        TravelDbHelper.QuickSearch.createTable(old);
        TravelDbHelper.TravelDestinationPlanner.createTable(old);
        TravelDbHelper.TravelDestinationSavedPlace.createTable(old);

        // Times are epoch milliseconds. The end comes 259,200,000 ms after the start, which is
        // three days.
        ContentValues trip = new ContentValues();
        trip.put("title", "Rome in spring");
        trip.put("createdOn", 1_700_000_000_000L);
        trip.put("startDate", 1_710_000_000_000L);
        trip.put("endDate", 1_710_259_200_000L);
        trip.put("locationLat", 41.9);
        trip.put("locationLng", 12.5);
        trip.put("travelMode", 0);
        trip.put("typesOfPOIs", "Museum");
        trip.put("country", "Italy");
        trip.put("city", "Rome");
        // This row id is looked up again after the upgrade, so it must come through the table
        // rename unchanged.
        long tripId = old.insert("tbl_holidayplans", null, trip);

        ContentValues stay = new ContentValues();
        stay.put("tripPlanId", tripId);
        stay.put("name", "Hotel Artemide");
        stay.put("locationLat", 41.90);
        stay.put("locationLng", 12.49);
        stay.put("rating", 4.5);
        stay.put("priceLevel", 3);
        stay.put("lastRetrieved", 0L);
        old.insert("tbl_accommodations", null, stay);

        ContentValues place = new ContentValues();
        place.put("placeId", "pantheon");
        place.put("title", "Pantheon");
        place.put("lat", 41.8986);
        place.put("lon", 12.4769);
        old.insert("tbl_favouriteplaces", null, place);
        // Stamping version 17 and closing the file makes the next open run onUpgrade from 17 to
        // 28.
        old.setVersion(17);
        old.close();

        AppDatabase.reset();

        assertEquals(28, AppDatabase.getDatabaseVersion());
        List<String> tables = tableNames(AppDatabase.getHelper().getReadableDatabase());
        assertTrue(tables.containsAll(TABLES));
        // None of the three old table names may remain after the upgrade.
        assertFalse(tables.contains("tbl_holidayplans"));
        assertFalse(tables.contains("tbl_accommodations"));
        assertFalse(tables.contains("tbl_favouriteplaces"));

        TravelDbHelper.TripPlan upgraded = AppDatabase.TripPlanDao.findTrip(tripId);
        assertEquals("Rome in spring", upgraded.title);
        assertEquals("Rome", upgraded.city);
        // Rows that predate the arrival and departure columns take their defaults.
        Cursor times = AppDatabase.getHelper().getReadableDatabase().rawQuery(
                "SELECT arrivalHour, arrivalMinute, departureHour, departureMinute FROM tbl_trip_plans WHERE id = ?",
                new String[]{String.valueOf(tripId)});
        assertTrue(times.moveToFirst());
        // Rows that existed before the upgrade read arrival 7:30 and departure 23:00.
        assertEquals(7, times.getInt(0));
        assertEquals(30, times.getInt(1));
        assertEquals(23, times.getInt(2));
        assertEquals(0, times.getInt(3));
        times.close();

        // The stay has moved from tbl_accommodations to tbl_stays and is still tied to the same
        // trip id.
        List<TravelDbHelper.TripPlan.Stay> stays = AppDatabase.TripService.StayDao.listByTrip(tripId);
        assertEquals(1, stays.size());
        assertEquals("Hotel Artemide", stays.get(0).name);

        // The one saved place is counted by TripLocationDao and found by its Places id, while
        // TripDao counts no rows.
        assertEquals(1, AppDatabase.TripLocationDao.count());
        assertTrue(AppDatabase.TripLocationDao.existsPlace("pantheon"));
        assertEquals(0, AppDatabase.TripDao.count());
    }
}
