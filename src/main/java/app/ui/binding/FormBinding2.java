/*
 * Gives typed access to a form whose root is a LinearLayout: a save button, four text inputs with
 * their TextInputLayout wrappers, three rows and three labels. inflate creates the view from a
 * fixed layout resource and hands it to bind. bind resolves each child by resource ID and throws
 * on the first one absent, and it can also be called directly on a view inflated elsewhere. Every
 * public field is final and set once in the private constructor, so a binding keeps pointing at
 * the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText phoneInput;

    /**
     * Unlike the name, email and phone fields, the address field has no row or label in this
     * class; only its input and its layout are bound.
     */
    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final LinearLayout nameRow;

    @NonNull
    public final LinearLayout emailRow;

    @NonNull
    public final LinearLayout phoneRow;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final TextView emailLabel;

    @NonNull
    public final TextView phoneLabel;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument
     * before calling this.
     */
    private FormBinding2(
            @NonNull LinearLayout root,
            @NonNull MaterialButton saveButton,
            @NonNull TextInputEditText nameInput,
            @NonNull TextInputEditText emailInput,
            @NonNull TextInputEditText phoneInput,
            @NonNull TextInputEditText addressInput,
            @NonNull LinearLayout nameRow,
            @NonNull LinearLayout emailRow,
            @NonNull LinearLayout phoneRow,
            @NonNull TextInputLayout nameLayout,
            @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout phoneLayout,
            @NonNull TextInputLayout addressLayout,
            @NonNull TextView nameLabel,
            @NonNull TextView emailLabel,
            @NonNull TextView phoneLabel) {
        this.root = root;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.nameRow = nameRow;
        this.emailRow = emailRow;
        this.phoneRow = phoneRow;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.nameLabel = nameLabel;
        this.emailLabel = emailLabel;
        this.phoneLabel = phoneLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Typed as LinearLayout rather than View, so callers can use layout-specific methods
        // without a cast.
        return root;
    }

    @NonNull
    public static FormBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout resource ID is fixed in code, so this class can only inflate that one layout.
        int layoutId = 2131624210;

        // With attachToRoot false, the inflater returns the new view itself rather than parent. A
        // non-null parent still supplies layout params for the layout_ attributes on the root
        // element.
        View view = inflater.inflate(layoutId, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // The view is added before bind runs, so if bind then throws, the view stays attached to
        // parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FormBinding2 bind(@NonNull View view) {
        // Each lookup below follows the same pattern. findChildViewById returns null when no
        // descendant of view has the ID, and the check throws NullPointerException with the
        // resource name in the message. Checks run in field order, so if several views are
        // missing, only the first one is reported.
        MaterialButton saveButton = ViewBindings.findChildViewById(view, 2131427622);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427622));
        }

        TextInputEditText nameInput = ViewBindings.findChildViewById(view, 2131428213);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428213));
        }

        TextInputEditText emailInput = ViewBindings.findChildViewById(view, 2131428214);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428214));
        }

        TextInputEditText phoneInput = ViewBindings.findChildViewById(view, 2131428215);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428215));
        }

        TextInputEditText addressInput = ViewBindings.findChildViewById(view, 2131428217);
        if (addressInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428217));
        }

        LinearLayout nameRow = ViewBindings.findChildViewById(view, 2131428996);
        if (nameRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428996));
        }

        LinearLayout emailRow = ViewBindings.findChildViewById(view, 2131429000);
        if (emailRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429000));
        }

        LinearLayout phoneRow = ViewBindings.findChildViewById(view, 2131429021);
        if (phoneRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429021));
        }

        TextInputLayout nameLayout = ViewBindings.findChildViewById(view, 2131429707);
        if (nameLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429707));
        }

        TextInputLayout emailLayout = ViewBindings.findChildViewById(view, 2131429708);
        if (emailLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429708));
        }

        TextInputLayout phoneLayout = ViewBindings.findChildViewById(view, 2131429709);
        if (phoneLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429709));
        }

        TextInputLayout addressLayout = ViewBindings.findChildViewById(view, 2131429711);
        if (addressLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429711));
        }

        TextView nameLabel = ViewBindings.findChildViewById(view, 2131429880);
        if (nameLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429880));
        }

        TextView emailLabel = ViewBindings.findChildViewById(view, 2131430229);
        if (emailLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131430229));
        }

        TextView phoneLabel = ViewBindings.findChildViewById(view, 2131430264);
        if (phoneLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131430264));
        }

        // The root is cast last, so a view that is not a LinearLayout throws ClassCastException
        // only after all fifteen children have been found.
        return new FormBinding2(
            (LinearLayout) view,
            saveButton,
            nameInput,
            emailInput,
            phoneInput,
            addressInput,
            nameRow,
            emailRow,
            phoneRow,
            nameLayout,
            emailLayout,
            phoneLayout,
            addressLayout,
            nameLabel,
            emailLabel,
            phoneLabel);
    }
}
