/*
 * Collects seventeen required child views of a ConstraintLayout-rooted layout into public final
 * fields: three buttons, a card, three images, four text views and six separator views. inflate
 * creates the tree and passes it to bind. bind resolves all seventeen IDs one after another and
 * constructs the binding only after the last succeeds. The first absent view aborts with a
 * NullPointerException carrying its resource name, so a layout that drops any of these IDs fails
 * at bind time rather than on later field access.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * View binding untuk mengakses widget di layout.
 * Menyediakan akses langsung ke komponen UI tanpa findViewById().
 */
public final class ProfileCardBinding implements ViewBinding {
    /**
     * getRoot hands this back as a ConstraintLayout.
     */
    private final ConstraintLayout root;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    /**
     * A child found by ID, distinct from the root, which is a ConstraintLayout.
     */
    public final CardView cardView;
    public final ImageView avatarImage;
    public final ImageView logoImage;
    public final ImageView badgeImage;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView roleText;
    public final TextView statusText;
    /**
     * The six separators are plain Views. Nothing in the binding distinguishes them beyond their
     * IDs.
     */
    public final View separator1;
    public final View separator2;
    public final View separator3;
    public final View separator4;
    public final View separator5;
    public final View separator6;
    /**
     * Private, and bind is its only caller, so all eighteen arguments are always non-null.
     */
    private ProfileCardBinding(ConstraintLayout root, MaterialButton firstButton, MaterialButton secondButton,
            MaterialButton thirdButton, CardView cardView, ImageView avatarImage, ImageView logoImage,
            ImageView badgeImage, TextView nameText, TextView emailText, TextView roleText, TextView statusText,
            View separator1, View separator2, View separator3, View separator4, View separator5, View separator6) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.cardView = cardView;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.roleText = roleText;
        this.statusText = statusText;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
    }
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
    /** Inflate layout dan buat instance binding */
    public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so bind always gets the layout's own root. The
        // root is added to parent only when attachToParent is true.
        View root = inflater.inflate(2131624366, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /** Bind existing view hierarchy to binding */
    public static ProfileCardBinding bind(View rootView) {
        int id;
        // Seventeen sequential lookups share this one exit path. The ID assigned just before each
        // lookup is the one the error reports.
        missingId: {
            id = 2131427666;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = 2131427701;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = 2131427746;
            MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }
            id = 2131428070;
            // The CardView is looked up like any other child. Assigning to the CardView type
            // checks its class and throws ClassCastException on a mismatch.
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = 2131428617;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = 2131428618;
            // This is the same ID that CardPosterBinding binds as badgeImage. nameText and
            // roleText below also share IDs with that binding's titleText and subtitleText.
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = 2131428638;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = 2131430073;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = 2131430075;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }
            id = 2131430076;
            TextView roleText = ViewBindings.findChildViewById(rootView, id);
            if (roleText == null) {
                break missingId;
            }
            id = 2131430079;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = 2131430368;
            // The separator lookups come last, so a missing separator is reported only if every
            // button, image and text view was found.
            View separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }
            id = 2131430369;
            View separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }
            id = 2131430370;
            View separator3 = ViewBindings.findChildViewById(rootView, id);
            if (separator3 == null) {
                break missingId;
            }
            id = 2131430375;
            View separator4 = ViewBindings.findChildViewById(rootView, id);
            if (separator4 == null) {
                break missingId;
            }
            id = 2131430376;
            View separator5 = ViewBindings.findChildViewById(rootView, id);
            if (separator5 == null) {
                break missingId;
            }
            id = 2131430389;
            View separator6 = ViewBindings.findChildViewById(rootView, id);
            if (separator6 == null) {
                break missingId;
            }
            // All seventeen children exist at this point, but the cast still requires the root to
            // be a ConstraintLayout.
            return new ProfileCardBinding((ConstraintLayout) rootView, firstButton, secondButton, thirdButton, cardView, avatarImage, logoImage, badgeImage, nameText, emailText, roleText, statusText, separator1, separator2, separator3, separator4, separator5, separator6);
        }
        // Example: with separator3 missing, id stays 2131430370, separator4 to separator6 are
        // skipped, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
