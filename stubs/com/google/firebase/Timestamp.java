/*
 * Stand-in for the Firebase SDK's Timestamp, which no registry serves: a point in time stored in
 * Firestore documents (TravelWishList's dates added), made from a Date and read back as one.
 */
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final Date date;

    public Timestamp(Date date) {
        this.date = new Date(date.getTime());
    }

    public Date toDate() {
        return new Date(date.getTime());
    }
}
