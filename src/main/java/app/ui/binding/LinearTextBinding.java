/*
 * Binds the linear_text layout: a LinearLayout root holding four text views that bind finds by the
 * IDs firstText to fourthText. inflate creates the tree and optionally attaches it before binding.
 * bind throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/**
 * Only bind and inflate create instances, so all four text fields are non-null in any returned
 * binding.
 */
public final class LinearTextBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    private LinearTextBinding(LinearLayout root, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * root must be a ViewGroup; otherwise findChildViewById yields null and the firstText check
     * throws. A view that is not a TextView under one of these IDs fails with ClassCastException
     * at the assignment.
     */
    public static LinearTextBinding bind(View root) {
        // id tracks the current lookup so the exception message can name the missing resource.
        int id = R.id.firstText;
        TextView firstText = ViewBindings.findChildViewById(root, R.id.firstText);

        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondText;
        TextView secondText = ViewBindings.findChildViewById(root, R.id.secondText);

        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.thirdText;
        TextView thirdText = ViewBindings.findChildViewById(root, R.id.thirdText);

        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.fourthText;
        TextView fourthText = ViewBindings.findChildViewById(root, R.id.fourthText);

        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The LinearLayout cast happens only after all four lookups succeed.
        return new LinearTextBinding((LinearLayout) root, firstText, secondText, thirdText, fourthText);
    }

    public static LinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. Attachment, if requested, is done by
        // addView, which needs a non-null parent, and bind runs afterwards.
        final View root = inflater.inflate(R.layout.linear_text, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
