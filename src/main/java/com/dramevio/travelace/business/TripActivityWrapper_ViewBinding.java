/*
 * Binds a trip screen's progress, loading and header views from a source view into the target's
 * fields, and clears those fields on unbind. Construct it once per target; unbind works only once,
 * because a second call throws.
 */
package com.dramevio.travelace.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TripActivityWrapper_ViewBinding implements Unbinder {
  private TripActivityWrapper target;

  public TripActivityWrapper_ViewBinding(TripActivityWrapper target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view has another type, so a bad layout
    // fails here before any later field is assigned.
    target.ll_pb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'll_pb'", LinearLayout.class);
    target.tvPbStatusText = Utils.findRequiredViewAsType(source, R.id.tvPbStatusText, "field 'tvPbStatusText'", TextView.class);
    target.ivTripLoading = Utils.findRequiredViewAsType(source, R.id.ivTripLoading, "field 'ivTripLoading'", ImageView.class);
    // Optional lookups assign null when the layout lacks the id, so the target must null-check
    // these three views.
    target.ivMainImage = Utils.findOptionalViewAsType(source, R.id.ivMainImage, "field 'ivMainImage'", ImageView.class);
    target.tvTripTitle = Utils.findOptionalViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    target.tvTripSubtitle = Utils.findOptionalViewAsType(source, R.id.tvTripSubtitle, "field 'tvTripSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TripActivityWrapper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any repeat call fail the check above.
    this.target = null;

    target.ll_pb = null;
    target.tvPbStatusText = null;
    target.ivTripLoading = null;
    target.ivMainImage = null;
    target.tvTripTitle = null;
    target.tvTripSubtitle = null;
  }
}
