/*
 * Holds typed references to the ten required child views of one inflated layout whose root is a
 * LinearLayout, so callers reach them through fields instead of repeated lookups. inflate creates
 * the view tree and hands it to bind. bind looks up each child by resource ID in a fixed order and
 * calls the private constructor only when every lookup succeeds. The instance never changes
 * afterwards: all fields are final, and because only bind can construct it, every reference is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * LinearLayout so callers need no cast.
     */
    private final LinearLayout root;
    public final MaterialButton primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final MaterialButton actionButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    /**
     * Private so that bind is the only way to build an instance, which means no field can hold
     * null.
     */
    private ButtonPanelBinding(LinearLayout root, MaterialButton primaryButton, Button secondaryButton, Button tertiaryButton,
            MaterialButton actionButton, ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView subtitleText,
            TextView detailText, TextView footerText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }
    @Override
    public LinearLayout getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static ButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets LayoutInflater build the root's layout params
        // against that parent, and the root is added below only when asked. Precondition: parent
        // must be non-null when attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(2131624136, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static ButtonPanelBinding bind(View rootView) {
        // id always holds the ID of the lookup just attempted, so after a break out of the
        // labelled block it names the first view that was not found.
        int id;
        missingId: {
            id = 2131427604;
            // findChildViewById is generic, so the widget type is checked at this assignment. A
            // view with this ID but another class throws ClassCastException rather than being
            // treated as missing.
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = 2131427623;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = 2131427652;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }
            id = 2131427709;
            // Uses the same resource ID as nextButton in WizardStepBinding, so changing that ID in
            // the layouts affects both bindings.
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = 2131428573;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = 2131428649;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }
            id = 2131429792;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131429950;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = 2131429951;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = 2131430203;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The cast requires the root of the bound hierarchy to be a LinearLayout. Any other
            // root type throws ClassCastException here, even though every child was found.
            return new ButtonPanelBinding((LinearLayout) rootView, primaryButton, secondaryButton, tertiaryButton, actionButton, leftIcon, rightIcon, titleText, subtitleText, detailText, footerText);
        }
        // Reached only through a break. For example, if secondaryButton is missing, id is still
        // 2131427623, tertiaryButton onward are never looked up, and that ID's full resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
