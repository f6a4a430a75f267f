/*
 * Assigns the fragment's nine form views by looking each one up by id in the inflated source view.
 * Each lookup throws if the id is missing or the view is not of the expected type, so a layout
 * without any of these views fails when binding. unbind() sets the same nine fields back to null;
 * a second call fails because the stored target has already been cleared.
 */
package com.dramevio.travelace.activities.restaurantsearch.viewpager_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class RestaurantSearchFormStep1Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind(); null afterwards.
   */
  private RestaurantSearchFormStep1Fragment target;

  public RestaurantSearchFormStep1Fragment_ViewBinding(RestaurantSearchFormStep1Fragment target,
      View source) {
    this.target = target;

    // Binding order does not matter here, because each field is set independently from the same
    // source view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.btnChangeTerrainStyle = Utils.findRequiredViewAsType(source, R.id.btnChangeTerrainStyle, "field 'btnChangeTerrainStyle'", ImageButton.class);
    target.btnDefaultLocation = Utils.findRequiredViewAsType(source, R.id.btnDefaultLocation, "field 'btnDefaultLocation'", ImageButton.class);
    target.dsbRadius = Utils.findRequiredViewAsType(source, R.id.dsbRadius, "field 'dsbRadius'", DiscreteSeekBar.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.btnWalkingDistance = Utils.findRequiredViewAsType(source, R.id.btnWalkingDistance, "field 'btnWalkingDistance'", Button.class);
    target.btnDrivingDistance = Utils.findRequiredViewAsType(source, R.id.btnDrivingDistance, "field 'btnDrivingDistance'", Button.class);
    target.rbWalking = Utils.findRequiredViewAsType(source, R.id.rbWalking, "field 'rbWalking'", RadioButton.class);
    target.rbDriving = Utils.findRequiredViewAsType(source, R.id.rbDriving, "field 'rbDriving'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local before this.target is cleared, so its fields can still be
    // reset below.
    RestaurantSearchFormStep1Fragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.btnChangeTerrainStyle = null;
    target.btnDefaultLocation = null;
    target.dsbRadius = null;
    target.tvDistance = null;
    target.btnWalkingDistance = null;
    target.btnDrivingDistance = null;
    target.rbWalking = null;
    target.rbDriving = null;
  }
}
