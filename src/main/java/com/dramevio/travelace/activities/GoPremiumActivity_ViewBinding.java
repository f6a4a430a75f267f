/*
 * Binding class for GoPremiumActivity: the constructor passes the source view and the ivMainImage
 * id to a_2.d, then ends with throw null, and unbind has an empty body.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import x2.a_2;

public class GoPremiumActivity_ViewBinding implements Unbinder {
  public GoPremiumActivity_ViewBinding(final GoPremiumActivity target, View source) {

    ImageView mainImage = a_2.d(source, R.id.ivMainImage, "field 'ivMainImage'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
