/*
 * Binds StepByStep_Step3Fragment's four view fields for ButterKnife. The constructor finds each
 * required view by id and type in source and assigns it, and unbind sets each field back to null.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class StepByStep_Step3Fragment_ViewBinding implements Unbinder {
  private StepByStep_Step3Fragment fragment;

  public StepByStep_Step3Fragment_ViewBinding(StepByStep_Step3Fragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws when the id is missing from source or the view has another type.
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    fragment.ll_tripPOIsBody = Utils.findRequiredViewAsType(source, R.id.ll_tripPOIsBody, "field 'll_tripPOIsBody'", LinearLayout.class);
    fragment.vs_cvTip1 = Utils.findRequiredViewAsType(source, R.id.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
    fragment.tvPOIsCount = Utils.findRequiredViewAsType(source, R.id.tvPOIsCount, "field 'tvPOIsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StepByStep_Step3Fragment fragment = this.fragment;
    // Calling unbind twice throws, since this.fragment is cleared on the first call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.scrollView = null;
    fragment.ll_tripPOIsBody = null;
    fragment.vs_cvTip1 = null;
    fragment.tvPOIsCount = null;
  }
}
