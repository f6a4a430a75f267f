/*
 * Wraps an already inflated card and holds typed references to a check box and a linear layout
 * found beneath it by resource ID. There is no inflate method here, so the caller inflates the
 * card elsewhere and passes its root to bind. bind either returns a binding with both fields set
 * or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout detailsLayout;

    private CheckBoxCardBinding(
            @NonNull CardView root,
            @NonNull CheckBox checkBox,
            @NonNull LinearLayout detailsLayout) {
        this.root = root;
        this.checkBox = checkBox;
        this.detailsLayout = detailsLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CheckBoxCardBinding bind(@NonNull View view) {
        // findChildViewById returns null when no descendant of view carries the ID. The check
        // below turns that null into an error whose message comes from getResourceName, so the
        // missing view is named.
        CheckBox checkBox = ViewBindings.findChildViewById(view, 2131427887);
        if (checkBox == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427887));
        }

        LinearLayout detailsLayout = ViewBindings.findChildViewById(view, 2131428832);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428832));
        }

        // The root is cast only after both lookups succeed, so a root that is not a CardView fails
        // here with ClassCastException.
        return new CheckBoxCardBinding((CardView) view, checkBox, detailsLayout);
    }
}
