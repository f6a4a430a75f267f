/*
 * Binds the currency-change screen's root layout and currency list into the activity, and unbind
 * nulls both fields; each binding may be unbound only once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class ChangeCurrencyActivity_ViewBinding implements Unbinder {
  private ChangeCurrencyActivity target;

  /**
   * Both lookups search source, so it must be the hierarchy holding both the rootView and
   * lvCurrencies ids.
   */
  public ChangeCurrencyActivity_ViewBinding(ChangeCurrencyActivity target, View source) {
    this.target = target;

    target.rootView = ViewBindingUtils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.lvCurrencies = ViewBindingUtils.findRequiredViewAsType(source, R.id.lvCurrencies, "field 'lvCurrencies'", ListView.class);
  }

  @Override
  public void unbind() {
    ChangeCurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.lvCurrencies = null;
  }
}
