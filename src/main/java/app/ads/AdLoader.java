/*
 * Starts ad loads and wraps a loaded result for callers. load forwards to loadAd with a null
 * fourth argument. loadAd then either queues an AdLoadTask on AdExecutors.background or makes the
 * same zzbuh call on the caller's thread, and the callback hears the outcome on either path.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.B1_2;
import com.google.android.gms.ads.internal.client.D_2;
import com.google.android.gms.internal.ads.zzbde;
import com.google.android.gms.internal.ads.zzbfc;
import com.google.android.gms.internal.ads.zzbuh;

import admodel.AdConfig;
import admodel.AdOptions;
import threading.AdExecutors;

public class AdLoader {
    private final B1_2 adWrapper;

    public AdLoader(B1_2 adWrapper) {
        this.adWrapper = adWrapper;
    }

    /** Loads an ad. */
    public static void load(
            Context context, AdConfig adRequest, AdOptions options, AdLoadCallback callback) {
        loadAd(context, adRequest, options, /* adManagerRequest= */ null, callback);
    }

    /** Loads an ad. */
    private static void loadAd(
            Context context,
            AdConfig adRequest,
            AdOptions options,
            String adManagerRequest,
            AdLoadCallback callback) {

        // Runs before the two flag checks below, on both the background and the synchronous path.
        zzbde.zza(context);

        // Both values must be true for the background path; if either is false, the load runs
        // synchronously on the caller's thread.
        if ((Boolean) zzbfc.zzj.zze()
                && (Boolean) D_2.c().zzb(zzbde.zzlE)) {
            // The null adManagerRequest passed by load becomes this task's adUnitId.
            AdExecutors.background.execute(new AdLoadTask(context, adRequest, options, adManagerRequest, callback));
        } else {
            new zzbuh(
                    context, adRequest, options == null ? null : options.toClientOptions(), adManagerRequest)
                    .zzb(callback);
        }
    }

    public String getResponseInfo() {
        // Returns whatever the wrapped object's a() gives, with no caching or null check.
        return adWrapper.a();
    }
}
