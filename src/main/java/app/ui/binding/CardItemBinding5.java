/*
 * Wraps an inflated card layout rooted at a CardView and keeps references to its six required
 * children: three ImageViews, two TextViews and a View. inflate builds the view tree and passes
 * its root to bind. bind looks up each child by ID in a fixed order and builds the binding only
 * when all of them are found; otherwise it throws with the first missing ID.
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

public final class CardItemBinding5 implements ViewBinding {
    public final View divider;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    private final CardView rootCard;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Only bind calls this. The ImageView and TextView arguments are positional, so reordering
     * them would still compile but would put views in the wrong fields.
     */
    private CardItemBinding5(CardView rootView, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, TextView textView2, View view) {
        this.rootCard = rootView;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.divider = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootCard;
    }

    public static CardItemBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind receives the layout root. When
        // attachToParent is true, parent must be non-null for the add below.
        View root = inflater.inflate(2131624289, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding5 bind(View rootView) {
        // i always holds the ID being searched, so the error below names the view that was not
        // found.
        int i = 2131428513;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131428513);
        if (imageOne != null) {
            i = 2131428586;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131428586);
            if (imageTwo != null) {
                i = 2131428697;
                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, 2131428697);
                if (imageThree != null) {
                    i = 2131430267;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131430267);
                    if (titleText != null) {
                        i = 2131430270;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131430270);
                        if (subtitleText != null) {
                            i = 2131430341;
                            View divider = ViewBindings.findChildViewById(rootView, 2131430341);
                            if (divider != null) {
                                return new CardItemBinding5((CardView) rootView, imageOne, imageTwo, imageThree, titleText, subtitleText, divider);
                            }
                        }
                    }
                }
            }
        }
        // Each failed lookup skips all later ones, so only the first missing view is reported.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
