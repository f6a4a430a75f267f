// The host's geocoder stand-in: Robolectric's own Geocoder answers nothing, so once the replacement
// server (stubs/.../LocalServices) has been started, the platform Geocoder answers from that
// server's data set (the nearest of its cities within 60 km: locality, country name and code), as
// its reverse-geocoding service does. Before that it answers nothing, as Robolectric's does.
// Registered for the start and every test in src/test/resources/robolectric.properties.
package com.dramevio.travelace.start;

import android.location.Address;
import android.location.Geocoder;

import com.dramevio.travelace.stubs.LocalServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class LocalGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        String[] city = System.getProperty(LocalServices.BASE_URL_PROPERTY) == null ? null
                : LocalServices.cityAt(latitude, longitude);
        if (city == null || maxResults < 1) return found;
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city[0]);
        address.setCountryName(city[1]);
        address.setCountryCode(city[2]);
        address.setAddressLine(0, city[0] + ", " + city[1]);
        found.add(address);
        return found;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }
}
