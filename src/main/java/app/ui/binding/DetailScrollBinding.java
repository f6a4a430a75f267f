/*
 * Binds the detail_scroll layout to its NestedScrollView root and thirty-two descendant views
 * found by ID. inflate creates the tree, attaches it to a parent when asked, and passes the root
 * to bind. bind resolves the views in field order and throws on the first of the thirty required
 * views that is absent. frameLayout and gradientText are looked up with no check. The resulting
 * object never changes its references, and callers reach the views through its public final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.GradientTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds references only; each call to bind creates a fresh instance, even for a root that was
 * already bound.
 */
public final class DetailScrollBinding implements ViewBinding {
    private final NestedScrollView root;

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final MaterialCardView thirdCard;
    public final MaterialCardView fourthCard;
    // optional view, may be null
    public final FrameLayout frameLayout;
    /**
     * scrollView is a horizontal scroller found below the vertical NestedScrollView root; the two
     * are distinct views held in separate fields.
     */
    public final HorizontalScrollView scrollView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    /**
     * fifthImage is found through R.id.icon, not through an ID named after the field, so changes
     * to the icon view in the layout affect this field.
     */
    public final ImageView fifthImage;
    public final LinearLayout firstLinear;
    /**
     * constraintLayout is a descendant layout found by ID, separate from the NestedScrollView
     * root.
     */
    public final ConstraintLayout constraintLayout;
    public final LinearLayout secondLinear;
    public final LinearLayout thirdLinear;
    public final LinearLayout fourthLinear;
    public final LinearLayout fifthLinear;
    /**
     * firstText through fourthText come from the detailFirstText to detailFourthText IDs.
     * fifthText through eleventhText use IDs that match their names.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    // optional view, may be null
    public final GradientTextView gradientText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final TextView tenthText;
    public final TextView eleventhText;
    /**
     * divider is filled from R.id.thirdDivider.
     */
    public final View divider;

