/*
 * Wraps one list_item view. inflate builds it from R.layout.list_item, and bind finds its icon and
 * two text views by id and pairs them with the CardView root. If any of the three is absent, bind
 * throws with that view's resource name, so a returned binding has all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final TextView categorySettingsDesc;

    @NonNull
    public final TextView categorySettingsName;

    private ListItemBinding(@NonNull CardView rootView, @NonNull ImageView categoryIcon,
            @NonNull TextView categorySettingsDesc, @NonNull TextView categorySettingsName) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.categorySettingsDesc = categorySettingsDesc;
        this.categorySettingsName = categorySettingsName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * When the parent is a RecyclerView, attachToParent has to be false, because RecyclerView adds
     * item views itself.
     */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.categoryIcon;
            ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.category_settings_desc;
            TextView categorySettingsDesc = ViewBindings.findChildViewById(rootView, id);
            if (categorySettingsDesc == null) {
                break missingId;
            }

            id = R.id.category_settings_name;
            TextView categorySettingsName = ViewBindings.findChildViewById(rootView, id);
            if (categorySettingsName == null) {
                break missingId;
            }

            // The root must be a CardView, and the cast runs after the three lookups, so a wrong
            // root type shows up as ClassCastException rather than as a missing id.
            return new ListItemBinding((CardView) rootView, categoryIcon, categorySettingsDesc,
                    categorySettingsName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
