/*
 * Binds an inflated row with a LinearLayout root to three required text views, looking them up in
 * field order and failing on the first one missing; both inflate overloads end in bind.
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

public final class LabelRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelFirst;

    @NonNull
    public final TextView labelSecond;

    @NonNull
    public final TextView labelThird;

    private LabelRowBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView labelFirst,
        @NonNull TextView labelSecond,
        @NonNull TextView labelThird
    ) {
        this.rootLayout = rootLayout;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LabelRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no parent-based layout parameters and no attaching; the root is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelRowBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Parent only supplies layout parameters; when attachToParent is true, addView attaches
        // the root and needs a non-null parent.
        View root = inflater.inflate(2131624258, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelRowBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131429773;
            TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = 2131429846;
            TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = 2131429907;
            TextView labelThird = ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the three
            // labels were found.
            return new LabelRowBinding((LinearLayout) rootView, labelFirst, labelSecond,
                labelThird);
        }
        // Reached only through a break; for example, if labelFirst is present but labelSecond is
        // not, id holds the labelSecond id and labelThird is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
