/*
 * Holds typed references to the views of one inflated card layout, so callers reach its buttons,
 * images, text views, containers and stub through fields instead of looking each one up. inflate
 * builds the view tree from a layout resource and passes its root to bind. bind searches below
 * that root for every required id in a fixed order, then either builds the binding or throws an
 * exception that names the first id it could not find. After construction the references never
 * change, and the tree's root must be a CardView because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot while callers of this class use the public fields directly.
 */
public final class CardItemBinding9 implements ViewBinding {
    /**
     * The view that was passed to bind, cast to CardView; private and reachable only through
     * getRoot, unlike the child views below.
     */
    @NonNull
    private final CardView cardRoot;

    /**
     * Declared as MaterialButton, and the lookup's generic result is cast at the assignment in
     * bind, so the view carrying this id must be a MaterialButton or a subclass; any other class
     * makes bind throw ClassCastException rather than its missing-view NullPointerException.
     */
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Typed as plain Button, so any Button subclass carrying this id passes the cast in bind, a
     * MaterialButton included.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button okButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final MaterialButton applyButton;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final MaterialButton editButton;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialButton retryButton;

    /**
     * A second CardView found below the root; it is a different object from cardRoot, which is the
     * root view itself and is never looked up by id.
     */
    @NonNull
    public final CardView detailCard;

    /**
     * Typed only as FrameLayout, so code that fills it has just the FrameLayout API to work with
     * through this field.
     */
    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final LinearLayout centerLayout;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout extraLayout;

    /**
     * A HorizontalScrollView takes at most one direct child, so any tab views go inside that child
     * rather than directly into this field's view.
     */
    @NonNull
    public final HorizontalScrollView tabScroll;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneText;

    /**
     * Typed as View, so bind accepts a view of any class here and checks only that the id exists
     * below the root; the same holds for spacerView.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final View spacerView;

    /**
     * The stub itself, not whatever it later inflates; after ViewStub.inflate the stub leaves the
     * tree, and this field still points at the detached stub.
     */
    @NonNull
    public final ViewStub placeholderStub;

    /**
     * Looked up last in bind and the only field whose lookup uses an R.id constant, so its id can
     * never disagree with its error message.
     */
    @NonNull
    public final TextView dateRangeText;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null; the constructor only stores the references and checks nothing itself.
     */
    private CardItemBinding9(@NonNull CardView cardRoot, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull Button cancelButton, @NonNull Button okButton, @NonNull Button backButton, @NonNull Button nextButton, @NonNull MaterialButton skipButton, @NonNull Button closeButton, @NonNull MaterialButton applyButton, @NonNull Button resetButton, @NonNull Button shareButton, @NonNull Button deleteButton, @NonNull MaterialButton editButton, @NonNull MaterialButton saveButton, @NonNull MaterialButton retryButton, @NonNull CardView detailCard, @NonNull FrameLayout contentContainer, @NonNull ImageView iconImage, @NonNull ImageView thumbnailImage, @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout, @NonNull LinearLayout centerLayout, @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout, @NonNull LinearLayout extraLayout, @NonNull HorizontalScrollView tabScroll, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull TextView priceText, @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView locationText, @NonNull TextView statusText, @NonNull TextView counterText, @NonNull TextView labelText, @NonNull TextView hintText, @NonNull TextView valueText, @NonNull TextView amountText, @NonNull TextView noteText, @NonNull TextView summaryText, @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull View dividerView, @NonNull View spacerView, @NonNull ViewStub placeholderStub, @NonNull TextView dateRangeText) {
        this.cardRoot = cardRoot;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.closeButton = closeButton;
        this.applyButton = applyButton;
        this.resetButton = resetButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.saveButton = saveButton;
        this.retryButton = retryButton;
        this.detailCard = detailCard;
        this.contentContainer = contentContainer;
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.centerLayout = centerLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.extraLayout = extraLayout;
        this.tabScroll = tabScroll;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.statusText = statusText;
        this.counterText = counterText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.amountText = amountText;
        this.noteText = noteText;
        this.summaryText = summaryText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
        this.placeholderStub = placeholderStub;
        this.dateRangeText = dateRangeText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the same CardView that bind received, so calling it repeatedly always yields one
        // object and never re-inflates.
        return this.cardRoot;
    }

