/*
 * Holds typed references to the views of the travel_guide layout, so callers reach them without
 * doing their own lookups. A binding comes either from inflate, which builds the layout and hands
 * its root to bind, or from calling bind directly on a root that is already inflated. bind looks
 * up each required child by resource id in a fixed order. It stops at the first one it cannot find
 * and throws a NullPointerException naming that id. Only when all are found does it build the
 * binding through the private constructor, whose final fields then point at the same view objects
 * for the binding's whole life.
 */
package app.ui.binding;

import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/** View binding of res/layout/travel_guide.xml. */
public final class TravelGuideBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. It is private and reached only through
   * getRoot, which returns it already typed.
   */
  @NonNull private final ConstraintLayout rootView;
  /**
   * The fields run in the same order as the lookups in bind and the constructor parameters. Eight
   * single views come first. Then come five topic sections, each with a header, arrow, title,
   * Group, loading image, text, and generate, chat and share buttons. scrollView comes last.
   */
  @NonNull public final MaterialCardView premiumBanner;
  @NonNull public final LinearLayout howToUseLayout;
  @NonNull public final ImageButton howToUseCloseButton;
  @NonNull public final TextView aiUsageText;
  @NonNull public final TextView itineraryTitle;
  @NonNull public final MaterialButton itineraryButton;
  @NonNull public final MaterialButton askAnythingButton;
  /**
   * Holds the ViewStub itself, not the view it produces. ViewStub.inflate takes the stub out of
   * its parent and puts the inflated layout in its place, so after that call this field still
   * refers to the detached stub. The inflated view comes from inflate's return value.
   */
  @NonNull public final ViewStub adContainer;
  @NonNull public final LinearLayout tipsHeader;
  @NonNull public final ImageView tipsArrow;
  @NonNull public final TextView tipsTitle;
  /**
   * A ConstraintLayout Group. Setting its visibility applies that visibility to each view the
   * layout lists for it, so one call shows or hides several views of the section at once.
   */
  @NonNull public final Group tipsGroup;
  @NonNull public final ImageView tipsLoadingImage;
  @NonNull public final TextView tipsText;
  @NonNull public final MaterialButton tipsGenerateButton;
  @NonNull public final MaterialButton tipsChatButton;
  @NonNull public final MaterialButton tipsShareButton;
  /**
   * Only tips, clothes and stay have a month dropdown. Transport and when-to-visit have none, so
   * code that handles the sections alike cannot assume each one has this field.
   */
  @NonNull public final MaterialAutoCompleteTextView tipsMonthDropdown;
  @NonNull public final LinearLayout transportHeader;
  @NonNull public final ImageView transportArrow;
  @NonNull public final TextView transportTitle;
  @NonNull public final Group transportGroup;
  @NonNull public final ImageView transportLoadingImage;
  @NonNull public final TextView transportText;
  @NonNull public final MaterialButton transportGenerateButton;
  @NonNull public final MaterialButton transportChatButton;
  @NonNull public final MaterialButton transportShareButton;
  @NonNull public final LinearLayout whenToVisitHeader;
  @NonNull public final ImageView whenToVisitArrow;
  @NonNull public final TextView whenToVisitTitle;
  @NonNull public final Group whenToVisitGroup;
  @NonNull public final ImageView whenToVisitLoadingImage;
  @NonNull public final TextView whenToVisitText;
  @NonNull public final MaterialButton whenToVisitGenerateButton;
  @NonNull public final MaterialButton whenToVisitChatButton;
  @NonNull public final MaterialButton whenToVisitShareButton;
  @NonNull public final LinearLayout clothesHeader;
  @NonNull public final ImageView clothesArrow;
  @NonNull public final TextView clothesTitle;
  @NonNull public final Group clothesGroup;
  @NonNull public final ImageView clothesLoadingImage;
  @NonNull public final TextView clothesText;
  @NonNull public final MaterialButton clothesGenerateButton;
  @NonNull public final MaterialButton clothesChatButton;
  @NonNull public final MaterialButton clothesShareButton;
  @NonNull public final MaterialAutoCompleteTextView clothesMonthDropdown;
  @NonNull public final LinearLayout stayHeader;
  @NonNull public final ImageView stayArrow;
  @NonNull public final TextView stayTitle;
  @NonNull public final Group stayGroup;
  @NonNull public final ImageView stayLoadingImage;
  @NonNull public final TextView stayText;
  @NonNull public final MaterialButton stayGenerateButton;
  @NonNull public final MaterialButton stayChatButton;
  @NonNull public final MaterialButton stayShareButton;
  @NonNull public final MaterialAutoCompleteTextView stayMonthDropdown;
  /**
   * Stay alone adds a purpose dropdown and a TextInputLayout as separate fields, giving it twelve
   * views against nine or ten for the other sections.
   */
  @NonNull public final MaterialAutoCompleteTextView stayPurposeDropdown;
  @NonNull public final TextInputLayout stayPurposeLayout;
  /**
   * Found with R.id.scrollView, a camel-case id. TripDayBinding looks up the same R constant in
   * its own layout.
   */
  @NonNull public final NestedScrollView scrollView;

  /**
   * Private, so bind is the only way to create a binding. The 60 parameters match the fields one
   * for one and in order. Because long runs share a type, two swapped arguments in bind's call
   * would still compile and would bind the wrong views.
   */
  private TravelGuideBinding(ConstraintLayout rootView, MaterialCardView premiumBanner, LinearLayout howToUseLayout, ImageButton howToUseCloseButton, TextView aiUsageText, TextView itineraryTitle, MaterialButton itineraryButton, MaterialButton askAnythingButton, ViewStub adContainer, LinearLayout tipsHeader, ImageView tipsArrow, TextView tipsTitle, Group tipsGroup, ImageView tipsLoadingImage, TextView tipsText, MaterialButton tipsGenerateButton, MaterialButton tipsChatButton, MaterialButton tipsShareButton, MaterialAutoCompleteTextView tipsMonthDropdown, LinearLayout transportHeader, ImageView transportArrow, TextView transportTitle, Group transportGroup, ImageView transportLoadingImage, TextView transportText, MaterialButton transportGenerateButton, MaterialButton transportChatButton, MaterialButton transportShareButton, LinearLayout whenToVisitHeader, ImageView whenToVisitArrow, TextView whenToVisitTitle, Group whenToVisitGroup, ImageView whenToVisitLoadingImage, TextView whenToVisitText, MaterialButton whenToVisitGenerateButton, MaterialButton whenToVisitChatButton, MaterialButton whenToVisitShareButton, LinearLayout clothesHeader, ImageView clothesArrow, TextView clothesTitle, Group clothesGroup, ImageView clothesLoadingImage, TextView clothesText, MaterialButton clothesGenerateButton, MaterialButton clothesChatButton, MaterialButton clothesShareButton, MaterialAutoCompleteTextView clothesMonthDropdown, LinearLayout stayHeader, ImageView stayArrow, TextView stayTitle, Group stayGroup, ImageView stayLoadingImage, TextView stayText, MaterialButton stayGenerateButton, MaterialButton stayChatButton, MaterialButton stayShareButton, MaterialAutoCompleteTextView stayMonthDropdown, MaterialAutoCompleteTextView stayPurposeDropdown, TextInputLayout stayPurposeLayout, NestedScrollView scrollView) {
    this.rootView = rootView;
    this.premiumBanner = premiumBanner;
    this.howToUseLayout = howToUseLayout;
    this.howToUseCloseButton = howToUseCloseButton;
    this.aiUsageText = aiUsageText;
    this.itineraryTitle = itineraryTitle;
    this.itineraryButton = itineraryButton;
    this.askAnythingButton = askAnythingButton;
    this.adContainer = adContainer;
    this.tipsHeader = tipsHeader;
    this.tipsArrow = tipsArrow;
    this.tipsTitle = tipsTitle;
    this.tipsGroup = tipsGroup;
    this.tipsLoadingImage = tipsLoadingImage;
    this.tipsText = tipsText;
    this.tipsGenerateButton = tipsGenerateButton;
    this.tipsChatButton = tipsChatButton;
    this.tipsShareButton = tipsShareButton;
    this.tipsMonthDropdown = tipsMonthDropdown;
    this.transportHeader = transportHeader;
    this.transportArrow = transportArrow;
    this.transportTitle = transportTitle;
    this.transportGroup = transportGroup;
    this.transportLoadingImage = transportLoadingImage;
    this.transportText = transportText;
    this.transportGenerateButton = transportGenerateButton;
    this.transportChatButton = transportChatButton;
    this.transportShareButton = transportShareButton;
    this.whenToVisitHeader = whenToVisitHeader;
    this.whenToVisitArrow = whenToVisitArrow;
    this.whenToVisitTitle = whenToVisitTitle;
    this.whenToVisitGroup = whenToVisitGroup;
    this.whenToVisitLoadingImage = whenToVisitLoadingImage;
    this.whenToVisitText = whenToVisitText;
    this.whenToVisitGenerateButton = whenToVisitGenerateButton;
    this.whenToVisitChatButton = whenToVisitChatButton;
    this.whenToVisitShareButton = whenToVisitShareButton;
    this.clothesHeader = clothesHeader;
    this.clothesArrow = clothesArrow;
    this.clothesTitle = clothesTitle;
    this.clothesGroup = clothesGroup;
    this.clothesLoadingImage = clothesLoadingImage;
    this.clothesText = clothesText;
    this.clothesGenerateButton = clothesGenerateButton;
    this.clothesChatButton = clothesChatButton;
    this.clothesShareButton = clothesShareButton;
    this.clothesMonthDropdown = clothesMonthDropdown;
    this.stayHeader = stayHeader;
    this.stayArrow = stayArrow;
    this.stayTitle = stayTitle;
    this.stayGroup = stayGroup;
    this.stayLoadingImage = stayLoadingImage;
    this.stayText = stayText;
    this.stayGenerateButton = stayGenerateButton;
    this.stayChatButton = stayChatButton;
    this.stayShareButton = stayShareButton;
    this.stayMonthDropdown = stayMonthDropdown;
    this.stayPurposeDropdown = stayPurposeDropdown;
    this.stayPurposeLayout = stayPurposeLayout;
    this.scrollView = scrollView;
  }

  /**
   * Satisfies ViewBinding with a ConstraintLayout return type, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. The root element's layout_ attributes then have no parent to build
   * LayoutParams from and are dropped; a container that later adds the view supplies defaults.
   */
  @NonNull
  public static TravelGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so it can build LayoutParams for the root.
   * Attaching is left to this method.
   */
  @NonNull
  public static TravelGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root. With true it would
    // return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.travel_guide, parent, false);
    // Needs a non-null parent, or addView throws NullPointerException. The root is attached before
    // bind runs, so a missing id still throws after the view has joined the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches every level below rootView. Each result is typed by its assignment,
   * so an id found on a view of another type throws ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public static TravelGuideBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks straight out to the error code after the block; reaching the
    // return inside means every lookup succeeded. The label and the later String missingId share a
    // name without clashing, because Java keeps labels and variables apart.
    missingId: {
      // Each step sets id before its lookup. Only the first missing view is reported, so this
      // order decides which id the message names when several are absent.
      id = R.id.premium_banner;
      MaterialCardView premiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (premiumBanner == null) {
        break missingId;
      }
      id = R.id.how_to_use_layout;
      LinearLayout howToUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (howToUseLayout == null) {
        break missingId;
      }
      id = R.id.how_to_use_close_button;
      ImageButton howToUseCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (howToUseCloseButton == null) {
        break missingId;
      }
      id = R.id.ai_usage_text;
      TextView aiUsageText = ViewBindings.findChildViewById(rootView, id);
      if (aiUsageText == null) {
        break missingId;
      }
      id = R.id.itinerary_title;
      TextView itineraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (itineraryTitle == null) {
        break missingId;
      }
      id = R.id.itinerary_button;
      MaterialButton itineraryButton = ViewBindings.findChildViewById(rootView, id);
      if (itineraryButton == null) {
        break missingId;
      }
      id = R.id.ask_anything_button;
      MaterialButton askAnythingButton = ViewBindings.findChildViewById(rootView, id);
      if (askAnythingButton == null) {
        break missingId;
      }
      // A fresh bind on this root can only find a ViewStub here while the stub is still in the
      // tree. Once ViewStub.inflate has replaced it, this step cannot succeed, so binding has to
      // happen before the stub is inflated.
      id = R.id.ad_container;
      ViewStub adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      // The tips section starts here. Transport, when-to-visit, clothes and stay repeat this
      // sequence, so adding a view to a section needs a lookup here, a field, a constructor
      // parameter and an argument in the return call, all in matching positions.
      id = R.id.tips_header;
      LinearLayout tipsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tipsHeader == null) {
        break missingId;
      }
      id = R.id.tips_arrow;
      ImageView tipsArrow = ViewBindings.findChildViewById(rootView, id);
      if (tipsArrow == null) {
        break missingId;
      }
      id = R.id.tips_title;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }
      // A Group is itself a view with its own id, so it is found like any other child.
      id = R.id.tips_group;
      Group tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }
      id = R.id.tips_loading_image;
      ImageView tipsLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (tipsLoadingImage == null) {
        break missingId;
      }
      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }
      id = R.id.tips_generate_button;
      MaterialButton tipsGenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (tipsGenerateButton == null) {
        break missingId;
      }
      id = R.id.tips_chat_button;
      MaterialButton tipsChatButton = ViewBindings.findChildViewById(rootView, id);
      if (tipsChatButton == null) {
        break missingId;
      }
      id = R.id.tips_share_button;
      MaterialButton tipsShareButton = ViewBindings.findChildViewById(rootView, id);
      if (tipsShareButton == null) {
        break missingId;
      }
      // Tips ends with its month dropdown after the three buttons. Transport and when-to-visit
      // below stop at their share button.
      id = R.id.tips_month_dropdown;
      MaterialAutoCompleteTextView tipsMonthDropdown = ViewBindings.findChildViewById(rootView, id);
      if (tipsMonthDropdown == null) {
        break missingId;
      }
      id = R.id.transport_header;
      LinearLayout transportHeader = ViewBindings.findChildViewById(rootView, id);
      if (transportHeader == null) {
        break missingId;
      }
      id = R.id.transport_arrow;
      ImageView transportArrow = ViewBindings.findChildViewById(rootView, id);
      if (transportArrow == null) {
        break missingId;
      }
      id = R.id.transport_title;
      TextView transportTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportTitle == null) {
        break missingId;
      }
      id = R.id.transport_group;
      Group transportGroup = ViewBindings.findChildViewById(rootView, id);
      if (transportGroup == null) {
        break missingId;
      }
      id = R.id.transport_loading_image;
      ImageView transportLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (transportLoadingImage == null) {
        break missingId;
      }
      id = R.id.transport_text;
      TextView transportText = ViewBindings.findChildViewById(rootView, id);
      if (transportText == null) {
        break missingId;
      }
      id = R.id.transport_generate_button;
      MaterialButton transportGenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (transportGenerateButton == null) {
        break missingId;
      }
      id = R.id.transport_chat_button;
      MaterialButton transportChatButton = ViewBindings.findChildViewById(rootView, id);
      if (transportChatButton == null) {
        break missingId;
      }
      id = R.id.transport_share_button;
      MaterialButton transportShareButton = ViewBindings.findChildViewById(rootView, id);
      if (transportShareButton == null) {
        break missingId;
      }
      id = R.id.when_to_visit_header;
      LinearLayout whenToVisitHeader = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitHeader == null) {
        break missingId;
      }
      id = R.id.when_to_visit_arrow;
      ImageView whenToVisitArrow = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitArrow == null) {
        break missingId;
      }
      id = R.id.when_to_visit_title;
      TextView whenToVisitTitle = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitTitle == null) {
        break missingId;
      }
      id = R.id.when_to_visit_group;
      Group whenToVisitGroup = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitGroup == null) {
        break missingId;
      }
      id = R.id.when_to_visit_loading_image;
      ImageView whenToVisitLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitLoadingImage == null) {
        break missingId;
      }
      id = R.id.when_to_visit_text;
      TextView whenToVisitText = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitText == null) {
        break missingId;
      }
      id = R.id.when_to_visit_generate_button;
      MaterialButton whenToVisitGenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitGenerateButton == null) {
        break missingId;
      }
      id = R.id.when_to_visit_chat_button;
      MaterialButton whenToVisitChatButton = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitChatButton == null) {
        break missingId;
      }
      id = R.id.when_to_visit_share_button;
      MaterialButton whenToVisitShareButton = ViewBindings.findChildViewById(rootView, id);
      if (whenToVisitShareButton == null) {
        break missingId;
      }
      id = R.id.clothes_header;
      LinearLayout clothesHeader = ViewBindings.findChildViewById(rootView, id);
      if (clothesHeader == null) {
        break missingId;
      }
      id = R.id.clothes_arrow;
      ImageView clothesArrow = ViewBindings.findChildViewById(rootView, id);
      if (clothesArrow == null) {
        break missingId;
      }
      id = R.id.clothes_title;
      TextView clothesTitle = ViewBindings.findChildViewById(rootView, id);
      if (clothesTitle == null) {
        break missingId;
      }
      id = R.id.clothes_group;
      Group clothesGroup = ViewBindings.findChildViewById(rootView, id);
      if (clothesGroup == null) {
        break missingId;
      }
      id = R.id.clothes_loading_image;
      ImageView clothesLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (clothesLoadingImage == null) {
        break missingId;
      }
      id = R.id.clothes_text;
      TextView clothesText = ViewBindings.findChildViewById(rootView, id);
      if (clothesText == null) {
        break missingId;
      }
      id = R.id.clothes_generate_button;
      MaterialButton clothesGenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (clothesGenerateButton == null) {
        break missingId;
      }
      id = R.id.clothes_chat_button;
      MaterialButton clothesChatButton = ViewBindings.findChildViewById(rootView, id);
      if (clothesChatButton == null) {
        break missingId;
      }
      id = R.id.clothes_share_button;
      MaterialButton clothesShareButton = ViewBindings.findChildViewById(rootView, id);
      if (clothesShareButton == null) {
        break missingId;
      }
      // Clothes follows the tips shape, ending with its own month dropdown.
      id = R.id.clothes_month_dropdown;
      MaterialAutoCompleteTextView clothesMonthDropdown = ViewBindings.findChildViewById(rootView, id);
      if (clothesMonthDropdown == null) {
        break missingId;
      }
      id = R.id.stay_header;
      LinearLayout stayHeader = ViewBindings.findChildViewById(rootView, id);
      if (stayHeader == null) {
        break missingId;
      }
      id = R.id.stay_arrow;
      ImageView stayArrow = ViewBindings.findChildViewById(rootView, id);
      if (stayArrow == null) {
        break missingId;
      }
      id = R.id.stay_title;
      TextView stayTitle = ViewBindings.findChildViewById(rootView, id);
      if (stayTitle == null) {
        break missingId;
      }
      id = R.id.stay_group;
      Group stayGroup = ViewBindings.findChildViewById(rootView, id);
      if (stayGroup == null) {
        break missingId;
      }
      id = R.id.stay_loading_image;
      ImageView stayLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (stayLoadingImage == null) {
        break missingId;
      }
      id = R.id.stay_text;
      TextView stayText = ViewBindings.findChildViewById(rootView, id);
      if (stayText == null) {
        break missingId;
      }
      id = R.id.stay_generate_button;
      MaterialButton stayGenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (stayGenerateButton == null) {
        break missingId;
      }
      id = R.id.stay_chat_button;
      MaterialButton stayChatButton = ViewBindings.findChildViewById(rootView, id);
      if (stayChatButton == null) {
        break missingId;
      }
      id = R.id.stay_share_button;
      MaterialButton stayShareButton = ViewBindings.findChildViewById(rootView, id);
      if (stayShareButton == null) {
        break missingId;
      }
      id = R.id.stay_month_dropdown;
      MaterialAutoCompleteTextView stayMonthDropdown = ViewBindings.findChildViewById(rootView, id);
      if (stayMonthDropdown == null) {
        break missingId;
      }
      // Stay adds the purpose dropdown and then its TextInputLayout. The dropdown is checked
      // first, so if both are absent the message names stay_purpose_dropdown.
      id = R.id.stay_purpose_dropdown;
      MaterialAutoCompleteTextView stayPurposeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (stayPurposeDropdown == null) {
        break missingId;
      }
      id = R.id.stay_purpose_layout;
      TextInputLayout stayPurposeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stayPurposeLayout == null) {
        break missingId;
      }
      // The final lookup. This id is camel case, unlike the snake-case ids above.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      // Reached only when all 59 lookups succeeded. The cast of rootView is not checked in
      // advance, so a root that is not a ConstraintLayout throws ClassCastException here, after
      // every child was found.
      return new TravelGuideBinding((ConstraintLayout) rootView, premiumBanner, howToUseLayout, howToUseCloseButton, aiUsageText, itineraryTitle, itineraryButton, askAnythingButton, adContainer, tipsHeader, tipsArrow, tipsTitle, tipsGroup, tipsLoadingImage, tipsText, tipsGenerateButton, tipsChatButton, tipsShareButton, tipsMonthDropdown, transportHeader, transportArrow, transportTitle, transportGroup, transportLoadingImage, transportText, transportGenerateButton, transportChatButton, transportShareButton, whenToVisitHeader, whenToVisitArrow, whenToVisitTitle, whenToVisitGroup, whenToVisitLoadingImage, whenToVisitText, whenToVisitGenerateButton, whenToVisitChatButton, whenToVisitShareButton, clothesHeader, clothesArrow, clothesTitle, clothesGroup, clothesLoadingImage, clothesText, clothesGenerateButton, clothesChatButton, clothesShareButton, clothesMonthDropdown, stayHeader, stayArrow, stayTitle, stayGroup, stayLoadingImage, stayText, stayGenerateButton, stayChatButton, stayShareButton, stayMonthDropdown, stayPurposeDropdown, stayPurposeLayout, scrollView);
    }
    // Runs only after a break. getResourceName turns the stored int into the full name, in
    // package:type/entry form, so the message shows the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means inflate and bind never hand back a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
