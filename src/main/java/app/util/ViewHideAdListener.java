package app.util;

import android.view.View;
import android.view.ViewGroup;

import q5.d_2;
import q5.m_2;

class ViewHideAdListener extends d_2 {

    final ViewGroup group;

    ViewHideAdListener(ViewGroup group) {
        this.group = group;
    }

    /**
     * On failure the container becomes GONE before the base handler runs.
     */
    @Override
    public void onAdFailedToLoad(m_2 adError) {
        group.setVisibility(View.GONE);
        super.onAdFailedToLoad(adError);
    }
}
