/*
 * Runs the app's background reminders. It is built from a context and the intent that woke it, and
 * run() first sets up preferences, the database and notification channels, then branches on the
 * intent's action. Next-activity, flight-info and breakfast alarms are handled and return early.
 * Any other action, or none, falls through to runTasks. runTasks posts the active-trip, checklist,
 * flight, upcoming-trip and plan-a-trip notifications and re-arms the next-activity alarm. The
 * nested AlarmScheduler arms AlarmManager broadcasts to ScheduledTasksBroadcastReceiver, so its
 * action strings and extra keys must match the ones run() reads. Once-only notifications are
 * tracked by preference keys that include the trip id.
 */
package com.dramevio.travelace.business.backgroundtasks;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.imagery.PlacesHelper;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.travel.PrefsUtils;

import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.StringUtils;

import app.logging.Logger;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.startup.AppInitializer;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LoadTripDefaultViewActivity;
import com.dramevio.travelace.activities.LoadTripMapViewActivity;
import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.business.receivers.ScheduledTasksBroadcastReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeInitializer;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;

/**
 * One instance serves one wake-up: it is made with the triggering intent and used through run().
 */
public class ScheduledTaskRunner {

    /**
     * Its action picks the branch in run(). It may be null, in which case only the general tasks
     * in runTasks run.
     */
    private final Intent intent;
    private final Context context;
    /**
     * One of these is picked at random as the title of the active-trip notification.
     */
    private static final String[] travelDayGreetings = new String[] {
            "Long day of trips ahead!",
            "Rise & shine for a day of adventure!",
            "Ready up & get exploring!",
            "Let's make some memories!",
            "Make the best out of today!",
            "Travel o'clock!",
            "Today is Travel Day!"
    };

    /**
     * Only stores the context and intent and gets Joda-Time ready, because the Joda DateTime and
     * LocalDateTime calls below need that setup. No work starts until run() is called.
     */
    public ScheduledTaskRunner(Context context, Intent intent) {
        this.intent = intent;
        this.context = context;
        // initialize Joda
        AppInitializer.getInstance(context).initializeComponent(JodaTimeInitializer.class);
    }

