/*
 * Binds the main layout, whose root is a ConstraintLayout. bind casts the root first, resolves
 * five child views by id, and stores the root twice: as the private rootView and as the public
 * constraintLayout field. Unlike the other bindings in this package, it offers a one-argument
 * inflate that produces a tree with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class MainBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout include;

    @NonNull
    public final FrameLayout include2;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final LinearLayout listLayout2;

    @NonNull
    public final RecyclerView listView;

    private MainBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout include,
            @NonNull FrameLayout include2, @NonNull LinearLayout listLayout,
            @NonNull LinearLayout listLayout2, @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.include = include;
        this.include2 = include2;
        this.listLayout = listLayout;
        this.listLayout2 = listLayout2;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the inflater cannot turn the
     * root's layout_ attributes into layout params, so the container that later receives the view
     * supplies them.
     */
    @NonNull
    public static MainBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding2 bind(@NonNull View rootView) {
        // The root view doubles as the constraintLayout field
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // Because the cast happens above this block, a root that is not a ConstraintLayout throws
        // ClassCastException before any lookup runs, not after them as in the other bindings.
        int id;
        missingId: {
            id = R.id.include;
            FrameLayout include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }

            id = R.id.include2;
            FrameLayout include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.list_layout2;
            LinearLayout listLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout2 == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Passing constraintLayout twice makes getRoot() and the constraintLayout field the
            // same object; no lookup by a constraintLayout id takes place.
            return new MainBinding2(constraintLayout, constraintLayout, include, include2,
                    listLayout, listLayout2, listView);
        }
        // Example: a layout lacking list_layout2 gets past include, include2 and list_layout, then
        // breaks with id set to R.id.list_layout2, and the message ends in
        // package:id/list_layout2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
