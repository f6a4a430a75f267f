/*
 * Wraps one ad load as a Runnable so it can be handed to an executor. The constructor only stores
 * its inputs, and run later builds a zzbuh from them and passes the callback to its zzb method.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbuh;

import admodel.AdConfig;
import admodel.AdOptions;

public final class AdLoadTask implements Runnable {

    public final Context context;
    public final AdConfig adConfig;

    public final AdOptions optionsHolder;
    public final String adUnitId;
    public final AdLoadCallback callback;

    public AdLoadTask(
            Context context,
            AdConfig adConfig,
            AdOptions optionsHolder,
            String adUnitId,
            AdLoadCallback callback){

        this.context = context;
        this.adConfig = adConfig;
        this.optionsHolder = optionsHolder;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void run() {

        // Options may be null; then null is passed instead of calling toClientOptions, which
        // matches the synchronous branch in AdLoader.
        new zzbuh(context, adConfig, optionsHolder == null ? null : optionsHolder.toClientOptions(), adUnitId).zzb(callback);

    }
}
