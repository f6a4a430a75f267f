/*
 * Binds an already inflated LinearLayout that holds two MaterialButtons, a plain Button, a
 * CustomMapView and an info text. Only bind is offered, so the caller inflates the layout first.
 * bind resolves the five children in a fixed order and either builds the instance or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevio.travelace.business.CustomMapView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class MapPanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Bound to button_tracking_my_location.
     */
    public final MaterialButton primaryButton;

    /**
     * Bound to button_flow_tracking_my_location.
     */
    public final MaterialButton secondaryButton;

    /**
     * Declared as a plain Button, so the view with button_action need not be a MaterialButton.
     */
    public final Button actionButton;

    /**
     * The view with id map must be a CustomMapView or subclass, since the lookup result is
     * assigned to that type.
     */
    public final CustomMapView mapView;

    public final TextView infoText;

    private MapPanelBinding(final LinearLayout rootView, final MaterialButton primaryButton,
            final MaterialButton secondaryButton, final Button actionButton,
            final CustomMapView mapView, final TextView infoText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.actionButton = actionButton;
        this.mapView = mapView;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapPanelBinding bind(@NonNull final View rootView) {
        int id;
        // Lookups run from the two MaterialButtons to the info text; id is set before each so the
        // error path knows which one failed.
        missingId: {
            id = R.id.button_tracking_my_location;
            final MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.button_flow_tracking_my_location;
            final MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.button_action;
            final Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.map;
            final CustomMapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.text_view_info;
            final TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            // Reached only when all five lookups are non-null; the root cast needs a LinearLayout.
            return new MapPanelBinding((LinearLayout) rootView, primaryButton, secondaryButton, actionButton, mapView, infoText);
        }
        // Example: if map is absent, id holds R.id.map at the break and the message ends with its
        // full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
