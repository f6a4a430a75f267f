/*
 * Holds one TripAdvisor review as Gson reads it from the reviews JSON, with the reviewer in a
 * nested User. Fields are named after the JSON keys and getters expose them; getTripType turns the
 * raw trip type into a readable label.
 */
package com.dramevio.travelace.apis.tripadvisorapi;

import java.util.Map;

public class TAReview {
    private long id;
    private String lang;
    private long location_id;
    private String published_date;
    private int rating;
    private String rating_image_url;
    private String url;
    private String text;
    private String title;
    private String trip_type;
    private String travel_date;
    /**
     * Per-aspect ratings keyed by aspect name; Gson fills the Object values with its own types,
     * such as Double for numbers and maps for nested objects.
     */
    private Map<String, Object> subratings;
    private User user;
    private int helpful_votes;

    public int getHelpfulVotes() {
        return helpful_votes;
    }

    public long getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public long getLocationId() {
        return location_id;
    }

    public String getPublishedDate() {
        return published_date;
    }

    public int getRating() {
        return rating;
    }

    public String getRatingImageUrl() {
        return rating_image_url;
    }

    public Map<String, Object> getSubratings() {
        return subratings;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTravelDate() {
        return travel_date;
    }

    public String getTripType() {
        // Matches case-insensitively by substring, checked in this order so the first hit wins:
        // "BUSINESS" gives "Business trip", and a value holding both "family" and "friends" gives
        // "Traveled as a family".
        String tripType = trip_type.toLowerCase();
        if (tripType.contains("business")) {
            return "Business trip";
        } else if (tripType.contains("couples")) {
            return "Traveled as a couple";
        } else if (tripType.contains("family")) {
            return "Traveled as a family";
        } else if (tripType.contains("friends")) {
            return "Traveled with friends";
        } else if (tripType.contains("solo")) {
            return "Traveled solo";
        } else {
            // Unknown types are returned unchanged, in their original case.
            return trip_type;
        }
    }

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private String username;
        private UserLocation user_location;

        public UserLocation getUserLocation() {
            return user_location;
        }

        public String getUsername() {
            return username;
        }

        public static class UserLocation {
            private String id;
            private String name;
        }
    }
}
