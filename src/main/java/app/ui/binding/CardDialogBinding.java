/*
 * Wraps a CardView-rooted layout and exposes its twelve required children as public final fields:
 * two buttons, an icon, four container layouts, three text views and two plain views. inflate
 * builds the tree under an optional parent and delegates to bind. bind resolves each child by
 * resource ID in declaration order and stops at the first absent one. A binding is immutable after
 * construction, and each call to inflate or bind yields a new object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class CardDialogBinding implements ViewBinding {
    /**
     * Typed as CardView. getRoot returns it with that narrowed type so callers need no cast.
     */
    private final CardView root;
    public final Button positiveButton;
    public final Button negativeButton;
    public final ImageView iconView;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final ConstraintLayout contentLayout;
    public final LinearLayout footerPanel;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView captionText;
    /**
     * Typed as plain View, so only base View operations are available on the two dividers without
     * a cast.
     */
    public final View dividerTop;
    public final View dividerBottom;
    /**
     * Reachable only from bind, after every lookup has returned non-null.
     */
    private CardDialogBinding(CardView root, Button positiveButton, Button negativeButton, ImageView iconView,
            LinearLayout leftPanel, LinearLayout rightPanel, ConstraintLayout contentLayout, LinearLayout footerPanel,
            TextView titleText, TextView messageText, TextView captionText, View dividerTop, View dividerBottom) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentLayout = contentLayout;
        this.footerPanel = footerPanel;
        this.titleText = titleText;
        this.messageText = messageText;
        this.captionText = captionText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
    @Override
    public CardView getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static CardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to resolve layout params and is told not to attach. This
        // keeps the attach step under this method's control, so bind always receives the inflated
        // root rather than parent.
        View root = inflater.inflate(2131624252, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static CardDialogBinding bind(View rootView) {
        int id;
        // The labelled block stands in for nested ifs. Any missing view breaks straight to the
        // error path below and skips all later lookups.
        missingId: {
            id = 2131427689;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }
            // Looked up right after positiveButton. The order of these lookups decides which ID is
            // reported when several views are missing at once.
            id = 2131427690;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }
            id = 2131428676;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = 2131428814;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }
            id = 2131428862;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }
            id = 2131428917;
            // Assigning to ConstraintLayout checks the found view's class here. A mismatched
            // widget type throws ClassCastException instead of being treated as missing.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131428982;
            LinearLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }
            id = 2131429769;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131429780;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = 2131430255;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            id = 2131430342;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }
            id = 2131430343;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }
            // The final cast throws ClassCastException if the bound hierarchy's root is not a
            // CardView.
            return new CardDialogBinding((CardView) rootView, positiveButton, negativeButton, iconView, leftPanel, rightPanel, contentLayout, footerPanel, titleText, messageText, captionText, dividerTop, dividerBottom);
        }
        // Example: if only footerPanel is absent, id is left at 2131428982 and the message ends
        // with that ID's resource name. titleText and the later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
