/*
 * Binds the single notifications container by id when constructed, throwing if it is missing, and
 * nulls it in unbind, which may run only once.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainActivityNotificationsFragment_ViewBinding implements Unbinder {
  private MainActivityNotificationsFragment target;

  public MainActivityNotificationsFragment_ViewBinding(MainActivityNotificationsFragment target,
      View source) {
    this.target = target;

    target.fl_tripNotificationsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tripNotificationsContainer, "field 'fl_tripNotificationsContainer'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivityNotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind throw.
    this.target = null;

    target.fl_tripNotificationsContainer = null;
  }
}
