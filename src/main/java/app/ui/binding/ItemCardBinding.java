/*
 * Wraps an already inflated card, rooted at a MaterialCardView, with references to its icon and
 * two text views. bind has no inflate counterpart here, so callers inflate the layout themselves
 * and pass its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for a two-line item card. */
public final class ItemCardBinding implements ViewBinding {
    private final com.google.android.material.card.MaterialCardView rootView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    private ItemCardBinding(com.google.android.material.card.MaterialCardView rootView,
                            ImageView iconView, TextView titleView, TextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Checks the icon, then the title, then the subtitle. The first one absent ends the chain with
     * id still holding its ID.
     */
    public static ItemCardBinding bind(View view) {
        int id;
        id = 2131428462;
        ImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = 2131429752;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = 2131429753;
                TextView subtitleView = ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    return new ItemCardBinding((com.google.android.material.card.MaterialCardView) view, iconView,
                            titleView, subtitleView);
                }
            }
        }
        // For example, a card lacking only the subtitle reaches here with id equal to 2131429753,
        // after the icon and title were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
