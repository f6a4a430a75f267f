/*
 * Binds the activity_login layout, rooted at a ConstraintLayout, which combines a step indicator,
 * a steps list, a toolbar, images, four separators and an included footer row. Both inflate
 * overloads feed bind. bind resolves each child by ID in a fixed order and builds the binding only
 * after all are found. The footer is the one child with a nested binding: its view is located here
 * and then passed to ImageTextRowBinding.bind, so callers reach the footer's children through the
 * footer field.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.layer_net.stepindicator.StepIndicator;

/**
 * Binding for the layout {@code activity_login.xml}.
 */
public final class StepperScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView summaryCard;

  /**
   * Backed by leading_image_one; trailingImage below comes from trailing_image_one.
   */
  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final ImageView trailingImage;

  /**
   * A nested binding, not a view; its root is the view found under R.id.footer.
   */
  @NonNull
  public final ImageTextRowBinding footer;

  @NonNull
  public final LinearLayout stepContainer;

  @NonNull
  public final RecyclerView stepsRecyclerView;

  /**
   * Comes from an external library; bind only looks it up under stepper_indicator and sets nothing
   * on it.
   */
  @NonNull
  public final StepIndicator stepIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * The four separators map in order to visual_separator_one through visual_separator_four. All
   * are typed as plain View, so no narrower cast is applied.
   */
  @NonNull
  public final View separatorView1;

  @NonNull
  public final View separatorView2;

  @NonNull
  public final View separatorView3;

  @NonNull
  public final View separatorView4;

  /**
   * Private; bind passes the nested footer binding here, not the raw footer view.
   */
  private StepperScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull CardView summaryCard,
      @NonNull ImageView leadingImage, @NonNull ImageView trailingImage,
      @NonNull ImageTextRowBinding footer, @NonNull LinearLayout stepContainer,
      @NonNull RecyclerView stepsRecyclerView, @NonNull StepIndicator stepIndicator,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull View separatorView1,
      @NonNull View separatorView2, @NonNull View separatorView3, @NonNull View separatorView4) {
    this.rootView = rootView;
    this.summaryCard = summaryCard;
    this.leadingImage = leadingImage;
    this.trailingImage = trailingImage;
    this.footer = footer;
    this.stepContainer = stepContainer;
    this.stepsRecyclerView = stepsRecyclerView;
    this.stepIndicator = stepIndicator;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.separatorView1 = separatorView1;
    this.separatorView2 = separatorView2;
    this.separatorView3 = separatorView3;
    this.separatorView4 = separatorView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, returning a binding whose root has no parent.
   */
  @NonNull
  public static StepperScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root afterwards when asked. A null parent with
   * attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static StepperScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any null lookup breaks out with id naming that child, including the check for the footer
    // view itself.
    missingId: {
      id = R.id.summary_card;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = R.id.leading_image_one;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.trailing_image_one;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = R.id.footer;
      // Held as a plain View, because only ImageTextRowBinding.bind works with its inner
      // structure.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only after the footer view is confirmed non-null. Any exception it throws leaves this
      // method directly, bypassing the missing-ID message below, and the lookups after it never
      // run.
      ImageTextRowBinding binding_footer = ImageTextRowBinding.bind(footer);

      id = R.id.step_container;
      LinearLayout stepContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepContainer == null) {
        break missingId;
      }

      id = R.id.steps_recycler;
      RecyclerView stepsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stepsRecyclerView == null) {
        break missingId;
      }

      id = R.id.stepper_indicator;
      StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.visual_separator_one;
      View separatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView1 == null) {
        break missingId;
      }

      id = R.id.visual_separator_two;
      View separatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView2 == null) {
        break missingId;
      }

      id = R.id.visual_separator_three;
      View separatorView3 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView3 == null) {
        break missingId;
      }

      id = R.id.visual_separator_four;
      View separatorView4 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView4 == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check, after every lookup and the nested footer
      // bind have passed.
      return new StepperScreenBinding2((ConstraintLayout) rootView, summaryCard, leadingImage,
          trailingImage, binding_footer, stepContainer, stepsRecyclerView, stepIndicator, toolbar,
          titleText, separatorView1, separatorView2, separatorView3, separatorView4);
    }
    // For example, a missing fourth separator produces a name ending in id/visual_separator_four.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
