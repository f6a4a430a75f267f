package app.travel;

import app.database.AppDatabase;
import app.database.TravelDbHelper.DayActivity;
import app.database.TravelDbHelper.TripPlan;
import app.imagery.GeocodingHelper;
import app.util.TimeFormatter;
import app.util.TripActions;

import android.content.Context;
import android.content.Intent;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.CheckListActivity;
import com.dramevio.travelace.activities.FlightDetailsActivity;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public abstract class TripNotifications {

	// Templates showing text and options. The methods below pick them by index, so keep the order.
	private static final List<TipTemplate> tipTemplates = Arrays.asList(
			new TipTemplate(R.drawable.background, "Your trip to <b>%LOCATION%</b> starts in <b>%DAYS%</b>.", new String[]{"View Check List (%CHECK-LIST-ITEMS%)", "View Flight Info"}),
			new TipTemplate(R.drawable.tap_on_map, "You're on <b><font color='#1C9C1C'>day %DAY-NUM%</font></b> of your <b>%TRIP-TITLE%</b> trip.<br>Next Activity: <b>%NEXT-ACTIVITY%</b> at <b>%NEXT-ACTIVITY-START-TIME%</b>", new String[]{"View Your Trip", "Go To Trip Journal"}),
			new TipTemplate(R.drawable.settings, "Your <b>%TRIP-TITLE%</b> trip has ended.", new String[]{"View Your Trip", "Go To Trip Journal"})
	);

	/**
	 * If tripPlans is non-empty, add all the notifications for the relevant TripPlans to tripNotices, and remove those trips from
	 * tripPlans.
	 */
	public static void addActiveTripNotices(Context ctx, List<TripPlan> tripPlans, List<TripNotification> tripNotices) {
		DateTime now = DateTime.now();
		TipTemplate template;

		for (int i = tripPlans.size() - 1; i >= 0; --i) {
			TripPlan tripPlan = tripPlans.get(i);
			int numDaysElapsed = tripPlan.getDaysElapsed();

			if (now.isAfter(tripPlan.getStartMillis()) && now.isBefore(tripPlan.getEndMillis())) {
				Intent triplogs = new Intent(ctx, TripJournalActivity.class);
				triplogs.putExtra("tripPlanId", tripPlan.id);

				Intent mapActivity = TripActions.tripIntent(ctx, tripPlan.id);
				mapActivity.putExtra("tripPlanId", tripPlan.id);

				Intent mainActivity = TripActions.tripIntent(ctx, tripPlan.id);
				mainActivity.putExtra("tripPlanId", tripPlan.id);

				template = tipTemplates.get(1).copy();
				template.text = template.text.replace("%DAY-NUM%", String.valueOf(numDaysElapsed));
				template.text = template.text.replace("%TRIP-TITLE%", tripPlan.title);

				DayActivity activity = AppDatabase.DayPlanDao.findNext(tripPlan.id, tripPlan.timeZoneId);

				if (activity == null) {
					// No next activity: drop that line from the text
					template.text = template.text.replace("<br>Next Activity: <b>%NEXT-ACTIVITY%</b> at <b>%NEXT-ACTIVITY-START-TIME%</b>", "");
				} else {
					template.text = template.text.replace("%NEXT-ACTIVITY%", activity.name);
					template.text = template.text.replace("%NEXT-ACTIVITY-START-TIME%", TimeFormatter.formatTime12(activity.takingPlaceFrom));
				}

				tripNotices.add(new TripNotification(template, tripPlan.id, mainActivity, mapActivity, triplogs));
				tripPlans.remove(i);
			}
		}
	}

	/**
	 * If tripPlans is non-empty, add all the notifications for the relevant TripPlans to tripNotices, and remove those trips from
	 * tripPlans.
	 */
	public static void addEndedTripNotices(Context ctx, List<TripPlan> tripPlans, List<TripNotification> tripNotices) {
		long now = DateTime.now().getMillis();
		for (int i = tripPlans.size() - 1; i >= 0; --i) {
			TripPlan tripPlan = tripPlans.get(i);

			// Only show ended trip messages for 7 days after the trip ends
			if (now > tripPlan.getEndMillis() && now - tripPlan.getEndMillis() < TimeUnit.DAYS.toMillis(7)) {
				Intent triplogs = new Intent(ctx, TripJournalActivity.class);
				triplogs.putExtra("tripPlanId", tripPlan.id);

				Intent mapActivity = TripActions.tripIntent(ctx, tripPlan.id);
				mapActivity.putExtra("tripPlanId", tripPlan.id);

				Intent mainActivity = TripActions.tripIntent(ctx, tripPlan.id);
				mainActivity.putExtra("tripPlanId", tripPlan.id);

				TipTemplate template = tipTemplates.get(2).copy();
				template.text = template.text.replace("%TRIP-TITLE%", tripPlan.title);

				tripNotices.add(new TripNotification(template, tripPlan.id, mainActivity, mapActivity, triplogs));
				tripPlans.remove(i);
			}
		}
	}

	/**
	 * If tripPlans is non-empty, add all the notifications for the relevant TripPlans to tripNotices, and remove those trips from
	 * tripPlans.
	 */
	public static void addUpcomingTripNotices(Context ctx, List<TripPlan> tripPlans, List<TripNotification> tripNotices) {
		long now = DateTime.now().getMillis();

		for (int i = tripPlans.size() - 1; i >= 0; --i) {
			TripPlan tripPlan = tripPlans.get(i);

			// Look up the flight for this trip plan
			TripPlan.Flight flight = AppDatabase.TripService.TripStore.findByTrip(tripPlan.id);

			// Get the millis till the trip
			long millisTillTrip = tripPlan.getStartMillis() - now;

			if (flight != null) {
				// Add the flight's departure time of day
				LocalDateTime time = new LocalDateTime(flight.departureTime);
				millisTillTrip = millisTillTrip + TimeUnit.MINUTES.toMillis(time.getMinuteOfHour()) + TimeUnit.HOURS.toMillis(time.getHourOfDay());
			}

			// Get the days till the trip
			int daysTillTrip = (int) TimeUnit.MILLISECONDS.toDays(millisTillTrip);

			// If the trip is at most the number of days away that the user wants
			// to receive a trip notification before the trip, send the notice.
			if (millisTillTrip > 0 && daysTillTrip <= Integer.parseInt(PrefsUtils.getSettingString("show_notification_before_num_days", "7"))) {

				Intent trips = new Intent(ctx, MyTripsActivity.class);
				trips.putExtra("tripPlanId", tripPlan.id);

				if (tripPlan.isCurrent()) {
					trips.putExtra("isActiveTrip", true);
				} else if (tripPlan.isUpcoming()) {
					trips.putExtra("isFutureTrip", true);
				} else if (tripPlan.isPast()) {
					trips.putExtra("isPastTrip", true);
				}

				Intent checklist = new Intent(ctx, CheckListActivity.class);
				checklist.putExtra("tripPlanId", tripPlan.id);

				Intent flightdetails = new Intent(ctx, FlightDetailsActivity.class);
				flightdetails.putExtra("tripPlanId", tripPlan.id);

				int numOfCheckListItems = AppDatabase.ChecklistDao.countByTrip(tripPlan.id);

				LocationName locationName = new LocationName(ctx, tripPlan.location);

				TipTemplate template = tipTemplates.get(0).copy();
				template.text = template.text.replace("%LOCATION%", locationName.locationName);
				template.text = template.text.replace("%DAYS%", "<font color='#1C9C1C'>" + TimeFormatter.formatDurationLong(millisTillTrip) + "</font>");
				template.options[0] = template.options[0].replace("%CHECK-LIST-ITEMS%", String.valueOf(numOfCheckListItems));

				tripNotices.add(new TripNotification(template, tripPlan.id, trips, checklist, flightdetails));
				tripPlans.remove(i);
			}
		}
	}

	public static class TipTemplate {
		public int resId;
		public String text;
		public String[] options;

		public TipTemplate(int resId, String text, String[] options) {
			this.resId = resId;
			this.text = text;
			this.options = options;
		}

		public TipTemplate copy() {
			// Options are filled in per notice, so the copy gets its own array
			return new TipTemplate(resId, text, options.clone());
		}
	}

	public static class TripNotification {
		public int resId;
		public String text;
		public String[] options;
		public long tripId;
		public Intent[] intents;

		public TripNotification(TipTemplate template, long tripPlanId, Intent... pendingIntents) {
			this.resId = template.resId;
			this.text = template.text;
			this.options = template.options;
			this.tripId = tripPlanId;
			this.intents = pendingIntents;
		}
	}

	public static class LocationName {

		private String locationName;

		public LocationName(Context ctx, LatLng latLng) {

			String country = GeocodingHelper.getCountryName(ctx, latLng);
			String city = GeocodingHelper.getLocality(ctx, latLng);

			locationName = country == null ? "" : country;
			locationName += city == null ? "" : (locationName.isEmpty() ? "" : ", ") + city;
		}
	}
}
