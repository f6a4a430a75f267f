package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;

import q5.d_2;
import q5.m_2;

/**
 * Hides group when loading fails and, once an ad loads, reveals its R.id.premiumAdBtn, which group
 * must contain.
 */
class PremiumButtonAdListener extends d_2 {

    final ViewGroup group;

    PremiumButtonAdListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onAdFailedToLoad(m_2 adError) {
        group.setVisibility(View.GONE);
        super.onAdFailedToLoad(adError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        TextView premiumBtn = group.findViewById(R.id.premiumAdBtn);
        premiumBtn.setOnClickListener(v -> PremiumSubscriptionActivity.start(group.getContext()));
        premiumBtn.setVisibility(View.VISIBLE);
    }
}
