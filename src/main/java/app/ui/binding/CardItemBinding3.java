/*
 * Inflates or wraps the card_item_3 layout and keeps typed references to its seven required child
 * views, with the MaterialCardView root reachable only through getRoot. inflate builds the view
 * tree and passes it straight to bind. bind looks each child up by id in a fixed order and either
 * returns a fully populated instance or throws on the first view it cannot find. Every field is
 * final and set only by the private constructor, which bind alone calls, so an instance never
 * changes after it is built.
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

public final class CardItemBinding3 implements ViewBinding {
    /**
     * The same object bind received, cast to MaterialCardView, so bind needs a card as its root or
     * the cast throws ClassCastException.
     */
    private final MaterialCardView rootView;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextView nameText;

    public final TextView dateText;

    public final TextView priceText;

    /**
     * Read from the detail_text_view id.
     */
    public final TextView countText;

    public final View separatorView;

    private CardItemBinding3(final MaterialCardView rootView, final ImageView leftImage,
            final ImageView rightImage, final TextView nameText, final TextView dateText,
            final TextView priceText, final TextView countText, final View separatorView) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.nameText = nameText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.countText = countText;
        this.separatorView = separatorView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding3 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from
        // parent without adding the view, so attaching stays under the caller's flag below.
        final View root = inflater.inflate(R.layout.card_item_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding3 bind(@NonNull final View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out to the error path with id still holding the id
        // that failed, so the order of the id assignments decides which view the exception names.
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
            id = R.id.name_text_view;
            final TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.point_date_text_view;
            final TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.point_price_text_view;
            final TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.detail_text_view;
            final TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.divider_view;
            final View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }
            // Reached only when all seven lookups returned non-null, so no public field of the
            // result is null.
            return new CardItemBinding3((MaterialCardView) rootView, leftImage, rightImage, nameText, dateText, priceText, countText, separatorView);
        }
        // Example: if right_image_view is absent, left_image_view is found, id is set to
        // R.id.right_image_view, the break leaves it there, and the message ends with the full
        // name, such as "<package>:id/right_image_view".
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
