/* Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads), which no registry serves:
 * an ad request; it carries nothing here. */
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
