/*
 * Binds the view fields of a ThingsToDoAdapter.ViewHolder to the views of its item layout by
 * resource id, and clears them again. The constructor stores the holder and fills its twelve view
 * fields from the source view. The typed lookups also pass the widget class each field expects.
 * unbind clears the stored holder and all twelve fields. It may be called only once after
 * construction, because a second call finds the stored holder already null and throws.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class ThingsToDoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ThingsToDoAdapter.ViewHolder target;

  public ThingsToDoAdapter$ViewHolder_ViewBinding(ThingsToDoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The two shader fields are plain Views, so they use the untyped lookup. Every other field
    // passes its expected widget class. Each string names the target field the id is bound to.
    target.vRankUnderlineBottomShader = ViewBindingUtils.findRequiredView(source, R.id.vRankUnderlineBottomShader, "field 'vRankUnderlineBottomShader'");
    target.vRankUnderlineShader = ViewBindingUtils.findRequiredView(source, R.id.vRankUnderlineShader, "field 'vRankUnderlineShader'");
    target.ivPlaceIcon = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceIcon, "field 'ivPlaceIcon'", ImageView.class);
    target.ivRankBg = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivRankBg, "field 'ivRankBg'", ImageView.class);
    target.btnSaveToPlanner = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSaveToPlanner, "field 'btnSaveToPlanner'", Button.class);
    target.btnMapLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnMapLocation, "field 'btnMapLocation'", Button.class);
    target.btnGallery = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnGallery, "field 'btnGallery'", Button.class);
    target.tvPlaceRank = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceRank, "field 'tvPlaceRank'", TextView.class);
    target.tvPlaceRating = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceRating, "field 'tvPlaceRating'", TextView.class);
    target.tvPlaceTypes = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceTypes, "field 'tvPlaceTypes'", TextView.class);
    target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.ivPlaceImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local so the field can be nulled first, while the local still
    // reaches the views to clear.
    ThingsToDoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder no longer refers to any view of the layout it was bound to.
    target.vRankUnderlineBottomShader = null;
    target.vRankUnderlineShader = null;
    target.ivPlaceIcon = null;
    target.ivRankBg = null;
    target.btnSaveToPlanner = null;
    target.btnMapLocation = null;
    target.btnGallery = null;
    target.tvPlaceRank = null;
    target.tvPlaceRating = null;
    target.tvPlaceTypes = null;
    target.tvPlaceName = null;
    target.ivPlaceImage = null;
  }
}
