/*
 * Holds typed references to a screen whose root is a ConstraintLayout containing a recycler view,
 * a floating action button, a button, two frames and two panels. Callers create it with either
 * inflate overload or call bind on an existing view. Both inflate paths end in bind, which
 * resolves each child by resource ID and throws on the first one absent. The root is exposed
 * twice: through getRoot and through contentLayout.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RecyclerScreenBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    /**
     * Refers to the same ConstraintLayout instance as root, so anything changed through either
     * field changes one and the same view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerScreenBinding2(
            @NonNull ConstraintLayout root,
            @NonNull MaterialButton button,
            @NonNull ConstraintLayout contentLayout,
            @NonNull FloatingActionButton fab,
            @NonNull FrameLayout topFrame,
            @NonNull FrameLayout bottomFrame,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.button = button;
        this.contentLayout = contentLayout;
        this.fab = fab;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent and no attach. As a result, the layout_ attributes on the layout's root
     * element have no parent to be resolved against. Use the three-argument form when a parent is
     * known.
     */
    @NonNull
    public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        int layoutId = 2131623986;

        // attachToRoot is false here so that the inflater returns the new view and not parent;
        // attaching, when requested, happens on the next lines.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerScreenBinding2 bind(@NonNull View view) {
        // A null here means no descendant of view has this ID. The exception message uses the
        // resource name, so the missing view is identified.
        MaterialButton button = ViewBindings.findChildViewById(view, 2131427669);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427669));
        }

        // The root view itself serves as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        // contentLayout needs no lookup and no null check. The cast above it runs after the button
        // lookup, so a root that is not a ConstraintLayout throws ClassCastException before the
        // fab is looked up.
        FloatingActionButton fab = ViewBindings.findChildViewById(view, 2131428277);
        if (fab == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428277));
        }

        FrameLayout topFrame = ViewBindings.findChildViewById(view, 2131428322);
        if (topFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428322));
        }

        FrameLayout bottomFrame = ViewBindings.findChildViewById(view, 2131428338);
        if (bottomFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428338));
        }

        LinearLayout leftPanel = ViewBindings.findChildViewById(view, 2131428768);
        if (leftPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428768));
        }

        LinearLayout rightPanel = ViewBindings.findChildViewById(view, 2131428906);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428906));
        }

        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131429463);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429463));
        }

        // The root cast is repeated for the root field; by this point the same cast has already
        // succeeded for contentLayout.
        return new RecyclerScreenBinding2(
            (ConstraintLayout) view,
            button,
            contentLayout,
            fab,
            topFrame,
            bottomFrame,
            leftPanel,
            rightPanel,
            recyclerView);
    }
}
