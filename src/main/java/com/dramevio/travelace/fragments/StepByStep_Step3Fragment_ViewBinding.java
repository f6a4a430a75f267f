package com.dramevio.travelace.fragments;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class StepByStep_Step3Fragment_ViewBinding implements Unbinder {
  private StepByStep_Step3Fragment fragment;

  public StepByStep_Step3Fragment_ViewBinding(StepByStep_Step3Fragment fragment, View source) {
    this.fragment = fragment;

    fragment.scrollView = b2.a_2.d(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    fragment.ll_tripPOIsBody = b2.a_2.d(source, R.id.ll_tripPOIsBody, "field 'll_tripPOIsBody'", LinearLayout.class);
    fragment.vs_cvTip1 = b2.a_2.d(source, R.id.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
    fragment.tvPOIsCount = b2.a_2.d(source, R.id.tvPOIsCount, "field 'tvPOIsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StepByStep_Step3Fragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.scrollView = null;
    fragment.ll_tripPOIsBody = null;
    fragment.vs_cvTip1 = null;
    fragment.tvPOIsCount = null;
  }
}
