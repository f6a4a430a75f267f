/*
 * Holds typed references to the views of the R.layout.fragment_dashboard layout, so callers can
 * reach them without repeated ID lookups. inflate builds the layout from a LayoutInflater and
 * hands the new root to bind; bind can also be called on a root that already exists. bind searches
 * for each required ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that ID. Only when every lookup succeeds does it call the
 * private constructor, and since every reference is final, an instance keeps pointing at the views
 * it was built from.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class DashboardBinding implements ViewBinding {
  /**
   * The object passed to bind, kept as a LinearLayout because bind casts it to that type; getRoot
   * hands it out so callers can attach or detach the whole layout through one reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers read these public fields directly, with no getters. Being final, a field cannot be
   * pointed at a replacement view after construction, so a rebuilt view tree needs a new binding.
   */
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton footerButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  /**
   * Chart fields use the chart library's own view classes, so the layout element with this ID must
   * be that class or a subclass; otherwise the typed assignment in bind throws ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final MaterialCardView topCard;

  @NonNull
  public final MaterialCardView leftCard;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final MaterialCardView fourthCard;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageOne;

  /**
   * Filled from R.id.secondImage, not from an ID named after the field, so renaming that view in
   * the layout has to be mirrored in the lookup in bind.
   */
  @NonNull
  public final ImageView imageTwo;

  /**
   * section1 through section17 are looked up in numeric order in bind, and like every other field
   * each must exist in the layout or the whole binding fails.
   */
  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final LinearLayout section4;

  @NonNull
  public final LinearLayout section5;

  @NonNull
  public final LinearLayout section6;

  @NonNull
  public final LinearLayout section7;

  @NonNull
  public final LinearLayout section8;

  @NonNull
  public final LinearLayout section9;

  @NonNull
  public final LinearLayout section10;

  @NonNull
  public final LinearLayout section11;

  @NonNull
  public final LinearLayout section12;

  @NonNull
  public final LinearLayout section13;

  @NonNull
  public final LinearLayout section14;

  @NonNull
  public final LinearLayout section15;

  @NonNull
  public final LinearLayout section16;

  @NonNull
  public final LinearLayout section17;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final MaterialSpinner spinner;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LineChart lineChart;

  /**
   * labelOne through labelEleven and the caption fields are all plain TextView references, so the
   * type system cannot tell them apart; only the ID used in bind ties each field to its view.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  /**
   * Captions are looked up after all the labels, so a layout lacking a caption ID fails only after
   * every label has been found.
   */
  @NonNull
  public final TextView caption1;

  @NonNull
  public final TextView caption2;

  @NonNull
  public final TextView caption3;

  @NonNull
  public final TextView caption4;

  @NonNull
  public final TextView caption5;

  @NonNull
  public final TextView caption6;

  @NonNull
  public final TextView caption7;

  @NonNull
  public final TextView caption8;

  @NonNull
  public final TextView caption9;

  @NonNull
  public final TextView caption10;

  @NonNull
  public final TextView caption11;

  @NonNull
  public final TextView caption12;

  @NonNull
  public final TextView caption13;

  @NonNull
  public final TextView caption14;

  @NonNull
  public final TextView caption15;

  @NonNull
  public final TextView caption16;

  /**
   * Holds the ViewStub as it was at bind time. Inflating a stub replaces it in its parent with the
   * inflated layout, so after inflate() this reference points to a detached stub, and the inflated
   * content has to be taken from the return value of inflate().
   */
  @NonNull
  public final ViewStub stubOne;

  @NonNull
  public final ViewStub stubTwo;

  /**
   * A FrameLayout with this ID is required like any other view; bind only stores it and adds no
   * children, so whatever the container shows comes from the layout or from code that uses the
   * binding.
   */
  @NonNull
  public final FrameLayout adSectionOne;

  @NonNull
  public final FrameLayout adSectionTwo;

  @NonNull
  public final ImageView advisoryArrow;

  /**
   * The advisory card, header, details container, arrow and text views are separate references.
   * Showing, hiding or rotating any of them is left to code using the binding, since the binding
   * only stores them.
   */
  @NonNull
  public final MaterialCardView advisoryCard;

  @NonNull
  public final LinearLayout advisoryDetails;

  @NonNull
  public final LinearLayout advisoryHeader;

  @NonNull
  public final TextView advisorySources;

  @NonNull
  public final TextView advisoryText;

  @NonNull
  public final TextView advisoryTitle;

  @NonNull
  public final LinearLayout costsContainer;

  /**
   * A second ProgressBar, distinct from progressBar. Both are found by ID, so the layout must give
   * them different IDs; if it does not, both fields resolve to the same first match.
   */
  @NonNull
  public final ProgressBar costsLoadingView;

  @NonNull
  public final LinearLayout drivingSideSection;

  @NonNull
  public final TextView drivingSideText;

  @NonNull
  public final LinearLayout factsSection;

  @NonNull
  public final TextView highestPriceText;

  @NonNull
  public final TextView lowestPriceText;

  @NonNull
  public final LinearLayout overviewSection;

  @NonNull
  public final LinearLayout plugsContainer;

  @NonNull
  public final LinearLayout plugsSection;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout waterSection;

  @NonNull
  public final LinearLayout weatherContainer;

  @NonNull
  public final TextView weatherTitle;

  /**
   * Last field looked up in bind, so a layout that lacks only this ID still has every earlier
   * lookup run before the exception is thrown.
   */
  @NonNull
  public final TextView wikipediaLink;

  /**
   * Stores each argument unchanged in the field of the same name. It does no checks of its own and
   * relies on bind having rejected nulls, which is why it is private and reached only from bind.
   */
  private DashboardBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton actionButton, @NonNull final MaterialButton footerButton,
      @NonNull final MaterialButton primaryButton, @NonNull final ImageButton imageButton,
      @NonNull final MaterialButton secondaryButton, @NonNull final MaterialButton tertiaryButton,
      @NonNull final PieChart pieChart, @NonNull final MaterialCardView topCard,
      @NonNull final MaterialCardView leftCard, @NonNull final MaterialCardView thirdCard,
      @NonNull final MaterialCardView fourthCard, @NonNull final CardView cardView,
      @NonNull final FrameLayout frameContainer, @NonNull final ImageView imageOne,
      @NonNull final ImageView imageTwo, @NonNull final LinearLayout section1,
      @NonNull final LinearLayout section2, @NonNull final LinearLayout section3,
      @NonNull final LinearLayout section4, @NonNull final LinearLayout section5,
      @NonNull final LinearLayout section6, @NonNull final LinearLayout section7,
      @NonNull final LinearLayout section8, @NonNull final LinearLayout section9,
      @NonNull final LinearLayout section10, @NonNull final LinearLayout section11,
      @NonNull final LinearLayout section12, @NonNull final LinearLayout section13,
      @NonNull final LinearLayout section14, @NonNull final LinearLayout section15,
      @NonNull final LinearLayout section16, @NonNull final LinearLayout section17,
      @NonNull final ProgressBar progressBar, @NonNull final BarChart barChart,
      @NonNull final RecyclerView recyclerView, @NonNull final NestedScrollView scrollContainer,
      @NonNull final HorizontalScrollView horizontalScroll, @NonNull final MaterialSpinner spinner,
      @NonNull final LinearLayout bottomLayout, @NonNull final LineChart lineChart,
      @NonNull final TextView labelOne, @NonNull final TextView labelTwo,
      @NonNull final TextView labelThree, @NonNull final TextView labelFour,
      @NonNull final TextView labelFive, @NonNull final TextView labelSix,
      @NonNull final TextView labelSeven, @NonNull final TextView labelEight,
      @NonNull final TextView labelNine, @NonNull final TextView labelTen,
      @NonNull final TextView labelEleven, @NonNull final TextView caption1,
      @NonNull final TextView caption2, @NonNull final TextView caption3,
      @NonNull final TextView caption4, @NonNull final TextView caption5,
      @NonNull final TextView caption6, @NonNull final TextView caption7,
      @NonNull final TextView caption8, @NonNull final TextView caption9,
      @NonNull final TextView caption10, @NonNull final TextView caption11,
      @NonNull final TextView caption12, @NonNull final TextView caption13,
      @NonNull final TextView caption14, @NonNull final TextView caption15,
      @NonNull final TextView caption16, @NonNull final ViewStub stubOne,
      @NonNull final ViewStub stubTwo, @NonNull final FrameLayout adSectionOne, @NonNull final FrameLayout adSectionTwo, @NonNull final ImageView advisoryArrow, @NonNull final MaterialCardView advisoryCard, @NonNull final LinearLayout advisoryDetails, @NonNull final LinearLayout advisoryHeader, @NonNull final TextView advisorySources, @NonNull final TextView advisoryText, @NonNull final TextView advisoryTitle, @NonNull final LinearLayout costsContainer, @NonNull final ProgressBar costsLoadingView, @NonNull final LinearLayout drivingSideSection, @NonNull final TextView drivingSideText, @NonNull final LinearLayout factsSection, @NonNull final TextView highestPriceText, @NonNull final TextView lowestPriceText, @NonNull final LinearLayout overviewSection, @NonNull final LinearLayout plugsContainer, @NonNull final LinearLayout plugsSection, @NonNull final MaterialButton retryButton, @NonNull final LinearLayout waterSection, @NonNull final LinearLayout weatherContainer, @NonNull final TextView weatherTitle, @NonNull final TextView wikipediaLink) {
    // Assignment order has no effect, but each parameter must go to the field of its own name;
    // with so many parameters of one type, a mix-up here still compiles and wires a field to the
    // wrong view.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.footerButton = footerButton;
    this.primaryButton = primaryButton;
    this.imageButton = imageButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.pieChart = pieChart;
    this.topCard = topCard;
    this.leftCard = leftCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.cardView = cardView;
    this.frameContainer = frameContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.section5 = section5;
    this.section6 = section6;
    this.section7 = section7;
    this.section8 = section8;
    this.section9 = section9;
    this.section10 = section10;
    this.section11 = section11;
    this.section12 = section12;
    this.section13 = section13;
    this.section14 = section14;
    this.section15 = section15;
    this.section16 = section16;
    this.section17 = section17;
    this.progressBar = progressBar;
    this.barChart = barChart;
    this.recyclerView = recyclerView;
    this.scrollContainer = scrollContainer;
    this.horizontalScroll = horizontalScroll;
    this.spinner = spinner;
    this.bottomLayout = bottomLayout;
    this.lineChart = lineChart;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.caption1 = caption1;
    this.caption2 = caption2;
    this.caption3 = caption3;
    this.caption4 = caption4;
    this.caption5 = caption5;
    this.caption6 = caption6;
    this.caption7 = caption7;
    this.caption8 = caption8;
    this.caption9 = caption9;
    this.caption10 = caption10;
    this.caption11 = caption11;
    this.caption12 = caption12;
    this.caption13 = caption13;
    this.caption14 = caption14;
    this.caption15 = caption15;
    this.caption16 = caption16;
    this.stubOne = stubOne;
    this.stubTwo = stubTwo;
    this.adSectionOne = adSectionOne;
    this.adSectionTwo = adSectionTwo;
    this.advisoryArrow = advisoryArrow;
    this.advisoryCard = advisoryCard;
    this.advisoryDetails = advisoryDetails;
    this.advisoryHeader = advisoryHeader;
    this.advisorySources = advisorySources;
    this.advisoryText = advisoryText;
    this.advisoryTitle = advisoryTitle;
    this.costsContainer = costsContainer;
    this.costsLoadingView = costsLoadingView;
    this.drivingSideSection = drivingSideSection;
    this.drivingSideText = drivingSideText;
    this.factsSection = factsSection;
    this.highestPriceText = highestPriceText;
    this.lowestPriceText = lowestPriceText;
    this.overviewSection = overviewSection;
    this.plugsContainer = plugsContainer;
    this.plugsSection = plugsSection;
    this.retryButton = retryButton;
    this.waterSection = waterSection;
    this.weatherContainer = weatherContainer;
    this.weatherTitle = weatherTitle;
    this.wikipediaLink = wikipediaLink;
  }

  /**
   * Returns the same object that bind received, typed as LinearLayout so callers get the layout
   * type without a cast; it cannot be null, because bind would have failed before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout under the given parent and binds it. The layout's top-level element must be
   * a LinearLayout, because bind casts the root to that type and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static DashboardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. The parent is still given so
    // the inflater can build layout params suited to it, and the call then returns the layout's
    // own root rather than the parent, which is what bind needs.
    final View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it. With
    // false, parent may be null, and the inflater then generates no layout params for the root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID, one at a time in field order, and builds the
   * binding only if all are found. The labeled block lets any failed lookup jump past the
   * constructor call to the code that reports the ID, while success leaves through the return
   * inside the block.
   */
  @NonNull
  public static DashboardBinding bind(@NonNull final View rootView) {
    // Reassigned before every lookup so that, after a break, it still names the ID whose lookup
    // just failed; it is read only after the block ends.
    int id;
    missingId: {
      final MaterialButton actionButton;
      id = R.id.actionButton;
      // findChildViewById returns null rather than throwing when no child has the ID. Its generic
      // result is narrowed by this assignment, so a view of another type under this ID causes a
      // ClassCastException at this line.
      actionButton = ViewBindings.findChildViewById(rootView, id);
      // A null ends the search at once: break skips every remaining lookup and the constructor
      // call.
      if (actionButton == null) {
        break missingId;
      }

      final MaterialButton footerButton;
      id = R.id.footerButton;
      footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      final MaterialButton primaryButton;
      id = R.id.primaryButton;
      primaryButton = ViewBindings.findChildViewById(rootView, id);
      // For example, if actionButton and footerButton are found but primaryButton is not, id is
      // left at R.id.primaryButton, none of the later lookups run, and the error names
      // primaryButton.
      if (primaryButton == null) {
        break missingId;
      }

      final ImageButton imageButton;
      id = R.id.imageButton;
      imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      final MaterialButton secondaryButton;
      id = R.id.secondaryButton;
      secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      final MaterialButton tertiaryButton;
      id = R.id.tertiaryButton;
      tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      final PieChart pieChart;
      id = R.id.pieChart;
      pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      final MaterialCardView topCard;
      id = R.id.topCard;
      topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      final MaterialCardView leftCard;
      id = R.id.leftCard;
      leftCard = ViewBindings.findChildViewById(rootView, id);
      if (leftCard == null) {
        break missingId;
      }

      final MaterialCardView thirdCard;
      id = R.id.thirdCard;
      thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      final MaterialCardView fourthCard;
      id = R.id.fourthCard;
      fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      final CardView cardView;
      id = R.id.cardView;
      cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      final FrameLayout frameContainer;
      id = R.id.frameContainer;
      frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      final ImageView imageOne;
      id = R.id.imageOne;
      imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      final ImageView imageTwo;
      // The variable is named imageTwo, but the lookup uses R.id.secondImage, so an error for this
      // view names secondImage.
      id = R.id.secondImage;
      imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      final LinearLayout section1;
      id = R.id.section1;
      // Sections are checked in numeric order, so the error reports the lowest-numbered section
      // that is absent; with section3 and section9 both missing, the message names section3.
      section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      final LinearLayout section2;
      id = R.id.section2;
      section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      final LinearLayout section3;
      id = R.id.section3;
      section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      final LinearLayout section4;
      id = R.id.section4;
      section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      final LinearLayout section5;
      id = R.id.section5;
      section5 = ViewBindings.findChildViewById(rootView, id);
      if (section5 == null) {
        break missingId;
      }

      final LinearLayout section6;
      id = R.id.section6;
      section6 = ViewBindings.findChildViewById(rootView, id);
      if (section6 == null) {
        break missingId;
      }

      final LinearLayout section7;
      id = R.id.section7;
      section7 = ViewBindings.findChildViewById(rootView, id);
      if (section7 == null) {
        break missingId;
      }

      final LinearLayout section8;
      id = R.id.section8;
      section8 = ViewBindings.findChildViewById(rootView, id);
      if (section8 == null) {
        break missingId;
      }

      final LinearLayout section9;
      id = R.id.section9;
      section9 = ViewBindings.findChildViewById(rootView, id);
      if (section9 == null) {
        break missingId;
      }

      final LinearLayout section10;
      id = R.id.section10;
      section10 = ViewBindings.findChildViewById(rootView, id);
      if (section10 == null) {
        break missingId;
      }

      final LinearLayout section11;
      id = R.id.section11;
      section11 = ViewBindings.findChildViewById(rootView, id);
      if (section11 == null) {
        break missingId;
      }

      final LinearLayout section12;
      id = R.id.section12;
      section12 = ViewBindings.findChildViewById(rootView, id);
      if (section12 == null) {
        break missingId;
      }

      final LinearLayout section13;
      id = R.id.section13;
      section13 = ViewBindings.findChildViewById(rootView, id);
      if (section13 == null) {
        break missingId;
      }

      final LinearLayout section14;
      id = R.id.section14;
      section14 = ViewBindings.findChildViewById(rootView, id);
      if (section14 == null) {
        break missingId;
      }

      final LinearLayout section15;
      id = R.id.section15;
      section15 = ViewBindings.findChildViewById(rootView, id);
      if (section15 == null) {
        break missingId;
      }

      final LinearLayout section16;
      id = R.id.section16;
      section16 = ViewBindings.findChildViewById(rootView, id);
      if (section16 == null) {
        break missingId;
      }

      final LinearLayout section17;
      id = R.id.section17;
      section17 = ViewBindings.findChildViewById(rootView, id);
      if (section17 == null) {
        break missingId;
      }

      final ProgressBar progressBar;
      id = R.id.progressBar;
      progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      final BarChart barChart;
      id = R.id.barChart;
      // Like pieChart, the bar chart must be declared in the layout with the chart library's
      // class, or this typed assignment fails before the null check.
      barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      final RecyclerView recyclerView;
      id = R.id.recyclerView;
      recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      final NestedScrollView scrollContainer;
      id = R.id.scrollContainer;
      scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      final HorizontalScrollView horizontalScroll;
      id = R.id.horizontalScroll;
      horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      final MaterialSpinner spinner;
      id = R.id.spinner;
      // The spinner is a library widget class, and as with the charts, the layout must declare
      // that class under this ID for the typed assignment to succeed.
      spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      final LinearLayout bottomLayout;
      id = R.id.bottomLayout;
      bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      final LineChart lineChart;
      id = R.id.lineChart;
      lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      final TextView labelOne;
      id = R.id.labelOne;
      // Labels follow the same pattern and come before the captions, so a layout missing both
      // labelFour and caption2 reports labelFour.
      labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      final TextView labelTwo;
      id = R.id.labelTwo;
      labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      final TextView labelThree;
      id = R.id.labelThree;
      labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      final TextView labelFour;
      id = R.id.labelFour;
      labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      final TextView labelFive;
      id = R.id.labelFive;
      labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      final TextView labelSix;
      id = R.id.labelSix;
      labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      final TextView labelSeven;
      id = R.id.labelSeven;
      labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      final TextView labelEight;
      id = R.id.labelEight;
      labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      final TextView labelNine;
      id = R.id.labelNine;
      labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      final TextView labelTen;
      id = R.id.labelTen;
      labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      final TextView labelEleven;
      id = R.id.labelEleven;
      labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      final TextView caption1;
      id = R.id.caption1;
      caption1 = ViewBindings.findChildViewById(rootView, id);
      if (caption1 == null) {
        break missingId;
      }

      final TextView caption2;
      id = R.id.caption2;
      caption2 = ViewBindings.findChildViewById(rootView, id);
      if (caption2 == null) {
        break missingId;
      }

      final TextView caption3;
      id = R.id.caption3;
      caption3 = ViewBindings.findChildViewById(rootView, id);
      if (caption3 == null) {
        break missingId;
      }

      final TextView caption4;
      id = R.id.caption4;
      caption4 = ViewBindings.findChildViewById(rootView, id);
      if (caption4 == null) {
        break missingId;
      }

      final TextView caption5;
      id = R.id.caption5;
      caption5 = ViewBindings.findChildViewById(rootView, id);
      if (caption5 == null) {
        break missingId;
      }

      final TextView caption6;
      id = R.id.caption6;
      caption6 = ViewBindings.findChildViewById(rootView, id);
      if (caption6 == null) {
        break missingId;
      }

      final TextView caption7;
      id = R.id.caption7;
      caption7 = ViewBindings.findChildViewById(rootView, id);
      if (caption7 == null) {
        break missingId;
      }

      final TextView caption8;
      id = R.id.caption8;
      caption8 = ViewBindings.findChildViewById(rootView, id);
      if (caption8 == null) {
        break missingId;
      }

      final TextView caption9;
      id = R.id.caption9;
      caption9 = ViewBindings.findChildViewById(rootView, id);
      if (caption9 == null) {
        break missingId;
      }

      final TextView caption10;
      id = R.id.caption10;
      caption10 = ViewBindings.findChildViewById(rootView, id);
      if (caption10 == null) {
        break missingId;
      }

      final TextView caption11;
      id = R.id.caption11;
      caption11 = ViewBindings.findChildViewById(rootView, id);
      if (caption11 == null) {
        break missingId;
      }

      final TextView caption12;
      id = R.id.caption12;
      caption12 = ViewBindings.findChildViewById(rootView, id);
      if (caption12 == null) {
        break missingId;
      }

      final TextView caption13;
      id = R.id.caption13;
      caption13 = ViewBindings.findChildViewById(rootView, id);
      if (caption13 == null) {
        break missingId;
      }

      final TextView caption14;
      id = R.id.caption14;
      caption14 = ViewBindings.findChildViewById(rootView, id);
      if (caption14 == null) {
        break missingId;
      }

      final TextView caption15;
      id = R.id.caption15;
      caption15 = ViewBindings.findChildViewById(rootView, id);
      if (caption15 == null) {
        break missingId;
      }

      final TextView caption16;
      id = R.id.caption16;
      caption16 = ViewBindings.findChildViewById(rootView, id);
      if (caption16 == null) {
        break missingId;
      }

      final ViewStub stubOne;
      id = R.id.stubOne;
      // The stub is found only while it has not been inflated. An inflated ViewStub removes itself
      // from its parent, so calling bind on a root whose stub was already inflated fails here
      // unless another view now carries this ID.
      stubOne = ViewBindings.findChildViewById(rootView, id);
      if (stubOne == null) {
        break missingId;
      }

      final ViewStub stubTwo;
      id = R.id.stubTwo;
      stubTwo = ViewBindings.findChildViewById(rootView, id);
      if (stubTwo == null) {
        break missingId;
      }

      final FrameLayout adSectionOne;
      id = R.id.adSectionOne;
      adSectionOne = ViewBindings.findChildViewById(rootView, id);
      if (adSectionOne == null) {
        break missingId;
      }

      final FrameLayout adSectionTwo;
      id = R.id.adSectionTwo;
      adSectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (adSectionTwo == null) {
        break missingId;
      }

      final ImageView advisoryArrow;
      id = R.id.advisoryArrow;
      advisoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (advisoryArrow == null) {
        break missingId;
      }

      final MaterialCardView advisoryCard;
      id = R.id.advisoryCard;
      // Every advisory view is required. A layout that drops only one of them still fails to bind,
      // because no lookup in this method is optional.
      advisoryCard = ViewBindings.findChildViewById(rootView, id);
      if (advisoryCard == null) {
        break missingId;
      }

      final LinearLayout advisoryDetails;
      id = R.id.advisoryDetails;
      advisoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (advisoryDetails == null) {
        break missingId;
      }

      final LinearLayout advisoryHeader;
      id = R.id.advisoryHeader;
      advisoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (advisoryHeader == null) {
        break missingId;
      }

      final TextView advisorySources;
      id = R.id.advisorySources;
      advisorySources = ViewBindings.findChildViewById(rootView, id);
      if (advisorySources == null) {
        break missingId;
      }

      final TextView advisoryText;
      id = R.id.advisoryText;
      advisoryText = ViewBindings.findChildViewById(rootView, id);
      if (advisoryText == null) {
        break missingId;
      }

      final TextView advisoryTitle;
      id = R.id.advisoryTitle;
      advisoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (advisoryTitle == null) {
        break missingId;
      }

      final LinearLayout costsContainer;
      id = R.id.costsContainer;
      costsContainer = ViewBindings.findChildViewById(rootView, id);
      if (costsContainer == null) {
        break missingId;
      }

      final ProgressBar costsLoadingView;
      id = R.id.costsLoadingView;
      costsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (costsLoadingView == null) {
        break missingId;
      }

      final LinearLayout drivingSideSection;
      id = R.id.drivingSideSection;
      drivingSideSection = ViewBindings.findChildViewById(rootView, id);
      if (drivingSideSection == null) {
        break missingId;
      }

      final TextView drivingSideText;
      id = R.id.drivingSideText;
      drivingSideText = ViewBindings.findChildViewById(rootView, id);
      if (drivingSideText == null) {
        break missingId;
      }

      final LinearLayout factsSection;
      id = R.id.factsSection;
      factsSection = ViewBindings.findChildViewById(rootView, id);
      if (factsSection == null) {
        break missingId;
      }

      final TextView highestPriceText;
      id = R.id.highestPriceText;
      highestPriceText = ViewBindings.findChildViewById(rootView, id);
      if (highestPriceText == null) {
        break missingId;
      }

      final TextView lowestPriceText;
      id = R.id.lowestPriceText;
      lowestPriceText = ViewBindings.findChildViewById(rootView, id);
      if (lowestPriceText == null) {
        break missingId;
      }

      final LinearLayout overviewSection;
      id = R.id.overviewSection;
      overviewSection = ViewBindings.findChildViewById(rootView, id);
      if (overviewSection == null) {
        break missingId;
      }

      final LinearLayout plugsContainer;
      id = R.id.plugsContainer;
      plugsContainer = ViewBindings.findChildViewById(rootView, id);
      if (plugsContainer == null) {
        break missingId;
      }

      final LinearLayout plugsSection;
      id = R.id.plugsSection;
      plugsSection = ViewBindings.findChildViewById(rootView, id);
      if (plugsSection == null) {
        break missingId;
      }

      final MaterialButton retryButton;
      id = R.id.retryButton;
      retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      final LinearLayout waterSection;
      id = R.id.waterSection;
      waterSection = ViewBindings.findChildViewById(rootView, id);
      if (waterSection == null) {
        break missingId;
      }

      final LinearLayout weatherContainer;
      id = R.id.weatherContainer;
      weatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherContainer == null) {
        break missingId;
      }

      final TextView weatherTitle;
      id = R.id.weatherTitle;
      weatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (weatherTitle == null) {
        break missingId;
      }

      final TextView wikipediaLink;
      id = R.id.wikipediaLink;
      // Last lookup. Passing this check means every local holds a non-null view, which the
      // constructor's @NonNull parameters rely on.
      wikipediaLink = ViewBindings.findChildViewById(rootView, id);
      if (wikipediaLink == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many share a type
      // such as TextView or LinearLayout, so a swap still compiles and shows only as the wrong
      // view being updated at run time. The cast throws ClassCastException if rootView is not a
      // LinearLayout, and that happens after all the child lookups have succeeded.
      return new DashboardBinding((LinearLayout) rootView, actionButton, footerButton,
          primaryButton, imageButton, secondaryButton, tertiaryButton, pieChart, topCard,
          leftCard, thirdCard, fourthCard, cardView, frameContainer, imageOne, imageTwo,
          section1, section2, section3, section4, section5, section6, section7, section8,
          section9, section10, section11, section12, section13, section14, section15, section16,
          section17, progressBar, barChart, recyclerView, scrollContainer, horizontalScroll,
          spinner, bottomLayout, lineChart, labelOne, labelTwo, labelThree, labelFour, labelFive,
          labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, caption1, caption2,
          caption3, caption4, caption5, caption6, caption7, caption8, caption9, caption10,
          caption11, caption12, caption13, caption14, caption15, caption16, stubOne, stubTwo, adSectionOne, adSectionTwo, advisoryArrow, advisoryCard, advisoryDetails, advisoryHeader, advisorySources, advisoryText, advisoryTitle, costsContainer, costsLoadingView, drivingSideSection, drivingSideText, factsSection, highestPriceText, lowestPriceText, overviewSection, plugsContainer, plugsSection, retryButton, waterSection, weatherContainer, weatherTitle, wikipediaLink);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName gives the
    // full package:type/entry form, so for a failed primaryButton lookup the message ends in
    // id/primaryButton.
    final String resourceName = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause, and a partly
    // built binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
