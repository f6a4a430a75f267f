/*
 * Holds typed, final references to the children of the expenditure layout, so callers read views
 * as fields instead of calling findViewById. inflate inflates R.layout.expenditure and passes the
 * root to bind. bind checks each required child id in field order, and on the first one it can't
 * find it throws with that id's resource name. Only when all 29 children are found does it build
 * the instance through the private constructor. Every field is set once there and never
 * reassigned, and getRoot returns the ScrollView that the binding was built on.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;
import com.github.mikephil.charting.charts.PieChart;

/** View binding of res/layout/expenditure.xml: the trip spending overview. */
public final class ExpenditureBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. bind casts the view it is given to ScrollView, so a root
   * of any other class fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the first id bind checks, so a layout with several ids missing reports this one before
   * the others.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView tripTitle;

  @NonNull
  public final TextView totalSpentText;

  /**
   * A charting-library view type: the layout element with this id must be a PieChart, or assigning
   * it in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView grandTotalAmount;

  @NonNull
  public final TextView budgetAmount;

  @NonNull
  public final Button setBudgetButton;

  @NonNull
  public final CardView budgetCard;

  @NonNull
  public final TextView budgetSpent;

  /**
   * Typed as plain View, so any view class under this id binds, but callers get only View methods.
   */
  @NonNull
  public final View budgetSpentBar;

  /**
   * Like budgetSpentBar, this is a plain View with no narrower type.
   */
  @NonNull
  public final View budgetRemainingBar;

  @NonNull
  public final TextView budgetPercentLabel;

  @NonNull
  public final TextView overBudgetText;

  /**
   * From here the fields come in pairs, one per spending category: a LinearLayout row followed by
   * the TextView for its amount. The same order is used by the constructor's parameters and by the
   * checks in bind.
   */
  @NonNull
  public final LinearLayout flightButton;

  @NonNull
  public final TextView flightAmount;

  @NonNull
  public final LinearLayout lodgingButton;

  @NonNull
  public final TextView lodgingAmount;

  @NonNull
  public final LinearLayout transportButton;

  @NonNull
  public final TextView transportAmount;

  @NonNull
  public final LinearLayout dayActivitiesButton;

  @NonNull
  public final TextView dayActivitiesAmount;

  @NonNull
  public final LinearLayout groceryButton;

  /**
   * Each field is named after its id, so this one is plural while its row field, groceryButton, is
   * singular.
   */
  @NonNull
  public final TextView groceriesAmount;

  @NonNull
  public final LinearLayout foodButton;

  @NonNull
  public final TextView foodAmount;

  @NonNull
  public final LinearLayout shoppingButton;

  @NonNull
  public final TextView shoppingAmount;

  @NonNull
  public final LinearLayout otherButton;

  @NonNull
  public final TextView otherAmount;

  /**
   * Private, so instances come only from bind, directly or through inflate, after every argument
   * has been checked non-null. Many parameters share a type (TextView, LinearLayout), so two
   * swapped arguments would still compile and quietly bind the wrong view to a field.
   */
  private ExpenditureBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contentContainer, @NonNull TextView tripTitle, @NonNull TextView totalSpentText, @NonNull PieChart pieChart, @NonNull TextView grandTotalAmount, @NonNull TextView budgetAmount, @NonNull Button setBudgetButton, @NonNull CardView budgetCard, @NonNull TextView budgetSpent, @NonNull View budgetSpentBar, @NonNull View budgetRemainingBar, @NonNull TextView budgetPercentLabel, @NonNull TextView overBudgetText, @NonNull LinearLayout flightButton, @NonNull TextView flightAmount, @NonNull LinearLayout lodgingButton, @NonNull TextView lodgingAmount, @NonNull LinearLayout transportButton, @NonNull TextView transportAmount, @NonNull LinearLayout dayActivitiesButton, @NonNull TextView dayActivitiesAmount, @NonNull LinearLayout groceryButton, @NonNull TextView groceriesAmount, @NonNull LinearLayout foodButton, @NonNull TextView foodAmount, @NonNull LinearLayout shoppingButton, @NonNull TextView shoppingAmount, @NonNull LinearLayout otherButton, @NonNull TextView otherAmount) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.tripTitle = tripTitle;
    this.totalSpentText = totalSpentText;
    this.pieChart = pieChart;
    this.grandTotalAmount = grandTotalAmount;
    this.budgetAmount = budgetAmount;
    this.setBudgetButton = setBudgetButton;
    this.budgetCard = budgetCard;
    this.budgetSpent = budgetSpent;
    this.budgetSpentBar = budgetSpentBar;
    this.budgetRemainingBar = budgetRemainingBar;
    this.budgetPercentLabel = budgetPercentLabel;
    this.overBudgetText = overBudgetText;
    this.flightButton = flightButton;
    this.flightAmount = flightAmount;
    this.lodgingButton = lodgingButton;
    this.lodgingAmount = lodgingAmount;
    this.transportButton = transportButton;
    this.transportAmount = transportAmount;
    this.dayActivitiesButton = dayActivitiesButton;
    this.dayActivitiesAmount = dayActivitiesAmount;
    this.groceryButton = groceryButton;
    this.groceriesAmount = groceriesAmount;
    this.foodButton = foodButton;
    this.foodAmount = foodAmount;
    this.shoppingButton = shoppingButton;
    this.shoppingAmount = shoppingAmount;
    this.otherButton = otherButton;
    this.otherAmount = otherAmount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view object that was handed to bind.
    return rootView;
  }

  @NonNull
  public static ExpenditureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against a parent, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpenditureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so inflate returns the layout's own root rather
    // than the parent; that root is what bind expects.
    View root = inflater.inflate(R.layout.expenditure, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing id throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ExpenditureBinding bind(@NonNull View rootView) {
    // Holds the id being checked at each step, so after a break it names the first view that was
    // not found.
    int id;
    // Labeled block: a null lookup breaks straight to the throw below, and only a run with no
    // breaks reaches the return. For example, if tripTitle and pieChart are both absent, only
    // tripTitle is reported.
    missingId: {
      id = R.id.contentContainer;
      // findChildViewById looks for the id among rootView's child views; the generic return type
      // takes on the declared local type.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.tripTitle;
      TextView tripTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTitle == null) {
        break missingId;
      }
      id = R.id.totalSpentText;
      TextView totalSpentText = ViewBindings.findChildViewById(rootView, id);
      if (totalSpentText == null) {
        break missingId;
      }
      id = R.id.pieChart;
      // The assignment to PieChart is where a wrong element type in the layout would fail.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }
      id = R.id.grandTotalAmount;
      TextView grandTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (grandTotalAmount == null) {
        break missingId;
      }
      id = R.id.budgetAmount;
      TextView budgetAmount = ViewBindings.findChildViewById(rootView, id);
      if (budgetAmount == null) {
        break missingId;
      }
      id = R.id.setBudgetButton;
      Button setBudgetButton = ViewBindings.findChildViewById(rootView, id);
      if (setBudgetButton == null) {
        break missingId;
      }
      id = R.id.budgetCard;
      CardView budgetCard = ViewBindings.findChildViewById(rootView, id);
      if (budgetCard == null) {
        break missingId;
      }
      id = R.id.budgetSpent;
      TextView budgetSpent = ViewBindings.findChildViewById(rootView, id);
      if (budgetSpent == null) {
        break missingId;
      }
      id = R.id.budgetSpentBar;
      // No narrower type is asked for here, so this lookup fails only when the id is absent.
      View budgetSpentBar = ViewBindings.findChildViewById(rootView, id);
      if (budgetSpentBar == null) {
        break missingId;
      }
      id = R.id.budgetRemainingBar;
      View budgetRemainingBar = ViewBindings.findChildViewById(rootView, id);
      if (budgetRemainingBar == null) {
        break missingId;
      }
      id = R.id.budgetPercentLabel;
      TextView budgetPercentLabel = ViewBindings.findChildViewById(rootView, id);
      if (budgetPercentLabel == null) {
        break missingId;
      }
      id = R.id.overBudgetText;
      TextView overBudgetText = ViewBindings.findChildViewById(rootView, id);
      if (overBudgetText == null) {
        break missingId;
      }
      id = R.id.flightButton;
      // First check of the category rows: each LinearLayout row and then its amount text.
      LinearLayout flightButton = ViewBindings.findChildViewById(rootView, id);
      if (flightButton == null) {
        break missingId;
      }
      id = R.id.flightAmount;
      TextView flightAmount = ViewBindings.findChildViewById(rootView, id);
      if (flightAmount == null) {
        break missingId;
      }
      id = R.id.lodgingButton;
      LinearLayout lodgingButton = ViewBindings.findChildViewById(rootView, id);
      if (lodgingButton == null) {
        break missingId;
      }
      id = R.id.lodgingAmount;
      TextView lodgingAmount = ViewBindings.findChildViewById(rootView, id);
      if (lodgingAmount == null) {
        break missingId;
      }
      id = R.id.transportButton;
      LinearLayout transportButton = ViewBindings.findChildViewById(rootView, id);
      if (transportButton == null) {
        break missingId;
      }
      id = R.id.transportAmount;
      TextView transportAmount = ViewBindings.findChildViewById(rootView, id);
      if (transportAmount == null) {
        break missingId;
      }
      id = R.id.dayActivitiesButton;
      LinearLayout dayActivitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (dayActivitiesButton == null) {
        break missingId;
      }
      id = R.id.dayActivitiesAmount;
      TextView dayActivitiesAmount = ViewBindings.findChildViewById(rootView, id);
      if (dayActivitiesAmount == null) {
        break missingId;
      }
      id = R.id.groceryButton;
      LinearLayout groceryButton = ViewBindings.findChildViewById(rootView, id);
      if (groceryButton == null) {
        break missingId;
      }
      id = R.id.groceriesAmount;
      // The id is the plural groceriesAmount, which matches the field name.
      TextView groceriesAmount = ViewBindings.findChildViewById(rootView, id);
      if (groceriesAmount == null) {
        break missingId;
      }
      id = R.id.foodButton;
      LinearLayout foodButton = ViewBindings.findChildViewById(rootView, id);
      if (foodButton == null) {
        break missingId;
      }
      id = R.id.foodAmount;
      TextView foodAmount = ViewBindings.findChildViewById(rootView, id);
      if (foodAmount == null) {
        break missingId;
      }
      id = R.id.shoppingButton;
      LinearLayout shoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (shoppingButton == null) {
        break missingId;
      }
      id = R.id.shoppingAmount;
      TextView shoppingAmount = ViewBindings.findChildViewById(rootView, id);
      if (shoppingAmount == null) {
        break missingId;
      }
      id = R.id.otherButton;
      LinearLayout otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }
      id = R.id.otherAmount;
      // Last of the 29 checks; once it passes, every constructor argument is known to be non-null.
      TextView otherAmount = ViewBindings.findChildViewById(rootView, id);
      if (otherAmount == null) {
        break missingId;
      }
      // The ScrollView cast happens only after every lookup has passed, so a missing id is
      // reported before a wrong root type.
      return new ExpenditureBinding((ScrollView) rootView, contentContainer, tripTitle, totalSpentText, pieChart, grandTotalAmount, budgetAmount, setBudgetButton, budgetCard, budgetSpent, budgetSpentBar, budgetRemainingBar, budgetPercentLabel, overBudgetText, flightButton, flightAmount, lodgingButton, lodgingAmount, transportButton, transportAmount, dayActivitiesButton, dayActivitiesAmount, groceryButton, groceriesAmount, foodButton, foodAmount, shoppingButton, shoppingAmount, otherButton, otherAmount);
    }
    // getResourceName gives the full "package:type/entry" form, such as
    // "com.dramevio.travelace:id/tripTitle", which makes the missing view easy to find in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
