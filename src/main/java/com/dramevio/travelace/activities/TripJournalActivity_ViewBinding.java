/*
 * Binds the trip journal screen to TripJournalActivity and clears it on unbind: a RecyclerView,
 * the cvNoJournals card, the trip title TextView, and a FABsMenu with four TitleFAB entries.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

public class TripJournalActivity_ViewBinding implements Unbinder {
  private TripJournalActivity target;

  public TripJournalActivity_ViewBinding(TripJournalActivity target, View source) {
    this.target = target;

    // The field is recyclerView but the layout id is R.id.recycler; renaming either side must keep
    // this mapping, and the error text names the field, not the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.cvNoJournals = Utils.findRequiredViewAsType(source, R.id.cvNoJournals, "field 'cvNoJournals'", CardView.class);
    target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    // FABsMenu and TitleFAB come from the fabsmenu library; each of the four actions is a separate
    // required lookup, so the layout must define all of them.
    target.fabsMenu = Utils.findRequiredViewAsType(source, R.id.fabsMenu, "field 'fabsMenu'", FABsMenu.class);
    target.fabNote = Utils.findRequiredViewAsType(source, R.id.fabNote, "field 'fabNote'", TitleFAB.class);
    target.fabPhoto = Utils.findRequiredViewAsType(source, R.id.fabPhoto, "field 'fabPhoto'", TitleFAB.class);
    target.fabImage = Utils.findRequiredViewAsType(source, R.id.fabImage, "field 'fabImage'", TitleFAB.class);
    target.fabLocation = Utils.findRequiredViewAsType(source, R.id.fabLocation, "field 'fabLocation'", TitleFAB.class);
  }

  @Override
  public void unbind() {
    TripJournalActivity target = this.target;
    // A cleared binding throws on the next unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cvNoJournals = null;
    target.tvTripTitle = null;
    target.fabsMenu = null;
    target.fabNote = null;
    target.fabPhoto = null;
    target.fabImage = null;
    target.fabLocation = null;
  }
}
