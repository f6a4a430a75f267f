/* Stand-in for the Google Mobile Ads SDK (AdMob, play-services-ads), which no registry serves:
 * a banner's size in dp. Adaptive sizes take the width given and a banner's height for it. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /** An anchored banner: 50 dp high, 90 dp from 728 dp wide. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    /** An inline banner: a leaderboard's 90 dp high where it is wide enough, else 50 dp. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 468 ? 90 : 50);
    }
}
