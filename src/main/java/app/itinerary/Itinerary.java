/*
 * Builds and holds a multi-day trip plan. scheduleItinerary moves a clock from the trip start to
 * its end and fills one DayPlan at a time. It takes activities from the pool of the stop whose
 * time range holds the clock, filters them by place-type limits, prefers high ratings or short
 * distances, and gives each a random duration. Each DayPlan keeps an ordered activity list whose
 * start times follow the previous end times. A plan gets a route from the database cache, the
 * directions web service or straight lines, and the route's leg durations then shift its
 * activities later and trim any that run past the day end.
 */
package app.itinerary;

import app.imagery.JsonHttpClient;
import app.imagery.PlacesHelper;
import app.imagery.TimezoneFetcher;

import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import app.travel.PrefsUtils;

import app.util.AppUtils;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.TripActions;
import util.PlaceTypes;
import util.TypeLabels;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import com.dramevio.travelace.business.firestore.TripDayActivity;
import com.dramevio.travelace.business.firestore.TripDayPlan;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public class Itinerary {

    /**
     * Maps each stop to the activities found near it. scheduleItinerary copies one stop's list at
     * a time and calls firstKey as a fallback, so the map must hold at least one stop.
     */
    private final SortedMap stayActivities;
    /**
     * PlaceType entries with type keys, matching rules, per-day limits, consecutive limits and
     * min/max durations in hours; scheduling picks its POI types from this list.
     */
    private final List poiCandidates;
    private final ItineraryBuilder.Trip config;
    /**
     * Stays -1 until the itinerary has a database id.
     */
    public long id = -1;
    public String coverPhotoUrl;
    public double cost = 0;
    public double score = -1; // unrated, as the database keeps a trip no one has rated
    public String imageUrl;
    public String tripName;
    public String description;
    /**
     * Written by scheduleItinerary from the timezone lookup. Null means the device default zone is
     * used, both here in getTimeZone and in every scheduled activity.
     */
    public String timeZoneId;
    public boolean locked = false;
    public String userId;
    public String userName;
    /**
     * Null until scheduleItinerary or one of the addDayPlanFrom methods creates it. The other
     * readers iterate it without a null check, so one of those must run first.
     */
    private List dayPlans;

    public Itinerary(ItineraryBuilder.Trip config, List poiCandidates, SortedMap stayActivities) {
        this.config = config;
        this.stayActivities = stayActivities;
        this.poiCandidates = poiCandidates;
    }

    /**
     * Package-level accessor for the private trip settings.
     */
    static ItineraryBuilder.Trip configOf(Itinerary i) { return i.config; }

    /**
     * Builds a bare activity from only a name and a location. With a null type list it has no
     * types and an empty typesText, and with no place id hasPlaceId is false, so routing falls
     * back to its lat,lng.
     */
    public static Activity2 createPlace(String placeName, LatLng location)
    {
        List typeList = null;
        return new Activity2(
                null, location, placeName, null,
                null, typeList, null, null, null, null);
    }

    /**
     * Returns {min, max} in milliseconds from the first place type in the list that matches the
     * activity, or {-1, -1} when none does. Fractional hours become whole minutes: 1.5 h gives 1 h
     * + (0.5 × 60) = 30 min = 5,400,000 ms, and 1.26 h gives 1 h + 15 min because (int) truncates
     * 15.6. fallBack is passed to PlaceType.matches unchanged.
     */
    private long[] maxDurationFor(Activity2 activity, List poiCandidates, boolean fallBack) {
        double minDuration = -1;
        double maxDuration = -1;
        boolean typeFound = false;

        // The first match wins, so list order decides whose durations apply. scheduleItinerary
        // passes its shuffled POI list, so the outcome can vary between runs when several types
        // match.
        for (PlaceType place : (List<PlaceType>) poiCandidates) {
            if (place.matches(activity.getTypes(), fallBack)) {
                minDuration = place.getMinDuration();
                maxDuration = place.getMaxDuration();
                typeFound = true;
                break;
            }
        }

        if (typeFound) {
            long minDurationMs =
                    TimeUnit.HOURS.toMillis((int)minDuration) +
                    TimeUnit.MINUTES.toMillis((int)( (minDuration-  (int)minDuration)*60 ) );
            long maxDurationMs =
                    TimeUnit.HOURS.toMillis((int)maxDuration) +
                    TimeUnit.MINUTES.toMillis((int)((maxDuration - (int)maxDuration)*60));
            return new long[]{ minDurationMs, maxDurationMs };
        }

        Logger.debug("WARNING!!! getMaxDurationForPlaceInMs: min duration not found for current activity: %s", activity.getTypesText());
        return new long[] { -1, -1 };
    }

    /**
     * Concatenates every day plan's list in day order. The result is a new list, but it holds the
     * same activity objects.
     */
    public List getAllActivities()
    {
        List res = new ArrayList();
        for (DayPlan dp: (List<DayPlan>)dayPlans)
            res.addAll(DayPlan.activitiesOf(dp));
        return res;
    }

    /**
     * Rebuilds dayPlans from scratch. Each pass of the main loop either schedules one activity at
     * currentDate and moves the clock forward by its duration, or moves it 30 minutes when nothing
     * fits, and then checks whether the day is over. Breakfast mode, relaxedMode and riskyMode
     * change how the choice is made. The method reports progress text as it goes and calls
     * onFinished once the clock reaches the trip end.
     */
    public void scheduleItinerary(
            ItineraryBuilder.PlanMode planMode,
            TimezoneFetcher.TimezoneInfo timezoneInfo,
            boolean aiModeValue,
            Itinerary.ProgressListener listener)
    {
        listener.onProgress("Scheduling Itinerary...");

        final ItineraryBuilder.Trip.TripSettings settings = config.getSettings();

        int counter = 0;
        // Counts every pooled activity across all stops; slotsInADay is derived from this total.
        int activityCount = 0;

        Logger.debug("[itinerary_gen]:Activities Pool List");
        Set<SortedMap.Entry<ItineraryBuilder.Trip.Stop, List<Itinerary.Activity2>>> set = stayActivities.entrySet();
        Iterator<SortedMap.Entry<ItineraryBuilder.Trip.Stop, List<Itinerary.Activity2>>> it = set.iterator();
        while(it.hasNext()){
            SortedMap.Entry<ItineraryBuilder.Trip.Stop, List<Itinerary.Activity2>> e = it.next();
            Logger.debug("[itinerary_gen]:Stay Location # " + counter++ +
                    "; Is Accommodation: " + e.getKey().hasPlace());
            for (Activity2 act: e.getValue()) {
                Logger.debug("[itinerary_gen]:" + act.name + " " + act.rating);
                activityCount++;
            }
        }


        DateTimeZone tzone;

        // Without timezone info, DateTimeZone.getDefault is used and timeZoneId stays null, so
        // setTimeZoneId below leaves each activity without a zone of its own.
        if (timezoneInfo == null) {
            this.timeZoneId = null;
            tzone = DateTimeZone.getDefault();
        }
        else {
            this.timeZoneId = timezoneInfo.getTimeZoneId();
            tzone = DateTimeZone.forID(timeZoneId);
        }

        // In this loop, activities are chosen to build each day-plan until the end date.
        // Days plans are created and added inside the loop when a new activity can't be found
        // or when a full day plan is built.
        boolean isBreakfastMode = false;
        // Passed to PlaceType.matches as its fallback flag when building the selection and looking
        // up durations. It turns on at most once, when a closing day holds only food places, and
        // stays on for the rest of the run.
        boolean riskyMode = false;
        // False means the next empty day plan should first look for a breakfast place.
        boolean breakfastDone = true;

        DateTime startLocalTime = new DateTime(config.startTime);
        // Day one starts at breakfast only when breakfastHour is later than the arrival hour,
        // otherwise at the arrival hour and minute. For example, arrival 10:30 with breakfast at
        // 08:00 starts at 10:30 and skips the breakfast search, while arrival 06:00 starts at
        // 08:00 with breakfast pending.
        if (settings.breakfastEnabled &&
                settings.breakfastHour > config.arrivalTime.first) {
            startLocalTime = startLocalTime.withHourOfDay(settings.breakfastHour)
                    .withMinuteOfHour(settings.breakfastMinute);
            breakfastDone = false;
        }
        else {
            startLocalTime = startLocalTime.withHourOfDay(config.arrivalTime.first)
                    .withMinuteOfHour(config.arrivalTime.second);
        }

        startLocalTime = startLocalTime.withSecondOfMinute(0).withMillisOfSecond(0);

        Logger.debug("[itinerary_gen]:Start-Time: " + startLocalTime.toDateTime() + " " + TimeFormatter.formatAbbrevDate(config.startTime));
        // The scheduling clock in epoch milliseconds. Each scheduled activity starts at its value
        // and moves it to the activity's end.
        long currentDate = startLocalTime.toDateTime().getMillis();
        // The main loop runs while the clock is before the departure hour and minute on the trip's
        // end date.
        DateTime tripEndDateTime = new DateTime(config.endTime)
                .withHourOfDay(config.departureTime.first)
                .withMinuteOfHour(config.departureTime.second);

        DateTime eachDayEndTime = new DateTime(startLocalTime);
        // A day end at hour 3 or earlier counts as after midnight and goes on the next date. A
        // 01:30 end for a day starting on the 5th becomes 01:30 on the 6th, while a 22:00 end
        // stays on the 5th.
        if (settings.dayEndHour <= 3)
            eachDayEndTime = eachDayEndTime.plusDays(1);

        eachDayEndTime = eachDayEndTime
                .withHourOfDay(settings.dayEndHour)
                .withMinuteOfHour(settings.dayEndMinute);

        // Replaces any earlier plans, so calling this again discards the previous schedule.
        dayPlans = new ArrayList();

        int slotsInADay;

        List poiActivities = new ArrayList();
        // In BLANK mode no POI types are added, so poiActivities stays empty and only breakfast
        // places can be scheduled; every other pass just moves the clock.
        List<String> userChosenPOIs = config.getRequestedTypes();

        // Add POIs based on User-chosen POI types
        if (planMode != ItineraryBuilder.PlanMode.BLANK) {

            listener.onProgress("Preparing POI types to choose based on user choice...");
            Logger.debug("[itinerary_gen]:" + planMode.toString() +
                    " [userChosenPOIs size: " + userChosenPOIs.size() + "]");

            // Adds every place type whose key matches a chosen key. Unlike the pass below there is
            // no contains check here.
            for (String userChoice : userChosenPOIs) {
                for (PlaceType poiType : (List<PlaceType>) poiCandidates) {
                    if (poiType.matchesKey(userChoice)) {
                        poiActivities.add(poiType);
                        Logger.debug("[itinerary_gen]:added poiActivity: %s", userChoice);
                    }
                }
            }

            // In AI or CUSTOM mode the type list also gets every place type that some pooled
            // activity actually has. The plan then covers what exists near each stop, not only the
            // user's choices.
            if ((aiModeValue) || (planMode == ItineraryBuilder.PlanMode.CUSTOM)) {
                listener.onProgress("Analyzing POI types...");

                Logger.debug("[itinerary_gen]:ai mode enabled (or CUSTOM trip type)");

                boolean isAdded = false;
                boolean hasPointOfInterest = false;

                // Activity pool will incorporate other Point Of Interests available from each location
                // by just considering their pooled types
                PlaceType restType = ItineraryBuilder.findPlaceTypeByKey("Point Of Interest");

                // Each activity counts toward at most one type. The generic Point Of Interest type
                // is skipped here and added once at the end, when some activity matched no other
                // type but is tagged point of interest.
                for(SortedMap.Entry<ItineraryBuilder.Trip.Stop, List<Itinerary.Activity2>> e :
                        (Set<SortedMap.Entry<ItineraryBuilder.Trip.Stop, List<Itinerary.Activity2>>>) stayActivities.entrySet()){
                    for(Itinerary.Activity2 act : e.getValue()){
                        isAdded = false;
                        Logger.debug("[itinerary_gen]:verifying poiActivity: activity[" + act.name + "] types-list => " + act.getTypesText());
                        for(PlaceType p : (List<PlaceType>) poiCandidates){
                            if (restType != null && p.getKey().equals(restType.getKey())) {
                                continue; // continue to next PlaceType
                            }

                            // An activity matches a type either through its normalized type names
                            // (matchesType) or through its type keys compared ignoring case; break
                            // keeps only the first matching type.
                            if (act.matchesType(p.getKey()) || Itinerary.Activity2.activityHasType(act, p.getKey())) {
                                if(!poiActivities.contains(p))
                                    poiActivities.add(p);
                                isAdded = true;
                                break;
                            }
                        }
                        if(!isAdded && act.matchesType("point of interest")){
                            hasPointOfInterest = true;
                        }
                    }
                }
                if (hasPointOfInterest)
                    poiActivities.add(restType);
                Logger.debug("[itinerary_gen]:Total Poi-Activities: " + poiActivities.size() + "; Stays: " + stayActivities.size());
            }

        }


        List<PlaceType> currentCandidates;
        List<Activity2> dayActivities = null;


        // The stop whose pool is loaded in dayActivities; null forces a load on the first pass.
        ItineraryBuilder.Trip.Stop currentLocation = null;

        // Day numbers are 1-based; the plan's date is the moment its first slot begins, not
        // midnight.
        DayPlan currentDayPlan = new DayPlan(1, currentDate);
        // Shuffled once per run, so types are tried, and durations looked up, in a different order
        // each time.
        Collections.shuffle(poiActivities);

        long tripEndDate = tripEndDateTime.toDateTime().getMillis();
        // Spreads pooled activities evenly over the days. With 20 activities over 4 days a day
        // closes at 5 activities, and with fewer activities than days it closes at 1. Integer
        // division drops remainders: 22 over 4 still gives 5.
        slotsInADay = Math.max(activityCount / getNumberOfDays(), 1);
        // Sum of the durations scheduled in the current day, reset whenever a day closes or is
        // replayed. The day closes once it exceeds ten whole hours, that is, at 11 h or more.
        long absTravelingTime = 0;
        // Once true, the RATING branch skips its filter, so id stays -1 and the activity is picked
        // at random from the selection.
        boolean relaxedMode = false;
        while (currentDate < tripEndDate)
        {
            listener.onProgress("Generating itinerary... (Day " + DayPlan.getDayNum(currentDayPlan) + ")");
            Logger.debug("[itinerary_gen]:==========================================================================");
            Logger.debug("[itinerary_gen]:Dayplan #: " + (dayPlans.size()+1) + "; Time of day: " + TimeFormatter.formatTime(currentDate));

            currentCandidates = new ArrayList();

            // The pool is reloaded only when the clock leaves the current stop's range. When
            // several stops contain the time, the last in key order wins. The copy lets chosen
            // activities be removed without touching stayActivities, and with RATING priority the
            // best-rated come first.
            if (currentLocation == null || !currentLocation.containsTime(currentDate)) {
                set = stayActivities.entrySet();
                it = set.iterator();
                while (it.hasNext()) {
                    SortedMap.Entry<ItineraryBuilder.Trip.Stop, List<Itinerary.Activity2>> e = (SortedMap.Entry) it.next();
                    if (e.getKey().containsTime(currentDate)) {
                        // Assign the candidate list which will represent the activities
                        // scheduled for each day of the trip
                        currentLocation = e.getKey();
                        dayActivities = new ArrayList<>(e.getValue());
                        if(settings.priority == ItineraryBuilder.Trip.TripSettings.SortPriority.RATING)
                            TripActions.sortByRating(dayActivities);
                        else
                            Collections.shuffle(dayActivities);
                    }
                }
                // Used when no stop contained the time on the first pass; the first stop's pool is
                // taken instead.
                if (dayActivities == null) {
                    Logger.debug("[itinerary_gen]:Warning(Investigation required)!: dayActivities is null (acquiring dayActivities of first location");
                    dayActivities = new ArrayList((Collection) stayActivities.get(stayActivities.firstKey()));
                }
            }

            // The isBreakfastMode can only be true if it is the beginning of a dayplan
            if ((currentDayPlan.getActivityCount() == 0) &&
                    settings.breakfastEnabled && !breakfastDone)
                isBreakfastMode = true;
            else {
                // Not reached for an empty plan with breakfast pending; that pass computes no
                // candidate types and goes straight to the breakfast search.
                int lastActivityIndex = currentDayPlan.getActivityCount() - 1;

                // Builds currentCandidates from the types that are still under their per-day
                // count, available at currentDate, and not repeated too often in a row.
                for (PlaceType currentPlace : (List<PlaceType>) poiActivities) {

                    // Check for excess and time availability
                    if (currentPlace.exceedsLimit(currentDayPlan.countActivitiesOfType(currentPlace.getKey())))
                        continue;

                    if (!currentPlace.isAvailableAt(currentDate))
                        continue;


                    // Check for consecutive repetitions if defined as requisite
                    boolean maxFrequencyReached = false;
                    // Walks back from the last activity over at most limit+1 entries while they
                    // match this type. A match found when repetitionCount already equals the limit
                    // rejects the type. With limit 1 and the last two activities both of this
                    // type, the first match counts 1 and the second rejects; with only the last
                    // one of this type, the walk ends with a count of 1 and the type is kept.
                    boolean consecutiveRepetition = currentPlace.hasConsecutiveLimit();
                    int repetitionCount = 0;

                    if (consecutiveRepetition) {
                        for (int i = 0; i <= currentPlace.getConsecutiveLimit(); ++i) {
                            int index = lastActivityIndex - i;
                            if (index < 0)  // beginning of day
                                break;

                            Itinerary.Activity2 checkedPlace = currentDayPlan.getActivity(index);

                            if (checkedPlace.matchesType(currentPlace.getConsecutiveType()) ||
                                    currentPlace.matches(checkedPlace.getTypes(), true) ) {

                                if (currentPlace.getConsecutiveLimit() == repetitionCount) {
                                    maxFrequencyReached = true;
                                    break;
                                }

                                ++repetitionCount;
                            }
                            else
                                break;
                        }
                    }

                    if (maxFrequencyReached) {
                        Logger.debug("[itinerary_gen]:candidate rejected (" +
                                currentPlace.getKey() +
                                "); reason: reached consecutive repetition limit (" + repetitionCount + ")");
                        continue;
                    }

                    currentCandidates.add(currentPlace);
                }

            }

            Logger.debug("[itinerary_gen]:Total Candidates: " + currentCandidates.size() + " out of " + poiActivities.size());

            // With no candidate types and no breakfast search, the clock moves 30 minutes and the
            // next pass retries, since availability is checked against the clock.
            if (currentCandidates.isEmpty() && !isBreakfastMode ) {
                currentDate += TimeUnit.MINUTES.toMillis(30); //plus half an hour
            }
            else {
                // Indices into dayActivities. An activity matched by several candidate types
                // appears once per type.
                List<Integer> selection = new ArrayList<>();

                if (isBreakfastMode) {
                    Logger.debug("[itinerary_gen]:Searching for breakfast places...");
                    // Breakfast search: every pooled activity typed breakfast is a candidate,
                    // whatever the POI types.
                    for (int index = 0; index < dayActivities.size(); ++index) {
                        if (dayActivities.get(index).matchesType("breakfast")) {
                            Logger.debug("[itinerary_gen]:added candidate activity[breakfast] - %s", dayActivities.get(index).name);
                            selection.add(index);
                        }
                    }
                    // Stops the mode from being switched on again for this day. isBreakfastMode
                    // itself stays true until a place is scheduled or the clock passes the day
                    // start, so later passes keep searching breakfast places.
                    breakfastDone = true;
                }
                else {
                    for (PlaceType currentPlace : currentCandidates) {
                        Logger.debug("[itinerary_gen]:NEXT TYPE poiactivity: %s", currentPlace.getKey());
                        for (int index = 0; index < dayActivities.size(); ++index) {
                            // Candidates are matched with riskyMode as the fallback flag, so
                            // matching loosens after a food-only day has been replayed.
                            if (currentPlace.matches(dayActivities.get(index).getTypes(), riskyMode)) {
                                Logger.debug("[itinerary_gen]:added candidate activity: %s", dayActivities.get(index).name);
                                selection.add(index);
                            }
                        }
                    }
                }

                Logger.debug("[itinerary_gen]:candidate places indices size: %s", selection.size());

                // With rating priority:
                // 1. keep the places rated above the threshold
                // 2. keep the places with enough user ratings
                // 3. then pick the closest one
                Itinerary.Activity2 bestPlace = null;
                // Holds a position in selection, not a dayActivities index, in both the rating
                // branch and the nearest branch.
                int id = -1; // default
                if(!selection.isEmpty() && !dayActivities.isEmpty()) {
                    if (settings.priority == ItineraryBuilder.Trip.TripSettings.SortPriority.RATING) {
                        if (!relaxedMode) {

                            // Averages cover only the rated candidates; an activity listed twice
                            // in selection is counted twice.
                            double averageRate = 0;
                            double averagePop = 0;

                            int atLeastOneRated = 0;

                            Itinerary.Activity2 activity;
                            for(int i = 0; i < selection.size(); ++i){
                                activity = dayActivities.get(selection.get(i));
                                if(activity.hasRating()){
                                    averageRate += activity.rating;
                                    averagePop += (double) (activity.hasUserRatingsTotal() ? activity.userRatingsTotal : 0);
                                    atLeastOneRated++;
                                }
                            }

                            // The rating threshold is (average + 5) / 3. An average of 4.0 gives
                            // 3.0 and an average of 4.5 gives about 3.17. With no rated candidates
                            // the divisor is 1 and the threshold is 5/3.
                            averageRate = ((averageRate/Math.max(1, atLeastOneRated)) + 5)/3.0;
                            averagePop /= Math.max(1, atLeastOneRated);
                            Logger.debug("[itinerary_gen]:Rating Threshold => %s", averageRate);

                            List<Integer> rateSelection = new ArrayList<>();
                            // filter is average rate
                            for(int i = 0; i < selection.size(); ++i){
                                activity = dayActivities.get(selection.get(i));
                                // The popularity test compares the squared count against the
                                // average count. With an average of 400 an activity needs at least
                                // 21 ratings (21² = 441 > 400). When every rated candidate lacks a
                                // count, averagePop is 0 and only the rating is checked.
                                if (activity.hasRating() &&
                                        (activity.rating >= averageRate &&
                                                (averagePop == 0 ||
                                                        (activity.hasUserRatingsTotal() &&
                                                                Math.pow(activity.getUserRatingsTotal(), 2) > averagePop)
                                                ))) {
                                    // Stores a position in selection, so rateSelection entries
                                    // index selection, not dayActivities.
                                    rateSelection.add(i);
                                }
                            }


                            // The reference point is the stay, replaced below by the last
                            // activity's location when more than one candidate passes.
                            LatLng sLoc = currentDayPlan.getStay().getLocation();

                            if(rateSelection.size() > 1) {

                                int selected = 0;

                                if (currentDayPlan.getActivityCount() > 0) {
                                    Itinerary.Activity2 lastActivity = currentDayPlan.getLastActivity();
                                    sLoc = lastActivity.location;
                                }

                                // Keeps the first strictly nearest candidate; ties go to the
                                // earlier one in rateSelection.
                                double dist =
                                        SphericalUtil.computeDistanceBetween(sLoc,
                                                dayActivities.get(
                                                        selection.get(rateSelection.get(0)))
                                                        .location);

                                double tmp;
                                // now pick the closer to hotel or end of last activity
                                for (int i = 1; i < rateSelection.size(); ++i) {
                                    tmp = SphericalUtil.computeDistanceBetween(sLoc,
                                            dayActivities.get(
                                                    selection.get(rateSelection.get(i)))
                                                    .location);
                                    if (tmp < dist) {
                                        selected = i;
                                        dist = tmp;
                                    }
                                }

                                id = rateSelection.get(selected);

                                Logger.debug("[itinerary_gen]:Next Best-Closest Activity Index: " + id);
                            }
                            else if(rateSelection.size() == 1){
                                // A single passing candidate is taken without any distance check.
                                id = rateSelection.get(0);
                            }
                        }
                    }
                    else {

                        // Find closest to the stay or to the end of the last activity
                        double near = 9999999;

                        // Nearest mode: distance is measured from the stay, or from the last
                        // activity once the day has one, and the first strictly nearest candidate
                        // within 9,999,999 m wins.
                        LatLng sLoc = currentDayPlan.getStay().getLocation();
                        if (currentDayPlan.getActivityCount() > 0) {
                            Itinerary.Activity2 lastActivity = currentDayPlan.getLastActivity();
                            sLoc = lastActivity.location;
                        }

                        Itinerary.Activity2 activity;
                        for (int i = 0; i < selection.size(); ++i) {
                            activity = dayActivities.get(selection.get(i));
                            double distDiff = SphericalUtil.computeDistanceBetween(activity.location, sLoc);
                            if (distDiff < near) {
                                id = i;
                                near = distDiff;
                            }
                        }
                    }

                    // id stays -1 in rating mode when relaxedMode is set or no candidate passed
                    // the filters; a random selection position is then used.
                    if (id != -1) {
                        bestPlace = dayActivities.get(selection.get(id));
                    }
                    else if (!selection.isEmpty()) {
                        // Force the selection of a random activity
                        id = AppUtils.randomInt(selection.size());
                        bestPlace = dayActivities.get(selection.get(id));
                        Logger.debug("[itinerary_gen]:chosen a random activity since bestIndex was -1");
                    }


                    if (bestPlace != null) {

                        bestPlace.setTimeZoneId(timeZoneId);
                        // The activity object goes into the plan as is; its times are set below
                        // once the duration is known.
                        currentDayPlan.addActivity(bestPlace);

                        // Removing the entry from the stop's copy keeps it from being chosen again
                        // until that pool is reloaded.
                        dayActivities.remove((int)selection.get(id));

                        long chosenDur;         // In milliseconds
                        // Durations come from the selected POI types, using the same matching flag
                        // as the selection. A type of 1.5 to 2.5 h gives a random length between
                        // 90 and 150 minutes, and equal bounds give that exact length.
                        long[] limit = maxDurationFor(bestPlace, poiActivities, riskyMode);

                        // With no matching type the fallback is a random length between one and
                        // two hours.
                        chosenDur = limit[0];
                        long giveMaxDur = limit[1];

                        if(chosenDur != -1 &&
                                giveMaxDur != -1) {

                            if(chosenDur != giveMaxDur)
                                chosenDur = AppUtils.randomLongInRange(chosenDur, giveMaxDur);
                        }
                        else  {
                            // No matching place type was found, so the place has no known duration
                            chosenDur = AppUtils.randomLongInRange(
                                            TimeUnit.HOURS.toMillis(1),
                                            TimeUnit.HOURS.toMillis(2));
                        }

                        // Round the duration up to whole five minutes
                        while((TimeUnit.MILLISECONDS.toMinutes(chosenDur) % 5) != 0)
                            chosenDur++;

                        // The activity runs from proceedingTime to the new clock value, and the
                        // next one starts where this ends. Travel time is added only by
                        // rescheduleForTravelTime.
                        long proceedingTime = currentDate;


                        currentDate = proceedingTime + chosenDur;
                        // Feeds the more-than-ten-hours check that closes the day.
                        absTravelingTime += chosenDur;
                        bestPlace.setTimes(proceedingTime, currentDate);
                        isBreakfastMode = false;
                    }
                }
                else {
                    // Nothing matched in the pool, so the clock moves 30 minutes and the next pass
                    // tries again.
                    currentDate += TimeUnit.MINUTES.toMillis(30);
                    if (isBreakfastMode) {
                        // Give up on breakfast once the regular day start has passed
                        DateTime checkTime = new DateTime(currentDate, tzone);
                        // Breakfast search ends once the clock reaches
                        // dayStartHour:dayStartMinute. With a 09:00 start, 08:30 keeps searching
                        // and 09:00 stops it.
                        if (checkTime.getHourOfDay() > settings.dayStartHour ||
                                checkTime.getHourOfDay() == settings.dayStartHour && checkTime.getMinuteOfHour() >= settings.dayStartMinute)
                            isBreakfastMode = false;
                    }
                    Logger.debug("[itinerary_gen]:generateTrip: no suitable activity found");
                }
            }

            Logger.debug("[itinerary_gen]:Checking time [Latest: " + TimeFormatter.formatTime(eachDayEndTime.toDateTime().getMillis()) + "; Current: " + TimeFormatter.formatTime(currentDate) + "]");
            // A day closes when the clock reaches the day end, the plan holds slotsInADay
            // activities, or more than ten hours are booked.
            if (currentDate >= eachDayEndTime.toDateTime().getMillis() ||
                    currentDayPlan.getActivityCount() >= slotsInADay ||
                    TimeUnit.MILLISECONDS.toHours(absTravelingTime) > 10) {
                // A day that closed with its last activity ending before hour dayEndHour - 4
                // rewinds the clock to that activity's end and retries without the rating
                // filter. relaxedMode never resets, so this happens once per run.
                if (!relaxedMode &&
                        currentDayPlan.hasActivities() &&
                        new DateTime(Itinerary.Activity2.endTimeOf(currentDayPlan.getLastActivity()))
                                .getHourOfDay() < settings.dayEndHour - 4) {
                    Logger.debug("[itinerary_gen]:generateTrip: too few activities detected; tolerating all ratings");
                    // Rewinds to the last activity's end, so later passes can add to the same plan
                    // without the rating filter.
                    currentDate = Itinerary.Activity2.endTimeOf(currentDayPlan.getLastActivity());
                    absTravelingTime = 0;
                    relaxedMode = true;
                    continue;
                }else {
                    // A day plan is viable once it holds an activity that is not a food place
                    boolean viable = false;
                    // Iterates through DayPlan.iterator; an empty plan leaves viable false.
                    for (Itinerary.Activity2 act : (Iterable<Itinerary.Activity2>) currentDayPlan) {
                        List types = Itinerary.Activity2.typesOf(act);
                        if (!TripActions.containsAny(types, "food", "restaurant", "cafe", "bar")) {
                            viable = true;
                            break;
                        }
                    }

                    // A food-only day with activities still pooled is replayed once with
                    // riskyMode. The clock goes back to breakfast or day start of the clock's
                    // current date. The activities already placed stay in the plan, and the
                    // breakfast search does not run again because the plan is no longer empty.
                    if (!viable && !dayActivities.isEmpty() && !riskyMode) {
                        Logger.debug("[itinerary_gen]:generateTrip: day plan contains few activities; invoking spillOverRisk");
                        DateTime tempTime = new DateTime(currentDate);

                        if (settings.breakfastEnabled) {
                            tempTime = tempTime
                                    .withHourOfDay(settings.breakfastHour)
                                    .withMinuteOfHour(settings.breakfastMinute);
                            breakfastDone = false;
                        }
                        else {
                            tempTime = tempTime
                                    .withHourOfDay(settings.dayStartHour)
                                    .withMinuteOfHour(settings.dayStartMinute);
                        }

                        Logger.debug("[itinerary_gen]:New Date: %s", TimeFormatter.formatShortDateTime(tempTime.toDateTime().getMillis()));
                        currentDate = tempTime.toDateTime().getMillis();
                        riskyMode = true;
                        absTravelingTime = 0;
                        continue; // riskyMode has been set to true
                    }

                    // Only here, and after the loop, is a plan stored; replayed days are not added
                    // twice.
                    dayPlans.add(currentDayPlan);

                    // The day-end marker moves by exactly one day, keeping the after-midnight
                    // offset chosen above.
                    eachDayEndTime = eachDayEndTime
                            .plusDays(1);

                    // The next day starts at breakfast or day start on the clock's date, moved one
                    // day on if that is still the closed plan's date. A day closing at 22:00 on
                    // the 5th gives 08:00 on the 5th, bumped to the 6th; one closing at 01:00 on
                    // the 6th gives 08:00 on the 6th, which is kept.
                    DateTime tempTime = new DateTime(currentDate);
                    if (settings.breakfastEnabled) {
                        tempTime = tempTime
                                .withHourOfDay(settings.breakfastHour)
                                .withMinuteOfHour(settings.breakfastMinute);
                        breakfastDone = false;
                    }
                    else {
                        tempTime = tempTime
                                .withHourOfDay(settings.dayStartHour)
                                .withMinuteOfHour(settings.dayStartMinute);
                    }

                    Logger.debug("[itinerary_gen]:New Date: %s", TimeFormatter.formatShortDateTime(tempTime.toDateTime().getMillis()));
                    currentDate = tempTime.toDateTime().getMillis();

                    DateTime checkTime = new DateTime(currentDate);
                    if (new DateTime(DayPlan.getDate(currentDayPlan)).getDayOfMonth() == checkTime.getDayOfMonth())
                        currentDate = checkTime.plusDays(1).toDateTime().getMillis();
                    absTravelingTime = 0;
                    // Day numbers follow the count of stored plans, so they stay consecutive.
                    currentDayPlan = new DayPlan(dayPlans.size()+1, currentDate);
                } // end of else
            }
        }


        // The last day is stored only if it received at least one activity.
        if (currentDayPlan.getActivityCount() > 0)
            dayPlans.add(currentDayPlan);

        listener.onFinished();

    }

    /**
     * Assumes day N sits at index N-1; a day number outside the list throws
     * IndexOutOfBoundsException.
     */
    public void setDayPlan(DayPlan dayPlan) {
        dayPlans.set(DayPlan.getDayNum(dayPlan) - 1, dayPlan);
    }

    /**
     * Recreates an empty plan from a database row and keeps the row id as cacheId, which lets
     * requestRoute and DayPlanRouteCallback read and write cached routes. Plans are appended, so
     * rows must come in day order for getDayPlan to index them correctly.
     */
    public DayPlan addDayPlanFromData(TravelDbHelper.DayPlan dayData) {
        if (dayPlans == null)
            dayPlans = new ArrayList();

        DayPlan plan = new DayPlan(dayData.dayNum, dayData.dayDate);
        DayPlan.setCacheId(plan, dayData.id);
        DayPlan.setLabel(plan, dayData.notes);

        dayPlans.add(plan);
        return plan;
    }

    /**
     * Same as addDayPlanFromData for a stored document, but the plan keeps cacheId -1, so its
     * routes never use the database cache.
     */
    public DayPlan addDayPlanFromDocument(TripDayPlan dayData) {
        if (dayPlans == null)
            dayPlans = new ArrayList();

        DayPlan plan = new DayPlan(dayData.dayNum, dayData.dayDate);
        DayPlan.setLabel(plan, dayData.notes);

        dayPlans.add(plan);
        return plan;
    }


    /**
     * Inserts at dayNumber-1, shifting later plans up without renumbering them; dayNumber must be
     * between 1 and size+1.
     */
    public DayPlan addDayPlan(int dayNumber, long currentDate)
    {
        DayPlan plan = new DayPlan(dayNumber, currentDate);
        dayPlans.add(dayNumber-1, plan); // Daynumber is 1-based
        return plan;
    }

    public DayPlan getCurrentDayPlan()
    {
        int day = getCurrentDayIndex();
        if (day == -1)
            return null;
        // getCurrentDayIndex returns a day number, so this also relies on day N being stored at
        // index N-1.
        return (DayPlan) dayPlans.get(day - 1);
    }

    /**
     * Sums the expenses looked up by each activity's id; an unsaved activity passes -1.
     */
    public double getTotalCost()
    {
        double ttl = 0;
        for (DayPlan plan: (List<DayPlan>)dayPlans)
            for(Activity2 act: (Iterable<Activity2>) plan)
                ttl += AppDatabase.ExpenseDao.totalByDay(act.id);
        return ttl;
    }

    /**
     * Counts activities over every stored plan, including plans dated outside the trip.
     */
    public int countActivities() {
        int ttl = 0;
        for(DayPlan dplan: (List<DayPlan>)dayPlans)
            ttl += dplan.getActivityCount();
        return ttl;
    }

    public Activity2 findActivity(long id) {
        for(DayPlan dplan: (List<DayPlan>)dayPlans)
            for(Activity2 act: (Iterable<Activity2>) dplan)
                if (act.id == id)
                    return act;
        return null;
    }

    /**
     * Integer division: 7 activities over 3 days gives 2. The zero guard only matters when the end
     * date is before the start.
     */
    public int averageActivitiesPerDay()
    {
        int duration = getNumberOfDays();
        int ttlAct = countActivities();
        return ttlAct / (duration == 0 ? 1 : duration);
    }

    public DayPlan getDayPlan(int dayNumber) { return (DayPlan) dayPlans.get(dayNumber - 1); }

    /**
     * Matches on cacheId, not on the date, and returns the first such plan or null.
     */
    public DayPlan findDayPlanByDate(long cacheId)
    {
        for (DayPlan plan: (List<DayPlan>)dayPlans)
            if (DayPlan.getCacheId(plan) == cacheId)
                return plan;
        return null;
    }

    /**
     * Activities still at id -1 never match, because indexOfActivity requires hasId.
     */
    public DayPlan findDayPlanContaining(Activity2 activity)
    {
        for (DayPlan dayPlan: (List<DayPlan>)dayPlans)
            if (dayPlan.indexOfActivity(activity.id) != -1)
                return dayPlan;
        return null;
    }

    public List<DayPlan> getDayPlans() {
        return dayPlans;
    }

    /**
     * Keeps only the plans whose date passes isWithinItinerary, in stored order.
     */
    public List getActiveDayPlans()
    {
        List list = new ArrayList();
        for (DayPlan dayPlan: (List<DayPlan>)dayPlans)
            if (dayPlan.isWithinItinerary())
                list.add(dayPlan);
        return list;
    }

    public boolean hasDayPlans() { return !dayPlans.isEmpty(); }

    /**
     * Unrated trips hold -1, so any higher value, including 0, counts as a score.
     */
    public boolean hasScore() {
        return score > -1;
    }

    /**
     * Searches only the first plan with that day number and removes only its first activity with
     * that place id.
     */
    public boolean removeActivityByPlace(int dayNumber, String placeId) {
        for (DayPlan dayPlan: (List<DayPlan>)dayPlans) {
            if (dayPlan.getDayNumber() == dayNumber) {
                return dayPlan.removeActivityByPlaceId(placeId);
            }
        }
        return false;
    }

    /**
     * Returns true whenever the day exists; an index out of range throws instead of returning
     * false.
     */
    public boolean removeActivityAt(int dayNumber, int index) {
        for (DayPlan dayPlan: (List<DayPlan>)dayPlans) {
            if (dayPlan.getDayNumber() == dayNumber) {
                dayPlan.removeActivityAt(index);
                return true;
            }
        }
        return false;
    }

    public long getEndDate() { return config.endTime; }

    /**
     * Counts whole 24-hour blocks between start and end, plus one. Ends 48 hours apart give 3
     * days, and 47 hours apart give 2.
     */
    public int getNumberOfDays()
    {
        // + 1 day accounts for day zero
        return (int)TimeUnit.MILLISECONDS.toDays(config.endTime - config.startTime) + 1;
    }

    public ItineraryBuilder.Trip getConfig() {
        return config;
    }

    /**
     * The highest day number among plans dated within the trip, or 0 when there are none.
     */
    public int getLastDayNumber() {
        int dayNumber = 0;
        for (DayPlan plan : (List<DayPlan>)dayPlans)
            if (plan.isWithinItinerary() && DayPlan.getDayNum(plan) > dayNumber)
                dayNumber = DayPlan.getDayNum(plan);
        return dayNumber;
    }

    public int getDayPlanCount() {
        return dayPlans.size();
    }

    public String getDateRangeText()
    {
        return TimeFormatter.formatLongDateRange(getStartDate(), getEndDate());
    }

    public long getStartDate() { return config.startTime; }

    /**
     * Same zone rule scheduleItinerary applied when it set timeZoneId.
     */
    public DateTimeZone getTimeZone() {
        return (timeZoneId == null) ?
                DateTimeZone.getDefault() :
                DateTimeZone.forID(timeZoneId);
    }

    /**
     * Compares now with each in-trip plan's date through isSameDay, which uses the default zone,
     * and returns the 1-based day number or -1.
     */
    public int getCurrentDayIndex() {
        long date = DateTime.now().getMillis();
        for (DayPlan plan: (List<DayPlan>)dayPlans)
            if (plan.isWithinItinerary() && plan.isSameDay(date))
                return DayPlan.getDayNum(plan);
        return -1;
    }

    /**
     * Counts activities flagged as visited across all plans.
     */
    public int countVisited()
    {
        int count = 0;
        for (DayPlan plan: (List<DayPlan>)dayPlans)
            for (Activity2 activity: (Iterable<Activity2>) plan)
                if (activity.visited)
                    count++;
        return count;
    }

    /**
     * Adds every activity's end minus start, so unscheduled activities at -1/-1 add nothing.
     */
    public String getTotalDurationText()
    {
        long total = 0;
        for (DayPlan plan: (List<DayPlan>)dayPlans)
            total += plan.getTotalDurationMillis();
        return TimeFormatter.formatHoursMinutes(total);
    }

    /**
     * A candidate or scheduled place. The constructor turns the raw type list into three forms
     * that the matching methods read: normalized names in types, keys in typeKeys, and a
     * comma-separated label string in typesText. Start and end stay -1 until setTimes.
     */
    public static class Activity2 {
        public List<String> photoRefs;
        public String notes;
        public long id = -1;
        public String placeId;
        public LatLng location;
        public String name;
        public String address;
        public String photoRef;
        public String iconUrl;
        public Double rating;
        public Integer userRatingsTotal;
        public Integer priceLevel;
        private long endTime;
        private long startTime;
        public boolean visited;
        /**
         * Null means every time method below uses the device default zone.
         */
        private TimeZone timeZone;
        /**
         * Keys derived from the normalized names, one per input type and in the same order;
         * compared ignoring case by hasTypeKey and passed on in toPlace.
         */
        private final List typeKeys;
        private final List types;
        private final String typesText;

        public Activity2(String placeId, LatLng location, String name, String address, String photoRef,
                         List typeList, String iconUrl, Double rating, Integer userRatingsTotal,
                         Integer priceLevel) {
            this.placeId = placeId;
            this.location = location;
            this.name = name;
            this.address = address;
            this.photoRef = photoRef;
            this.iconUrl = iconUrl;
            this.rating = rating;
            this.userRatingsTotal = userRatingsTotal;
            this.priceLevel = priceLevel;
            endTime = -1;
            startTime = -1;
            visited = false;
            this.timeZone = null;
            // Each raw type is normalized, turned into a key, and the key's label is appended with
            // ", ". Two types give "Label1, Label2, " before the trailing separator is cut to
            // leave "Label1, Label2".
            StringBuilder builder = new StringBuilder();
            typeKeys = new ArrayList();
            types = new ArrayList();
            if (typeList != null) {
                for (String type : (List<String>) typeList) {
                    String normalized = PlaceTypes.normalize(type);
                    types.add(normalized);
                    String key = PlaceTypes.toKey(normalized);
                    typeKeys.add(key);
                    builder.append(TypeLabels.getInstance().getLabel(key));
                    builder.append(", ");
                }
            }
            // Drop the trailing separator
            int lastComma = builder.lastIndexOf(",");
            // An empty builder has no comma, so an activity without types gets an empty string.
            typesText = lastComma > -1 ? builder.substring(0, lastComma) : builder.toString();
        }

        /**
         * Package-level accessors that give the scheduling and day-plan code access to private
         * fields.
         */
        static long startTimeOf(Activity2 activity) { return activity.startTime; }
        static long endTimeOf(Activity2 activity) { return activity.endTime; }
        static List typesOf(Activity2 activity) { return activity.types; }
        static boolean activityHasType(Activity2 activity, String key) { return activity.hasTypeKey(key); }

        /**
         * Compares keys ignoring case, unlike matchesType, which lowercases only its argument and
         * checks the normalized names.
         */
        private boolean hasTypeKey(String key) {
            for (String typeKey : (List<String>) typeKeys) {
                if (typeKey.equalsIgnoreCase(key))
                    return true;
            }
            return false;
        }

        /**
         * Rebuilds an activity from a database row. Unlike fromFirestore it restores the database
         * id, so the activity can be found by id and priced through the expense lookup.
         */
        public static Activity2 fromCache(TravelDbHelper.DayActivity row, String timeZoneId) {
            Activity2 activity = new Activity2(row.placeId, row.location, row.name, row.address, row.photoRef,
                    row.typesList, row.iconUrl, row.rating, row.userRatingsTotal, row.priceLevel);
            activity.setTimes(row.takingPlaceFrom, row.takingPlaceTo);
            activity.notes = row.notes;
            activity.id = row.id;
            activity.visited = row.visited;
            // A null zone id leaves timeZone null, so the default zone applies.
            activity.timeZone = timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId);
            return activity;
        }

        /**
         * Documents carry no database id, so the activity keeps id -1 and equals can rely only on
         * placeId.
         */
        public static Activity2 fromFirestore(TripDayActivity doc) {
            Activity2 activity = new Activity2(doc.placeId, new LatLng(doc.locationLat, doc.locationLon), doc.name,
                    doc.address, doc.photoRef, doc.typesList, doc.iconUrl, doc.rating, doc.userRatingsTotal,
                    doc.priceLevel);
            activity.setTimes(doc.takingPlaceFrom, doc.takingPlaceTo);
            activity.notes = doc.notes;
            activity.visited = doc.visited;
            String timeZoneId = doc.timeZoneId;
            activity.timeZone = timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId);
            return activity;
        }

        /**
         * Returns startTime minus TimeFormatter.nowMillis for the activity's zone, a difference
         * rather than a timestamp.
         */
        public long getLocalStartTime() {
            DateTimeZone zone = timeZone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZone.getID());
            return startTime - TimeFormatter.nowMillis(zone);
        }

        /**
         * Formats the same difference that getLocalStartTime returns as hours and minutes.
         */
        public String getStartTimeText() {
            DateTimeZone zone = timeZone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZone.getID());
            return TimeFormatter.formatHoursMinutes(startTime - TimeFormatter.nowMillis(zone));
        }

        /**
         * Both times are read in the default zone. When both fall on the same date, a single
         * clock-time range is returned; otherwise each end gets its date and the two are split by
         * a newline.
         */
        public String getTimeRangeText() {
            LocalDateTime start = new LocalDateTime(startTime);
            LocalDateTime end = new LocalDateTime(endTime);
            String startDate = TimeFormatter.formatAbbrevDate(start);
            String endDate = TimeFormatter.formatAbbrevDate(end);
            if (startDate.equals(endDate)) {
                return TimeFormatter.formatClockTime(start) + " - " + TimeFormatter.formatClockTime(end);
            }
            return startDate + " " + TimeFormatter.formatClockTime(start) + "\n" + endDate + " " + TimeFormatter.formatClockTime(end);
        }

        /**
         * Appends the zone's short display name (daylight variant, SHORT style) only when the
         * activity has a zone whose id differs from the device default.
         */
        public String getTimeRangeTextWithZone() {
            if (timeZone == null || TimeZone.getDefault().getID().equalsIgnoreCase(timeZone.getID())) {
                return getTimeRangeText();
            }
            return new StringBuilder().append(getTimeRangeText())
                    .append(timeZone == null ? "" : " (" + timeZone.getDisplayName(true, 0) + ")")
                    .toString();
        }

        /**
         * Looks up expenses by this activity's id; an unsaved activity passes -1.
         */
        public double getCost() {
            return AppDatabase.ExpenseDao.totalByDay(id);
        }

        public List getTypeKeys() {
            return typeKeys;
        }

        public List getTypes() {
            return types;
        }

        public Integer getUserRatingsTotal() {
            return userRatingsTotal;
        }

        public boolean hasAddress() {
            return address != null;
        }

        public boolean hasId() {
            return id != -1;
        }

        public boolean hasNotes() {
            return notes != null && !notes.isEmpty();
        }

        public boolean hasPlaceId() {
            return placeId != null;
        }

        public boolean hasPriceLevel() {
            return priceLevel != null;
        }

        public boolean hasRating() {
            return rating != null;
        }

        public boolean hasUserRatingsTotal() {
            return userRatingsTotal != null;
        }

        /**
         * Start and end are read from epoch values in the default zone, while now comes from the
         * activity's zone. The activity counts as ongoing only strictly between them.
         */
        public boolean isOngoing() {
            DateTimeZone zone = timeZone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZone.getID());
            LocalDateTime start = new LocalDateTime(startTime);
            LocalDateTime end = new LocalDateTime(endTime);
            LocalDateTime now = LocalDateTime.now(zone);
            return start.isBefore(now) && end.isAfter(now);
        }

        // True when the activity starts within the next two hours
        public boolean isStartingSoon() {
            // An activity that has already started gives a value of zero or less and is not soon;
            // exactly two hours ahead is not soon either.
            long now = LocalDateTime.now(timeZone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZone.getID())).toDateTime().getMillis();
            long until = startTime - now;
            return until > 0 && until < TimeUnit.HOURS.toMillis(2);
        }

        /**
         * A null id leaves any existing zone unchanged rather than clearing it.
         */
        public void setTimeZoneId(String timeZoneId) {
            if (timeZoneId != null) {
                this.timeZone = TimeZone.getTimeZone(timeZoneId);
            }
        }

        /**
         * Equal place ids make two activities equal. Otherwise both need real ids other than -1
         * and those ids must match.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Activity2))
                return false;
            Activity2 other = (Activity2) obj;
            if (placeId == null || !placeId.equals(other.placeId)) {
                return other.id != -1 && id != -1 && other.id == id;
            }
            return true;
        }

        public void setTimes(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Lowercases the argument and checks the normalized names, with special cases. "city hall"
         * excludes local government offices. The nature groups also accept any natural feature or
         * the group's label. "city center" checks the keys for neighborhood, political or the
         * argument itself. Per-type limits use this through countActivitiesOfType.
         */
        public boolean matchesType(String type) {
            String lower = type.toLowerCase();
            switch (lower) {
                case "city hall":
                    return types.contains(lower) && !types.contains("local government office");
                case "glaciers":
                case "beaches":
                case "geysers":
                case "lakes":
                case "mountains":
                case "waterfalls":
                    return types.contains("natural feature") || types.contains(lower)
                            || types.contains(TypeLabels.getInstance().getLabel(lower));
                case "city center":
                    return TripActions.containsAny(typeKeys, "neighborhood", "political", lower);
                default:
                    return types.contains(lower);
            }
        }

        /**
         * When the fetch returns, photoRefs is replaced by a copy of the list and photoRef becomes
         * its first entry before the callback runs.
         */
        public void fetchPhotoUris(PlacesHelper.PlaceSearch.PlaceResult.PhotosCallback callback) {
            Logger.debug("in fetchPhotoUris for placeId %s", placeId);
            PlacesHelper.PlaceSearch.PhotoRefFetcher.fetchPhotoRefs(placeId, list -> {
                photoRefs = new ArrayList<>(list);
                photoRef = (String) list.get(0);
                callback.onPhotosLoaded();
            });
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns -1 - (-1) = 0 for an activity that was never scheduled.
         */
        public long getDuration() {
            return endTime - startTime;
        }

        public String getDurationText() {
            return TimeFormatter.formatHoursMinutes(endTime - startTime);
        }

        /**
         * Without a photo reference it falls back to the place's first photo by index. With one,
         * it loads a URL 400 px wide through the shared image loader and passes the bitmap from
         * the success callback.
         */
        public void loadPhoto(Context context, PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback callback) {
            if (photoRef == null) {
                loadPlacePhoto(0, callback);
                return;
            }
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(context).data(getPhotoUrl(400)).listener(new ImageRequest.Listener() {
                @Override
                public void onSuccess(ImageRequest request, SuccessResult result) {
                    callback.onBitmap(((BitmapDrawable) result.getDrawable()).getBitmap());
                    ImageRequest.Listener.super.onSuccess(request, result);
                }
            }).build());
        }

        public String getPhotoUrl(int maxWidth) {
            return PlacesHelper.PlaceSearch.buildPhotoUrl(photoRef, maxWidth);
        }

        public String getTypesText() {
            return typesText;
        }

        public Uri getIconUri() {
            if (iconUrl != null)
                return Uri.parse(iconUrl);
            return null;
        }

        public String getLatLngText() {
            return location.latitude + "," + location.longitude;
        }

        /**
         * An activity without a place id gets onBitmap(null) at once, so callers must accept a
         * null bitmap; otherwise the photo is fetched by index at width 340.
         */
        public void loadPlacePhoto(int index, PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback callback) {
            if (placeId == null) {
                callback.onBitmap(null);
                return;
            }
            PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.fetchPhotoByIndex(placeId, index, 340, callback);
        }

        /**
         * Only activities with a place id convert; custom activities return null.
         */
        public PlacesHelper.PlaceSearch.PlaceResult toPlace() {
            if (hasPlaceId()) {
                return new PlacesHelper.PlaceSearch.PlaceResult.Builder(placeId).setName(name).setAddress(address)
                        .setIconUrl(iconUrl).setLocation(location).setRating(rating)
                        .setUserRatingCount(userRatingsTotal).setPriceLevel(priceLevel).setTypes(typeKeys).build();
            }
            return null;
        }

        public Integer getPriceLevel() {
            return priceLevel;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Formats endTime minus TimeFormatter.nowMillis for the activity's zone as a long
         * duration.
         */
        public String getEndTimeText() {
            DateTimeZone zone = timeZone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZone.getID());
            return TimeFormatter.formatDurationLong(endTime - TimeFormatter.nowMillis(zone));
        }

        /**
         * The end-time counterpart of getLocalStartTime: a difference from
         * TimeFormatter.nowMillis, not a timestamp.
         */
        public long getLocalEndTime() {
            DateTimeZone zone = timeZone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timeZone.getID());
            return endTime - TimeFormatter.nowMillis(zone);
        }
    }

    /**
     * scheduleItinerary calls onProgress with status text throughout the run and onFinished once
     * at its end.
     */
    public interface ProgressListener {
        void onFinished();
        void onProgress(String text);
    }

    /**
     * Inner class: each plan reads the trip settings, stops, dates and zone through its enclosing
     * Itinerary. It keeps an ordered activity list; both insert methods re-chain start times and
     * clear the route so it is fetched again.
     */
    public class DayPlan implements Iterable<Activity2> {

        /**
         * Kept in time order by the insert methods; addActivity only appends.
         */
        private List activities;
        private int dayNum;
        /**
         * Null until requestRoute or a parsed reply sets it. hasRoute also needs durations, so a
         * straight-line route counts as having no route.
         */
        private Route route;
        private String label;
        /**
         * Set once a bad cached route has been deleted and fetched again, so a second failure is
         * reported instead of looping.
         */
        private boolean retried = false;

        /**
         * Stays -1 unless the plan was loaded from a database row; only then are routes cached.
         */
        private long cacheId = -1;
        /**
         * Epoch millis; for scheduled plans it is the moment the first slot began, and the time
         * helpers below take its calendar date in the default zone.
         */
        private long date;


        public DayPlan(int dayNum, long date) {
            this.dayNum = dayNum;
            this.date = date;
            this.activities = new ArrayList();
        }

        /**
         * Returns the live list, not a copy.
         */
        static List activitiesOf(DayPlan dayPlan) { return dayPlan.activities; }
        static long getDate(DayPlan dp) { return dp.date; }
        static int getDayNum(DayPlan dp) { return dp.dayNum; }
        static long getCacheId(DayPlan dp) { return dp.cacheId; }
        static void setCacheId(DayPlan dp, long value) { dp.cacheId = value; }
        static void setLabel(DayPlan dp, String value) { dp.label = value; }
        /**
         * Entry point for DayPlanRouteCallback and the cache path in requestRoute; isCache tells
         * the listener and the retry logic where the JSON came from.
         */
        static void handleRouteResponse(final DayPlan dayPlan, JSONObject response, boolean isCache, final ItineraryBuilder.ResultListener listener) {
            dayPlan.parseRoutesResponse(response, isCache, listener);
        }

        /**
         * Lets DayPlanRouteCallback reach the owning itinerary's id when it stores the route.
         */
        Itinerary getItinerary() { return Itinerary.this; }

        /**
         * Turns a directions reply into a Route. Points are each leg's start location, durations
         * are leg seconds, distances are leg metres, and polylines are the decoded step polylines
         * joined per leg. Any exception, a JSON error included, goes to listener.onFailure with
         * the route left unchanged.
         */
        private void parseRoutesResponse(JSONObject response, boolean isCache, ItineraryBuilder.ResultListener listener) {
            try {
                String status = response.getString("status");

                if (status.equals("OK")) {

                    List<LatLng> points = new ArrayList<>();
                    List<List<LatLng>> legPolylines = new ArrayList<>();
                    List durations = new ArrayList();
                    List distances = new ArrayList();

                    JSONArray routes = response.getJSONArray("routes");
                    // The overview polyline comes from the first route only, while the legs below
                    // are gathered from every route in the reply.
                    JSONObject route = (JSONObject) routes.get(0);
                    String encoded = route.getJSONObject("overview_polyline").getString("points");

                    for (int i = 0; i < routes.length(); ++i) {
                        JSONObject nextRoute = (JSONObject) routes.get(i);
                        JSONArray legs = nextRoute.getJSONArray("legs");

                        for (int j = 0; j < legs.length(); ++j) {
                            JSONObject nextLeg = (JSONObject) legs.get(j);
                            JSONObject startLocation = nextLeg.getJSONObject("start_location");
                            // Only start locations are stored, so points has one entry per leg;
                            // the end of the final leg is not added.
                            points.add(new LatLng(startLocation.getDouble("lat"), startLocation.getDouble("lng")));

                            durations.add(nextLeg.getJSONObject("duration").getInt("value"));
                            distances.add(nextLeg.getJSONObject("distance").getInt("value"));

                            JSONArray steps = nextLeg.getJSONArray("steps");
                            List<LatLng> stepPolyline = new ArrayList<>();

                            for (int k = 0; k < steps.length(); ++k) {
                                JSONObject polyline = (JSONObject) steps.get(k);
                                JSONObject detail = (JSONObject) polyline.get("polyline");
                                List<LatLng> stepPoints = PolyUtil.decode((String) detail.get("points"));
                                stepPolyline.addAll(stepPoints);
                            }
                            legPolylines.add(stepPolyline);
                        }
                    }

                    List lines = null;
                    if (!legPolylines.isEmpty()) {
                        lines = new ArrayList();

                        PolylineOptions line;
                        for (int k = 0; k < legPolylines.size(); ++k) {
                            line = new PolylineOptions();
                            line.addAll(legPolylines.get(k));
                            line.width(8);

                            // The last two legs are drawn dark grey with a dot-gap-dash pattern,
                            // the rest solid blue. With 5 legs, legs 0 to 2 are blue and 3 and 4
                            // grey.
                            if (k < legPolylines.size() - 2) {
                                line.color(Color.BLUE);
                            }
                            else {
                                line.color(Color.DKGRAY);
                                line.jointType(2);

                                PatternItem dash = new Dash(45);
                                PatternItem dot = new Dot();
                                line.pattern(Arrays.asList(dot, new Gap(10), dash, new Gap(10)));
                            }

                            lines.add(line);
                        }
                    }

                    // Keeps the whole reply as JSON, so the route can be cached again from it.
                    this.route = new Route(lines, points, durations, distances, encoded, response.toString());
                    listener.onResult(isCache);
                } else {
                    // status contains error code
                    this.route = null;
                    // A cached reply with INVALID_REQUEST is deleted from the cache and fetched
                    // again once; retried makes the next failure reach the listener. Any other
                    // non-OK status reports onResult with the route left null.
                    if (isCache && !retried && response.getString("status").contains("INVALID_REQUEST")) {
                        retried = true;
                        AppDatabase.DayDao.DayPlanLinkDao.deleteLink(cacheId);
                        requestRoute(listener);
                    } else {
                        listener.onResult(isCache);
                        Logger.debug("OnRequestRoutes; Status Response Warning:%s", response.getString("status"));
                    }
                }
            }
            catch (JSONException je) {
                Logger.error(je);
                listener.onFailure(je.getMessage());
            }
            catch (Exception e) {
                Logger.error(e);
                listener.onFailure(e.getMessage());
            }
        }

        /**
         * A straight two-point segment, 8 px wide, used for routes drawn without the directions
         * service.
         */
        private PolylineOptions createLegLine(LatLng start, LatLng finish, int color) {
            PolylineOptions mapLine = new PolylineOptions();
            mapLine.width(8);
            mapLine.color(color);
            mapLine.add(start);
            mapLine.add(finish);
            return mapLine;
        }

        // Validation
        public boolean hasActivities() { return !activities.isEmpty(); }
        public boolean hasCacheId() { return cacheId != -1; }
        public boolean hasLabel() { return label != null && !label.isEmpty(); }
        /**
         * Straight-line routes have null durations, so this is false for them.
         */
        public boolean hasRoute() { return route != null && route.hasDurations(); }

        public long getDateMillis() {
            return date;
        }

        /**
         * Day and month names come from TimeFormatter tables indexed from 0. Joda counts weekdays
         * from 1 for Monday and months from 1 for January, hence the -1.
         */
        public String getShortDateText()
        {
            LocalDateTime ldt = new LocalDateTime(date);
            int month = ldt.getMonthOfYear();
            int day = ldt.getDayOfMonth();
            return TimeFormatter.dayNames[ldt.getDayOfWeek() - 1] + ", " + day + TimeFormatter.ordinalSuffix(day) +
                    " " + TimeFormatter.monthAbbreviations[month - 1];
        }
        /**
         * Same layout as getShortDateText, using the day-abbreviation table instead.
         */
        public String getLongDateText()
        {
            LocalDateTime ldt = new LocalDateTime(date);
            int month = ldt.getMonthOfYear();
            int day = ldt.getDayOfMonth();
            return TimeFormatter.dayAbbreviations[ldt.getDayOfWeek() - 1] + ", " + day + TimeFormatter.ordinalSuffix(day) +
                    " " + TimeFormatter.monthAbbreviations[month - 1];
        }

        public Activity2 getActivityAt(int i) { return (Activity2) activities.get(i); }

        /**
         * Activities without a database id are skipped, so an id of -1 never matches.
         */
        public int indexOfActivity(long activityId) {
            int i = 0;
            for(Activity2 act : (List<Activity2>)activities) {
                if (act.hasId() && act.id == activityId)
                    return i;
                ++i;
            }
            return -1;
        }

        /**
         * Activities without a place id are skipped; returns the first match's index or -1.
         */
        public int indexOfPlace(String placeId) {
            int i = 0;
            for(Activity2 act : (List<Activity2>)activities) {
                if (act.hasPlaceId() && act.placeId.equals(placeId))
                    return i;
                ++i;
            }
            return -1;
        }

        public int getDayNumber() { return dayNum; }
        public long getCacheIdValue() { return cacheId; }
        /**
         * Returns the day's end: dayEndHour:dayEndMinute on the plan's date, or on the next date
         * when dayEndHour is 3 or less, the same rule scheduleItinerary uses.
         * rescheduleForTravelTime trims activities against it.
         */
        public long getPlannedStart() {
            LocalDateTime ldt = new LocalDateTime(date);
            return (getConfig().getSettings().dayEndHour <= 3 ? ldt.plusDays(1) : ldt)
                    .withHourOfDay(getConfig().getSettings().dayEndHour)
                    .withMinuteOfHour(getConfig().getSettings().dayEndMinute)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0)
                    .toDateTime()
                    .getMillis();
        }
        /**
         * Throws on an empty plan; callers must check hasActivities first.
         */
        public Activity2 getFirstActivity() {
            return (Activity2)activities.get(0);
        }
        public Activity2 getLastActivity() {
            return (Activity2)activities.get(activities.size()-1);
        }

        public String getLabel() { return label; }

        public int getActivityCount() { return activities.size(); }

        /**
         * Counts with matchesType, so its special cases also apply to per-type limits.
         */
        public int countActivitiesOfType(String type) {
            int count = 0;
            for (Activity2 activity: (List<Activity2>)activities)
                if (activity.matchesType(type))
                    count++;
            return count;
        }

        public Route getRoute() { return route; }

        /**
         * dayStartHour:dayStartMinute on the plan's date in the default zone, with seconds and
         * millis zeroed.
         */
        public long getDayStartMillis() {
            return new LocalDateTime(date)
                    .withHourOfDay(getConfig().getSettings().dayStartHour)
                    .withMinuteOfHour(getConfig().getSettings().dayStartMinute)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0)
                    .toDateTime()
                    .getMillis();
        }

        public String getTotalDurationText()
        {
            long total = 0;
            for (Activity2 activity: (List<Activity2>)activities)
                total += activity.getDuration();
            return TimeFormatter.formatDurationLong(total);
        }

        public long getTotalDurationMillis()
        {
            long total = 0;
            for (Activity2 activity: (List<Activity2>)activities)
                total += activity.getDuration();
            return total;
        }

        /**
         * Each activity's cost is a separate expense lookup by its id.
         */
        public double getTotalCost()
        {
            double total = 0;
            for (Activity2 activity: (Iterable<Activity2>) this)
                total += activity.getCost();
            return total;
        }

        /**
         * Returns the stop whose time range contains the plan's date. Otherwise it returns the
         * first stop if that starts after the date, else the stop with the smallest date minus
         * start. Later stops give smaller or negative values, so the stop with the latest start
         * wins. Stops starting on days 1, 4 and 7 with a date on day 5 outside all ranges give 4,
         * 1 and -2, so the day-7 stop is chosen. The stop list must not be empty.
         */
        public ItineraryBuilder.Trip.Stop getStay()
        {
            List<ItineraryBuilder.Trip.Stop> stays = getConfig().getStops();
            for (ItineraryBuilder.Trip.Stop stop: stays)
                if (stop.containsTime(date))
                    return stop;

            // Return the stop with the nearest start time
            int which = 0;
            ItineraryBuilder.Trip.Stop stop = (stays.get(0));
            if (stop.getTimeRange().start > date)
                return stop;
            long offset = date - (stays.get(0)).getTimeRange().start;
            for (int i = 1; i < stays.size(); ++i) {
                stop = stays.get(i);
                long next = date - stop.getTimeRange().start;
                if (next < offset) {
                    offset = next;
                    which = i;
                }
            }

            return stays.get(which);
        }

        /**
         * Returns the first activity that starts after now in the trip zone, or -1 once every
         * activity has started.
         */
        public int indexOfNextActivity() {
            long current = LocalDateTime.now(getTimeZone()).toDateTime().getMillis();
            int index = 0;
            for (Activity2 act: (List<Activity2>)activities) {
                if (current < Activity2.startTimeOf(act))
                    return index;
                ++index;
            }
            return -1;
        }

        /**
         * The start is the previous activity's end, or day start at index 0, and every later
         * activity is moved to follow back to back with its own duration. Inserting 1 h at index 1
         * after an activity ending at 10:00 gives 10:00–11:00, and a following 2 h activity
         * becomes 11:00–13:00.
         */
        public void insertActivity(Activity2 activity, long duration, int index)
        {
            // duration is in milliseconds
            long startTime;
            if (index - 1 >= 0)
                startTime = ((Activity2)activities.get(index - 1)).getEndTime();
            else
                startTime = this.getDayStartMillis();

            activity.setTimes(startTime, startTime + duration);

            if (index < 0)
                index = 0;
            else if (index > activities.size())
                index = activities.size();

            activities.add(index, activity); // inserts at index
            Logger.debug("insertActivity: startTime: " + TimeFormatter.formatTime(startTime) + " " + TimeFormatter.formatTime(this.getDayStartMillis()));
            Logger.debug("insertActivity: inserted activity at index " + index + " " + activity.getTimeRangeText());
            for (int i = index + 1; i < activities.size(); ++i) {
                Activity2 next = (Activity2)activities.get(i);
                duration = next.getDuration();
                startTime = ((Activity2)activities.get(i - 1)).getEndTime();
                next.setTimes(startTime, startTime + duration);
            }
            route = null;
        }

        /**
         * Inserts before the first activity whose start is at or after start, so ties go in front,
         * and keeps the given times. Every later activity is then chained to the previous end,
         * which can move it later or pull it earlier across a gap.
         */
        public void insertActivityByTime(Activity2 activity, long start, long end)
        {
            int index = 0;
            while((index < activities.size()) && start > Activity2.startTimeOf((Activity2)activities.get(index)))
                ++index;
            activity.setTimes(start, end);
            activities.add(index, activity);
            for (int i = index + 1; i < activities.size(); ++i) {
                Activity2 a = (Activity2)activities.get(i);
                long duration = a.getDuration();
                start = ((Activity2)activities.get(i - 1)).getEndTime();
                a.setTimes(start, start + duration);
            }
            route = null;
        }

        /**
         * Compares year and day of year in the default zone.
         */
        public boolean isSameDay(long milli) {
            LocalDateTime other = new LocalDateTime(milli);
            LocalDateTime dpDate = new LocalDateTime(date);
            return other.getDayOfYear() == dpDate.getDayOfYear() && other.getYear() == dpDate.getYear();
        }

        /**
         * The window runs from 00:00:00 to 23:59:59 of the day-start date, and the strict
         * comparisons leave both edges out. Now is read in the trip zone.
         */
        public boolean isToday()
        {
            LocalDateTime NOW = LocalDateTime.now(getTimeZone());
            LocalDateTime start = new LocalDateTime(getDayStartMillis())
                    .withHourOfDay(0)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0);
            LocalDateTime end = start
                    .withHourOfDay(23)
                    .withMinuteOfHour(59)
                    .withSecondOfMinute(59);

            return new LocalDateTime(start).isBefore(NOW) && new LocalDateTime(end).isAfter(NOW);
        }

        /**
         * Accepts any date from the trip start up to the last millisecond of the 24 hours after
         * the end timestamp.
         */
        public boolean isWithinItinerary() {
            return date >= getStartDate() && date <= getEndDate() + (TimeUnit.DAYS.toMillis(1) - 1);
        }

        /**
         * With await set, the caller's thread sleeps 2 s before the request. Clearing route first
         * makes requestRoute fetch again instead of returning the existing route.
         */
        public void retryRoute(boolean await, ItineraryBuilder.ResultListener listener) {
            route = null;
            if (await) {
                try {
                    Thread.sleep(2000);
                }
                catch (InterruptedException e) {
                    // Ignore
                }
            }
            requestRoute(listener);
        }

        @Override
        public boolean equals(Object obj) {
            // Plans are equal by day number alone.
            if (obj instanceof DayPlan)
                return this.dayNum == ((DayPlan)obj).getDayNumber();
            return false;
        }

        public void removeActivityAt(int index) { activities.remove(index); }

        /**
         * Removes only the first activity with that place id; activities without one are skipped.
         */
        public boolean removeActivityByPlaceId(String placeId) {
            for (int i = 0; i < activities.size(); ++i)
                if (((Activity2)activities.get(i)).hasPlaceId()
                        && ((Activity2)activities.get(i)).placeId.equals(placeId)) {
                    activities.remove(i);
                    return true;
                }
            return false;
        }

        /**
         * The replacement takes over the old activity's time slot. Returns how many activities
         * were trimmed, or 0 when the route has no durations. The key is the activity's place id,
         * or its index in the day for a custom activity, which has none (the route items' key).
         */
        public int replaceActivity(Object key, Activity2 replacement)
        {
            for (int i = 0; i < activities.size(); ++i) {
                // A key that matches nothing replaces nothing, but the reschedule below still
                // runs.
                if (key instanceof Integer ? i == (Integer) key : Objects.equals(((Activity2)activities.get(i)).placeId, key)) {
                    // The replacement takes the old slot's times, whatever times it already had.
                    replacement.setTimes(((Activity2)activities.get(i)).getStartTime(), ((Activity2)activities.get(i)).getEndTime());
                    activities.set(i, replacement);
                    break;
                }
            }
            return rescheduleForTravelTime();
        }

        /**
         * Runs on a new single-thread executor, which is shut down right after the task is queued
         * so its thread can end. An existing route is reported at once. Otherwise, with a valid
         * purchase and show_routes on, the cached JSON is used when the plan has a cacheId, else
         * the directions service is queried. Without those, straight lines are drawn.
         */
        public void requestRoute(ItineraryBuilder.ResultListener listener)
        {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                if (route != null) {
                    listener.onResult(false);
                    return;
                }
                final boolean showRoutes = PrefsUtils.Subscription.isPurchaseValid() && PrefsUtils.getBoolean("show_routes", true);
                final LatLng startLocation = getStay().getLocation();
                if (showRoutes) {
                    TravelDbHelper.Route result;
                    if (hasCacheId()) {
                        result = AppDatabase.DayDao.DayPlanLinkDao.findByDay(cacheId);
                    } else {
                        result = null;
                    }

                    // A cache row with no JSON is treated like a miss and fetched over the
                    // network.
                    if (result != null && result.jsonRouteInfo != null) {
                        Logger.debug("requestRoute: loading JSONString from Cache");
                        try {
                            handleRouteResponse(DayPlan.this, new JSONObject(result.jsonRouteInfo), true, listener);
                        } catch (JSONException je) {
                            Logger.error(je);
                            listener.onFailure(je.getMessage());
                        }
                    }
                    else {
                        Logger.debug("requestRoute: routes will be fetched via API");
                        Map<String, String> parameters = new HashMap<>();
                        // The round trip starts and ends at the stay. Activities become waypoints
                        // in their current order, by place id when known and lat,lng otherwise,
                        // and the stay is appended as the last waypoint.
                        String homePlace = startLocation.latitude + "," + startLocation.longitude;
                        parameters.put("origin", homePlace);
                        parameters.put("destination", homePlace);

                        // departure_time is the trip's first date at day start in the trip zone,
                        // in epoch seconds. It is sent only for transit, auto or driving and only
                        // while that moment is still ahead.
                        DateTime calendarDate = new DateTime(getConfig().startTime);
                        LocalDateTime tripStart = new LocalDateTime(getTimeZone())
                                .withDate(calendarDate.getYear(), calendarDate.getMonthOfYear(), calendarDate.getDayOfMonth())
                                .withHourOfDay(getConfig().getSettings().dayStartHour)
                                .withMinuteOfHour(getConfig().getSettings().dayStartMinute);

                        StringBuilder sbWaypoints = new StringBuilder();
                        sbWaypoints.append("optimize:false|");
                        for (int i = 0; i < activities.size(); ++i) {
                            if (getActivity(i).hasPlaceId()) {
                                sbWaypoints.append("place_id:");
                                sbWaypoints.append(getActivity(i).placeId);
                                sbWaypoints.append("|");
                            }
                            else {
                                sbWaypoints.append(getActivity(i).getLatLngText());
                                sbWaypoints.append("|");
                            }
                        }
                        sbWaypoints.append(homePlace);
                        parameters.put("waypoints", sbWaypoints.toString());

                        // AUTO sends no mode, leaving the service's default mode.
                        if (getConfig().travelMode != ItineraryBuilder.Trip.TravelMode.AUTO)
                            parameters.put("mode", getConfig().travelMode.name().toLowerCase());
                        if ((getConfig().travelMode == ItineraryBuilder.Trip.TravelMode.TRANSIT ||
                                getConfig().travelMode == ItineraryBuilder.Trip.TravelMode.AUTO ||
                                getConfig().travelMode == ItineraryBuilder.Trip.TravelMode.DRIVING) &&
                                System.currentTimeMillis() < tripStart.toDateTime().getMillis()) {
                            parameters.put("departure_time", String.valueOf(tripStart.toDateTime().getMillis() / 1000));
                        }
                        Logger.debug("requestRoute: %s", parameters);
                        // Added after the debug line, so the logged parameters leave out the key.
                        parameters.put("key", AppUtils.ApiKeys.mapsApiKey);

                        JsonHttpClient request = new JsonHttpClient.RequestBuilder(
                                "https://maps.googleapis.com/maps/api/directions/json")
                                .addParams(parameters)
                                .build();
                        // The reply arrives in DayPlanRouteCallback, which parses it and stores it
                        // in the cache.
                        request.getJsonObject(new DayPlanRouteCallback(DayPlan.this, listener));
                    }
                } else {
                    // Create a straight-line path
                    List lines = new ArrayList();
                    // Blue legs run from the stay to the first activity and between consecutive
                    // activities, then a grey dotted line joins the stay and the last activity.
                    // Durations are null, so hasRoute stays false for this route.
                    List points = new ArrayList();
                    points.add(startLocation);
                    if (!activities.isEmpty()) {
                        PolylineOptions mapLine = createLegLine(startLocation, ((Activity2) activities.get(0)).location, Color.BLUE);
                        lines.add(mapLine);
                        for (int i = 0; i < activities.size() - 1; ++i) {
                            mapLine = createLegLine(((Activity2) activities.get(i)).location,
                                    ((Activity2) activities.get(i + 1)).location, Color.BLUE);
                            lines.add(mapLine);
                            points.add(((Activity2) activities.get(i)).location);
                        }

                        mapLine = createLegLine(startLocation, ((Activity2) activities.get(activities.size() - 1)).location, Color.GRAY);
                        mapLine.jointType(2);
                        mapLine.pattern(Arrays.asList(new Dot(),
                                new Gap(10),
                                new Dash(45),
                                new Gap(10)));
                        lines.add(mapLine);
                        points.add(((Activity2) activities.get(activities.size() - 1)).location);
                    }
                    // Also reached with no activities, giving no lines and a single point at the
                    // stay.
                    route = new Route(lines, points, null, null, null, null);
                    listener.onResult(false);
                }
            });
            executor.shutdown();
        }

        /**
         * An insertion sort: each remaining activity goes before the first sorted one whose end is
         * after its start, or at the end. A at 10–11 and B at 8–9 end up as B, A.
         */
        public void sortActivities() {
            if (activities.isEmpty())
                return;
            List sorted = new ArrayList();
            sorted.add(activities.get(0));
            activities.remove(0);

            while (!activities.isEmpty()) {
                for (int i = 0; i < sorted.size(); ++i) {
                    if (((Activity2) activities.get(0)).getStartTime() < ((Activity2) sorted.get(i)).getEndTime()){
                        sorted.add(i, activities.remove(0));
                        break;
                    }
                    if (i == sorted.size() - 1){
                        sorted.add(activities.remove(0));
                        break;
                    }
                }
            }
            // Replaces the list object, so lists obtained earlier from getActivities no longer
            // reflect the order.
            activities = new ArrayList(sorted);
        }

        /**
         * Runs only when the route has durations. Leg i is the travel to activity i, starting from
         * breakfast time when breakfast is enabled, or day start for the first leg. An activity
         * that would start before its travel arrives is shifted, with every later one, by the gap.
         * With a prior end of 10:00, a 1,200 s leg and a next start at 10:05, the shift is 15
         * minutes and the start becomes 10:20.
         */
        public int rescheduleForTravelTime() {
            if (route != null && route.durations != null) {
                long startTime;

                if (getConfig().getSettings().breakfastEnabled)
                    startTime = getDayEndMillis();
                else startTime = getDayStartMillis();

                // Shift activities so that each one starts after the travel time to it
                for (int i = 0; i < route.durations.size() - 2; ++i) {
                    // The loop stops two legs short of the end, the same two legs
                    // parseRoutesResponse draws grey.
                    long startOfEvent = (i == 0 ? startTime : getActivity(i-1).getEndTime()) +
                            TimeUnit.SECONDS.toMillis((int) route.durations.get(i));
                    if (startOfEvent > getActivity(i).getStartTime()) {
                        long adjust = startOfEvent - getActivity(i).getStartTime();
                        for (int j = i; j < activities.size(); ++j) {
                            Activity2 activity = getActivity(j);
                            activity.setTimes(
                                    activity.getStartTime() + adjust,
                                    activity.getEndTime() + adjust);
                        }
                    }
                }

                // The day end from getPlannedStart is the cutoff for trimming.
                final long endTime = getPlannedStart();

                Logger.debug("rescheduleDayPlanForTravelingTime: End Time for current day plan(" + dayNum + "): %s", TimeFormatter.formatTime(endTime));

                // Trim extra activities
                int truncated = 0;

                // The day's last activity is at the index
                if (!activities.isEmpty()) {
                    // The walk goes backward from the last activity and stops before index 0. With
                    // two or more activities the first one always stays; a single activity is
                    // still checked.
                    int index = activities.size() - 1;
                    // With flights included, trailing activities are removed until one both starts
                    // and ends by the day end. Otherwise only those starting after it are removed.
                    if (getConfig().getSettings().isFlightIncluded) {
                        do {
                            Activity2 activity = (Activity2) activities.get(index);
                            if (activity.getStartTime() <= endTime &&
                                    activity.getEndTime() <= endTime) {
                                break;
                            }

                            activities.remove(index);
                            ++truncated;
                        } while (--index > 0);
                    }
                    else {
                        do {
                            Activity2 activity = (Activity2) activities.get(index);
                            if (activity.getStartTime() > endTime) {
                                activities.remove(index);
                                ++truncated;
                            }
                            else
                                break;
                        } while (--index > 0);
                    }
                }

                Logger.debug("rescheduleDayPlanForTravelingTime: Number of truncated activities for day plan (" + dayNum + "): " + truncated);
                // Drops one route leg per removed activity, keeping route and activities aligned.
                truncateRoute(truncated);

                return truncated;
            }
            return 0;
        }

        /**
         * Reads the live list by index with no check for changes during iteration; remove is not
         * supported.
         */
        @Override
        public Iterator<Activity2> iterator() {
            return new Iterator() {
                private int index = 0;

                @Override
                public boolean hasNext() {
                    return index < activitiesOf(DayPlan.this).size();
                }

                @Override
                public Activity2 next() {
                    return (Activity2) activitiesOf(DayPlan.this).get(index++);
                }
            };
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public void setLabelText(String text) { this.label = text; }

        /**
         * route must be non-null here.
         */
        public void truncateRoute(int count) {
            route.removeLastLegs(count);
        }

        public void addActivity(Activity2 activity)
        {
            activities.add(activity);
        }

        public void clearRoute() { route = null; }

        /**
         * Returns the activity whose start is at or before now, in the trip zone, and whose end is
         * after it, or null.
         */
        public Activity2 getCurrentActivity()
        {
            long current = LocalDateTime.now(getTimeZone()).toDateTime().getMillis();
            for (Activity2 activity: (List<Activity2>)activities)
                if (current >= Activity2.startTimeOf(activity) && current < Activity2.endTimeOf(activity))
                    return activity;
            return null;
        }

        /**
         * Index form of getCurrentActivity, returning -1 when no activity is under way.
         */
        public int getCurrentActivityIndex()
        {
            long current = LocalDateTime.now(getTimeZone()).toDateTime().getMillis();
            int i = 0;
            for (Activity2 activity: (List<Activity2>)activities) {
                if (current >= Activity2.startTimeOf(activity) && current < Activity2.endTimeOf(activity))
                    return i;
                ++i;
            }
            return -1;
        }

        public List<Activity2> getActivities() {
            return activities;
        }
        public Activity2 getActivity(int index) {
            return (Activity2)activities.get(index);
        }

        /**
         * Returns breakfastHour:breakfastMinute on the plan's date in the default zone.
         * rescheduleForTravelTime uses it as the first leg's departure when breakfast is enabled.
         */
        public long getDayEndMillis()
        {
            return new LocalDateTime(date)
                    .withHourOfDay(getConfig().getSettings().breakfastHour)
                    .withMinuteOfHour(getConfig().getSettings().breakfastMinute)
                    .withSecondOfMinute(0)
                    .withMillisOfSecond(0)
                    .toDateTime()
                    .getMillis();
        }

        /**
         * A day's route as parallel per-leg lists: polylines, durations and distances hold one
         * entry per leg, and points one start point per leg. removeLastLegs trims all four
         * together.
         */
        public class Route {

            List<PolylineOptions> polylines;
            List<LatLng> points;
            // Durations in seconds
            List durations;
            /**
             * Leg distances in metres, read from the directions reply.
             */
            List distances;
            /**
             * Directions overview polyline, used as the static map path and re-encoded after
             * trimming.
             */
            String encodedPolyline;
            /**
             * The full directions reply, or null for straight-line routes.
             */
            String json;


            public RouteLeg getLastLeg() {
                // Second-to-last point indicates the start point of the last leg
                return getLeg(getPointCount() - 2);
            }

            /**
             * Travel time in seconds from the stay to the first activity.
             */
            public int getFirstDuration() {
                return (int) durations.get(0);
            }

            public int getPointCount() {
                return points.size();
            }

            public String getJson() {
                return json;
            }

            public List<Integer> getDurations() {
                return durations;
            }

            /**
             * Returns null for the last point, which starts no leg.
             */
            public RouteLeg getLeg(int index) {
                if (index + 1 < points.size())
                    return new RouteLeg(points.get(index), points.get(index + 1),
                            (int) durations.get(index), (int) distances.get(index));
                return null;
            }

            public List<LatLng> getPoints() {
                return points;
            }

            public List<PolylineOptions> getPolylines() {
                return polylines;
            }

            /**
             * Static map URL with a red D marker at the stay, green markers numbered from 1 for
             * each activity, and the encoded overview as the path; %7C is the URL-encoded "|".
             */
            public String buildStaticMapUrl(DayPlan dayPlan, int width, int height) {
                StringBuilder markerScript = new StringBuilder();
                LatLng geo = dayPlan.getStay().getLocation();

                markerScript.append("markers=color:red%7Clabel:D%7C");
                markerScript.append(geo.latitude);
                markerScript.append(',');
                markerScript.append(geo.longitude);
                markerScript.append('&');

                int i = 0;
                for (Itinerary.Activity2 activity : (List<Itinerary.Activity2>)DayPlan.activitiesOf(DayPlan.this)) {
                    ++i;
                    markerScript.append("markers=color:green%7Clabel:");
                    markerScript.append(i);
                    markerScript.append("%7C");
                    markerScript.append(activity.location.latitude);
                    markerScript.append(',');
                    markerScript.append(activity.location.longitude);
                    markerScript.append('&');
                }

                return "https://maps" +
                        ".googleapis" +
                        ".com/maps/api/static" +
                        "map?scale=2&" +
                        "size=" + width + "x" + height +
                        "&maptype=" + PrefsUtils.getMapTypeName() +
                        "&" + markerScript + "&path=enc%3A" + encodedPolyline +
                        "&key=" + AppUtils.ApiKeys.mapsApiKey;
            }

            /**
             * Same markers with label S at the stay and no path, for use when no encoded polyline
             * exists.
             */
            public String buildStaticMapUrlNoPath(DayPlan dayPlan, int width, int height) {

                StringBuilder markerScript = new StringBuilder();
                LatLng geo = dayPlan.getStay().getLocation();

                markerScript.append("markers=color:red%7Clabel:S%7C");
                markerScript.append(geo.latitude);
                markerScript.append(',');
                markerScript.append(geo.longitude);
                markerScript.append('&');

                int i = 0;
                for (Itinerary.Activity2 activity : (List<Itinerary.Activity2>)DayPlan.activitiesOf(DayPlan.this)) {
                    i++;
                    markerScript.append("markers=color:green%7Clabel:");
                    markerScript.append(i);
                    markerScript.append("%7C");
                    markerScript.append(activity.location.latitude);
                    markerScript.append(',');
                    markerScript.append(activity.location.longitude);
                    markerScript.append('&');
                }

                return "https://maps" +
                        ".googleapis" +
                        ".com/maps/api/static" +
                        "map?scale=2&" +
                        "size=" + width + "x" + height +
                        "&maptype=" + PrefsUtils.getMapTypeName() +
                        "&" + markerScript + "&key=" + AppUtils.ApiKeys.mapsApiKey;
            }

            /**
             * Drops the last legs entries from every per-leg list, then re-encodes the polyline
             * from the remaining points so the static map path shrinks too.
             */
            void removeLastLegs(int legs) {
                if (legs == 0)
                    return;

                for (int i = 0; i < legs; ++i) {
                    polylines.remove(polylines.size() - 1);
                    durations.remove(durations.size() - 1);
                    distances.remove(distances.size() - 1);
                    points.remove(points.size() - 1);
                }
                encodedPolyline = PolyUtil.encode(points);
            }

            /**
             * Sum of the leg distances in metres.
             */
            public int getTotalDistance() {
                int total = 0;
                for (Object distance : (List<Integer>) distances){
                    total += (int) distance;
                }
                return total;
            }

            public String getDistanceText() {
                return PlacesHelper.DistanceUnits.formatDistance(getTotalDistance());
            }

            // Durations in seconds
            public int getTotalDurationSeconds() {
                // Sum of the leg durations in seconds.
                int total = 0;
                for (Object duration : (List<Integer>) durations){
                    total += (int) duration;
                }
                return total;
            }

            public Route(List mapPoints, List points, List durations, List distances, String encodedPolyline, String json) {
                this.polylines = mapPoints;
                this.points = points;
                this.durations = durations;
                this.distances = distances;
                this.encodedPolyline = encodedPolyline;
                this.json = json;

            }

            /**
             * Straight-line routes pass null durations and distances, so this is false for them.
             */
            public boolean hasDurations() { return durations != null && !durations.isEmpty(); }
            public boolean hasPoints() { return points != null && !points.isEmpty(); }

            /**
             * One leg between two consecutive route points, with its duration in seconds and
             * distance in metres.
             */
            public class RouteLeg {
                public LatLng start;
                public LatLng end;
                public int duration;
                public int distance;

                public RouteLeg(LatLng start, LatLng end, int duration, int distance) {
                    this.start = start;
                    this.end = end;
                    this.duration = duration;
                    this.distance = distance;
                }

                public String getDistanceLabel() {
                    return PlacesHelper.DistanceUnits.formatDistance(distance);
                }

            }
        }
    }
}
