/*
 * Binds a layout whose root is a LinearLayout to a header LinearLayout and a ListView beneath it,
 * and exposes the root a second time as container. inflate builds the tree and passes it to bind,
 * which throws if either child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ListView listView;
    @NonNull
    private final LinearLayout rootView;

    private ListLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull ListView listView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.listView = listView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout attributes are not turned into LayoutParams
        // until some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131623975, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        int id = 2131428775;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = 2131429042;
            ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                // the root view also serves as the container
                LinearLayout container = (LinearLayout) rootView;
                // Root and container are the same object, so getRoot() and container are
                // interchangeable. The root is cast rather than looked up because
                // findChildViewById searches only beneath the root.
                return new ListLayoutBinding(container, headerLayout, listView, container);
            }
        }
        // For example, with headerLayout present but listView absent, id is 2131429042 when this
        // runs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
