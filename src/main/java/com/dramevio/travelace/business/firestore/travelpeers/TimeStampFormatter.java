/*
 * Turns the time elapsed since a date into a short relative label, using 365-day years and 7-day
 * weeks.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeStampFormatter {

    public static String getTimeStampText(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        String text = "";

        // A negative difference, such as a date in the future, also lands here and gives "Just
        // now".
        if (diff < TimeUnit.MINUTES.toMillis(1))
            text = "Just now";
        else {
            int years = (int) (diff / TimeUnit.DAYS.toMillis(365));
            if (years > 0) {
                text += years + "y ";
                diff -= years * TimeUnit.DAYS.toMillis(365);
            }

            int weeks = (int) (diff / TimeUnit.DAYS.toMillis(7));
            if (weeks > 0) {
                text += weeks + "w ";
                diff -= weeks * TimeUnit.DAYS.toMillis(7);
                // Two or more weeks end the label there. For example, 16 days gives "2w ago",
                // dropping the remaining 2 days.
                if (weeks > 1)
                    return text + "ago";
            }
            int days = (int) (diff / TimeUnit.DAYS.toMillis(1));
            if (days > 0) {
                text += days + "d ";
                diff -= days * TimeUnit.DAYS.toMillis(1);

            }
            // Hours are only shown when fewer than two whole days remain. For example, 1 day 5
            // hours gives "1d 5h ago", while 3 days 5 hours gives "3d ago".
            if (days < 2) {
                int hours = (int) (diff / TimeUnit.HOURS.toMillis(1));
                if (hours > 0) {
                    text += hours + "h ";
                    diff -= hours * TimeUnit.HOURS.toMillis(1);
                }

                // Minutes appear only when nothing larger was written. For example, 42 minutes
                // gives "42m ago", but 1 hour 42 minutes gives "1h ago".
                if (text.isEmpty()) {
                    int minutes = (int) (diff / TimeUnit.MINUTES.toMillis(1));
                    if (minutes > 0)
                        text += minutes + "m ";
                }
            }
            text += "ago";
        }
        return text;
    }
}
