/*
 * Holds typed references to the views of the trip detail layout, including two nested bindings for
 * included sections. inflateLayout inflates the layout and passes its root to bindLayout.
 * bindLayout finds each child by id in turn, wraps the two included views in their own binding
 * objects, and hands everything to the private constructor. The first id not found stops the
 * process with a NullPointerException naming that id, so no binding is returned with a child
 * missing.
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

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.VerticalStepIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.layer_net.stepindicator.StepIndicator;

/**
 * Binding class for the layout R.layout.trip_detail_layout.
 */
public final class TripDetailLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout that bindLayout started from; coordinatorLayout is a separate descendant, not
   * this root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageAvatar;

  /**
   * Holds the view whose id is image_more; the field name and the id differ, so searching the
   * layout for this field's name will not find the view.
   */
  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageFavorite;

  /**
   * Not a view but the binding built from the view under included_step_one; that section's own
   * children are reached through it.
   */
  @NonNull
  public final ImageTextRowBinding includedStepOne;

  @NonNull
  public final MapPanelBinding includedStepTwo;

  @NonNull
  public final LinearLayout layoutSteps;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final VerticalStepIndicator verticalStepIndicator;

  /**
   * Private; bindLayout is its only caller, and it passes only views already checked for presence.
   */
  private TripDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView imageCover, @NonNull ImageView imageAvatar, @NonNull ImageView imageShare,
      @NonNull ImageView imageFavorite,
      @NonNull ImageTextRowBinding includedStepOne, @NonNull MapPanelBinding includedStepTwo,
      @NonNull LinearLayout layoutSteps, @NonNull LinearLayout layoutDetails,
      @NonNull RecyclerView recyclerView, @NonNull StepIndicator stepIndicator,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView textDate,
      @NonNull TextView textDuration, @NonNull TextView textLocation, @NonNull TextView textPrice,
      @NonNull TextView textStatus, @NonNull TextView textTitle, @NonNull TextView textSubtitle,
      @NonNull VerticalStepIndicator verticalStepIndicator) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.imageCover = imageCover;
    this.imageAvatar = imageAvatar;
    this.imageShare = imageShare;
    this.imageFavorite = imageFavorite;
    this.includedStepOne = includedStepOne;
    this.includedStepTwo = includedStepTwo;
    this.layoutSteps = layoutSteps;
    this.layoutDetails = layoutDetails;
    this.recyclerView = recyclerView;
    this.stepIndicator = stepIndicator;
    this.coordinatorLayout = coordinatorLayout;
    this.textDate = textDate;
    this.textDuration = textDuration;
    this.textLocation = textLocation;
    this.textPrice = textPrice;
    this.textStatus = textStatus;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.verticalStepIndicator = verticalStepIndicator;
  }

  /**
   * Returns the FrameLayout root, the view to add yourself when inflateLayout was called with
   * attachToParent false.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the layout's own root rather than parent,
   * then adds it only when asked; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static TripDetailLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindLayout(root);
  }

  /**
   * Uses the same pattern as the options card binding in this package. Each step stores its id
   * before searching, and a failed search breaks out of the labeled block and skips the return, so
   * the code after it reports the last id tried. For example, if layout_steps is absent, both
   * included sections have already been bound and the message names layout_steps.
   */
  @NonNull
  public static TripDetailLayoutBinding bindLayout(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.included_step_one;
      // Looked up as a plain View because only its binding is stored. The bind call below runs at
      // once, so any exception it throws surfaces before later ids are checked.
      View includedStepOne = ViewBindings.findChildViewById(rootView, id);
      if (includedStepOne == null) {
        break missingId;
      }
      ImageTextRowBinding binding_includedStepOne = ImageTextRowBinding.bind(includedStepOne);

      id = R.id.included_step_two;
      View includedStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (includedStepTwo == null) {
        break missingId;
      }
      // The second included section gets the same two-step handling, but is bound with
      // MapPanelBinding.
      MapPanelBinding binding_includedStepTwo = MapPanelBinding.bind(includedStepTwo);

      id = R.id.layout_steps;
      LinearLayout layoutSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutSteps == null) {
        break missingId;
      }

      id = R.id.layoutDetails;
      LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      // Typed as the imported StepIndicator; the layout also holds a separate
      // VerticalStepIndicator found at the end, and both must be present.
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDuration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.verticalStepIndicator;
      VerticalStepIndicator verticalStepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (verticalStepIndicator == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The root cast to FrameLayout comes last, so a root
      // of another class throws ClassCastException, not the missing-view error. The two included
      // sections are passed as binding objects in parameter order.
      return new TripDetailLayoutBinding((FrameLayout) rootView, appBarLayout, collapsingToolbar,
          imageCover, imageAvatar, imageShare, imageFavorite,
          binding_includedStepOne, binding_includedStepTwo, layoutSteps, layoutDetails,
          recyclerView, stepIndicator, coordinatorLayout, textDate, textDuration, textLocation,
          textPrice, textStatus, textTitle, textSubtitle, verticalStepIndicator);
    }
    // id is the failed lookup, which can also be one of the two included-section ids;
    // getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
