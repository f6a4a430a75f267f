/*
 * Binds the four views of the NoteEditorDialog layout to the dialog's fields.
 * findRequiredViewAsType throws IllegalStateException if a view is missing or of the wrong type.
 * unbind clears the fields, and a second unbind throws because target is already null.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class NoteEditorDialog_ViewBinding implements Unbinder {
  private NoteEditorDialog target;

  public NoteEditorDialog_ViewBinding(NoteEditorDialog target, View source) {
    this.target = target;

    target.tvNoteSubtitle = Utils.findRequiredViewAsType(source, R.id.tvNoteSubtitle, "field 'tvNoteSubtitle'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.btnSaveNote = Utils.findRequiredViewAsType(source, R.id.btnSaveNote, "field 'btnSaveNote'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    NoteEditorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoteSubtitle = null;
    target.etNote = null;
    target.btnSaveNote = null;
    target.btnCancel = null;
  }
}
