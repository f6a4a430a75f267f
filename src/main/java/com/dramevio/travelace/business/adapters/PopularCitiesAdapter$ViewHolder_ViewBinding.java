package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Takes the abstract PopularCitiesAdapter$ViewHolder as target and looks up R.id.iv_city in
 * source.
 */
public class PopularCitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PopularCitiesAdapter$ViewHolder_ViewBinding(PopularCitiesAdapter$ViewHolder target,
      View source) {
    ImageView ivCity = ViewFinder.findViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    throw null;
  }
}
