/*
 * Copies the ten "things to do" views from an inflated layout onto the matching fields of a
 * TravelDestinationThingsToDoFragment, and clears them on unbind. Each lookup passes the view's
 * id, a label naming the field and the expected class to ViewBindingUtils.findRequiredViewAsType.
 * The fragment calls this through ButterKnife.bind in onCreateView.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import bindings.ViewBindingUtils;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;

public class TravelDestinationThingsToDoFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; null after unbind, so a second unbind can be detected.
   */
  private TravelDestinationThingsToDoFragment target;

  /**
   * Every lookup runs here, so source must contain all ten ids before the fragment reads any of
   * these fields.
   */
  public TravelDestinationThingsToDoFragment_ViewBinding(
      TravelDestinationThingsToDoFragment target, View source) {
    this.target = target;

    target.scrollView = ViewBindingUtils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvThingsToDoFailed = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvThingsToDoFailed, "field 'tvThingsToDoFailed'", TextView.class);
    target.etThingsToDo = ViewBindingUtils.findRequiredViewAsType(source, R.id.etThingsToDo, "field 'etThingsToDo'", TextInputEditText.class);
    target.cvSearchNoResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvSearchNoResults, "field 'cvSearchNoResults'", CardView.class);
    target.tvSearchHelp = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSearchHelp, "field 'tvSearchHelp'", TextView.class);
    target.ll_progressThingsToDo = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_progressThingsToDo, "field 'll_progressThingsToDo'", LinearLayout.class);
    target.ll_suggestions = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_suggestions, "field 'll_suggestions'", LinearLayout.class);
    target.ll_suggestionsHdr = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_suggestionsHdr, "field 'll_suggestionsHdr'", LinearLayout.class);
    target.rvThingsToDo = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvThingsToDo, "field 'rvThingsToDo'", RecyclerView.class);
    target.rvSuggestions = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvSuggestions, "field 'rvSuggestions'", RecyclerView.class);
  }

  /**
   * Overrides must call this version; a second call throws IllegalStateException because target
   * has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TravelDestinationThingsToDoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, the fragment's view fields are null again, which searchPlacesOfInterest
    // treats as "views not ready" and handles by deferring the search.
    target.scrollView = null;
    target.tvThingsToDoFailed = null;
    target.etThingsToDo = null;
    target.cvSearchNoResults = null;
    target.tvSearchHelp = null;
    target.ll_progressThingsToDo = null;
    target.ll_suggestions = null;
    target.ll_suggestionsHdr = null;
    target.rvThingsToDo = null;
    target.rvSuggestions = null;
  }
}
