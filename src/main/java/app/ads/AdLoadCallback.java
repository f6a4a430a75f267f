package app.ads;

/**
 * Passed to AdLoader.load; implementors receive either an error message or the loaded AdLoader.
 */
public abstract class AdLoadCallback {

    /** Called when an ad fails to load. */
    public abstract void onFailure(String adError);

    /** Called when an ad is successfully loaded. */
    public abstract void onSuccess(AdLoader adLoader);
}
