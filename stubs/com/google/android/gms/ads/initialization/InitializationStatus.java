/* Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads), which no registry serves:
 * the outcome of MobileAds.initialize; it holds nothing here. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
