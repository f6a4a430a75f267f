/*
 * Holds typed references to the views of a screen whose root is a FrameLayout, including an app
 * bar with collapsing toolbar, a floating button, images, text views, a list, two kinds of step
 * indicator and two included sub-layouts. inflate creates the tree from a layout resource and
 * passes its root to bind. bind looks up each required child by id in a fixed order and wraps the
 * two included layouts in their own binding objects. Every lookup is required except the footer: a
 * missing footer leaves footerBinding null, while any other missing view makes bind throw with
 * that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.ui.VerticalStepIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.layer_net.stepindicator.StepIndicator;

/**
 * Callers reach child views through the public fields and the root through getRoot; the included
 * header and footer are reached through nested binding objects rather than direct view fields.
 */
public final class StepperScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout; only getRoot exposes it.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    /**
     * A nested binding built in bind from the included header's root view; its own fields lead to
     * the views inside the header.
     */
    @NonNull
    public final ImageTextRowBinding headerBinding;

    /**
     * Null whenever the footer id is absent below the root, so callers must check it before use;
     * unlike every other field, it is not guaranteed by bind.
     */
    @Nullable
    public final MapPanelBinding footerBinding;

    @NonNull
    public final LinearLayout stepsLayout;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * An indicator from an external library, separate from verticalStepper, which has its own
     * class; both are required, so the layout must contain both.
     */
    @NonNull
    public final StepIndicator stepIndicator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View spacerView;

    @NonNull
    public final VerticalStepIndicator verticalStepper;

    /**
     * Private, so only bind creates instances; footerBinding is the only parameter allowed to be
     * null.
     */
    private StepperScreenBinding(@NonNull FrameLayout rootLayout, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fab, @NonNull FrameLayout frameContainer, @NonNull ImageView headerImage, @NonNull ImageView backgroundImage, @NonNull ImageView logoImage, @NonNull ImageView avatarImage, @NonNull ImageView badgeImage, @NonNull ImageTextRowBinding headerBinding, @Nullable MapPanelBinding footerBinding, @NonNull LinearLayout stepsLayout, @NonNull RecyclerView recyclerList, @NonNull StepIndicator stepIndicator, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView valueText, @NonNull TextView counterText, @NonNull TextView statusText, @NonNull TextView hintText, @NonNull TextView noteText, @NonNull View topDivider, @NonNull View bottomDivider, @NonNull View spacerView, @NonNull VerticalStepIndicator verticalStepper) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.frameContainer = frameContainer;
        this.headerImage = headerImage;
        this.backgroundImage = backgroundImage;
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.stepsLayout = stepsLayout;
        this.recyclerList = recyclerList;
        this.stepIndicator = stepIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.valueText = valueText;
        this.counterText = counterText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.spacerView = spacerView;
        this.verticalStepper = verticalStepper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind received; every field refers to a view somewhere below
        // it.
        return this.rootLayout;
    }

    /**
     * Throws NullPointerException naming the first required id not found below rootView, and
     * ClassCastException if rootView is not a FrameLayout or a found view has the wrong class for
     * its field.
     */
    @NonNull
    public static StepperScreenBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by its resource name.
        int id;
        // A break leaves this labeled block, skipping the return and reaching the throw after it;
        // id must be assigned before each lookup that can break.
        missingId: {
            id = 2131427491;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, 2131427491);
            if (appBarLayout == null) {
                break missingId;
            }

            id = 2131427960;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, 2131427960);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131427988;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, 2131427988);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = 2131428281;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, 2131428281);
            if (fab == null) {
                break missingId;
            }

            // The number is written twice, in the assignment and in the call, so both must be
            // edited together for the error message to name the right view.
            id = 2131428345;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, 2131428345);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131428465;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, 2131428465);
            if (headerImage == null) {
                break missingId;
            }

            id = 2131428520;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, 2131428520);
            if (backgroundImage == null) {
                break missingId;
            }

            id = 2131428523;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, 2131428523);
            if (logoImage == null) {
                break missingId;
            }

            id = 2131428580;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, 2131428580);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131428663;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, 2131428663);
            if (badgeImage == null) {
                break missingId;
            }

            // Only the included header's root is checked here; a view missing inside the header
            // fails inside ImageTextRowBinding.bind, not through this method's break.
            id = 2131428743;
            // Found as a plain View because it is only passed on to ImageTextRowBinding.bind.
            View headerBinding = ViewBindings.findChildViewById(rootView, 2131428743);
            if (headerBinding == null) {
                break missingId;
            }
            // Views inside the included header are left to ImageTextRowBinding.bind. The throw at the
            // end of this method covers only the lookups made here.
            ImageTextRowBinding binding_headerBinding = ImageTextRowBinding.bind(headerBinding);

            // The footer is optional in this layout.
            View footerBinding = ViewBindings.findChildViewById(rootView, 2131428744);
            // MapPanelBinding.bind is called only when the footer view exists, so a missing footer
            // never raises an error here and the constructor receives null instead.
            MapPanelBinding binding_footerBinding = footerBinding != null ? MapPanelBinding.bind(footerBinding) : null;

            // id was not reassigned for the footer because its lookup never breaks; this
            // assignment replaces the header's id before the next lookup that can fail.
            id = 2131428850;
            LinearLayout stepsLayout = ViewBindings.findChildViewById(rootView, 2131428850);
            if (stepsLayout == null) {
                break missingId;
            }

            id = 2131429502;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, 2131429502);
            if (recyclerList == null) {
                break missingId;
            }

            id = 2131429548;
            StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, 2131429548);
            if (stepIndicator == null) {
                break missingId;
            }

            id = 2131429789;
            TextView titleText = ViewBindings.findChildViewById(rootView, 2131429789);
            if (titleText == null) {
                break missingId;
            }

            id = 2131430023;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131430023);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131430081;
            TextView captionText = ViewBindings.findChildViewById(rootView, 2131430081);
            if (captionText == null) {
                break missingId;
            }

            id = 2131430127;
            TextView valueText = ViewBindings.findChildViewById(rootView, 2131430127);
            if (valueText == null) {
                break missingId;
            }

            id = 2131430204;
            TextView counterText = ViewBindings.findChildViewById(rootView, 2131430204);
            if (counterText == null) {
                break missingId;
            }

            id = 2131430261;
            TextView statusText = ViewBindings.findChildViewById(rootView, 2131430261);
            if (statusText == null) {
                break missingId;
            }

            id = 2131430269;
            TextView hintText = ViewBindings.findChildViewById(rootView, 2131430269);
            if (hintText == null) {
                break missingId;
            }

            id = 2131430270;
            TextView noteText = ViewBindings.findChildViewById(rootView, 2131430270);
            if (noteText == null) {
                break missingId;
            }

            id = 2131430334;
            View topDivider = ViewBindings.findChildViewById(rootView, 2131430334);
            if (topDivider == null) {
                break missingId;
            }

            id = 2131430366;
            View bottomDivider = ViewBindings.findChildViewById(rootView, 2131430366);
            if (bottomDivider == null) {
                break missingId;
            }

            id = 2131430367;
            View spacerView = ViewBindings.findChildViewById(rootView, 2131430367);
            if (spacerView == null) {
                break missingId;
            }

            id = 2131430418;
            VerticalStepIndicator verticalStepper = ViewBindings.findChildViewById(rootView, 2131430418);
            if (verticalStepper == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order; several neighbours
            // share a type, such as the eight TextViews, so swapping two of them still compiles
            // but binds each field to the wrong view.
            return new StepperScreenBinding((FrameLayout) rootView, appBarLayout, collapsingToolbar,
                    coordinatorLayout, fab, frameContainer, headerImage, backgroundImage, logoImage,
                    avatarImage, badgeImage, binding_headerBinding, binding_footerBinding, stepsLayout,
                    recyclerList, stepIndicator, titleText, subtitleText, captionText, valueText,
                    counterText, statusText, hintText, noteText, topDivider, bottomDivider,
                    spacerView, verticalStepper);
        }
        // id still holds the value assigned just before the failed lookup; for example, if
        // stepsLayout is missing, it holds stepsLayout's id, not the footer's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StepperScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout's root is not attached anywhere, and the root element's
        // layout attributes are not applied, since LayoutInflater needs a parent to build layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StepperScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root; parent, if given, supplies only layout parameters,
        // and attaching happens separately below.
        View root = inflater.inflate(2131623992, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it; bind
        // then runs on the root that is already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
