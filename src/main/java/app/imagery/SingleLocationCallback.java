package app.imagery;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.joda.time.DateTime;

class SingleLocationCallback extends LocationCallback {

    final FusedLocationProviderClient client;
    final PlacesHelper.LocationCallback callback;

    SingleLocationCallback(FusedLocationProviderClient client, PlacesHelper.LocationCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * Takes the first location result, stops further updates and stores the location
     * (read with {@link LocationResult#U()}) as the last known one.
     *
     * @param locationResult the result containing a new location.
     */
    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Updates are removed before anything else, so only this first result is handled.
        client.removeLocationUpdates(this);

        PlacesHelper.setLastLocation( locationResult.getLastLocation() );
        // The time is -1 when the result held no location.
        PlacesHelper.setLastLocationTime(PlacesHelper.getLastLocation() != null ? DateTime.now().getMillis() : -1);

        // The callback may be null; the location is stored either way.
        if (callback!=null) callback.onLocation( PlacesHelper.getLastLocation() );
    }

}
