/*
 * Binds a FrameLayout-rooted layout to ten required views: previous and next buttons, a content
 * container, three panels, a StepIndicator, two text views and a ViewPager. Both inflate overloads
 * end in bind. bind looks the children up by ID in order and throws with the resource name of the
 * first one absent. The one-argument inflate delegates to the three-argument one with no parent
 * and no attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.layer_net.stepindicator.StepIndicator;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class WizardStepBinding implements ViewBinding {
    /**
     * Exposed by getRoot as a FrameLayout. contentContainer below is a separate FrameLayout child,
     * not the root.
     */
    private final FrameLayout root;
    public final MaterialButton previousButton;
    public final MaterialButton nextButton;
    public final FrameLayout contentContainer;
    public final LinearLayout topPanel;
    public final LinearLayout middlePanel;
    public final LinearLayout bottomPanel;
    public final StepIndicator stepIndicator;
    public final TextView titleText;
    public final TextView stepText;
    /**
     * The binding only holds this reference and sets no adapter on it.
     */
    public final ViewPager pager;
    private WizardStepBinding(FrameLayout root, MaterialButton previousButton, MaterialButton nextButton,
            FrameLayout contentContainer, LinearLayout topPanel, LinearLayout middlePanel, LinearLayout bottomPanel,
            StepIndicator stepIndicator, TextView titleText, TextView stepText, ViewPager pager) {
        this.root = root;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.contentContainer = contentContainer;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.stepIndicator = stepIndicator;
        this.titleText = titleText;
        this.stepText = stepText;
        this.pager = pager;
    }
    @Override
    public FrameLayout getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static WizardStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation so that bind receives the layout root rather than
        // parent. A null parent is allowed only with attachToParent false.
        View root = inflater.inflate(2131624008, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static WizardStepBinding bind(View rootView) {
        int id;
        missingId: {
            // Each lookup first stores its ID in id, so the error after the block can name
            // whichever view was missing.
            id = 2131427698;
            MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }
            // This ID is also the one ButtonPanelBinding binds as actionButton.
            id = 2131427709;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = 2131428346;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = 2131428767;
            LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            id = 2131428840;
            LinearLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
            if (middlePanel == null) {
                break missingId;
            }
            id = 2131428972;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            id = 2131429607;
            // Assigning to StepIndicator checks the found view's class. Any other widget under
            // this ID throws ClassCastException.
            StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
            if (stepIndicator == null) {
                break missingId;
            }
            id = 2131429932;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131430209;
            TextView stepText = ViewBindings.findChildViewById(rootView, id);
            if (stepText == null) {
                break missingId;
            }
            id = 2131430397;
            // The ViewPager is the last lookup, so it is reported missing only after the other
            // nine were all found.
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // The cast requires the layout root itself to be a FrameLayout.
            return new WizardStepBinding((FrameLayout) rootView, previousButton, nextButton, contentContainer, topPanel, middlePanel, bottomPanel, stepIndicator, titleText, stepText, pager);
        }
        // Example: if the middlePanel lookup returns null, id holds 2131428840 here and
        // bottomPanel onward are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /** Inflate layout dan buat instance binding */
    public static WizardStepBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so addView is never reached. With no
        // parent, LayoutInflater has nothing to build the root's LayoutParams from until the
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }
}
