/*
 * Binds the main_screen layout, a ConstraintLayout root holding seventeen required views:
 * controls, two recycler views, a refresh container, a toolbar, text views, three dividers and a
 * view stub. inflate uses no parent, while inflateInto takes an optional parent and an attach
 * flag; both end in bind. bind looks up each view in field order and throws a NullPointerException
 * naming the first missing ID. No lookup here is unchecked, so every field of a returned binding
 * is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * References are fixed when bind runs. The binding does not follow later changes to the hierarchy,
 * such as views being removed or replaced.
 */
public final class MainScreenBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final MaterialButton actionButton;
    public final MaterialCardView card;
    public final EditText editText;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final RecyclerView secondRecyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    /**
     * Points at the ViewStub as found during bind. Once the stub inflates, it removes itself from
     * its parent, and this field still refers to the detached stub rather than the view that
     * replaced it.
     */
    public final ViewStub stub;

    /**
     * The parameters mirror the field order and are assigned one to one. recyclerView and
     * secondRecyclerView share a type, as do the three dividers and the three text views, so a
     * swap in the call in bind would compile and silently cross the fields.
     */
    private MainScreenBinding(
            ConstraintLayout root,
            MaterialButton actionButton,
            MaterialCardView card,
            EditText editText,
            ImageView imageView,
            LinearLayout linearLayout,
            ContentLoadingProgressBar progressBar,
            RecyclerView recyclerView,
            RecyclerView secondRecyclerView,
            SwipeRefreshLayout refreshLayout,
            MaterialToolbar toolbar,
            TextView titleText,
            TextView subtitleText,
            TextView detailText,
            View firstDivider,
            View secondDivider,
            View thirdDivider,
            ViewStub stub
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.card = card;
        this.editText = editText;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.stub = stub;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * root must be a ViewGroup for findChildViewById to search it. Each lookup examines the
     * children's subtrees in order and keeps the first match. The result is cast to the declared
     * field type, so a view of another class under one of these IDs raises ClassCastException.
     */
    public static MainScreenBinding bind(View root) {
        // id is reassigned before every lookup so the failure message can report the resource name
        // of the view that was not found.
        int id = R.id.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(root, R.id.actionButton);

        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.card;
        MaterialCardView card = ViewBindings.findChildViewById(root, R.id.card);

        if (card == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.editText;
        EditText editText = ViewBindings.findChildViewById(root, R.id.editText);

        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(root, R.id.imageView);

        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(root, R.id.linearLayout);

        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.progressBar;
        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progressBar);

        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The two recycler views are found by separate IDs. Duplicating either ID in the layout
        // would bind the first occurrence only.
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);

        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondRecyclerView;
        RecyclerView secondRecyclerView = ViewBindings.findChildViewById(root, R.id.secondRecyclerView);

        if (secondRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.refreshLayout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, R.id.refreshLayout);

        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);

        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(root, R.id.titleText);

        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(root, R.id.subtitleText);

        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.detailText;
        TextView detailText = ViewBindings.findChildViewById(root, R.id.detailText);

        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.firstDivider;
        View firstDivider = ViewBindings.findChildViewById(root, R.id.firstDivider);

        if (firstDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondDivider;
        View secondDivider = ViewBindings.findChildViewById(root, R.id.secondDivider);

        if (secondDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // Each binding searches only under its own root, so this ID can also be bound by another
        // layout's binding without conflict.
        id = R.id.thirdDivider;
        View thirdDivider = ViewBindings.findChildViewById(root, R.id.thirdDivider);

        if (thirdDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // An inflated ViewStub is removed from its parent. Calling bind on a tree whose stub has
        // already been inflated therefore throws here, unless some other view carries this ID.
        id = R.id.stub;
        ViewStub stub = ViewBindings.findChildViewById(root, R.id.stub);

        if (stub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The ConstraintLayout cast comes last, after all seventeen lookups have succeeded.
        return new MainScreenBinding(
                (ConstraintLayout) root,
                actionButton,
                card,
                editText,
                imageView,
                linearLayout,
                progressBar,
                recyclerView,
                secondRecyclerView,
                refreshLayout,
                toolbar,
                titleText,
                subtitleText,
                detailText,
                firstDivider,
                secondDivider,
                thirdDivider,
                stub
        );
    }

    /**
     * With a null parent, LayoutInflater builds no layout parameters for the root, so the root's
     * layout_ attributes in the XML are not applied. The caller must attach the returned root
     * itself.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Passing parent lets the root's layout parameters be built. When attachToParent is true,
     * parent must be non-null, because addView is called on it.
     */
    public static MainScreenBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.main_screen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after the optional addView, so a failed lookup leaves the inflated root
        // attached to parent.
        return bind(root);
    }
}
