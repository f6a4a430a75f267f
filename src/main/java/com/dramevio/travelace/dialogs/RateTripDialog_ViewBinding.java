/*
 * Connects each RateTripDialog view field to its view in the inflated layout, and nulls the fields
 * on unbind. Each ID is looked up in the source view with Utils.findRequiredViewAsType, so a
 * missing view or a type mismatch fails at bind time. The rating bar is typed as MaterialRatingBar
 * to match the field in the dialog.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class RateTripDialog_ViewBinding implements Unbinder {
  private RateTripDialog target;

  public RateTripDialog_ViewBinding(RateTripDialog target, View source) {
    // Kept so that unbind() can clear the same dialog's fields. It is nulled there to detect a
    // repeated unbind.
    this.target = target;

    target.btnConfirm = (Button) Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.ll_dialogIcon = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_dialogIcon, "field 'll_dialogIcon'", LinearLayout.class);
    target.ratingBar = (MaterialRatingBar) Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvStars = (TextView) Utils.findRequiredViewAsType(source, R.id.tvStars, "field 'tvStars'", TextView.class);
    target.tvThanksForRating = (TextView) Utils.findRequiredViewAsType(source, R.id.tvThanksForRating, "field 'tvThanksForRating'", TextView.class);
    target.tvRateThisTrip = (TextView) Utils.findRequiredViewAsType(source, R.id.tvRateThisTrip, "field 'tvRateThisTrip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateTripDialog target = this.target;
    // Calling unbind() twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields assigned in the constructor are reset here, so the dialog no longer
    // references its old views.
    target.btnConfirm = null;
    target.ll_dialogIcon = null;
    target.ratingBar = null;
    target.tvStars = null;
    target.tvThanksForRating = null;
    target.tvRateThisTrip = null;
  }
}
