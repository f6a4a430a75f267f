/*
 * Fills the main activity's eight view fields from its inflated layout when the binding is
 * constructed, and sets them back to null in unbind. The constructor looks up every id in the
 * given source view, so the layout must hold all eight. Each binding instance can be unbound once;
 * the target reference is what records whether that has happened.
 */
package com.dramevio.travelace;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a repeated call.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fl_introPresentation = ViewBindingUtils.findRequiredViewAsType(source, R.id.fl_introPresentation, "field 'fl_introPresentation'", FrameLayout.class);
    // The field name and the looked-up id differ (clRootView against cl_rootView), so renaming the
    // layout id means editing this line, not the field.
    target.clRootView = ViewBindingUtils.findRequiredViewAsType(source, R.id.cl_rootView, "field 'clRootView'", FrameLayout.class);
    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTravelAceTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTravelAceTitle, "field 'tvTravelAceTitle'", TextView.class);
    target.ivMainImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivMainImage, "field 'ivMainImage'", ImageView.class);
    target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigation = ViewBindingUtils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", BubbleNavigationLinearView.class);
    target.ll_menuItems = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_menuItems, "field 'll_menuItems'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's own reference first means the activity is released even though its
    // fields are reset only afterwards.
    this.target = null;

    target.fl_introPresentation = null;
    target.clRootView = null;
    target.toolbar = null;
    target.tvTravelAceTitle = null;
    target.ivMainImage = null;
    target.viewPager = null;
    target.bottomNavigation = null;
    target.ll_menuItems = null;
  }
}
