/*
 * Wraps the card_row layout, which has a MaterialCardView root, and exposes its two images, three
 * text views and divider as typed fields. bind resolves the six children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find; otherwise it hands them all to
 * the private constructor. inflate is a thin front end that builds the tree, optionally adds it to
 * parent, and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class CardRowBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind, so that view must be a MaterialCardView.
     */
    private final MaterialCardView rootView;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Read from detail_text_view, the same id CardItemBinding3 reads into countText, so both
     * layouts share that id.
     */
    public final TextView detailText;

    public final View dividerView;

    private CardRowBinding(final MaterialCardView rootView, final ImageView leftImage,
            final ImageView rightImage, final TextView titleText, final TextView subtitleText,
            final TextView detailText, final View dividerView) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRowBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The view is added only after inflation, so with attachToParent false the caller gets a
        // detached root that still carries layout params derived from parent.
        final View root = inflater.inflate(R.layout.card_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRowBinding bind(@NonNull final View rootView) {
        int id;
        // id is reassigned before each lookup, so on any break it names the view that was not
        // found.
        missingId: {
            id = R.id.left_image_view;
            final ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = R.id.right_image_view;
            final ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            id = R.id.title_text_view;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitle_text_view;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.detail_text_view;
            final TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.divider_view;
            final View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded, so each public field is non-null.
            return new CardRowBinding((MaterialCardView) rootView, leftImage, rightImage, titleText, subtitleText, detailText, dividerView);
        }
        // getResourceName gives the full package:type/entry form, so the message names the exact
        // missing id rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
