/*
 * Defines the app's local SQLite schema and data access on Android, along with a Firestore layer
 * that shares generated itineraries between users. TravelDbHelper is the SQLiteOpenHelper:
 * onCreate builds all seventeen tables, and onUpgrade walks a fall-through switch from the stored
 * schema version up to the current one inside a single transaction. Each nested table class
 * extends TableEntity. TableEntity turns an instance's fields into ContentValues for insert and
 * update, and turns a cursor row back into an instance by column position, so each table's
 * createTable column order, its upgrade steps and its fromCursor indexes must stay in step. Static
 * helpers read nullable cursor columns and write nullable ContentValues, and several trip-level
 * deletes take one shared lock. ItineraryRepository mirrors a stored itinerary into a per-user
 * Firestore document and can load a shared one back into the local table.
 */
package app.database;

import app.ai.ItineraryGenerator;
import app.imagery.PlacesHelper;
import app.itinerary.Itinerary;
import app.itinerary.Lodging;
import app.logging.Logger;
import app.util.TimeFormatter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.business.firestore.ObjectDefaults;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class TravelDbHelper extends SQLiteOpenHelper {

    /**
     * Shared monitor handed out by getLock. DayActivity.deleteByTripPlan,
     * DayActivity.deleteByDayPlan, DayPlan.deleteByTripPlan and Expenditure.deleteByTripPlan all
     * synchronize on it, so those deletes run one at a time even when they come from different
     * threads and different classes.
     */
    private static final Object lock = new Object();
    /**
     * When a device's stored version is lower than this value, SQLiteOpenHelper runs onUpgrade
     * from that version up to this one; when it is higher, it runs onDowngrade. A fresh install
     * runs onCreate and is stamped with this value directly, so each createTable must already hold
     * every column that the upgrade cases add.
     */
    private static final int DATABASE_VERSION = 28;

    /**
     * Builds the helper on the application-wide context, with the default cursor factory (null)
     * and the current schema version. SQLiteOpenHelper opens the file lazily, on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate, onUpgrade or
     * onDowngrade run.
     */
    public TravelDbHelper() {
        super(MainApplication.getAppContext(), "smartholidayplanner_db", null, DATABASE_VERSION);
    }

    /**
     * Holds the primary-key column name that every createTable, update, delete and id lookup in
     * this file uses, so all tables share one id column, declared as INTEGER PRIMARY KEY
     * AUTOINCREMENT.
     */
    private static final class ColumnNames {
        static final String KEY_ID = "id";
    }

    /**
     * Maps an INTEGER column to a boolean: only 1 is true, and 0 or any other number is false. It
     * pairs with writers that store booleans as 1 or 0, such as DayActivity.visited,
     * TripPlan.budgetAlerts and ChecklistItem.checked.
     */
    public static boolean readBoolean(Cursor cursor, int index) {
        return cursor.getInt(index) == 1;
    }

    /**
     * Returns null for SQL NULL instead of the 0.0 that Android's cursor reports for a NULL field.
     * Nullable fields such as ratings therefore keep a missing value apart from a real zero.
     */
    public static Double readDouble(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getDouble(index);
    }

    /**
     * Returns null for SQL NULL rather than 0, so a missing priceLevel or userRatingsTotal is not
     * confused with a stored 0 when the row is mapped back to an object.
     */
    public static Integer readInteger(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getInt(index);
    }

    /**
     * Builds a LatLng without a NULL check. A NULL latitude or longitude is read as 0.0, so a
     * location saved as NULL comes back as (0.0, 0.0). Callers that must keep a missing location,
     * such as JournalEntry and Flight, test isNull themselves instead of using this helper.
     */
    public static LatLng readLatLng(Cursor cursor, int latIndex, int lngIndex) {
        return new LatLng(cursor.getDouble(latIndex), cursor.getDouble(lngIndex));
    }

    /**
     * Package-private accessor for the shared lock. The static delete helpers in the nested table
     * classes reach the lock only through this method.
     */
    static Object getLock() {
        return lock;
    }

    /**
     * Counts the activity rows of one trip plan. COUNT(*) always returns exactly one row, so
     * moveToFirst succeeds and an unknown tripPlanId gives 0. The id is a long concatenated into
     * the SQL, so no quoting is needed.
     */
    public static int countDayActivities(SQLiteDatabase db, long tripPlanId) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM tbl_dayactivities WHERE tripPlanId = " + tripPlanId, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns null when the column is SQL NULL, otherwise its text. Route, SavedPlace and the
     * other tables use it for TEXT columns that may be empty.
     */
    public static String readString(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /**
     * Prepares a value for embedding between single quotes in a raw SQL literal, as
     * TravelDestinationPlanner does for country and destination name. value must not be null,
     * because replaceAll is called on it directly.
     */
    static String escapeSql(String value) {
        return escapeSingleQuotes(value);
    }

    // Collapses already doubled quotes first so the value is not escaped twice
    private static String escapeSingleQuotes(String value) {
        // Worked example: O'Hare becomes O''Hare. An already escaped O''Hare first collapses to
        // O'Hare and then doubles back to O''Hare, so calling this twice gives the same text.
        // Neither pattern contains a regex metacharacter, so replaceAll matches the quotes
        // literally.
        return value.replaceAll("''", "'").replaceAll("'", "''");
    }

    /**
     * Stores the value, or an explicit SQL NULL, under the key. Using putNull keeps the key
     * present in the ContentValues, so an update overwrites an old value with NULL; an absent key
     * would leave the column untouched.
     */
    public static void putDouble(ContentValues values, String key, Double value) {
        if (value != null) {
            values.put(key, value);
            return;
        }
        values.putNull(key);
    }

    /**
     * Same contract as putDouble, for Integer columns such as priceLevel and userRatingsTotal.
     */
    public static void putInteger(ContentValues values, String key, Integer value) {
        if (value != null) {
            values.put(key, value);
            return;
        }
        values.putNull(key);
    }

    /**
     * Same contract as putDouble, for Long columns. Stay uses it for lastRetrieved, checkIn and
     * checkOut, where null means not set.
     */
    public static void putLong(ContentValues values, String key, Long value) {
        if (value != null) {
            values.put(key, value);
            return;
        }
        values.putNull(key);
    }

    /**
     * Same contract as putDouble, for TEXT columns. SavedPlace, TripPlan, Flight, Stay and
     * TravelDestinationSavedPlace route their optional strings through it.
     */
    public static void putString(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
            return;
        }
        values.putNull(key);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs after every open, once any create, upgrade or downgrade has finished. It only logs
        // the stored schema version for diagnostics.
        Logger.debug("in onOpen; DB Version: " + db.getVersion());

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overrides SQLiteOpenHelper's default, which throws SQLiteException and stops the open
        // when the stored version is newer than DATABASE_VERSION. Here no table is changed; only
        // the version number is set back to DATABASE_VERSION, and opening continues.
        db.setVersion(DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet (stored version 0), inside a transaction that
        // SQLiteOpenHelper opens. It builds every table at its latest layout, so a fresh install
        // never passes through onUpgrade. Each createTable uses IF NOT EXISTS, so an existing
        // table is skipped instead of failing.
        Logger.debug("onCreate: creating tables");

        // Create Tables
        TripPlan.createTable(db);
        // Each table here is created after every table its foreign keys reference, starting with
        // TripPlan just above: FlightStop after Flight, Route and DayActivity after DayPlan, the
        // journal link table after JournalEntry and DayActivity. A new table with a foreign key
        // belongs after its parent.
        TripPlan.Flight.createTable(db);
        TripPlan.FlightStop.createTable(db);
        TripPlan.Stay.createTable(db);
        DayPlan.createTable(db);
        Route.createTable(db);
        DayActivity.createTable(db);
        SavedPlace.createTable(db);
        ChecklistItem.createTable(db);
        JournalEntry.createTable(db);
        JournalEntryDayActivity.createTable(db);
        Expenditure.createTable(db);
        DayActivityExpenditure.createTable(db);
        QuickSearch.createTable(db);
        TravelDestinationPlanner.createTable(db);
        TravelDestinationSavedPlace.createTable(db);
        AiGeneratedItinerary.createTable(db);
    }

    /**
     * Cases are keyed by the old schema version and have no break on purpose, except after case
     * 22. A database at version 5 enters at case 5 and falls through every later case up to 22, so
     * each step runs once and in ascending order. A new schema change belongs in a new case labelled with the
     * current DATABASE_VERSION, added after case 27, and DATABASE_VERSION is raised by one at the
     * same time.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returns without any change when the version does not go up, so no case below runs for an
        // equal or lower target.
        if (newVersion <= oldVersion)
            return;

        // All steps of one upgrade share this transaction. Either the whole chain from oldVersion
        // up commits once setTransactionSuccessful is reached, or endTransaction rolls all of it
        // back. SQLiteOpenHelper already runs onUpgrade inside its own transaction, so this one is
        // nested in it.
        db.beginTransaction();
        try {
            Logger.debug("in onUpgrade(SQL) oldVersion: " + oldVersion + " newVersion: " + newVersion);

            // Switches on the stored version only; newVersion is not consulted. Every case from
            // oldVersion down to the break after case 22, or to the end, runs. Example: a database
            // at version 23 runs cases 23, 24, 25, 26 and 27, and adds five columns to the
            // itineraries table in that order.
            switch (oldVersion) {

                // Versions 1 and 2 share one entry point: both start by creating tbl_routes and
                // then fall through every later case up to the break.
                case 1:
                case 2:
                    // Create new table tbl_routes
                    Logger.debug("onUpgrade: creating table tbl_routes...");
                    Route.createTable(db);

                case 3:
                    // Add fields
                    Logger.debug("onUpgrade: altering table tbl_holidayplans => adding columns tripCreator, sharedWith...");
                    // Existing trip rows get NULL in both new columns. Steps before case 18 use
                    // the table's older name, tbl_holidayplans; case 18 renames it, so any
                    // statement placed before that case must keep the old name.
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN tripCreator TEXT DEFAULT NULL");
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN sharedWith TEXT DEFAULT NULL");

                case 4:
                    // Add field
                    Logger.debug("onUpgrade: altering table tbl_holidayplans => adding column tripCreatorName...");
                    // Existing trip rows get NULL for tripCreatorName.
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN tripCreatorName TEXT DEFAULT NULL");

                case 5:
                    // Add field
                    Logger.debug("onUpgrade: altering table tbl_holidayplans => adding column tripRating...");
                    // Existing trips get -1 for tripRating rather than NULL, and TripPlan reads
                    // the value with getDouble.
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN tripRating REAL DEFAULT -1");

                case 6:
                    // Add fields
                    Logger.debug("onUpgrade: altering table tbl_holidayplans => adding columns country, city...");
                    // country and city start as NULL for existing trips, and putString keeps them
                    // nullable on later saves.
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN country TEXT DEFAULT NULL");
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN city TEXT DEFAULT NULL");

                case 7:
                    // Drop constraint from tbl_journalentry_dayactivity
                    final String tmpTable = "tbl_journalentry_dayactivity_TMP";
                    Logger.debug("onUpgrade: dropping constraint from table tbl_journalentry_dayactivity...");

                    // Rebuilds the link table by copying it, since SQLite's ALTER TABLE cannot
                    // change constraints. The new layout is created under a temporary name, the
                    // rows are copied, the old table is dropped and the new one is renamed. The
                    // order matters: the copy needs the old table, and the rename needs its name
                    // to be free.
                    StringBuilder query = new StringBuilder();
                    // Create new table version 'tbl_journalentry_dayactivity_TMP'
                    query.append("CREATE TABLE IF NOT EXISTS ")
                            .append(tmpTable)
                            .append(" (")
                            .append("id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                            .append("journalEntryId INTEGER, ")
                            .append("dayActivityId INTEGER, ")
                            .append("FOREIGN KEY(dayActivityId) REFERENCES ")
                            .append(DayActivity.TABLE_NAME)
                            .append("(id), ")
                            .append("FOREIGN KEY(journalEntryId) REFERENCES ")
                            .append(JournalEntry.TABLE_NAME)
                            .append("(id) ON DELETE CASCADE)");
                    // The new layout keeps ON DELETE CASCADE only on journalEntryId. Deleting a
                    // journal entry removes its links, while the reference to dayActivityId has no
                    // delete action.
                    db.execSQL(query.toString());

                    // Copy values from old to new
                    query = new StringBuilder();
                    query.append("INSERT INTO ")
                            .append(tmpTable)
                            .append(" (id, journalEntryId, dayActivityId) SELECT id, journalEntryId, dayActivityId FROM ")
                            .append(JournalEntryDayActivity.TABLE_NAME);
                    // Copies the ids as well, so every link row keeps its original id in the
                    // rebuilt table.
                    db.execSQL(query.toString());

                    // Update table name to bring the new one in place of the old one
                    query = new StringBuilder();
                    query.append("DROP TABLE ")
                            .append(JournalEntryDayActivity.TABLE_NAME);
                    db.execSQL(query.toString());

                    query = new StringBuilder();
                    query.append("ALTER TABLE ")
                            .append(tmpTable)
                            .append(" RENAME TO ")
                            .append(JournalEntryDayActivity.TABLE_NAME);
                    db.execSQL(query.toString());
                    Logger.debug("onUpgrade: dropping constraint successful");

                case 8:
                    // Create new table tbl_quicksearch
                    Logger.debug("onUpgrade: creating table tbl_quicksearch...");
                    QuickSearch.createTable(db);

                case 9:
                    // Add field
                    Logger.debug("onUpgrade: altering table tbl_dayactivities => adding column userRatingsTotal...");
                    // Existing activities get NULL for userRatingsTotal, and readInteger turns
                    // that into a null Integer when the row is read.
                    db.execSQL("ALTER TABLE tbl_dayactivities ADD COLUMN userRatingsTotal INTEGER DEFAULT NULL");

                case 10:
                    // Add field
                    Logger.debug("onUpgrade: altering table tbl_favouriteplaces => adding column userRatingsTotal...");
                    // Targets tbl_favouriteplaces, the name the saved-places table has until case
                    // 18 renames it to tbl_saved_places.
                    db.execSQL("ALTER TABLE tbl_favouriteplaces ADD COLUMN userRatingsTotal INTEGER DEFAULT NULL");

                case 11:
                    // Create new table tbl_dayactivity_expenditure
                    Logger.debug("onUpgrade: creating table tbl_dayactivity_expenditure...");
                    DayActivityExpenditure.createTable(db);

                case 12:
                    // Drop column 'moneySpent' from tbl_dayactivities
                    Logger.debug("onUpgrade: dropping column 'moneySpent' from tbl_dayactivities...");

                    // 1. Rename table to a temporary name.
                    db.execSQL("ALTER TABLE tbl_dayactivities RENAME TO tbl_dayactivities_tmp");

                    // 2. Recreate table.
                    DayActivity.createTable(db);

                    // 3. Insert values from original table to the new one.
                    final String columns = TextUtils.join(",", TableUtils.getColumnNames(db, DayActivity.TABLE_NAME));
                    // The rename has freed the name, so createTable builds a fresh table in spite
                    // of IF NOT EXISTS. The column list is read from that new table, so only its
                    // columns are copied and moneySpent stays behind in the temporary table. Every
                    // column of the new layout must also exist in the renamed table, or this
                    // INSERT fails and the upgrade rolls back. userRatingsTotal qualifies because
                    // case 9 added it.
                    db.execSQL("INSERT INTO " + DayActivity.TABLE_NAME + "(" + columns + ") SELECT " + columns + " FROM tbl_dayactivities_tmp");

                    // 4. Drop original table.
                    db.execSQL("DROP TABLE tbl_dayactivities_tmp;");

                case 13:
                    // Add field
                    Logger.debug("onUpgrade: altering table tbl_holidayplans => adding column timeZoneId...");
                    // Existing trips get a NULL timeZoneId. TripPlan.getTimeZone then resolves to
                    // the device zone, because Joda-Time's forID maps a null id to the default
                    // zone.
                    db.execSQL("ALTER TABLE tbl_holidayplans ADD COLUMN timeZoneId TEXT DEFAULT NULL");

                case 14:
                    // Add fields
                    Logger.debug("onUpgrade: altering table tbl_flightinfo => adding columns depTimeZoneId, arrTimeZoneId...");
                    // Both flight zone ids start as NULL for existing flights. Flight.getTimeZone
                    // uses the device zone when depTimeZoneId is null.
                    db.execSQL("ALTER TABLE tbl_flightinfo ADD COLUMN depTimeZoneId TEXT DEFAULT NULL");
                    db.execSQL("ALTER TABLE tbl_flightinfo ADD COLUMN arrTimeZoneId TEXT DEFAULT NULL");

                case 15:
                    // Create tables
                    Logger.debug("onUpgrade: creating table %s", TripPlan.FlightStop.TABLE_NAME);
                    TripPlan.FlightStop.createTable(db);

                case 16:
                    // Create tables
                    Logger.debug("onUpgrade: creating tables %s and %s", TravelDestinationPlanner.TABLE_NAME, TravelDestinationSavedPlace.TABLE_NAME);
                    TravelDestinationPlanner.createTable(db);
                    TravelDestinationSavedPlace.createTable(db);

                case 17:
                    // Logs only: no statement runs for version 17. The table named in the message
                    // is dropped, if it is present, by case 19.
                    Logger.debug("onUpgrade: creating table tbl_travel_wish_list (void)");

                case 18:
                    // Rename tbl_holidayplans to tbl_trip_plans and add arrival/departure columns
                    Logger.debug("Renaming Table tbl_holidayplans to tbl_trip_plans");
                    // From here on the trip table is tbl_trip_plans, the name TripPlan.TABLE_NAME
                    // uses. Every statement after this rename must use the new name.
                    db.execSQL("ALTER TABLE tbl_holidayplans RENAME TO tbl_trip_plans");

                    Logger.debug("Adding 4 columns to %s", TripPlan.TABLE_NAME);
                    // Existing trips get 07:30 as their start time and 23:00 as their end time.
                    // TripPlan reads these four columns into breakfastTimes and departureTimes and
                    // builds startMillis and endMillis from them.
                    db.execSQL("ALTER TABLE tbl_trip_plans ADD COLUMN arrivalHour INTEGER DEFAULT 7");
                    db.execSQL("ALTER TABLE tbl_trip_plans ADD COLUMN arrivalMinute INTEGER DEFAULT 30");
                    db.execSQL("ALTER TABLE tbl_trip_plans ADD COLUMN departureHour INTEGER DEFAULT 23");
                    // SQLite reads the literal 00 as the integer 0.
                    db.execSQL("ALTER TABLE tbl_trip_plans ADD COLUMN departureMinute INTEGER DEFAULT 00");


                    Logger.debug("Renaming Table tbl_favouriteplaces to tbl_saved_places");
                    // Saved places move to tbl_saved_places, the name SavedPlace.TABLE_NAME uses.
                    db.execSQL("ALTER TABLE tbl_favouriteplaces RENAME TO tbl_saved_places");

                case 19:
                    Logger.debug("Deleting table tbl_travel_wish_list if exists");
                    // IF EXISTS keeps this step from failing on databases where the table was
                    // never created.
                    db.execSQL("DROP TABLE IF EXISTS tbl_travel_wish_list");

                case 20:
                    // Add 2 columns to stay tbl
                    Logger.debug("Adding 2 columns to %s", "tbl_accommodations");
                    // The columns are added to tbl_accommodations before case 21 renames that
                    // table. A database entering at case 20 or earlier therefore has checkIn and
                    // checkOut under the new name, and existing stays hold NULL, which Stay reads
                    // as null.
                    db.execSQL("ALTER TABLE tbl_accommodations ADD COLUMN checkIn INTEGER DEFAULT NULL");
                    db.execSQL("ALTER TABLE tbl_accommodations ADD COLUMN checkOut INTEGER DEFAULT NULL");

                case 21:
                    // Rename tbl_accommodations to tbl_stays
                    db.execSQL("ALTER TABLE tbl_accommodations RENAME TO tbl_stays");

                    // Rebuild tables with foreign keys disabled
                    db.execSQL("PRAGMA foreign_keys=OFF");
                    TableUtils.rebuildTable(db, TripPlan.Stay.TABLE_NAME);
                    TableUtils.rebuildTable(db, DayActivity.TABLE_NAME);
                    TableUtils.rebuildTable(db, TripPlan.Flight.TABLE_NAME);
                    TableUtils.rebuildTable(db, DayPlan.TABLE_NAME);
                    TableUtils.rebuildTable(db, Route.TABLE_NAME);
                    TableUtils.rebuildTable(db, Expenditure.TABLE_NAME);
                    TableUtils.rebuildTable(db, JournalEntry.TABLE_NAME);
                    TableUtils.rebuildTable(db, ChecklistItem.TABLE_NAME);
                    db.execSQL("PRAGMA foreign_keys=ON");

                    // Runs last in case 21, after the tables that point at the trip table have
                    // been rebuilt and foreign-key enforcement has been switched back on.
                    TableUtils.recreateTable(db, TripPlan.TABLE_NAME);

                // createTable already holds the columns cases 23 to 27 add, so a database that
                // gets the table here stops: adding them again would fail and roll back the
                // whole upgrade.
                case 22:
                    // Create table for AI generated itineraries
                    Logger.debug("onUpgrade: creating table %s", AiGeneratedItinerary.TABLE_NAME);
                    // Entry point for version 22, and the last step for every version from 1 to
                    // 22. Example: a database at version 10 runs cases 10 through 22 and stops
                    // here, with the itineraries table created at its final layout.
                    AiGeneratedItinerary.createTable(db);
                    break;
                case 23:
                    Logger.debug("onUpgrade: add column 'methodOfTransport' to table %s", AiGeneratedItinerary.TABLE_NAME);
                    // Existing itinerary rows get 0 for methodOfTransport. Cases 23 to 27 append
                    // columns in the same order in which createTableSql lists its last five
                    // columns. That keeps AiGeneratedItinerary.fromCursor's positions 9 to 13
                    // valid for both upgraded and fresh databases.
                    db.execSQL("ALTER TABLE " + AiGeneratedItinerary.TABLE_NAME + " ADD COLUMN methodOfTransport INTEGER DEFAULT 0");
                case 24:
                    Logger.debug("onUpgrade: add column 'otherConsiderations' to table %s", AiGeneratedItinerary.TABLE_NAME);
                    // Existing rows get an empty string for otherConsiderations rather than NULL.
                    db.execSQL("ALTER TABLE " + AiGeneratedItinerary.TABLE_NAME + " ADD COLUMN otherConsiderations TEXT DEFAULT ''");
                case 25:
                    Logger.debug("onUpgrade: add column 'otherTipsAndRecommendations' to table %s", AiGeneratedItinerary.TABLE_NAME);
                    // An empty string here reads back through fromCursor's split as a one-element
                    // array holding "", while a NULL would make that split throw
                    // NullPointerException.
                    db.execSQL("ALTER TABLE " + AiGeneratedItinerary.TABLE_NAME + " ADD COLUMN otherTipsAndRecommendations TEXT DEFAULT ''");
                case 26:
                    Logger.debug("onUpgrade: add column 'stays' to table %s", AiGeneratedItinerary.TABLE_NAME);
                    // Existing rows get an empty stays text.
                    db.execSQL("ALTER TABLE " + AiGeneratedItinerary.TABLE_NAME + " ADD COLUMN stays TEXT DEFAULT ''");
                case 27:
                    Logger.debug("onUpgrade: add column 'timeOfArrival' to table %s", AiGeneratedItinerary.TABLE_NAME);
                    // timeOfArrival defaults to NULL; it is also the one field fromSnapshot allows
                    // to be missing.
                    db.execSQL("ALTER TABLE " + AiGeneratedItinerary.TABLE_NAME + " ADD COLUMN timeOfArrival TEXT DEFAULT NULL");
            }
            // Reached only when no SQLException escaped the cases above. Without this call,
            // endTransaction rolls back every step that ran.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // A failed step is reported to Crashlytics and logged rather than rethrown, so the
            // open call does not fail here. Only SQLException is caught; any other exception still
            // propagates after the finally block ends the transaction.
            FirebaseCrashlytics.getInstance().recordException(e);
            Logger.debug("onUpgrade: error while upgrading. Check stack trace for more info.");
            e.printStackTrace();
        } finally {
            // Always ends the transaction, and commits only when setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }


    /* *****************
       * TABLE CLASSES *
       *****************/

    public static class DayActivity extends TableEntity {
        /**
         * An activity row belongs to one trip plan and one day plan, and both foreign keys
         * cascade, so deleting either parent removes it. fromCursor reads columns by position in
         * createTable order, with userRatingsTotal last at index 17.
         */
        public static final String TABLE_NAME = "tbl_dayactivities";
        private static final String KEY_DAYPLAN_ID = "dayPlanId";
        private static final String KEY_PLACE_ID = "placeId";
        private static final String KEY_NAME = "name";
        private static final String KEY_ADDRESS = "address";
        private static final String KEY_PHOTO_REF = "photoRef";
        private static final String KEY_LOCATION_LAT = "locationLat";
        private static final String KEY_LOCATION_LNG = "locationLng";
        /**
         * typesList is stored in this single TEXT column, joined with ';'.
         */
        private static final String KEY_TYPES_LIST = "typesList";
        private static final String KEY_ICON_URL = "iconUrl";
        private static final String KEY_RATING = "rating";
        private static final String KEY_USER_RATINGS_TOTAL = "userRatingsTotal";
        private static final String KEY_PRICE_LEVEL = "priceLevel";
        private static final String KEY_TAKING_PLACE_FROM = "takingPlaceFrom";
        private static final String KEY_TAKING_PLACE_TO = "takingPlaceTo";
        private static final String KEY_NOTES = "notes";
        private static final String KEY_VISITED = "visited";
        /**
         * Both parent ids are stored, so trip-wide queries such as countOnDate, countAfter and
         * findActiveAt filter on tripPlanId directly, without going through the day plan.
         */
        public long tripPlanId;
        public long dayPlanId;

        public String placeId;
        public String name;
        public String address;

        public String photoRef;
        /**
         * Must be non-null before toContentValues runs, since that method reads latitude and
         * longitude without a check.
         */
        public LatLng location;
        public List<String> typesList;
        public String iconUrl;

        /**
         * rating, userRatingsTotal and priceLevel are boxed, so a missing value stays null through
         * saving and reading.
         */
        public Double rating;
        public Integer userRatingsTotal;
        public Integer priceLevel;

        /**
         * Epoch milliseconds. countOnDate, countAfter, countBefore and findNextAfter compare
         * takingPlaceFrom, and findActiveAt checks the current instant against both bounds.
         */
        public long takingPlaceFrom;
        public long takingPlaceTo;

        public String notes;
        /**
         * Stored as 1 or 0 and read back through readBoolean.
         */
        public boolean visited;

        public DayActivity() {
            super(TABLE_NAME);
        }

        /**
         * Wraps a known row id for calls that need only the id, such as delete, the single-field
         * updates or findById.
         */
        public DayActivity(long id) {
            super(TABLE_NAME, id);
        }

        /**
         * Fills every field except id, which stays 0 until save assigns the inserted row id.
         */
        public DayActivity(long tripPlanId, long dayPlanId, String placeId, String name, String address,
                           String photoRef, LatLng location, List<String> typesList, String iconUrl,
                           Double rating, Integer userRatingsTotal, Integer priceLevel,
                           long takingPlaceFrom, long takingPlaceTo, String notes, boolean visited) {
            super(TABLE_NAME);

            this.tripPlanId = tripPlanId;
            this.dayPlanId = dayPlanId;
            this.placeId = placeId;
            this.name = name;
            this.address = address;
            this.photoRef = photoRef;
            this.location = location;
            this.typesList = typesList;
            this.iconUrl = iconUrl;
            this.rating = rating;
            this.userRatingsTotal = userRatingsTotal;
            this.priceLevel = priceLevel;
            this.takingPlaceFrom = takingPlaceFrom;
            this.takingPlaceTo = takingPlaceTo;
            this.notes = notes;
            this.visited = visited;
        }

        /**
         * Used by fromCursor. It runs the field constructor first and then assigns the row id.
         */
        public DayActivity(long id, long tripPlanId, long dayPlanId, String placeId, String name, String address,
                           String photoRef, LatLng location, List<String> typesList, String iconUrl,
                           Double rating, Integer userRatingsTotal, Integer priceLevel,
                           long takingPlaceFrom, long takingPlaceTo, String notes, boolean visited) {
            this(tripPlanId, dayPlanId, placeId, name, address, photoRef, location, typesList, iconUrl, rating,
                    userRatingsTotal, priceLevel, takingPlaceFrom, takingPlaceTo, notes, visited);
            this.id = id;
        }

        /**
         * Fresh installs get userRatingsTotal as the last column. Upgraded databases also have it
         * last, because case 9 appended it and case 12 rebuilt the table from this definition. Its
         * position 17 in fromCursor depends on that.
         */
        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                    .append(KEY_DAYPLAN_ID).append(" INTEGER, ")
                    .append(KEY_PLACE_ID).append(" TEXT, ")
                    .append(KEY_NAME).append(" TEXT, ")
                    .append(KEY_ADDRESS).append(" TEXT, ")
                    .append(KEY_PHOTO_REF).append(" TEXT, ")
                    .append(KEY_LOCATION_LAT).append(" REAL, ")
                    .append(KEY_LOCATION_LNG).append(" REAL, ")
                    .append(KEY_TYPES_LIST).append(" TEXT, ")
                    .append(KEY_ICON_URL).append(" TEXT,")
                    .append(KEY_RATING).append(" REAL,")
                    .append(KEY_PRICE_LEVEL).append(" INTEGER,")
                    .append(KEY_TAKING_PLACE_FROM).append(" INTEGER, ")
                    .append(KEY_TAKING_PLACE_TO).append(" INTEGER, ")
                    .append(KEY_NOTES).append(" TEXT, ")
                    .append(KEY_VISITED).append(" INTEGER, ")
                    .append(KEY_USER_RATINGS_TOTAL).append(" INTEGER DEFAULT NULL, ")
                    .append("FOREIGN KEY (").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                    .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE, ")
                    .append("FOREIGN KEY (").append(KEY_DAYPLAN_ID).append(") REFERENCES ")
                    .append(DayPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Counts the trip's activities whose start falls on the calendar day containing date, in
         * the device's default time zone. Example: any instant on a given day produces the range
         * from that day's 00:00:00.000 to 23:59:59.999, and BETWEEN includes both ends.
         */
        public static int countOnDate(SQLiteDatabase db, long tripPlanId, long date) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(KEY_TAKING_PLACE_FROM)
                    .append(" BETWEEN ").append(new DateTime(date)
                    .withTime(0, 0, 0, 0).getMillis())
                    .append(" AND ").append(new DateTime(date)
                    .withTime(23, 59, 59, 999)
                    .getMillis());

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }

        /**
         * Counts only starts strictly later than time. An activity starting exactly at time is
         * counted by neither countAfter nor countBefore.
         */
        public static int countAfter(SQLiteDatabase db, long tripPlanId, long time) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(KEY_TAKING_PLACE_FROM).append(" > ").append(time);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }

        /**
         * Counts only starts strictly earlier than time. The trip id and time are longs written
         * straight into the SQL.
         */
        public static int countBefore(SQLiteDatabase db, long tripPlanId, long time) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(KEY_TAKING_PLACE_FROM).append(" < ").append(time);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }

        /**
         * Holds both the DayActivity class monitor (from static synchronized) and the shared
         * helper lock while it deletes every activity of the trip. The id is passed as a bound
         * argument.
         */
        public static synchronized void deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
            synchronized (TravelDbHelper.getLock()) {
                db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                        new String[]{Long.toString(tripPlanId)});
            }
        }

        /**
         * Same locking as deleteByTripPlan, but keyed by the day plan, so only that day's
         * activities are removed.
         */
        public static synchronized void deleteByDayPlan(SQLiteDatabase db, long dayPlanId) {
            synchronized (TravelDbHelper.getLock()) {
                db.delete(TABLE_NAME, KEY_DAYPLAN_ID + " = ?",
                        new String[]{Long.toString(dayPlanId)});
            }
        }

        @Override
        protected ContentValues toContentValues() {
            // id is left out, so save lets the database assign it. location must be set, because
            // its fields are read without a null check. typesList goes through joinTypesList, and
            // visited is written as 1 or 0.
            ContentValues values = new ContentValues();

            values.put(KEY_TRIP_PLAN_ID, tripPlanId);
            values.put(KEY_DAYPLAN_ID, dayPlanId);
            values.put(KEY_PLACE_ID, placeId);
            values.put(KEY_NAME, name);
            values.put(KEY_ADDRESS, address);
            values.put(KEY_PHOTO_REF, photoRef);
            values.put(KEY_LOCATION_LAT, location.latitude);
            values.put(KEY_LOCATION_LNG, location.longitude);
            values.put(KEY_TYPES_LIST, joinTypesList());
            values.put(KEY_ICON_URL, iconUrl);
            values.put(KEY_RATING, rating);
            values.put(KEY_USER_RATINGS_TOTAL, userRatingsTotal);
            values.put(KEY_PRICE_LEVEL, priceLevel);
            values.put(KEY_TAKING_PLACE_FROM, takingPlaceFrom);
            values.put(KEY_TAKING_PLACE_TO, takingPlaceTo);
            values.put(KEY_NOTES, notes);
            values.put(KEY_VISITED, visited ? 1 : 0);

            return values;
        }

        /**
         * Returns an empty list when the day plan has no activities. There is no ORDER BY, so rows
         * come in whatever order SQLite scans them.
         */
        public List<DayActivity> findByDayPlan(SQLiteDatabase db, long dayPlanId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_DAYPLAN_ID).append(" = ").append(dayPlanId);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<DayActivity> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        public List<Long> findIdsByDayPlan(SQLiteDatabase db, long dayPlanId) {
            // Delegates to TableEntity.listIdsByColumn with the day-plan column, which returns
            // only ids in scan order.
            return super.listIdsByColumn(db, KEY_DAYPLAN_ID, dayPlanId);
        }

        /**
         * Takes the current instant in the trip's time zone from TimeFormatter.nowMillis and
         * returns an activity whose open interval from takingPlaceFrom to takingPlaceTo contains
         * it, or null. Both bounds are strict. With LIMIT 1 and no ORDER BY, SQLite decides which
         * of several overlapping activities is returned.
         */
        public DayActivity findActiveAt(SQLiteDatabase db, long tripPlanId, String timeZoneId) {
            long timeMills = TimeFormatter.nowMillis(timeZoneId);
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(timeMills).append(" > ").append(KEY_TAKING_PLACE_FROM)
                    .append(" AND ").append(timeMills).append(" < ").append(KEY_TAKING_PLACE_TO).append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);

            DayActivity suggestion = null;
            if (cursor.moveToFirst()) {
                suggestion = fromCursor(cursor);
            }
            cursor.close();
            return suggestion;
        }

        /**
         * Returns the activity with the earliest start strictly after the current instant in the
         * trip's zone. It returns null when no later activity remains.
         */
        public DayActivity findNextAfter(SQLiteDatabase db, long tripPlanId, String timeZoneId) {
            long eventMillis = TimeFormatter.nowMillis(timeZoneId);

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(eventMillis).append(" < ").append(KEY_TAKING_PLACE_FROM)
                    .append(" ORDER BY ").append(KEY_TAKING_PLACE_FROM)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);

            DayActivity activity = null;
            if (cursor.moveToFirst()) {
                activity = fromCursor(cursor);
            }
            cursor.close();
            return activity;
        }

        @Override
        public DayActivity fromCursor(Cursor cursor) {
            // Reads by position in createTable order. userRatingsTotal comes from index 17 and
            // priceLevel from 12, even though they sit next to each other in the constructor. A
            // NULL typesList gives a null list; otherwise the text is split on ';' into a
            // fixed-size list, so adding to it later throws UnsupportedOperationException.
            return new DayActivity(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    new LatLng(cursor.getDouble(7), cursor.getDouble(8)),
                    cursor.isNull(9) ? null : Arrays.asList(cursor.getString(9).split(";")),
                    cursor.getString(10), readDouble(cursor,11), readInteger(cursor, 17), readInteger(cursor, 12),
                    cursor.getLong(13), cursor.getLong(14), cursor.getString(15), readBoolean(cursor, 16));
        }

        /**
         * Returns null for a null or empty list, so the column holds NULL and fromCursor restores
         * null; an empty list therefore reads back as null. Example: [museum, park] gives
         * museum;park, and fromCursor splits it back into the same two items.
         */
        public String joinTypesList() {
            if (typesList == null || typesList.isEmpty())
                return null;

            StringBuilder sb = new StringBuilder();
            for (String type : this.typesList) {
                sb.append(type).append(";");
            }

            /* removing the last appended semicolon */
            return sb.substring(0, sb.length() - 1);
        }

        /**
         * Copies the stored fields into a PlaceResult through its builder, keyed by placeId. The
         * single photoRef goes to setPhotoRef, and the ids and times are not carried over.
         */
        public PlacesHelper.PlaceSearch.PlaceResult toActivityModel() {
            return new PlacesHelper.PlaceSearch.PlaceResult.Builder(placeId)
                    .setName(name)
                    .setAddress(address)
                    .setIconUrl(iconUrl)
                    .setLocation(location)
                    .setRating(rating)
                    .setPriceLevel(priceLevel)
                    .setTypes(typesList)
                    .setPhotoRef(photoRef)
                    .setUserRatingCount(userRatingsTotal)
                    .build();
        }
    }

    public static class DayPlan extends TableEntity {
        /**
         * A day plan belongs to one trip plan and is deleted with it through ON DELETE CASCADE.
         * Route and DayActivity rows in turn point at it and cascade with it.
         */
        public static final String TABLE_NAME = "tbl_dayplans";
        private static final String KEY_DAY_NUM = "dayNum";
        private static final String KEY_DAY_DATE = "dayDate";
        private static final String KEY_NOTES = "notes";
        public long tripPlanId;
        /**
         * dayNum and dayDate are stored exactly as given; nothing in this class checks them
         * against the trip's date range.
         */
        public int dayNum;
        public long dayDate;
        public String notes;

        public DayPlan() {
            super(TABLE_NAME);
        }

        public DayPlan(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public DayPlan(long id, long tripPlanId, int dayNum, long dayDate, String notes) {
            this(tripPlanId, dayNum, dayDate, notes);
            this.id = id;
        }

        public DayPlan(long tripPlanId, int dayNum, long dayDate, String notes) {
            super(TABLE_NAME);
            this.tripPlanId = tripPlanId;
            this.dayNum = dayNum;
            this.dayDate = dayDate;
            this.notes = notes;
        }

        /**
         * Converts an in-memory itinerary day into a row. Its number and date in milliseconds
         * become dayNum and dayDate, and its label is stored in the notes column.
         */
        public DayPlan(long tripPlanId, Itinerary.DayPlan dayPlan) {
            super(TABLE_NAME);
            this.tripPlanId = tripPlanId;
            this.dayNum = dayPlan.getDayNumber();
            this.dayDate = dayPlan.getDateMillis();
            this.notes = dayPlan.getLabel();
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                    .append(KEY_DAY_NUM).append(" INTEGER, ")
                    .append(KEY_DAY_DATE).append(" INTEGER, ")
                    .append(KEY_NOTES).append(" TEXT, ")
                    .append("FOREIGN KEY (").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                    .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Holds the DayPlan class monitor and the shared helper lock while removing all day plans
         * of the trip.
         */
        public synchronized static void deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
            synchronized (TravelDbHelper.getLock()) {
                db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                        new String[]{Long.toString(tripPlanId)});
            }
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_TRIP_PLAN_ID, tripPlanId);
            values.put(KEY_DAY_NUM, dayNum);
            values.put(KEY_DAY_DATE, dayDate);
            values.put(KEY_NOTES, notes);

            return values;
        }

        /**
         * column is appended unquoted after ORDER BY, so it must be a column name of this table,
         * such as dayNum or dayDate. With no direction given, SQLite sorts ascending. An unknown
         * trip gives an empty list.
         */
        public List<DayPlan> findByTripPlanOrdered(SQLiteDatabase db, long tripPlanId, String column) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" ORDER BY ").append(column);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<DayPlan> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * Same filter and ordering as findByTripPlanOrdered, but returns only the ids, through
         * listIdsByColumnOrdered.
         */
        public List<Long> findIdsByTripPlanOrdered(SQLiteDatabase db, long tripPlanId, String column) {
            return super.listIdsByColumnOrdered(db, KEY_TRIP_PLAN_ID, tripPlanId, column);
        }

        @Override
        public DayPlan fromCursor(Cursor cursor) {
            // Positions 0 to 4 follow createTable: id, tripPlanId, dayNum, dayDate, notes.
            return new DayPlan(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2),
                    cursor.getLong(3), cursor.getString(4));
        }
    }

    public static class Route extends TableEntity {
        /**
         * One row holds the route of a day plan as JSON text. The row cascades away when its trip
         * or its day plan is deleted.
         */
        public static final String TABLE_NAME = "tbl_routes";
        private static final String KEY_DAYPLAN_ID = "dayPlanId";
        private static final String KEY_ROUTE_INFO = "JSONRouteInfo";
        public long tripPlanId;
        public long dayPlanId;
        public String jsonRouteInfo;

        public Route() {
            super(TABLE_NAME);
        }

        public Route(long id, long tripPlanId, long dayPlanId, String jsonRouteInfo) {
            this(tripPlanId, dayPlanId, jsonRouteInfo);
            this.id = id;
        }

        public Route(long tripPlanId, long dayPlanId, String jsonRouteInfo) {
            super(TABLE_NAME);
            this.tripPlanId = tripPlanId;
            this.dayPlanId = dayPlanId;
            this.jsonRouteInfo = jsonRouteInfo;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                    .append(KEY_DAYPLAN_ID).append(" INTEGER, ")
                    .append(KEY_ROUTE_INFO).append(" TEXT, ")
                    .append("FOREIGN KEY (").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                    .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE, ")
                    .append("FOREIGN KEY (").append(KEY_DAYPLAN_ID).append(") REFERENCES ")
                    .append(DayPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Returns the number of rows removed. Unlike the locked trip-plan deletes, it takes no
         * lock.
         */
        public static int deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
            return db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                    new String[]{Long.toString(tripPlanId)});
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_TRIP_PLAN_ID, tripPlanId);
            values.put(KEY_DAYPLAN_ID, dayPlanId);

            // A null jsonRouteInfo is written as NULL, and readString returns null for it in
            // fromCursor.
            if (jsonRouteInfo == null)
                values.putNull(KEY_ROUTE_INFO);
            else
                values.put(KEY_ROUTE_INFO, jsonRouteInfo);

            return values;
        }

        @Override
        public Route fromCursor(Cursor cursor) {
            return new Route(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                    readString(cursor, 3));
        }
    }

    public static class Expenditure extends TableEntity {
        /**
         * Trip-level spending rows. The category column holds the ordinal of ExpenseType, and the
         * rows cascade away with their trip.
         */
        public static final String TABLE_NAME = "tbl_expenditure";
        private static final String KEY_EXP_TYPE = "expenseType";
        private static final String KEY_AMOUNT = "amount";
        private static final String KEY_DESC = "description";

        public long tripPlanId;
        /**
         * Must not be null when saving, since toContentValues calls ordinal on it.
         */
        public ExpenseType type;
        public double amount;
        public String description;

        public Expenditure() {
            super(TABLE_NAME);
        }

        public Expenditure(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public Expenditure(long tripPlanId, ExpenseType type, double amount, String description) {
            super(TABLE_NAME);
            this.tripPlanId = tripPlanId;
            this.type = type;
            this.amount = amount;
            this.description = description;
        }

        public Expenditure(long id, long tripPlanId, ExpenseType type, double amount, String description) {
            this(tripPlanId, type, amount, description);
            this.id = id;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                    .append(KEY_EXP_TYPE).append(" INTEGER, ")
                    .append(KEY_AMOUNT).append(" REAL, ")
                    .append(KEY_DESC).append(" TEXT, ")
                    .append("FOREIGN KEY(").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                    .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Not synchronized at method level, but it holds the shared helper lock like the other
         * trip-plan deletes while it removes every expenditure of the trip.
         */
        public static void deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
            synchronized (TravelDbHelper.getLock()) {
                db.delete(Expenditure.TABLE_NAME, Expenditure.KEY_TRIP_PLAN_ID + " = ?",
                        new String[]{Long.toString(tripPlanId)});
            }
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_TRIP_PLAN_ID, tripPlanId);
            // Stores the ordinal, so reordering or inserting constants in ExpenseType changes the
            // meaning of existing rows; new constants belong at the end.
            values.put(KEY_EXP_TYPE, type.ordinal());
            values.put(KEY_AMOUNT, amount);
            values.put(KEY_DESC, description);

            return values;
        }

        @Override
        public Expenditure fromCursor(Cursor cursor) {
            // ExpenseType.values()[n] throws ArrayIndexOutOfBoundsException for a stored number
            // outside the enum's range.
            return new Expenditure(cursor.getLong(0), cursor.getLong(1),
                    ExpenseType.values()[cursor.getInt(2)], cursor.getDouble(3),
                    cursor.getString(4));
        }

        /**
         * All expenditures of one trip in one category, or an empty list, in scan order.
         */
        public List<Expenditure> findByType(SQLiteDatabase db, long tripPlanId,
                                            Expenditure.ExpenseType category) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(Expenditure.TABLE_NAME)
                    .append(" WHERE ").append(Expenditure.KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(Expenditure.KEY_EXP_TYPE).append(" = ").append(category.ordinal());

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<Expenditure> results = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    results.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return results;
        }

        /**
         * SUM over no rows yields SQL NULL, and Android's cursor reads a NULL double as 0.0, so an
         * empty category gives 0. Example: rows of 12.5 and 7.5 in the category give 20.0.
         */
        public double sumByTripPlanAndType(SQLiteDatabase db, long tripPlanId,
                                           Expenditure.ExpenseType category) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT sum(").append(Expenditure.KEY_AMOUNT).append(") FROM ")
                    .append(Expenditure.TABLE_NAME)
                    .append(" WHERE ").append(Expenditure.KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                    .append(" AND ").append(Expenditure.KEY_EXP_TYPE).append(" = ").append(category.ordinal());

            Cursor cursor = db.rawQuery(query.toString(), null);
            double amount = 0;
            if (cursor.moveToFirst()) {
                amount = cursor.getDouble(0);
            }
            cursor.close();
            return amount;
        }

        /**
         * Sums one category across every trip, not just one. It returns 0.0 when no row has that
         * category.
         */
        public double sumByType(SQLiteDatabase db, Expenditure.ExpenseType category) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT sum(").append(Expenditure.KEY_AMOUNT).append(") FROM ")
                    .append(Expenditure.TABLE_NAME)
                    .append(" WHERE ").append(Expenditure.KEY_EXP_TYPE).append(" = ").append(category.ordinal());

            Cursor cursor = db.rawQuery(query.toString(), null);
            double amount = 0;
            if (cursor.moveToFirst()) {
                amount = cursor.getDouble(0);
            }
            cursor.close();
            return amount;
        }

        /**
         * Sums all categories of one trip, and gives 0.0 when the trip has no expenditures.
         */
        public double sumByTripPlan(SQLiteDatabase db, long tripPlanId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT sum(").append(Expenditure.KEY_AMOUNT).append(") FROM ")
                    .append(Expenditure.TABLE_NAME)
                    .append(" WHERE ").append(Expenditure.KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId);

            Cursor cursor = db.rawQuery(query.toString(), null);
            double amount = 0;
            if (cursor.moveToFirst()) {
                amount = cursor.getDouble(0);
            }
            cursor.close();
            return amount;
        }

        /**
         * Order matters: the ordinal of each constant is what the expenseType column holds, so
         * FLIGHTS is stored as 0 and SHOPPING as 6.
         */
        public enum ExpenseType {FLIGHTS, LODGING, TRANSPORT, OTHER, GROCERIES, FOOD_AND_DINING, SHOPPING}
    }

    public static class DayActivityExpenditure extends TableEntity {
        /**
         * Spending attached to one activity. The rows cascade away when that activity is deleted.
         */
        public static final String TABLE_NAME = "tbl_dayactivity_expenditure";

        private static final String KEY_DAY_ACTIVITY_ID = "dayActivityId";
        private static final String KEY_AMOUNT = "amount";
        private static final String KEY_DESC = "description";

        public long dayActivityId;
        public double amount;
        public String description;

        public DayActivityExpenditure() {
            super(TABLE_NAME);
        }

        public DayActivityExpenditure(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public DayActivityExpenditure(long dayActivityId, double amount, String description) {
            super(TABLE_NAME);
            this.dayActivityId = dayActivityId;
            this.amount = amount;
            this.description = description;
        }

        public DayActivityExpenditure(long id, long dayActivityId, double amount, String description) {
            this(dayActivityId, amount, description);
            this.id = id;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_DAY_ACTIVITY_ID).append(" INTEGER, ")
                    .append(KEY_AMOUNT).append(" REAL, ")
                    .append(KEY_DESC).append(" TEXT, ")
                    .append("FOREIGN KEY(").append(KEY_DAY_ACTIVITY_ID).append(") REFERENCES ")
                    .append(DayActivity.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_DAY_ACTIVITY_ID, dayActivityId);
            values.put(KEY_AMOUNT, amount);
            values.put(KEY_DESC, description);

            return values;
        }

        @Override
        public DayActivityExpenditure fromCursor(Cursor cursor) {
            return new DayActivityExpenditure(cursor.getLong(0), cursor.getLong(1),
                    cursor.getDouble(2), cursor.getString(3));
        }

        /**
         * Sum of one activity's expenditures, or 0.0 when it has none.
         */
        public double sumByDayActivity(SQLiteDatabase db, long dayActivityId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT sum(").append(KEY_AMOUNT).append(") FROM ")
                    .append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_DAY_ACTIVITY_ID).append(" = ").append(dayActivityId);

            Cursor cursor = db.rawQuery(query.toString(), null);
            double amount = 0;
            if (cursor.moveToFirst()) {
                amount = cursor.getDouble(0);
            }
            cursor.close();
            return amount;
        }

        /**
         * Reaches the trip through a subquery on the activity table, because these rows carry only
         * dayActivityId; KEY_TRIP_PLAN_ID here names the activity table's column. Example:
         * activities 4 and 9 of trip 2, with spends of 10 and 15, give 25.
         */
        public double sumByTripPlan(SQLiteDatabase db, long tripPlanId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT sum(").append(KEY_AMOUNT).append(") FROM ")
                    .append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_DAY_ACTIVITY_ID).append(" IN ")
                    .append("(SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(DayActivity.TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId).append(") ");

            Cursor cursor = db.rawQuery(query.toString(), null);
            double amount = 0;
            if (cursor.moveToFirst()) {
                amount = cursor.getDouble(0);
            }
            cursor.close();
            return amount;
        }
    }

    public static class QuickSearch extends TableEntity {
        public static final int[] SEARCH_TYPE_ORDER = {1, 4, 2, 3};

        /**
         * A table with no foreign keys. Its name is private, so other code reaches it only through
         * this class.
         */
        private static final String TABLE_NAME = "tbl_quicksearch";
        private static final String KEY_SEARCH_NAME = "searchName";
        private static final String KEY_LOCATION_LAT = "locationLat";
        private static final String KEY_LOCATION_LNG = "locationLng";
        private static final String KEY_RADIUS = "radius";
        private static final String KEY_MAP_TYPE_USED = "mapTypeUsed";
        private static final String KEY_SEARCH_TYPE = "searchType";
        private static final String KEY_SEARCH_OPTIONS = "searchOptions";
        private static final String KEY_NUM_RESULTS = "numResults";
        private static final String KEY_OVERALL_RATING = "overallRating";
        public String searchName;
        public double locationLat;
        public double locationLng;
        public int radius;
        public int mapTypeUsed;
        public int searchType;
        public String searchOptions;
        public int numResults;
        public double overallRating;

        public QuickSearch() {
            super(TABLE_NAME);
        }

        public QuickSearch(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        /**
         * Fills every stored field; id stays 0 until save assigns it.
         */
        public QuickSearch(String searchName, double locationLat, double locationLng, int radius,
                           int mapTypeUsed, int searchType, String searchOptions, int numResults,
                           double overallRating) {
            super(TABLE_NAME);
            this.searchName = searchName;
            this.locationLat = locationLat;
            this.locationLng = locationLng;
            this.radius = radius;
            this.mapTypeUsed = mapTypeUsed;
            this.searchType = searchType;
            this.searchOptions = searchOptions;
            this.numResults = numResults;
            this.overallRating = overallRating;
        }

        public QuickSearch(long id, String searchName, double locationLat, double locationLng, int radius,
                           int mapTypeUsed, int searchType, String searchOptions, int numResults,
                           double overallRating) {
            this(searchName, locationLat, locationLng, radius, mapTypeUsed, searchType, searchOptions,
                    numResults, overallRating);
            this.id = id;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_SEARCH_NAME).append(" TEXT, ")
                    .append(KEY_LOCATION_LAT).append(" REAL, ")
                    .append(KEY_LOCATION_LNG).append(" REAL, ")
                    .append(KEY_RADIUS).append(" INTEGER, ")
                    .append(KEY_MAP_TYPE_USED).append(" INTEGER, ")
                    .append(KEY_SEARCH_TYPE).append(" INTEGER, ")
                    .append(KEY_SEARCH_OPTIONS).append(" TEXT, ")
                    .append(KEY_NUM_RESULTS).append(" INTEGER, ")
                    .append(KEY_OVERALL_RATING).append(" REAL)");

            db.execSQL(query.toString());
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_SEARCH_NAME, searchName);
            values.put(KEY_LOCATION_LAT, locationLat);
            values.put(KEY_LOCATION_LNG, locationLng);
            values.put(KEY_RADIUS, radius);
            values.put(KEY_MAP_TYPE_USED, mapTypeUsed);
            values.put(KEY_SEARCH_TYPE, searchType);
            values.put(KEY_SEARCH_OPTIONS, searchOptions);
            values.put(KEY_NUM_RESULTS, numResults);
            values.put(KEY_OVERALL_RATING, overallRating);

            return values;
        }

        @Override
        public QuickSearch fromCursor(Cursor cursor) {
            // Positions follow createTable, with id at 0 and overallRating at 9.
            return new QuickSearch(cursor.getLong(0), cursor.getString(1),
                    cursor.getDouble(2), cursor.getDouble(3), cursor.getInt(4), cursor.getInt(5),
                    cursor.getInt(6), cursor.getString(7), cursor.getInt(8), cursor.getDouble(9));
        }

        /**
         * Builds a new LatLng from the two stored coordinates on every call.
         */
        public LatLng getLatLng() {
            return new LatLng(this.locationLat, this.locationLng);
        }
    }

    public static class SavedPlace extends TableEntity {
        /**
         * Places saved outside any trip, with no foreign key. userRatingsTotal is the last column,
         * position 12, because the upgrade appended it; createTable also keeps it last for fresh
         * installs.
         */
        public static final String TABLE_NAME = "tbl_saved_places";
        private static final String KEY_PLACE_ID = "placeId";
        private static final String KEY_TITLE = "title";
        private static final String KEY_LATITUDE = "lat";
        private static final String KEY_LONGITUDE = "lon";
        private static final String KEY_ADDRESS = "address";
        private static final String KEY_TYPES = "types";
        private static final String KEY_PHOTO_REF = "photoRef";
        private static final String KEY_ICON_URL = "iconUrl";
        private static final String KEY_RATING = "rating";
        private static final String KEY_USER_RATINGS_TOTAL = "userRatingsTotal";
        private static final String KEY_PRICE_LEVEL = "priceLevel";
        private static final String KEY_NOTES = "notes";
        public String placeId;
        public String title;
        public LatLng location;
        public String address;
        /**
         * Kept as the raw ';'-separated text; splitTypes turns it into a list when needed.
         */
        public String types;
        public String photoRef;
        public String iconUrl;
        public Double rating;
        public Integer userRatingsTotal;
        public Integer priceLevel;
        public String notes;


        public SavedPlace() {
            super(TABLE_NAME);
        }

        public SavedPlace(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        /**
         * types is passed in already joined, unlike DayActivity, which joins its list on save.
         */
        public SavedPlace(String placeId, String title, LatLng location, String address, String types,
                          String photoRef, String iconUrl, Double rating, Integer userRatingsTotal,
                          Integer priceLevel, String notes) {
            super(TABLE_NAME);
            this.placeId = placeId;
            this.title = title;
            this.location = location;
            this.address = address;
            this.types = types;
            this.photoRef = photoRef;
            this.iconUrl = iconUrl;
            this.rating = rating;
            this.userRatingsTotal = userRatingsTotal;
            this.priceLevel = priceLevel;
            this.notes = notes;
        }

        public SavedPlace(long id, String placeId, String title, LatLng location, String address,
                          String types, String photoRef, String iconUrl, Double rating,
                          Integer userRatingsTotal, Integer priceLevel, String notes) {
            this(placeId, title, location, address, types, photoRef, iconUrl, rating, userRatingsTotal,
                    priceLevel, notes);
            this.id = id;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_PLACE_ID).append(" TEXT, ")
                    .append(KEY_TITLE).append(" TEXT, ")
                    .append(KEY_LATITUDE).append(" REAL, ")
                    .append(KEY_LONGITUDE).append(" REAL, ")
                    .append(KEY_ADDRESS).append(" TEXT, ")
                    .append(KEY_TYPES).append(" TEXT, ")
                    .append(KEY_PHOTO_REF).append(" TEXT, ")
                    .append(KEY_ICON_URL).append(" TEXT, ")
                    .append(KEY_RATING).append(" REAL, ")
                    .append(KEY_PRICE_LEVEL).append(" INTEGER, ")
                    .append(KEY_NOTES).append(" TEXT, ")
                    .append(KEY_USER_RATINGS_TOTAL).append(" INTEGER DEFAULT NULL")
                    .append(")");

            db.execSQL(query.toString());
        }

        @Override
        protected ContentValues toContentValues() {
            // location must be set. address, photoRef, rating, userRatingsTotal and priceLevel go
            // through the null-aware helpers, so missing values are written as NULL.
            ContentValues values = new ContentValues();

            values.put(KEY_PLACE_ID, placeId);
            values.put(KEY_TITLE, title);
            values.put(KEY_LATITUDE, location.latitude);
            values.put(KEY_LONGITUDE, location.longitude);
            putString(values, KEY_ADDRESS, address);
            values.put(KEY_TYPES, types);
            putString(values, KEY_PHOTO_REF, photoRef);
            values.put(KEY_ICON_URL, iconUrl);
            putDouble(values, KEY_RATING, rating);
            putInteger(values, KEY_USER_RATINGS_TOTAL, userRatingsTotal);
            putInteger(values, KEY_PRICE_LEVEL, priceLevel);
            values.put(KEY_NOTES, notes);

            return values;
        }

        /**
         * types must not be null. Returns a fixed-size list. String.split drops trailing empty
         * strings, so cafe;food; gives [cafe, food].
         */
        public List splitTypes() {
            String[] split = types.split(";");
            return Arrays.asList(split);
        }

        /**
         * Wraps the one stored photoRef in a list, which holds null when photoRef is null. The
         * types come from splitTypes, which needs a non-null types value.
         */
        public PlacesHelper.PlaceSearch.PlaceResult toPlaceModel() {
            List<String> photoRefs = new ArrayList<>();
            photoRefs.add(photoRef);

            return new PlacesHelper.PlaceSearch.PlaceResult.Builder(placeId)
                    .setName(title)
                    .setAddress(address)
                    .setIconUrl(iconUrl)
                    .setLocation(location)
                    .setRating(rating)
                    .setUserRatingCount(userRatingsTotal)
                    .setPriceLevel(priceLevel)
                    .setTypes(splitTypes())
                    .setPhotoRefs(photoRefs)
                    .build();
        }

        @Override
        public SavedPlace fromCursor(Cursor cursor) {
            // Index 12 supplies userRatingsTotal and index 10 priceLevel, matching createTable,
            // where userRatingsTotal sits last.
            return new SavedPlace(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    new LatLng(cursor.getDouble(3), cursor.getDouble(4)), readString(cursor, 5), cursor.getString(6),
                    readString(cursor, 7), cursor.getString(8), readDouble(cursor, 9),
                    readInteger(cursor, 12), readInteger(cursor, 10), cursor.getString(11));
        }
    }

    public static class ChecklistItem extends TableEntity {
        /**
         * Named check items of a trip, removed with the trip by ON DELETE CASCADE.
         */
        public static final String TABLE_NAME = "tbl_checklistitems";
        private static final String KEY_ITEM_NAME = "itemName";
        private static final String KEY_CHECKED = "checked";
        public long tripPlanId;
        public String itemName;
        public boolean checked;

        public ChecklistItem() {
            super(TABLE_NAME);
        }

        public ChecklistItem(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public ChecklistItem(long id, long tripPlanId, String itemName, boolean checked) {
            this(tripPlanId, itemName, checked);
            this.id = id;
        }

        public ChecklistItem(long tripPlanId, String itemName, boolean checked) {
            super(TABLE_NAME);
            this.tripPlanId = tripPlanId;
            this.itemName = itemName;
            this.checked = checked;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                    .append(KEY_ITEM_NAME).append(" TEXT, ")
                    .append(KEY_CHECKED).append(" INTEGER, ")
                    .append("FOREIGN KEY(").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                    .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Removes every item of the trip without taking the shared lock.
         */
        public static void deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
            db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                    new String[]{Long.toString(tripPlanId)});
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_TRIP_PLAN_ID, tripPlanId);
            values.put(KEY_ITEM_NAME, itemName);
            // The Boolean is bound as 1 or 0, which readBoolean maps back to the same value.
            values.put(KEY_CHECKED, checked);

            return values;
        }

        @Override
        public ChecklistItem fromCursor(Cursor cursor) {
            return new ChecklistItem(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                    readBoolean(cursor, 3));
        }
    }

    public static class JournalEntry extends TableEntity {
        /**
         * Journal entries of a trip. The location is optional and stored as two nullable
         * coordinates.
         */
        public static final String TABLE_NAME = "tbl_journalentries";
        private static final String KEY_ENTRY_DATE = "entryDate";
        private static final String KEY_TITLE = "title";
        private static final String KEY_NOTE_TEXT = "noteText";
        private static final String KEY_NUM_PHOTOS = "numPhotos";
        private static final String KEY_LOCATION_LAT = "locationLat";
        private static final String KEY_LOCATION_LON = "locationLon";
        public long tripPlanId;
        public long entryDate;
        public String title;
        public String noteText;
        public int numPhotos;
        /**
         * May be null; toContentValues then writes NULL into both coordinate columns.
         */
        public LatLng location;

        public JournalEntry() {
            super(TABLE_NAME);
        }

        public JournalEntry(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public JournalEntry(long id, long tripPlanId, long entryDate, String title, String noteText,
                            int numPhotos, LatLng location) {
            this(tripPlanId, entryDate, title, noteText, numPhotos, location);
            this.id = id;
        }

        public JournalEntry(long tripPlanId, long entryDate, String title, String noteText,
                            int numPhotos, LatLng location) {
            super(TABLE_NAME);
            this.tripPlanId = tripPlanId;
            this.entryDate = entryDate;
            this.title = title;
            this.noteText = noteText;
            this.numPhotos = numPhotos;
            this.location = location;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                    .append(KEY_ENTRY_DATE).append(" INTEGER, ")
                    .append(KEY_TITLE).append(" TEXT, ")
                    .append(KEY_NOTE_TEXT).append(" TEXT, ")
                    .append(KEY_NUM_PHOTOS).append(" INTEGER DEFAULT 0, ")
                    .append(KEY_LOCATION_LAT).append(" DOUBLE, ")
                    .append(KEY_LOCATION_LON).append(" DOUBLE, ")
                    .append("FOREIGN KEY(").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                    .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Returns how many entries were removed, without taking the shared lock.
         */
        public static int deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
            return db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                    new String[]{Long.toString(tripPlanId)});
        }

        /**
         * Returns the id of one entry of the trip, or -1 when it has none. Without ORDER BY,
         * SQLite decides which entry comes back when there are several.
         */
        public static long findIdByTripPlan(SQLiteDatabase db, long tripPlanId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID)
                    .append(" FROM ").append(JournalEntry.TABLE_NAME)
                    .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId);

            Cursor cursor = db.rawQuery(query.toString(), null);
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
            return id;
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_TRIP_PLAN_ID, tripPlanId);
            values.put(KEY_ENTRY_DATE, entryDate);
            values.put(KEY_TITLE, title);
            values.put(KEY_NOTE_TEXT, noteText);
            values.put(KEY_NUM_PHOTOS, numPhotos);
            if (location != null) {
                values.put(KEY_LOCATION_LAT, location.latitude);
                values.put(KEY_LOCATION_LON, location.longitude);
            } else {
                values.putNull(KEY_LOCATION_LAT);
                values.putNull(KEY_LOCATION_LON);
            }

            return values;
        }

        /**
         * Newest first by id, since AUTOINCREMENT ids only grow. count is appended as the LIMIT.
         */
        public List<JournalEntry> findLatest(SQLiteDatabase db, int count) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(JournalEntry.TABLE_NAME)
                    .append(" ORDER BY ").append(ColumnNames.KEY_ID)
                    .append(" DESC LIMIT ").append(count);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<JournalEntry> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        @Override
        public JournalEntry fromCursor(Cursor cursor) {
            // Only the latitude column is tested for NULL, which works because toContentValues
            // always writes both coordinates as NULL or both as values.
            LatLng location = cursor.isNull(6)
                    ? null
                    : new LatLng(cursor.getDouble(6), cursor.getDouble(7));
            return new JournalEntry(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                    cursor.getString(3), cursor.getString(4), cursor.getInt(5),
                    location);
        }
    }

    public static class JournalEntryDayActivity extends TableEntity {
        /**
         * Link table between journal entries and activities. Rows go away when their journal entry
         * is deleted, but the activity reference has no delete action since the rebuild in upgrade
         * case 7.
         */
        public static final String TABLE_NAME = "tbl_journalentry_dayactivity";
        private static final String KEY_JOURNAL_ENTRY_ID = "journalEntryId";
        private static final String KEY_DAY_ACTIVITY_ID = "dayActivityId";

        public long journalEntryId;
        public long dayActivityId;

        public JournalEntryDayActivity() {
            super(TABLE_NAME);
        }

        /**
         * Forwards to the two-argument constructor, whose parameters come in the opposite order,
         * dayActivityId first.
         */
        public JournalEntryDayActivity(long id, long journalEntryId, long dayActivityId) {
            this(dayActivityId, journalEntryId);
            this.id = id;
        }

        /**
         * Takes dayActivityId before journalEntryId, the reverse of the column order in
         * createTable.
         */
        public JournalEntryDayActivity(long dayActivityId, long journalEntryId) {
            super(TABLE_NAME);
            this.dayActivityId = dayActivityId;
            this.journalEntryId = journalEntryId;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_JOURNAL_ENTRY_ID).append(" INTEGER, ")
                    .append(KEY_DAY_ACTIVITY_ID).append(" INTEGER, ")
                    .append("FOREIGN KEY(").append(KEY_DAY_ACTIVITY_ID).append(") REFERENCES ")
                    .append(DayActivity.TABLE_NAME).append("(").append(ColumnNames.KEY_ID).append("), ")
                    .append("FOREIGN KEY(").append(KEY_JOURNAL_ENTRY_ID).append(") REFERENCES ")
                    .append(JournalEntry.TABLE_NAME).append("(").append(ColumnNames.KEY_ID)
                    .append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Returns the journal entry linked to the activity, or -1 when there is no link. When
         * there are several links, SQLite decides which one is returned.
         */
        public static long findJournalEntryId(SQLiteDatabase db, long dayActivityId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(KEY_JOURNAL_ENTRY_ID).append(" FROM ")
                    .append(JournalEntryDayActivity.TABLE_NAME)
                    .append(" WHERE ").append(KEY_DAY_ACTIVITY_ID).append(" = ")
                    .append(dayActivityId);

            Cursor cursor = db.rawQuery(query.toString(), null);
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
            return id;
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_DAY_ACTIVITY_ID, dayActivityId);
            values.put(KEY_JOURNAL_ENTRY_ID, journalEntryId);

            return values;
        }

        /**
         * Removes every link of one activity and returns how many rows went.
         */
        public int deleteByDayActivity(SQLiteDatabase db, long dayActivityId) {
            StringBuilder query = new StringBuilder();
            query.append(KEY_DAY_ACTIVITY_ID).append(" = ?");

            return db.delete(JournalEntryDayActivity.TABLE_NAME, query.toString(),
                    new String[]{Long.toString(dayActivityId)});
        }

        @Override
        public JournalEntryDayActivity fromCursor(Cursor cursor) {
            // Positions: id 0, journalEntryId 1, dayActivityId 2.
            return new JournalEntryDayActivity(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2));
        }
    }

    public static class TravelDestinationPlanner extends TableEntity {
        /**
         * Destinations identified by country and name. TravelDestinationSavedPlace rows hang off
         * them and cascade away with them.
         */
        public static final String TABLE_NAME = "tbl_travel_destinations_planner";
        private static final String KEY_COUNTRY = "country";
        private static final String KEY_DEST_NAME = "destinationName";
        private static final String KEY_LOCATION_LAT = "locationLat";
        private static final String KEY_LOCATION_LNG = "locationLng";
        public String country;
        public String destinationName;
        public LatLng location;

        public TravelDestinationPlanner() {
            super(TABLE_NAME);
        }

        public TravelDestinationPlanner(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public TravelDestinationPlanner(String country, String destinationName, LatLng location) {
            super(TABLE_NAME);
            this.country = country;
            this.destinationName = destinationName;
            this.location = location;
        }

        public TravelDestinationPlanner(long id, String country, String destinationName,
                                        LatLng location) {
            this(country, destinationName, location);
            this.id = id;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_COUNTRY).append(" TEXT, ")
                    .append(KEY_DEST_NAME).append(" TEXT, ")
                    .append(KEY_LOCATION_LAT).append(" REAL, ")
                    .append(KEY_LOCATION_LNG).append(" REAL)");

            db.execSQL(query.toString());
        }

        /**
         * Matches country exactly and destName with LIKE, so the name comparison ignores ASCII
         * case and treats % and _ as wildcards. Both values are escaped into quoted literals and
         * must not be null. Returns -1 when nothing matches.
         */
        public static long findIdByCountryAndName(SQLiteDatabase db, String country, String destName) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_COUNTRY).append(" = '")
                    .append(escapeSql(country)).append("' AND ").append(KEY_DEST_NAME)
                    .append(" LIKE '").append(escapeSql(destName)).append("'")
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
            return id;
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            // Stored values are bound as given, so a null country or destinationName is stored as
            // NULL.
            values.put(KEY_COUNTRY, country);
            values.put(KEY_DEST_NAME, destinationName);
            if (location == null) {
                values.putNull(KEY_LOCATION_LAT);
                values.putNull(KEY_LOCATION_LNG);
            } else {
                values.put(KEY_LOCATION_LAT, location.latitude);
                values.put(KEY_LOCATION_LNG, location.longitude);
            }

            return values;
        }

        /**
         * Same match rule as findIdByCountryAndName, applied to this instance's country and
         * destinationName. It returns true when any row matches.
         */
        public boolean exists(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_COUNTRY).append(" = '")
                    .append(escapeSql(country)).append("' AND ").append(KEY_DEST_NAME)
                    .append(" LIKE '").append(escapeSql(destinationName)).append("'")
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }

        @Override
        public TravelDestinationPlanner fromCursor(Cursor cursor) {
            // readLatLng reads NULL coordinates as 0.0, so a location saved as null comes back as
            // (0.0, 0.0).
            return new TravelDestinationPlanner(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    readLatLng(cursor, 3, 4));
        }
    }

    public static class TravelDestinationSavedPlace extends TableEntity {
        /**
         * Places stored per planner entry and per PlaceType, with the type held as the enum's
         * ordinal.
         */
        public static final String TABLE_NAME = "tbl_travel_destinations_saved_places";
        private static final String KEY_PLANNER_ID = "travelDestinationPlannerId";
        private static final String KEY_PLACE_TYPE = "placeType";
        private static final String KEY_PLACE_ID = "placeId";
        private static final String KEY_NAME = "name";
        private static final String KEY_LAT = "locationLat";
        private static final String KEY_LNG = "locationLng";
        private static final String KEY_PHOTO_REF = "photoRef";
        private static final String KEY_RATING = "rating";
        private static final String KEY_USER_RATINGS_TOTAL = "userRatingsTotal";
        private static final String KEY_PRICE_LEVEL = "priceLevel";
        private static final String KEY_NOTES = "notes";

        public long travelDestinationPlannerId;
        public PlaceType placeType;

        public String placeId;
        public String name;
        public LatLng location;
        public String photoRef;

        public Double rating;
        public Integer userRatingsTotal;
        public Integer priceLevel;

        public String notes;

        public TravelDestinationSavedPlace() {
            super(TABLE_NAME);
        }

        /**
         * True for any stored rating, including 0. hasPositiveRating excludes 0 and negative
         * values.
         */
        public boolean hasRating() {
            return rating != null;
        }

        public TravelDestinationSavedPlace(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        public TravelDestinationSavedPlace(long travelDestinationPlannerId, PlaceType placeType,
                                           String placeId, String name, LatLng location,
                                           String photoRef, Double rating, Integer userRatingsTotal,
                                           Integer priceLevel, String notes) {
            super(TABLE_NAME);
            this.travelDestinationPlannerId = travelDestinationPlannerId;
            this.placeType = placeType;
            this.placeId = placeId;
            this.name = name;
            this.location = location;
            this.photoRef = photoRef;
            this.rating = rating;
            this.userRatingsTotal = userRatingsTotal;
            this.priceLevel = priceLevel;
            this.notes = notes;
        }

        public TravelDestinationSavedPlace(long id, long travelDestinationPlannerId,
                                           PlaceType placeType, String placeId, String name,
                                           LatLng location, String photoRef, Double rating,
                                           Integer userRatingsTotal, Integer priceLevel, String notes) {
            this(travelDestinationPlannerId, placeType, placeId, name, location, photoRef, rating,
                    userRatingsTotal, priceLevel, notes);
            this.id = id;
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_PLANNER_ID).append(" INTEGER, ")
                    .append(KEY_PLACE_TYPE).append(" INTEGER, ")
                    .append(KEY_PLACE_ID).append(" TEXT, ")
                    .append(KEY_NAME).append(" TEXT, ")
                    .append(KEY_LAT).append(" REAL, ")
                    .append(KEY_LNG).append(" REAL, ")
                    .append(KEY_PHOTO_REF).append(" TEXT, ")
                    .append(KEY_RATING).append(" REAL, ")
                    .append(KEY_USER_RATINGS_TOTAL).append(" INTEGER, ")
                    .append(KEY_PRICE_LEVEL).append(" INTEGER, ")
                    .append(KEY_NOTES).append(" TEXT, ")
                    .append("FOREIGN KEY(").append(KEY_PLANNER_ID).append(") REFERENCES ")
                    .append(TravelDestinationPlanner.TABLE_NAME).append("(")
                    .append(ColumnNames.KEY_ID).append(") ON DELETE CASCADE)");

            db.execSQL(query.toString());
        }

        /**
         * Removes all places of a planner entry with a raw DELETE. plannerId is a long, so it is
         * written straight into the statement.
         */
        public static void deleteByPlanner(SQLiteDatabase db, long plannerId) {
            StringBuilder query = new StringBuilder();
            query.append("DELETE FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_PLANNER_ID).append(" = ").append(plannerId);

            db.execSQL(query.toString());
        }

        /**
         * Returns true when at least one row of that type was deleted.
         */
        public synchronized static boolean deleteByType(SQLiteDatabase db, long plannerId,
                                                        PlaceType placeType) {
            int rows = db.delete(TABLE_NAME,
                    KEY_PLANNER_ID + " = ? AND " + KEY_PLACE_TYPE + " = ?",
                    new String[]{String.valueOf(plannerId), String.valueOf(placeType.ordinal())});
            return rows > 0;
        }

        /**
         * Uses a throwaway instance because fromCursor is an instance method. An empty result
         * gives an empty list.
         */
        public static List<TravelDestinationSavedPlace> findByType(SQLiteDatabase db, long plannerId,
                                                                   PlaceType placeType) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_PLANNER_ID).append(" = ").append(plannerId)
                    .append(" AND ").append(KEY_PLACE_TYPE).append(" = ").append(placeType.ordinal());

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<TravelDestinationSavedPlace> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(new TravelDestinationSavedPlace().fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * Returns the planner's ATTRACTION and FOOD_OUTLET places in one query. The IN list holds
         * their ordinals, 0 and 3.
         */
        public static List<TravelDestinationSavedPlace> findAttractionsAndFood(SQLiteDatabase db, long plannerId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_PLANNER_ID).append(" = ").append(plannerId)
                    .append(" AND ").append(KEY_PLACE_TYPE).append(" IN (").append(PlaceType.ATTRACTION.ordinal())
                    .append(", ").append(PlaceType.FOOD_OUTLET.ordinal()).append(")");

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<TravelDestinationSavedPlace> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(new TravelDestinationSavedPlace().fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * Returns the first matching place, or null. Without ORDER BY, SQLite decides which one
         * comes first.
         */
        public static TravelDestinationSavedPlace findFirstByType(SQLiteDatabase db, long plannerId,
                                                                  PlaceType placeType) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_PLANNER_ID).append(" = ").append(plannerId)
                    .append(" AND ").append(KEY_PLACE_TYPE).append(" = ").append(placeType.ordinal())
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            TravelDestinationSavedPlace result = null;
            if (cursor.moveToFirst()) {
                result = new TravelDestinationSavedPlace().fromCursor(cursor);
            }

            cursor.close();
            return result;
        }

        /**
         * placeId is passed as a bound argument rather than concatenated, so quotes in it need no
         * escaping.
         */
        public static boolean existsByPlaceId(SQLiteDatabase db, long plannerId, String placeId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_PLANNER_ID).append(" = ").append(plannerId)
                    .append(" AND ").append(KEY_PLACE_ID).append(" = ?")
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(placeId)});
            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }

        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_PLANNER_ID, travelDestinationPlannerId);
            // placeType and location must be set before saving, since both are dereferenced here.
            values.put(KEY_PLACE_TYPE, placeType.ordinal());
            values.put(KEY_PLACE_ID, placeId);
            values.put(KEY_NAME, name);
            values.put(KEY_LAT, location.latitude);
            values.put(KEY_LNG, location.longitude);
            putString(values, KEY_PHOTO_REF, photoRef);
            putDouble(values, KEY_RATING, rating);
            putInteger(values, KEY_USER_RATINGS_TOTAL, userRatingsTotal);
            putInteger(values, KEY_PRICE_LEVEL, priceLevel);
            values.put(KEY_NOTES, notes);

            return values;
        }

        /**
         * COUNT always yields a row, so a planner with no places of the type gives 0.
         */
        public int countByType(SQLiteDatabase db, long plannerId, PlaceType placeType) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_PLANNER_ID).append(" = ").append(plannerId)
                    .append(" AND ").append(KEY_PLACE_TYPE).append(" = ").append(placeType.ordinal());

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }

        @Override
        public TravelDestinationSavedPlace fromCursor(Cursor cursor) {
            // PlaceType.values()[n] throws for a stored number outside the enum's range.
            return new TravelDestinationSavedPlace(cursor.getLong(0), cursor.getLong(1),
                    PlaceType.values()[cursor.getInt(2)], cursor.getString(3), cursor.getString(4),
                    readLatLng(cursor, 5, 6), cursor.getString(7), readDouble(cursor, 8),
                    readInteger(cursor, 9), readInteger(cursor, 10), cursor.getString(11));
        }

        public boolean hasPositiveRating() {
            return rating != null && rating > 0;
        }

        /**
         * Carries the name, location, photo, rating, rating count and price level. Address and
         * types are not stored in this table and are not passed.
         */
        public PlacesHelper.PlaceSearch.PlaceResult toPlaceModel() {
            return new PlacesHelper.PlaceSearch.PlaceResult.Builder(placeId)
                    .setName(name)
                    .setLocation(location)
                    .setPhotoRef(photoRef)
                    .setRating(rating)
                    .setUserRatingCount(userRatingsTotal)
                    .setPriceLevel(priceLevel)
                    .build();
        }

        /**
         * Ordinals are stored in placeType, so new constants belong at the end.
         */
        public enum PlaceType {ATTRACTION, ACCOMMODATION, CAR_RENTAL, FOOD_OUTLET}
    }

    public static class TripPlan extends TableEntity implements Comparable<TripPlan> {
        /**
         * Trips are the root of the schema: most other tables point at this one with ON DELETE
         * CASCADE. fromCursor reads positions from id at 0 to departureMinute at 33.
         */
        public static final String TABLE_NAME = "tbl_trip_plans";
        private static final String KEY_TITLE = "title";
        private static final String KEY_CREATED_ON = "createdOn";
        private static final String KEY_START_DATE = "startDate";
        private static final String KEY_END_DATE = "endDate";
        private static final String KEY_LOCATION_LAT = "locationLat";
        private static final String KEY_LOCATION_LNG = "locationLng";
        private static final String KEY_TRAVEL_MODE = "travelMode";
        private static final String KEY_TYPES_OF_POI = "typesOfPOIs";
        private static final String KEY_BREAKFAST_START_HOUR = "breakfastStartHour";
        private static final String KEY_BREAKFAST_START_MINUTE = "breakfastStartMinute";
        private static final String KEY_BREAKFAST_ALARM_MINUTES_BEFORE = "breakfastAlarmMinutesBefore";
        private static final String KEY_BREAKFAST_ALARM_DAILY = "breakfastAlarmDaily";
        private static final String KEY_FIND_BREAKFAST_NEARBY = "findBreakfastLocationsNearby";
        private static final String KEY_DAY_START_HOUR = "dayStartHour";
        private static final String KEY_DAY_START_MINUTE = "dayStartMinute";
        private static final String KEY_DAY_END_HOUR = "dayEndHour";
        private static final String KEY_DAY_END_MINUTE = "dayEndMinute";
        private static final String KEY_OPT_RATING_BIAS = "optRatingBias";
        private static final String KEY_OPT_DISTANCE_BIAS = "optDistanceBias";
        private static final String KEY_NOTES = "notes";
        private static final String KEY_BUDGET = "budget";
        private static final String KEY_BUDGET_ALERTS = "budgetAlerts";
        private static final String KEY_TRIP_CREATOR = "tripCreator";
        private static final String KEY_SHARED_WITH = "sharedWith";
        private static final String KEY_TRIP_CREATOR_NAME = "tripCreatorName";
        private static final String KEY_TRIP_RATING = "tripRating";
        private static final String KEY_COUNTRY = "country";
        private static final String KEY_CITY = "city";
        private static final String KEY_TIME_ZONE_ID = "timeZoneId";

        /**
         * These four keys name the arrivalHour, arrivalMinute, departureHour and departureMinute
         * columns that breakfastTimes and departureTimes are saved to and read from.
         */
        private static final String KEY_START_HOUR = "arrivalHour";
        private static final String KEY_START_MINUTE = "arrivalMinute";
        private static final String KEY_END_HOUR = "departureHour";
        private static final String KEY_END_MINUTE = "departureMinute";

        public String title;
        public long createdOn;
        public String country;
        public String city;
        public long startDate;
        public long endDate;
        /**
         * Hour and minute pair stored in the arrivalHour and arrivalMinute columns. The field
         * constructor combines it with startDate to build startMillis.
         */
        public Pair<Integer, Integer> breakfastTimes;
        /**
         * Hour and minute pair stored in departureHour and departureMinute. It is combined with
         * endDate into endMillis.
         */
        public Pair<Integer, Integer> departureTimes;
        public LatLng location;
        public TravelMode travelMode;
        /**
         * Saved as ';'-terminated entries by joinTypesOfPois; it must not be null when saving.
         */
        public List<String> typesOfPois;
        public int breakfastStartHour;
        public int breakfastStartMinute;
        public int breakfastAlarmMinutesBefore;
        public boolean breakfastAlarmDaily;
        public boolean findBreakfastLocationsNearby;
        public int dayStartHour;
        public int dayStartMinute;
        public int dayEndHour;
        public int dayEndMinute;
        public int optRatingBias;
        public int optDistanceBias;
        public String notes;
        public double budget;
        public boolean budgetAlerts;
        public String tripCreator;
        public String sharedWith;
        public String tripCreatorName;
        public double tripRating;
        /**
         * Zone id that getTimeZone resolves for isCurrent, isUpcoming, isPast and getDaysElapsed.
         * It may be null.
         */
        public String timeZoneId;
        /**
         * Derived once in the field constructor and never stored. The no-argument and id
         * constructors leave both at 0, so ordering, date checks and duration need an instance
         * built with the field constructor, such as one returned by fromCursor.
         */
        private long startMillis, endMillis;

        public TripPlan() {
            super(TABLE_NAME);
        }

        public TripPlan(long id) {
            super(TABLE_NAME, id);
        }

        public TripPlan(long id, String title, String country, String city, String timeZoneId,
                        long createdOn, long startDate, long endDate,
                        Pair<Integer, Integer> breakfastTimes, Pair<Integer, Integer> departureTimes,
                        LatLng location, TravelMode travelMode, List<String> typesOfPois,
                        int breakfastStartHour, int breakfastStartMinute,
                        int breakfastAlarmMinutesBefore, boolean breakfastAlarmDaily,
                        boolean findBreakfastLocationsNearby,
                        int dayStartHour, int dayStartMinute, int dayEndHour, int dayEndMinute,
                        int optRatingBias, int optDistanceBias, String notes,
                        double budget, boolean budgetAlerts, String tripCreator,
                        String sharedWith, String tripCreatorName, double tripRating) {
            this(title, country, city, timeZoneId, createdOn, startDate, endDate,
                    breakfastTimes, departureTimes, location, travelMode, typesOfPois,
                    breakfastStartHour, breakfastStartMinute, breakfastAlarmMinutesBefore,
                    breakfastAlarmDaily, findBreakfastLocationsNearby, dayStartHour,
                    dayStartMinute, dayEndHour, dayEndMinute, optRatingBias, optDistanceBias,
                    notes, budget, budgetAlerts, tripCreator, sharedWith, tripCreatorName,
                    tripRating);
            this.id = id;
        }

        /**
         * breakfastTimes and departureTimes must be non-null pairs of non-null integers, since
         * startMillis and endMillis are computed from them here.
         */
        public TripPlan(String title, String country, String city, String timeZoneId,
                        long createdOn, long startDate, long endDate,
                        Pair<Integer, Integer> breakfastTimes, Pair<Integer, Integer> departureTimes,
                        LatLng location, TravelMode travelMode, List<String> typesOfPois,
                        int breakfastStartHour, int breakfastStartMinute,
                        int breakfastAlarmMinutesBefore, boolean breakfastAlarmDaily,
                        boolean findBreakfastLocationsNearby,
                        int dayStartHour, int dayStartMinute, int dayEndHour, int dayEndMinute,
                        int optRatingBias, int optDistanceBias, String notes,
                        double budget, boolean budgetAlerts, String tripCreator,
                        String sharedWith, String tripCreatorName, double tripRating) {
            super(TABLE_NAME);
            this.title = title;
            this.createdOn = createdOn;
            this.country = country;
            this.city = city;
            this.startDate = startDate;
            this.endDate = endDate;
            this.breakfastTimes = breakfastTimes;
            this.departureTimes = departureTimes;
            this.location = location;
            this.travelMode = travelMode;
            this.typesOfPois = typesOfPois;
            this.breakfastStartHour = breakfastStartHour;
            this.breakfastStartMinute = breakfastStartMinute;
            this.breakfastAlarmMinutesBefore = breakfastAlarmMinutesBefore;
            this.breakfastAlarmDaily = breakfastAlarmDaily;
            this.findBreakfastLocationsNearby = findBreakfastLocationsNearby;
            this.dayStartHour = dayStartHour;
            this.dayStartMinute = dayStartMinute;
            this.dayEndHour = dayEndHour;
            this.dayEndMinute = dayEndMinute;
            this.optRatingBias = optRatingBias;
            this.optDistanceBias = optDistanceBias;
            this.notes = notes;
            this.budget = budget;
            this.budgetAlerts = budgetAlerts;
            this.tripCreator = tripCreator;
            this.sharedWith = sharedWith;
            this.tripCreatorName = tripCreatorName;
            this.tripRating = tripRating;
            this.timeZoneId = timeZoneId;

            // startDate is read as a local date-time in the device zone and given the pair's hour
            // and minute, with seconds and milliseconds cleared. Example: a startDate at midnight
            // with breakfastTimes (7, 30) yields 07:30 that day. An hour outside 0 to 23 makes
            // Joda-Time throw.
            this.startMillis = new LocalDateTime(startDate)
                    .withTime(breakfastTimes.first, breakfastTimes.second, 0, 0)
                    .toDateTime()
                    .getMillis();
            // Same for the end. Example: departureTimes (23, 0) on endDate's day yields 23:00 of
            // that day.
            this.endMillis = new LocalDateTime(endDate)
                    .withTime(departureTimes.first, departureTimes.second, 0, 0)
                    .toDateTime()
                    .getMillis();
        }

        public static void createTable(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();
            // This column order is the position order fromCursor depends on, ending with the four
            // time columns at 30 to 33.
            query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_TITLE).append(" TEXT, ")
                    .append(KEY_CREATED_ON).append(" INTEGER, ")
                    .append(KEY_START_DATE).append(" INTEGER, ")
                    .append(KEY_END_DATE).append(" INTEGER, ")
                    .append(KEY_LOCATION_LAT).append(" REAL, ")
                    .append(KEY_LOCATION_LNG).append(" REAL, ")
                    .append(KEY_TRAVEL_MODE).append(" INTEGER, ")
                    .append(KEY_TYPES_OF_POI).append(" TEXT, ")
                    .append(KEY_BREAKFAST_START_HOUR).append(" INTEGER, ")
                    .append(KEY_BREAKFAST_START_MINUTE).append(" INTEGER, ")
                    .append(KEY_BREAKFAST_ALARM_MINUTES_BEFORE).append(" INTEGER, ")
                    .append(KEY_BREAKFAST_ALARM_DAILY).append(" INTEGER, ")
                    .append(KEY_FIND_BREAKFAST_NEARBY).append(" INTEGER, ")
                    .append(KEY_DAY_START_HOUR).append(" INTEGER, ")
                    .append(KEY_DAY_START_MINUTE).append(" INTEGER, ")
                    .append(KEY_DAY_END_HOUR).append(" INTEGER, ")
                    .append(KEY_DAY_END_MINUTE).append(" INTEGER, ")
                    .append(KEY_OPT_RATING_BIAS).append(" INTEGER, ")
                    .append(KEY_OPT_DISTANCE_BIAS).append(" INTEGER, ")
                    .append(KEY_NOTES).append(" TEXT, ")
                    .append(KEY_BUDGET).append(" REAL, ")
                    .append(KEY_BUDGET_ALERTS).append(" INTEGER, ")
                    .append(KEY_TRIP_CREATOR).append(" TEXT, ")
                    .append(KEY_SHARED_WITH).append(" TEXT, ")
                    .append(KEY_TRIP_CREATOR_NAME).append(" TEXT, ")
                    .append(KEY_TRIP_RATING).append(" REAL, ")
                    .append(KEY_COUNTRY).append(" TEXT, ")
                    .append(KEY_CITY).append(" TEXT, ")
                    .append(KEY_TIME_ZONE_ID).append(" TEXT, ")
                    .append(KEY_START_HOUR).append(" INTEGER, ")
                    .append(KEY_START_MINUTE).append(" INTEGER, ")
                    .append(KEY_END_HOUR).append(" INTEGER, ")
                    .append(KEY_END_MINUTE).append(" INTEGER ")
                    .append(")");

            db.execSQL(query.toString());
        }

        /**
         * getCount is 0 or 1 because of LIMIT 1, so an unknown id gives false.
         */
        public static boolean existsById(SQLiteDatabase db, long id) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID)
                    .append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(ColumnNames.KEY_ID).append(" = ").append(id)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }

        /**
         * Finds a trip by its exact creation time and exact coordinates, compared as REAL values,
         * or returns -1. The doubles reach the SQL through Java's decimal text form.
         */
        public static long findIdByDateAndLocation(SQLiteDatabase db, long createdOn, LatLng location) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_CREATED_ON).append(" = ").append(createdOn)
                    .append(" AND ").append(KEY_LOCATION_LAT).append(" = ").append(location.latitude)
                    .append(" AND ").append(KEY_LOCATION_LNG).append(" = ").append(location.longitude)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();

            return id;
        }

        /**
         * Overwrites the four hour and minute columns of one trip through bound arguments.
         * TripPlan objects already in memory keep their old startMillis and endMillis; a fresh
         * read shows the new times.
         */
        public static void updateTimes(SQLiteDatabase db, long tripPlanId,
                                       Pair<Integer, Integer> startTime, Pair<Integer, Integer> endTime) {
            StringBuilder query = new StringBuilder();
            query.append("UPDATE ").append(TABLE_NAME)
                    .append(" SET ").append(KEY_START_HOUR).append("=?, ")
                    .append(KEY_START_MINUTE).append("=?, ")
                    .append(KEY_END_HOUR).append("=?, ")
                    .append(KEY_END_MINUTE).append("=?")
                    .append(" WHERE ").append(ColumnNames.KEY_ID).append("=?");

            db.execSQL(query.toString(),
                    new Object[]{String.valueOf(startTime.first), String.valueOf(startTime.second),
                            String.valueOf(endTime.first), String.valueOf(endTime.second),
                            String.valueOf(tripPlanId)});
        }

        @Override
        protected ContentValues toContentValues() {
            // location, travelMode, typesOfPois and both time pairs must be set.
            // breakfastAlarmDaily, findBreakfastLocationsNearby and budgetAlerts all end up stored
            // as 1 or 0: the first two are bound as Booleans, the last through an explicit
            // conversion.
            ContentValues values = new ContentValues();

            values.put(KEY_TITLE, title);
            values.put(KEY_CREATED_ON, createdOn);
            values.put(KEY_START_DATE, startDate);
            values.put(KEY_END_DATE, endDate);
            // breakfastTimes goes to the arrival columns and departureTimes to the departure
            // columns, matching fromCursor's indexes 30 to 33.
            values.put(KEY_START_HOUR, breakfastTimes.first);
            values.put(KEY_START_MINUTE, breakfastTimes.second);
            values.put(KEY_END_HOUR, departureTimes.first);
            values.put(KEY_END_MINUTE, departureTimes.second);
            values.put(KEY_LOCATION_LAT, location.latitude);
            values.put(KEY_LOCATION_LNG, location.longitude);
            // Ordinal of TravelMode, so the enum's order must stay fixed.
            values.put(KEY_TRAVEL_MODE, travelMode.ordinal());
            values.put(KEY_TYPES_OF_POI, joinTypesOfPois());
            values.put(KEY_BREAKFAST_START_HOUR, breakfastStartHour);
            values.put(KEY_BREAKFAST_START_MINUTE, breakfastStartMinute);
            values.put(KEY_BREAKFAST_ALARM_MINUTES_BEFORE, breakfastAlarmMinutesBefore);
            values.put(KEY_BREAKFAST_ALARM_DAILY, breakfastAlarmDaily);
            values.put(KEY_FIND_BREAKFAST_NEARBY, findBreakfastLocationsNearby);
            values.put(KEY_DAY_START_HOUR, dayStartHour);
            values.put(KEY_DAY_START_MINUTE, dayStartMinute);
            values.put(KEY_DAY_END_HOUR, dayEndHour);
            values.put(KEY_DAY_END_MINUTE, dayEndMinute);
            values.put(KEY_OPT_RATING_BIAS, optRatingBias);
            values.put(KEY_OPT_DISTANCE_BIAS, optDistanceBias);
            values.put(KEY_NOTES, notes);
            values.put(KEY_BUDGET, budget);
            values.put(KEY_BUDGET_ALERTS, budgetAlerts ? 1 : 0);
            putString(values, KEY_TRIP_CREATOR, tripCreator);
            putString(values, KEY_SHARED_WITH, sharedWith);
            putString(values, KEY_TRIP_CREATOR_NAME, tripCreatorName);
            values.put(KEY_TRIP_RATING, tripRating);
            putString(values, KEY_COUNTRY, country);
            putString(values, KEY_CITY, city);
            putString(values, KEY_TIME_ZONE_ID, timeZoneId);

            return values;
        }

        @Override
        public int compareTo(TripPlan another) {
            // Natural order is by startMillis, so sorting a list of trips puts earlier trips
            // first.
            return compareByStart(another);
        }

        public int compareByStart(TripPlan other) {
            return Long.compare(getStartMillis(), other.getStartMillis());
        }

        /**
         * start and end are rebuilt from their milliseconds in the device zone, while now is taken
         * in the trip's zone; the three are then compared as local date-times. Both ends of the
         * range are strict.
         */
        public boolean isCurrent() {
            LocalDateTime start = new LocalDateTime(getStartMillis());
            LocalDateTime end = new LocalDateTime(getEndMillis());
            LocalDateTime now = LocalDateTime.now(getTimeZone());

            return start.isBefore(now) && end.isAfter(now);
        }

        public boolean isUpcoming() {
            // True when the derived start lies after the current local time in the trip's zone.
            return new LocalDateTime(getStartMillis()).isAfter(LocalDateTime.now(getTimeZone()));
        }

        public boolean isPast() {
            // True when the derived end lies before the current local time in the trip's zone.
            return new LocalDateTime(getEndMillis()).isBefore(LocalDateTime.now(getTimeZone()));
        }

        public DateTimeZone getTimeZone() {
            // Joda-Time returns the default zone for a null id and throws IllegalArgumentException
            // for an id it does not know.
            return DateTimeZone.forID(timeZoneId);
        }

        public long getEndMillis() {
            return endMillis;
        }

        public long getStartMillis() {
            return startMillis;
        }

        public TripPlan findCurrentTrip(SQLiteDatabase db) {
            // today is the start of the current day, from TimeFormatter. Both comparisons are
            // strict. The first trip whose stored startDate is before that instant and whose
            // endDate is after it is returned, or null when there is none.
            long today = TimeFormatter.startOfTodayMillis();

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ")
                    .append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_START_DATE).append(" < ").append(today)
                    .append(" AND ").append(KEY_END_DATE).append(" > ").append(today)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            TripPlan plan = null;
            if (cursor.moveToFirst()) {
                plan = fromCursor(cursor);
            }

            cursor.close();
            return plan;
        }

        public List<TripPlan> findCurrentTrips(SQLiteDatabase db) {
            long today = TimeFormatter.startOfTodayMillis();

            // The try-with-resources block closes the cursor on every path. A SQLiteException is
            // swallowed, and the method then returns an empty list.
            try (Cursor cursor = db.rawQuery("SELECT * FROM "
                    + TABLE_NAME
                    + " WHERE " + KEY_START_DATE + " < " + today
                    + " AND " + KEY_END_DATE + " > " + today, null)) {

                List<TripPlan> result = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        result.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }

                return result;
            } catch (SQLiteException ignored) {
            }

            return new ArrayList<>();
        }


        public int countCurrentTrips(SQLiteDatabase db) {
            long today = TimeFormatter.startOfTodayMillis();
            // Same filter as findCurrentTrips, returned as a count; COUNT always gives one row.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM "
                    + TABLE_NAME
                    + " WHERE " + KEY_START_DATE + " < " + today
                    + " AND " + KEY_END_DATE + " > " + today, null);

            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
            return result;
        }

        public long findCurrentTripId(SQLiteDatabase db) {
            // Id of one current trip under the same strict filter, or -1 when there is none.
            long today = TimeFormatter.startOfTodayMillis();

            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID)
                    .append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_START_DATE).append(" < ").append(today)
                    .append(" AND ").append(KEY_END_DATE).append(" > ").append(today)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            long id = -1;
            if (cursor.moveToFirst()) {
                id = (cursor.getLong(0));
            }

            cursor.close();
            return id;
        }

        public List<TripPlan> findUpcomingTrips(SQLiteDatabase db) {
            // Trips whose startDate lies after today's start, earliest first.
            long today = TimeFormatter.startOfTodayMillis();

            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ")
                    .append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_START_DATE).append(" > ").append(today)
                    .append(" ORDER BY ").append(KEY_START_DATE);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<TripPlan> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        public int countUpcomingTrips(SQLiteDatabase db) {
            long today = TimeFormatter.startOfTodayMillis();

            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_START_DATE).append(" > ").append(today);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
            return result;
        }

        /**
         * Trips whose endDate lies before today's start, most recently ended first.
         */
        public List<TripPlan> findPastTrips(SQLiteDatabase db) {
            long today = TimeFormatter.startOfTodayMillis();
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_END_DATE).append(" < ").append(today)
                    .append(" ORDER BY ").append(KEY_END_DATE).append(" DESC");

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<TripPlan> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        public int countPastTrips(SQLiteDatabase db) {
            long today = TimeFormatter.startOfTodayMillis();
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_END_DATE).append(" < ").append(today);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
            return result;
        }

        /**
         * Returns the stored startDate and endDate as a pair, or null when the id is unknown. The
         * cursor is closed on both paths.
         */
        public Pair<Long, Long> findDateRange(SQLiteDatabase db, long tripPlanId) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(KEY_START_DATE).append(", ").append(KEY_END_DATE)
                    .append(" FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(ColumnNames.KEY_ID).append(" = ").append(tripPlanId)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            if (cursor.moveToFirst()) {
                long start = cursor.getLong(0);
                long end = cursor.getLong(1);
                cursor.close();
                return new Pair<>(start, end);
            }

            cursor.close();
            return null;
        }

        public int countCreatedToday(SQLiteDatabase db) {
            LocalDateTime startOfDay = new LocalDateTime().withTime(0, 0, 0, 0)
                    .withDayOfMonth(1);
            LocalDateTime endOfDay = new LocalDateTime(startOfDay)
                    .dayOfMonth()
                    .withMaximumValue();

            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(TABLE_NAME)
                    .append(" WHERE ").append(KEY_CREATED_ON)
                    .append(" BETWEEN ").append(startOfDay.toDateTime().getMillis())
                    .append(" AND ").append(endOfDay.toDateTime().getMillis());

            Cursor cursor = db.rawQuery(query.toString(), null);
            int result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
            return result;
        }

        @Override
        public TripPlan fromCursor(Cursor cursor) {
            // Positional read: country, city and timeZoneId come from 27 to 29, and the four time
            // columns from 30 to 33, although the constructor takes them early. A NULL typesOfPOIs
            // column makes split throw, and travelMode must be a valid ordinal.
            return new TripPlan(cursor.getLong(0), cursor.getString(1), cursor.getString(27),
                    cursor.getString(28), cursor.getString(29), cursor.getLong(2), cursor.getLong(3),
                    cursor.getLong(4),
                    new Pair<>(cursor.getInt(30), cursor.getInt(31)),
                    new Pair<>(cursor.getInt(32), cursor.getInt(33)),
                    new LatLng(cursor.getDouble(5), cursor.getDouble(6)),
                    TravelMode.values()[cursor.getInt(7)],
                    Arrays.asList(cursor.getString(8).split(";")), cursor.getInt(9), cursor.getInt(10),
                    cursor.getInt(11), readBoolean(cursor,12), readBoolean(cursor, 13),
                    cursor.getInt(14),
                    cursor.getInt(15), cursor.getInt(16), cursor.getInt(17), cursor.getInt(18),
                    cursor.getInt(19), cursor.getString(20), cursor.getDouble(21),
                    readBoolean(cursor, 22), cursor.getString(23), cursor.getString(24),
                    cursor.getString(25), cursor.getDouble(26));
        }

        /**
         * Counts the whole days between startMillis and endMillis, truncating, and adds one.
         * Example: 07:30 on the 1st to 23:00 on the 3rd is 2 days and 15.5 hours, which toDays
         * truncates to 2, giving 3.
         */
        public int getDurationDays() {
            long diff = getEndMillis() - getStartMillis();
            return (int) TimeUnit.MILLISECONDS.toDays(diff) + 1;
        }

        public String getDateRangeLabel() {
            // Uses the stored startDate and endDate rather than the derived milliseconds.
            return TimeFormatter.formatDurationBetween(startDate, endDate);
        }

        public String getCreatedOnText() {
            return TimeFormatter.formatAbbrevDate(this.createdOn);
        }

        public int getDaysElapsed() {
            // Subtracts startMillis from the start of today in the trip's zone, truncates the gap
            // to whole days toward zero and adds one.
            long startOfDay = TimeFormatter.startOfDayMillis(getTimeZone());
            long elapsedMillis = startOfDay - startMillis;
            return (int) TimeUnit.MILLISECONDS.toDays(elapsedMillis) + 1;
        }

        public boolean hasTripCreator() {
            // True only for a non-null, non-empty tripCreator.
            return !TextUtils.isEmpty(tripCreator);
        }

        public String getDateRangeText() {
            // Formats the derived startMillis and endMillis as day and month, joined by " - ".
            return TimeFormatter.formatDayMonth(getStartMillis()) + " - "
                    + TimeFormatter.formatDayMonth(getEndMillis());
        }

        /**
         * sharedWith is a comma-separated list compared entry by entry, exactly and
         * case-sensitively, and a space after a comma becomes part of the entry. Example: p,q
         * contains q; p, q does not, because its second entry is " q".
         */
        public boolean containsSharedWith(String contactEmail) {
            return sharedWith != null
                    && !sharedWith.isEmpty()
                    && Arrays.asList(sharedWith.split(",")).contains(contactEmail);
        }

        /**
         * Writes each entry followed by ';', including the last, so [a, b] becomes a;b;.
         * String.split drops the trailing empty piece on read and gives back [a, b]. An empty list
         * is stored as "" and reads back as one empty entry.
         */
        public String joinTypesOfPois() {
            StringBuilder sb = new StringBuilder();
            for (String type : typesOfPois) {
                sb.append(type).append(";");
            }
            return sb.toString();
        }

        /**
         * Stored by ordinal in the travelMode column, so the order must stay fixed.
         */
        public enum TravelMode {WALKING, BICYCLING, DRIVING, TRANSIT, AUTO}

        public static class Flight extends TableEntity {
            /**
             * Flight details of a trip, removed with the trip by cascade; FlightStop rows point
             * here.
             */
            public static final String TABLE_NAME = "tbl_flightinfo";
            private static final String KEY_DEP_DATE = "departureDate";
            private static final String KEY_RET_DATE = "returnDate";
            private static final String KEY_DEP_TIME = "departureTime";
            private static final String KEY_RET_TIME = "returnTime";
            private static final String KEY_DEP_AIRPORT_LOCATION_LAT = "departureAirportLat";
            private static final String KEY_DEP_AIRPORT_LOCATION_LNG = "departureAirportLng";
            private static final String KEY_ARR_AIRPORT_LOCATION_LAT = "arrivalAirportLat";
            private static final String KEY_ARR_AIRPORT_LOCATION_LNG = "arrivalAirportLng";
            private static final String KEY_DEP_AIRPORT_TITLE = "departureAirportTitle";
            private static final String KEY_ARR_AIRPORT_TITLE = "arrivalAirportTitle";
            private static final String KEY_DEP_TZ_ID = "depTimeZoneId";
            private static final String KEY_ARR_TZ_ID = "arrTimeZoneId";
            public long tripPlanId;
            /**
             * The dates and times are stored as separate longs and formatted separately by
             * getDepartureText and toString.
             */
            public long departureDate;
            public long returnDate;
            public long departureTime;
            public long returnTime;
            public LatLng departureAirport;
            public LatLng arrivalAirport;
            public String departureAirportTitle;
            public String arrivalAirportTitle;
            /**
             * Optional zone ids. getTimeZone uses the device zone when depTimeZoneId is null.
             */
            public String depTimeZoneId;
            public String arrTimeZoneId;

            public Flight() {
                super(TABLE_NAME);
            }

            public Flight(long id) {
                super(TABLE_NAME, id);
            }

            public Flight(long id, long tripPlanId, long departureDate, long returnDate,
                          long departureTime, long returnTime,
                          LatLng departureAirport, LatLng arrivalAirport, String departureAirportTitle,
                          String arrivalAirportTitle, String depTimeZoneId, String arrTimeZoneId) {
                this(tripPlanId, departureDate, returnDate, departureTime, returnTime,
                        departureAirport, arrivalAirport, departureAirportTitle, arrivalAirportTitle,
                        depTimeZoneId, arrTimeZoneId);
                this.id = id;
            }

            public Flight(long tripPlanId, long departureDate, long returnDate,
                          long departureTime, long returnTime,
                          LatLng departureAirport, LatLng arrivalAirport, String departureAirportTitle,
                          String arrivalAirportTitle, String depTimeZoneId, String arrTimeZoneId) {
                super(TABLE_NAME);
                this.tripPlanId = tripPlanId;
                this.departureDate = departureDate;
                this.returnDate = returnDate;
                this.departureTime = departureTime;
                this.returnTime = returnTime;
                this.departureAirport = departureAirport;
                this.arrivalAirport = arrivalAirport;
                this.departureAirportTitle = departureAirportTitle;
                this.arrivalAirportTitle = arrivalAirportTitle;
                this.depTimeZoneId = depTimeZoneId;
                this.arrTimeZoneId = arrTimeZoneId;
            }

            public static void createTable(SQLiteDatabase db) {
                StringBuilder query = new StringBuilder();

                query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                        .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                        .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                        .append(KEY_DEP_DATE).append(" INTEGER, ")
                        .append(KEY_RET_DATE).append(" INTEGER, ")
                        .append(KEY_DEP_TIME).append(" INTEGER, ")
                        .append(KEY_RET_TIME).append(" INTEGER, ")
                        .append(KEY_DEP_AIRPORT_LOCATION_LAT).append(" REAL, ")
                        .append(KEY_DEP_AIRPORT_LOCATION_LNG).append(" REAL, ")
                        .append(KEY_ARR_AIRPORT_LOCATION_LAT).append(" REAL, ")
                        .append(KEY_ARR_AIRPORT_LOCATION_LNG).append(" REAL, ")
                        .append(KEY_DEP_AIRPORT_TITLE).append(" TEXT, ")
                        .append(KEY_ARR_AIRPORT_TITLE).append(" TEXT, ")
                        .append(KEY_DEP_TZ_ID).append(" TEXT, ")
                        .append(KEY_ARR_TZ_ID).append(" TEXT, ")
                        .append("FOREIGN KEY (").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                        .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID)
                        .append(") ON DELETE CASCADE)");

                db.execSQL(query.toString());
            }

            /**
             * Deletes every flight of the trip without taking a lock; cascading removes their
             * stops when foreign keys are enforced.
             */
            public static void deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
                db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                        new String[]{Long.toString(tripPlanId)});
            }

            /**
             * Compares departureDate against the current instant, not against the start of today,
             * and returns flights of every trip in scan order.
             */
            public static List<Flight> findUpcomingFlights(SQLiteDatabase db) {
                long today = DateTime.now().getMillis();

                StringBuilder query = new StringBuilder();
                query.append("SELECT * FROM ").append(TABLE_NAME)
                        .append(" WHERE ").append(Flight.KEY_DEP_DATE).append(" > ").append(today);

                Cursor cursor = db.rawQuery(query.toString(), null);
                List<Flight> result = new ArrayList<>();
                if (cursor.moveToFirst()) {
                    do {
                        result.add(new Flight().fromCursor(cursor));
                    } while (cursor.moveToNext());
                }

                cursor.close();
                return result;
            }

            @Override
            protected ContentValues toContentValues() {
                ContentValues values = new ContentValues();

                values.put(KEY_TRIP_PLAN_ID, tripPlanId);
                values.put(KEY_DEP_DATE, departureDate);
                values.put(KEY_RET_DATE, returnDate);
                values.put(KEY_DEP_TIME, departureTime);
                values.put(KEY_RET_TIME, returnTime);
                // A missing airport is written as two NULL coordinates, which fromCursor turns
                // back into null.
                if (departureAirport == null) {
                    values.putNull(KEY_DEP_AIRPORT_LOCATION_LAT);
                    values.putNull(KEY_DEP_AIRPORT_LOCATION_LNG);
                } else {
                    values.put(KEY_DEP_AIRPORT_LOCATION_LAT, departureAirport.latitude);
                    values.put(KEY_DEP_AIRPORT_LOCATION_LNG, departureAirport.longitude);
                }
                if (arrivalAirport == null) {
                    values.putNull(KEY_ARR_AIRPORT_LOCATION_LAT);
                    values.putNull(KEY_ARR_AIRPORT_LOCATION_LNG);
                } else {
                    values.put(KEY_ARR_AIRPORT_LOCATION_LAT, arrivalAirport.latitude);
                    values.put(KEY_ARR_AIRPORT_LOCATION_LNG, arrivalAirport.longitude);
                }
                values.put(KEY_DEP_AIRPORT_TITLE, departureAirportTitle);
                values.put(KEY_ARR_AIRPORT_TITLE, arrivalAirportTitle);
                putString(values, KEY_DEP_TZ_ID, depTimeZoneId);
                putString(values, KEY_ARR_TZ_ID, arrTimeZoneId);

                return values;
            }

            @Override
            public Flight fromCursor(Cursor cursor) {
                // Only the latitude columns, 6 and 8, are tested for NULL; toContentValues writes
                // each pair of coordinates together.
                return new Flight(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getLong(5),
                        cursor.isNull(6) ? null : new LatLng(cursor.getDouble(6), cursor.getDouble(7)),
                        cursor.isNull(8) ? null : new LatLng(cursor.getDouble(8), cursor.getDouble(9)), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12), cursor.getString(13));
            }

            public DateTimeZone getTimeZone() {
                // Only the departure zone is consulted; arrTimeZoneId plays no part here.
                return depTimeZoneId == null
                        ? DateTimeZone.getDefault()
                        : DateTimeZone.forID(depTimeZoneId);
            }

            public String getDepartureText() {
                // The result is "Dep: ", then the formatted departure date, a space and the
                // formatted departure time.
                StringBuilder sb = new StringBuilder()
                        .append("Dep: ")
                        .append(TimeFormatter.formatNumericDate(departureDate))
                        .append(" ")
                        .append(TimeFormatter.formatTime(departureTime));

                return sb.toString();
            }

            @Override
            public String toString() {
                // Joins the departure part and the return part with " | ", each made of a
                // formatted date and time.
                StringBuilder sb = new StringBuilder()
                        .append("Dep: ").append(TimeFormatter.formatNumericDate(departureDate))
                        .append(" ").append(TimeFormatter.formatTime(departureTime))
                        .append(" | ")
                        .append("Ret: ").append(TimeFormatter.formatNumericDate(returnDate))
                        .append(" ").append(TimeFormatter.formatTime(returnTime));

                return sb.toString();
            }
        }

        public static class FlightStop extends TableEntity {
            /**
             * Stops of a flight. They are removed when the parent flight row is deleted.
             */
            public static final String TABLE_NAME = "tbl_flightinfo_stops";

            private static final String KEY_FLIGHT_INFO_ID = "flightInfoId";
            private static final String KEY_STOP_DATE = "flightDate";
            private static final String KEY_STOP_TIME = "flightTime";
            private static final String KEY_STOP_TYPE = "stopType";
            private static final String KEY_AIRPORT_LOCATION_LAT = "airportLocationLat";
            private static final String KEY_AIRPORT_LOCATION_LNG = "airportLocationLng";
            private static final String KEY_AIRPORT_TITLE = "airportTitle";
            private static final String KEY_AIRPORT_TZ_ID = "airportTimeZoneId";

            public long flightInfoId;
            public long flightDate;
            public long flightTime;
            public int stopType;
            public LatLng airportLocation;
            public String airportTitle;
            public String airportTimeZoneId;

            public FlightStop() {
                super(TABLE_NAME);
            }

            public FlightStop(long id, long flightInfoId, long flightDate, long flightTime,
                              int stopType, LatLng airportLocation, String airportTitle, String airportTimeZoneId) {
                this(flightInfoId, flightDate, flightTime, stopType, airportLocation,
                        airportTitle, airportTimeZoneId);
                this.id = id;
            }

            public FlightStop(long flightInfoId, long flightDate, long flightTime,
                              int stopType, LatLng airportLocation, String airportTitle,
                              String airportTimeZoneId) {
                super(TABLE_NAME);
                this.flightInfoId = flightInfoId;
                this.flightDate = flightDate;
                this.flightTime = flightTime;
                this.stopType = stopType;
                this.airportLocation = airportLocation;
                this.airportTitle = airportTitle;
                this.airportTimeZoneId = airportTimeZoneId;
            }

            public static void createTable(SQLiteDatabase db) {
                StringBuilder query = new StringBuilder();

                query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                        .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                        .append(KEY_FLIGHT_INFO_ID).append(" INTEGER, ")
                        .append(KEY_STOP_DATE).append(" INTEGER, ")
                        .append(KEY_STOP_TIME).append(" INTEGER, ")
                        .append(KEY_STOP_TYPE).append(" INTEGER, ")
                        .append(KEY_AIRPORT_LOCATION_LAT).append(" REAL, ")
                        .append(KEY_AIRPORT_LOCATION_LNG).append(" REAL, ")
                        .append(KEY_AIRPORT_TITLE).append(" TEXT, ")
                        .append(KEY_AIRPORT_TZ_ID).append(" TEXT, ")
                        .append("FOREIGN KEY (").append(KEY_FLIGHT_INFO_ID).append(") REFERENCES ")
                        .append(Flight.TABLE_NAME).append("(").append(ColumnNames.KEY_ID)
                        .append(") ON DELETE CASCADE)");

                db.execSQL(query.toString());
            }

            /**
             * Removes every stop of one flight, keyed by flightInfoId.
             */
            public static void deleteByFlightInfo(SQLiteDatabase db, long flightInfoId) {
                db.delete(TABLE_NAME, KEY_FLIGHT_INFO_ID + " = ?",
                        new String[]{Long.toString(flightInfoId)});
            }

            @Override
            protected ContentValues toContentValues() {
                ContentValues values = new ContentValues();

                values.put(KEY_FLIGHT_INFO_ID, flightInfoId);
                values.put(KEY_STOP_DATE, flightDate);
                values.put(KEY_STOP_TIME, flightTime);
                values.put(KEY_STOP_TYPE, stopType);
                // A null airport is written as NULL coordinates, but fromCursor reads them without
                // a NULL test, so it comes back as (0.0, 0.0).
                if (airportLocation == null) {
                    values.putNull(KEY_AIRPORT_LOCATION_LAT);
                    values.putNull(KEY_AIRPORT_LOCATION_LNG);
                } else {
                    values.put(KEY_AIRPORT_LOCATION_LAT, airportLocation.latitude);
                    values.put(KEY_AIRPORT_LOCATION_LNG, airportLocation.longitude);
                }
                values.put(KEY_AIRPORT_TITLE, airportTitle);
                values.put(KEY_AIRPORT_TZ_ID, airportTimeZoneId);

                return values;
            }

            @Override
            public FlightStop fromCursor(Cursor cursor) {
                return new FlightStop(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getInt(4),
                        new LatLng(cursor.getDouble(5), cursor.getDouble(6)), cursor.getString(7), cursor.getString(8));
            }
        }

        public static class Stay extends TableEntity {
            /**
             * Lodging of a trip with optional place details, removed with the trip by cascade.
             */
            public static final String TABLE_NAME = "tbl_stays";
            private static final String KEY_ACC_PLACE_ID = "accommodationPlaceId";
            private static final String KEY_NAME = "name";
            private static final String KEY_LOCATION_LAT = "locationLat";
            private static final String KEY_LOCATION_LNG = "locationLng";
            private static final String KEY_ADDRESS = "address";
            private static final String KEY_PHONE_NUMBER = "phoneNum";
            private static final String KEY_WEBSITE = "website";
            private static final String KEY_PHOTO_REF = "photoRef";
            private static final String KEY_RATING = "rating";
            private static final String KEY_PRICE_LEVEL = "priceLevel";
            private static final String KEY_LAST_RETRIEVED = "lastRetrieved";
            private static final String KEY_CHECK_IN = "checkIn";
            private static final String KEY_CHECK_OUT = "checkOut";

            public long tripPlanId;
            public String accommodationPlaceId;

            public String name;
            public LatLng location;
            public String address;
            public String phoneNum;
            public String website;
            public String photoRef;
            public Double rating;
            public Integer priceLevel;
            /**
             * checkIn and checkOut keep NULL as null through fromCursor. lastRetrieved is read
             * with getLong and comes back as 0 for NULL.
             */
            public Long lastRetrieved;
            public Long checkIn;
            public Long checkOut;

            public Stay() {
                super(TABLE_NAME);
            }

            public Stay(long id) {
                super(TABLE_NAME, id);
            }

            public Stay(long id, long tripPlanId, String accommodationPlaceId, String name,
                        LatLng location, String address, String phoneNum, String website,
                        String photoRef, Double rating, Integer priceLevel, Long lastRetrieved,
                        Long checkIn, Long checkOut) {
                this(tripPlanId, accommodationPlaceId, name, location, address, phoneNum, website,
                        photoRef, rating, priceLevel, lastRetrieved, checkIn, checkOut);
                this.id = id;
            }

            public Stay(long tripPlanId, String accommodationPlaceId, String name, LatLng location,
                        String address, String phoneNum, String website, String photoRef,
                        Double rating, Integer priceLevel, Long lastRetrieved, Long checkIn,
                        Long checkOut) {
                super(TABLE_NAME);
                this.tripPlanId = tripPlanId;
                this.accommodationPlaceId = accommodationPlaceId;
                this.name = name;
                this.location = location;
                this.address = address;
                this.phoneNum = phoneNum;
                this.website = website;
                this.photoRef = photoRef;
                this.rating = rating;
                this.priceLevel = priceLevel;
                this.lastRetrieved = lastRetrieved;
                this.checkIn = checkIn;
                this.checkOut = checkOut;
            }

            /**
             * Shorthand for a stay known only by name, location and dates; every place detail,
             * including accommodationPlaceId, is null.
             */
            public Stay(long tripPlanId, LatLng location, Long checkIn, Long checkOut, String name) {
                this(tripPlanId, null, name, location, null, null,
                        null, null, null, null, null,
                        checkIn, checkOut);
            }

            public static void createTable(SQLiteDatabase db) {
                StringBuilder query = new StringBuilder();

                query.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                        .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                        .append(KEY_TRIP_PLAN_ID).append(" INTEGER, ")
                        .append(KEY_ACC_PLACE_ID).append(" TEXT, ")
                        .append(KEY_NAME).append(" TEXT, ")
                        .append(KEY_LOCATION_LAT).append(" REAL, ")
                        .append(KEY_LOCATION_LNG).append(" REAL, ")
                        .append(KEY_ADDRESS).append(" TEXT, ")
                        .append(KEY_PHONE_NUMBER).append(" TEXT, ")
                        .append(KEY_WEBSITE).append(" TEXT, ")
                        .append(KEY_PHOTO_REF).append(" TEXT, ")
                        .append(KEY_RATING).append(" REAL, ")
                        .append(KEY_PRICE_LEVEL).append(" INTEGER, ")
                        .append(KEY_LAST_RETRIEVED).append(" INTEGER, ")
                        .append(KEY_CHECK_IN).append(" INTEGER, ")
                        .append(KEY_CHECK_OUT).append(" INTEGER, ")
                        .append("FOREIGN KEY (").append(KEY_TRIP_PLAN_ID).append(") REFERENCES ")
                        .append(TripPlan.TABLE_NAME).append("(").append(ColumnNames.KEY_ID)
                        .append(") ON DELETE CASCADE)");

                db.execSQL(query.toString());
            }

            /**
             * Returns the number of stays removed, without taking a lock.
             */
            public static int deleteByTripPlan(SQLiteDatabase db, long tripPlanId) {
                return db.delete(TABLE_NAME, KEY_TRIP_PLAN_ID + " = ?",
                        new String[]{Long.toString(tripPlanId)});
            }

            public boolean hasPlaceId() {
                // False for stays built with the shorthand constructor or read with a NULL place
                // id.
                return accommodationPlaceId != null;
            }

            /**
             * Orders by checkIn ascending. SQLite sorts NULL before any value in ascending order,
             * so a stay without checkIn comes first. Returns null when the trip has no stays.
             */
            public static Stay findEarliestByTripPlan(SQLiteDatabase db, long tripPlanId) {
                StringBuilder query = new StringBuilder()
                        .append("SELECT * FROM ").append(TABLE_NAME)
                        .append(" WHERE ").append(KEY_TRIP_PLAN_ID).append(" = ").append(tripPlanId)
                        .append(" ORDER BY ").append(KEY_CHECK_IN).append(" ASC")
                        .append(" LIMIT 1");
                Cursor cursor = db.rawQuery(query.toString(), null);
                Stay stay;
                if (cursor.moveToFirst()) {
                    stay = new Stay().fromCursor(cursor);
                    cursor.close();
                    return stay;
                }
                cursor.close();
                return null;
            }

            /**
             * Loops with moveToNext from the cursor's initial position before the first row, so an
             * empty result gives an empty list.
             */
            public static List<Long> findIdsByTripPlan(SQLiteDatabase db, long tripPlanId) {
                Cursor cursor = db.rawQuery("SELECT " + ColumnNames.KEY_ID + " FROM " + TABLE_NAME
                        + " WHERE " + KEY_TRIP_PLAN_ID + " = " + tripPlanId, null);
                List<Long> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0));
                }

                cursor.close();
                return result;
            }

            /**
             * Same loop as findIdsByTripPlan, building full Stay objects through a throwaway
             * instance.
             */
            public static List<Stay> findByTripPlan(SQLiteDatabase db, long tripPlanId) {
                Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
                        + KEY_TRIP_PLAN_ID + " = " + tripPlanId, null);
                List<Stay> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(new Stay().fromCursor(cursor));
                }

                cursor.close();
                return result;
            }

            @Override
            protected ContentValues toContentValues() {
                // location must be set; every other field may be null and is written through the
                // null-aware helpers.
                ContentValues values = new ContentValues();

                values.put(KEY_TRIP_PLAN_ID, tripPlanId);
                putString(values, KEY_ACC_PLACE_ID, accommodationPlaceId);
                putString(values, KEY_NAME, name);
                values.put(KEY_LOCATION_LAT, location.latitude);
                values.put(KEY_LOCATION_LNG, location.longitude);
                putString(values, KEY_ADDRESS, address);
                putString(values, KEY_PHONE_NUMBER, phoneNum);
                putString(values, KEY_WEBSITE, website);
                putString(values, KEY_PHOTO_REF, photoRef);
                putDouble(values, KEY_RATING, rating);
                putInteger(values, KEY_PRICE_LEVEL, priceLevel);
                putLong(values, KEY_LAST_RETRIEVED, lastRetrieved);
                putLong(values, KEY_CHECK_IN, checkIn);
                putLong(values, KEY_CHECK_OUT, checkOut);

                return values;
            }

            /**
             * Drops the trip id and the dates; only the place details go into the Lodging.
             */
            public Lodging toAccommodation() {
                return new Lodging(accommodationPlaceId, name, location, address, phoneNum,
                        website, photoRef, rating, priceLevel);
            }

            @Override
            public Stay fromCursor(Cursor cursor) {
                // checkIn at 13 and checkOut at 14 keep NULL as null, while lastRetrieved at 12 is
                // read with getLong and boxes a NULL as 0.
                return new Stay(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                        cursor.getString(3), readLatLng(cursor, 4, 5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9),
                        readDouble(cursor, 10), readInteger(cursor, 11), cursor.getLong(12),
                        cursor.isNull(13) ? null : cursor.getLong(13),
                        cursor.isNull(14) ? null : cursor.getLong(14));
            }
        }
    }

    public static class AiGeneratedItinerary extends TableEntity {
        /**
         * Stores an itinerary text together with the inputs it was generated from, and can mirror
         * the row to Firestore through ItineraryRepository.
         */
        public static final String TABLE_NAME = "tbl_ai_generated_itineraries";
        private static final String KEY_COUNTRY = "country";
        private static final String KEY_CITY = "city";
        private static final String KEY_STAYS = "stays";
        private static final String KEY_DATE = "date";
        private static final String KEY_TIME_OF_ARRIVAL = "timeOfArrival";
        private static final String KEY_DAYS = "numberOfDays";
        private static final String KEY_TRAVEL_STYLE = "travelStyle";
        private static final String KEY_TRAVEL_COMPANIONSHIP = "travelCompanionship";
        private static final String KEY_TITLE = "title";
        private static final String KEY_ITINERARY_RAW_TEXT = "itineraryRawText";
        private static final String KEY_METHOD_OF_TRANSPORT = "methodOfTransport";
        private static final String KEY_OTHER_TIPS_AND_RECOMMENDATIONS = "otherTipsAndRecommendations";
        private static final String KEY_OTHER_CONSIDERATIONS = "otherConsiderations";
        public String country;
        public String city;
        public String stays;
        /**
         * Kept as text; getCreatedAt parses it with ItineraryGenerator.parseDate on each call.
         */
        public String date;
        public String timeOfArrival;
        public int numberOfDays;
        public int travelCompanionship;
        public int methodOfTransport;
        public int travelStyle;
        public String title;
        /**
         * Stored joined with !|! in one TEXT column and split on the same separator when read.
         */
        public String[] otherTipsAndRecommendations;
        public String otherConsiderations;
        public String itineraryRawText;

        /**
         * Created on the first getRepository call and reused afterwards, so later calls get the
         * repository built for the first user passed.
         */
        private ItineraryRepository repository = null;

        public AiGeneratedItinerary() {
            super(TABLE_NAME);
        }

        public AiGeneratedItinerary(long id) {
            super(TABLE_NAME);
            this.id = id;
        }

        /**
         * Parameter order here is numberOfDays, travelStyle, travelCompanionship. The id
         * constructor below takes travelCompanionship before travelStyle and reorders them when
         * forwarding.
         */
        public AiGeneratedItinerary(String country, String city, String stays, String tripDate,
                                    String timeOfArrival, int numberOfDays, int travelStyle, int travelCompanionship,
                                    String sanitizedTitle, String itineraryRawText, int methodOfTransport,
                                    String[] otherTipsAndRecommendations, String other) {
            super(TABLE_NAME);
            this.country = country;
            this.city = city;
            this.stays = stays;
            date = tripDate;
            this.timeOfArrival = timeOfArrival;
            this.numberOfDays = numberOfDays;
            this.travelCompanionship = travelCompanionship;
            this.methodOfTransport = methodOfTransport;
            this.travelStyle = travelStyle;
            this.title = sanitizedTitle;
            this.otherTipsAndRecommendations = otherTipsAndRecommendations;
            this.otherConsiderations = other;
            this.itineraryRawText = itineraryRawText;
        }

        /**
         * fromCursor calls this constructor with travelCompanionship from index 6 and travelStyle
         * from index 5, matching this parameter order.
         */
        public AiGeneratedItinerary(long id, String country, String city, String stays,
                                    String tripDate, String timeOfArrival, int numberOfDays, int travelCompanionship,
                                    int travelStyle, String sanitizedTitle, String itineraryRawText,
                                    int methodOfTransport, String[] otherTipsAndRecommendations,
                                    String otherConsiderations) {
            this(country, city, stays, tripDate, timeOfArrival, numberOfDays,
                    travelStyle, travelCompanionship, sanitizedTitle, itineraryRawText,
                    methodOfTransport, otherTipsAndRecommendations, otherConsiderations);
            this.id = id;
        }

        static void createTable(SQLiteDatabase db) {
            // Package-private entry point used by onCreate and by upgrade case 22.
            AiGeneratedItinerary.createTableSql(db);
        }

        private static void createTableSql(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();

            // The last five columns appear in the order upgrade cases 23 to 27 append them, which
            // keeps fromCursor's positions 9 to 13 the same on every device.
            query.append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_NAME)
                    .append(" (")
                    .append(ColumnNames.KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append(KEY_COUNTRY).append(" TEXT, ")
                    .append(KEY_CITY).append(" TEXT, ")
                    .append(KEY_DATE).append(" TEXT, ")
                    .append(KEY_DAYS).append(" INTEGER, ")
                    .append(KEY_TRAVEL_STYLE).append(" INTEGER, ")
                    .append(KEY_TRAVEL_COMPANIONSHIP).append(" INTEGER, ")
                    .append(KEY_TITLE).append(" TEXT, ")
                    .append(KEY_ITINERARY_RAW_TEXT).append(" TEXT, ")
                    .append(KEY_METHOD_OF_TRANSPORT).append(" INTEGER, ")
                    .append(KEY_OTHER_CONSIDERATIONS).append(" TEXT, ")
                    .append(KEY_OTHER_TIPS_AND_RECOMMENDATIONS).append(" TEXT, ")
                    .append(KEY_STAYS).append(" TEXT, ")
                    .append(KEY_TIME_OF_ARRIVAL).append(" TEXT")
                    .append(")");

            db.execSQL(query.toString());
        }

        /**
         * The tips array is stored as one text joined with "!|!" and must not be null. An empty
         * array is stored as "" and reads back as a one-element array holding "". country, city,
         * title and itineraryRawText are bound as given, so a null value in any of them is stored
         * as NULL.
         */
        @Override
        protected ContentValues toContentValues() {
            ContentValues values = new ContentValues();

            values.put(KEY_COUNTRY, country);
            values.put(KEY_CITY, city);
            values.put(KEY_STAYS, stays);
            values.put(KEY_DATE, date);
            values.put(KEY_TIME_OF_ARRIVAL, timeOfArrival);
            values.put(KEY_DAYS, numberOfDays);
            values.put(KEY_TRAVEL_STYLE, travelStyle);
            values.put(KEY_TRAVEL_COMPANIONSHIP, travelCompanionship);
            values.put(KEY_TITLE, title);
            values.put(KEY_ITINERARY_RAW_TEXT, itineraryRawText);
            values.put(KEY_METHOD_OF_TRANSPORT, methodOfTransport);
            values.put(KEY_OTHER_CONSIDERATIONS, otherConsiderations);
            // Example: the tips {Pack light, Book early} are stored as Pack light!|!Book early.
            // String.join throws NullPointerException when the array is null.
            values.put(KEY_OTHER_TIPS_AND_RECOMMENDATIONS, String.join("!|!", otherTipsAndRecommendations));

            return values;
        }

        /**
         * Checks the id passed in, not this object's own id, and returns true when such a row
         * exists.
         */
        public boolean existsById(SQLiteDatabase db, long id) {
            StringBuilder query = new StringBuilder()
                    .append("SELECT * FROM ")
                    .append(TABLE_NAME)
                    .append(" WHERE ")
                    .append(ColumnNames.KEY_ID).append(" = ").append(id)
                    .append(" LIMIT 1");
            Cursor cursor = db.rawQuery(query.toString(), null);
            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }

        @Override
        public AiGeneratedItinerary fromCursor(Cursor cursor) {
            // Reads stays from 12, date from 3 and timeOfArrival from 13. The tips text is split
            // with the regex !\|!, whose escaped bar matches the literal separator. Example: a!|!b
            // becomes {a, b}.
            return new AiGeneratedItinerary(cursor.getLong(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(12), cursor.getString(3),
                    cursor.getString(13), cursor.getInt(4), cursor.getInt(6), cursor.getInt(5),
                    cursor.getString(7), cursor.getString(8), cursor.getInt(9),
                    cursor.getString(11).split("!\\|!"), cursor.getString(10));
        }

        public DateTime getCreatedAt() {
            // Parses the stored date text on every call; no parsed value is cached.
            return ItineraryGenerator.parseDate(date);
        }

        public ItineraryRepository getRepository(FirebaseUser user) {
            // user is used only on the first call, and this itinerary's id must already be final
            // at that point.
            if (repository == null) {
                repository = new ItineraryRepository(user, this);
            }

            return repository;
        }

        public static class ItineraryRepository {
            /**
             * Firestore document path of this itinerary, fixed at construction from the user's uid
             * and the itinerary id.
             */
            private final String path;
            private final String uid;
            private final String email;
            /**
             * Obtained when the repository is created and reused for every call.
             */
            private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            private final AiGeneratedItinerary itinerary;

            /**
             * id is read once here to build the document path. The repository must therefore be
             * created after the itinerary has its final row id.
             */
            public ItineraryRepository(FirebaseUser user,
                                       AiGeneratedItinerary itinerary) {
                this.itinerary = itinerary;
                path = buildPath(user, itinerary);
                uid = user.getUid();
                email = user.getEmail();
            }

            private static String buildPath(FirebaseUser user,
                                            AiGeneratedItinerary itinerary) {
                // Example: uid u1 and id 42 give
                // ai-generated-itineraries/user-u1/itineraries/itinerary-42.
                return "ai-generated-itineraries/user-"
                        + user.getUid() + "/itineraries/itinerary-" + itinerary.id;
            }

            public static void checkExists(long id, ExistsCallback callback) {
                // Builds the same path for the user currently signed in, who must exist because
                // getCurrentUser is dereferenced directly. A read failure is logged and reported
                // as false, the same result as a missing document.
                FirebaseFirestore.getInstance()
                        .document("ai-generated-itineraries/user-"
                                + FirebaseAuth.getInstance().getCurrentUser().getUid()
                                + "/itineraries/itinerary-" + id)
                        .get()
                        .addOnSuccessListener(snapshot -> callback.onResult(snapshot.exists()))
                        .addOnFailureListener(e -> {
                            Logger.error(e, "Error checking itinerary existence");
                            callback.onResult(false);
                        });
            }

            /**
             * Error codes passed to onError: 0 when auth.getCurrentUser() returns no user, when its getEmail() is
             * null, or when the read fails; 1 when the document is neither public nor lists the
             * user as invited; 2 when the document does not exist; 3 when the local insert fails;
             * 4 when the user is already in accessedBy and bypassAccessLimit is false. onLoaded's
             * second argument is true only on the local-copy path.
             */
            public static void loadItinerary(String uid, String id, boolean bypassAccessLimit,
                                             ItineraryLoadCallback callback) {
                FirebaseAuth auth = FirebaseAuth.getInstance();
                FirebaseUser user = auth.getCurrentUser();

                if (user == null || user.getEmail() == null) {
                    callback.onError(0);
                    return;
                }

                // Owner re-opening own itinerary — use local copy
                if (user.getUid().equals(uid)) {
                    // Only the owner path parses id, and a non-numeric id throws
                    // NumberFormatException here. When no local row has that id, the owner falls
                    // through to the Firestore read like any other user.
                    long localId = Long.parseLong(id);
                    if (AppDatabase.TripDao.exists(localId)) {
                        callback.onLoaded(localId, true);
                        return;
                    }
                }

                FirebaseFirestore db = FirebaseFirestore.getInstance();
                // Path of the owner's document, built from the given uid rather than from the
                // signed-in user.
                String docPath = "ai-generated-itineraries/user-" + uid + "/itineraries/itinerary-" + id;

                db.document(docPath)
                        .get()
                        .addOnSuccessListener(document -> {
                            if (!document.exists()) {
                                callback.onError(2);
                                return;
                            }

                            // Read before the access check but used only after it.
                            Boolean isPublic = document.getBoolean("isPublic");
                            // A user already listed in accessedBy is refused with code 4 unless
                            // bypassAccessLimit is set. This check comes before the public and
                            // invited checks, so it applies to public documents as well.
                            if (!bypassAccessLimit && (document.contains("accessedBy")
                                    ? (List<String>) document.get("accessedBy")
                                    : new ArrayList<String>()).contains(user.getEmail())) {
                                callback.onError(4);
                                return;
                            }

                            // Converted before the public and invited checks, so a document
                            // missing a required field throws inside this listener even when
                            // access would then be refused.
                            AiGeneratedItinerary itinerary = AiGeneratedItinerary.ItineraryRepository.fromSnapshot(document);

                            // Boolean.TRUE.equals treats a missing or null isPublic as not public.
                            if (Boolean.TRUE.equals(isPublic)) {
                                recordAccessAndLoad(db, itinerary, docPath, user.getEmail(), callback);
                                return;
                            }

                            // A missing invited field counts as no invitation, and emails are
                            // compared exactly.
                            List<String> invited = (List<String>) document.get("invited");
                            if (invited != null && invited.contains(user.getEmail())) {
                                recordAccessAndLoad(db, itinerary, docPath, user.getEmail(), callback);
                                return;
                            }
                            callback.onError(1);
                        })
                        .addOnFailureListener(e -> {
                            Logger.error(e, "Error loading itinerary from Firestore");
                            callback.onError(0);
                        });
            }

            /**
             * The returned object has id 0, so it gets a row id only when it is inserted. Only
             * timeOfArrival may be absent. A missing numeric field or a missing tips list throws
             * NullPointerException.
             */
            public static AiGeneratedItinerary fromSnapshot(DocumentSnapshot document) {
                AiGeneratedItinerary itinerary = new AiGeneratedItinerary();
                itinerary.country = document.getString("country");
                itinerary.city = document.getString("city");
                itinerary.stays = document.getString("stays");
                itinerary.date = document.getString("date");
                itinerary.timeOfArrival = document.contains("timeOfArrival")
                        ? document.getString("timeOfArrival")
                        : null;
                itinerary.numberOfDays = document.getLong("numberOfDays").intValue();
                itinerary.travelStyle = document.getLong("travelStyle").intValue();
                itinerary.travelCompanionship = document.getLong("travelCompanionship").intValue();
                itinerary.title = document.getString("title");
                itinerary.itineraryRawText = document.getString("itineraryRawText");
                itinerary.methodOfTransport = document.getLong("methodOfTransport").intValue();
                // The list is copied into a new array, so an empty list gives an empty array.
                itinerary.otherTipsAndRecommendations = ((List<String>) document.get("otherTipsAndRecommendations"))
                        .toArray(new String[0]);
                itinerary.otherConsiderations = document.getString("otherConsiderations");
                return itinerary;
            }

            private static void recordAccessAndLoad(
                FirebaseFirestore db,
                AiGeneratedItinerary itinerary,
                String docPath,
                String email,
                ItineraryLoadCallback callback
            ) {
                // The local insert comes first, and a result of -1 is taken as failure. Only after
                // a successful insert is the email added to accessedBy, and onLoaded is then
                // called with the new local id and false.
                long localId = AppDatabase.TripDao.insertEntity(itinerary);
                if (localId != -1) {
                    // arrayUnion adds the email only if it is absent. onLoaded runs without
                    // waiting for this write.
                    db.document(docPath)
                            .update(
                                "accessedBy",
                                FieldValue.arrayUnion(email)
                            );
                    callback.onLoaded(localId, false);
                } else {
                    callback.onError(3);
                }
            }

            private Map<String, Object> toMap() {
                // Includes the local id. The tips array is turned into a list, because Firestore
                // stores lists rather than Java arrays.
                Map<String, Object> data = new HashMap<>();
                data.put("id", itinerary.id);
                data.put("country", itinerary.country);
                data.put("city", itinerary.city);
                data.put("stays", itinerary.stays);
                data.put("date", itinerary.date);
                data.put("timeOfArrival", itinerary.timeOfArrival);
                data.put("numberOfDays", itinerary.numberOfDays);
                data.put("travelStyle", itinerary.travelStyle);
                data.put("travelCompanionship", itinerary.travelCompanionship);
                data.put("title", itinerary.title);
                data.put("itineraryRawText", itinerary.itineraryRawText);
                data.put("methodOfTransport", itinerary.methodOfTransport);
                data.put("otherTipsAndRecommendations", Arrays.asList(itinerary.otherTipsAndRecommendations));
                data.put("otherConsiderations", itinerary.otherConsiderations);
                return data;
            }

            public void loadAccessedBy(final OnItemsLoadedListener listener) {
                // listener receives null when the read fails or the document does not exist, and
                // the email list when the list has entries. When the field is absent or empty,
                // listener is not called at all.
                firestore.document(path)
                        .get()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                DocumentSnapshot snapshot = task.getResult();
                                if (snapshot.exists()) {
                                    //noinspection unchecked
                                    List<String> emails = snapshot.contains("accessedBy")
                                            ? (List<String>) snapshot.get("accessedBy")
                                            : new ArrayList<String>();

                                    if (emails != null && !emails.isEmpty()) {
                                        listener.onItemsLoaded(emails);
                                    }
                                } else {
                                    listener.onItemsLoaded(null);
                                }
                            } else {
                                listener.onItemsLoaded(null);
                            }
                        });
            }

            public void inviteUsers(String... emails) {
                // update needs the document to exist already, and arrayUnion skips emails that are
                // already listed. The outcome of the write is not observed.
                firestore.document(path)
                        .update(
                                "invited",
                                FieldValue.arrayUnion(emails)
                        );
            }

            public void loadPublicFlag(final PublicCallback listener) {
                // Calls listener only after a successful read of an existing document; a missing
                // isPublic field counts as false.
                firestore.document(path)
                        .get()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                DocumentSnapshot snapshot = task.getResult();
                                if (snapshot.exists()) {
                                    boolean isPublic = (Boolean) ObjectDefaults.orDefault(
                                            snapshot.getBoolean("isPublic"), Boolean.FALSE);
                                    listener.onResult(isPublic);
                                }
                            }
                        });
            }

            public void updatePublic(boolean isPublic) {
                // Tries a plain field update first. If that fails, for example because the
                // document does not exist yet, it writes the whole itinerary with saveToFirestore,
                // which creates the document.
                firestore.document(path)
                        .update("isPublic", isPublic)
                        .addOnCompleteListener(task -> {
                            if (!task.isSuccessful()) {
                                saveToFirestore(isPublic, null);
                            }
                        });
            }

            public void saveToFirestore(boolean isPublic, OnCompletedListener listener) {
                // Writes toMap plus the owner's uid and email and isPublic with merge, so fields
                // this map does not hold, such as invited and accessedBy, stay as they are.
                // listener may be null.
                Map<String, Object> data = toMap();
                data.put("ownerUid", uid);
                data.put("ownerEmail", email);
                data.put("isPublic", isPublic);

                // save to Firestore
                firestore.document(path)
                        .set(data, SetOptions.merge())
                        .addOnSuccessListener(aVoid -> {
                            Logger.debug("Itinerary saved with ID: %s", itinerary.id);
                            if (listener != null) {
                                listener.onCompleted(true);
                            }
                        })
                        .addOnFailureListener(e -> {
                            Logger.error(e, "Error saving itinerary to Firestore");
                            if (listener != null) {
                                listener.onCompleted(false);
                            }
                        });
            }

            public interface ExistsCallback {
                void onResult(boolean exists);
            }

            public interface PublicCallback {
                void onResult(boolean isPublic);
            }

            public interface OnItemsLoadedListener {
                void onItemsLoaded(List<String> emails);
            }

            public interface OnCompletedListener {
                void onCompleted(boolean success);
            }

            public interface ItineraryLoadCallback {
                void onLoaded(long localId, boolean isOwner);

                void onError(int errorCode);
            }
        }
    }

    /* *****************
     * TABLE UTILITIES *
     *******************/

    public abstract static class TableEntity {
        /**
         * Column name shared by every table that links to a trip; subclasses use it in
         * createTable, queries and deletes.
         */
        protected static final String KEY_TRIP_PLAN_ID = "tripPlanId";

        /**
         * Set once by each subclass constructor to its own TABLE_NAME, so the generic queries
         * below run against that table.
         */
        protected final String tableName;
        /**
         * 0 until save assigns the inserted row id, or -1 if the insert failed. The id
         * constructors and fromCursor also set it.
         */
        public long id;

        public TableEntity(String tableName) {
            this.tableName = tableName;
        }

        protected TableEntity(String tableName, long id) {
            this(tableName);
            this.id = id;
        }

        /**
         * Must not include id. save lets AUTOINCREMENT assign it, and update targets the row
         * through id.
         */
        protected abstract ContentValues toContentValues();

        /**
         *
         * @param cursor a cursor pointed at a row in the table to create an instance from.
         * @return a new created instance with values read from the provided row.
         */
        public abstract Object fromCursor(Cursor cursor);

        /**
         * SQLiteDatabase.insert returns -1 on failure, and that value becomes id. synchronized
         * guards this instance only.
         */
        public synchronized long save(SQLiteDatabase db) {
            id = db.insert(tableName, null, toContentValues());
            return id;
        }

        /**
         * Overwrites every column from the fields. A id of 0 or -1 matches no row, and nothing
         * changes.
         */
        public synchronized void update(SQLiteDatabase db) {
            db.update(tableName, toContentValues(), ColumnNames.KEY_ID + " = ? ",
                    new String[]{Long.toString(id)});
        }

        /**
         * Sets one column of this row. field must be a real column name of the table, since an
         * unknown name makes the update fail with SQLiteException.
         */
        public synchronized void updateDouble(SQLiteDatabase db, String field, double value) {
            ContentValues values = new ContentValues();
            values.put(field, value);

            db.update(tableName, values, ColumnNames.KEY_ID + " = ? ",
                    new String[]{Long.toString(id)});
        }

        /**
         * Same as updateDouble, for an int value.
         */
        public synchronized void updateInt(SQLiteDatabase db, String field, int value) {
            ContentValues values = new ContentValues();
            values.put(field, value);

            db.update(tableName, values, ColumnNames.KEY_ID + " = ? ",
                    new String[]{Long.toString(id)});
        }

        /**
         * Same as updateDouble, for a long value such as a timestamp.
         */
        public synchronized void updateLong(SQLiteDatabase db, String field, long value) {
            ContentValues values = new ContentValues();
            values.put(field, value);

            db.update(tableName, values, ColumnNames.KEY_ID + " = ? ",
                    new String[]{Long.toString(id)});
        }

        /**
         * Returns false when no row has this id.
         */
        public synchronized boolean updateString(SQLiteDatabase db, String column, String value) {
            ContentValues values = new ContentValues();
            values.put(column, value);

            int rows = db.update(tableName, values, ColumnNames.KEY_ID + " = ? ",
                    new String[]{Long.toString(id)});

            return rows > 0;
        }

        /**
         * Returns false when no row has this id.
         */
        public synchronized boolean delete(SQLiteDatabase db) {
            int rows = db.delete(tableName, ColumnNames.KEY_ID + " = ?",
                    new String[]{Long.toString(id)});

            return rows > 0;
        }

        /**
         * Returns the id of one row whose column equals value, or -1. columnName is inserted
         * unquoted, and value is a long written into the SQL.
         */
        public long findIdByColumn(SQLiteDatabase db, String columnName, long value) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID)
                    .append(" FROM ").append(tableName)
                    .append(" WHERE ").append(columnName).append(" = ").append(value)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            long id = -1;
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
            return id;
        }

        /**
         * value is passed as a bound argument, and String.valueOf turns a null value into the text
         * null.
         */
        public boolean existsByColumn(SQLiteDatabase db, String columnName, String value) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(tableName)
                    .append(" WHERE ").append(columnName).append(" = ?")
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(value)});
            boolean result = cursor.moveToFirst();
            cursor.close();
            return result;
        }

        /**
         * Returns null when no row has id.
         */
        public Object findById(SQLiteDatabase db) {
            // Looks up this instance's id and returns a fresh instance from fromCursor, not this
            // object.
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(tableName)
                    .append(" WHERE ").append(ColumnNames.KEY_ID).append(" = ").append(id)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);
            Object object = null;
            if (cursor.moveToFirst()) {
                object = fromCursor(cursor);
            }
            cursor.close();
            return object;
        }

        public Object findByColumn(SQLiteDatabase db, String column, long value) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(tableName)
                    .append(" WHERE ").append(column).append(" = ").append(value)
                    .append(" LIMIT 1");

            // The finally block closes the cursor even when fromCursor throws. The method returns
            // null when no row matches.
            Cursor cursor = db.rawQuery(query.toString(), null);

            try {
                if (cursor.moveToFirst()) {
                    return fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }

            return null;
        }

        /**
         * Reads one text column of this row, and returns null both for a missing row and for a
         * NULL value.
         */
        public String getStringColumn(SQLiteDatabase db, String column) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(column)
                    .append(" FROM ").append(tableName)
                    .append(" WHERE ").append(ColumnNames.KEY_ID).append(" = ").append(id)
                    .append(" LIMIT 1");

            Cursor cursor = db.rawQuery(query.toString(), null);

            String value = null;
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
            cursor.close();

            return value;
        }

        /**
         * COUNT(id) counts the matching rows and gives 0 when there are none.
         */
        public int countByColumn(SQLiteDatabase db, String columnName, long value) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(").append(ColumnNames.KEY_ID).append(") FROM ")
                    .append(tableName)
                    .append(" WHERE ").append(columnName).append(" = ").append(value);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }

        /**
         * Returns every row in scan order as instances built by fromCursor; the raw List holds the
         * subclass type.
         */
        public List listAll(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT *")
                    .append(" FROM ").append(tableName);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List result = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return result;
        }

        /**
         * Same loop as listAll, restricted to rows whose column equals value.
         */
        protected List listByColumn(SQLiteDatabase db, String column, long value) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(tableName)
                    .append(" WHERE ").append(column).append(" = ").append(value);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List result = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * Backs DayActivity.findIdsByDayPlan and returns only ids.
         */
        protected List<Long> listIdsByColumn(SQLiteDatabase db, String column, long value) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(tableName)
                    .append(" WHERE ").append(column).append(" = ").append(value);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<Long> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * When ascending is false, DESC is appended; orderByCol is inserted unquoted.
         */
        protected List listByColumnOrdered(SQLiteDatabase db, String column, long value,
                                           String orderByCol, boolean ascending) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(tableName)
                    .append(" WHERE ").append(column).append(" = ").append(value)
                    .append(" ORDER BY ").append(orderByCol);

            if (!ascending)
                query.append(" DESC");

            Cursor cursor = db.rawQuery(query.toString(), null);
            List result = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * Backs DayPlan.findIdsByTripPlanOrdered and always sorts ascending.
         */
        protected List<Long> listIdsByColumnOrdered(SQLiteDatabase db, String column, long value,
                                                    String orderByCol) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT ").append(ColumnNames.KEY_ID).append(" FROM ").append(tableName)
                    .append(" WHERE ").append(column).append(" = ").append(value)
                    .append(" ORDER BY ").append(orderByCol);

            Cursor cursor = db.rawQuery(query.toString(), null);
            List<Long> result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * Newest first by id, since AUTOINCREMENT ids only grow.
         */
        public List listAllNewestFirst(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder()
                    .append("SELECT * FROM ").append(tableName)
                    .append(" ORDER BY ").append(ColumnNames.KEY_ID).append(" DESC");
            Cursor cursor = db.rawQuery(query.toString(), null);
            List result = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * where is inserted as raw SQL after WHERE, so it must be a complete condition with any
         * literals already quoted. Results come newest id first.
         */
        public List listWhere(SQLiteDatabase db, String where) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT * FROM ").append(tableName)
                    .append(" WHERE ").append(where)
                    .append(" ORDER BY ").append(ColumnNames.KEY_ID).append(" DESC");

            Cursor cursor = db.rawQuery(query.toString(), null);
            List result = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

            cursor.close();
            return result;
        }

        /**
         * COUNT(*) over the whole table gives 0 for an empty table.
         */
        public int count(SQLiteDatabase db) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(*) FROM ").append(tableName);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }

        /**
         * where is raw SQL, as in listWhere, and the count covers the rows it matches.
         */
        public int countWhere(SQLiteDatabase db, String where) {
            StringBuilder query = new StringBuilder();
            query.append("SELECT COUNT(").append(ColumnNames.KEY_ID).append(") FROM ")
                    .append(tableName)
                    .append(" WHERE ").append(where);

            Cursor cursor = db.rawQuery(query.toString(), null);
            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }
    }

}
