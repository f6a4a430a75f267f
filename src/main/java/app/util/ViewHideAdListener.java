/*
 * Sets the given container to View.GONE when its ad fails to load, freeing the space; a loaded ad
 * leaves the container untouched.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class ViewHideAdListener extends AdListener {

    final ViewGroup group;

    ViewHideAdListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        group.setVisibility(View.GONE);
        super.onAdFailedToLoad(adError);
    }
}
