/*
 * Wraps the item_container layout, whose LinearLayout root holds one included sub-layout. bind
 * finds that included view by id, throws if it is absent, and passes it to
 * CheckBoxCardBinding2.bind. The resulting nested binding is stored alongside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class ContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Binding of the included subtree, built by CheckBoxCardBinding2.bind from the view found
     * under included_include.
     */
    public final CheckBoxCardBinding2 includedBinding;

    private ContainerBinding(final LinearLayout rootView,
            final CheckBoxCardBinding2 includedBinding) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.item_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerBinding bind(@NonNull final View rootView) {
        // Only one child is required, so a plain null check replaces the labeled block used when
        // several views are resolved.
        final int includedId = R.id.included_include;
        final View includedBinding = ViewBindings.findChildViewById(rootView, includedId);
        if (includedBinding == null) {
            final String missingId = rootView.getResources().getResourceName(includedId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The found view becomes the root handed to the nested bind, so the included layout is
        // bound in place rather than inflated again.
        final CheckBoxCardBinding2 bindIncludedBinding = CheckBoxCardBinding2.bind(includedBinding);
        return new ContainerBinding((LinearLayout) rootView, bindIncludedBinding);
    }
}
