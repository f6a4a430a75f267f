/*
 * Gives typed access to two image buttons and two FragmentContainerView slots inside a
 * FrameLayout-rooted layout. inflate builds the hierarchy and calls bind. bind checks the four IDs
 * in order and throws on the first one not found, naming its resource. Only the views are held;
 * the binding keeps no reference to any fragment placed in the containers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class DualFragmentBinding implements ViewBinding {
    /**
     * Private field behind getRoot, whose return type is narrowed to FrameLayout.
     */
    private final FrameLayout root;
    public final ImageButton closeButton;
    public final ImageButton menuButton;
    public final FragmentContainerView topFragmentContainer;
    public final FragmentContainerView bottomFragmentContainer;
    private DualFragmentBinding(FrameLayout root, ImageButton closeButton, ImageButton menuButton,
            FragmentContainerView topFragmentContainer, FragmentContainerView bottomFragmentContainer) {
        this.root = root;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.topFragmentContainer = topFragmentContainer;
        this.bottomFragmentContainer = bottomFragmentContainer;
    }
    @Override
    public FrameLayout getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static DualFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params unless attachToParent is true. With attachToParent true
        // and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(2131624139, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static DualFragmentBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks to the code after this block with id set to that lookup's ID.
        // Success returns from inside the block.
        missingId: {
            id = 2131427610;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131427636;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = 2131429045;
            // The declared FragmentContainerView type is enforced at this assignment, so a
            // different view class with this ID throws ClassCastException.
            FragmentContainerView topFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (topFragmentContainer == null) {
                break missingId;
            }
            id = 2131429269;
            FragmentContainerView bottomFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomFragmentContainer == null) {
                break missingId;
            }
            // The root view must itself be a FrameLayout for this cast to succeed.
            return new DualFragmentBinding((FrameLayout) rootView, closeButton, menuButton, topFragmentContainer, bottomFragmentContainer);
        }
        // For example, if menuButton is missing, id remains 2131427636 and its resource name is
        // appended to the message. The two container lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
