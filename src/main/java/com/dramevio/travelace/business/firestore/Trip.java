/*
 * Trip is the cloud document form of a trip plan, with its stays, day plans and day activities
 * stored as separate documents that the trip document points to through reference lists. A trip is
 * built either from the local database, through the tripId constructor, and then pushed with
 * write, or from a fetched snapshot, through the snapshot constructor, and then filled with
 * extractTripFromSnapshot. Both flows start many asynchronous Firestore calls and share the
 * completion counters and the successful flag. Each completion bumps a counter and runs a check,
 * and the caller's callback fires once when every count is reached. The share flags decide whether
 * notes, budget and breakfast alarm values are read back or replaced with blanks.
 */
package com.dramevio.travelace.business.firestore;

import app.database.AppDatabase;

import app.database.TravelDbHelper;

import app.itinerary.ItineraryBuilder;

import app.util.TimeFormatter;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.logging.Logger;

public class Trip
{
    @Exclude private static final String TAG = "Trip";
    /**
     * Top-level collection for trip documents. Their ids are built as the signed-in user's email,
     * an underscore, then the local trip id, both in getTripPriorToRating and in the local-record
     * constructor.
     */
    @Exclude public static final String COLLECTION = "trips";

    // Trip queries
    public String title, country, city, timeZoneId;
    public long createdOn, startDate, endDate;
    public int arrivalHour, arrivalMinute, departureHour, departureMinute;
    public double locationLat, locationLon;
    public String travelMode;
    public List<String> typesOfPOIs;
    public int optRatingBias, optDistanceBias;
    /**
     * When this is false, extractTripFromSnapshot skips the four breakfast alarm fields and forces
     * breakfastAlarmDaily to false.
     */
    public boolean shareBreakfastDailyAlarm;
    public int breakfastStartHour, breakfastStartMinute;
    public int breakfastAlarmMinutesBefore;
    public boolean breakfastAlarmDaily, findBreakfastLocationsNearby;
    public int dayStartHour, dayStartMinute;
    public int dayEndHour, dayEndMinute;
    public String notes;
    /**
     * Boxed so it can be absent. The reader stores 0 here when shareBudget is false.
     */
    public Double budget;
    public Boolean budgetAlerts;
    public String tripCreator, tripCreatorName;
    /**
     * Comma-separated list of recipient emails, as joined and split by addLoggedInUserRecipient.
     */
    public String sharedWith;

    // Tag on for tracking privacy settings on trip queries
    public boolean shareNotes, shareBudget, shareMoneySpent;

    // Trip stays
    public List<DocumentReference> tripStaysRef;
    /**
     * Kept out of the trip document. Stays are written and fetched as their own documents through
     * tripStaysRef.
     */
    @Exclude private List<TripStay> tripStays;
    /**
     * Progress counter shared by write and extractTripFromSnapshot. Each of them resets it before
     * starting its calls.
     */
    @Exclude private int tripStaysCompleted;

    // Flight information
    public boolean hasFlightInfo;
    /**
     * Boxed so that a trip without flight data reads back as nulls instead of failing on unboxing.
     */
    public Long departureDate, departureTime, returnDate, returnTime;
    public Double departureAirportLocationLat, departureAirportLocationLon, arrivalAirportLocationLat, arrivalAirportLocationLon;
    public String departureAirportTitle, arrivalAirportTitle;

    // Day plans
    public List<DocumentReference> tripDayPlansRef, tripDayPlanActivitiesRef;
    /**
     * Filled from tripDayPlansRef on load and rebuilt in dayNum order once all fetches finish.
     */
    @Exclude private List<TripDayPlan> tripDayPlans;
    @Exclude private int dayPlansCompleted;

    /**
     * Filled from tripDayPlanActivitiesRef on load and reordered by takingPlaceFrom once all
     * fetches finish.
     */
    @Exclude private List<TripDayActivity> tripDayPlanActivities;
    @Exclude private int dayActivitiesCompleted;

    // Trip rating
    public double tripRating;

    // We do not save these to FS
    @Exclude private DocumentReference documentRef;
    /**
     * Set only by the snapshot constructor. extractTripFromSnapshot dereferences it, so it must be
     * present before that call.
     */
    @Exclude private DocumentSnapshot snapshot;

