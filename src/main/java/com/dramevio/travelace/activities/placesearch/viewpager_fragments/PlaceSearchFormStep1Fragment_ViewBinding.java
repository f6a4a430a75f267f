/*
 * ButterKnife view binding for PlaceSearchFormStep1Fragment: the constructor looks up each
 * required view by id in the inflated layout and assigns it to the fragment's matching field, and
 * unbind clears those fields again. Each binding object serves one fragment instance and can be
 * unbound only once.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PlaceSearchFormStep1Fragment_ViewBinding implements Unbinder {
  private PlaceSearchFormStep1Fragment target;

  /**
   * findRequiredViewAsType fails if a view is missing or has the wrong type, so the layout must
   * contain all nine ids; the quoted text names the field in that error.
   */
  public PlaceSearchFormStep1Fragment_ViewBinding(PlaceSearchFormStep1Fragment target, View source) {
    this.target = target;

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
  public void unbind() {
    PlaceSearchFormStep1Fragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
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
