/*
 * Binds the in-app guide page's views into TravelGuideWebActivity and nulls them on unbind: a
 * toolbar, a NestedScrollView, a ProgressBar, a no-connection TextView, a reload control, the
 * WebView and four navigation Buttons. Every lookup is required, so a missing id stops the
 * constructor with an exception before later fields are assigned.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelGuideWebActivity_ViewBinding implements Unbinder {
  private TravelGuideWebActivity target;

  public TravelGuideWebActivity_ViewBinding(TravelGuideWebActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // pb must be a ProgressBar; a view of another class under R.id.pb throws here rather than
    // failing at a later cast.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvNoInternetConnection = Utils.findRequiredViewAsType(source, R.id.tvNoInternetConnection, "field 'tvNoInternetConnection'", TextView.class);
    // btnReloadPage is checked as a TextView, not a Button, so any TextView subclass satisfies it,
    // Button included.
    target.btnReloadPage = Utils.findRequiredViewAsType(source, R.id.btnReloadPage, "field 'btnReloadPage'", TextView.class);
    // Nulling this field in unbind only drops the reference; it does not call any WebView teardown
    // method.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnForward = Utils.findRequiredViewAsType(source, R.id.btnForward, "field 'btnForward'", Button.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", Button.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btnReload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    TravelGuideWebActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.pb = null;
    target.tvNoInternetConnection = null;
    target.btnReloadPage = null;
    target.webView = null;
    target.btnBack = null;
    target.btnForward = null;
    target.btnHome = null;
    target.btnReload = null;
  }
}
