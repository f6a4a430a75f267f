/*
 * Ad listener for a container that also holds a premium button. A failed load hides the whole
 * container, and a successful load shows the button and makes it open PremiumSubscriptionActivity.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class PremiumButtonAdListener extends AdListener {

    final ViewGroup group;

    PremiumButtonAdListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        group.setVisibility(View.GONE);
        super.onAdFailedToLoad(adError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The group must contain a view with id premiumAdBtn; otherwise findViewById returns null
        // and the next line throws.
        TextView premiumBtn = group.findViewById(R.id.premiumAdBtn);
        premiumBtn.setOnClickListener(v -> PremiumSubscriptionActivity.start(group.getContext()));
        premiumBtn.setVisibility(View.VISIBLE);
    }
}
