/*
 * Binds an inflated form layout with a LinearLayout root to five required children: a submit
 * button, a text field with its TextInputLayout, and two text views. inflate creates the view,
 * optionally attaches it to the parent, and calls bind, which stops at the first child it cannot
 * find and reports its id.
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

public final class InputFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView helperText;

    @NonNull
    public final TextView errorText;

    private InputFormBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull MaterialButton submitButton,
        @NonNull TextInputEditText inputField,
        @NonNull TextInputLayout inputLayout,
        @NonNull TextView helperText,
        @NonNull TextView errorText
    ) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.helperText = helperText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Parent only supplies layout parameters during inflation; attaching is a separate addView, so
     * a null parent with attachToParent true fails there.
     */
    @NonNull
    public static InputFormBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(2131624148, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing child throws once the root is already in the
        // parent.
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131427781;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = 2131428210;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The text field and its layout are looked up separately from the root, each by its
            // own id.
            id = 2131429690;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131430174;
            TextView helperText = ViewBindings.findChildViewById(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            // The id for errorText is the one InfoCardBinding and other bindings use for
            // subtitleText.
            id = 2131430209;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all five
            // children were found.
            return new InputFormBinding((LinearLayout) rootView, submitButton, inputField,
                inputLayout, helperText, errorText);
        }
        // Reached only through a break; for example, if inputLayout is missing, the button and
        // field were found, id holds the inputLayout id, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
