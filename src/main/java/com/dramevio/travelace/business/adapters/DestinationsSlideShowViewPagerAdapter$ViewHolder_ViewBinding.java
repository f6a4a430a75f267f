package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import b2.a_2;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Fills each ViewHolder field, including the PlayerView and ProgressBar, from the view in source
 * with the matching id. The field name and the expected class are passed along with it.
 */
public class DestinationsSlideShowViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DestinationsSlideShowViewPagerAdapter.ViewHolder target;

  public DestinationsSlideShowViewPagerAdapter$ViewHolder_ViewBinding(
      DestinationsSlideShowViewPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNoNetwork = a_2.d(source, R.id.tvNoNetwork, "field 'tvNoNetwork'", TextView.class);
    target.tvDestinationName = a_2.d(source, R.id.tvDestinationName, "field 'tvDestinationName'", TextView.class);
    target.tvDestinationCountry = a_2.d(source, R.id.tvDestinationCountry, "field 'tvDestinationCountry'", TextView.class);
    target.ivImage = a_2.d(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.playerView = a_2.d(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.pb = a_2.d(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }
}
