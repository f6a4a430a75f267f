/*
 * Keeps one shared database helper in a static field and wraps it in static DAO classes that read
 * and write rows for trips, day plans, activities, expenses, journal entries, stays, flights,
 * routes, checklists, searches and saved places. Each DAO call builds a TravelDbHelper entity,
 * often carrying only an id, and runs that entity's save, update, delete or query method on a
 * readable or writable database taken from the helper. init() must run before any DAO call,
 * because every call dereferences the helper. TripService combines several DAOs for work that
 * spans tables: deleting a trip and all its rows, storing a whole itinerary, shifting activities
 * between days, dropping activities outside new breakfast or departure times, and re-dating day
 * plans after trip dates change.
 */
package app.database;

import android.util.Pair;

import app.adapters.TravelDestinationAdapter;
import app.imagery.PlacesHelper;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.itinerary.Lodging;
import app.logging.Logger;

import app.util.TimeFormatter;

import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * Declared abstract and holds only static members and nested classes, so it acts as a namespace
 * and no instance of it is ever created.
 */
public abstract class AppDatabase {
    /**
     * The one helper every DAO goes through; it is null until init() or reset() runs, and any DAO
     * call made before then throws NullPointerException when it asks the helper for a database.
     */
    private static TravelDbHelper helper;

    /**
     * Package-private, so only classes in app.database can reach the helper directly; outside code
     * goes through the DAO methods.
     */
    static TravelDbHelper getHelper() {
        return helper;
    }

    /**
     * Reads the version number reported by the readable database; like every other call here, it
     * needs the helper to exist first.
     */
    public static int getDatabaseVersion() {
        return helper.getReadableDatabase().getVersion();
    }

    /**
     * Safe to call more than once: a helper is created only on the first call, and later calls
     * keep the existing instance.
     */
    public static void init() {
        if (helper == null) {
            helper = new TravelDbHelper();
        }
    }

    /**
     * Unlike init(), always builds a new helper and replaces the old one, even if one already
     * exists; all later DAO calls use the new instance.
     */
    public static void reset() {
        helper = new TravelDbHelper();
    }

