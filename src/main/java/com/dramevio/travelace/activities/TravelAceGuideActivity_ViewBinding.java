/*
 * Looks up the guide screen's views and assigns them to a TravelAceGuideActivity, then nulls them
 * on unbind: a toolbar, background and search images, a search CardView, a TextInputLayout, a
 * TextInputEditText, a title and a RecyclerView. All eight lookups happen in the constructor, so
 * the activity's layout must already contain every id.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class TravelAceGuideActivity_ViewBinding implements Unbinder {
  private TravelAceGuideActivity target;

  public TravelAceGuideActivity_ViewBinding(TravelAceGuideActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    // tilSearch and etSearch are bound separately: the layout needs both the Material
    // TextInputLayout and a TextInputEditText, each under its own id.
    target.tilSearch = Utils.findRequiredViewAsType(source, R.id.tilSearch, "field 'tilSearch'", TextInputLayout.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cvSearch, "field 'cvSearch'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", TextInputEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TravelAceGuideActivity target = this.target;
    // Throws IllegalStateException on a second unbind instead of touching an activity it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBg = null;
    target.ivSearch = null;
    target.tilSearch = null;
    target.cvSearch = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.recyclerView = null;
  }
}
