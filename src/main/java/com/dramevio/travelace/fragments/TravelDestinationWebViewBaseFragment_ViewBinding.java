/*
 * Fills the fragment's eleven view fields from an inflated layout and clears them again on unbind.
 * The constructor looks up each id in source with findRequiredViewAsType, which throws if a view
 * is missing or has another type. It keeps the fragment as target. unbind nulls every field and
 * then the target reference, so nothing refers to the old views.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelDestinationWebViewBaseFragment_ViewBinding implements Unbinder {
    private TravelDestinationWebViewBaseFragment target;

    public TravelDestinationWebViewBaseFragment_ViewBinding(TravelDestinationWebViewBaseFragment target, View source) {
        // The reference is kept so unbind can later clear the same fragment's fields.
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivOpenExternal = Utils.findRequiredViewAsType(source, R.id.ivOpenExternal, "field 'ivOpenExternal'", ImageView.class);
        target.tvNoInternetConnection = Utils.findRequiredViewAsType(source, R.id.tvNoInternetConnection, "field 'tvNoInternetConnection'", TextView.class);
        // The lookup type follows the field's declared TextView, so a Button in the layout also
        // passes, since Button extends TextView.
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.btnForward = Utils.findRequiredViewAsType(source, R.id.btnForward, "field 'btnForward'", Button.class);
        target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", Button.class);
        target.btnReload = Utils.findRequiredViewAsType(source, R.id.btnReload, "field 'btnReload'", Button.class);
    }

    public void unbind() {
        TravelDestinationWebViewBaseFragment target = this.target;
        // target is cleared before the fields, so a second unbind finds null and does nothing.
        if (target != null) {
            this.target = null;

            target.scrollView = null;
            target.pb = null;
            target.tvTitle = null;
            target.ivOpenExternal = null;
            target.tvNoInternetConnection = null;
            target.btnRetry = null;
            target.webView = null;
            target.btnBack = null;
            target.btnForward = null;
            target.btnHome = null;
            target.btnReload = null;
        }
    }
}
