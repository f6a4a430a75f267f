package app.itinerary;

import com.google.android.gms.maps.model.LatLng;

/**
 * The flight of a trip as ItineraryBuilder.Trip carries it: outbound and return dates and the two
 * airports, read from the trip's tbl_flightinfo row or a shared trip.
 */
public class FlightInfo {
    public final long departureDate;
    public final long returnDate;
    public final LatLng departureAirport;
    public final LatLng arrivalAirport;
    public final String departureAirportTitle;
    public final String arrivalAirportTitle;

    public FlightInfo(long departureDate, long returnDate, LatLng departureAirport,
                      LatLng arrivalAirport, String departureAirportTitle, String arrivalAirportTitle) {
        this.departureDate = departureDate;
        this.returnDate = returnDate;
        this.departureAirport = departureAirport;
        this.arrivalAirport = arrivalAirport;
        this.departureAirportTitle = departureAirportTitle;
        this.arrivalAirportTitle = arrivalAirportTitle;
    }
}
