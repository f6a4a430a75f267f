/*
 * Binds a country row's name text and flag image into a CountryItemAdapter.ViewHolder and nulls
 * them on unbind. Both lookups are required, so a missing or mistyped view throws in the
 * constructor, and a second unbind throws because target is already null.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class CountryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryItemAdapter.ViewHolder target;

  public CountryItemAdapter$ViewHolder_ViewBinding(CountryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.ivCountryFlag, "field 'ivCountryFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    CountryItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.ivCountryFlag = null;
  }
}
