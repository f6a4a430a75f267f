/*
 * Binds a CardView-rooted layout to three image views and two text views. inflate produces the
 * view tree and passes it to bind. bind finds each child by ID in sequence and builds the binding
 * only if all five exist; otherwise it throws NullPointerException naming the missing view's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class CardPosterBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a CardView.
     */
    private final CardView root;
    public final ImageView posterImage;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final TextView titleText;
    public final TextView subtitleText;
    private CardPosterBinding(CardView root, ImageView posterImage, ImageView iconImage, ImageView badgeImage,
            TextView titleText, TextView subtitleText) {
        this.root = root;
        this.posterImage = posterImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    @Override
    public CardView getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static CardPosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned View is the layout's own root, which is what bind
        // expects to cast. Attaching is done separately below.
        View root = inflater.inflate(2131624364, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static CardPosterBinding bind(View rootView) {
        // Tracks the ID being tried so the error message after the block can name it.
        int id;
        missingId: {
            id = 2131428525;
            ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }
            id = 2131428616;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = 2131428618;
            // Same resource ID as logoImage in ProfileCardBinding. The titleText and subtitleText
            // IDs below are likewise shared with that binding's nameText and roleText.
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = 2131430073;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131430076;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Reached only when all five lookups succeeded. The root must be a CardView, or the
            // cast throws ClassCastException.
            return new CardPosterBinding((CardView) rootView, posterImage, iconImage, badgeImage, titleText, subtitleText);
        }
        // getResourceName turns the numeric ID into its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
