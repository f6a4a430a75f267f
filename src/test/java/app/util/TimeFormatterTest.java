/*
 * Checks TimeFormatter's text for dates, ordinals, clock times and durations against instants
 * built from local date-time fields. It also checks that FontUtils forces its regular typeface
 * onto a TextView nested inside a layout. The millis helper resolves the fields in the JVM's
 * default zone, so every instant is fixed by the fields passed in.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    /**
     * Joda's no-argument toDateTime() resolves the local fields in the default zone; hour 9,
     * minute 0 gives that zone's 09:00 on the given day.
     */
    private static long millis(int year, int month, int day, int hour, int minute) {
        return new LocalDateTime(year, month, day, hour, minute).toDateTime().getMillis();
    }

    @Test
    public void datesCarryTheDaysOrdinal() {
        // The ordinal follows the day number: 1 takes st, 22 takes nd, 3 takes rd and 21 takes st.
        // 13 takes th, so the teens are not judged by their last digit alone.
        assertEquals("1st Mar 2024", TimeFormatter.formatAbbrevDate(millis(2024, 3, 1, 9, 0)));
        assertEquals("22nd December 2025", TimeFormatter.formatFullMonthDate(millis(2025, 12, 22, 9, 0)));
        assertEquals("13th Jan 2024", TimeFormatter.formatAbbrevDate(millis(2024, 1, 13, 9, 0)));
        assertEquals("Friday, 1st March 2024", TimeFormatter.formatLongDate(millis(2024, 3, 1, 9, 0)));
        assertEquals("3rd Mar - 21st Mar 2024",
                TimeFormatter.formatDateRange(millis(2024, 3, 3, 9, 0), millis(2024, 3, 21, 9, 0)));
    }

    @Test
    public void clockTimesUseTwelveHoursAndTimesTwentyFour() {
        // formatClockTime takes the hour and minute directly: 13 becomes 01 PM and 12 stays 12 PM.
        // formatTime on an instant keeps the 24-hour form, 07:05.
        assertEquals("01:05 PM", TimeFormatter.formatClockTime(13, 5));
        assertEquals("12:00 PM", TimeFormatter.formatClockTime(12, 0));
        assertEquals("09:30 AM", TimeFormatter.formatClockTime(9, 30));
        assertEquals("07:05", TimeFormatter.formatTime(millis(2024, 3, 1, 7, 5)));
    }

    @Test
    public void theMidnightHourReadsTwelveAm() {
        // Hour 0 must map to 12 AM rather than 00, just as hour 12 maps to 12 PM above.
        assertEquals("12:15 AM", TimeFormatter.formatClockTime(0, 15));
    }

    @Test
    public void durationsSplitIntoUnits() {
        long day = TimeUnit.DAYS.toMillis(1);
        // Worked values: 400 days is 1 year plus 35 days, and 35 days is exactly 5 weeks with a
        // 365-day year. One day plus 125 minutes gives 1d 2h 5m. The span from 0 to three days'
        // millis counts 3 nights.
        assertEquals("1 year 5 weeks", TimeFormatter.formatDuration(400 * day));
        assertEquals("2 hrs", TimeFormatter.formatHoursMinutes(TimeUnit.HOURS.toMillis(2)));
        assertEquals("1d 2h 5m", TimeFormatter.formatDurationCompact(day + TimeUnit.MINUTES.toMillis(125)));
        assertEquals("3 nights", TimeFormatter.formatNightDuration(0, 3 * day));
    }

    @Test
    public void aForcedTypefaceReachesTheTextInsideALayout() {
        // FontUtils has no test class of its own; a plain layout with one text is its input.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Typefaces are loaded from the context first. applyTypefaceForced must then reach into
        // the layout's children, which is why the assertion checks the nested TextView and not the
        // layout itself.
        FontUtils.initTypefaces(context);
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        android.widget.TextView text = new android.widget.TextView(context);
        layout.addView(text);
        FontUtils.applyTypefaceForced(layout);
        assertEquals(FontUtils.getRegularTypeface(), text.getTypeface());
    }
}
