/*
 * Fills the view fields of the destinations adapter's top-container holder from its inflated
 * layout. The constructor looks up each view by its id inside the source view and stores it in the
 * matching holder field. unbind later hands those references back. The binding keeps the holder it
 * filled, so unbind clears exactly that holder, and only once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class TravelDestinationsItemAdapter$TopContainerViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. A null value marks the binding as
   * already spent.
   */
  private TravelDestinationsItemAdapter.TopContainerViewHolder target;

  public TravelDestinationsItemAdapter$TopContainerViewHolder_ViewBinding(
      TravelDestinationsItemAdapter.TopContainerViewHolder target, View source) {
    this.target = target;

    // Every field here uses the required lookup. Each call passes the source view, the layout id,
    // a text naming the target field and the expected view class. vSlideProgress is the one view
    // taken as a plain View, without a class.
    target.fl_slideShow = ViewBindingUtils.findRequiredViewAsType(source, R.id.fl_slideShow, "field 'fl_slideShow'", FrameLayout.class);
    target.vSlideProgress = ViewBindingUtils.findRequiredView(source, R.id.vSlideProgress, "field 'vSlideProgress'");
    target.vpTravelDestinations = ViewBindingUtils.findRequiredViewAsType(source, R.id.vpTravelDestinations, "field 'vpTravelDestinations'", ViewPager2.class);
    target.dotsIndicator = ViewBindingUtils.findRequiredViewAsType(source, R.id.dotsIndicator, "field 'dotsIndicator'", WormDotsIndicator.class);
    target.ivDestinationOfTheWeek = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivDestinationOfTheWeek, "field 'ivDestinationOfTheWeek'", ImageView.class);
    target.ivCountryFlag = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivCountryFlag, "field 'ivCountryFlag'", ImageView.class);
    target.tvDestinationOfTheWeek = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDestinationOfTheWeek, "field 'tvDestinationOfTheWeek'", TextView.class);
    target.rvFeaturedDestinationThingsToDo = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvFeaturedDestinationThingsToDo, "field 'rvFeaturedDestinationThingsToDo'", RecyclerView.class);
    target.cvDestinationOfTheWeek = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvDestinationOfTheWeek, "field 'cvDestinationOfTheWeek'", CardView.class);
  }

  @Override
  public void unbind() {
    TravelDestinationsItemAdapter.TopContainerViewHolder target = this.target;
    // The first unbind nulled the target, so a second call fails here with IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so they can no longer be
    // reached through the holder after unbinding.
    target.fl_slideShow = null;
    target.vSlideProgress = null;
    target.vpTravelDestinations = null;
    target.dotsIndicator = null;
    target.ivDestinationOfTheWeek = null;
    target.ivCountryFlag = null;
    target.tvDestinationOfTheWeek = null;
    target.rvFeaturedDestinationThingsToDo = null;
    target.cvDestinationOfTheWeek = null;
  }
}
