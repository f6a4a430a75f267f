/*
 * Wraps the grid_spinner layout and exposes its grid, image, MaterialSpinner from the
 * materialspinner library, title and divider under a ConstraintLayout root. Both inflate overloads
 * end in bind, which resolves the five children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The one-argument inflate passes a null parent and false, so
 * it always returns a detached root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class GridSpinnerBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so that view must be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final GridView gridView;

    public final ImageView imageView;

    /**
     * Typed as the library's MaterialSpinner, so the view with spinner_view must be that class or
     * a subclass of it.
     */
    public final MaterialSpinner spinnerView;

    public final TextView titleText;

    public final View dividerView;

    private GridSpinnerBinding(final ConstraintLayout rootView, final GridView gridView,
            final ImageView imageView, final MaterialSpinner spinnerView, final TextView titleText,
            final View dividerView) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.imageView = imageView;
        this.spinnerView = spinnerView;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridSpinnerBinding inflate(@NonNull final LayoutInflater inflater) {
        // With parent null the inflater has no container to derive layout params from, and
        // attachToParent false keeps the addView branch from running.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridSpinnerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching and then adding explicitly lets one code path serve both
        // attached and detached results before bind runs.
        final View root = inflater.inflate(R.layout.grid_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridSpinnerBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup sets id first, so a break carries the id of the view that failed; every id
        // here except spinner_view uses a grid_ prefix.
        missingId: {
            id = R.id.grid_view;
            final GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }
            id = R.id.grid_image_view;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.spinner_view;
            final MaterialSpinner spinnerView = ViewBindings.findChildViewById(rootView, id);
            if (spinnerView == null) {
                break missingId;
            }
            id = R.id.grid_title_text_view;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.grid_divider_view;
            final View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // All five lookups succeeded by this point, so every field is non-null.
            return new GridSpinnerBinding((ConstraintLayout) rootView, gridView, imageView, spinnerView, titleText, dividerView);
        }
        // Example: if grid_view is present but grid_image_view is not, id holds
        // R.id.grid_image_view and the message ends with its full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
