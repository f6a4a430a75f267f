/*
 * Connects the dialog's four view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class ExportToPDFPreviewDialog_ViewBinding implements Unbinder {
    private ExportToPDFPreviewDialog target;

    public ExportToPDFPreviewDialog_ViewBinding(ExportToPDFPreviewDialog target, View source) {
        this.target = target;
        // Each lookup is required and passes the field's name for the error message it raises when
        // the view is absent.
        target.pb = ViewBindingUtils.findRequiredView(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.ivClose = ViewBindingUtils.findRequiredView(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.webView = ViewBindingUtils.findRequiredView(source, R.id.webView, "field 'webView'", WebView.class);
        target.btnExportToPDF = ViewBindingUtils.findRequiredView(source, R.id.btnExportToPDF, "field 'btnExportToPDF'", Button.class);
    }

    /**
     * target is cleared after the first call, so later unbind calls return without effect.
     */
    @Override
    public void unbind() {
        ExportToPDFPreviewDialog target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.pb = null;
        target.ivClose = null;
        target.webView = null;
        target.btnExportToPDF = null;
    }

}
