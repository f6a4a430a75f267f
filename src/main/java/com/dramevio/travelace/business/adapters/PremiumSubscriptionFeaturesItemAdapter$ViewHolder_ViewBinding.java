/*
 * Looks up the icon, name and description views in a premium feature item layout and assigns them
 * to the given view holder's fields.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PremiumSubscriptionFeaturesItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PremiumSubscriptionFeaturesItemAdapter.ViewHolder target;

  public PremiumSubscriptionFeaturesItemAdapter$ViewHolder_ViewBinding(
      PremiumSubscriptionFeaturesItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.ivFeatureIcon = Utils.findRequiredViewAsType(source, R.id.ivFeatureIcon, "field 'ivFeatureIcon'", ImageView.class);
    target.tvFeatureName = Utils.findRequiredViewAsType(source, R.id.tvFeatureName, "field 'tvFeatureName'", TextView.class);
    target.tvFeatureDescription = Utils.findRequiredViewAsType(source, R.id.tvFeatureDescription, "field 'tvFeatureDescription'", TextView.class);
  }
}
