/*
 * Binds a card layout whose root is a MaterialCardView to typed references for eight required
 * children: a button, an image, a LinearLayout, a MaterialTextView and four TextViews. inflate
 * builds the view tree from a layout resource and hands it to bind. bind looks up each child
 * beneath the root in ascending ID order, then either returns the binding or throws naming the
 * first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * All public fields are final and set only by the private constructor, which only bind calls, so
 * an instance never holds a null view.
 */
public final class CardItemBinding7 implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final MaterialTextView titleView;
    /**
     * detailOne to detailFour share the TextView type, so only the IDs used in bind decide which
     * view each field holds.
     */
    @NonNull
    public final TextView detailOne;
    @NonNull
    public final TextView detailTwo;
    @NonNull
    public final TextView detailThree;
    @NonNull
    public final TextView detailFour;
    @NonNull
    private final MaterialCardView rootView;

    private CardItemBinding7(@NonNull MaterialCardView rootView, @NonNull MaterialButton actionButton, @NonNull ImageView imageView, @NonNull LinearLayout infoLayout, @NonNull MaterialTextView titleView, @NonNull TextView detailOne, @NonNull TextView detailTwo, @NonNull TextView detailThree, @NonNull TextView detailFour) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.infoLayout = infoLayout;
        this.titleView = titleView;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.detailFour = detailFour;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardItemBinding7 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent, if given, only supplies the root's LayoutParams and
        // the next lines do the attaching; parent must therefore be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(2131624064, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding7 bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after a null result, it still holds that
        // view's ID for the exception message.
        int id = 2131427646;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = 2131428609;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = 2131428997;
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (infoLayout != null) {
                    id = 2131429756;
                    MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        id = 2131429758;
                        TextView detailOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (detailOne != null) {
                            id = 2131429802;
                            TextView detailTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (detailTwo != null) {
                                id = 2131429971;
                                TextView detailThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (detailThree != null) {
                                    id = 2131429980;
                                    TextView detailFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (detailFour != null) {
                                        // The root is cast, not looked up, so bind requires a
                                        // MaterialCardView root or fails with ClassCastException.
                                        return new CardItemBinding7((MaterialCardView) rootView, actionButton, imageView, infoLayout, titleView, detailOne, detailTwo, detailThree, detailFour);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if imageView is absent, the second check fails, id is 2131428609, and the
        // message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
