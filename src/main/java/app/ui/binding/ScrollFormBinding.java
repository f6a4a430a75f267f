/*
 * Binds the scroll_form layout: a ScrollView root holding a text input field, a text input layout,
 * an image and two radio buttons, all required. inflate creates the tree, attaches it on request
 * and passes it to bind. bind resolves each view by ID and throws a NullPointerException naming
 * the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The private constructor means instances come only from bind or inflate, so each field is
 * non-null in a returned binding.
 */
public final class ScrollFormBinding implements ViewBinding {
    private final ScrollView root;

    public final TextInputEditText input;
    public final ImageView image;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final TextInputLayout inputLayout;

    private ScrollFormBinding(ScrollView root, TextInputEditText input, ImageView image, RadioButton firstOption, RadioButton secondOption, TextInputLayout inputLayout) {
        this.root = root;
        this.input = input;
        this.image = image;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.inputLayout = inputLayout;
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }

    /**
     * root must be a ViewGroup. findChildViewById returns null otherwise, so the first check, on
     * input, throws. A view of another class under any of these IDs raises ClassCastException at
     * its assignment instead.
     */
    public static ScrollFormBinding bind(View root) {
        // id is set before each lookup so getResourceName can report which view was missing.
        int id = R.id.input;
        TextInputEditText input = ViewBindings.findChildViewById(root, R.id.input);

        if (input == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(root, R.id.image);

        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.firstOption;
        RadioButton firstOption = ViewBindings.findChildViewById(root, R.id.firstOption);

        if (firstOption == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondOption;
        RadioButton secondOption = ViewBindings.findChildViewById(root, R.id.secondOption);

        if (secondOption == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.inputLayout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(root, R.id.inputLayout);

        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The ScrollView cast runs only after all five lookups have succeeded, so a wrong root
        // type shows up as ClassCastException.
        return new ScrollFormBinding((ScrollView) root, input, image, firstOption, secondOption, inputLayout);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. Attachment happens through addView below, which
        // requires a non-null parent when attachToParent is true. bind runs after it, so a failed
        // lookup leaves the root attached.
        final View root = inflater.inflate(R.layout.scroll_form, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
