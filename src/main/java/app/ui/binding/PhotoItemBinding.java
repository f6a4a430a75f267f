/*
 * Wraps one inflated photo card so callers reach its five child views through final fields instead
 * of repeated lookups. inflate builds the tree from R.layout.photo_item and passes the root to
 * bind, which looks up each child id in a fixed order and stops at the first one it cannot find.
 * Every field is set once in the private constructor, and bind is its only caller, so a binding
 * never changes after creation.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/**
 * Binding for R.layout.photo_item, the photo card of TravelDestinationAdapter: the destination's
 * photo with a placeholder over it, its name, its country flag and a pin-count row whose first
 * child is the count text.
 */
public final class PhotoItemBinding implements ViewBinding {
    /**
     * bind casts the view it is given to CardView, so a layout whose root is any other type fails
     * there with ClassCastException rather than a missing-view error.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout pinContainer;

    private PhotoItemBinding(@NonNull CardView rootView, @NonNull ImageView photoImage,
            @NonNull ImageView placeholderImage, @NonNull ImageView flagImage,
            @NonNull TextView nameText, @NonNull LinearLayout pinContainer) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.placeholderImage = placeholderImage;
        this.flagImage = flagImage;
        this.nameText = nameText;
        this.pinContainer = pinContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here, so callers always state the parent. The parent
     * goes to the inflater only so it can build layout parameters for the root. Attaching is done
     * by hand below, so attachToParent true needs a non-null parent, because addView is called on
     * it.
     */
    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoItemBinding bind(@NonNull View rootView) {
        // Holds the id looked up last, so after a break it names the first child that was not
        // found.
        int id;
        // Each null lookup breaks out of this labelled block; falling past its end means a view is
        // missing. Example: if photoImage and placeholderImage are found but flagImage is not, id
        // is R.id.flagImage at the break and the message ends in id/flagImage.
        missingId: {
            id = R.id.photoImage;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }
            id = R.id.placeholderImage;
            ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }
            id = R.id.flagImage;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.pinContainer;
            LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
            if (pinContainer == null) {
                break missingId;
            }
            // Reached only when all five lookups returned views, which is what lets the public
            // fields be declared @NonNull.
            return new PhotoItemBinding((CardView) rootView, photoImage, placeholderImage, flagImage,
                    nameText, pinContainer);
        }
        // The local String can share the label's name because Java keeps labels in their own
        // namespace. getResourceName gives the package:type/entry form, so the message names the
        // view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
