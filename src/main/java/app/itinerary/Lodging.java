/*
 * Holds a stay's accommodation details, all in final fields set once by the constructor and read
 * through getters. getPhotoUrl builds an image URL from the stored photo reference through
 * PlacesHelper.
 */
package app.itinerary;

import app.imagery.PlacesHelper;

import com.google.android.gms.maps.model.LatLng;

/**
 * The accommodation a trip stop stays at: the place details a stay row of tbl_stays keeps
 * (TravelDbHelper.TripPlan.Stay.toAccommodation) and that ItineraryBuilder.Trip.Stop carries.
 */
public class Lodging {
    private final String placeId;
    private final String name;
    private final LatLng location;
    private final String address;
    private final String phoneNumber;
    private final String website;
    private final String photoRef;
    /**
     * rating and priceLevel are boxed types, so a place without them holds null here rather than a
     * default number.
     */
    private final Double rating;
    private final Integer priceLevel;

    public Lodging(String placeId, String name, LatLng location, String address, String phoneNumber,
                   String website, String photoRef, Double rating, Integer priceLevel) {
        this.placeId = placeId;
        this.name = name;
        this.location = location;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.website = website;
        this.photoRef = photoRef;
        this.rating = rating;
        this.priceLevel = priceLevel;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Same value as getLocation.
     */
    public LatLng getLatLng() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The line shown under the name on lodging cards; null hides it.
     */
    public String getSubtitle() {
        // Returns the address, so a null address hides the subtitle line.
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhotoRef() {
        return photoRef;
    }

    public String getPhotoUrl(int maxWidth) {
        // maxWidth goes unchanged to PlacesHelper, which forms the URL from photoRef.
        return PlacesHelper.PlaceSearch.buildPhotoUrl(photoRef, maxWidth);
    }

    public Double getRating() {
        return rating;
    }

    public Integer getPriceLevel() {
        return priceLevel;
    }
}
