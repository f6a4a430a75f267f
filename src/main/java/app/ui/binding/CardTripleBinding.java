/*
 * Wraps the card_triple layout and exposes three image views, three text views and a divider under
 * a MaterialCardView root. bind is the only path to an instance: it looks up the seven children in
 * a fixed order, stops at the first missing one, and reports it by resource name in a
 * NullPointerException. inflate creates the tree from card_triple, adds it to parent only when
 * asked, and then calls bind.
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

public final class CardTripleBinding implements ViewBinding {
    /**
     * Cast from the argument of bind, which therefore must be a MaterialCardView.
     */
    private final MaterialCardView rootView;

    public final ImageView imageA;

    /**
     * Bound to left_image_view, so imageB is the left image even though the field names use
     * letters.
     */
    public final ImageView imageB;

    /**
     * Bound to right_image_view.
     */
    public final ImageView imageC;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final View dividerView;

    private CardTripleBinding(final MaterialCardView rootView, final ImageView imageA,
            final ImageView imageB, final ImageView imageC, final TextView titleText,
            final TextView subtitleText, final TextView detailText, final View dividerView) {
        this.rootView = rootView;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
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
    public static CardTripleBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Deferring attachment keeps the layout params from parent, and the explicit addView below
        // joins the tree only on request.
        final View root = inflater.inflate(R.layout.card_triple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTripleBinding bind(@NonNull final View rootView) {
        int id;
        // Checks run big_image_a first and divider_view last; if both big_image_a and divider_view
        // are absent, the message names big_image_a because the block is left at the first
        // failure.
        missingId: {
            id = R.id.big_image_a;
            final ImageView imageA = ViewBindings.findChildViewById(rootView, id);
            if (imageA == null) {
                break missingId;
            }
            id = R.id.left_image_view;
            final ImageView imageB = ViewBindings.findChildViewById(rootView, id);
            if (imageB == null) {
                break missingId;
            }
            id = R.id.right_image_view;
            final ImageView imageC = ViewBindings.findChildViewById(rootView, id);
            if (imageC == null) {
                break missingId;
            }
            // The title and subtitle use triple_-prefixed ids, while detail_text_view and
            // divider_view are the same ids read by CardRowBinding.
            id = R.id.triple_title_text_view;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.triple_subtitle_text_view;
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
            // Only reached with all seven views resolved, so no field of the result is null.
            return new CardTripleBinding((MaterialCardView) rootView, imageA, imageB, imageC, titleText, subtitleText, detailText, dividerView);
        }
        // id still holds the failed lookup's id here, which turns into the full resource name for
        // the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
