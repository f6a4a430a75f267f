/*
 * Binds the views of the MediaPreviewDialog layout to the dialog's fields and clears them again.
 * The constructor looks up each id in the inflated source view and assigns the view to the target.
 * Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field, if a view
 * is missing or of the wrong type. unbind nulls the same seven fields.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class MediaPreviewDialog_ViewBinding implements Unbinder {
  private MediaPreviewDialog target;

  public MediaPreviewDialog_ViewBinding(MediaPreviewDialog target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivNavLeft = Utils.findRequiredViewAsType(source, R.id.ivNavLeft, "field 'ivNavLeft'", ImageView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.ivNavRight, "field 'ivNavRight'", ImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.rvMediaList = Utils.findRequiredViewAsType(source, R.id.rvMediaList, "field 'rvMediaList'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MediaPreviewDialog target = this.target;
    // A second unbind fails at once, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivImage = null;
    target.ivNavLeft = null;
    target.ivNavRight = null;
    target.playerView = null;
    target.rvMediaList = null;
    target.pb = null;
  }
}