    /**
     * Cancel next activity alarm
     */
    public static void cancelNextActivityAlarm(Context context) {
        // The action and component must match what scheduleNextActivityReminder uses.
        // PendingIntent lookup ignores extras, so this finds the alarm whatever trip or activity
        // it carries.
        Intent intent = new Intent(context, ScheduledTasksBroadcastReceiver.class);
        intent.setAction("com.dramevio.travelace.IA_NEXT_ACTIVITY_ALARM");

        // Request code 0 matches scheduleNextActivityReminder. FLAG_NO_CREATE returns null instead
        // of creating a new PendingIntent when none exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if(pendingIntent == null) {
            // previously created alarm not found, hence no need to cancel
        } else {
            // After cancel(), later FLAG_NO_CREATE lookups for this intent return null.
            pendingIntent.cancel();
        }
    }

    /**
     * Builds the departure instant in the device's default zone, taking day, month and year from
     * departureDate and hour and minute from departureTime. It posts under fixed id 1, so a newer
     * flight reminder replaces the one on screen. Example: departure tomorrow 10:00 and now 12:00
     * gives 22 hours, which is posted; now 09:45 on the departure day gives 15 minutes, which is
     * skipped.
     */
    private void showFlightReminder(TravelDbHelper.TripPlan.Flight f) {
        Calendar dD = Calendar.getInstance();
        dD.setTimeInMillis(f.departureDate);
        // set only the day, month and year...
        Calendar dT = Calendar.getInstance();
        dT.setTimeInMillis(f.departureTime);
        // set the hour and minute only
        dD.set(Calendar.HOUR_OF_DAY, dT.get(Calendar.HOUR_OF_DAY));
        dD.set(Calendar.MINUTE, dT.get(Calendar.MINUTE));

        // A negative result means departure has passed, and the window check below rejects it.
        long millisUntilDeparture = dD.getTimeInMillis() - DateTime.now().getMillis();
        // only notify between 30 minutes and 24 hours before departure
        if (millisUntilDeparture < TimeUnit.HOURS.toMillis(24) && millisUntilDeparture > TimeUnit.MINUTES.toMillis(30)) {

            // The placeholder is written onto the in-memory flight only, so the message text below
            // has a name to show.
            if(TextUtils.isEmpty(f.departureAirportTitle)) {
                f.departureAirportTitle = "Departure Airport";
            }

            // postNotification replaces this intent's action with a timestamp before building the
            // PendingIntent.
            Intent intent = new Intent(context, MyTripsActivity.class);
            intent.putExtra("tripPlanId", f.tripPlanId);

            postNotification(
                    1,
                    intent,
                    2131230883,
                    "Flight Reminder",
                    "Your flight's coming up.. Time to start packing!",
                    "Departure at " + TimeFormatter.formatShortDateTime(dD.getTimeInMillis()) + " from " + f.departureAirportTitle + "\n"
                    + "Go through your check list to make sure everything's packed up!"
                    + "Date: " + TimeFormatter.formatAbbrevDate(dD.getTimeInMillis()) + " " + TimeFormatter.formatTime(dD.getTimeInMillis()) + "\n"
                    + "Airport: " + f.departureAirport,
                    false
            );
        }
    }

    /**
     * Scans every stored flight and notifies when departure is exactly three whole days away. Each
     * trip plan gets this reminder once, so a trip with several flights produces one notification.
     */
    private void showUpcomingFlightReminders() {
        List<TravelDbHelper.TripPlan.Flight> flights = AppDatabase.TripService.TripStore.listAll();
        for(TravelDbHelper.TripPlan.Flight flight : flights) {
            TravelDbHelper.TripPlan tripPlan = AppDatabase.TripPlanDao.findTrip(flight.tripPlanId);
            if(tripPlan == null) continue; // invalid trip.. no associated tripPlan with this flight
            if(PrefsUtils.isInitialized() && PrefsUtils.getBoolean("upcomingFlightReminder_notifShown_" + flight.tripPlanId, false)) continue;

            // Takes the current wall-clock time in the flight's zone and turns it into millis
            // using the device's default zone.
            DateTime today = LocalDateTime.now(flight.getTimeZone()).toDateTime();
            long diff = flight.departureDate - today.getMillis();
            // toDays truncates: a difference of 3 days 20 hours gives 3, and 2 days 23 hours gives
            // 2, so only the fourth day before departure matches.
            long daysAway = TimeUnit.MILLISECONDS.toDays(diff);
            if(daysAway != 3) continue; // three days away.. otherwise, skip it.

            if(TextUtils.isEmpty(flight.departureAirportTitle)) {
                flight.departureAirportTitle = "Departure Airport";
            }

            Intent intent = new Intent(context, MyTripsActivity.class);
            intent.putExtra("tripPlanId", flight.tripPlanId);

            // The destination falls back from the trip's country, to the arrival airport title, to
            // a fixed placeholder. When the country is missing, the chosen name is also written
            // back onto the in-memory flight.
            String destination = tripPlan.country;
            int checkListItemCount = AppDatabase.ChecklistDao.countByTrip(flight.tripPlanId);
            String checkItemsReminder = checkListItemCount > 0 ? "You have " + checkListItemCount + " items in your check list. Is that all?" : "You may want to prepare your checklist!";

            if(destination == null) {
                if(TextUtils.isEmpty(flight.arrivalAirportTitle)) {
                    destination = "Arrival Airport";
                } else {
                    destination = flight.arrivalAirportTitle;
                }
                flight.arrivalAirportTitle = destination;
            }

            // randomInt(2) == 0 selects the first opening phrase, otherwise the second. daysAway
            // is 3 at this point.
            String msg = (AppUtils.randomInt(2) == 0 ? "Let the excitement kick in" : "The countdown has already started") + " as your flight to " + destination + " is coming up in " + daysAway + " days. " + checkItemsReminder;
            // Takes a fresh id from NotificationChannels.IdGenerator, so reminders for different
            // trips in one run are posted separately.
            postNotification(
                    NotificationChannels.IdGenerator.nextId(),
                    intent,
                    2131230883,
                    "Flight Reminder",
                    "Flight coming up to " + destination,
                    msg,
                    false
            );
            PrefsUtils.saveBoolean("upcomingFlightReminder_notifShown_" + flight.tripPlanId, true);
        }
    }

    /**
     * Shared notification builder. It uses channel "ta_channel_8" when sound is requested and
     * "ta_channel_1" otherwise; run() creates both channels first. channelTitle becomes the
     * collapsed title, title becomes the collapsed text, and message fills the expanded big-text
     * area.
     */
    private void postNotification(int notificationId, Intent triggerIntent, int iconResource, String channelTitle, String title, String message, boolean sound) {
        // The timestamp action makes this intent differ from earlier ones. buildPendingIntent uses
        // request code 0 with FLAG_UPDATE_CURRENT, so without this a new notification would
        // rewrite the extras of the PendingIntent behind one already on screen.
        triggerIntent.setAction(Long.toString(System.currentTimeMillis())); // generate new intent action to make a new PendingIntent.getActivity()
        PendingIntent pendingIntent = buildPendingIntent(context, triggerIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, sound ? "ta_channel_8" : "ta_channel_1")
                                .setAutoCancel(true)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResource))
                                .setSmallIcon(2131231690)
                                .setShowWhen(true)
                                .setContentTitle(channelTitle)
                                .setContentText(title)
                                .setCategory("alarm")
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                .setContentIntent(pendingIntent);
        // Posting with an id already on screen replaces that notification.
        notificationManager.notify(
                notificationId,
                builder.build()
        );
    }

    /**
     * Same layout as postNotification plus action buttons. The trigger intent's action is not
     * changed here, so equal intents share one PendingIntent whose extras are updated on each
     * call.
     */
    private void postNotificationWithActions(int notificationId, Intent triggerIntent, int iconResource, String channelTitle, String title, String message, boolean sound, NotificationAction...actions) {

        PendingIntent pendingIntent = buildPendingIntent(context, triggerIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, sound ? "ta_channel_8" : "ta_channel_1")
                                .setAutoCancel(true)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconResource))
                                .setSmallIcon(2131231690)
                                .setShowWhen(true)
                                .setContentTitle(channelTitle)
                                .setContentText(title)
                                .setCategory("alarm")
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                .setContentIntent(pendingIntent);

        // Each NotificationAction becomes one button. With no actions given, this is a plain
        // notification.
        for(NotificationAction action : actions) {
            builder.addAction(action.toCompatAction());
        }

        notificationManager.notify(
                notificationId,
                builder.build()
        );
    }

    /**
     * A lighter notification for suggestions: no large icon and no expanded text. It asks for the
     * default notification sound, though on channel-based Android versions the channel's own
     * settings decide.
     */
    private void postRecommendation(int notificationId, Intent triggerIntent, String title, String message) {
        PendingIntent pendingIntent = buildPendingIntent(context, triggerIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ta_channel_1")
                .setAutoCancel(true)
                .setSmallIcon(2131231690)
                .setContentTitle(title)
                .setContentText(message)
                .setCategory("recommendation")
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is posted.
        if(mgr != null) {
            mgr.notify(notificationId, builder.build());
        }
    }

    /**
     * Runs the general daily work. When preferences could not be initialized, it only hands the
     * work to ScheduledTasksJobService through JobScheduler and returns.
     */
    private void runTasks() {
        if(!PrefsUtils.isInitialized()) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // A fixed job id means scheduling again replaces a pending job with the same id
            // instead of queuing another. A minimum latency of 1 ms lets it run as soon as its
            // network constraint is met, and setPersisted keeps it across reboots.
            JobInfo job = new JobInfo.Builder(
                            12345,
                            new ComponentName(context, ScheduledTasksJobService.class))
                    .setRequiresDeviceIdle(false)  // does not require the device to be idle
                    .setRequiresCharging(false) // we don't care if the device is charging or not
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
                    .setMinimumLatency(1)
                            .build();
            jobScheduler.schedule(job);
            return;
        }

        // This and scheduleNextActivityAlarm queue their work on the main looper, so their
        // database reads run later rather than in line with the synchronous calls below.
        showActiveTripNotification();

        scheduleNextActivityAlarm(context);

        // remind user to setup check list for upcoming trips
        setupChecklistReminders();

        showUpcomingFlightReminders();
        showUpcomingTripReminders();

        // remind user to plan a trip if user hasn't done it yet
        remindUserToCreateTripPlan();

    }

    /**
     * Wraps the trigger intent in an activity PendingIntent whose back stack holds the parent
     * chain declared for MainActivity, with the target activity on top.
     */
    public static PendingIntent buildPendingIntent(Context context, Intent triggerIntent) {
        PendingIntent pendingIntent = null;

        // mimic deep-linking
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(triggerIntent);
        // Request code 0 and FLAG_UPDATE_CURRENT: a later call whose intent matches an existing
        // one reuses that PendingIntent and overwrites its extras. FLAG_IMMUTABLE keeps receivers
        // from filling in the intent.
        pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    /**
     * Posts a plan-a-trip prompt only when four conditions hold: preferences are ready, the app
     * was not launched today, at least 7 days have passed since the last prompt, and no trip plan
     * exists.
     */
    private void remindUserToCreateTripPlan() {
        if (PrefsUtils.isInitialized()) {
            if(TimeFormatter.isSameDay(PrefsUtils.getDateOfLastLaunch(), DateTime.now().getMillis())) {
                Logger.d("remindUserToCreateTripPlan: today's date and date of last launch are equivalent. skipping...");
                return;
            }

            // A fixed id makes a new prompt replace an older one still on screen.
            int notifId = 4;
            // get time when last notification was shown
            long millis = PrefsUtils.getLong("lastDayRemindedToPlanATrip", -1);
            // With no saved timestamp, the default -1 turns into a moment just before the epoch,
            // so the day count is in the thousands and the user qualifies. Example: a prompt 5
            // days ago gives 5 and returns; 7 days ago continues.
            Days days = Days.daysBetween(new DateTime(millis), DateTime.now());
            int lastReminded = days.getDays();
            if (lastReminded < 7) return; // remind user every few days

            // by this point.. user is eligible to be reminded
            int rowCount = AppDatabase.TripPlanDao.count();

            // if still 0... make the notification to plan a trip
            if (rowCount != 0) return;

            String[] promptSamples = {
                    "Hey you! Let's plan your next trip!",
                    "Psst! .. Your travel basket is empty, let's get planning!",
                    "Where to on your next trip? Let's Plan!",
                    "Thinking of a vacation trip? Get Planning!",
                    "Hey, you! How about a vacation break?",
                    "\"To Travel is to Live\" - Hans Christian Andersen",
                    "Get something to look forward to - Plan a Vacation!",
                    "Isn't it that time of year yet? Plan a trip."
            };
            // The same sample is used as both the collapsed and the expanded text.
            String selectedPromptSample = StringUtils.randomElement(promptSamples);
            // MainActivity reads the callToAction extra to open a specific view.
            Intent intent = new Intent(context, MainActivity.class);
            // add extra data for main activity launcher (so that app will open in a specific view and fragment rather than the default one)
            intent.putExtra("callToAction", "remindUserToCreateTripPlan");

            postNotification(notifId, intent, 2131231960, "Plan a Trip with TravelAce", selectedPromptSample, selectedPromptSample, false);

            // (re)-set the last-reminded... so user won't be notified too often.
            PrefsUtils.saveLong("lastDayRemindedToPlanATrip", DateTime.now().getMillis());
        }
    }

    /**
     * Schedules alarms for reminders and daily tasks.
     */
    public static abstract class AlarmScheduler {

        /**
         * Looks for an existing broadcast PendingIntent with request code 0 that matches the
         * intent's action and component. Extras are ignored in the match, and the result is true
         * only if one exists and has not been cancelled.
         */
        public static boolean isAlarmScheduled(Context context, Intent jijAlarmIntent) {
            return PendingIntent.getBroadcast(
                    context, 0,
                    jijAlarmIntent,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
            ) != null;
        }

        /**
         * Schedule a breakfast alarm for the given trip plan
         */
        public static void scheduleBreakfastAlarm(Context context, TravelDbHelper.TripPlan tripPlan) {
            // -1 in breakfastAlarmMinutesBefore marks the alarm as turned off for this trip.
            if(tripPlan.breakfastAlarmMinutesBefore == -1) {
                /*alarm disabled*/
                return;
            }

            // Only the action and component decide whether this matches earlier PendingIntents.
            // The tripPlanId extra tells the receiver which trip fired.
            Intent alarm = new Intent(context, ScheduledTasksBroadcastReceiver.class);
            alarm.setAction("com.dramevio.travelace.BREAKFAST_ALARM");
            alarm.putExtra("tripPlanId", tripPlan.id);

            // Using the trip id as request code gives each trip its own alarm. Rescheduling the
            // same trip updates the PendingIntent, and AlarmManager replaces the earlier alarm set
            // with it.
            PendingIntent p = PendingIntent.getBroadcast(context, (int) tripPlan.id /* trip plan id is the request code*/, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // extract the time from the breakfast start and minute
            LocalDateTime breakfastStart = new LocalDateTime()
                    .withTime(
                            tripPlan.breakfastStartHour,
                            tripPlan.breakfastStartMinute,
                            0, 0
                    ).minusMinutes(tripPlan.breakfastAlarmMinutesBefore);

            // the time now in the trip's time zone (a time already past moves to tomorrow)
            long startOfDay = TimeFormatter.nowMillis(tripPlan.getTimeZone());

            // compare
            if(breakfastStart.toDateTime().isBefore(startOfDay)) {
                // add one (1) day
                breakfastStart = breakfastStart.plusDays(1);
            }

            // A breakfast after the trip's end date clears the trip's alarm in the database and
            // schedules nothing. Example: breakfast 08:00 with 30 minutes ahead gives 07:30, and
            // once today's 07:30 has passed the candidate is tomorrow's 07:30, which is checked
            // against endDate here.
            if(breakfastStart.toDateTime().isAfter(tripPlan.endDate)) {
                AppDatabase.TripPlanDao.resetAlarm(tripPlan.id);
                Logger.d("scheduleBreakfastReminder: breakfast time %s is after trip end date. Alarm cancelled.", TimeFormatter.formatShortDateTime(breakfastStart.toDateTime().getMillis()));
                return;
            }

            final AlarmManager amgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Below Android 12 exact alarms are allowed. On 12 and later, without exact-alarm
            // permission, nothing is scheduled and no log is written.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || amgr.canScheduleExactAlarms()) {
                // setAlarmClock shows the alarm as a user-visible alarm clock, with p used both as
                // the tap intent and as the fired broadcast.
                amgr.setAlarmClock(new AlarmManager.AlarmClockInfo(breakfastStart.toDateTime().getMillis(), p), p);
                Logger.d("scheduleBreakfastReminder: breakfast reminder scheduled to trigger on %s (tripPlanId: %s)", TimeFormatter.formatShortDateTime(breakfastStart.toDateTime().getMillis()), tripPlan.id);
            }
        }

        /**
         * Scheduled (or Re-schedules) all breakfast reminders
         * @param context The context this is called from
         * @param forceCreateNew Whether to ignore the check for scheduled breakfast reminders
         */
        public static void scheduleBreakfastReminders(Context context, boolean forceCreateNew) {
            // Unless forceCreateNew is set, this stops as soon as a breakfast PendingIntent with
            // request code 0 exists. This method uses each trip's id as the request code.
            Logger.d("Scheduler: scheduling breakfast reminders");

            // create an imaginary intent to check if an alarm was set for each of the reminder receivers.
            if(!forceCreateNew) {
                // No extras are needed here because PendingIntent matching ignores them.
                Intent breakfastAlarmIntent = new Intent(context, ScheduledTasksBroadcastReceiver.class);
                breakfastAlarmIntent.setAction("com.dramevio.travelace.BREAKFAST_ALARM");
                if (isAlarmScheduled(context, breakfastAlarmIntent)) {
                    Logger.d("scheduleBreakfastReminders: breakfast reminders already scheduled");
                    return;
                }
            }

            // Counts only alarms actually set, for the summary log below.
            int breakfastsScheduled = 0;
            List<TravelDbHelper.TripPlan> tripPlans = AppDatabase.TripPlanDao.listAllTrips();

            // Applies the same time rule as scheduleBreakfastAlarm to every trip: today at
            // breakfast start minus the lead minutes, moved to tomorrow if that time has passed in
            // the trip's zone.
            for(TravelDbHelper.TripPlan trip : tripPlans) {
                if(trip.breakfastAlarmMinutesBefore == -1) continue; // breakfast reminder is disabled

                Intent alarm = new Intent(context, ScheduledTasksBroadcastReceiver.class);
                alarm.setAction("com.dramevio.travelace.BREAKFAST_ALARM");
                alarm.putExtra("tripPlanId", trip.id);

                // The trip id as request code keeps each trip's alarm separate and replaces that
                // trip's earlier alarm.
                PendingIntent p = PendingIntent.getBroadcast(context, (int) trip.id, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // extract the time from the breakfast start and minute
                LocalDateTime breakfastStart = new LocalDateTime()
                        .withTime(
                                trip.breakfastStartHour,
                                trip.breakfastStartMinute,
                                0, 0
                        ).minusMinutes(trip.breakfastAlarmMinutesBefore);

                // the time now in the trip's time zone (a time already past moves to tomorrow)
                long startOfDay = TimeFormatter.nowMillis(trip.getTimeZone());

                // compare
                if(breakfastStart.toDateTime().getMillis() < startOfDay) {
                    // add one (1) day
                    breakfastStart = breakfastStart.plusDays(1);
                }

                final AlarmManager amgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // On Android 12 and later, without exact-alarm permission, the trip is skipped and
                // not counted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !amgr.canScheduleExactAlarms()) continue;
                amgr.setAlarmClock(new AlarmManager.AlarmClockInfo(breakfastStart.toDateTime().getMillis(), p), p);
                breakfastsScheduled++;
                Logger.d("scheduleBreakfastReminders: breakfast reminder scheduled to trigger on %s", TimeFormatter.formatShortDateTime(breakfastStart.toDateTime().getMillis()));
            }

            Logger.d("scheduleBreakfastReminders: total breakfasts scheduled: %s", breakfastsScheduled);
        }

        /**
         * Arms a one-shot wake-up at the next 07:00 in the device's default zone. Example: at
         * 06:30 it targets today 07:00; at 07:00:30 it moves to tomorrow 07:00. Milliseconds are
         * not cleared, so they carry over from the current time.
         */
        public static void scheduleDailyTasks(Context context) {
            Intent intent = new Intent(context, ScheduledTasksBroadcastReceiver.class);
            intent.setAction("com.dramevio.travelace.IA_DAILY_TASKS");
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            // Only FLAG_IMMUTABLE is given, so an existing matching PendingIntent is reused as it
            // is.
            PendingIntent pIntent = PendingIntent.getBroadcast(context,
                    0, intent, PendingIntent.FLAG_IMMUTABLE);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DATE, 1);
            }
            // setAndAllowWhileIdle is inexact and fires once; it does not repeat by itself.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
            Logger.d("Daily tasks trigger has been scheduled. Will trigger on %s", TimeFormatter.formatShortDateTime(calendar.getTimeInMillis()));
        }

        /**
         * For each flight more than 24 hours away, sets an alarm one day before departure. When it
         * fires, run() handles it with showFlightReminder. Unless forced, it stops early if a
         * FLIGHT_INFO PendingIntent with request code 0 exists.
         */
        public static void scheduleFlightReminders(Context context, boolean forceCreateNew) {
            Logger.d("Scheduler: scheduling flight reminders");

            // create an imaginary intent to check if an alarm was set for each of the reminder receivers.
            if(!forceCreateNew) {
                Intent flightAlarmIntent = new Intent(context, ScheduledTasksBroadcastReceiver.class);
                flightAlarmIntent.setAction("com.dramevio.travelace.FLIGHT_INFO");
                if (isAlarmScheduled(context, flightAlarmIntent)) {
                    Logger.d("scheduleFlightReminders: flight reminders already scheduled");
                    return;
                }
            }

            int remindersScheduled = 0;

            List<TravelDbHelper.TripPlan.Flight> flights = AppDatabase.TripService.TripStore.listAll();
            for (TravelDbHelper.TripPlan.Flight f : flights) {
                // -1 in either field means the date or time is not set, so the flight cannot be
                // scheduled.
                if (f.departureDate == -1 || f.departureTime == -1) continue;
                // Like showFlightReminder, the date comes from departureDate and the hour and
                // minute from departureTime, read in the device's default zone.
                LocalDateTime departureTime = new LocalDateTime(f.departureTime);

                LocalDateTime departureDateTime = new LocalDateTime(f.departureDate).withTime(
                        departureTime.getHourOfDay(),
                        departureTime.getMinuteOfHour(),
                        0, 0);

                // find out if departure is less than or more than 24hours away.
                long millisDiff = departureDateTime.toDateTime().getMillis() - LocalDateTime.now(f.getTimeZone()).toDateTime().getMillis();

                Logger.d("scheduleFlightReminders: " + TimeFormatter.formatAbbrevDate(departureDateTime.toDateTime().getMillis()) + " " + TimeFormatter.formatAbbrevDate(LocalDateTime.now(f.getTimeZone()).toDateTime().getMillis()));
                // Flights 24 hours or less away get no alarm from here.
                if(millisDiff > TimeUnit.HOURS.toMillis(24)) {
                    Intent alarmIntent = new Intent(context, ScheduledTasksBroadcastReceiver.class);
                    alarmIntent.setAction("com.dramevio.travelace.FLIGHT_INFO");
                    alarmIntent.putExtra("flightInfoId", f.id);
                    // The flight id as request code keeps one alarm per flight, and rescheduling
                    // replaces it.
                    PendingIntent remindIntent = PendingIntent.getBroadcast(
                            context,
                            (int) f.id,
                            alarmIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // set an alarm for this flight with a 1 day advance
                    LocalDateTime scheduledTime = new LocalDateTime(departureDateTime).minusDays(1);

                    // Exact timing is used where allowed. On Android 12 and later without
                    // permission, the plain set() alarm may be delivered later than asked.
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (am.canScheduleExactAlarms()) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime.toDateTime().getMillis(), remindIntent);
                        } else {
                            am.set(AlarmManager.RTC_WAKEUP, scheduledTime.toDateTime().getMillis(), remindIntent);
                        }
                    } else {
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime.toDateTime().getMillis(), remindIntent);
                    }
                    remindersScheduled++;
                    Logger.d("scheduleFlightReminders: flight reminder scheduled to trigger on %s", TimeFormatter.formatShortDateTime(scheduledTime.toDateTime().getMillis()));
                }
            } // end for

            Logger.d("scheduleFlightReminders: total flights scheduled: %s", remindersScheduled);
        }

        /**
         * Every call uses request code 0 and the same action, so one next-activity alarm exists at
         * a time. Each call replaces the pending one and its trip, activity and zone extras, which
         * cancelNextActivityAlarm then finds.
         */
        public static void scheduleNextActivityReminder(final Context context, final long tripPlanId, final long nextActivityId, long triggerAt, final String timezoneId) {
            Logger.d("Scheduler: scheduling next activity reminder");

            Intent alarmIntent = new Intent(context, ScheduledTasksBroadcastReceiver.class);
            alarmIntent.setAction("com.dramevio.travelace.IA_NEXT_ACTIVITY_ALARM");
            alarmIntent.putExtra("tripPlanId", tripPlanId);
            alarmIntent.putExtra("dayActivityId", nextActivityId);
            alarmIntent.putExtra("timeZoneId", timezoneId);

            PendingIntent remindIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
                if (!am.canScheduleExactAlarms()) {
                    // Without exact-alarm permission the inexact alarm is set, and the method
                    // returns before the exact call below.
                    am.set(AlarmManager.RTC_WAKEUP, triggerAt, remindIntent);

                    Logger.d("Next Activity Reminder trigger has been scheduled. Will trigger on %s", TimeFormatter.formatShortDateTime(triggerAt));
                    return;
                }
            }
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, remindIntent);
            Logger.d("Next Activity Reminder trigger has been scheduled. Will trigger on %s", TimeFormatter.formatShortDateTime(triggerAt));
        }

        /**
         * Schedules flight reminders, breakfast reminders and daily tasks
         * @param context The context this is called from
         */
        public static void scheduleAllTasks(Context context) {
            // Non-forced calls, so flight and breakfast alarms already found by isAlarmScheduled
            // are left as they are. The daily trigger is re-armed each time.
            Logger.d("Scheduling Tasks...");
            scheduleFlightReminders(context, false);
            scheduleBreakfastReminders(context, false);
            scheduleDailyTasks(context);
        }

    }

    /**
     * Holds one button's icon, label and tap intent until postNotificationWithActions turns it
     * into a NotificationCompat.Action.
     */
    private static class NotificationAction {

        private final int icon;
        private final String title;
        private final PendingIntent contentIntent;

        public NotificationAction(int icon, String title, PendingIntent contentIntent) {
            this.icon = icon;
            this.title = title;
            this.contentIntent = contentIntent;
        }

        public NotificationCompat.Action toCompatAction() {
            return new NotificationCompat.Action(icon, title, contentIntent);
        }

    }

    /**
     * Suggests creating a checklist for each upcoming trip with none, once per trip, and only
     * after the trip has existed for more than two days.
     */
    private void setupChecklistReminders() {
        List<TravelDbHelper.TripPlan> trips = AppDatabase.TripPlanDao.listUpcoming();
        for(TravelDbHelper.TripPlan tripPlan : trips) {
            // Example: a trip created Monday 10:00 becomes eligible after Wednesday 10:00; before
            // that it is skipped.
            if(!new DateTime(tripPlan.createdOn).plusDays(2).isBeforeNow())
                continue; // skip
            if(AppDatabase.ChecklistDao.findByTrip(tripPlan.id).isEmpty()) {
                if(PrefsUtils.isInitialized() && PrefsUtils.getBoolean("setupCheckListForUpcomingTrips_notifShown_" + tripPlan.id, false)) continue;
                Intent intent = new Intent(context, MyTripsActivity.class);
                intent.putExtra("tripPlanId", tripPlan.id);

                String msgPostfix = tripPlan.country != null ? " for your " + tripPlan.country + " trip" : "";
                // Every checklist suggestion uses id 6, so a later one replaces an earlier one on
                // screen.
                postRecommendation(6, intent, "Set up a checklist" + msgPostfix, "Stay organized and create a checklist of items you shall not forget to take with you");

                PrefsUtils.saveBoolean("setupCheckListForUpcomingTrips_notifShown_" + tripPlan.id, true);
            }
        }
    }

    /**
     * For each trip returned by listTrips, builds its itinerary and posts a summary of today's
     * plan. Trips whose day has clearly started are skipped. The work runs on the main looper.
     */
    private void showActiveTripNotification() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TravelDbHelper.TripPlan> tripPlans = AppDatabase.TripPlanDao.listTrips();
            for (TravelDbHelper.TripPlan tripPlan : tripPlans) {
                ItineraryBuilder tb = new ItineraryBuilder(tripPlan.id);
                Itinerary itinerary = tb.getPlan();
                // This index is used both to fetch today's plan and as the day number in the text.
                int currentDayIndex = itinerary.getCurrentDayIndex();
                Itinerary.DayPlan todayDayPlan = itinerary.getDayPlan(currentDayIndex);
                int activityCount = todayDayPlan.getActivityCount();

                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("callToAction", "showActiveTrip");
                String msg = tripPlan.country == null ? "" : tripPlan.country + " Trip \u2022 ";
                msg += "Day " + currentDayIndex + " out of " + itinerary.getLastDayNumber();

                String txtSample;
                if (activityCount > 0) {
                    Itinerary.Activity2 a = todayDayPlan.getFirstActivity();
                    LocalDateTime aStartTime = new LocalDateTime(a.getStartTime());

                    // Skips the trip once the first activity started more than an hour ago in
                    // device-local time. Example: first activity at 09:00 is skipped at 10:15 and
                    // posted at 09:50.
                    if(new LocalDateTime().isAfter(aStartTime.plusHours(1))) continue;

                    txtSample = msg
                            + "\nNumber of activities today: " + activityCount
                            + "\nTotal duration of activities: " + todayDayPlan.getTotalDurationText()
                            + "\n1st activity: at " + TimeFormatter.formatTime(a.getStartTime()) + ", in " + a.getStartTimeText() + " (" + a.name + ")"
                            + (!todayDayPlan.hasLabel() ? "" : "\nNotes: " + todayDayPlan.getLabel());
                } else {
                    // The cutoff is the current time with its hour set to 8. During hours 0 to 7
                    // the cutoff lies ahead and the notice is posted; from hour 9 on it is
                    // skipped.
                    LocalDateTime cutoffToday = new LocalDateTime().withHourOfDay(8);
                    if(new LocalDateTime().isAfter(cutoffToday)) continue;

                    txtSample = msg
                            + "\nNo activities have been planned for today\n"
                            + (!todayDayPlan.hasLabel() ? "" : "\nNotes: " + todayDayPlan.getLabel());
                }

                // Fixed id 3, so with several trips only the last one posted stays visible.
                postNotification(3, intent, 2131232234, StringUtils.randomElement(travelDayGreetings),
                        msg, txtSample, false);
            } // end for loop
        });
    }

    /**
     * Posts a one-time notice when a trip is 1 or 7 whole days from its start, measured from the
     * start of today in the trip's zone.
     */
    private void showUpcomingTripReminders() {
        if(!PrefsUtils.isInitialized()) return;

       List<TravelDbHelper.TripPlan> tripPlans = AppDatabase.TripPlanDao.listUpcoming();

       for(TravelDbHelper.TripPlan trip : tripPlans) {
           // start of today in the trip's time-zone
           long today = TimeFormatter.startOfDayMillis(trip.getTimeZone());
           // toDays truncates: a trip starting tomorrow at 00:00 or at 18:00 gives 1 (24 or 42
           // hours). A start 7 days 10 hours ahead gives 7.
           int daysAway = (int) TimeUnit.MILLISECONDS.toDays(trip.getStartMillis() - today);

           // Combined with the day count and trip id, this forms the once-only preference key, for
           // example the one for a trip with id 12 at one day.
           String channelPrefix = "notification_manager.upcoming_trip";
           // A continue inside a case skips to the next trip in the loop. Other day counts fall
           // through the switch without posting.
           switch(daysAway) {
               case 1:
                   // show a notification only once
                   if(PrefsUtils.getBoolean(channelPrefix + "_remaining_" + daysAway + "days_reminder_" + trip.id, false)) continue;
                   Intent intentFor1DaysReminder = new Intent(context, MyTripsActivity.class);
                   intentFor1DaysReminder.putExtra("tripPlanId", trip.id);

                   String msg = trip.country == null ? (trip.title + " - soon to start!") : ("Upcoming trip to " + trip.country);
                   String checklistDetails = msg + "\nPacked your bags?! ";

                   // The count becomes part of the expanded text, with a different hint when the
                   // checklist is empty.
                   int checkListItemCount = AppDatabase.ChecklistDao.countByTrip(trip.id);
                   if(checkListItemCount > 0) {
                       checklistDetails += "Your checklist has " + checkListItemCount + " items";
                   } else {
                       checklistDetails += "0 items in your checklist - create a checklist of items to take with you.";
                   }
                   checklistDetails += "\nPeriod: " + trip.getDateRangeText() + " (" + trip.getDateRangeLabel() + ")";

                   postNotification(
                           NotificationChannels.IdGenerator.nextId(),
                           intentFor1DaysReminder,
                           2131231960,
                           (trip.country == null ? "Your" : trip.country) + " Trip (in less than 24 hours)",
                           msg,
                           checklistDetails,
                           false
                   );
                   // lock in preference
                   PrefsUtils.saveBoolean(channelPrefix + "_remaining_" + daysAway + "days_reminder_" + trip.id, true);
                   break;

               // The same pattern as the one-day case, but the text shows the period and duration
               // instead of checklist details.
               case 7:
                   // show a notification only once
                   if(PrefsUtils.getBoolean(channelPrefix + "_remaining_" + daysAway + "days_reminder_" + trip.id, false))
                       continue;
                   Intent intentFor7DaysReminder = new Intent(context, MyTripsActivity.class);
                   intentFor7DaysReminder.putExtra("tripPlanId", trip.id);

                   String message = trip.country == null ? (trip.title + " - soon to start!") : ("Upcoming trip to " + trip.country);
                   String periodDetails = message + "\nPeriod: " + trip.getDateRangeText() + "\nDuration: " + trip.getDateRangeLabel();

                   postNotification(
                           NotificationChannels.IdGenerator.nextId(),
                           intentFor7DaysReminder,
                           2131231960,
                           "Upcoming Trip (in 1 week)",
                           message,
                           periodDetails,
                           false
                   );
                   // lock in preference
                   PrefsUtils.saveBoolean(channelPrefix + "_remaining_" + daysAway + "days_reminder_" + trip.id, true);

                   break;
           }
       }
    }

    /**
     * Opens the trip in the view saved for it: "3" (the default) is timeline, "2" is day, "1" is
     * map, and any other value is the default view. It then posts the breakfast notice on the
     * sound channel and either clears the alarm or schedules the next one.
     */
    private void triggerBreakfastAlarm(TravelDbHelper.TripPlan tripPlan) {
        if(tripPlan == null) {
            Logger.d("Unable to trigger breakfast alarm. tripPlan not found");
            return;
        }

        Logger.d("triggering breakfast alarm");

        Intent intent = null;
        switch(PrefsUtils.TripViewingOptions.getTripViewingOptions(tripPlan.id, "3")) {
            case "3":
                intent = new Intent(context, LoadTripTimelineViewActivity.class);
                break;
            case "2":
                intent = new Intent(context, LoadTripDayViewActivity.class);
                break;
            case "1":
                intent = new Intent(context, LoadTripMapViewActivity.class);
                break;
            default:
                intent = new Intent(context, LoadTripDefaultViewActivity.class);
                break;
        }
        // The source extra lets the opened activity tell the launch came from the breakfast alarm.
        intent.putExtra("tripPlanId", tripPlan.id);
        intent.putExtra("source", "ALARM_SOURCE_BREAKFAST_ALARM");

        String msg = "Breakfast coming up! Starting soon at " + TimeFormatter.formatClockTime(tripPlan.breakfastStartHour, tripPlan.breakfastStartMinute);

        // Fixed id 2 and sound on; message is null, so only the collapsed title and text carry
        // content.
        postNotification(2,
                intent,
                2131230977,
                "Breakfast Alarm",
                msg,
                null,
                true);
        // For a daily alarm, scheduleBreakfastAlarm recomputes today's time. Once that time has
        // passed it moves to tomorrow, unless tomorrow is after the trip's end date.
        if(!tripPlan.breakfastAlarmDaily) {
            AppDatabase.TripPlanDao.resetAlarm(tripPlan.id);
        } else {
            // schedule again
            AlarmScheduler.scheduleBreakfastAlarm(context, tripPlan);
        }
    }

    /**
     * Schedule an alarm to trigger notification for the next activity of the current day of each active trip plan
     */
    public static void scheduleNextActivityAlarm(Context context) {
        // Reads the lead-time setting, then for each trip with a current day plan finds the first
        // activity whose start minus the lead time is still ahead in the trip's zone. It arms one
        // alarm for it. All trips share one alarm slot, so the last trip scheduled wins.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Defaults to "3", one hour ahead, when preferences are not initialized or the setting
            // is missing.
            String pref = PrefsUtils.isInitialized() ? PrefsUtils.getSettingString("time_ahead_next_activity_reminder", "3") : "3";
            long precedeMillis;
            switch (pref) {
                case "0": return; // do not schedule any reminders
                case "1": precedeMillis = TimeUnit.MINUTES.toMillis(30); break; // 30 minutes ahead of next activity
                case "2": precedeMillis = TimeUnit.MINUTES.toMillis(45); break; // 45 minutes ahead of next activity
                case "3": precedeMillis = TimeUnit.HOURS.toMillis(1); break; // 1 hour ahead of next activity
                case "4": precedeMillis = TimeUnit.HOURS.toMillis(2); break; // 2 hours ahead of next activity
                default: // 1 hour ahead of next activity
                    precedeMillis = TimeUnit.HOURS.toMillis(1); break;
            }

            List<TravelDbHelper.TripPlan> tripPlans = AppDatabase.TripPlanDao.listTrips();

            Logger.d("scheduleAlarmForNextActivity => Number of active trip plans: %s", tripPlans.size());

            for(TravelDbHelper.TripPlan trip : tripPlans) {
                ItineraryBuilder itineraryBuilder = new ItineraryBuilder(trip.id);

                // Trips without a plan for today are skipped.
                Itinerary.DayPlan currentDayPlan = itineraryBuilder.getPlan().getCurrentDayPlan();
                if(currentDayPlan == null) continue; // skip preceding instructions.

                // The current time in the trip's zone, used as the cutoff for reminder times
                // below.
                long startOfDay = TimeFormatter.nowMillis(itineraryBuilder.getTimeZoneInfo());

                for(Itinerary.Activity2 castAway : currentDayPlan) {
                    // Example: an activity at 14:00 with a one-hour lead gives a reminder at
                    // 13:00. If it is 12:30 in the trip's zone it is scheduled; at 13:10 the next
                    // activity is tried.
                    long reminderTime = castAway.getStartTime() - precedeMillis;
                    // Only a reminder time still ahead of now in the trip's zone is scheduled.
                    if(startOfDay < reminderTime) { // instead of using system time... use time allocated for destination
                        // new LocalDateTime(long) reads the millis as a wall-clock time in the
                        // device zone, and toDateTime then places that wall-clock time in the
                        // trip's zone to get the instant the alarm uses.
                        DateTime activityReminderTime = new LocalDateTime(reminderTime).toDateTime(itineraryBuilder.getTimeZoneInfo());
                        // setup an alert to show an 'instant-notify' about this trip plan
                        AlarmScheduler.scheduleNextActivityReminder(context, trip.id, castAway.id, activityReminderTime.getMillis(), itineraryBuilder.getTimeZoneInfo().getID());
                        break; // only schedule the first matching activity of the day
                    }
                }// end for loop
            } // end for loop
        });
    }

    /**
     * Entry point for each wake-up. Preferences, the database and notification channels are set up
     * first because every branch below reads the DAOs and posts notifications.
     */
    public void run() {
        Logger.d("running tasks");
        PrefsUtils.init(context);
        AppDatabase.init();

        NotificationChannels.createNotificationChannels(context);

        // With a null intent or action, only runTasks runs.
        if(this.intent != null && this.intent.getAction() != null) {
            Logger.d("action => %s", this.intent.getAction());
            switch(this.intent.getAction()) {
                case "com.dramevio.travelace.IA_NEXT_ACTIVITY_ALARM":
                    Logger.d("Next activity notification trigger...");
                    // -1 is the default when an extra is missing; a missing activity id leads to a
                    // failed lookup, so no notice is posted.
                    long tripId = this.intent.getLongExtra("tripPlanId", -1);
                    long activityId = this.intent.getLongExtra("dayActivityId", -1);
                    String timezoneId = this.intent.getStringExtra("timeZoneId");

                    TravelDbHelper.DayActivity a = AppDatabase.DayPlanDao.findById(activityId);
                    if(a != null) {
                        // how long until the next activity?
                        long now = TimeFormatter.nowMillis(timezoneId);
                        long timeDiff = a.takingPlaceFrom - now;
                        if(timeDiff > 0) {
                            String zoneLabel = "";
                            // The zone's short daylight-time name is added only when the trip's
                            // zone differs from the device zone.
                            if(timezoneId != null && !timezoneId.equals(TimeZone.getDefault().getID())) {
                                zoneLabel = ", " + TimeZone.getTimeZone(timezoneId).getDisplayName(true, TimeZone.SHORT, Locale.getDefault());
                            }
                            String msgTxt = "Starts at " + TimeFormatter.formatTime(a.takingPlaceFrom) + zoneLabel + " (in " + TimeFormatter.formatDurationCompact(timeDiff) + ")";

                            Intent triggerIntent = new Intent(context, MainActivity.class);
                            triggerIntent.putExtra("callToAction", "viewPlaceDetails");
                            triggerIntent.putExtra("placeId", a.placeId);
                            // The button opens MainActivity on the place's details. The
                            // notification body opens MyTripsActivity marked as the active trip.
                            PendingIntent navigationAction = buildPendingIntent(context, triggerIntent);

                            TravelDbHelper.TripPlan tripPlan = AppDatabase.TripPlanDao.findTrip(tripId);

                            new Handler(Looper.getMainLooper()).post(() -> {
                                Intent intent = new Intent(context, MyTripsActivity.class);
                                intent.putExtra("tripPlanId", tripId);
                                intent.putExtra("isActiveTrip", true);
                                // With a valid subscription, the travel distance is fetched
                                // asynchronously using the trip's travel mode in lowercase. The
                                // notice is posted from the callback, with plain timing text when
                                // no distance is returned.
                                if(PrefsUtils.isInitialized() && PrefsUtils.Subscription.isPurchaseValid()) {
                                    PlacesHelper.Directions.calculateTravelDistance(context, a.placeId, tripPlan.travelMode.name().toLowerCase(), travelDistance -> {
                                        String withTraffic = travelDistance != null ? msgTxt + "\nDistance to next activity's location is " + travelDistance.distanceText + ( travelDistance.durationText == null ? "" : " and will take " + travelDistance.durationText + " with current traffic conditions." ) : msgTxt;
                                        postNotificationWithActions(NotificationChannels.IdGenerator.nextId(),
                                                intent,
                                                2131232342,
                                                "Coming Up: " + a.name,
                                                "Your next activity starts soon",
                                                withTraffic,
                                                false,
                                                new NotificationAction(2131231940, "View Place Details", navigationAction));
                                    });
                                } else {
                                    // Without a subscription, the notice is posted at once with a
                                    // premium hint in place of route details.
                                    String msg = msgTxt + "\n" + "Subscribe to Premium to get next activity's route information";
                                    postNotificationWithActions(NotificationChannels.IdGenerator.nextId(),
                                            intent,
                                            2131232342,
                                            "Coming Up: " + a.name,
                                            "Your next activity starts soon",
                                            msg,
                                            false,
                                            new NotificationAction(2131231940, "View Place Details", navigationAction));
                                }
                            });
                        }
                    }

                    // Re-arming after each next-activity alarm moves the single shared alarm on to
                    // the following activity.
                    scheduleNextActivityAlarm(context);

                    return;
                // Fired one day before a flight by scheduleFlightReminders. showFlightReminder
                // then checks the 30-minute to 24-hour window again.
                case "com.dramevio.travelace.FLIGHT_INFO":
                    // retrieve the flight id from the intent
                    long id = this.intent.getLongExtra("flightInfoId", -1);
                    TravelDbHelper.TripPlan.Flight flight = AppDatabase.TripService.TripStore.findById(id);

                    if(flight != null) showFlightReminder(flight);

                    return; // exit future processing
                // triggerBreakfastAlarm itself handles a trip that can no longer be found.
                case "com.dramevio.travelace.BREAKFAST_ALARM":
                    long breakfastTripId = this.intent.getLongExtra("tripPlanId", -1);
                    TravelDbHelper.TripPlan tripPlan = AppDatabase.TripPlanDao.findTrip(breakfastTripId);
                    triggerBreakfastAlarm(tripPlan);
                    return; // don't run any more tasks
            }
        }

        // Reached for actions not listed above and for intents without an action.
        runTasks();
    }

}
