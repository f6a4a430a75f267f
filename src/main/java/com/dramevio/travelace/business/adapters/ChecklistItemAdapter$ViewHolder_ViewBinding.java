/*
 * Binds a checklist row's checkbox and delete icon into a ChecklistItemAdapter.ViewHolder. The
 * constructor throws if either required view is missing or has the wrong type, and unbind nulls
 * both fields.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class ChecklistItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChecklistItemAdapter.ViewHolder target;

  public ChecklistItemAdapter$ViewHolder_ViewBinding(ChecklistItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbItem = Utils.findRequiredViewAsType(source, R.id.cbItem, "field 'cbItem'", CheckBox.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChecklistItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.cbItem = null;
    target.ivDelete = null;
  }
}
