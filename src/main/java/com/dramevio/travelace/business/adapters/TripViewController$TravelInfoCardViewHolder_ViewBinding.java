/*
 * Connects TravelInfoCardViewHolder's eight view fields, including the card container and the two
 * travel-info panels, to the card's views by id and expected class, and nulls them in unbind. The
 * holder's constructor attaches listeners to the premium panel, insert button and card container
 * once these fields are set.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TripViewController$TravelInfoCardViewHolder_ViewBinding implements Unbinder {
    private TripViewController.TravelInfoCardViewHolder target;

    public TripViewController$TravelInfoCardViewHolder_ViewBinding(TripViewController.TravelInfoCardViewHolder target, View source) {
        this.target = target;

        target.btnInsertActivity = ViewBindingUtils.findRequiredView(source, R.id.btnInsertActivity, "field 'btnInsertActivity'", Button.class);
        target.ll_travelInfo = ViewBindingUtils.findRequiredView(source, R.id.ll_travelInfo, "field 'll_travelInfo'", LinearLayout.class);
        target.ll_travelInfoPremium = ViewBindingUtils.findRequiredView(source, R.id.ll_travelInfoPremium, "field 'll_travelInfoPremium'", LinearLayout.class);
        // The field is named tvPlace but is looked up with the tvPlaceName id, matching the
        // holder's @BindView; both sides must change together if either is renamed.
        target.tvPlace = ViewBindingUtils.findRequiredView(source, R.id.tvPlaceName, "field 'tvPlace'", TextView.class);
        target.tvTravelTo = ViewBindingUtils.findRequiredView(source, R.id.tvTravelTo, "field 'tvTravelTo'", TextView.class);
        target.tvTravellingTime = ViewBindingUtils.findRequiredView(source, R.id.tvTravellingTime, "field 'tvTravellingTime'", TextView.class);
        target.tvTravellingDistance = ViewBindingUtils.findRequiredView(source, R.id.tvTravellingDistance, "field 'tvTravellingDistance'", TextView.class);
        target.cvTravelCardContainer = ViewBindingUtils.findRequiredView(source, R.id.cvTravelCardContainer, "field 'cvTravelCardContainer'", CardView.class);
    }

    @Override
    public void unbind() {
        TripViewController.TravelInfoCardViewHolder target = this.target;
        // Once target is null, any further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnInsertActivity = null;
        target.ll_travelInfo = null;
        target.ll_travelInfoPremium = null;
        target.tvPlace = null;
        target.tvTravelTo = null;
        target.tvTravellingTime = null;
        target.tvTravellingDistance = null;
        target.cvTravelCardContainer = null;
    }
}
