/*
 * Wraps an inflated card_info layout, holding its ConstraintLayout root plus one image view and
 * four text views found by ID. inflate builds the view tree, optionally adds it to a parent, then
 * hands it to bind. bind looks up every child in turn, stops at the first one missing, and
 * otherwise returns the filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/**
 * The constructor is private, so instances come only from bind or inflate, and every field is
 * non-null once a binding is returned.
 */
public final class CardInfoBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView icon;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    private CardInfoBinding(ConstraintLayout root, ImageView icon, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.root = root;
        this.icon = icon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Lookups run in declaration order and stop at the first missing ID. root must be a ViewGroup,
     * because findChildViewById returns null for a plain View and the icon check would then throw.
     */
    public static CardInfoBinding bind(View root) {
        // id is reassigned before each lookup so the exception message can name the missing view
        // through getResourceName.
        int id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(root, R.id.icon);

        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The field called firstText is filled from R.id.secondText, so the field name and the
        // layout ID differ here.
        id = R.id.secondText;
        TextView firstText = ViewBindings.findChildViewById(root, R.id.secondText);

        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.cardSecondText;
        TextView secondText = ViewBindings.findChildViewById(root, R.id.cardSecondText);

        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.cardThirdText;
        TextView thirdText = ViewBindings.findChildViewById(root, R.id.cardThirdText);

        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.cardFourthText;
        TextView fourthText = ViewBindings.findChildViewById(root, R.id.cardFourthText);

        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The cast runs only after all five lookups succeed, so a root that is not a
        // ConstraintLayout fails with ClassCastException rather than the missing-view message.
        return new CardInfoBinding((ConstraintLayout) root, icon, firstText, secondText, thirdText, fourthText);
    }

    public static CardInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching: parent is used only to build the root's
        // layout parameters, and addView below does the attachment, which needs parent to be
        // non-null.
        final View root = inflater.inflate(R.layout.card_info, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
