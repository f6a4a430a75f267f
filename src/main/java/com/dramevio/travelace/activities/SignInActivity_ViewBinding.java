/*
 * Binds the sign-in screen's loading overlay, two social sign-in buttons, username and password
 * fields and sign-in button into fields of a SignInActivity, then clears them again. The
 * constructor must run against the inflated layout, and unbind is called once afterwards.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null after that marks the binding as cleared.
   */
  private SignInActivity target;

  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source or the view
    // has another class, so every field is non-null once the constructor returns.
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.btnSignInWithGoogle = Utils.findRequiredViewAsType(source, R.id.btnSignInWithGoogle, "field 'btnSignInWithGoogle'", Button.class);
    target.btnSignInWithFacebook = Utils.findRequiredViewAsType(source, R.id.btnSignInWithFacebook, "field 'btnSignInWithFacebook'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind call ends up here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_loading = null;
    target.btnSignInWithGoogle = null;
    target.btnSignInWithFacebook = null;
    target.etPassword = null;
    target.etUsername = null;
    target.btnSignIn = null;
  }
}
