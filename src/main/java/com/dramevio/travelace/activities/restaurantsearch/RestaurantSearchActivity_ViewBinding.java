/*
 * Looks up the activity's form views by id in the given source view and assigns each one to the
 * matching activity field, so the activity can use them right after construction. Each lookup
 * throws if the id is missing or the view has a different type. unbind() later sets the same
 * fields back to null.
 */
package com.dramevio.travelace.activities.restaurantsearch;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;
import com.layer_net.stepindicator.StepIndicator;

public class RestaurantSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); a null value marks the bindings as
   * already cleared.
   */
  private RestaurantSearchActivity target;

  public RestaurantSearchActivity_ViewBinding(RestaurantSearchActivity target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.stepIndicator, "field 'stepIndicator'", StepIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnLoadSearch = Utils.findRequiredViewAsType(source, R.id.btnLoadSearch, "field 'btnLoadSearch'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.fl_working = Utils.findRequiredViewAsType(source, R.id.fl_working, "field 'fl_working'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is set to null.
    RestaurantSearchActivity target = this.target;
    // A second unbind() call fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
    target.ll_title = null;
    target.stepIndicator = null;
    target.viewPager = null;
    target.btnLoadSearch = null;
    target.btnNext = null;
    target.fl_working = null;
  }
}
