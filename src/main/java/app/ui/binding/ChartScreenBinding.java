/*
 * Exposes a chart screen rooted at a ConstraintLayout as final fields: a bar chart, a card, a
 * list, a scroll container, a switch, two text views and two plain views. Callers either inflate
 * the layout, with or without a parent, or pass an already inflated root to bind. bind looks up
 * the ten children in a fixed order and stops at the first one that is absent, throwing with that
 * id's resource name. Only when all ten are found is the root cast and the binding built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

public final class ChartScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Typed only as View, so callers get no widget-specific methods, and any view class placed at
   * this id in the layout is accepted.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private ChartScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart chart,
      @NonNull CardView cardView, @NonNull LinearLayout layout, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull SwitchCompat switchView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.chart = chart;
    this.cardView = cardView;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.switchView = switchView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone tree: with no parent, the root gets no parent-derived layout
    // params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false here, and attaching is done through addView. This way
    // bind runs on the layout root itself, not on the parent that inflate(..., true) would return.
    View root = inflater.inflate(2131623979, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartScreenBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id being tried. On success the block returns from inside, so execution never falls
    // through to the throw.
    missingId: {
      id = 2131427532;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = 2131428055;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131428791;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131429404;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131429514;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131429619;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131430209;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131430224;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131430347;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131430348;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new ChartScreenBinding((ConstraintLayout) rootView, chart, cardView, layout,
          recyclerView, scrollView, switchView, textView1, textView2, view1, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
