/*
 * Binds the web page screen's WebView, three action ImageViews and a page-title TextView into
 * WebViewActivity, and clears them in unbind.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Each id must exist in source with the given class, or the constructor throws before the
    // later fields are set.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivCopyUrl = Utils.findRequiredViewAsType(source, R.id.ivCopyUrl, "field 'ivCopyUrl'", ImageView.class);
    target.ivOpenInBrowser = Utils.findRequiredViewAsType(source, R.id.ivOpenInBrowser, "field 'ivOpenInBrowser'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivCopyUrl = null;
    target.ivOpenInBrowser = null;
    target.ivShare = null;
    target.tvPageTitle = null;
  }
}
