/*
 * Finds the slide's background image, foreground image, title and text views in the item view when
 * ButterKnife.bind runs, and nulls all four on unbind so the holder no longer refers to them.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class TravelWallIntroSlidesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelWallIntroSlidesAdapter.ViewHolder target;

  @UiThread
  public TravelWallIntroSlidesAdapter$ViewHolder_ViewBinding(
      TravelWallIntroSlidesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not of the stated type, naming the field in the
    // message.
    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvSlideTitle = Utils.findRequiredViewAsType(source, R.id.tvSlideTitle, "field 'tvSlideTitle'", TextView.class);
    target.tvSlideText = Utils.findRequiredViewAsType(source, R.id.tvSlideText, "field 'tvSlideText'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelWallIntroSlidesAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackgroundImage = null;
    target.ivImage = null;
    target.tvSlideTitle = null;
    target.tvSlideText = null;
  }
}
