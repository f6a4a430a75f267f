/*
 * Binds the single ScrollGalleryView of TripJournalPhotoGalleryActivity from source and nulls that
 * field on unbind.
 */
package com.dramevio.travelace.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

public class TripJournalPhotoGalleryActivity_ViewBinding implements Unbinder {
  private TripJournalPhotoGalleryActivity target;

  public TripJournalPhotoGalleryActivity_ViewBinding(TripJournalPhotoGalleryActivity target,
      View source) {
    this.target = target;

    // Throws if source has no R.id.scrollGalleryView of that class, so the gallery field is
    // non-null after construction.
    target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scrollGalleryView, "field 'scrollGalleryView'", ScrollGalleryView.class);
  }

  @Override
  public void unbind() {
    TripJournalPhotoGalleryActivity target = this.target;
    this.target = null;

    target.scrollGalleryView = null;
  }
}
