/*
 * Ad listener that sets its container ViewGroup to View.GONE when the ad fails to load, so no
 * empty space remains; a successful load changes nothing.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class BannerHideAdListener extends AdListener {

    final ViewGroup group;

    BannerHideAdListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        group.setVisibility(View.GONE);
        super.onAdFailedToLoad(adError);
    }
}
