/*
 * Binds an inflated card layout whose root is a MaterialCardView to seven required children. Its
 * ids are the ones CardItemBinding2 uses for cardFrame, icon, thumbnail, badge, subtitleText,
 * dateText and divider, looked up in the same order, but this class has no innerCard and binds two
 * of those text ids under different field names. inflate creates the view, optionally attaches it,
 * and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class PhotoCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootCard;

    @NonNull
    public final CardView cardFrame;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    private PhotoCardBinding(
        @NonNull MaterialCardView rootCard,
        @NonNull CardView cardFrame,
        @NonNull ImageView imageFirst,
        @NonNull ImageView imageSecond,
        @NonNull ImageView imageThird,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull View divider
    ) {
        this.rootCard = rootCard;
        this.cardFrame = cardFrame;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }

    @NonNull
    public static PhotoCardBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Parent only supplies layout parameters; attaching is a separate addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624386, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows the attach, so a missing child throws with the root already in the parent.
        return bind(root);
    }

    /**
     * A child with a matching id but another class throws ClassCastException at its assignment
     * rather than the missing-id exception.
     */
    @NonNull
    public static PhotoCardBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131428068;
            CardView cardFrame = ViewBindings.findChildViewById(rootView, id);
            if (cardFrame == null) {
                break missingId;
            }

            id = 2131428513;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = 2131428575;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = 2131428618;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            // titleText is looked up with the id CardItemBinding2 binds as subtitleText.
            id = 2131430073;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // subtitleText is looked up with the id CardItemBinding2 binds as dateText.
            id = 2131430172;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131430364;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // A root that is not a MaterialCardView throws ClassCastException here, after all
            // seven children were found.
            return new PhotoCardBinding((MaterialCardView) rootView, cardFrame, imageFirst,
                imageSecond, imageThird, titleText, subtitleText, divider);
        }
        // Reached only through a break; for example, if imageSecond is missing, cardFrame and
        // imageFirst were found, id holds the imageSecond id, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
