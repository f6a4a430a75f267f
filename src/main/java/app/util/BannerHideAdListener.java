package app.util;

import android.view.View;
import android.view.ViewGroup;

import q5.d_2;
import q5.m_2;

class BannerHideAdListener extends d_2 {

    final ViewGroup group;

    BannerHideAdListener(ViewGroup group) {
        this.group = group;
    }

    /**
     * A failed load sets the container GONE, so the empty slot takes no layout space.
     */
    @Override
    public void onAdFailedToLoad(m_2 adError) {
        group.setVisibility(View.GONE);
        super.onAdFailedToLoad(adError);
    }
}