    /**
     * Turns an existing view tree into a binding, searching below rootView for each required id in
     * turn. The first id that finds nothing ends the search, and the method throws; nothing is
     * returned partially filled. rootView must itself be a CardView, or the cast in the final
     * return throws ClassCastException even when every child was found.
     */
    @NonNull
    public static CardItemBinding9 bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by its resource name.
        int id;
        // A break from this labeled block skips the return at its end and falls through to the
        // throw after it, so every failed lookup shares one error path.
        missingId: {
            id = 2131427583;
            // findChildViewById returns null when no view below rootView has the id. The same
            // numeric id appears twice here, once in the assignment and once in the call, and both
            // must be changed together or the error message would name the wrong view.
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, 2131427583);
            if (primaryButton == null) {
                break missingId;
            }

            id = 2131427613;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, 2131427613);
            if (secondaryButton == null) {
                break missingId;
            }

            id = 2131427626;
            Button cancelButton = ViewBindings.findChildViewById(rootView, 2131427626);
            if (cancelButton == null) {
                break missingId;
            }

            id = 2131427632;
            Button okButton = ViewBindings.findChildViewById(rootView, 2131427632);
            if (okButton == null) {
                break missingId;
            }

            id = 2131427633;
            Button backButton = ViewBindings.findChildViewById(rootView, 2131427633);
            if (backButton == null) {
                break missingId;
            }

            id = 2131427641;
            Button nextButton = ViewBindings.findChildViewById(rootView, 2131427641);
            if (nextButton == null) {
                break missingId;
            }

            id = 2131427644;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, 2131427644);
            if (skipButton == null) {
                break missingId;
            }

            id = 2131427650;
            Button closeButton = ViewBindings.findChildViewById(rootView, 2131427650);
            if (closeButton == null) {
                break missingId;
            }

            id = 2131427699;
            MaterialButton applyButton = ViewBindings.findChildViewById(rootView, 2131427699);
            if (applyButton == null) {
                break missingId;
            }

            id = 2131427702;
            Button resetButton = ViewBindings.findChildViewById(rootView, 2131427702);
            if (resetButton == null) {
                break missingId;
            }

            id = 2131427767;
            Button shareButton = ViewBindings.findChildViewById(rootView, 2131427767);
            if (shareButton == null) {
                break missingId;
            }

            id = 2131427785;
            Button deleteButton = ViewBindings.findChildViewById(rootView, 2131427785);
            if (deleteButton == null) {
                break missingId;
            }

            id = 2131427790;
            MaterialButton editButton = ViewBindings.findChildViewById(rootView, 2131427790);
            if (editButton == null) {
                break missingId;
            }

            id = 2131427791;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, 2131427791);
            if (saveButton == null) {
                break missingId;
            }

            id = 2131427792;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, 2131427792);
            if (retryButton == null) {
                break missingId;
            }

            // Must find a view other than rootView; the root is already the card in cardRoot, and
            // this id refers to a separate card nested inside it.
            id = 2131428048;
            CardView detailCard = ViewBindings.findChildViewById(rootView, 2131428048);
            if (detailCard == null) {
                break missingId;
            }

            id = 2131428345;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, 2131428345);
            if (contentContainer == null) {
                break missingId;
            }

            id = 2131428583;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, 2131428583);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131428603;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, 2131428603);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = 2131428886;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131428886);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131428898;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131428898);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131428917;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, 2131428917);
            if (leftLayout == null) {
                break missingId;
            }

            id = 2131428932;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, 2131428932);
            if (rightLayout == null) {
                break missingId;
            }

            id = 2131428959;
            LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, 2131428959);
            if (centerLayout == null) {
                break missingId;
            }

            id = 2131428963;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, 2131428963);
            if (topLayout == null) {
                break missingId;
            }

            id = 2131429004;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, 2131429004);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131429031;
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, 2131429031);
            if (extraLayout == null) {
                break missingId;
            }

            id = 2131429515;
            HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, 2131429515);
            if (tabScroll == null) {
                break missingId;
            }

            id = 2131429767;
            TextView titleText = ViewBindings.findChildViewById(rootView, 2131429767);
            if (titleText == null) {
                break missingId;
            }

            id = 2131429814;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131429814);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131429847;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, 2131429847);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131429852;
            TextView priceText = ViewBindings.findChildViewById(rootView, 2131429852);
            if (priceText == null) {
                break missingId;
            }

            id = 2131429867;
            TextView dateText = ViewBindings.findChildViewById(rootView, 2131429867);
            if (dateText == null) {
                break missingId;
            }

            id = 2131429893;
            TextView timeText = ViewBindings.findChildViewById(rootView, 2131429893);
            if (timeText == null) {
                break missingId;
            }

            id = 2131429903;
            TextView locationText = ViewBindings.findChildViewById(rootView, 2131429903);
            if (locationText == null) {
                break missingId;
            }

            id = 2131429914;
            TextView statusText = ViewBindings.findChildViewById(rootView, 2131429914);
            if (statusText == null) {
                break missingId;
            }

            id = 2131429982;
            TextView counterText = ViewBindings.findChildViewById(rootView, 2131429982);
            if (counterText == null) {
                break missingId;
            }

            id = 2131429995;
            TextView labelText = ViewBindings.findChildViewById(rootView, 2131429995);
            if (labelText == null) {
                break missingId;
            }

            id = 2131430023;
            TextView hintText = ViewBindings.findChildViewById(rootView, 2131430023);
            if (hintText == null) {
                break missingId;
            }

            id = 2131430146;
            TextView valueText = ViewBindings.findChildViewById(rootView, 2131430146);
            if (valueText == null) {
                break missingId;
            }

            id = 2131430245;
            TextView amountText = ViewBindings.findChildViewById(rootView, 2131430245);
            if (amountText == null) {
                break missingId;
            }

            id = 2131430263;
            TextView noteText = ViewBindings.findChildViewById(rootView, 2131430263);
            if (noteText == null) {
                break missingId;
            }

            id = 2131430267;
            TextView summaryText = ViewBindings.findChildViewById(rootView, 2131430267);
            if (summaryText == null) {
                break missingId;
            }

            id = 2131430268;
            TextView nameText = ViewBindings.findChildViewById(rootView, 2131430268);
            if (nameText == null) {
                break missingId;
            }

            id = 2131430270;
            TextView phoneText = ViewBindings.findChildViewById(rootView, 2131430270);
            if (phoneText == null) {
                break missingId;
            }

            id = 2131430336;
            View dividerView = ViewBindings.findChildViewById(rootView, 2131430336);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131430337;
            View spacerView = ViewBindings.findChildViewById(rootView, 2131430337);
            if (spacerView == null) {
                break missingId;
            }

            // The stub must still be in the tree when bind runs, since ViewStub.inflate removes it
            // from its parent; binding after that point would stop here unless another view
            // carries the same id.
            id = 2131430431;
            ViewStub placeholderStub = ViewBindings.findChildViewById(rootView, 2131430431);
            if (placeholderStub == null) {
                break missingId;
            }

            // Passes the variable id to the lookup instead of repeating the number, so a change to
            // the id updates both the search and any error message.
            id = R.id.dateRangeText;
            TextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
            if (dateRangeText == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly; many neighbours
            // share a type such as TextView or LinearLayout, so swapping two of them still
            // compiles but silently binds each field to the other's view.
            return new CardItemBinding9((CardView) rootView, primaryButton, secondaryButton,
                    cancelButton, okButton, backButton, nextButton, skipButton, closeButton,
                    applyButton, resetButton, shareButton, deleteButton, editButton, saveButton,
                    retryButton, detailCard, contentContainer, iconImage, thumbnailImage,
                    headerLayout, footerLayout, leftLayout, rightLayout, centerLayout, topLayout,
                    bottomLayout, extraLayout, tabScroll, titleText, subtitleText, descriptionText,
                    priceText, dateText, timeText, locationText, statusText, counterText,
                    labelText, hintText, valueText, amountText, noteText, summaryText, nameText,
                    phoneText, dividerView, spacerView, placeholderStub, dateRangeText);
        }
        // Reached only through a break, when id still holds the value assigned just before the
        // failed lookup; for example, if okButton is absent, id holds okButton's id and the three
        // buttons already found are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so callers that catch missing views must
        // catch that type; the message ends with the full resource name that getResourceName
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardItemBinding9 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, so parent only supplies layout parameters for
        // the new root and the root is not attached at this step.
        View root = inflater.inflate(2131624338, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it here;
        // with false, parent may be null and the root stays unattached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a layout that lacks a required id throws here even
        // though the root has already been added to parent.
        return bind(root);
    }
}
