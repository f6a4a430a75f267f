/*
 * Fills RequestPermissionsActivity's title, subtitle and info texts, its image and its skip and
 * next buttons from a source view, and sets them back to null on unbind. The constructor stores
 * the activity before any lookup; unbind throws IllegalStateException if that stored reference is
 * already null, otherwise clears it and then the six fields.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class RequestPermissionsActivity_ViewBinding implements Unbinder {
  private RequestPermissionsActivity target;

  public RequestPermissionsActivity_ViewBinding(RequestPermissionsActivity target, View source) {
    this.target = target;

    target.tvTitle = ViewBindingUtils.findView(source, R.ResourceIds.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = ViewBindingUtils.findView(source, R.ResourceIds.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvInfo = ViewBindingUtils.findView(source, R.ResourceIds.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivPermission = ViewBindingUtils.findView(source, R.ResourceIds.ivPermission, "field 'ivPermission'", ImageView.class);
    target.btnSkip = ViewBindingUtils.findView(source, R.ResourceIds.btnSkip, "field 'btnSkip'", Button.class);
    target.btnNext = ViewBindingUtils.findView(source, R.ResourceIds.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    RequestPermissionsActivity target = this.target;
    // The first unbind leaves target null, so a repeat call always stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvInfo = null;
    target.ivPermission = null;
    target.btnSkip = null;
    target.btnNext = null;
  }

}
