/*
 * Binds the country dialog's single list field to rv_SelectCountry and nulls it again on unbind. A
 * second unbind throws IllegalStateException instead of returning quietly.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class SelectCountryDialog_ViewBinding implements Unbinder {
  private SelectCountryDialog target;

  public SelectCountryDialog_ViewBinding(SelectCountryDialog target, View source) {
    this.target = target;

    target.rvSelectCountry = Utils.findRequiredViewAsType(source, R.id.rv_SelectCountry, "field 'rvSelectCountry'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCountryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectCountry = null;
  }
}
