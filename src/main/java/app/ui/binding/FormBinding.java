/*
 * Holds typed references to the views of one inflated form screen whose root is a
 * NestedScrollView, so callers reach them as fields instead of repeated lookups. inflate builds
 * the view tree from a fixed layout resource, can add it to a parent, and then hands the root to
 * bind. bind looks up each child id in a fixed order, stops at the first id with no matching view
 * and throws, and otherwise passes every found view to the private constructor. The resulting
 * object cannot change: every field is final and set once, and getRoot returns the scroll view
 * that holds the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so code that handles any binding can get the root through getRoot.
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class FormBinding implements ViewBinding {
  /**
   * The top of the tree, kept private and exposed through getRoot. bind casts the view it is given
   * to NestedScrollView, so a layout with any other root type fails at that cast with
   * ClassCastException.
   */
  private final NestedScrollView rootView;

  /**
   * Each public field is assigned once in the constructor. bind checks every lookup for null
   * before constructing, so none of these fields is null on an instance this class returns. Each
   * field points into rootView's tree, so holding the binding keeps the whole tree reachable.
   */
  public final MaterialAutoCompleteTextView autoCompleteTextView;

  public final MaterialAutoCompleteTextView autoCompleteTextView2;

  public final MaterialButton buttonPlainOutlined;

  public final MaterialButton buttonPrimaryFilled;

  public final MaterialButton buttonPrimarySoft;

  public final MaterialButton buttonPrimaryTonal;

  public final MaterialButton buttonSecondaryFilled;

  public final MaterialButton buttonSecondaryOutlined;

  public final MaterialButton buttonSecondarySoft;

  public final MaterialButton buttonSecondaryTonal;

  public final MaterialButton buttonSubtleFilled;

  public final MaterialButton buttonSubtleOutlined;

  /**
   * Checked state is not read or stored by this class. A fresh bind on a newly inflated tree
   * yields new CheckBox instances, so state set on the old ones does not carry over.
   */
  public final CheckBox checkbox1;

  public final CheckBox checkbox2;

  public final ConstraintLayout constraintLayout2;

  public final ConstraintLayout constraintLayout3;

  public final ConstraintLayout constraintLayout4;

  public final ConstraintLayout constraintLayout5;

  public final ConstraintLayout constraintLayout6;

  /**
   * MaterialCardView is a FrameLayout, so it can hold children. Views nested inside it are still
   * found by bind, because the lookup walks the whole subtree below the root.
   */
  public final MaterialCardView cvTestCard;

  /**
   * Each DatePicker keeps its own selected date. The field only gives access to the widget, and
   * nothing here reads or saves that date.
   */
  public final DatePicker datePicker;

  public final DatePicker datePicker2;

  /**
   * Declared as the TextInputLayout wrapper, not its inner text field. To reach the editable view
   * inside, go through getEditText().
   */
  public final TextInputLayout dropdownMenu1;

  public final TextInputLayout dropdownMenu2;

  public final FrameLayout flCardMedia;

  /**
   * Group is a ConstraintLayout helper, not a container. It is found by id like any other view,
   * and setting its visibility affects the views it references within its ConstraintLayout, not
   * children of its own.
   */
  public final Group group;

  public final Group group2;

  public final Group grpAvatars;

  public final ImageView imageView;

  public final ImageView imageView11;

  public final ImageView imageView15;

  public final ImageView imageView5;

  public final ImageView imageView6;

  public final ImageView imgCardMediaCardMediaAvatar;

  public final ImageView imgCardMediaCardMediaPhoto;

  public final ImageView imgTestCard;

  public final ImageView imgTestCardCardMedia;

  public final ImageView imgTestCardCardMediaAvatar;

  public final ImageView imgTestCardCardMediaPhoto;

  public final ImageView imgTestCardCardMediaPlayDisabled;

  public final ImageView imgTestCardCardMediaPlayDisabled1;

  public final ImageView imgTestCardCardMediaPlayDisabled2;

  /**
   * The container fields below mix ConstraintLayout and LinearLayout. Layout params read from a
   * child must match its parent's declared type, for example ConstraintLayout.LayoutParams for
   * children of llButtons.
   */
  public final ConstraintLayout llButtons;

  public final LinearLayout llCalendarButons;

  public final ConstraintLayout llCardMedia;

  public final ConstraintLayout llCardWithText;

  public final ConstraintLayout llCardWithTextAvatar;

  public final ConstraintLayout llCardWithTextPlayerDisabled1;

  public final ConstraintLayout llCardWithTextPlayerDisabledWithText;

  public final ConstraintLayout llCardWithTextPlayerEnabledNoText;

  public final LinearLayout llParentLayout;

  public final RadioButton radiobutton2;

  public final RadioButton radiobutton5;

  public final RadioButton radiobutton6;

  public final RadioButton radiobutton7;

  public final RadioButton radiobutton8;

  /**
   * RadioGroup keeps single selection only among RadioButton children it directly contains. The
   * radio buttons above are bound separately, and nothing here shows which of them sit inside
   * radiogroup1.
   */
  public final RadioGroup radiogroup1;

  public final TextView textView;

  public final TextView textView10;

  public final TextView textView12;

  public final TextView textView13;

  public final TextView textView14;

  public final TextView textView16;

  public final TextView textView17;

  public final TextView textView18;

  public final TextView textView19;

  public final TextView textView2;

  public final TextView textView20;

  public final TextView textView21;

  public final TextView textView22;

  public final TextView textView23;

  public final TextView textView24;

  public final TextView textView25;

  public final TextView textView26;

  public final TextView textView27;

  public final TextView textView28;

  public final TextView textView29;

  public final TextView textView3;

  public final TextView textView30;

  public final TextView textView31;

  public final TextView textView32;

  public final TextView textView33;

  public final TextView textView34;

  /**
   * Declared only as View, so any more specific class from the layout is hidden. Callers that need
   * more than View methods must cast, and the cast fails if the layout's class changes.
   */
  public final View view;

  /**
   * Only stores its arguments and does no null or type checks. It is private and reached only from
   * bind, where each child argument has already been checked for null. The argument order in bind
   * must match this parameter list exactly: many neighbouring parameters share a type, so a swap
   * still compiles and binds the wrong view to a field.
   */
  private FormBinding(NestedScrollView rootView,
      MaterialAutoCompleteTextView autoCompleteTextView,
      MaterialAutoCompleteTextView autoCompleteTextView2, MaterialButton buttonPlainOutlined,
      MaterialButton buttonPrimaryFilled, MaterialButton buttonPrimarySoft,
      MaterialButton buttonPrimaryTonal, MaterialButton buttonSecondaryFilled,
      MaterialButton buttonSecondaryOutlined, MaterialButton buttonSecondarySoft,
      MaterialButton buttonSecondaryTonal, MaterialButton buttonSubtleFilled,
      MaterialButton buttonSubtleOutlined, CheckBox checkbox1, CheckBox checkbox2,
      ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3,
      ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5,
      ConstraintLayout constraintLayout6, MaterialCardView cvTestCard, DatePicker datePicker,
      DatePicker datePicker2, TextInputLayout dropdownMenu1, TextInputLayout dropdownMenu2,
      FrameLayout flCardMedia, Group group, Group group2, Group grpAvatars, ImageView imageView,
      ImageView imageView11, ImageView imageView15, ImageView imageView5, ImageView imageView6,
      ImageView imgCardMediaCardMediaAvatar, ImageView imgCardMediaCardMediaPhoto,
      ImageView imgTestCard, ImageView imgTestCardCardMedia, ImageView imgTestCardCardMediaAvatar,
      ImageView imgTestCardCardMediaPhoto, ImageView imgTestCardCardMediaPlayDisabled,
      ImageView imgTestCardCardMediaPlayDisabled1, ImageView imgTestCardCardMediaPlayDisabled2,
      ConstraintLayout llButtons, LinearLayout llCalendarButons, ConstraintLayout llCardMedia,
      ConstraintLayout llCardWithText, ConstraintLayout llCardWithTextAvatar,
      ConstraintLayout llCardWithTextPlayerDisabled1,
      ConstraintLayout llCardWithTextPlayerDisabledWithText,
      ConstraintLayout llCardWithTextPlayerEnabledNoText, LinearLayout llParentLayout,
      RadioButton radiobutton2, RadioButton radiobutton5, RadioButton radiobutton6,
      RadioButton radiobutton7, RadioButton radiobutton8, RadioGroup radiogroup1, TextView textView,
      TextView textView10, TextView textView12, TextView textView13, TextView textView14,
      TextView textView16, TextView textView17, TextView textView18, TextView textView19,
      TextView textView2, TextView textView20, TextView textView21, TextView textView22,
      TextView textView23, TextView textView24, TextView textView25, TextView textView26,
      TextView textView27, TextView textView28, TextView textView29, TextView textView3,
      TextView textView30, TextView textView31, TextView textView32, TextView textView33,
      TextView textView34, View view) {
    // No assignment depends on another, so their order has no effect. Adding a view takes a field,
    // a parameter here, an assignment, and a lookup plus an argument in bind.
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.autoCompleteTextView2 = autoCompleteTextView2;
    this.buttonPlainOutlined = buttonPlainOutlined;
    this.buttonPrimaryFilled = buttonPrimaryFilled;
    this.buttonPrimarySoft = buttonPrimarySoft;
    this.buttonPrimaryTonal = buttonPrimaryTonal;
    this.buttonSecondaryFilled = buttonSecondaryFilled;
    this.buttonSecondaryOutlined = buttonSecondaryOutlined;
    this.buttonSecondarySoft = buttonSecondarySoft;
    this.buttonSecondaryTonal = buttonSecondaryTonal;
    this.buttonSubtleFilled = buttonSubtleFilled;
    this.buttonSubtleOutlined = buttonSubtleOutlined;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout6 = constraintLayout6;
    this.cvTestCard = cvTestCard;
    this.datePicker = datePicker;
    this.datePicker2 = datePicker2;
    this.dropdownMenu1 = dropdownMenu1;
    this.dropdownMenu2 = dropdownMenu2;
    this.flCardMedia = flCardMedia;
    this.group = group;
    this.group2 = group2;
    this.grpAvatars = grpAvatars;
    this.imageView = imageView;
    this.imageView11 = imageView11;
    this.imageView15 = imageView15;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imgCardMediaCardMediaAvatar = imgCardMediaCardMediaAvatar;
    this.imgCardMediaCardMediaPhoto = imgCardMediaCardMediaPhoto;
    this.imgTestCard = imgTestCard;
    this.imgTestCardCardMedia = imgTestCardCardMedia;
    this.imgTestCardCardMediaAvatar = imgTestCardCardMediaAvatar;
    this.imgTestCardCardMediaPhoto = imgTestCardCardMediaPhoto;
    this.imgTestCardCardMediaPlayDisabled = imgTestCardCardMediaPlayDisabled;
    this.imgTestCardCardMediaPlayDisabled1 = imgTestCardCardMediaPlayDisabled1;
    this.imgTestCardCardMediaPlayDisabled2 = imgTestCardCardMediaPlayDisabled2;
    this.llButtons = llButtons;
    this.llCalendarButons = llCalendarButons;
    this.llCardMedia = llCardMedia;
    this.llCardWithText = llCardWithText;
    this.llCardWithTextAvatar = llCardWithTextAvatar;
    this.llCardWithTextPlayerDisabled1 = llCardWithTextPlayerDisabled1;
    this.llCardWithTextPlayerDisabledWithText = llCardWithTextPlayerDisabledWithText;
    this.llCardWithTextPlayerEnabledNoText = llCardWithTextPlayerEnabledNoText;
    this.llParentLayout = llParentLayout;
    this.radiobutton2 = radiobutton2;
    this.radiobutton5 = radiobutton5;
    this.radiobutton6 = radiobutton6;
    this.radiobutton7 = radiobutton7;
    this.radiobutton8 = radiobutton8;
    this.radiogroup1 = radiogroup1;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.view = view;
  }

  /**
   * Returns the same instance on every call. The covariant return type gives callers a
   * NestedScrollView without a cast while still meeting ViewBinding's View-typed getRoot.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView is called on null and
   * throws NullPointerException before bind runs.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops inflate from attaching the view itself, so the returned value is the
    // inflated root rather than parent. A non-null parent still supplies the layout params the
    // root is created with.
    View root = inflater.inflate(2131624132, parent, false);
    if (attachToParent) {
      // addView keeps the layout params set during inflation, because the root already has params
      // when parent was non-null.
      parent.addView(root);
    }
    // bind runs after the attach. If a required view is missing, the exception is thrown with the
    // root already added to parent, and a caller that catches it still has that view in parent.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as long as its root is a NestedScrollView and each required
   * id is present below it with a compatible type. Lookups run in a fixed order and the first
   * failure ends the method, so only one missing id is reported per call even when several are
   * absent.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the exception can name a missing one.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and landing on the
    // throw with id still holding the id that failed. For example, if the first lookup finds its
    // view and the second returns null, id was last set to 2131427357, so the message names that
    // resource.
    missingId: {
      // id is set just before each lookup and not changed after, so at every break it matches the
      // lookup that just returned null.
      id = 2131427356;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. Its generic result is cast to the variable's type, so a view of
      // an unrelated class under this id throws ClassCastException here instead of reaching the
      // null check.
      MaterialAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      // This check turns an absent view into the single exception at the end of the method, rather
      // than a null field on the binding.
      if (autoCompleteTextView == null) {
        break missingId;
      }

      // Each remaining lookup follows the same three steps: set id, look up, break on null. A new
      // view must follow them too, or a missing one would be passed as null to the constructor.
      id = 2131427357;
      MaterialAutoCompleteTextView autoCompleteTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView2 == null) {
        break missingId;
      }

      id = 2131427616;
      MaterialButton buttonPlainOutlined = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlainOutlined == null) {
        break missingId;
      }

      id = 2131427627;
      MaterialButton buttonPrimaryFilled = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryFilled == null) {
        break missingId;
      }

      id = 2131427628;
      MaterialButton buttonPrimarySoft = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimarySoft == null) {
        break missingId;
      }

      id = 2131427629;
      MaterialButton buttonPrimaryTonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryTonal == null) {
        break missingId;
      }

      id = 2131427630;
      MaterialButton buttonSecondaryFilled = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryFilled == null) {
        break missingId;
      }

      id = 2131427680;
      MaterialButton buttonSecondaryOutlined = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryOutlined == null) {
        break missingId;
      }

      id = 2131427684;
      MaterialButton buttonSecondarySoft = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondarySoft == null) {
        break missingId;
      }

      id = 2131427685;
      MaterialButton buttonSecondaryTonal = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryTonal == null) {
        break missingId;
      }

      id = 2131427686;
      MaterialButton buttonSubtleFilled = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtleFilled == null) {
        break missingId;
      }

      id = 2131427687;
      MaterialButton buttonSubtleOutlined = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtleOutlined == null) {
        break missingId;
      }

      id = 2131427824;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = 2131427897;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = 2131427941;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131427942;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = 2131427943;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = 2131427944;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = 2131427945;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      // The card is itself looked up first. Lookups for views nested inside it later in the list
      // do not depend on this one, since each search starts again from rootView.
      id = 2131428036;
      MaterialCardView cvTestCard = ViewBindings.findChildViewById(rootView, id);
      if (cvTestCard == null) {
        break missingId;
      }

      // The two date pickers are checked separately. Removing either one from the layout makes
      // bind fail even if the other remains.
      id = 2131428107;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = 2131428108;
      DatePicker datePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker2 == null) {
        break missingId;
      }

      id = 2131428111;
      TextInputLayout dropdownMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu1 == null) {
        break missingId;
      }

      id = 2131428112;
      TextInputLayout dropdownMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu2 == null) {
        break missingId;
      }

      id = 2131428322;
      FrameLayout flCardMedia = ViewBindings.findChildViewById(rootView, id);
      if (flCardMedia == null) {
        break missingId;
      }

      id = 2131428376;
      // A Group is a View subclass, so the same lookup and null check apply; it is required just
      // like the visible widgets.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131428378;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = 2131428380;
      Group grpAvatars = ViewBindings.findChildViewById(rootView, id);
      if (grpAvatars == null) {
        break missingId;
      }

      id = 2131428526;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131428527;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = 2131428531;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = 2131428559;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131428603;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = 2131428607;
      ImageView imgCardMediaCardMediaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgCardMediaCardMediaAvatar == null) {
        break missingId;
      }

      id = 2131428645;
      ImageView imgCardMediaCardMediaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgCardMediaCardMediaPhoto == null) {
        break missingId;
      }

      id = 2131428650;
      ImageView imgTestCard = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCard == null) {
        break missingId;
      }

      id = 2131428651;
      ImageView imgTestCardCardMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCardCardMedia == null) {
        break missingId;
      }

      id = 2131428652;
      ImageView imgTestCardCardMediaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCardCardMediaAvatar == null) {
        break missingId;
      }

      id = 2131428653;
      ImageView imgTestCardCardMediaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCardCardMediaPhoto == null) {
        break missingId;
      }

      id = 2131428654;
      ImageView imgTestCardCardMediaPlayDisabled = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCardCardMediaPlayDisabled == null) {
        break missingId;
      }

      id = 2131428655;
      ImageView imgTestCardCardMediaPlayDisabled1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCardCardMediaPlayDisabled1 == null) {
        break missingId;
      }

      id = 2131428710;
      ImageView imgTestCardCardMediaPlayDisabled2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTestCardCardMediaPlayDisabled2 == null) {
        break missingId;
      }

      id = 2131428764;
      ConstraintLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // Declared LinearLayout while its neighbours are ConstraintLayout. If the layout changes
      // this view's class, the ClassCastException comes from this line, before any later lookup.
      id = 2131428807;
      LinearLayout llCalendarButons = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarButons == null) {
        break missingId;
      }

      id = 2131428856;
      ConstraintLayout llCardMedia = ViewBindings.findChildViewById(rootView, id);
      if (llCardMedia == null) {
        break missingId;
      }

      id = 2131428771;
      ConstraintLayout llCardWithText = ViewBindings.findChildViewById(rootView, id);
      if (llCardWithText == null) {
        break missingId;
      }

      id = 2131428858;
      ConstraintLayout llCardWithTextAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llCardWithTextAvatar == null) {
        break missingId;
      }

      id = 2131428780;
      ConstraintLayout llCardWithTextPlayerDisabled1 = ViewBindings.findChildViewById(rootView, id);
      if (llCardWithTextPlayerDisabled1 == null) {
        break missingId;
      }

      id = 2131428783;
      ConstraintLayout llCardWithTextPlayerDisabledWithText = ViewBindings.findChildViewById(rootView, id);
      if (llCardWithTextPlayerDisabledWithText == null) {
        break missingId;
      }

      id = 2131428786;
      ConstraintLayout llCardWithTextPlayerEnabledNoText = ViewBindings.findChildViewById(rootView, id);
      if (llCardWithTextPlayerEnabledNoText == null) {
        break missingId;
      }

      id = 2131428790;
      LinearLayout llParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llParentLayout == null) {
        break missingId;
      }

      // The radio buttons are looked up before radiogroup1. When both a button and the group are
      // missing, the button's id is the one reported.
      id = 2131429386;
      RadioButton radiobutton2 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton2 == null) {
        break missingId;
      }

      id = 2131429388;
      RadioButton radiobutton5 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton5 == null) {
        break missingId;
      }

      id = 2131429389;
      RadioButton radiobutton6 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton6 == null) {
        break missingId;
      }

      id = 2131429390;
      RadioButton radiobutton7 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton7 == null) {
        break missingId;
      }

      id = 2131429391;
      RadioButton radiobutton8 = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton8 == null) {
        break missingId;
      }

      id = 2131429427;
      RadioGroup radiogroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup1 == null) {
        break missingId;
      }

      // In this section the text views run in increasing id order, so textView2 follows
      // textView19. The order only decides which missing id is reported first.
      id = 2131429748;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131429775;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131429783;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131429817;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131429818;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131429870;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131429871;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131429872;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131429873;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = 2131429882;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131429883;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = 2131429931;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = 2131429933;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = 2131429944;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = 2131429945;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = 2131429946;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = 2131429947;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = 2131429949;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = 2131430041;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = 2131430042;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = 2131430061;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131430062;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = 2131430116;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = 2131430117;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = 2131430209;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = 2131430288;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = 2131430345;
      // Last lookup. Getting past this check means every earlier lookup found a view, and the
      // return below is reached.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast only here, after every child lookup has succeeded. A wrong root type
      // therefore shows up as ClassCastException only when all children exist; otherwise the
      // missing-view exception comes first.
      return new FormBinding((NestedScrollView) rootView, autoCompleteTextView,
          autoCompleteTextView2, buttonPlainOutlined, buttonPrimaryFilled, buttonPrimarySoft,
          buttonPrimaryTonal, buttonSecondaryFilled, buttonSecondaryOutlined, buttonSecondarySoft,
          buttonSecondaryTonal, buttonSubtleFilled, buttonSubtleOutlined, checkbox1, checkbox2,
          constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout5,
          constraintLayout6, cvTestCard, datePicker, datePicker2, dropdownMenu1, dropdownMenu2,
          flCardMedia, group, group2, grpAvatars, imageView, imageView11, imageView15, imageView5,
          imageView6, imgCardMediaCardMediaAvatar, imgCardMediaCardMediaPhoto, imgTestCard,
          imgTestCardCardMedia, imgTestCardCardMediaAvatar, imgTestCardCardMediaPhoto,
          imgTestCardCardMediaPlayDisabled, imgTestCardCardMediaPlayDisabled1,
          imgTestCardCardMediaPlayDisabled2, llButtons, llCalendarButons, llCardMedia,
          llCardWithText, llCardWithTextAvatar, llCardWithTextPlayerDisabled1,
          llCardWithTextPlayerDisabledWithText, llCardWithTextPlayerEnabledNoText, llParentLayout,
          radiobutton2, radiobutton5, radiobutton6, radiobutton7, radiobutton8, radiogroup1,
          textView, textView10, textView12, textView13, textView14, textView16, textView17,
          textView18, textView19, textView2, textView20, textView21, textView22, textView23,
          textView24, textView25, textView26, textView27, textView28, textView29, textView3,
          textView30, textView31, textView32, textView33, textView34, view);
    }
    // Reached only through a break, so getResourceName runs only on the failure path and turns the
    // numeric id into its package:type/entry name for the message. Callers handling a missing view
    // from bind must catch NullPointerException, not a resources exception.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