    /**
     * tripCompleted gates both completion checks. successful starts true in each flow and drops to
     * false on any failed call.
     */
    @Exclude private boolean tripCompleted, successful;

    /**
     * Trip loading options
     */
    @SuppressWarnings("all")
    public static class TripLoadOptions
    {
        public boolean includeBreakfastDailyAlarm;
        public boolean includeNotes;
        public boolean includeMoneySpent;
        public boolean includeBudget;

        /**
         * Shares every optional part. getTripPriorToRating uses it to build a blank trip.
         */
        public final static TripLoadOptions DEFAULT = new TripLoadOptions(true, true, true, true);

        /**
         * The local-record constructor copies these flags into shareBreakfastDailyAlarm,
         * shareNotes, shareMoneySpent and shareBudget, and those flags are written with the trip.
         */
        public TripLoadOptions(boolean breakfastAlarm, boolean notes, boolean spent, boolean budget)
        {
            this.includeBreakfastDailyAlarm = breakfastAlarm;
            this.includeNotes = notes;
            this.includeMoneySpent = spent;
            this.includeBudget = budget;
        }
    }

    /**
     * Retrieves the signed-in user's trip document for the given trip plan id,
     * or a blank trip built from the local record when it cannot be found.
     * */
    @Exclude
    public static void getTripPriorToRating(final long tripPlanId, final FirestoreManager.Callback onReadyCallback)
    {
        // Without a signed-in user there is no document key, so the request is reported as a
        // failure.
        if(!FirestoreManager.isSignedIn())
        {
            // The document key needs currentUser.email, so nothing is queried without a user.
            onReadyCallback.onFailure("No signed-in user");
            return;
        }

        // For trip plan id 42 the key is the user's email followed by "_42".
        Logger.d("getTripPriorToRating: looking for " + FirestoreManager.currentUser.email + "_" + tripPlanId);
        FirestoreManager.getFSInstance()
                .collection(COLLECTION)
                .document(FirestoreManager.currentUser.email + "_" + tripPlanId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>()
                {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task)
                    {
                        if(task.isSuccessful())
                        {
                            DocumentSnapshot doc = task.getResult();
                            Logger.d("onComplete: exists => " + (doc != null && doc.exists()));
                            if(doc != null && doc.exists())
                            {
                                // The snapshot constructor only stores the snapshot, so tripRating
                                // is the only field filled here. Callers that need more must call
                                // extractTripFromSnapshot. getDouble is unboxed into a double, so
                                // the document must carry tripRating.
                                Trip trip = new Trip(doc);
                                trip.tripRating = doc.getDouble("tripRating");
                                onReadyCallback.onSuccess(new TripResult(trip, true));
                            }
                            else
                            {
                                returnBlankTripResult();
                            }
                        }
                        else
                        {
                            onReadyCallback.onFailure("Failed to read trip from remote server");
                        }
                    }

                    // A missing document ends up here. The callback then reports success with
                    // exists = false.
                    private void returnBlankTripResult()
                    {
                        // Built from the local database record, so that record must exist. Its
                        // tripRating is -1, which isRated reads as unrated.
                        Trip blankTrip = new Trip(tripPlanId, TripLoadOptions.DEFAULT);
                        onReadyCallback.onSuccess(new TripResult(blankTrip, false));
                    }
                });
    }

    /**
     * Trip rating result with auxiliary boolean flag which
     * indicates if a record already exists in the database.
     */
    public static class TripResult
    {
        /**
         * For a missing document this holds the blank local-record trip.
         */
        public Trip trip;
        /**
         * False when no document was found.
         */
        public boolean exists;

        public TripResult(Trip trip, boolean exists)
        {
            this.trip = trip;
            this.exists = exists;
        }
    }

    /**
     * No-argument trip constructor
     * */
    public Trip()
    {
    }

    /**
     * Write contents to Cloud Firestore.
     * */
    @Exclude
    public void write(final FirestoreManager.Callback onCompleted)
    {
        // Cleared before the set is issued, so verifyCompletion cannot report until the trip
        // document's own write has finished.
        tripCompleted = false;
        // Write trip info to cloud database
        documentRef.set(this)
                .addOnCompleteListener(new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        tripCompleted = true;
                        if(!task.isSuccessful())
                            successful = false;

                        verifyCompletion(onCompleted);
                    }
                });

        // Write trip stays to cloud database
        tripStaysCompleted = 0;
        // All three counters are compared against the list sizes in verifyCompletion and must
        // start from zero on every write.
        dayActivitiesCompleted = 0;
        dayPlansCompleted = 0;
        successful = true;
        // Requires tripStays, tripDayPlans and tripDayPlanActivities to be non-null, as the
        // local-record constructor sets them. The same applies to documentRef.
        for(TripStay stay : tripStays)
        {
            stay.write(new OnCompleteListener<Void>()
            {
                @Override
                public void onComplete(Task<Void> task)
                {
                    tripStaysCompleted++;
                    if(!task.isSuccessful())
                        successful = false;

                    verifyCompletion(onCompleted);
                }
            });
        }

        // Write day plans to cloud database
        for(TripDayPlan dayPlan : tripDayPlans)
        {
            dayPlan.write(new OnCompleteListener<Void>()
            {
                @Override
                public void onComplete(Task<Void> task)
                {
                    dayPlansCompleted++;
                    if(!task.isSuccessful())
                        successful = false;

                    verifyCompletion(onCompleted);
                }
            });
        }

        // Write day activities to cloud database
        for(TripDayActivity activity : tripDayPlanActivities)
        {
            activity.write(new OnCompleteListener<Void>()
            {
                @Override
                public void onComplete(Task<Void> task)
                {
                    dayActivitiesCompleted++;
                    if(!task.isSuccessful())
                        successful = false;

                    verifyCompletion(onCompleted);
                }
            });
        }
    }

    /**
     * Runs after every single write completion. Example: with 2 stays, 3 day plans and 5
     * activities there are 11 completions including the trip document, and only the last one
     * passes the check. When all three lists are empty, the trip document's completion alone
     * reports.
     */
    @Exclude
    private void verifyCompletion(FirestoreManager.Callback onCompleted)
    {
        // This check waits until every stay, day plan and activity write has reported and the trip
        // document has finished. It then reports one overall result.
        if(tripStaysCompleted == tripStays.size() && dayPlansCompleted == tripDayPlans.size() && dayActivitiesCompleted == tripDayPlanActivities.size() && tripCompleted)
        {
            if(successful)
            {
                onCompleted.onSuccess(null);
            }
            else
            {
                onCompleted.onFailure("Failed to sync trip to cloud");
            }
        }
    }

    /**
     * Load counterpart of verifyCompletion. It counts against the reference list sizes because the
     * object lists only grow as fetches succeed. A failed fetch still bumps its counter, so the
     * check is still reached, but then successful is false.
     */
    @Exclude
    private void verifyFSTripLoadCompletionRef(FirestoreManager.Callback onCompleted)
    {
        if(dayPlansCompleted == tripDayPlansRef.size() && dayActivitiesCompleted == tripDayPlanActivitiesRef.size() && tripStaysCompleted == tripStaysRef.size() && tripCompleted)
        {
            if(successful)
            {
                onCompleted.onSuccess(null);
            }
            else
            {
                onCompleted.onFailure("Failed to sync trip with remote server");
            }
        }
    }

    /**
     * Document reference for this trip
     * */
    @Exclude
    public DocumentReference getDocumentReference()
    {
        // Built lazily from the snapshot. The result stays null when neither a reference nor a
        // snapshot is present.
        if(documentRef == null)
        {
            if(snapshot != null)
                documentRef = snapshot.getReference();
        }
        return documentRef;
    }

    /**
     * Extract trip information from an entire FS trip record
     * */
    @Exclude
    public void extractTripFromSnapshot(final FirestoreManager.Callback onReadyCallback)
    {
        // Kept so later updateField and write calls target the fetched document.
        documentRef = snapshot.getReference();

        // These getBoolean and getLong results are unboxed into primitives, so each such field
        // must exist in the document.
        shareNotes = snapshot.getBoolean("shareNotes");
        shareBudget = snapshot.getBoolean("shareBudget");
        shareMoneySpent = snapshot.getBoolean("shareMoneySpent");
        shareBreakfastDailyAlarm = snapshot.getBoolean("shareBreakfastDailyAlarm");

        title = snapshot.getString("title");
        country = snapshot.getString("country");
        city = snapshot.getString("city");
        timeZoneId = snapshot.getString("timeZoneId");
        createdOn = snapshot.getLong("createdOn");
        startDate = snapshot.getLong("startDate");
        endDate = snapshot.getLong("endDate");
        // Missing arrival and departure times default to 7:30 and 23:59. The Long is turned into
        // an int by parsing its string form.
        arrivalHour = snapshot.contains("arrivalHour") ? Integer.parseInt("" + snapshot.getLong("arrivalHour")) : 7;
        arrivalMinute = snapshot.contains("arrivalMinute") ? Integer.parseInt("" + snapshot.getLong("arrivalMinute")) : 30;
        departureHour = snapshot.contains("departureHour") ? Integer.parseInt("" + snapshot.getLong("departureHour")) : 23;
        departureMinute = snapshot.contains("departureMinute") ? Integer.parseInt("" + snapshot.getLong("departureMinute")) : 59;
        locationLat = snapshot.getDouble("locationLat");
        locationLon = snapshot.getDouble("locationLon");
        travelMode = snapshot.getString("travelMode");
        // Unchecked cast. Firestore returns stored arrays as lists.
        typesOfPOIs = (List<String>)snapshot.get("typesOfPOIs");

        optRatingBias = snapshot.getLong("optRatingBias").intValue();
        optDistanceBias = snapshot.getLong("optDistanceBias").intValue();
        if(shareBreakfastDailyAlarm)
        {
            breakfastStartHour = snapshot.getLong("breakfastStartHour").intValue();
            breakfastStartMinute = snapshot.getLong("breakfastStartMinute").intValue();
            breakfastAlarmMinutesBefore = snapshot.getLong("breakfastAlarmMinutesBefore").intValue();
            breakfastAlarmDaily = snapshot.getBoolean("breakfastAlarmDaily");
        }
        else
        {
            breakfastAlarmDaily = false;
        }
        findBreakfastLocationsNearby = snapshot.getBoolean("findBreakfastLocationsNearby");
        dayStartHour = snapshot.getLong("dayStartHour").intValue();
        dayStartMinute = snapshot.getLong("dayStartMinute").intValue();
        dayEndHour = snapshot.getLong("dayEndHour").intValue();
        dayEndMinute = snapshot.getLong("dayEndMinute").intValue();
        // Unshared notes become an empty string and an unshared budget becomes 0, so recipients do
        // not see the owner's values.
        notes = shareNotes ? snapshot.getString("notes"): "";
        budget = shareBudget ? snapshot.getDouble("budget") : Double.valueOf(0);
        budgetAlerts = snapshot.getBoolean("budgetAlerts");
        tripCreator = snapshot.getString("tripCreator");
        tripCreatorName = snapshot.getString("tripCreatorName");
        sharedWith = snapshot.getString("sharedWith");

        // No stay references: build a single stay from the flat accommodation fields
        tripStaysRef = (List<DocumentReference>)snapshot.get("tripStaysRef");
        // A document without tripStaysRef gets an empty reference list, so no stay fetch is issued
        // and the stay count check passes at zero.
        if(tripStaysRef == null)
        {
            String accommodationPlaceId = snapshot.getString("accommodationPlaceId");
            String accommodationName = snapshot.getString("accommodationName");
            Double accommodationLocationLat = snapshot.getDouble("accommodationLocationLat");
            Double accommodationLocationLon = snapshot.getDouble("accommodationLocationLon");
            String accommodationAddress = snapshot.getString("accommodationAddress");
            String accommodationPhoneNum = snapshot.getString("accommodationPhoneNum");
            String accommodationWebsite = snapshot.getString("accommodationWebsite");
            String accommodationPhotoRef = snapshot.getString("accommodationPhotoRef");
            Double accommodationRating = snapshot.getDouble("accommodationRating");
            Integer accommodationPriceLevel = FirestoreManager.FirestoreFieldUtils.getIntegerIfNotNull(snapshot, "accommodationPriceLevel");

            tripStaysRef = new ArrayList<>();
            // -1 is passed for both ids because this stay has no local record. Its period spans
            // the whole trip.
            TripStay dummyStay = new TripStay(new TravelDbHelper.TripPlan.Stay(-1, accommodationPlaceId, accommodationName, new LatLng(accommodationLocationLat, accommodationLocationLon),
                                                       accommodationAddress, accommodationPhoneNum, accommodationWebsite, accommodationPhotoRef,
                                                       accommodationRating, accommodationPriceLevel, -1L, startDate, endDate));
            // The stay has no document of its own, so it is kept here and not fetched below.
            tripStays = new ArrayList<>();
            tripStays.add(dummyStay);
        }

        // Flight information
        hasFlightInfo = snapshot.getBoolean("hasFlightInfo");
        // getLong and getDouble return null for absent fields, and the boxed flight fields accept
        // that.
        departureDate = snapshot.getLong("departureDate");
        departureTime = snapshot.getLong("departureTime");
        returnDate = snapshot.getLong("returnDate");
        returnTime = snapshot.getLong("returnTime");
        departureAirportLocationLat = snapshot.getDouble("departureAirportLocationLat");
        departureAirportLocationLon = snapshot.getDouble("departureAirportLocationLon");
        arrivalAirportLocationLat = snapshot.getDouble("arrivalAirportLocationLat");
        arrivalAirportLocationLon = snapshot.getDouble("arrivalAirportLocationLon");
        departureAirportTitle = snapshot.getString("departureAirportTitle");
        arrivalAirportTitle = snapshot.getString("arrivalAirportTitle");

        // Trip day plans
        tripDayPlansRef = (List<DocumentReference>)snapshot.get("tripDayPlansRef");

        // Day plan activities
        tripDayPlanActivitiesRef = (List<DocumentReference>)snapshot.get("tripDayPlanActivitiesRef");

        // Trip rating
        tripRating = snapshot.getDouble("tripRating");

        // Callback for finalizing trip load
        final FirestoreManager.Callback<Void> loadCallback = new TripsSharingManager.ShareTripCallback<Void>()
        {
            @Override
            public void onSuccess(Void aVoid)
            {
                // Sort trip stays from earliest to latest
                if(tripStays.size() > 0)
                    Collections.sort(tripStays);

                // Sort day plans from earliest to latest
                if(tripDayPlans.size() > 0)
                {
                    // Insertion sort by dayNum. Each plan goes before the first ordered plan with
                    // a larger dayNum, or at the end. Example: fetched order 3,1,2 gives [3], then
                    // [1,3], then [1,2,3].
                    List<TripDayPlan> orderedPlans = new ArrayList<>();
                    orderedPlans.add(tripDayPlans.remove(0));             // first day plan
                    outer:
                    while(tripDayPlans.size() > 0)
                    {
                        for(int i = 0; i < orderedPlans.size(); i++)
                        {

                            // The strict less-than places a plan after existing plans with an
                            // equal dayNum, so equal days keep their fetch order.
                            if(tripDayPlans.get(0).dayNum < orderedPlans.get(i).dayNum)
                            {
                                orderedPlans.add(i, tripDayPlans.remove(0));
                                continue outer;
                            }
                        }
                        orderedPlans.add(tripDayPlans.remove(0));    // leftover from the original
                    }
                    tripDayPlans = new ArrayList<>(orderedPlans);
                }

                // Sort day activities from earliest to latest
                if(tripDayPlanActivities.size() > 0)
                {
                    // Same insertion sort as the day plans, keyed on takingPlaceFrom, with ties
                    // kept in fetch order.
                    List<TripDayActivity> orderedActivities = new ArrayList<>();
                    orderedActivities.add(tripDayPlanActivities.remove(0));   // first activity
                    outer:
                    while(tripDayPlanActivities.size() > 0)
                    {
                        for(int i = 0; i < orderedActivities.size(); i++)
                        {

                            if(tripDayPlanActivities.get(0).takingPlaceFrom < orderedActivities.get(i).takingPlaceFrom)
                            {
                                orderedActivities.add(i, tripDayPlanActivities.remove(0));
                                continue outer;
                            }
                        }
                        orderedActivities.add(tripDayPlanActivities.remove(0));
                    }
                    tripDayPlanActivities = new ArrayList<>(orderedActivities);
                }

                // No data is passed, because the trip itself now holds the loaded lists.
                onReadyCallback.onSuccess(null);
            }

            @Override
            public void onFailure(String message)
            {
                onReadyCallback.onFailure(message);
            }
        };

        // Trip stays sub query
        successful = true;
        tripStaysCompleted = 0;
        // Not cleared when already set, so the single stay built from the flat accommodation
        // fields survives.
        if(tripStays == null)
            tripStays = new ArrayList<>();
        for(DocumentReference record : tripStaysRef)
        {
            // Each completion adds at most one stay, so completion order sets the list order until
            // the final sort.
            record.get().addOnCompleteListener(task ->
            {
                if(task.isSuccessful())
                    tripStays.add(new TripStay(task.getResult()));
                else
                    successful = false;

                tripStaysCompleted++;
                verifyFSTripLoadCompletionRef(loadCallback);
            });
        }

        // Trip day plans sub query
        dayPlansCompleted = 0;
        tripDayPlans = new ArrayList<>();
        for(DocumentReference subQuery : tripDayPlansRef)
        {
            subQuery.get().addOnCompleteListener(task ->
            {
                // Notes of day plans are blanked the same way as the trip notes when shareNotes is
                // false.
                if(task.isSuccessful())
                    tripDayPlans.add(new TripDayPlan(task.getResult(), shareNotes));
                else
                    successful = false;

                dayPlansCompleted++;
                verifyFSTripLoadCompletionRef(loadCallback);
            });
        }

        // Day plan activities sub query
        dayActivitiesCompleted = 0;
        tripDayPlanActivities = new ArrayList<>();
        for(DocumentReference subQuery : tripDayPlanActivitiesRef)
        {
            subQuery.get().addOnCompleteListener(task ->
            {
                // A successful task with a null result is also counted as a failure.
                if(task.isSuccessful() && task.getResult() != null)
                    tripDayPlanActivities.add(new TripDayActivity(task.getResult(), shareNotes));
                else
                    successful = false;

                dayActivitiesCompleted++;
                verifyFSTripLoadCompletionRef(loadCallback);
            });
        }

        // This is set last, after all fetches are issued. Every completion check requires it, so
        // none can report before the three lists have been set up. A trip with nothing to fetch
        // reports here.
        tripCompleted = true;
        verifyFSTripLoadCompletionRef(loadCallback);
    }

    /**
     * Trip constructor for snapshot fetches
     * */
    public Trip(DocumentSnapshot snapshot)
    {
        // Nothing is read here. extractTripFromSnapshot does the parsing.
        this.snapshot = snapshot;
    }

    /**
     * Trip constructor for local database trip record
     * */
    public Trip(long tripId, TripLoadOptions options)
    {
        // Trip queries
        final String email = FirestoreManager.currentUser.email;
        // Same key scheme as getTripPriorToRating, so a trip built locally maps to the same
        // document that is later read back. Requires a signed-in user.
        String key = email + "_" + tripId;
        documentRef = FirestoreManager.getFSInstance().collection(COLLECTION).document(key);

        // Trip metadata
        TravelDbHelper.TripPlan plan = AppDatabase.TripPlanDao.findTrip(tripId);

        // Basic trip information
        title = plan.title;
        country = plan.country;
        city = plan.city;
        timeZoneId = plan.timeZoneId;
        createdOn = plan.createdOn;
        startDate = plan.startDate;
        endDate = plan.endDate;
        // Arrival time is taken from the plan's breakfastTimes pair.
        arrivalHour = plan.breakfastTimes.first;
        arrivalMinute = plan.breakfastTimes.second;
        departureHour = plan.departureTimes.first;
        departureMinute = plan.departureTimes.second;
        locationLat = plan.location.latitude;
        locationLon = plan.location.longitude;
        // The travel mode enum is stored by name.
        travelMode = plan.travelMode.name();
        typesOfPOIs = plan.typesOfPois;
        optRatingBias = plan.optRatingBias;
        optDistanceBias = plan.optDistanceBias;
        // Only this flag comes from options. The breakfast values below are copied either way and
        // are ignored on read when the flag is false.
        shareBreakfastDailyAlarm = options.includeBreakfastDailyAlarm;
        breakfastStartHour = plan.breakfastStartHour;
        breakfastStartMinute = plan.breakfastStartMinute;
        breakfastAlarmMinutesBefore = plan.breakfastAlarmMinutesBefore;
        breakfastAlarmDaily = plan.breakfastAlarmDaily;
        findBreakfastLocationsNearby = plan.findBreakfastLocationsNearby;
        dayStartHour = plan.dayStartHour;
        dayStartMinute = plan.dayStartMinute;
        dayEndHour = plan.dayEndHour;
        dayEndMinute = plan.dayEndMinute;
        notes = plan.notes;
        budget = plan.budget;
        budgetAlerts = plan.budgetAlerts;
        tripCreator = plan.tripCreator;
        tripCreatorName = plan.tripCreatorName;
        sharedWith = plan.sharedWith;

        // Stay references
        List<TravelDbHelper.TripPlan.Stay> records = AppDatabase.TripService.StayDao.listByTrip(tripId);
        // Each local stay yields both an object to write and the reference saved in the trip
        // document, so the two lists stay in step.
        tripStays = new ArrayList<>();
        tripStaysRef = new ArrayList<>();
        shareBudget = options.includeBudget;
        for(TravelDbHelper.TripPlan.Stay record : records)
        {
            TripStay stay = new TripStay(record);
            tripStays.add(stay);
            // Stay document paths are derived from this trip's document id.
            DocumentReference tripStaysRef = stay.getDocument(documentRef.getId());
            this.tripStaysRef.add(tripStaysRef);
        }

        // Flight information
        TravelDbHelper.TripPlan.Flight flight = AppDatabase.TripService.TripStore.findByTrip(tripId);
        // hasFlightInfo tells readers whether the boxed flight fields carry data.
        if(flight != null)
        {
            hasFlightInfo = true;
            departureDate = flight.departureDate;
            departureTime = flight.departureTime;
            returnDate = flight.returnDate;
            returnTime = flight.returnTime;
            // A flight saved without an airport is shared at 0,0, as before.
            departureAirportLocationLat = flight.departureAirport == null ? 0 : flight.departureAirport.latitude;
            departureAirportLocationLon = flight.departureAirport == null ? 0 : flight.departureAirport.longitude;
            arrivalAirportLocationLat = flight.arrivalAirport == null ? 0 : flight.arrivalAirport.latitude;
            arrivalAirportLocationLon = flight.arrivalAirport == null ? 0 : flight.arrivalAirport.longitude;
            departureAirportTitle = flight.departureAirportTitle;
            arrivalAirportTitle = flight.arrivalAirportTitle;
        }
        else
        {
            hasFlightInfo = false;
        }

        // Day plan queries and their sub queries (activities)
        List<TravelDbHelper.DayPlan> plans = AppDatabase.DayDao.findByTrip(tripId);
        // All four lists are created even when there are no day plans, so write can iterate over
        // them.
        tripDayPlans = new ArrayList<>();
        tripDayPlansRef = new ArrayList<>();
        tripDayPlanActivitiesRef = new ArrayList<>();
        tripDayPlanActivities = new ArrayList<>();
        for(TravelDbHelper.DayPlan dayPlan : plans)
        {
            // shareNotes and shareMoneySpent are assigned inside the loops, so they follow options
            // only when the trip has day plans and activities.
            shareNotes = options.includeNotes;
            TripDayPlan tripDayPlan = new TripDayPlan(dayPlan);
            tripDayPlans.add(tripDayPlan);
            DocumentReference tripDayPlanSubQuery = tripDayPlan.getDocument(documentRef.getId());
            tripDayPlansRef.add(tripDayPlanSubQuery);

            // Add day plan activities under each day
            List<TravelDbHelper.DayActivity> activities = AppDatabase.DayPlanDao.findByDay(dayPlan.id);
            for(TravelDbHelper.DayActivity activity : activities)
            {
                shareNotes = options.includeNotes;
                shareMoneySpent = options.includeMoneySpent;
                // Each activity is tied to its day plan's reference, day number and the trip's
                // time zone.
                TripDayActivity tripDayActivity = new TripDayActivity(tripDayPlanSubQuery, activity, tripDayPlan.dayNum, plan.timeZoneId);
                tripDayPlanActivitiesRef.add(tripDayActivity.getDocument(documentRef.getId()));
                tripDayPlanActivities.add(tripDayActivity);
            }
        }

        // Trip rating (set to -1, meaning unrated)
        tripRating = -1;
    }

    /**
     * Add the logged-in user to the recipients list
     * */
    @Exclude
    public void addLoggedInUserRecipient()
    {
        // A null recipient list is treated as empty, so split and length work.
        if(sharedWith == null)
            sharedWith = "";

        // Adds the user only if not already listed, with no leading comma. Example: "A" becomes
        // "A,B" for user B, and "" becomes "B".
        if(!Arrays.asList(sharedWith.split(",")).contains(FirestoreManager.currentUser.email))
            sharedWith += (sharedWith.length() > 0 ? "," : "") + FirestoreManager.currentUser.email;
    }

    /**
     * Adds trip and all its dependent sub data to the local database
     * */
    @Exclude
    public long addToLocalDatabase() { return AppDatabase.TripService.insertTrip(title, ItineraryBuilder.fromFirestore(this)); }

    /**
     * Replace this trip in the local database
     * */
    @Exclude
    public long replaceInLocalDatabase(long rowIdToDelete)
    {
        // Calling insertTrip assumes record has been removed
        AppDatabase.TripService.deleteTrip(rowIdToDelete);
        // Deletes the old row first and then inserts anew. The returned id is that of the new row.
        return AppDatabase.TripService.insertTrip(title, ItineraryBuilder.fromFirestore(this));
    }

    /**
     * Checks if this trip exists in the local database
     * */
    @Exclude
    public long existsInLocalDatabase()
    {
        // A local trip matches when it has the same creation time and the same location.
        return AppDatabase.TripService.findIdByDateAndLocation(createdOn, getLocation());
    }

    /**
     * Returns the trip period as a formatted date range.
     * */
    @Exclude
    public String getTripPeriod()
    {
        // Uses the stored startDate and endDate.
        return TimeFormatter.formatAbbrevDateRangeNoYear(startDate, endDate);
    }

    /**
     * Returns trip location as a latitude-longitude object.
     * */
    @Exclude
    public LatLng getLocation()
    {
        return new LatLng(locationLat, locationLon);
    }

    /**
     * Returns arrival time as a pair of integers
     * representing hour and minute.
     * */
    @Exclude
    public Pair<Integer, Integer> getArrivalTime()
    {
        return new Pair<>(arrivalHour, arrivalMinute);
    }

    /**
     * Returns departure time as a pair of integers
     * representing hour and minute.
     * */
    @Exclude
    public Pair<Integer, Integer> getDepartureTime()
    {
        return new Pair<>(departureHour, departureMinute);
    }

    /**
     * @return a pointer to list of trip stays
     */
    @Exclude
    public List<TripStay> getTripStays()
    {
        return tripStays;
    }

    /**
     * @return a pointer to list of trip day plan activities
     */
    @Exclude
    public List<TripDayActivity> getTripDayPlanActivities()
    {
        return tripDayPlanActivities;
    }

    /**
     * @return a pointer to list of trip day plans
     */
    @Exclude
    public List<TripDayPlan> getTripDayPlans()
    {
        return tripDayPlans;
    }

    /**
     * Is the trip rated
     * */
    @Exclude
    public boolean isRated()
    {
        // -1 marks unrated, so a rating of 0 still counts as rated.
        return tripRating > -1;
    }

    @Exclude
    public void updateField(String key, Object value, final FirestoreManager.Callback onUpdateComplete)
    {
        // Uses getDocumentReference, so it works for both a fetched trip and a local-record trip.
        // The failure message adds the exception text when one exists.
        getDocumentReference().update(key, value).addOnCompleteListener(task ->
        {
            if(task.isSuccessful())
                onUpdateComplete.onSuccess(null);
            else
                onUpdateComplete.onFailure("Failed to update trip. " + (task.getException() == null ? "" : task.getException().getMessage()));
        });
    }
}
