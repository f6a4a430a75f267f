package com.dramevio.travelace.activities;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.AppDatabase;

import org.robolectric.RuntimeEnvironment;

/**
 * Rows the trips tests start from, written straight into the app's own database file (the one
 * AppDatabase opens), so the screens read them through their DAOs as they would on a device.
 */
public final class TripsFixture {

    public static final long DAY = 86_400_000L;

    private TripsFixture() { }

    /** Opens the app's database (creating its tables) and returns a second connection to it. */
    public static SQLiteDatabase db() {
        AppDatabase.init();
        AppDatabase.TripPlanDao.count();
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("smartholidayplanner_db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** A trip in Paris from start to end (milliseconds), walking, breakfast at 8:00. */
    public static long insertTrip(String title, long start, long end) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("createdOn", System.currentTimeMillis());
        v.put("startDate", start);
        v.put("endDate", end);
        v.put("locationLat", 48.8566);
        v.put("locationLng", 2.3522);
        v.put("travelMode", 1);
        v.put("typesOfPOIs", "museum,park");
        v.put("breakfastStartHour", 8);
        v.put("breakfastStartMinute", 0);
        v.put("breakfastAlarmMinutesBefore", -1);
        v.put("breakfastAlarmDaily", 0);
        v.put("dayStartHour", 9);
        v.put("dayStartMinute", 0);
        v.put("dayEndHour", 20);
        v.put("dayEndMinute", 0);
        v.put("country", "France");
        v.put("city", "Paris");
        v.put("timeZoneId", "Europe/Paris");
        v.put("arrivalHour", 9);
        v.put("arrivalMinute", 0);
        v.put("departureHour", 20);
        v.put("departureMinute", 0);
        return db().insertOrThrow("tbl_trip_plans", null, v);
    }

    /** Day dayNum of the trip, with one activity per given name, an hour each from 10:00. */
    public static long insertDay(long tripId, int dayNum, long date, String... activities) {
        ContentValues day = new ContentValues();
        day.put("tripPlanId", tripId);
        day.put("dayNum", dayNum);
        day.put("dayDate", date);
        long dayId = db().insertOrThrow("tbl_dayplans", null, day);
        for (int i = 0; i < activities.length; i++) {
            ContentValues a = new ContentValues();
            a.put("tripPlanId", tripId);
            a.put("dayPlanId", dayId);
            a.put("placeId", "place-" + dayId + "-" + i);
            a.put("name", activities[i]);
            a.put("address", "Paris");
            a.put("locationLat", 48.85 + i * 0.01);
            a.put("locationLng", 2.35 + i * 0.01);
            a.put("typesList", "museum");
            a.put("rating", 4.5);
            a.put("takingPlaceFrom", date + (10 + i) * 3_600_000L);
            a.put("takingPlaceTo", date + (11 + i) * 3_600_000L);
            a.put("visited", 0);
            db().insertOrThrow("tbl_dayactivities", null, a);
        }
        return dayId;
    }

    /** A stay of the trip from checkIn to checkOut. */
    public static long insertStay(long tripId, String name, long checkIn, long checkOut) {
        ContentValues v = new ContentValues();
        v.put("tripPlanId", tripId);
        v.put("accommodationPlaceId", "stay-" + name);
        v.put("name", name);
        v.put("locationLat", 48.86);
        v.put("locationLng", 2.34);
        v.put("address", "Paris");
        v.put("checkIn", checkIn);
        v.put("checkOut", checkOut);
        return db().insertOrThrow("tbl_stays", null, v);
    }

    /**
     * Runs the app's clock (Joda's) on from 14:00 of today, so that a day starting about ten hours
     * before now in the trip's time still falls on today at any hour of the run. The test class puts
     * the real clock back after each test.
     */
    public static void afternoon() {
        org.joda.time.DateTimeUtils.setCurrentMillisOffset(startOfToday() + 14 * 3_600_000L - System.currentTimeMillis());
    }

    public static long startOfToday() {
        long now = System.currentTimeMillis();
        return now - now % DAY;
    }
}
