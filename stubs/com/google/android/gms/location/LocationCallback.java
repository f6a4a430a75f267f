// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location): what the
// stand-in FusedLocationProviderClient calls with each location result.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {}
}
