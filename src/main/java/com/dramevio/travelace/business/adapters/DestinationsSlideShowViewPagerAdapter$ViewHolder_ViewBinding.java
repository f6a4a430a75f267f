/*
 * Copies the six views of a destination slide holder out of its inflated view: the no-network
 * label, name and country labels, still image, video player view and progress bar. unbind nulls
 * each of them and the target reference; the holder's player itself is left alone, since stopping
 * and releasing it is done through the adapter's releasePlayer.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class DestinationsSlideShowViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DestinationsSlideShowViewPagerAdapter.ViewHolder target;

  public DestinationsSlideShowViewPagerAdapter$ViewHolder_ViewBinding(
      DestinationsSlideShowViewPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tvNoNetwork, "field 'tvNoNetwork'", TextView.class);
    target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tvDestinationName, "field 'tvDestinationName'", TextView.class);
    target.tvDestinationCountry = Utils.findRequiredViewAsType(source, R.id.tvDestinationCountry, "field 'tvDestinationCountry'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // The video surface the holder later attaches its ExoPlayer to.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DestinationsSlideShowViewPagerAdapter.ViewHolder target = this.target;
    this.target = null;

    target.tvNoNetwork = null;
    target.tvDestinationName = null;
    target.tvDestinationCountry = null;
    target.ivImage = null;
    target.playerView = null;
    target.pb = null;
  }
}
