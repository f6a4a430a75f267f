/*
 * Wraps one inflated card layout whose root is a MaterialCardView and exposes nine required child
 * views as public final fields. Callers either go through inflate, which creates the view and
 * hands it to bind, or call bind on a view inflated elsewhere. bind is the only caller of the
 * private constructor, so an instance exists only after every child was found.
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

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final MaterialCardView root;

    @NonNull
    public final MaterialCardView innerCard;

    @NonNull
    public final CardView cardFrame;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final View divider;

    private CardItemBinding2(
        @NonNull MaterialCardView root,
        @NonNull MaterialCardView innerCard,
        @NonNull CardView cardFrame,
        @NonNull ImageView icon,
        @NonNull ImageView thumbnail,
        @NonNull ImageView badge,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView dateText,
        @NonNull View divider
    ) {
        this.root = root;
        this.innerCard = innerCard;
        this.cardFrame = cardFrame;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.divider = divider;
    }

    /**
     * Narrows the ViewBinding return type, so callers can use card methods on the root without a
     * cast; it is the same object bind received.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * The inflater is always told not to attach, so a given parent only supplies layout parameters
     * for the new root. Attaching, when asked, is a separate addView on that parent, which must
     * then be non-null or addView fails with a NullPointerException.
     */
    @NonNull
    public static CardItemBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(2131624385, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if a child is missing the exception is thrown while the
        // view already sits in the parent.
        return bind(root);
    }

    /**
     * Each lookup takes its result type from the variable it is assigned to, so a child that has
     * the id but is of another class throws ClassCastException at that assignment instead of
     * reaching the missing-id message.
     */
    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131428063;
            MaterialCardView innerCard = ViewBindings.findChildViewById(rootView, id);
            if (innerCard == null) {
                break missingId;
            }

            id = 2131428068;
            CardView cardFrame = ViewBindings.findChildViewById(rootView, id);
            if (cardFrame == null) {
                break missingId;
            }

            id = 2131428513;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131428575;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = 2131428618;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131430031;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131430073;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131430172;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = 2131430364;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast only after all nine children were found; a root that is not a
            // MaterialCardView throws ClassCastException here.
            return new CardItemBinding2((MaterialCardView) rootView, innerCard, cardFrame, icon,
                thumbnail, badge, titleText, subtitleText, dateText, divider);
        }
        // Reached only through a break, with id unchanged. For example, if innerCard and cardFrame
        // are found but icon is not, id still holds the icon id, so the message names the icon
        // resource and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
