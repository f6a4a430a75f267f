/*
 * Holds typed references to the views of an input form whose root is a RelativeLayout: a floating
 * action button, a card, a text input with its TextInputLayout, a container and seven text views.
 * inflate creates the layout and passes its root to bind. bind looks up all twelve children in a
 * fixed nested order and builds the binding only when each one is present; otherwise it throws
 * NullPointerException naming the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding for the input form layout. */
public final class FormDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as RelativeLayout. bind casts the view it receives to this type
     * only after every child lookup has succeeded.
     */
    private final RelativeLayout rootView;
    public final ExtendedFloatingActionButton actionButton;
    public final CardView card;
    public final TextInputEditText input;
    public final LinearLayout container;
    public final TextInputLayout inputLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView summaryView;
    public final TextView detailView;
    public final TextView valueView;
    public final TextView labelView;
    public final TextView footerView;

    /**
     * Only bind calls this, after checking every argument. Seven TextView parameters sit in a row,
     * so their order must match the argument order in bind, or the fields would silently swap.
     */
    private FormDialogBinding(RelativeLayout rootView, ExtendedFloatingActionButton actionButton,
                              CardView card, TextInputEditText input,
                              LinearLayout container, TextInputLayout inputLayout,
                              TextView titleView, TextView subtitleView,
                              TextView summaryView, TextView detailView,
                              TextView valueView, TextView labelView,
                              TextView footerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.card = card;
        this.input = input;
        this.container = container;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.summaryView = summaryView;
        this.detailView = detailView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.footerView = footerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. Binding
     * runs after attachment, so a failed bind leaves the view attached.
     */
    public static FormDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with parent and attachToRoot false gives the root layout params derived from
        // parent, while still returning the form's own root, which bind expects.
        View root = inflater.inflate(2131624185, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Twelve lookups nested in declaration order. id is reassigned before each one, so it names
     * the failing view when the chain stops.
     */
    public static FormDialogBinding bind(View view) {
        int id;
        id = 2131427747;
        ExtendedFloatingActionButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = 2131427999;
            CardView card = ViewBindings.findChildViewById(view, id);
            if (card != null) {
                id = 2131428216;
                // The generic return type means a view of another class under this ID fails with
                // ClassCastException here rather than yielding null.
                TextInputEditText input = ViewBindings.findChildViewById(view, id);
                if (input != null) {
                    id = 2131428971;
                    LinearLayout container = ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        id = 2131429710;
                        TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
                        if (inputLayout != null) {
                            id = 2131429789;
                            TextView titleView = ViewBindings.findChildViewById(view, id);
                            if (titleView != null) {
                                id = 2131430025;
                                TextView subtitleView = ViewBindings.findChildViewById(view, id);
                                if (subtitleView != null) {
                                    id = 2131430204;
                                    TextView summaryView = ViewBindings.findChildViewById(view, id);
                                    if (summaryView != null) {
                                        id = 2131430222;
                                        TextView detailView = ViewBindings.findChildViewById(view, id);
                                        if (detailView != null) {
                                            id = 2131430227;
                                            TextView valueView = ViewBindings.findChildViewById(view, id);
                                            if (valueView != null) {
                                                id = 2131430267;
                                                TextView labelView = ViewBindings.findChildViewById(view, id);
                                                if (labelView != null) {
                                                    id = 2131430270;
                                                    TextView footerView = ViewBindings.findChildViewById(view, id);
                                                    if (footerView != null) {
                                                        // The root cast comes last, so a root that is not a
                                                        // RelativeLayout fails with ClassCastException only
                                                        // when all twelve children exist.
                                                        return new FormDialogBinding((RelativeLayout) view, actionButton,
                                                                card, input, container, inputLayout, titleView,
                                                                subtitleView, summaryView, detailView, valueView,
                                                                labelView, footerView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the container lookup for 2131428971 returns null, id keeps that value and
        // the message carries its resource name. The seven later lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(
                                        id)));
    }
}
