/*
 * Offers typed access to twelve children of a layout whose root is a FrameLayout. Among them are a
 * MaterialButton, a CardView, a TextInputEditText, two radio buttons, a TabLayout, a ViewPager2
 * and a ViewStub. inflate passes the inflated root to bind, which looks up each child by id and
 * constructs the object only when every lookup succeeds. The first missing child ends bind with a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class SearchTabsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Holds the ViewStub object found by bind; the field is final, so it keeps pointing at that stub
   * whatever is later done with it.
   */
  @NonNull
  public final ViewStub stub;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private SearchTabsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull CardView cardView, @NonNull TextInputEditText input, @NonNull ImageView image,
      @NonNull LinearLayout container, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull TabLayout tabs, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ViewPager2 pager, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.input = input;
    this.image = image;
    this.container = container;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.tabs = tabs;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pager = pager;
    this.stub = stub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root instead of the parent, and attachment is then
    // done explicitly.
    View root = inflater.inflate(2131624142, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one exits with its id.
    int id;
    missingId: {
      id = 2131427730;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428080;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131428208;
      // Each local's declared type sets the cast of findChildViewById's result. A view of another
      // class under this id throws ClassCastException here rather than breaking to the missing-id
      // message.
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131428494;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428941;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131429395;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = 2131429396;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = 2131429633;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131429922;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430102;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430397;
      // StepperBinding2.bind looks up the same id but as a ViewPager, so each layout must place a
      // different pager class under that one id name.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = 2131430424;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Requires a FrameLayout root; otherwise ClassCastException.
      return new SearchTabsBinding((FrameLayout) rootView, button, cardView, input, image,
          container, radioFirst, radioSecond, tabs, titleText, subtitleText, pager, stub);
    }
    // If only the ViewStub is missing, all eleven earlier lookups pass and id ends as the stub's
    // id, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
