/*
 * Wires the six view fields of RouteDirectionsViewerDialog to views found by id in the given
 * source view, and clears them again on unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class RouteDirectionsViewerDialog_ViewBinding implements Unbinder {
    private RouteDirectionsViewerDialog target;

    public RouteDirectionsViewerDialog_ViewBinding(RouteDirectionsViewerDialog target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type; the quoted field text describes the
        // field in the error raised for a missing or mismatched view.
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvDirectionsMode = Utils.findRequiredViewAsType(source, R.id.tvDirectionsMode, "field 'tvDirectionsMode'", TextView.class);
        target.tvFromPlace = Utils.findRequiredViewAsType(source, R.id.tvFromPlace, "field 'tvFromPlace'", TextView.class);
        target.tvToPlace = Utils.findRequiredViewAsType(source, R.id.tvToPlace, "field 'tvToPlace'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        RouteDirectionsViewerDialog target = this.target;
        // A second unbind returns here, because the first call clears target.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulling the fields drops the dialog's references to the bound view tree.
        target.pb = null;
        target.recyclerView = null;
        target.tvDirectionsMode = null;
        target.tvFromPlace = null;
        target.tvToPlace = null;
        target.ivClose = null;
    }

}
