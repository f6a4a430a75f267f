/*
 * Binds the single instruction TextView of a direction row into a
 * DirectionsAdapter.DirectionInstructionViewHolder and nulls it on unbind. The lookup throws if
 * the row layout has no view with that id, and a second unbind throws because the first one clears
 * target.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class DirectionsAdapter$DirectionInstructionViewHolder_ViewBinding implements Unbinder {
    private DirectionsAdapter.DirectionInstructionViewHolder target;

    @UiThread
    public DirectionsAdapter$DirectionInstructionViewHolder_ViewBinding(
            DirectionsAdapter.DirectionInstructionViewHolder target, View source) {
        this.target = target;

        target.tvDirectionInstructionText = Utils.findRequiredViewAsType(source, R.id.tv_instruction_text, "field 'tvDirectionInstructionText'", TextView.class);
    }

  @Override
  public void unbind() {
    DirectionsAdapter.DirectionInstructionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDirectionInstructionText = null;
  }
}
