/*
 * Holds one place from a TripAdvisor location search, filled by Gson from the JSON reply; the
 * snake_case field names match the JSON keys because Gson maps fields by name by default.
 */
package com.dramevio.travelace.apis.tripadvisorapi;

public class TAPlace {

    private String location_id;
    private String name;
    private Address address_obj;

    public Address getAddress() {
        return address_obj;
    }

    public String getLocationId() {
        return location_id;
    }

    public String getName() {
        return name;
    }

    public static class Address {
        private String street1;
        private String street2;
        private String city;
        private String state;
        private String country;
        private String postalcode;
        private String address_string;
    }
}
