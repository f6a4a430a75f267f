/*
 * Wraps the item_input_form_2 layout and exposes two MaterialButtons, a TextInputEditText, its
 * TextInputLayout and a message text under a LinearLayout root. inflate builds the tree, attaches
 * it only on request, and calls bind. bind resolves the five children in a fixed order and throws
 * a NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class InputFormBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton okButton;

    public final MaterialButton cancelButton;

    /**
     * Looked up by edit_id directly from the root, independently of inputLayout, so both must
     * carry their ids in the layout.
     */
    public final TextInputEditText inputField;

    /**
     * Found under til_id; it is checked after the edit field, so if both are missing the error
     * names edit_id.
     */
    public final TextInputLayout inputLayout;

    public final TextView messageText;

    private InputFormBinding2(final LinearLayout rootView, final MaterialButton okButton,
            final MaterialButton cancelButton, final TextInputEditText inputField,
            final TextInputLayout inputLayout, final TextView messageText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFormBinding2 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent while
        // keeping the add under the caller's control.
        final View root = inflater.inflate(R.layout.item_input_form_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormBinding2 bind(@NonNull final View rootView) {
        int id;
        // The block exits at the first null lookup with id set to that view's id, which the code
        // after the block uses for the message.
        missingId: {
            id = R.id.button_ok;
            final MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }
            id = R.id.button_cancel;
            final MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.edit_id;
            final TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.til_id;
            final TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.tv_message;
            final TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // Built only when all five views were found; the root is cast to LinearLayout, so a
            // different root type throws ClassCastException.
            return new InputFormBinding2((LinearLayout) rootView, okButton, cancelButton, inputField, inputLayout, messageText);
        }
        // Example: with button_ok present and button_cancel absent, id is R.id.button_cancel and
        // the message ends with that full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
