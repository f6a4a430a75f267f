/*
 * Binds an already inflated view whose root is a LinearLayout holding an image and a title text.
 * It offers only bind, so the caller supplies the view tree. Two lookups run in order, and the
 * root itself is reused as the content layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class ImageTextRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView imageView;

    /**
     * The same object as rootView, since bind casts the root into this field rather than searching
     * for a child.
     */
    public final LinearLayout contentLayout;

    public final TextView titleText;

    private ImageTextRowBinding(final LinearLayout rootView, final ImageView imageView,
            final LinearLayout contentLayout, final TextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRowBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // No lookup or null check is needed here because the root was passed in, but the cast
            // needs the root to be a LinearLayout or it throws ClassCastException.
            final LinearLayout contentLayout = (LinearLayout) rootView;
            id = R.id.title_text;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // rootView and contentLayout receive the same reference.
            return new ImageTextRowBinding((LinearLayout) rootView, imageView, contentLayout, titleText);
        }
        // Only image_view or title_text can reach this point, since those are the only lookups
        // that break.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
