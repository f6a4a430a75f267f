package com.dramevio.travelace.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import x2.a_2;

public class SelectCountryDialog_ViewBinding implements Unbinder {
  private SelectCountryDialog target;

  public SelectCountryDialog_ViewBinding(SelectCountryDialog target, View source) {
    this.target = target;

    // rvSelectCountry must stay non-private for this assignment. It is filled from
    // R.id.rv_SelectCountry.
    target.rvSelectCountry = a_2.d(source, R.id.rv_SelectCountry, "field 'rvSelectCountry'", RecyclerView.class);
  }
}
