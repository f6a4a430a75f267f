/*
 * Turns epoch milliseconds and Joda date-times into display strings such as dates with ordinal
 * days, clock times, date ranges and durations, and reads a few current clock values. Millisecond
 * inputs are read as calendar fields in the JVM default zone through LocalDateTime or DateTime, so
 * the same instant can print differently under another default zone. Day-and-month strings combine
 * ordinalSuffix with the month tables, indexed by month minus one. The duration formatters take
 * whole units from largest to smallest, subtracting each count before the next unit, and drop
 * whatever is smaller than their last unit.
 */
package app.util;

import app.itinerary.ItineraryBuilder;

import org.joda.time.format.DateTimeFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;

/**
 * Abstract and made only of static members, so it is used through the class name and never needs
 * an instance.
 */
public abstract class TimeFormatter {

	/**
	 * Indexed with Joda's month-of-year minus one, because Joda numbers months 1 to 12.
	 */
	public static final String[] monthNames = new String[]{
		"January", "February", "March", "April", "May", "June",
		"July", "August", "September", "October", "November", "December"
	};

	public static final String[] monthAbbreviations = new String[]{
		"Jan", "Feb", "Mar", "Apr", "May", "Jun",
		"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
	};

	/**
	 * Ordered Monday first, matching Joda's ISO day-of-week numbering where 1 is Monday.
	 */
	public static final String[] dayNames = new String[]{
		"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"
	};

	public static final String[] dayAbbreviations = new String[]{
		"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"
	};

	public static final String[] seasonNames = new String[]{
		"Spring", "Summer", "Autumn", "Winter"
	};
	/**
	 * Evaluated once when the class initializes.
	 */
	private static final LocalDateTime now = LocalDateTime.now();

	public static long startOfDayMillis(String timezone) {
		// Reads the wall-clock time in the given zone, reinterprets it in the default zone through
		// toDateTime(), then moves to midnight, so the result is the start of the zone's current
		// date as a default-zone instant; an unknown zone ID makes forID throw
		// IllegalArgumentException.
		return LocalDateTime.now(timezone == null
			? DateTimeZone.getDefault()
			: DateTimeZone.forID(timezone))
			.toDateTime()
			.withTimeAtStartOfDay()
			.getMillis();
	}

	public static long startOfDayMillis(DateTimeZone timezone) {
		return LocalDateTime.now(timezone)
			.toDateTime()
			.withTimeAtStartOfDay()
			.getMillis();
	}

