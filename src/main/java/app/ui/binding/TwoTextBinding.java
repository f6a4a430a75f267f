/*
 * Binds a LinearLayout-rooted layout to its two required TextViews. inflate builds the tree and
 * bind looks both up, throwing with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class TwoTextBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout.
     */
    private final LinearLayout root;
    public final TextView firstText;
    public final TextView secondText;
    private TwoTextBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    @Override
    public LinearLayout getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, because addView is called on it
        // after inflation.
        View root = inflater.inflate(2131624363, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static TwoTextBinding bind(View rootView) {
        int id;
        // If firstText is missing, secondText is never looked up and id still holds the first ID.
        missingId: {
            id = 2131430095;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = 2131430138;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            // The root itself must be a LinearLayout; otherwise the cast throws
            // ClassCastException.
            return new TwoTextBinding((LinearLayout) rootView, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
