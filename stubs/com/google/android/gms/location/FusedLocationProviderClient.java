// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location),
// which needs Google Play services that the host lacks. It answers from the host's own
// LocationManager: the last known fix of the best enabled provider, then that provider's updates.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix among the enabled providers, or null. */
    private Location lastKnown() {
        LocationManager lm = manager();
        if (lm == null) return null;
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(lastKnown());
    }

    /**
     * A null looper gives the main looper here, unlike the library, which then delivers results on
     * the calling thread's looper.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        LocationManager lm = manager();
        final Location last = lastKnown();
        if (last != null) {
            handler.post(() -> {
                if (listeners.containsKey(callback))
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(last)));
            });
        }
        LocationListener listener = location -> callback.onLocationResult(
                LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        if (lm != null) {
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                try {
                    // Only the request's interval reaches the providers; its priority is ignored
                    // here and no minimum distance is set, where the library picks accuracy and
                    // power from the priority.
                    lm.requestLocationUpdates(provider, request == null ? 0 : request.getIntervalMillis(), 0f,
                            listener, handler.getLooper());
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // a provider the app may not use: skipped
                }
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        LocationManager lm = manager();
        if (listener != null && lm != null) lm.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