	/** The time of day now in the zone, on the device's clock as activity times are kept. */
	public static long nowMillis(String timezone) {
		// A null zone means the default zone, in which case the result equals the real current
		// instant.
		return nowMillis(timezone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timezone));
	}

	public static long nowMillis(DateTimeZone timezone) {
		// The zone's wall-clock time is reinterpreted in the default zone, so for a zone three
		// hours ahead of the default the result is three hours past the real current instant.
		return LocalDateTime.now(timezone)
			.toDateTime()
			.getMillis();
	}

	public static String formatShortDateTime(long millis) {
		return formatAbbrevDate(millis) + " " + formatTime(millis);
	}

	public static String formatAbbrevDateTime(LocalDateTime time) {
		return formatAbbrevDate(time) + " " + formatTime(time);
	}

	public static String formatDayMonthTime(long millis) {
		return formatDayMonth(millis) + " " + formatTime(millis);
	}

	public static String formatLongDate(long millis) {
		LocalDateTime time = new LocalDateTime(millis);
		// The ordinal suffix is inserted as a quoted literal so the formatter prints it verbatim;
		// day 22 gives "22nd" between the day name and the month name.
		return DateTimeFormat.forPattern("EEEE, d'" + ordinalSuffix(time.getDayOfMonth()) + "' MMMM YYYY")
			.print(time);
	}

	public static String formatFullMonthDate(long millis) {
		LocalDateTime time = new LocalDateTime(millis);
		int year = time.getYear();
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();
		// Full month names and an unpadded day, so day 3 of month 3 gives "3rd March" followed by
		// the year.
		return day + ordinalSuffix(day) + " " + monthNames[month - 1] + " " + year;
	}

	public static String formatAbbrevDate(long millis) {
		LocalDateTime time = new LocalDateTime(millis);
		int year = time.getYear();
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();
		return day + ordinalSuffix(day) + " " + monthAbbreviations[month - 1] + " " + year;
	}

	public static String formatAbbrevDate(DateTime time) {
		int year = time.getYear();
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();
		return day + ordinalSuffix(day) + " " + monthAbbreviations[month - 1] + " " + year;
	}

	public static String formatAbbrevDate(LocalDateTime time) {
		int year = time.getYear();
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();
		return day + ordinalSuffix(day) + " " + monthAbbreviations[month - 1] + " " + year;
	}

	public static String formatDayMonth(long millis) {
		DateTime calendar = new DateTime(millis);
		int month = calendar.getMonthOfYear();
		int day = calendar.getDayOfMonth();
		return day + ordinalSuffix(day) + " " + monthAbbreviations[month - 1];
	}

	public static String formatDayMonth(LocalDateTime time) {
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();
		return day + ordinalSuffix(day) + " " + monthAbbreviations[month - 1];
	}

	public static String formatDayMonthPlain(long millis) {
		LocalDateTime date = new LocalDateTime(millis);
		int month = date.getMonthOfYear();
		int day = date.getDayOfMonth();
		return day + " " + monthAbbreviations[month - 1];
	}

	public static String formatNumericDate(long millis) {
		return formatNumericDate(millis, "/");
	}

	public static String formatNumericDate(long millis, String separator) {

		LocalDateTime time = new LocalDateTime(millis);
		int year = time.getYear();
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();

		// text to parse, always with "/"
		String text = day + "/" + month + "/" + year;

		// generate fallback
		String alt = (day < 10 ? "0" + day : day) + separator +
			(month < 10 ? "0" + month : month) + separator + year;

		try {

			// convert to locale string - parsed as dd/MM/yyyy
			final String format = "dd/MM/yyyy";
			// The parse text always uses "/" and unpadded fields, and this pattern reads it back
			// into a Date whatever separator the caller asked for.
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
			Date tmp;
			try {
				tmp = sdf.parse(text);
			}
			catch (ParseException unused) {
				// A failed parse returns the zero-padded fallback, so day 5 of month 3 with "-"
				// gives "05-03-" followed by the year.
				return alt;
			}

			// get localized format
			try {
				// The default locale's short style decides field order and year width, and only
				// "/" characters are swapped for the separator, so a locale that prints other
				// separators keeps them.
				return DateFormat
					.getDateInstance(DateFormat.SHORT)
					.format(tmp)
					.replace("/", separator);
			}

			// fall back to default
			catch (NullPointerException unused) {
				// Falls back to the fixed day/month/year pattern, again swapping "/" for the
				// separator.
				return sdf.format(tmp).replace("/", separator);
			}
		}
		catch (IllegalArgumentException unused) {
			// IllegalArgumentException from building or using the formatter also yields the padded
			// fallback.
			return alt;
		}
	}

	public static String formatCompactDate(long millis) {
		LocalDateTime time = new LocalDateTime(millis);
		int year = time.getYear();
		int month = time.getMonthOfYear();
		int day = time.getDayOfMonth();
		// Fields are joined with no padding or separator, so day 5 of month 3 gives "53" followed
		// by the year digits.
		return day + "" + month + "" + year;
	}

	public static String formatTime12(long millis) {
		// Two-digit hour from 01 to 12 with the locale's AM/PM text, so 13:05 prints "01:05"
		// followed by the PM marker.
		return DateTimeFormat.forPattern("hh:mm a").print(new LocalDateTime(millis));
	}

	public static String formatTime(long millis) {
		LocalDateTime time = new LocalDateTime(millis);
		int hour = time.getHourOfDay();
		int minute = time.getMinuteOfHour();
		// Twenty-four-hour time with both fields padded to two digits, so 9:05 gives "09:05".
		return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
	}

	public static String formatTime(LocalDateTime time) {
		int hour = time.getHourOfDay();
		int minute = time.getMinuteOfHour();
		return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
	}

	public static boolean isSameDay(long left, long right) {
		LocalDateTime a = new LocalDateTime(left);
		LocalDateTime b = new LocalDateTime(right);
		// Day-of-year plus year identifies a calendar date, read in the default zone for both
		// instants.
		return a.getDayOfYear() == b.getDayOfYear() && a.getYear() == b.getYear();
	}

	public static int daysBetween(long millisA, long millisB) {
		// Counts whole calendar dates between the two default-zone dates, ignoring time of day, so
		// 23:00 and 01:00 the next day give 1; the result is negative when the second instant is
		// earlier.
		return Days.daysBetween(
			new DateTime(millisA).toLocalDate(),
			new DateTime(millisB).toLocalDate()).getDays();
	}

	public static LocalDateTime endOfDay(LocalDateTime time) {
		// Keeps the date and sets the last millisecond of that day.
		return time.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999);
	}

	public static String formatDateRange(long start, long end) {
		// Only the end shows a year, giving a range like "3rd Mar - 10th Apr" followed by the end
		// year.
		return formatDayMonth(start) + " - " + formatAbbrevDate(end);
	}

	public static String formatDateRange(ItineraryBuilder.Trip.TimeRange range) {
		return formatDateRange(range.start, range.end);
	}

	public static String formatClockTime(int hour, int minute) {
		// Hours above 12 are shifted and hour 0 becomes 12, so 13 gives "01" with PM and 12 stays "12" with PM.
		int correctedHour = hour > 12 ? hour - 12 : (hour == 0 ? 12 : hour);
		return (correctedHour < 10 ? "0" + correctedHour : correctedHour) + ":" +
			(minute < 10 ? "0" + minute : minute) + " " + (hour > 11 ? "PM" : "AM");
	}

	public static String formatClockTime(LocalDateTime time) {
		return formatClockTime(time.getHourOfDay(), time.getMinuteOfHour());
	}

	public static String formatTimeRange(long from, long to) {
		return formatTime(from) + " - " + formatTime(to);
	}

	public static int currentDayOfMonth() {
		return LocalDateTime.now().getDayOfMonth();
	}

	public static String ordinalSuffix(int day) {
		// Eleven to thirteen take "th" before the last-digit rule, so 12 gives "12th" while 22
		// gives "22nd".
		if (day >= 11 && day <= 13)
			return "th";
		switch (day % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}

	public static String formatDuration(long millis) {

		String out = "";

		// compute years
		TimeUnit unit = TimeUnit.DAYS;
		// A year is counted as exactly 365 days, with no leap-day handling.
		long duration = unit.toMillis(365);
		long years = (int) (millis / duration);
		if (years > 0) {
			out += years + " year" + (years > 1 ? "s" : "") + " ";
			millis -= years * duration;
		}

		// compute weeks
		unit = TimeUnit.DAYS;
		duration = unit.toMillis(7);
		long weeks = (int) (millis / duration);
		if (weeks > 0) {
			out += weeks + " week" + (weeks > 1 ? "s" : "") + " ";
			millis -= weeks * duration;
		}

		// compute days
		unit = TimeUnit.DAYS;
		duration = unit.toMillis(1);
		// After years and weeks are removed, 400 days becomes "1 year 5 weeks": 365 days leave 35,
		// which is 5 weeks and 0 days, and zero counts print nothing.
		long days = (int) (millis / duration);
		if (days > 0) {
			out += days + " day" + (days > 1 ? "s" : "") + " ";
		}
		else if (out.isEmpty()) {
			// Any input under one day, including zero or negative, prints "0 days".
			out = "0 days";
		}

		return out.trim();
	}

	public static String formatDurationBetween(long a, long b) {
		return formatDuration(b - a);
	}

	public static String formatHours(long millis) {
		// Truncates toward zero, so 90 minutes gives "1 hr" and anything under an hour gives "0
		// hrs".
		long hrs = TimeUnit.HOURS.convert(millis, TimeUnit.MILLISECONDS);
		return hrs + (hrs == 1 ? " hr" : " hrs");
	}

	public static String formatHoursMinutes(long duration) {

		String out = "";

		// compute hours
		TimeUnit unit = TimeUnit.HOURS;
		long millis = unit.toMillis(1);
		long hours = (int) (duration / millis);
		if (hours > 0) {
			// Always plural "hrs", so 125 minutes gives "2 hrs 5 mins" and exactly two hours gives
			// "2 hrs".
			out += hours + " hrs ";
			duration -= hours * millis;
		}

		// compute minutes
		unit = TimeUnit.MINUTES;
		millis = unit.toMillis(1);
		long minutes = (int) (duration / millis);
		// Minutes are printed when nonzero or when nothing else was, so input under a minute gives
		// "0 mins".
		if (minutes > 0 || out.isEmpty()) {
			out += minutes + " mins";
		}

		return out.trim();
	}

	public static String formatMinutesSeconds(long duration) {

		StringBuilder out = new StringBuilder();

		// compute minutes
		TimeUnit unit = TimeUnit.MINUTES;
		long millis = unit.toMillis(1);
		long minutes = (int) (duration / millis);
		if (minutes > 0) {
			duration -= minutes * millis;
			out.append(minutes).append(" mins");
		}

		// compute seconds
		unit = TimeUnit.SECONDS;
		millis = unit.toMillis(1);
		long seconds = (int) (duration / millis);
		// Ninety seconds gives "1 mins 30 secs", sixty gives "1 mins", and under one second gives
		// "0 secs"; milliseconds are dropped.
		if (seconds > 0 || out.length() == 0) {
			if (out.length() > 0) {
				out.append(" ");
			}
			out.append(seconds).append(" secs");
		}

		return out.toString().trim();
	}

	public static String formatNightDuration(long a, long b) {
		// Only the "day" word changes, so "1 week 3 days" becomes "1 week 3 nights" and the zero
		// case becomes "0 nights".
		return formatDuration(b - a).replace("day", "night");
	}

	public static String formatDurationLong(long duration) {

		String out = "";

		// compute years
		TimeUnit unit = TimeUnit.DAYS;
		long millis = unit.toMillis(365);
		long years = (int) (duration / millis);
		if (years > 0) {
			out += years + " year" + (years > 1 ? "s" : "") + " ";
			duration -= years * millis;
		}

		// compute weeks
		unit = TimeUnit.DAYS;
		millis = unit.toMillis(7);
		long weeks = (int) (duration / millis);
		if (weeks > 0) {
			out += weeks + " week" + (weeks > 1 ? "s" : "") + " ";
			duration -= weeks * millis;
		}

		// compute days
		unit = TimeUnit.DAYS;
		millis = unit.toMillis(1);
		// Unlike formatDuration, days are subtracted here so the remainder can feed the hour and
		// minute steps.
		long days = (int) (duration / millis);
		if (days > 0) {
			out += days + " day" + (days > 1 ? "s" : "") + " ";
			duration -= days * millis;
		}

		// compute hours
		unit = TimeUnit.HOURS;
		millis = unit.toMillis(1);
		long hours = (int) (duration / millis);
		if (hours > 0) {
			out += hours + " hrs ";
			duration -= hours * millis;
		}

		// compute minutes
		unit = TimeUnit.MINUTES;
		millis = unit.toMillis(1);
		long minutes = (int) (duration / millis);
		// One day two hours thirty minutes gives "1 day 2 hrs 30 mins"; a duration of whole days
		// ends without minutes.
		if (minutes > 0 || out.isEmpty()) {
			out += minutes + " mins";
		}

		return out.trim();
	}

	public static String formatDurationCompact(long duration) {
		String out = "";

		// compute years
		TimeUnit unit = TimeUnit.DAYS;
		long millis = unit.toMillis(365);
		long years = (int) (duration / millis);
		if (years > 0) {
			out += years + "y ";
			duration -= years * millis;
		}

		// compute weeks
		unit = TimeUnit.DAYS;
		millis = unit.toMillis(7);
		long weeks = (int) (duration / millis);
		if (weeks > 0) {
			out += weeks + "w ";
			duration -= weeks * millis;
		}

		// compute days
		unit = TimeUnit.DAYS;
		millis = unit.toMillis(1);
		long days = (int) (duration / millis);
		if (days > 0) {
			// Nine days three hours gives "1w 2d 3h", the single-letter counterpart of
			// formatDurationLong.
			out += days + "d ";
			duration -= days * millis;
		}

		// compute hours
		unit = TimeUnit.HOURS;
		millis = unit.toMillis(1);
		long hours = (int) (duration / millis);
		if (hours > 0) {
			out += hours + "h ";
			duration -= hours * millis;
		}

		// compute minutes
		unit = TimeUnit.MINUTES;
		millis = unit.toMillis(1);
		long minutes = (int) (duration / millis);
		if (minutes > 0 || out.isEmpty()) {
			out += minutes + "m";
		}

		return out.trim();
	}

	public static int currentHour() {
		// Read from the default zone's current wall-clock time, as are the minute, month, day and
		// year helpers.
		return LocalDateTime.now().getHourOfDay();
	}

	public static int currentMinute() {
		return LocalDateTime.now().getMinuteOfHour();
	}

	public static int currentMonth() {
		return LocalDateTime.now().getMonthOfYear();
	}

	public static String formatLongDateRange(long startTimestamp, long endTimestamp) {

		LocalDateTime t1 = new LocalDateTime(startTimestamp);
		LocalDateTime t2 = new LocalDateTime(endTimestamp);

		int y1 = t1.getYear();
		int m1 = t1.getMonthOfYear();
		int d1 = t1.getDayOfMonth();

		int y2 = t2.getYear();
		int m2 = t2.getMonthOfYear();
		int d2 = t2.getDayOfMonth();

		// Both ends carry full month names and years even when they share a month or year.
		return
			d1 + ordinalSuffix(d1) + " " + monthNames[m1 - 1] + " " + y1 + " - " + "" +
				d2 + ordinalSuffix(d2) + " " + monthNames[m2 - 1] + " " + y2;
	}

	public static String formatAbbrevDateRange(long startTimestamp, long endTimestamp) {

		LocalDateTime t1 = new LocalDateTime(startTimestamp);
		LocalDateTime t2 = new LocalDateTime(endTimestamp);

		int y1 = t1.getYear();
		int m1 = t1.getMonthOfYear();
		int d1 = t1.getDayOfMonth();

		int y2 = t2.getYear();
		int m2 = t2.getMonthOfYear();
		int d2 = t2.getDayOfMonth();

		return
			d1 + ordinalSuffix(d1) + " " + monthAbbreviations[m1 - 1] + " " + y1 + " - " + "" +
				d2 + ordinalSuffix(d2) + " " + monthAbbreviations[m2 - 1] + " " + y2;
	}

	public static String formatAbbrevDateRangeNoYear(long startTimestamp, long endTimestamp) {

		LocalDateTime t1 = new LocalDateTime(startTimestamp);
		LocalDateTime t2 = new LocalDateTime(endTimestamp);

		int m1 = t1.getMonthOfYear();
		int d1 = t1.getDayOfMonth();

		int m2 = t2.getMonthOfYear();
		int d2 = t2.getDayOfMonth();

		// Drops both years, so ranges crossing a year boundary show only days and months.
		return
			d1 + ordinalSuffix(d1) + " " + monthAbbreviations[m1 - 1] + " - " +
				d2 + ordinalSuffix(d2) + " " + monthAbbreviations[m2 - 1];
	}

	public static int currentYear() {
		return LocalDateTime.now().getYear();
	}

	public static boolean isToday(long timestamp) {
		DateTime t = new DateTime(timestamp);
		DateTime today = new DateTime();
		// Compares year, month and day of the instant with the current moment, both in the default
		// zone.
		return t.getYear() == today.getYear() &&
			t.getMonthOfYear() == today.getMonthOfYear() &&
			t.getDayOfMonth() == today.getDayOfMonth();
	}

	public static long startOfTodayMillis() {
		// The current moment, not midnight: the trip queries compare it strictly with start dates
		// kept at midnight, so a trip starting today must count as current, not as upcoming.
		return LocalDateTime
			.now()
			.toDateTime()
			.getMillis();
	}

}
