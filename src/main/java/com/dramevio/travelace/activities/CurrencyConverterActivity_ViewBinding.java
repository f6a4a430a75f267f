/*
 * Binds ten views of the currency converter screen into the activity's fields: the toolbar, two
 * currency pickers, the amount input, two buttons, a progress bar and three result texts. The
 * constructor fills every field from source in one pass, and unbind nulls the same ten. A binding
 * can be unbound only once, because its target reference is cleared on the first call.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class CurrencyConverterActivity_ViewBinding implements Unbinder {
  private CurrencyConverterActivity target;

  public CurrencyConverterActivity_ViewBinding(CurrencyConverterActivity target, View source) {
    this.target = target;

    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // spFrom and spTo use MaterialSpinner from a third-party library, so the layout must declare
    // that class at these ids to be assigned to these fields.
    target.spFrom = ViewBindingUtils.findRequiredViewAsType(source, R.id.spFrom, "field 'spFrom'", MaterialSpinner.class);
    target.spTo = ViewBindingUtils.findRequiredViewAsType(source, R.id.spTo, "field 'spTo'", MaterialSpinner.class);
    target.etAmount = ViewBindingUtils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    // The switch control is an ImageButton while btnBack is a plain Button; changing either widget
    // in the layout means changing the class passed here together with the field's declared type.
    target.btnSwitchCurrency = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSwitchCurrency, "field 'btnSwitchCurrency'", ImageButton.class);
    target.btnBack = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.pb = ViewBindingUtils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvConversionResult = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvConversionResult, "field 'tvConversionResult'", TextView.class);
    target.tvBaseCurrencyRate = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvBaseCurrencyRate, "field 'tvBaseCurrencyRate'", TextView.class);
    target.tvBaseExchangeRate = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvBaseExchangeRate, "field 'tvBaseExchangeRate'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrencyConverterActivity target = this.target;
    // A repeated unbind throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references from this layout, so any code
    // touching them must run before unbind.
    target.toolbar = null;
    target.spFrom = null;
    target.spTo = null;
    target.etAmount = null;
    target.btnSwitchCurrency = null;
    target.btnBack = null;
    target.pb = null;
    target.tvConversionResult = null;
    target.tvBaseCurrencyRate = null;
    target.tvBaseExchangeRate = null;
  }
}