    public abstract static class TripDao {
        /**
         * AI generated itineraries
         */
        public static long insert(
            String title, String country, String city, String timeZoneId,
            String travelMode, int dayCount, int priceLevel, int budgetLevel,
            String placeId, String rawJson, int rating, String[] types, String tripName
        ) {
            // Wraps every argument in one AiGeneratedItinerary entity; the long returned is
            // whatever save reports as the row id (SearchDao in this class treats -1 from save as
            // a failed insert).
            TravelDbHelper.AiGeneratedItinerary trip = new TravelDbHelper.AiGeneratedItinerary(
                title, country, city, timeZoneId,
                travelMode, dayCount, priceLevel, budgetLevel,
                placeId, rawJson, rating, types, tripName
            );
            return trip.save(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * The entity carries only the id, and that is all the delete call is given; no row is
         * loaded first.
         */
        public static void delete(long id) {
            new TravelDbHelper.AiGeneratedItinerary(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * A single-column write to "title"; the row's other columns are left as they are.
         */
        public static void updateTitle(long id, String title) {
            new TravelDbHelper.AiGeneratedItinerary(id).updateString(AppDatabase.getHelper().getWritableDatabase(), "title", title);
        }

        /**
         * The id goes both into the entity and into existsById as an explicit argument.
         */
        public static boolean exists(long id) {
            return new TravelDbHelper.AiGeneratedItinerary(id).existsById(AppDatabase.getHelper().getReadableDatabase(), id);
        }

        /**
         * findById's result is cast to the concrete type; if it yields null, the cast passes null
         * through to the caller.
         */
        public static TravelDbHelper.AiGeneratedItinerary find(long id) {
            return (TravelDbHelper.AiGeneratedItinerary) new TravelDbHelper.AiGeneratedItinerary(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        /**
         * Returns a raw List, so callers must cast each element to AiGeneratedItinerary.
         */
        public static List findAll() {
            return new TravelDbHelper.AiGeneratedItinerary().listAll(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int count() {
            return new TravelDbHelper.AiGeneratedItinerary().count(AppDatabase.getHelper().getReadableDatabase());
        }

        /**
         * Lets a caller build the entity itself and store it as it stands, instead of passing each
         * column as an argument.
         */
        public static long insertEntity(TravelDbHelper.AiGeneratedItinerary trip) {
            return trip.save(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * Rewrites the whole row from the arguments, so callers must pass the current values of
         * every field they mean to keep, not only the changed ones.
         */
        public static void update(
            long id, String title, String country, String city, String timeZoneId,
            String travelMode, int dayCount, int priceLevel, int budgetLevel,
            String placeId, String rawJson, int rating, String[] types, String tripName
        ) {
            TravelDbHelper.AiGeneratedItinerary trip = new TravelDbHelper.AiGeneratedItinerary(
                id, title, country, city, timeZoneId,
                travelMode, dayCount, priceLevel, budgetLevel,
                placeId, rawJson, rating, types, tripName
            );
            // The entity built above carries the id, so update targets the existing row rather
            // than adding a new one.
            trip.update(AppDatabase.getHelper().getWritableDatabase());
        }
    }

    /**
     * Keeps one rule across its deletes: once a planner has no saved places left, the planner row
     * itself is removed through PlaceDao.
     */
    public abstract static class ActivityDao {
        /**
         * Places saved for a travel destination planner
         */
        public static TravelDbHelper.TravelDestinationSavedPlace createActivity(
            long plannerId,
            PlacesHelper.PlaceSearch.PlaceResult place,
            TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType,
            String customName
        ) {
            // Only the text of the first review is stored; it is null when the review list is null
            // or empty, so callers must accept a null review.
            String firstReview = (place.getReviews() != null && !place.getReviews().isEmpty()) ? place.getReviews().get(0).getText() : null;
            TravelDbHelper.TravelDestinationSavedPlace activity = new TravelDbHelper.TravelDestinationSavedPlace(
                plannerId, placeType, place.getId(), place.getName(),
                place.getLocation(), firstReview, place.getRating(),
                place.getUserRatingCount(), place.getPriceLevel(), customName
            );
            // The value save returns is ignored here; callers get the entity object back rather
            // than the row id.
            activity.save(AppDatabase.getHelper().getWritableDatabase());
            return activity;
        }

        /**
         * After a successful delete, the remaining places of the same planner are counted.
         * Example: planner 7 holds one place; deleting it leaves a count of 0, so planner 7 is
         * deleted too. A failed delete skips the check.
         */
        public static boolean deleteActivity(TravelDbHelper.TravelDestinationSavedPlace place) {
            boolean deleted = place.delete(AppDatabase.getHelper().getWritableDatabase());
            // The count has to run after the delete so the removed row is not included; otherwise
            // the last place would never trigger removal of the planner.
            if (deleted && countByTrip(place.travelDestinationPlannerId) == 0) {
                PlaceDao.deletePlace(place.travelDestinationPlannerId);
            }
            return deleted;
        }

        /**
         * Removes every saved place of the planner and then the planner row, without counting
         * first.
         */
        public static void deleteByTrip(long plannerId) {
            TravelDbHelper.TravelDestinationSavedPlace.deleteByPlanner(AppDatabase.getHelper().getWritableDatabase(), plannerId);
            PlaceDao.deletePlace(plannerId);
        }

        /**
         * Here id is the planner id; every place of the given type in that planner is deleted, and
         * the planner is dropped when nothing else is left in it.
         */
        public static boolean deleteByType(long id, TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType) {
            boolean deleted = TravelDbHelper.TravelDestinationSavedPlace.deleteByType(
                AppDatabase.getHelper().getWritableDatabase(), id, placeType);
            if (deleted && countByTrip(id) == 0) {
                PlaceDao.deletePlace(id);
            }
            return deleted;
        }

        public static int countByTrip(long plannerId) {
            // Counts rows whose travelDestinationPlannerId column equals the planner id;
            // deleteActivity and deleteByType depend on this count.
            return new TravelDbHelper.TravelDestinationSavedPlace().countByColumn(AppDatabase.getHelper().getReadableDatabase(), "travelDestinationPlannerId", plannerId);
        }

        public static int countByType(long plannerId, TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType) {
            return new TravelDbHelper.TravelDestinationSavedPlace().countByType(AppDatabase.getHelper().getReadableDatabase(), plannerId, placeType);
        }

        /**
         * Returns every place of the given type in one planner, whereas findByType below returns
         * only the first match.
         */
        public static List findActivities(long plannerId, TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType) {
            return TravelDbHelper.TravelDestinationSavedPlace.findByType(AppDatabase.getHelper().getReadableDatabase(), plannerId, placeType);
        }

        public static List findByTrip(long plannerId) {
            return new TravelDbHelper.TravelDestinationSavedPlace().listByColumn(AppDatabase.getHelper().getReadableDatabase(), "travelDestinationPlannerId", plannerId);
        }

        public static TravelDbHelper.TravelDestinationSavedPlace findById(long id) {
            return (TravelDbHelper.TravelDestinationSavedPlace) new TravelDbHelper.TravelDestinationSavedPlace(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static TravelDbHelper.TravelDestinationSavedPlace findByType(long plannerId, TravelDbHelper.TravelDestinationSavedPlace.PlaceType placeType) {
            // Returns the first place of that type for the planner, as found by findFirstByType.
            return TravelDbHelper.TravelDestinationSavedPlace.findFirstByType(AppDatabase.getHelper().getReadableDatabase(), plannerId, placeType);
        }

        /**
         * Checks whether a Places place id is already saved in this planner.
         */
        public static boolean existsByPlaceId(long plannerId, String placeId) {
            return TravelDbHelper.TravelDestinationSavedPlace.existsByPlaceId(AppDatabase.getHelper().getReadableDatabase(), plannerId, placeId);
        }
    }

    /**
     * Planner rows are identified by country plus city name; findIdByName and findByLocation look
     * them up that way.
     */
    public abstract static class PlaceDao {
        /**
         * Travel destination planners
         */
        public static long insertPlace(TravelDestinationAdapter.Destination place, LatLng corner) {
            // Stores the destination's country and city with the given corner as the planner's
            // location, and returns the id that save reports.
            TravelDbHelper.TravelDestinationPlanner location = new TravelDbHelper.TravelDestinationPlanner(place.country, place.cityName, corner);
            return location.save(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * Also called by ActivityDao when a planner's last saved place goes away.
         */
        public static boolean deletePlace(long id) {
            return new TravelDbHelper.TravelDestinationPlanner(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * Asks the entity itself whether it is already stored; what it matches on is left to the
         * entity's exists method.
         */
        public static boolean exists(TravelDbHelper.TravelDestinationPlanner location) {
            return location.exists(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int count() {
            return new TravelDbHelper.TravelDestinationPlanner().count(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List findAll() {
            return new TravelDbHelper.TravelDestinationPlanner().listAll(AppDatabase.getHelper().getReadableDatabase());
        }

        public static TravelDbHelper.TravelDestinationPlanner findById(long id) {
            return (TravelDbHelper.TravelDestinationPlanner) new TravelDbHelper.TravelDestinationPlanner(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        /**
         * A null country becomes "" before the lookup, so the query always receives a non-null
         * value; findByLocation treats a result of -1 as no match.
         */
        public static long findIdByName(String country, String cityName) {
            if (country == null) {
                country = "";
            }
            return TravelDbHelper.TravelDestinationPlanner.findIdByCountryAndName(
                AppDatabase.getHelper().getReadableDatabase(), country, cityName);
        }

        public static TravelDbHelper.TravelDestinationPlanner findByLocation(TravelDestinationAdapter.Destination dest) {
            // Needs two queries: the id is found by name first, and the full row is loaded only
            // when that id is not -1; otherwise null is returned.
            long id = findIdByName(dest.country == null ? "" : dest.country, dest.cityName);
            return id == -1 ? null : (TravelDbHelper.TravelDestinationPlanner) new TravelDbHelper.TravelDestinationPlanner(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static void updatePlace(TravelDbHelper.TravelDestinationPlanner place) {
            place.update(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * The two coordinates are written as two separate single-column updates, latitude first,
         * to the columns locationLat and locationLng.
         */
        public static void updateLocation(long id, LatLng corner) {
            TravelDbHelper.TableEntity entity = new TravelDbHelper.TravelDestinationPlanner(id);
            entity.updateDouble(AppDatabase.getHelper().getWritableDatabase(), "locationLat", corner.latitude);
            entity.updateDouble(AppDatabase.getHelper().getWritableDatabase(), "locationLng", corner.longitude);
        }
    }

    /**
     * Expenses here belong to a single day activity, keyed by the dayActivityId column; CostDao
     * handles expenses of whole trip plans.
     */
    public abstract static class ExpenseDao {
        /**
         * Expenditures of day activities
         */
        public static TravelDbHelper.DayActivityExpenditure insert(long activityId, double amount, String description) {
            // The save result is not passed on; callers get the entity object back.
            TravelDbHelper.DayActivityExpenditure expense = new TravelDbHelper.DayActivityExpenditure(activityId, amount, description);
            expense.save(AppDatabase.getHelper().getWritableDatabase());
            return expense;
        }

        public static boolean delete(long id) {
            return new TravelDbHelper.DayActivityExpenditure(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static TravelDbHelper.DayActivityExpenditure findById(long id) {
            return (TravelDbHelper.DayActivityExpenditure) new TravelDbHelper.DayActivityExpenditure(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List findByDay(long activityId) {
            // Lists every expense row whose dayActivityId equals the given activity id.
            return new TravelDbHelper.DayActivityExpenditure().listByColumn(AppDatabase.getHelper().getReadableDatabase(), "dayActivityId", activityId);
        }

        /**
         * Sums the amounts recorded for one day activity through sumByDayActivity.
         */
        public static double totalByDay(long activityId) {
            return new TravelDbHelper.DayActivityExpenditure().sumByDayActivity(AppDatabase.getHelper().getReadableDatabase(), activityId);
        }
    }

    /**
     * Trip-level expenses keyed by tripPlanId, each tagged with an ExpenseType so they can be
     * summed per type.
     */
    public abstract static class CostDao {
        /**
         * Expenditures of trip plans
         */
        public static long insert(long tripPlanId, TravelDbHelper.Expenditure.ExpenseType expenseType, double amount, String description) {
            return new TravelDbHelper.Expenditure(tripPlanId, expenseType, amount, description).save(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * Removes every cost row of one trip plan; TripService.deleteTrip calls it while clearing
         * a trip.
         */
        public static void deleteByTrip(long id) {
            TravelDbHelper.Expenditure.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
        }

        public static boolean deleteById(long id) {
            return new TravelDbHelper.Expenditure(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static TravelDbHelper.Expenditure findById(long id) {
            return (TravelDbHelper.Expenditure) new TravelDbHelper.Expenditure(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List findByType(long id, TravelDbHelper.Expenditure.ExpenseType expenseType) {
            return new TravelDbHelper.Expenditure().findByType(AppDatabase.getHelper().getReadableDatabase(), id, expenseType);
        }

        /**
         * Sums every cost of one trip plan, whatever its type.
         */
        public static double sumByTrip(long id) {
            return new TravelDbHelper.Expenditure().sumByTripPlan(AppDatabase.getHelper().getReadableDatabase(), id);
        }

        /**
         * Sums the costs of one trip plan that have the given type.
         */
        public static double sumByType(long id, TravelDbHelper.Expenditure.ExpenseType expenseType) {
            return new TravelDbHelper.Expenditure().sumByTripPlanAndType(AppDatabase.getHelper().getReadableDatabase(), id, expenseType);
        }

        /**
         * Sums one expense type across all trip plans, with no trip filter.
         */
        public static double sumAllByType(TravelDbHelper.Expenditure.ExpenseType expenseType) {
            return new TravelDbHelper.Expenditure().sumByType(AppDatabase.getHelper().getReadableDatabase(), expenseType);
        }

        public static void updateCost(long id, double amount, String description, TravelDbHelper.Expenditure.ExpenseType expenseType) {
            // A fresh entity is filled field by field and written with a full-row update, so
            // tripPlanId must first be copied from the stored row or it would not carry the trip's
            // value; if findById finds nothing and yields null, reading tripPlanId throws.
            TravelDbHelper.Expenditure cost = new TravelDbHelper.Expenditure(id);
            cost.tripPlanId = findById(id).tripPlanId;
            cost.amount = amount;
            cost.description = description;
            cost.type = expenseType;
            cost.update(AppDatabase.getHelper().getWritableDatabase());
        }
    }

    /**
     * Join rows that tie a journal entry to a day activity.
     */
    public abstract static class LinkDao {
        /**
         * Links between journal entries and day activities
         */
        public static long insert(long entryId, long dayActivityId) {
            // The constructor takes the day activity id first and the entry id second, the
            // opposite of this method's parameter order; keep that in mind when changing either
            // side.
            return new TravelDbHelper.JournalEntryDayActivity(dayActivityId, entryId).save(AppDatabase.getHelper().getWritableDatabase());
        }

        /**
         * Returns the int that deleteByDayActivity reports for the rows removed from the join
         * table.
         */
        public static int deleteByDayActivity(long dayActivityId) {
            return new TravelDbHelper.JournalEntryDayActivity().deleteByDayActivity(AppDatabase.getHelper().getWritableDatabase(), dayActivityId);
        }

        /**
         * Looks up the journal entry linked to a day activity through the join rows.
         */
        public static long findJournalEntryId(long dayActivityId) {
            return TravelDbHelper.JournalEntryDayActivity.findJournalEntryId(AppDatabase.getHelper().getReadableDatabase(), dayActivityId);
        }
    }

    public abstract static class PhotoDao {
        /**
         * Journal entries
         */
        public static long insert(long tripPlanId, long entryDate , String title, String noteText, int numPhotos, LatLng location) {
            // Stores a journal entry for the trip and returns the id that save reports.
            return new TravelDbHelper.JournalEntry(tripPlanId, entryDate, title, noteText, numPhotos, location).save(AppDatabase.getHelper().getWritableDatabase());
        }

        public static void deleteByTrip(long id) {
            // Removes all journal entries of a trip plan; TripService.deleteTrip removes the link
            // rows before this.
            TravelDbHelper.JournalEntry.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
        }

        public static boolean deleteById(long id) {
            return new TravelDbHelper.JournalEntry(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static List findByTrip(long id) {
            // Rows are filtered on tripPlanId and sorted on entryDate, with the boolean passed to
            // listByColumnOrdered choosing the sort direction.
            return new TravelDbHelper.JournalEntry().listByColumnOrdered(
                AppDatabase.getHelper().getReadableDatabase(), "tripPlanId", id, "entryDate", false);
        }

        public static int countByTrip(long id) {
            // Counts journal entries whose tripPlanId equals the given id.
            return new TravelDbHelper.JournalEntry().countByColumn(AppDatabase.getHelper().getReadableDatabase(), "tripPlanId", id);
        }

        public static TravelDbHelper.JournalEntry findById(long id) {
            return (TravelDbHelper.JournalEntry) new TravelDbHelper.JournalEntry(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static long findIdByTrip(long tripPlanId) {
            return TravelDbHelper.JournalEntry.findIdByTripPlan(
                AppDatabase.getHelper().getReadableDatabase(), tripPlanId);
        }

        public static List findLatest(int count) {
            // The count argument goes straight to the entity's findLatest query, which decides how
            // many recent entries come back.
            return new TravelDbHelper.JournalEntry().findLatest(AppDatabase.getHelper().getReadableDatabase(), count);
        }

        /**
         * The stored row is read first because the new value is derived from it: a stored
         * numPhotos of 3 is written back as 4. If findById yields null, the update call throws.
         */
        public static void incrementPhotos(long id) {
            TravelDbHelper.JournalEntry entry = (TravelDbHelper.JournalEntry) new TravelDbHelper.JournalEntry(id).findById(
                AppDatabase.getHelper().getReadableDatabase());
            entry.updateInt(AppDatabase.getHelper().getWritableDatabase(), "numPhotos", entry.numPhotos + 1);
        }

        public static TravelDbHelper.JournalEntry insertWithLocation(long id, long tripPlanId, long entryDate, String title, String noteText, int numPhotos, LatLng location) {
            // Builds the entity with the given id and writes it through update, not save, so it
            // overwrites the row with that id using every passed value, location included.
            TravelDbHelper.JournalEntry entry = new TravelDbHelper.JournalEntry(
                id, tripPlanId, entryDate, title, noteText, numPhotos, location);
            entry.update(AppDatabase.getHelper().getWritableDatabase());
            return entry;
        }

        public static void update(TravelDbHelper.JournalEntry entry) {
            // Writes every field of the given entity back to its row.
            entry.update(AppDatabase.getHelper().getWritableDatabase());
        }

        public static void updateLocation(long id, LatLng location) {
            // Loads the row before writing; latitude goes to locationLat and longitude to
            // locationLon, while the planner and trip plan methods in this class use locationLng.
            TravelDbHelper.TableEntity entry = (TravelDbHelper.JournalEntry) new TravelDbHelper.JournalEntry(id).findById(AppDatabase.getHelper().getReadableDatabase());
            entry.updateDouble(AppDatabase.getHelper().getWritableDatabase(), "locationLat", location.latitude);
            entry.updateDouble(AppDatabase.getHelper().getWritableDatabase(), "locationLon", location.longitude);
        }
    }

    public abstract static class ChecklistDao {
        /**
         * Checklist for trips
         */
        public static long insert(long id, String task) {
            // Here id is the trip plan id; every new item starts unchecked, because false is
            // passed as its checked state.
            return new TravelDbHelper.ChecklistItem(id, task, false).save(AppDatabase.getHelper().getWritableDatabase());
        }

        public static void deleteByTrip(long id) {
            // Removes every checklist item of the trip plan; TripService.deleteTrip calls it
            // first.
            TravelDbHelper.ChecklistItem.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
        }

        public static boolean deleteById(long id) {
            return new TravelDbHelper.ChecklistItem(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static List findByTrip(long id) {
            // Lists every checklist item whose tripPlanId equals the given id.
            return new TravelDbHelper.ChecklistItem().listByColumn(AppDatabase.getHelper().getReadableDatabase(), "tripPlanId", id);
        }

        public static TravelDbHelper.ChecklistItem findById(long id) {
            return (TravelDbHelper.ChecklistItem) new TravelDbHelper.ChecklistItem(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int countByTrip(long id) {
            return new TravelDbHelper.ChecklistItem().countByColumn(AppDatabase.getHelper().getReadableDatabase(), "tripPlanId", id);
        }

        public static void setChecked(long id, boolean completed) {
            // The boolean is stored as an integer in the checked column: 1 for completed, 0
            // otherwise.
            new TravelDbHelper.ChecklistItem(id).updateInt(AppDatabase.getHelper().getWritableDatabase(), "checked", completed ? 1 : 0);
        }
    }

    public abstract static class SearchDao {
        /**
         * Quick searches
         */
        public static boolean insert(
            String tripName, LatLng location, int pictureType, int numPhotos,
            int count, String priceRange, int ratingFilter, double sortOption
        ) {
            // The location is dereferenced for its latitude and longitude, so it must not be null;
            // the method returns true unless save reports -1.
            return new TravelDbHelper.QuickSearch(
                tripName, location.latitude, location.longitude, pictureType,
                numPhotos, count, priceRange, ratingFilter,
                sortOption
            ).save(AppDatabase.getHelper().getWritableDatabase()) != -1;
        }

        public static boolean delete(long id) {
            return new TravelDbHelper.QuickSearch(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static List findRecent() {
            // Searches are split on the searchType column: rows whose value is anything but -1
            // count as recent, and rows with exactly -1 count as old; findOld and countOld use the
            // opposite filter.
            return new TravelDbHelper.QuickSearch().listWhere(AppDatabase.getHelper().getReadableDatabase(), "searchType <> -1");
        }

        public static int countRecent() {
            // Uses the same filter as findRecent, so the count always matches the length of that
            // list for the same data.
            return new TravelDbHelper.QuickSearch().countWhere(AppDatabase.getHelper().getReadableDatabase(), "searchType <> -1");
        }

        public static TravelDbHelper.QuickSearch findById(long id) {
            return (TravelDbHelper.QuickSearch) new TravelDbHelper.QuickSearch(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List findOld() {
            return new TravelDbHelper.QuickSearch().listWhere(AppDatabase.getHelper().getReadableDatabase(), "searchType = -1");
        }

        public static int countOld() {
            return new TravelDbHelper.QuickSearch().countWhere(AppDatabase.getHelper().getReadableDatabase(), "searchType = -1");
        }
    }

    /**
     * Saved Places results, matched by their Places placeId string rather than only by row id.
     */
    public abstract static class TripLocationDao {
        /**
         * Saved places
         */
        public static boolean delete(long id) {
            return new TravelDbHelper.SavedPlace(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static boolean existsPlace(String placeId) {
            // True when at least one row has this placeId in its placeId column; existsByColumn
            // decides how the match is made.
            return new TravelDbHelper.SavedPlace().existsByColumn(AppDatabase.getHelper().getReadableDatabase(), "placeId", placeId);
        }

        public static List findAll() {
            return new TravelDbHelper.SavedPlace().listAll(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int count() {
            return new TravelDbHelper.SavedPlace().count(AppDatabase.getHelper().getReadableDatabase());
        }

        private static TravelDbHelper.SavedPlace buildEntity(PlacesHelper.PlaceSearch.PlaceResult place, StringBuilder types) {
            // Only the first photo url is kept; an empty photo set gives "", so the column holds
            // "" instead of null.
            String photoUrl = place.getPhotoSet().isEmpty() ? "" : place.getPhotoSet().getFirstPhotoUrl();
            // The last argument is always "" for places saved through this path.
            return new TravelDbHelper.SavedPlace(
                place.getId(), place.getName(), place.getLocation(),
                place.getAddress(), types.toString(), photoUrl,
                place.getIconUrl(), place.getRating(),
                place.getUserRatingCount(), place.getPriceLevel(), ""
            );
        }

        public static boolean insert(PlacesHelper.PlaceSearch.PlaceResult place) {
            // types are stored as one ';'-separated string
            StringBuilder typesStr = new StringBuilder();
            // The loop adds a ';' after every type. Example: ["museum", "park"] builds
            // "museum;park;", and the trailing ';' is removed below to leave "museum;park".
            for (String type : place.getTypes()) {
                typesStr.append(type).append(";");
            }
            // The length check guards a place with no types; without it, deleteCharAt(-1) on the
            // empty builder would throw StringIndexOutOfBoundsException. An empty type list is
            // stored as "".
            if (typesStr.length() > 0) {
                typesStr.deleteCharAt(typesStr.length() - 1);
            }
            TravelDbHelper.SavedPlace entity = buildEntity(place, typesStr);
            // Returns true unless save reports -1.
            return entity.save(AppDatabase.getHelper().getWritableDatabase()) != -1;
        }
    }

    public abstract static class DayPlanDao {
        /**
         * Day activities, linked to their trip plan and to their day plan.
         */
        public static long insert(long tripPlanId, long dayPlanId, Itinerary.Activity2 activity) {
            // Copies every field of the in-memory activity, times and visited flag included, into
            // one DayActivity row linked to both the trip plan and the day plan, and returns the
            // new row id.
            return new TravelDbHelper.DayActivity(
                tripPlanId, dayPlanId,
                activity.placeId, activity.name,
                activity.address, activity.photoRef,
                activity.location, activity.getTypes(),
                activity.iconUrl, activity.rating,
                activity.userRatingsTotal, activity.priceLevel,
                activity.getStartTime(), activity.getEndTime(),
                activity.notes, activity.visited
            ).save(AppDatabase.getHelper().getWritableDatabase());
        }

        public static void deleteByTrip(long id) {
            // Removes every day activity of the trip plan, whatever day it belongs to.
            TravelDbHelper.DayActivity.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
        }

        public static void delete(long id) {
            new TravelDbHelper.DayActivity(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static List findByDay(long id) {
            // Returns full rows for one day plan, while findIdsByDay below returns only their ids;
            // TripService.deleteTrip uses the ids.
            return new TravelDbHelper.DayActivity().findByDayPlan(AppDatabase.getHelper().getReadableDatabase(), id);
        }

        public static List findIdsByDay(long dayPlanId) {
            return new TravelDbHelper.DayActivity().findIdsByDayPlan(AppDatabase.getHelper().getReadableDatabase(), dayPlanId);
        }

        public static TravelDbHelper.DayActivity findCurrent(long tripPlanId, String timeZoneId) {
            // The time zone id is passed through so findActiveAt can judge which activity is
            // current in the trip's own zone.
            return new TravelDbHelper.DayActivity().findActiveAt(AppDatabase.getHelper().getReadableDatabase(), tripPlanId, timeZoneId);
        }

        public static int countOnDate(long tripPlanId, long date) {
            // The counts come from static queries on the trip plan, using the given date or time
            // in millis.
            return TravelDbHelper.DayActivity.countOnDate(AppDatabase.getHelper().getReadableDatabase(), tripPlanId, date);
        }

        public static int countAfter(long tripPlanId, long time) {
            return TravelDbHelper.DayActivity.countAfter(AppDatabase.getHelper().getReadableDatabase(), tripPlanId, time);
        }

        public static int countBefore(long tripPlanId, long time) {
            return TravelDbHelper.DayActivity.countBefore(AppDatabase.getHelper().getReadableDatabase(), tripPlanId, time);
        }

        public static TravelDbHelper.DayActivity findById(long id) {
            return (TravelDbHelper.DayActivity) new TravelDbHelper.DayActivity(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static TravelDbHelper.DayActivity findNext(long tripPlanId, String timeZoneId) {
            return new TravelDbHelper.DayActivity().findNextAfter(AppDatabase.getHelper().getReadableDatabase(), tripPlanId, timeZoneId);
        }

        public static void setId(long id, long newId) {
            // Rewrites the primary key column "id" of row id to newId. DayDao.saveDays relies on
            // this to give a re-inserted activity back its earlier id.
            new TravelDbHelper.DayActivity(id).updateLong(AppDatabase.getHelper().getReadableDatabase(), "id", newId);
        }

        public static boolean setNotes(long dayActivityId, String notes) {
            // Returns the result of updateString for the notes column.
            return new TravelDbHelper.DayActivity(dayActivityId).updateString(AppDatabase.getHelper().getWritableDatabase(), "notes", notes);
        }

        public static void setVisited(long id, boolean visited) {
            // The boolean is stored as 1 or 0 in the visited column.
            new TravelDbHelper.DayActivity(id).updateInt(AppDatabase.getHelper().getWritableDatabase(), "visited", visited ? 1 : 0);
        }
    }

    /**
     * Day plans belong to a trip plan; each has a day number, a date in millis and a label stored
     * as notes.
     */
    public abstract static class DayDao {
        /**
         * Day plans of trip plans
         */
        public static long insert(long plannerId, Itinerary.DayPlan dayPlan) {
            // The first argument is stored as the owning trip plan id; TripService.insertTrip
            // passes the new trip's id here.
            return new TravelDbHelper.DayPlan(
                plannerId, dayPlan.getDayNumber(),
                dayPlan.getDateMillis(), dayPlan.getLabel()
            ).save(AppDatabase.getHelper().getWritableDatabase());
        }

        public static void deleteByTrip(long id) {
            // Removes only the day plan rows of the trip; their activities and routes are cleared
            // by separate calls in TripService.deleteTrip.
            TravelDbHelper.DayPlan.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
        }

        public static void delete(long id) {
            new TravelDbHelper.DayPlan(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static List findByTrip(long id) {
            // Rows come back sorted on dayDate; findDay and the same-length branch of updateDates
            // walk them in this order.
            return new TravelDbHelper.DayPlan().findByTripPlanOrdered(AppDatabase.getHelper().getReadableDatabase(), id, "dayDate");
        }

        public static List findIdsByTrip(long id) {
            // The same order as findByTrip, but only ids; TripService.deleteTrip walks these to
            // find each day's activities.
            return new TravelDbHelper.DayPlan().findIdsByTripPlanOrdered(AppDatabase.getHelper().getReadableDatabase(), id, "dayDate");
        }

        public static TravelDbHelper.DayPlan findById(long id) {
            return (TravelDbHelper.DayPlan) new TravelDbHelper.DayPlan(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static void save(long tripId, Itinerary.DayPlan dayPlan) {
            // A day plan that already carries a cache id is stored with update; one without is
            // inserted with save. Either way the row is built from the trip id and the in-memory
            // plan.
            if (dayPlan.hasCacheId()) {
                new TravelDbHelper.DayPlan(tripId, dayPlan).update(AppDatabase.getHelper().getWritableDatabase());
            } else {
                // The row id that save reports is not written back into the in-memory plan here.
                new TravelDbHelper.DayPlan(tripId, dayPlan).save(AppDatabase.getHelper().getWritableDatabase());
            }
        }

        public static void saveDays(long id, Itinerary.DayPlan dayPlan) {

            // The day plan must already be stored: its cache id is both the filter for the delete
            // below and the dayPlanId of every re-inserted activity.
            final long dayPlanId = dayPlan.getCacheIdValue();

            // 1. delete activities for that day
            TravelDbHelper.DayActivity.deleteByDayPlan(AppDatabase.getHelper().getWritableDatabase(), dayPlanId);

            // 2. save each
            for (Itinerary.Activity2 activity2 : (Iterable<Itinerary.Activity2>) dayPlan) {

                // Each re-inserted activity gets a fresh row id from the insert, even if it was
                // stored before.
                long row = DayPlanDao.insert(
                    id,
                    dayPlanId,
                    activity2);

                // Example: an activity held in memory with id 42 is re-inserted as row 57, so
                // setId(57, 42) renames row 57 back to 42 and callers holding 42 still find it;
                // this relies on the delete above having freed id 42.
                if (!activity2.hasId()) {
                    // new activity = in-memory item → set its id to SQL row id
                    activity2.id = row;
                } else {
                    // existing activity = cached object → update its SQL id
                    DayPlanDao.setId(row, activity2.id);
                }
            }
        }

        public static void update(long dayPlanId, Itinerary.DayPlan dayPlan) {
            // The stored row is loaded first, so its other columns survive the full update; only
            // date, day number and notes are replaced, the label going into notes.
            TravelDbHelper.DayPlan entity = findById(dayPlanId);
            entity.dayDate = dayPlan.getDateMillis();
            entity.dayNum = dayPlan.getDayNumber();
            entity.notes = dayPlan.getLabel();
            entity.update(AppDatabase.getHelper().getWritableDatabase());
        }

        public static boolean updateNotes(long id, String notes) {
            // Returns the result of updateString for the day plan's notes column.
            return new TravelDbHelper.DayPlan(id).updateString(AppDatabase.getHelper().getWritableDatabase(), "notes", notes);
        }

        /**
         * Links a day plan with its route
         */
        public abstract static class DayPlanLinkDao {

            /**
             * Removes every route row of the trip plan; called from deleteTrip and at the end of
             * shiftDays.
             */
            public static void deleteByTrip(long id) {
                TravelDbHelper.Route.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
            }

            /**
             * If there's already a route linked to the day plan, deletes it
             */
            public static void deleteLink(long id) {

                // A plain Route entity is enough: it is used first to find the row id and then,
                // with that id set, to delete the row.
                TravelDbHelper.TableEntity tableEntity = new TravelDbHelper.Route();

                long rowId = tableEntity.findIdByColumn(
                    AppDatabase.getHelper().getReadableDatabase(),
                    "dayPlanId", id);

                // findIdByColumn yields -1 when the day has no route, and in that case nothing is
                // deleted.
                if (rowId != -1) {
                    tableEntity.id = rowId;
                    tableEntity.delete(AppDatabase.getHelper().getWritableDatabase());
                }

            }

            public static TravelDbHelper.Route findByDay(long id) {
                // Returns the first route row whose dayPlanId matches.
                return (TravelDbHelper.Route) new TravelDbHelper.Route().findByColumn(
                    AppDatabase.getHelper().getReadableDatabase(), "dayPlanId", id);
            }

            /**
             * Keeps at most one route row per day plan by updating the existing one instead of
             * adding another. Example: if day 12 already has route row 30, route.id becomes 30 and
             * its JSON is overwritten; if not, a new row is saved. googleRoute may be null, and
             * insertTrip passes null for days without a route.
             */
            public static void insertLink(long tripId, long dayId, String googleRoute) {
                TravelDbHelper.Route route = new TravelDbHelper.Route();

                route.dayPlanId = dayId;
                route.tripPlanId = tripId;
                route.jsonRouteInfo = googleRoute;

                // Check if route already exists for this day
                long rowId = route.findIdByColumn(
                    AppDatabase.getHelper().getReadableDatabase(),
                    "dayPlanId", dayId);

                if (rowId != -1) {
                    route.id = rowId;
                    // With the existing id set, update overwrites that row's trip id, day id and
                    // JSON in one write.
                    route.update(AppDatabase.getHelper().getWritableDatabase());
                } else  {
                    route.save(AppDatabase.getHelper().getWritableDatabase());
                }
            }
        }
    }

    public abstract static class TripPlanDao {
        public static void setCreator(long id, String creatorId, String creatorName) {
            // The creator id and name go to two columns, tripCreator and tripCreatorName, in two
            // separate updates.
            TravelDbHelper.TableEntity tableEntity = new TravelDbHelper.TripPlan(id);
            tableEntity.updateString(AppDatabase.getHelper().getWritableDatabase(), "tripCreator", creatorId);
            tableEntity.updateString(AppDatabase.getHelper().getWritableDatabase(), "tripCreatorName", creatorName);
        }

        public static void setLocation(long id, LatLng location) {
            // The coordinates go to locationLat and locationLng in two separate updates;
            // getLocation reads those same columns back.
            TravelDbHelper.TableEntity tripPlan = new TravelDbHelper.TripPlan(id);
            tripPlan.updateDouble(AppDatabase.getHelper().getWritableDatabase(), "locationLat", location.latitude);
            tripPlan.updateDouble(AppDatabase.getHelper().getWritableDatabase(), "locationLng", location.longitude);
        }

        public static void setRating(long id, double rating) {
            // Writes the rating to the tripRating column.
            new TravelDbHelper.TripPlan(id).updateDouble(AppDatabase.getHelper().getWritableDatabase(), "tripRating", rating);
        }

        public static long insertTrip(String cityName, long createdOn, Itinerary itinerary) {
            // Get trip configuration from builder
            final ItineraryBuilder.Trip trip = itinerary.getConfig();

            // Convert travel mode
            final TravelDbHelper.TripPlan.TravelMode travelMode;
            // Maps the builder's travel mode onto the stored enum; DRIVING, WALKING, BICYCLING and
            // TRANSIT map by name, and every other value becomes AUTO. A null travelMode would
            // throw NullPointerException at the switch.
            switch (trip.travelMode) {
                case DRIVING: travelMode = TravelDbHelper.TripPlan.TravelMode.DRIVING; break;
                case WALKING: travelMode = TravelDbHelper.TripPlan.TravelMode.WALKING; break;
                case BICYCLING: travelMode = TravelDbHelper.TripPlan.TravelMode.BICYCLING; break;
                case TRANSIT: travelMode = TravelDbHelper.TripPlan.TravelMode.TRANSIT; break;
                default: travelMode = TravelDbHelper.TripPlan.TravelMode.AUTO; break;
            }

            // Get location
            final LatLng location = trip.getFirstLocation();

            // Flattens the itinerary, its trip configuration and its settings into a single
            // TripPlan row, with the rating and distance priorities stored as 1 or 0. The id that
            // save reports is returned, and TripService.insertTrip stops when it is -1.
            return new TravelDbHelper.TripPlan(
                cityName,
                trip.country,
                trip.city,
                itinerary.timeZoneId,
                createdOn,
                itinerary.getStartDate(),
                itinerary.getEndDate(),
                itinerary.getConfig().arrivalTime,
                itinerary.getConfig().departureTime,
                location,
                travelMode,
                trip.getRequestedTypes(), // placeTypes
                trip.getSettings().breakfastHour,
                trip.getSettings().breakfastMinute,
                trip.getSettings().breakfastAlarmMinutesBefore,
                trip.getSettings().breakfastAlarmDaily,
                trip.getSettings().breakfastEnabled,
                trip.getSettings().dayStartHour,
                trip.getSettings().dayStartMinute,
                trip.getSettings().dayEndHour,
                trip.getSettings().dayEndMinute,
                trip.getSettings().isRatingPriority() ? 1 : 0,
                trip.getSettings().isDistancePriority() ? 1 : 0,

                // Properties
                itinerary.tripName,
                itinerary.cost,
                itinerary.locked,
                itinerary.imageUrl,
                itinerary.coverPhotoUrl,
                itinerary.description,
                itinerary.score
            ).save(AppDatabase.getHelper().getWritableDatabase());

        }

        public static void resetAlarm(long id) {
            // Resetting writes -1 minutes and turns the daily alarm off, through setAlarm.
            setAlarm(id, -1, false);
        }

        public static void deleteTrip(long id) {
            // Deletes only the trip plan row; TripService.deleteTrip removes the rows that belong
            // to the trip first.
            new TravelDbHelper.TripPlan(id).delete(AppDatabase.getHelper().getWritableDatabase());
        }

        public static TravelDbHelper.TripPlan findLatest() {
            return new TravelDbHelper.TripPlan().findCurrentTrip(AppDatabase.getHelper().getReadableDatabase());
        }

        public static long findLatestId() {
            return new TravelDbHelper.TripPlan().findCurrentTripId(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List listTrips() {
            // listTrips and listActive both call findCurrentTrips, and countCurrent and
            // countActive both call countCurrentTrips, so each pair gives the same result.
            return new TravelDbHelper.TripPlan().findCurrentTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int countCurrent() {
            return new TravelDbHelper.TripPlan().countCurrentTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List listAllTrips() {
            return new TravelDbHelper.TripPlan().listAll(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List listUpcoming() {
            return new TravelDbHelper.TripPlan().findUpcomingTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int countUpcoming() {
            return new TravelDbHelper.TripPlan().countUpcomingTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static LatLng getLocation(long id) {
            TravelDbHelper.TableEntity tripPlan = new TravelDbHelper.TripPlan(id);
            // Both coordinates are read as strings and parsed; Double.parseDouble throws
            // NullPointerException for a null column and NumberFormatException for text that is
            // not a number. Each read is its own query.
            double lat = Double.parseDouble(tripPlan.getStringColumn(AppDatabase.getHelper().getReadableDatabase(), "locationLat"));
            double lng = Double.parseDouble(tripPlan.getStringColumn(AppDatabase.getHelper().getReadableDatabase(), "locationLng"));
            return new LatLng(lat, lng);
        }

        public static List listActive() {
            return new TravelDbHelper.TripPlan().findCurrentTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int countActive() {
            return new TravelDbHelper.TripPlan().countCurrentTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static List listPast() {
            return new TravelDbHelper.TripPlan().findPastTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int countPast() {
            return new TravelDbHelper.TripPlan().countPastTrips(AppDatabase.getHelper().getReadableDatabase());
        }

        public static String getTitle(long id) {
            return new TravelDbHelper.TripPlan(id).getStringColumn(AppDatabase.getHelper().getReadableDatabase(), "title");
        }

        public static double getBudgetTotal(long id) {
            // Sums the per-activity expenses (DayActivityExpenditure) of the trip plan, not the
            // trip-level rows that CostDao writes.
            return new TravelDbHelper.DayActivityExpenditure().sumByTripPlan(AppDatabase.getHelper().getReadableDatabase(), id);
        }

        public static TravelDbHelper.TripPlan findTrip(long id) {
            return (TravelDbHelper.TripPlan) new TravelDbHelper.TripPlan(id).findById(AppDatabase.getHelper().getReadableDatabase());
        }

        public static Pair getDates(long id) {
            // Returns the Pair that findDateRange builds; the id is passed both to the entity and
            // as an argument.
            return new TravelDbHelper.TripPlan(id).findDateRange(AppDatabase.getHelper().getReadableDatabase(), id);
        }

        public static int count() {
            return new TravelDbHelper.TripPlan().count(AppDatabase.getHelper().getReadableDatabase());
        }

        public static int countPending() {
            // Counts the trip plans that countCreatedToday matches, based on their creation time.
            return new TravelDbHelper.TripPlan().countCreatedToday(AppDatabase.getHelper().getReadableDatabase());
        }

        // ALARMS
        public static void setAlarm(long id, int alarm, boolean enabled) {
            // The minutes-before value and the daily flag go to two columns in two separate
            // updates; resetAlarm passes -1 and false.
            TravelDbHelper.TableEntity tripPlan = new TravelDbHelper.TripPlan(id);
            tripPlan.updateInt(AppDatabase.getHelper().getWritableDatabase(), "breakfastAlarmMinutesBefore", alarm);
            tripPlan.updateInt(AppDatabase.getHelper().getWritableDatabase(), "breakfastAlarmDaily", enabled ? 1 : 0);
        }

        public static void setBreakfastStart(long id, int hour, int minute) {
            // Hour and minute go to breakfastStartHour and breakfastStartMinute in two separate
            // updates.
            TravelDbHelper.TableEntity tripPlan = new TravelDbHelper.TripPlan(id);
            tripPlan.updateInt(AppDatabase.getHelper().getWritableDatabase(), "breakfastStartHour", hour);
            tripPlan.updateInt(AppDatabase.getHelper().getWritableDatabase(), "breakfastStartMinute", minute);
        }

        public static void setBudget(long id, double budget) {
            new TravelDbHelper.TripPlan(id).updateDouble(AppDatabase.getHelper().getWritableDatabase(), "budget", budget);
        }

        public static void setCity(long id, String city) {
            new TravelDbHelper.TripPlan(id).updateString(AppDatabase.getHelper().getWritableDatabase(), "city", city);
        }

        public static void setCountry(long id, String country) {
            new TravelDbHelper.TripPlan(id).updateString(AppDatabase.getHelper().getWritableDatabase(), "country", country);
        }

        public static void setNotes(long id, String notes) {
            new TravelDbHelper.TripPlan(id).updateString(AppDatabase.getHelper().getWritableDatabase(), "notes", notes);
        }

        public static void setTimeZone(long id, String timezoneId) {
            new TravelDbHelper.TripPlan(id).updateString(AppDatabase.getHelper().getWritableDatabase(), "timeZoneId", timezoneId);
        }
    }

    /**
     * Operations that span several tables, built from the DAOs above, plus nested DAOs for
     * flights, stays and flight stops.
     */
    public abstract static class TripService {

        /**
         * Deletes a trip plan together with everything stored for it
         */
        public static void deleteTrip(long id) {
            // Order matters: the flight's stops are removed before the flight row, and journal
            // links are removed while the day plans and activities they are found through still
            // exist. The trip plan row is deleted last.
            AppDatabase.ChecklistDao.deleteByTrip(id);
            // The flight row is needed for its id, because the stops are keyed by flightInfoId
            // rather than by trip id; when the trip has no flight, both flight steps are skipped.
            TravelDbHelper.TableEntity flight = TripStore.findByTrip(id);
            if (flight != null) {
                FlightDao.deleteFlight(flight.id);
                TripStore.deleteByTrip(id);
            }
            CostDao.deleteByTrip(id);
            // For each day plan id, the activity ids of that day are listed and their journal
            // links removed; this has to run before DayPlanDao.deleteByTrip and
            // DayDao.deleteByTrip remove the rows being walked.
            Iterator iterator = DayDao.findIdsByTrip(id).iterator();
            while (iterator.hasNext()) {
                for (Long activityId : (List<Long>) AppDatabase.DayPlanDao.findIdsByDay((Long) iterator.next())) {
                    LinkDao.deleteByDayActivity(activityId);
                }
            }
            PhotoDao.deleteByTrip(id);
            AppDatabase.DayPlanDao.deleteByTrip(id);
            DayDao.deleteByTrip(id);
            DayDao.DayPlanLinkDao.deleteByTrip(id);
            // deleteStay takes the trip plan id and removes every stay of that trip.
            StayDao.deleteStay(id);
            TripPlanDao.deleteTrip(id);
        }

        public static boolean tripExists(long id) {
            // Checks the trip plan table directly, without going through TripPlanDao.
            return TravelDbHelper.TripPlan.existsById(AppDatabase.getHelper().getReadableDatabase(), id);
        }

        /**
         * Flight info of trip plans
         */
        public abstract static class TripStore {

            /**
             * Removes the flight rows of the trip plan; their stops must already be gone, as
             * deleteTrip does through FlightDao.
             */
            public static void deleteByTrip(long id) {
                TravelDbHelper.TripPlan.Flight.deleteByTripPlan(AppDatabase.getHelper()
                    .getWritableDatabase(), id);
            }

            public static List listAll() {
                // Returns the result of findUpcomingFlights, not every flight row.
                return TravelDbHelper.TripPlan.Flight.findUpcomingFlights(AppDatabase.getHelper().getReadableDatabase());
            }

            public static TravelDbHelper.TripPlan.Flight findById(long id) {
                return (TravelDbHelper.TripPlan.Flight) new TravelDbHelper.TripPlan.Flight(id).findById(AppDatabase.getHelper().getReadableDatabase());
            }

            public static TravelDbHelper.TripPlan.Flight findByTrip(long id) {
                // Returns the first flight row whose tripPlanId matches; createOrUpdate keeps one
                // flight per trip.
                return (TravelDbHelper.TripPlan.Flight) new TravelDbHelper.TripPlan.Flight().findByColumn(AppDatabase.getHelper().getReadableDatabase(), "tripPlanId", id);
            }

            public static TravelDbHelper.TripPlan.Flight createOrUpdate(
                long tripId,
                long departureDate,
                long returnDate,
                long departureTime,
                long returnTime,
                LatLng departureAirport,
                LatLng arrivalAirport,
                String departureAirportTitle,
                String arrivalAirportTitle,
                String depTimeZoneId,
                String arrTimeZoneId) {
                // The entity is built from the arguments first; the lookup below only decides
                // whether it replaces an existing row or becomes a new one.
                TravelDbHelper.TripPlan.Flight activity = new TravelDbHelper.TripPlan.Flight(tripId, departureDate, returnDate, departureTime, returnTime,
                    departureAirport, arrivalAirport, departureAirportTitle, arrivalAirportTitle, depTimeZoneId, arrTimeZoneId);

                // Looks for an existing flight by tripPlanId; -1 means the trip has none yet.
                long rowId = activity.findIdByColumn(AppDatabase.getHelper().getReadableDatabase(), "tripPlanId", tripId);

                // Example: if trip 5 already has flight row 9, activity.id becomes 9 and update
                // overwrites that row with the new dates, airports and time zones; otherwise save
                // inserts a new row. The same entity is returned in both cases.
                if (rowId != -1) {
                    activity.id = rowId;
                    activity.update(AppDatabase.getHelper().getWritableDatabase());
                } else {

                    activity.save(AppDatabase.getHelper().getWritableDatabase());
                }

                return activity;
            }
        }

        /**
         * Stays of trip plans
         */
        public abstract static class StayDao {
            public static void deleteStay(long id) {
                // Removes every stay whose trip plan is the given id; TripService.deleteTrip calls
                // it.
                TravelDbHelper.TripPlan.Stay.deleteByTripPlan(AppDatabase.getHelper().getWritableDatabase(), id);
            }

            public static TravelDbHelper.TripPlan.Stay findStay(long id) {
                // Returns the earliest stay of the trip plan, as ordered by
                // findEarliestByTripPlan.
                return TravelDbHelper.TripPlan.Stay.findEarliestByTripPlan(AppDatabase.getHelper().getReadableDatabase(), id);
            }

            public static TravelDbHelper.TripPlan.Stay findStayById(long id) {
                return (TravelDbHelper.TripPlan.Stay) new TravelDbHelper.TripPlan.Stay(id).findById(AppDatabase.getHelper().getReadableDatabase());
            }

            public static List listStays(long id) {
                // Returns only stay ids; replaceStays deletes them one at a time.
                return TravelDbHelper.TripPlan.Stay.findIdsByTripPlan(AppDatabase.getHelper().getReadableDatabase(), id);
            }

            public static List listByTrip(long id) {
                // Returns full stay rows; TripLocations reads its list from here.
                return TravelDbHelper.TripPlan.Stay.findByTripPlan(AppDatabase.getHelper().getReadableDatabase(), id);
            }

            public static void setCheckIn(long id, long timeMillis) {
                // The check-in and check-out times are each written as a single long column in
                // millis.
                new TravelDbHelper.TripPlan.Stay(id).updateLong(AppDatabase.getHelper().getWritableDatabase(), "checkIn", timeMillis);
            }

            public static void setCheckOut(long id, long timeMillis) {
                new TravelDbHelper.TripPlan.Stay(id).updateLong(AppDatabase.getHelper().getWritableDatabase(), "checkOut", timeMillis);
            }

            public static void insertStay(long id, long tripPlanId, Lodging lodging, long lastRetrieved, Long checkIn, Long checkOut) {
                // Unlike replaceStays, an explicit row id is passed in, and checkIn or checkOut
                // may be null because they are boxed Longs.
                new TravelDbHelper.TripPlan.Stay(
                    id,
                    tripPlanId,
                    lodging.getPlaceId(),
                    lodging.getName(),
                    lodging.getLatLng(),
                    lodging.getAddress(),
                    lodging.getPhoneNumber(),
                    lodging.getWebsite(),
                    lodging.getPhotoRef(),
                    lodging.getRating(),
                    lodging.getPriceLevel(),
                    lastRetrieved,
                    checkIn, checkOut
                ).save(AppDatabase.getHelper().getWritableDatabase());
            }

            /**
             * Order matters: every stored stay of the trip is deleted before the new ones are
             * written, so old and new stays never mix. A stop with a place becomes a lodging stay
             * whose lastRetrieved is the stop's timestamp; any other stop becomes a location-only
             * stay with the stop's name. Each stop must return a non-null time range.
             */
            public static void replaceStays(long id, List stays) {
                for (Long stayId : (List<Long>) listStays(id)) {
                    new TravelDbHelper.TripPlan.Stay(stayId).delete(AppDatabase.getHelper().getWritableDatabase());
                }

                for (ItineraryBuilder.Trip.Stop stop : (List<ItineraryBuilder.Trip.Stop>) stays) {
                    if (stop.hasPlace()) {
                        Lodging p = stop.getPlace();
                        new TravelDbHelper.TripPlan.Stay(
                            id,
                            p.getPlaceId(),
                            p.getName(),
                            p.getLatLng(),
                            p.getAddress(),
                            p.getPhoneNumber(),
                            p.getWebsite(),
                            p.getPhotoRef(),
                            p.getRating(),
                            p.getPriceLevel(),
                            stop.getTimestamp(),
                            stop.getTimeRange().start,
                            stop.getTimeRange().end
                        ).save(AppDatabase.getHelper().getWritableDatabase());
                        Logger.debug("updateStay: stay created (accommodation)");
                    } else {
                        new TravelDbHelper.TripPlan.Stay(
                            id,
                            stop.getLocation(),
                            stop.getTimeRange().start,
                            stop.getTimeRange().end,
                            stop.getName()
                        ).save(AppDatabase.getHelper().getWritableDatabase());
                        Logger.debug("updateStay: stay created (location)");
                    }
                }
            }
        }

        /**
         * Flight stops
         */
        public abstract static class FlightDao {
            public static void insertFlight(long flightInfoId, long flightDate, long flightTime, int stopType, LatLng airportLocation, String airportTitle, String airportTimeZoneId) {
                new TravelDbHelper.TripPlan.FlightStop(flightInfoId, flightDate, flightTime, stopType, airportLocation, airportTitle, airportTimeZoneId)
                    .save(AppDatabase.getHelper()
                        .getWritableDatabase());
            }

            public static void deleteFlight(long id) {
                TravelDbHelper.TripPlan.FlightStop.deleteByFlightInfo(AppDatabase.getHelper().getWritableDatabase(), id);
            }

            public static List findByTrip(long id) {
                return new TravelDbHelper.TripPlan.FlightStop().listByColumn(AppDatabase.getHelper().getReadableDatabase(), "flightInfoId", id);
            }
        }

        /**
         * Abstracts multiple stays handling for different locations
         */
        public static class TripLocations {

            /**
             * Filled once in the constructor and never refreshed, so later changes to the trip's
             * stays are not seen by an existing instance.
             */
            public List stays;

            public TripLocations(long tripId) {
                stays = StayDao.listByTrip(tripId);
            }

            public String getNameAt(int pos) {
                // pos must be a valid index into stays, or List.get throws
                // IndexOutOfBoundsException.
                TravelDbHelper.TripPlan.Stay stay = ((TravelDbHelper.TripPlan.Stay) stays.get(pos));
                return stay.name;
            }

            public String describe() {
                // Examples: 3 stays give "Staying at 3 different locations"; one stay with a place
                // id gives "Staying at " plus its name; one stay without a place id, or no stays
                // at all, gives "Staying at 1 location".
                if (stays.size() > 1) {
                    return "Staying at " + stays.size() + " different locations";
                }

                boolean singlePlace = isSingleLocation();

                return "Staying at " + (singlePlace ? getNameAt(0) : "1 location");
            }

            public boolean isSingleLocation() {
                // True only when there is exactly one stay and that stay has a place id.
                return stays.size() == 1 && ((TravelDbHelper.TripPlan.Stay) stays.get(0)).hasPlaceId();
            }
        }

        /**
         * Linear scan that returns the first day whose dayNum equals the target, or null when no
         * day has that number.
         */
        private static TravelDbHelper.DayPlan findDay(List days, int targetDayNum) {
            for (Iterator it = days.iterator(); it.hasNext();) {
                TravelDbHelper.DayPlan day = (TravelDbHelper.DayPlan) it.next();
                if (day.dayNum == targetDayNum) {
                    return day;
                }
            }
            return null;
        }

        public static long findIdByDateAndLocation(long createdOn, LatLng location) {
            // Looks up a trip plan id by its creation time and location.
            return TravelDbHelper.TripPlan.findIdByDateAndLocation(AppDatabase.getHelper().getReadableDatabase(), createdOn, location);
        }

        public static int countDayActivities(long tripPlanId) {
            // Counts the day activities stored for the trip plan.
            return TravelDbHelper.countDayActivities(AppDatabase.getHelper().getReadableDatabase(), tripPlanId);
        }

        /**
         * Counts the activities that updateTimes would delete for the same arguments, using the
         * same cutoffs; the Pair values are Integer hour and minute. When both pairs equal the
         * stored times it returns 0 without building the itinerary, which matches updateTimes
         * deleting nothing in that case.
         */
        public static int countActivities(long id, Pair breakfastTime, Pair arrivalTime) {
            TravelDbHelper.TripPlan trip = TripPlanDao.findTrip(id);
            if (Objects.equals(trip.breakfastTimes, breakfastTime) && Objects.equals(trip.departureTimes, arrivalTime)) {
                return 0;
            }

            int includedActivities = 0;

            // The builder loads the trip's itinerary from the database, so the count reflects the
            // stored activities.
            ItineraryBuilder builder = new ItineraryBuilder(id);
            List activities = builder.getPlan().getDayPlan(1).getActivities();

            // The first-day cutoff is one hour after the new breakfast time on the trip's start
            // date. Example: breakfast 8:30 gives a cutoff of 9:30; an activity starting at 9:00
            // is counted, while one starting at exactly 9:30 is not, because isBefore is strict.
            DateTime firstTravelDay = new DateTime(builder.getTrip().startTime)
                .withHourOfDay(((Integer) breakfastTime.first))
                .withMinuteOfHour(((Integer) breakfastTime.second)).plusHours(1);

            for (int i = 0; i < activities.size(); i++) {
                Itinerary.Activity2 activity2 = (Itinerary.Activity2) activities.get(i);
                DateTime activityStart = new DateTime(activity2.getStartTime());
                if (activityStart.isBefore(firstTravelDay)) {
                    ++includedActivities;
                }
            }

            List lastActivities = builder.getPlan().getDayPlan(builder.getPlan().getLastDayNumber()).getActivities();

            // The last-day cutoff is one hour before the new time on the trip's end date. Example:
            // 18:00 gives a cutoff of 17:00; an activity starting at 17:30 is counted, while one
            // at exactly 17:00 is not.
            DateTime lastTravelDay = new DateTime(builder.getTrip().endTime)
                .withHourOfDay(((Integer) arrivalTime.first))
                .withMinuteOfHour(((Integer) arrivalTime.second)).minusHours(1);

            for (int i = 0; i < lastActivities.size(); i++) {
                Itinerary.Activity2 activity2 = (Itinerary.Activity2) lastActivities.get(i);
                DateTime activityStart = new DateTime(activity2.getStartTime());
                if (activityStart.isAfter(lastTravelDay)) {
                    ++includedActivities;
                }
            }

            return includedActivities;
        }

        public static boolean setTitle(long id, String title) {
            // Returns the result of updateString for the title column.
            TravelDbHelper.TripPlan plan = new TravelDbHelper.TripPlan(id);
            return plan.updateString(AppDatabase.getHelper().getWritableDatabase(), "title", title);
        }

        public static long insertTrip(String cityName, ItineraryBuilder builder) {
            // The creation time is the current local time turned into epoch millis in the default
            // time zone.
            long createdOn = LocalDateTime.now().toDateTime().getMillis();

            // The trip row is written first because every later row needs its id; when the insert
            // reports -1 the method returns at once, before any day, route, activity or stay is
            // written.
            long tripId = TripPlanDao.insertTrip(
                cityName, createdOn, builder.getPlan());

            if (tripId == -1) {
                return -1;
            }

            // ---------- Days ----------
            for (Itinerary.DayPlan day : builder.getPlan().getDayPlans()) {
                // Each day plan is inserted as it comes, and the id it gets links both its route
                // and its activities.
                long dayId = AppDatabase.DayDao.insert(tripId, day);

                // ---------- Route ----------
                if (day.getRoute() != null) {
                    DayDao.DayPlanLinkDao.insertLink(tripId, dayId, day.getRoute().getJson());
                } else {
                    // A day without a route still gets a route row, with null JSON, so each stored
                    // day has one route row.
                    DayDao.DayPlanLinkDao.insertLink(tripId, dayId, null);
                }

                // ---------- Activities ----------
                for (Itinerary.Activity2 a : (Iterable<Itinerary.Activity2>) day) {
                    // Activities are inserted under the day id just created; their new row ids are
                    // not written back to the in-memory activities here.
                    AppDatabase.DayPlanDao.insert(tripId, dayId, a);
                }
            }

            // ---------- Stays ----------
            StayDao.replaceStays(tripId, builder.getTrip().getStops());
            // Stays are written only after all days, through replaceStays, and the trip id is
            // returned.
            return tripId;
        }

        /**
         * Moves every activity one day forward (addDay true) or back, both in memory and in the
         * database, and reattaches each stored activity to the day plan whose number is one higher
         * or lower. Every route of the trip is deleted afterwards.
         */
        public static void shiftDays(ItineraryBuilder builder, boolean addDay) {
            // The day plans are read once, before any activity moves, and findDay searches this
            // list.
            List days = DayDao.findByTrip(builder.getTripId());
            if (addDay) {
                // Move every activity one day forward
                List<Itinerary.Activity2> activities = (List<Itinerary.Activity2>) builder.getPlan().getAllActivities();

                // Each in-memory activity id must match a stored DayActivity row, since that row
                // and its day plan are loaded to find the current day number.
                for (Itinerary.Activity2 activity : activities) {
                    activity.setTimes(
                        new DateTime(activity.getStartTime()).plusDays(1).getMillis(),
                        new DateTime(activity.getEndTime()).plusDays(1).getMillis());

                    // SQL
                    TravelDbHelper.DayActivity sqlActivity = AppDatabase.DayPlanDao.findById(activity.id);

                    TravelDbHelper.DayPlan sqlDay = DayDao.findById(
                        sqlActivity.dayPlanId);

                    // Example: an activity on day 2 moves to the plan numbered 3; on the last day
                    // no plan has the next number, so findDay yields null and the activity's
                    // dayPlanId becomes -1.
                    TravelDbHelper.TableEntity foundSql = findDay(days, sqlDay.dayNum + 1);
                    long dayTripId = foundSql == null ? -1 : foundSql.id;

                    // Update SQL
                    sqlActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                        "takingPlaceFrom", activity.getStartTime());

                    // Start time, end time and day link are written as three separate
                    // single-column updates.
                    sqlActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                        "takingPlaceTo", activity.getEndTime());

                    sqlActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                        "dayPlanId", dayTripId);
                }
            } else {
                // Move every activity one day back
                List<Itinerary.Activity2> activities = (List<Itinerary.Activity2>) builder.getPlan().getAllActivities();

                for (Itinerary.Activity2 activity : activities) {

                    activity.setTimes(
                        new DateTime(activity.getStartTime()).minusDays(1).getMillis(),
                        new DateTime(activity.getEndTime()).minusDays(1).getMillis());

                    // SQL
                    TravelDbHelper.DayActivity sqlActivity = AppDatabase.DayPlanDao.findById(activity.id);

                    TravelDbHelper.DayPlan sqlDay = DayDao.findById(
                        sqlActivity.dayPlanId);

                    // Same lookup as the forward branch, but for the previous day number; an
                    // activity on day 1 gets dayPlanId -1.
                    TravelDbHelper.TableEntity foundSql = findDay(days, sqlDay.dayNum - 1);
                    long dayTripId = foundSql == null ? -1 : foundSql.id;

                    // Update SQL
                    sqlActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                        "takingPlaceFrom", activity.getStartTime());

                    // The shifted start and end times and the new day link are written as three
                    // separate updates, as in the forward branch.
                    sqlActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                        "takingPlaceTo", activity.getEndTime());

                    sqlActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                        "dayPlanId", dayTripId);
                }
            }
            // Runs after either branch, so every route row of the trip is deleted after any shift.
            DayDao.DayPlanLinkDao.deleteByTrip(builder.getTripId());
        }

        /**
         * Stores new breakfast and departure times; if they changed, activities of the first and the last day
         * that fall outside the new times are deleted
         */
        public static void updateTimes(long id, Pair breakfastTime, Pair arrivalTime) {

            // Loaded to compare the new breakfast and departure times with the stored ones; the
            // Pair values are Integer hour and minute.
            TravelDbHelper.TripPlan trip = TripPlanDao.findTrip(id);

            // Activities are deleted only when at least one of the two times differs from what is
            // stored; the new times are written below in every case.
            if (!Objects.equals(trip.breakfastTimes, breakfastTime) || !Objects.equals(trip.departureTimes, arrivalTime)) {
                ItineraryBuilder builder = new ItineraryBuilder(id);

                // delete from first day
                List activities = builder.getPlan().getDayPlan(1).getActivities();
                // The cutoff is one hour after the new breakfast time on the start date, the same
                // one countActivities uses: with breakfast 7:00, first-day activities starting
                // before 8:00 are deleted.
                DateTime firstTravelDay = new DateTime(
                    builder.getTrip().startTime).withHourOfDay(((Integer) breakfastTime.first)).withMinuteOfHour(((Integer) breakfastTime.second)).plusHours(1);

                for (int i = 0; i < activities.size(); i++) {
                    Itinerary.Activity2 activity2 = (Itinerary.Activity2) activities.get(i);
                    DateTime activityStart = new DateTime(activity2.getStartTime());
                    if (activityStart.isBefore(firstTravelDay)) {
                        // Only the database row is deleted; the builder's in-memory list stays the
                        // same, so index i still walks every activity.
                        AppDatabase.DayPlanDao.delete(((Itinerary.Activity2) activities.get(i)).id);
                    }
                }

                // delete from last day
                List lastActivities = builder.getPlan().getDayPlan(builder.getPlan().getLastDayNumber()).getActivities();
                // The cutoff is one hour before the new time on the end date: with 20:00, last-day
                // activities starting after 19:00 are deleted.
                DateTime lastTravelDay = new DateTime(builder.getTrip().endTime).withHourOfDay(((Integer) arrivalTime.first)).withMinuteOfHour((
                    (Integer) arrivalTime.second)).minusHours(1);

                for (int i = 0; i < lastActivities.size(); i++) {
                    Itinerary.Activity2 activity2 = (Itinerary.Activity2) lastActivities.get(i);
                    DateTime activityStart = new DateTime(activity2.getStartTime());
                    if (activityStart.isAfter(lastTravelDay)) {
                        AppDatabase.DayPlanDao.delete(((Itinerary.Activity2) lastActivities.get(i)).id);
                    }
                }

            }
            // Stores both new time pairs whether or not any activity was deleted.
            TravelDbHelper.TripPlan.updateTimes(
                AppDatabase.getHelper().getWritableDatabase(), id, breakfastTime, arrivalTime);
        }

        public static void setTravelMode(long id, TravelDbHelper.TripPlan.TravelMode travelMode) {
            TravelDbHelper.TripPlan tripPlan = new TravelDbHelper.TripPlan(id);
            // Stores the enum's ordinal, so the stored numbers depend on the order of the
            // TravelMode constants.
            tripPlan.updateInt(AppDatabase.getHelper().getWritableDatabase(), "travelMode", travelMode.ordinal());
        }

        /**
         * Updates dates for the trip
         */
        public static void updateDates(long id, long start, long end) {

            // The old dates must be read before the two writes below, because every branch
            // compares the new dates with them.
            TravelDbHelper.TripPlan trip = TripPlanDao.findTrip(id);

            long startDate = trip.startDate;
            long endDate = trip.endDate;

            trip.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                "startDate", start);

            trip.updateLong(AppDatabase.getHelper().getWritableDatabase(),
                "endDate", end);

            // Compares the trip lengths in millis. Example: moving 1–5 June to 3–7 June keeps the
            // length and goes to the else branch; moving it to 3–9 June changes the length, and
            // the start and end sides are then adjusted separately, each loading its own builder.
            if (end - start != endDate - startDate) {

                if (start < startDate) {
                    // Example: a start moved two days earlier gives dayPlans = 2, and two new
                    // plans are added, both dated at the new start for now.
                    int dayPlans = TimeFormatter.daysBetween(start, startDate);

                    DateTime dateTime = new DateTime(start);

                    ItineraryBuilder builder = null;
                    Logger.debug("edit dates: number of day plans before => %s", (builder = new ItineraryBuilder(id)).getPlan().getDayPlanCount());

                    for (int i = 0; i < dayPlans; i++) {
                        builder.getPlan().addDayPlan(i+1, dateTime.getMillis());
                    }


                    Logger.debug("edit dates: number of day plans after => %s", builder.getPlan().getDayPlanCount());

                    // Every plan in getDayPlans order is renumbered from 1 and given consecutive
                    // dates from the new start; DayDao.save updates plans that already have a
                    // cache id and inserts the new ones.
                    int count = 1;
                    List<Itinerary.DayPlan> plans = builder.getPlan().getDayPlans();

                    for (Itinerary.DayPlan plan : plans) {
                        plan.setDayNum(count);
                        plan.setDate(dateTime.getMillis());
                        dateTime = dateTime.plusDays(1);
                        DayDao.save(id, plan);
                        count++;
                    }

                } else if (start > startDate) {

                    // Example: a start moved two days later gives dayPlans = 2, so the first two
                    // plans in list order are deleted and the third becomes day 1, dated at the
                    // new start.
                    int dayPlans = TimeFormatter.daysBetween(startDate, start);

                    ItineraryBuilder builder = new ItineraryBuilder(id);

                    DateTime dateTime = new DateTime(start);

                    int currentDay = 1;

                    int count = 0;
                    for (Itinerary.DayPlan plan: builder.getPlan().getDayPlans()) {
                        if (count < dayPlans) {
                            // Only the day plan row is deleted here, through its cache id.
                            DayDao.delete(plan.getCacheIdValue());
                            ++count;
                        } else {
                            plan.setDayNum(currentDay);
                            plan.setDate(dateTime.getMillis());
                            dateTime = dateTime.plusDays(1);
                            DayDao.update(plan.getCacheIdValue(), plan);
                            ++currentDay;
                        }

                    }
                }

                // Runs after any start-side change has been saved, and its builder is loaded
                // fresh, so the plan count includes those changes.
                if (end > endDate) {
                    int dayPlans = TimeFormatter.daysBetween(endDate, end);

                    ItineraryBuilder builder = null;

                    Logger.debug("edit dates: number of day plans before => %s", (builder = new ItineraryBuilder(id)).getPlan().getDayPlanCount());

                    int maxPlans = builder.getPlan().getDayPlanCount();

                    // Example: with 5 plans and an end moved two days later, plans 6 and 7 are
                    // added, dated one and two days after the old end date.
                    int dayNum = maxPlans + 1;
                    DateTime dateTime = new DateTime(endDate).plusDays(1);

                    for (int i = 0; i < dayPlans; i++) {
                        Itinerary.DayPlan plan = builder.getPlan().addDayPlan(dayNum, dateTime.getMillis());
                        DayDao.save(id, plan);
                        dateTime = dateTime.plusDays(1);
                        dayNum++;
                    }

                    Logger.debug("edit dates: number of day plans after => %s", builder.getPlan().getDayPlanCount());

                } else if (end < endDate) {

                    // Removes plans from the end of the list. Example: with 7 plans and an end
                    // moved two days earlier, the plans at indexes 6 and 5 are deleted.
                    ItineraryBuilder builder = new ItineraryBuilder(id);
                    int dayPlans = TimeFormatter.daysBetween(end, endDate);

                    List<Itinerary.DayPlan> plans = builder.getPlan().getDayPlans();

                    Logger.debug("edit dates: number of day plans before => %s", builder.getPlan().getDayPlanCount());

                    for (int i = 0; i < dayPlans; i++) {
                        DayDao.delete(plans.get(plans.size()-(i+1)).getCacheIdValue());
                    }

                    Logger.debug("edit dates: number of day plans after => %s", builder.getPlan().getDayPlanCount());
                }
            } else {
                // Same length: move every day and its activities to the new dates
                List tripPlans = DayDao.findByTrip(id);
                // newDateTime carries the date for the next day; start is reassigned at the bottom
                // of the loop so each iteration reads the next date.
                DateTime newDateTime = new DateTime(start);
                // Only a holder for each stored dayDate; its initial value is replaced before it
                // is read.
                DateTime endDateTime = new DateTime();
                for (Iterator dayPlanIterator = tripPlans.iterator(); dayPlanIterator.hasNext();) {
                    TravelDbHelper.DayPlan dayPlan = (TravelDbHelper.DayPlan) dayPlanIterator.next();
                    DateTime someDay = newDateTime.withMillis(start);
                    endDateTime = endDateTime.withMillis(dayPlan.dayDate);
                    // The day keeps its stored hour and minute but moves to the new date. Example:
                    // a day stored as 2 June 08:00 with a new start of 10 June becomes 10 June
                    // 08:00.
                    DateTime dayStart = someDay.withTime(endDateTime.getHourOfDay(), endDateTime.getMinuteOfHour(), 0, 0);
                    dayPlan.dayDate = dayStart.getMillis();
                    dayPlan.update(AppDatabase.getHelper().getWritableDatabase());
                    DateTime activityStart;
                    long duration;
                    for (Iterator activityIterator = AppDatabase.DayPlanDao.findByDay(dayPlan.id).iterator(); activityIterator
                             .hasNext();
                    ) {
                        TravelDbHelper.DayActivity dayActivity = (TravelDbHelper.DayActivity) activityIterator.next();
                        activityStart = new DateTime(dayActivity.takingPlaceFrom);
                        duration = dayActivity.takingPlaceTo - dayActivity.takingPlaceFrom;
                        // withFields replaces only the date fields, so the activity keeps its time
                        // of day, and the end is rebuilt from the saved duration. Example: 2 June
                        // 10:00–12:00 becomes 10 June 10:00–12:00.
                        dayActivity.takingPlaceFrom = activityStart.withFields(dayStart.toLocalDate()).getMillis();
                        dayActivity.takingPlaceTo = dayActivity.takingPlaceFrom + duration;
                        dayActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(), "takingPlaceFrom", dayActivity.takingPlaceFrom);
                        dayActivity.updateLong(AppDatabase.getHelper().getWritableDatabase(), "takingPlaceTo", dayActivity.takingPlaceTo);
                    }

                    // The next day is one calendar day after this one; its time of day is reset by
                    // withTime on the next pass.
                    newDateTime = dayStart.plusDays(1);
                    start = newDateTime.getMillis();
                }

            }
        }
    }
}
