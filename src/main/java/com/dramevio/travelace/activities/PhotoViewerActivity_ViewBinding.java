/*
 * Binds PhotoViewerActivity's caption, photo and reset button from the source view, throwing if
 * any required id is missing or has the wrong type. unbind clears the three fields again.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PhotoViewerActivity_ViewBinding implements Unbinder {
  private PhotoViewerActivity target;

  public PhotoViewerActivity_ViewBinding(PhotoViewerActivity target, View source) {
    this.target = target;

    target.tvPhotoCaption = Utils.findRequiredViewAsType(source, R.id.tvPhotoCaption, "field 'tvPhotoCaption'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.ibReset = Utils.findRequiredViewAsType(source, R.id.ibReset, "field 'ibReset'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PhotoViewerActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoCaption = null;
    target.ivPhoto = null;
    target.ibReset = null;
  }
}
