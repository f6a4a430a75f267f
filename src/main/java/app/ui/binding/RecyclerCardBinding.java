/*
 * Wraps the item_recycler layout and exposes a MaterialCardView, an image, a RecyclerView and a
 * ViewStub under a LinearLayout root. inflate builds the tree, adds it to parent only on request,
 * and then calls bind. bind resolves the four children in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class RecyclerCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Bound to the button_bar id, so that id must sit on a MaterialCardView in the layout.
     */
    public final MaterialCardView cardView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    /**
     * A ViewStub replaces itself in its parent when inflated, so this field keeps pointing at the
     * removed stub afterwards, and a new bind on the same root needs the stub still in the tree.
     */
    public final ViewStub stubView;

    private RecyclerCardBinding(final LinearLayout rootView, final MaterialCardView cardView,
            final ImageView imageView, final RecyclerView recyclerView, final ViewStub stubView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerCardBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false still takes layout params from parent, and the add
        // below runs only when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerCardBinding bind(@NonNull final View rootView) {
        int id;
        // Each failed lookup exits the block with id naming the view that failed.
        missingId: {
            id = R.id.button_bar;
            final MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.card_image_view;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.card_recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Checked last, so a layout whose stub has already been inflated fails only after the
            // first three views have been found.
            id = R.id.view_stub_bar;
            final ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }
            // Reached with all four views found; the root cast needs a LinearLayout.
            return new RecyclerCardBinding((LinearLayout) rootView, cardView, imageView, recyclerView, stubView);
        }
        // Example: if card_recycler_view is absent, id is R.id.card_recycler_view and the message
        // ends with its full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
