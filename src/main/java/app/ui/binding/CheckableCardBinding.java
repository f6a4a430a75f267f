/*
 * Binds two check boxes found under a card root into one object with typed, non-null fields.
 * Instances come only from bind, which checks each child in turn and fails on the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final CheckBox firstCheckBox;

    @NonNull
    public final CheckBox secondCheckBox;

    private CheckableCardBinding(
            @NonNull CardView root,
            @NonNull CheckBox firstCheckBox,
            @NonNull CheckBox secondCheckBox) {
        this.root = root;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CheckableCardBinding bind(@NonNull View view) {
        // Lookups run in field order, so when both check boxes are absent the exception reports
        // only this first ID.
        CheckBox firstCheckBox = ViewBindings.findChildViewById(view, 2131427861);
        if (firstCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427861));
        }

        CheckBox secondCheckBox = ViewBindings.findChildViewById(view, 2131427895);
        if (secondCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(2131427895));
        }

        // A root that is not a CardView is rejected by this cast with ClassCastException, even
        // though both check boxes were found.
        return new CheckableCardBinding((CardView) view, firstCheckBox, secondCheckBox);
    }
}
