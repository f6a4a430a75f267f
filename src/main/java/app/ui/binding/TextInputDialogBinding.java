/*
 * Binds a LinearLayout-rooted layout holding a title, a message, one text input inside a
 * TextInputLayout, and three buttons. Only the three-argument inflate is offered, so callers
 * always pass a parent or null together with an attach flag. inflate builds the fixed layout and
 * passes it to bind. bind resolves each child by resource ID and throws on the first one it cannot
 * find.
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

public final class TextInputDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * Private, so the only way to obtain an instance is through bind, which null-checks every
     * argument first.
     */
    private TextInputDialogBinding(
            @NonNull LinearLayout root,
            @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton,
            @NonNull MaterialButton thirdButton,
            @NonNull TextInputEditText textInput,
            @NonNull TextInputLayout textInputLayout,
            @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.textInput = textInput;
        this.textInputLayout = textInputLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextInputDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout ID is fixed in code, and it differs from the one TextInputPanelBinding
        // inflates, although both classes bind the same field set.
        int layoutId = 2131624113;

        // The view is inflated with attachToRoot false so the inflater returns it rather than
        // parent, while parent, if given, still supplies layout params.
        View view = inflater.inflate(layoutId, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // before bind.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextInputDialogBinding bind(@NonNull View view) {
        // This ID is shared with applyButton in SettingsPanelBinding. A null result means no
        // descendant has it, and the message names the resource.
        MaterialButton firstButton = ViewBindings.findChildViewById(view, 2131427604);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427604));
        }

        // secondButton is looked up by the ID that TextInputPanelBinding uses for its firstButton,
        // so the same view ID maps to differently named fields in the two classes.
        MaterialButton secondButton = ViewBindings.findChildViewById(view, 2131427741);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427741));
        }

        // thirdButton, and every lookup after it, uses the same IDs as the matching fields of
        // TextInputPanelBinding.
        MaterialButton thirdButton = ViewBindings.findChildViewById(view, 2131427769);
        if (thirdButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427769));
        }

        TextInputEditText textInput = ViewBindings.findChildViewById(view, 2131428210);
        if (textInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131428210));
        }

        TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, 2131429690);
        if (textInputLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131429690));
        }

        TextView titleText = ViewBindings.findChildViewById(view, 2131430174);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131430174));
        }

        TextView messageText = ViewBindings.findChildViewById(view, 2131430209);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131430209));
        }

        // The root is cast only after all seven lookups succeed; a root that is not a LinearLayout
        // throws ClassCastException here.
        return new TextInputDialogBinding(
            (LinearLayout) view,
            firstButton,
            secondButton,
            thirdButton,
            textInput,
            textInputLayout,
            titleText,
            messageText);
    }
}
