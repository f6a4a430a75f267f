/*
 * Binds the views of MediaPickerActivity's layout to the activity's fields, and clears them in
 * unbind(). These are a media GridView, an album MaterialSpinner, a take-photo ImageView and a
 * no-media TextView. The constructor fills all four from the root view. unbind() then uses the
 * stored activity once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MediaPickerActivity_ViewBinding implements Unbinder {
  private MediaPickerActivity target;

  public MediaPickerActivity_ViewBinding(MediaPickerActivity target, View source) {
    this.target = target;

    // These lookups go through butterknife.internal.Utils. Its findRequiredViewAsType throws
    // IllegalStateException, naming the field from the description string, when the id is missing
    // or the view has another type.
    target.gvMediaGallery = Utils.findRequiredViewAsType(source, R.id.gvMediaGallery, "field 'gvMediaGallery'", GridView.class);
    target.spAlbumChooser = Utils.findRequiredViewAsType(source, R.id.spAlbumChooser, "field 'spAlbumChooser'", MaterialSpinner.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.ivTakePhoto, "field 'ivTakePhoto'", ImageView.class);
    target.tvNoMediaFound = Utils.findRequiredViewAsType(source, R.id.tvNoMediaFound, "field 'tvNoMediaFound'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvMediaGallery = null;
    target.spAlbumChooser = null;
    target.ivTakePhoto = null;
    target.tvNoMediaFound = null;
  }
}