    /**
     * The parameters follow the field declaration order and bind passes them by position. Adding
     * or reordering a view therefore means changing the field list, this signature and the call in
     * bind together. Two arguments of the same type that are swapped, such as two TextViews, would
     * still compile and silently cross the fields.
     */
    private DetailScrollBinding(NestedScrollView root, MaterialButton firstButton, MaterialButton secondButton, MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard, MaterialCardView fourthCard, FrameLayout frameLayout, HorizontalScrollView scrollView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, LinearLayout firstLinear, ConstraintLayout constraintLayout, LinearLayout secondLinear, LinearLayout thirdLinear, LinearLayout fourthLinear, LinearLayout fifthLinear, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, GradientTextView gradientText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText, View divider) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.frameLayout = frameLayout;
        this.scrollView = scrollView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.firstLinear = firstLinear;
        this.constraintLayout = constraintLayout;
        this.secondLinear = secondLinear;
        this.thirdLinear = thirdLinear;
        this.fourthLinear = fourthLinear;
        this.fifthLinear = fifthLinear;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.gradientText = gradientText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.divider = divider;
    }

    /**
     * Returns the same NestedScrollView that bind received, already narrowed from View by the cast
     * there.
     */
    @Override
    public NestedScrollView getRoot() {
        return this.root;
    }

    /**
     * root must be a ViewGroup. findChildViewById returns null otherwise, so a plain View fails at
     * the first check, on firstButton. For a ViewGroup it searches each child's subtree in child
     * order and returns the first match, so when an ID occurs more than once, the earliest one
     * wins.
     */
    public static DetailScrollBinding bind(View root) {
        // id always holds the ID being looked up, so the exception names the right resource. A new
        // required step must set it before its lookup, or the message will report the previous
        // view.
        int id = R.id.firstButton;
        MaterialButton firstButton = ViewBindings.findChildViewById(root, R.id.firstButton);

        if (firstButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondButton;
        MaterialButton secondButton = ViewBindings.findChildViewById(root, R.id.secondButton);

        if (secondButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.firstCard;
        MaterialCardView firstCard = ViewBindings.findChildViewById(root, R.id.firstCard);

        if (firstCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondCard;
        MaterialCardView secondCard = ViewBindings.findChildViewById(root, R.id.secondCard);

        if (secondCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.thirdCard;
        MaterialCardView thirdCard = ViewBindings.findChildViewById(root, R.id.thirdCard);

        if (thirdCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.fourthCard;
        MaterialCardView fourthCard = ViewBindings.findChildViewById(root, R.id.fourthCard);

        if (fourthCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // No id assignment and no null check here. A layout lacking frameLayout leaves the field
        // null instead of throwing, and id keeps naming fourthCard until the next step.
        FrameLayout frameLayout = ViewBindings.findChildViewById(root, R.id.frameLayout);

        id = R.id.scrollView;
        HorizontalScrollView scrollView = ViewBindings.findChildViewById(root, R.id.scrollView);

        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // Each lookup's result is cast to the declared type at the assignment, so a view of
        // another class under one of these IDs raises ClassCastException instead of the
        // missing-view exception.
        id = R.id.firstImage;
        ImageView firstImage = ViewBindings.findChildViewById(root, R.id.firstImage);

        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondImage;
        ImageView secondImage = ViewBindings.findChildViewById(root, R.id.secondImage);

        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.thirdImage;
        ImageView thirdImage = ViewBindings.findChildViewById(root, R.id.thirdImage);

        if (thirdImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.fourthImage;
        ImageView fourthImage = ViewBindings.findChildViewById(root, R.id.fourthImage);

        if (fourthImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // fifthImage is resolved by R.id.icon, so a failure here reports the icon resource name,
        // not a name resembling the field.
        id = R.id.icon;
        ImageView fifthImage = ViewBindings.findChildViewById(root, R.id.icon);

        if (fifthImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.firstLinear;
        LinearLayout firstLinear = ViewBindings.findChildViewById(root, R.id.firstLinear);

        if (firstLinear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.constraintLayout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(root, R.id.constraintLayout);

        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.secondLinear;
        LinearLayout secondLinear = ViewBindings.findChildViewById(root, R.id.secondLinear);

        if (secondLinear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.thirdLinear;
        LinearLayout thirdLinear = ViewBindings.findChildViewById(root, R.id.thirdLinear);

        if (thirdLinear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.fourthLinear;
        LinearLayout fourthLinear = ViewBindings.findChildViewById(root, R.id.fourthLinear);

        if (fourthLinear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.fifthLinear;
        LinearLayout fifthLinear = ViewBindings.findChildViewById(root, R.id.fifthLinear);

        if (fifthLinear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The four lookups from here use detail-prefixed IDs, while the fields keep the plain
        // names firstText to fourthText.
        id = R.id.detailFirstText;
        TextView firstText = ViewBindings.findChildViewById(root, R.id.detailFirstText);

        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.detailSecondText;
        TextView secondText = ViewBindings.findChildViewById(root, R.id.detailSecondText);

        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.detailThirdText;
        TextView thirdText = ViewBindings.findChildViewById(root, R.id.detailThirdText);

        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.detailFourthText;
        TextView fourthText = ViewBindings.findChildViewById(root, R.id.detailFourthText);

        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // Like frameLayout, a missing gradientText is tolerated and leaves the field null. A view
        // with this ID that is not a GradientTextView still raises ClassCastException at the
        // assignment.
        GradientTextView gradientText = ViewBindings.findChildViewById(root, R.id.gradientText);

        id = R.id.fifthText;
        TextView fifthText = ViewBindings.findChildViewById(root, R.id.fifthText);

        if (fifthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.sixthText;
        TextView sixthText = ViewBindings.findChildViewById(root, R.id.sixthText);

        if (sixthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.seventhText;
        TextView seventhText = ViewBindings.findChildViewById(root, R.id.seventhText);

        if (seventhText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.eighthText;
        TextView eighthText = ViewBindings.findChildViewById(root, R.id.eighthText);

        if (eighthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.ninthText;
        TextView ninthText = ViewBindings.findChildViewById(root, R.id.ninthText);

        if (ninthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.tenthText;
        TextView tenthText = ViewBindings.findChildViewById(root, R.id.tenthText);

        if (tenthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        id = R.id.eleventhText;
        TextView eleventhText = ViewBindings.findChildViewById(root, R.id.eleventhText);

        if (eleventhText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The divider field is filled from R.id.thirdDivider, and a missing view is reported under
        // that name.
        id = R.id.thirdDivider;
        View divider = ViewBindings.findChildViewById(root, R.id.thirdDivider);

        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // The arguments follow the constructor order exactly. The NestedScrollView cast runs last,
        // after every required lookup has passed, so a root of the wrong type surfaces as
        // ClassCastException.
        return new DetailScrollBinding((NestedScrollView) root, firstButton, secondButton, firstCard, secondCard, thirdCard, fourthCard, frameLayout, scrollView, firstImage, secondImage, thirdImage, fourthImage, fifthImage, firstLinear, constraintLayout, secondLinear, thirdLinear, fourthLinear, fifthLinear, firstText, secondText, thirdText, fourthText, gradientText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, divider);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static DetailScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root itself rather than parent,
        // and uses parent only to build that root's layout parameters.
        final View root = inflater.inflate(R.layout.detail_scroll, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after addView, so if a required view is missing, the exception leaves the
        // inflated tree already attached to parent.
        return bind(root);
    }
}
