/*
 * Binds a LinearLayout-rooted layout with a title, a message, one text input inside a
 * TextInputLayout, and three buttons. It has the same fields as TextInputDialogBinding but
 * inflates its own layout and uses different IDs for the first two buttons. inflate builds the
 * fixed layout and passes it to bind, which throws on the first child it cannot find. Only the
 * three-argument inflate is offered.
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

public final class TextInputPanelBinding implements ViewBinding {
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
     * Private, so instances come only from bind, after every lookup has been checked for null.
     */
    private TextInputPanelBinding(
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
    public static TextInputPanelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout ID is fixed here; it is the only layout this binding can inflate.
        int layoutId = 2131624114;

        // attachToRoot is false so that the new view, not parent, is returned. A non-null parent
        // still supplies layout params for the root element's layout_ attributes.
        View view = inflater.inflate(layoutId, parent, false);
        // When attachToParent is true, parent must be non-null; the view is attached before bind
        // runs, so it stays attached if bind throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextInputPanelBinding bind(@NonNull View view) {
        // This is the ID TextInputDialogBinding binds as secondButton. A null result means no
        // descendant has it, and the exception message names the resource.
        MaterialButton firstButton = ViewBindings.findChildViewById(view, 2131427741);
        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427741));
        }

        // This secondButton ID appears in neither other binding shown, and it is the only button
        // ID unique to this class.
        MaterialButton secondButton = ViewBindings.findChildViewById(view, 2131427742);
        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427742));
        }

        // thirdButton and the four lookups after it use the same IDs as the matching fields in
        // TextInputDialogBinding.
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

        // A root that is not a LinearLayout fails this cast with ClassCastException, but only
        // after all seven children were found.
        return new TextInputPanelBinding(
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
