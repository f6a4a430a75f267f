/*
 * Connects a JournalEntryEditorDialog to the views of its inflated layout. The constructor looks
 * up each view by resource ID inside the given source view and stores it in the dialog's matching
 * field. unbind later clears those same fields. The constructor must run after the layout is
 * inflated, and unbind belongs where the dialog lets go of its view, so it no longer holds views
 * it has finished with.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public class JournalEntryEditorDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in; held only until unbind sets this reference to null.
   */
  private JournalEntryEditorDialog target;

  /**
   * source must contain all 18 IDs below. Utils.findRequiredViewAsType throws an exception naming
   * the quoted field when an ID is missing or its view has another type. A layout change that
   * drops or retypes any of these views therefore fails here, at binding time, rather than at
   * first use.
   */
  public JournalEntryEditorDialog_ViewBinding(JournalEntryEditorDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    target.etEntryDate = Utils.findRequiredViewAsType(source, R.id.etEntryDate, "field 'etEntryDate'", EditText.class);
    target.etEntryTitle = Utils.findRequiredViewAsType(source, R.id.etEntryTitle, "field 'etEntryTitle'", EditText.class);
    target.etNoteText = Utils.findRequiredViewAsType(source, R.id.etNoteText, "field 'etNoteText'", EditText.class);
    target.fl_location = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'fl_location'", FrameLayout.class);
    target.ivMapLocation = Utils.findRequiredViewAsType(source, R.id.ivMapLocation, "field 'ivMapLocation'", ImageView.class);
    target.tvPhotos = Utils.findRequiredViewAsType(source, R.id.tvPhotos, "field 'tvPhotos'", TextView.class);
    target.tilEntryTitle = Utils.findRequiredViewAsType(source, R.id.tilEntryTitle, "field 'tilEntryTitle'", TextInputLayout.class);
    target.tilNotes = Utils.findRequiredViewAsType(source, R.id.tilNotes, "field 'tilNotes'", TextInputLayout.class);
    target.ll_photos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'll_photos'", LinearLayout.class);
    target.ll_photosContainer = Utils.findRequiredViewAsType(source, R.id.ll_photosContainer, "field 'll_photosContainer'", LinearLayout.class);
    target.hsvPhotos = Utils.findRequiredViewAsType(source, R.id.hsvPhotos, "field 'hsvPhotos'", HorizontalScrollView.class);
    // Bound as the Material ExtendedFloatingActionButton, so the layout element with this ID must
    // be that type or a subclass for the type check to pass.
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.btnAddPhoto, "field 'btnAddPhoto'", ExtendedFloatingActionButton.class);
    target.btnRemoveLocation = Utils.findRequiredViewAsType(source, R.id.btnRemoveLocation, "field 'btnRemoveLocation'", ImageButton.class);
    target.btnRetakeLocation = Utils.findRequiredViewAsType(source, R.id.btnRetakeLocation, "field 'btnRetakeLocation'", ImageButton.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the resets below still have a
    // reference to work on.
    JournalEntryEditorDialog target = this.target;
    this.target = null;

    // Clears every field set in the constructor, in the same order; any view added to the
    // constructor needs a matching null here.
    target.tvTitle = null;
    target.tvTripTitle = null;
    target.etEntryDate = null;
    target.etEntryTitle = null;
    target.etNoteText = null;
    target.fl_location = null;
    target.ivMapLocation = null;
    target.tvPhotos = null;
    target.tilEntryTitle = null;
    target.tilNotes = null;
    target.ll_photos = null;
    target.ll_photosContainer = null;
    target.hsvPhotos = null;
    target.btnAddPhoto = null;
    target.btnRemoveLocation = null;
    target.btnRetakeLocation = null;
    target.btnSave = null;
    target.btnCancel = null;
  }
}
