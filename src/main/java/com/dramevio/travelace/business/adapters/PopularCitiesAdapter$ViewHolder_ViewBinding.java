/*
 * Implements ButterKnife's Unbinder for PopularCitiesAdapter$ViewHolder; its constructor looks up
 * the required iv_city ImageView in the source view.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class PopularCitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PopularCitiesAdapter$ViewHolder_ViewBinding(PopularCitiesAdapter$ViewHolder target,
      View source) {
    ImageView ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
