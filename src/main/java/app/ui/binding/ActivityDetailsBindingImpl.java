/*
 * Binds the views of an inflated details layout to typed fields, so callers reach each view
 * without calling findViewById themselves. A caller either inflates the layout through one of the
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which looks
 * up every id in a fixed order, stops at the first absent one and throws, and otherwise passes all
 * views to the private constructor. The resulting fields are final and point into that one view
 * tree, so a binding stays tied to the root it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of res/layout/activity_place_details.xml: the root and the views the code uses, each required. */
public final class ActivityDetailsBindingImpl implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its CoordinatorLayout type comes from the cast
   * in bind, which throws ClassCastException if the layout's root is some other view type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the first view bind looks up, so a root that lacks it fails at once and the message
   * names adContainer, even if other ids are also absent.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The address icon, row and text are three independent lookups, and each must be present in the
   * layout; bind checks only that a view with the id exists, not whether it is visible.
   */
  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final LinearLayout addressRow;

  @NonNull
  public final TextView addressText;

  /**
   * Declared as plain View, so any widget type under this id binds without a cast failure, and
   * callers get only View methods from it.
   */
  @NonNull
  public final View aiDivider;

  /**
   * Same-typed TextViews such as aiFooter, aiHeader and aiSubHeader are told apart only by their
   * ids in bind; renaming an id in the layout without updating the matching R.id lookup makes bind
   * throw for that name.
   */
  @NonNull
  public final TextView aiFooter;

  @NonNull
  public final TextView aiHeader;

  @NonNull
  public final TextView aiSubHeader;

  /**
   * appBar, collapsingToolbar and toolbar each get their own lookup; findChildViewById searches
   * the whole subtree below the root, so a view nested several levels deep is found as readily as
   * a direct child.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * MaterialButton fields like this one rely on the cast applied when findChildViewById's generic
   * result is assigned; an element of another class under askAiButton raises ClassCastException in
   * bind rather than returning null.
   */
  @NonNull
  public final MaterialButton askAiButton;

  /**
   * closedCard, emptyState and mainContent are LinearLayouts bound like the rest; which of them is
   * visible is left entirely to the caller.
   */
  @NonNull
  public final LinearLayout closedCard;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout creditsContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView dineInIcon;

  @NonNull
  public final LinearLayout dineInRow;

  @NonNull
  public final TextView dineInText;

  @NonNull
  public final MaterialButton directionsButton;

  @NonNull
  public final LinearLayout emptyState;

  /**
   * expandDescriptionButton is bound separately from descriptionText and the binding keeps no link
   * between them, so any expand logic must use both fields.
   */
  @NonNull
  public final MaterialButton expandDescriptionButton;

  /**
   * fab and favouriteButton share the FloatingActionButton type, so bind cannot detect ids swapped
   * between them in the layout; it only verifies that each id exists and casts to that type.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton favouriteButton;

  /**
   * freePriceSign sits beside priceSign1 to priceSign4 as five separate TextView fields, with no
   * array or list tying them together, so code that shows a price level has to address each field
   * by name.
   */
  @NonNull
  public final TextView freePriceSign;

  @NonNull
  public final LinearLayout googleEntities;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it or
   * on the other two RecyclerView fields.
   */
  @NonNull
  public final RecyclerView googleReviewsList;

  @NonNull
  public final MaterialButton googleSearchButton;

  /**
   * loadDetailsButton, like every button here, is only bound; this class sets no click listener.
   */
  @NonNull
  public final MaterialButton loadDetailsButton;

  /**
   * Like every field here, loadingOverlay is final, so a binding cannot be pointed at a new
   * overlay view; a fresh inflate or bind is needed for a new view tree.
   */
  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * The binding adds no child to mapContainer, so whatever it hosts is added by the caller;
   * mapPlaceholderButton is a separate required lookup.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialButton mapPlaceholderButton;

  @NonNull
  public final RecyclerView mediaGallery;

  @NonNull
  public final TextView mediaGalleryTitle;

  /**
   * The open status pair has an icon and a text but no row field, unlike the address, dine-in,
   * opening hours, phone, reservable, vegetarian and website triples, which each add a
   * LinearLayout row.
   */
  @NonNull
  public final ImageView openStatusIcon;

  @NonNull
  public final TextView openStatusText;

  @NonNull
  public final ImageView openingHoursIcon;

  @NonNull
  public final LinearLayout openingHoursRow;

  @NonNull
  public final TextView openingHoursText;

  /**
   * overlayTitle is checked for existence under its id, but bind sets no text on it.
   */
  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final LinearLayout priceRow;

  /**
   * The field and id names are numbered 1 to 4, and bind looks them up in that order, so if
   * several are absent the error names the lowest-numbered one.
   */
  @NonNull
  public final TextView priceSign1;

  @NonNull
  public final TextView priceSign2;

  @NonNull
  public final TextView priceSign3;

  @NonNull
  public final TextView priceSign4;

  /**
   * The rating group binds a row and a text but no icon.
   */
  @NonNull
  public final LinearLayout ratingRow;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final ImageView reservableIcon;

  @NonNull
  public final LinearLayout reservableRow;

  @NonNull
  public final TextView reservableText;

  /**
   * reviewsLoadingView, ticketProgress and visitProgress are typed ImageView, not ProgressBar, so
   * callers get only ImageView methods on them.
   */
  @NonNull
  public final ImageView reviewsLoadingView;

  @NonNull
  public final LinearLayout reviewsSection;

  /**
   * The scroll container is bound as NestedScrollView; a layout using a plain ScrollView under
   * this id would fail the cast in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton showGoogleReviewsButton;

  @NonNull
  public final TextView spendingTimeText;

  /**
   * The ticket fields and the visit fields form two parallel sets with matching suffixes
   * (CreditsBanner, CreditsText, InfoText, MonthInput, Progress, PromptButton, PromptText,
   * Section, ShareButton, SubmitButton); only the ticket set adds ticketDetailInput and
   * ticketHint.
   */
  @NonNull
  public final LinearLayout ticketCreditsBanner;

  @NonNull
  public final TextView ticketCreditsText;

  /**
   * This is one of three AutoCompleteTextView fields, along with ticketMonthInput and
   * visitMonthInput. All three are bound as plain widgets, so any dropdown adapter must be
   * attached by the caller.
   */
  @NonNull
  public final AutoCompleteTextView ticketDetailInput;

  @NonNull
  public final TextView ticketHint;

  @NonNull
  public final TextView ticketInfoText;

  @NonNull
  public final AutoCompleteTextView ticketMonthInput;

  @NonNull
  public final ImageView ticketProgress;

  @NonNull
  public final MaterialButton ticketPromptButton;

  @NonNull
  public final TextView ticketPromptText;

  @NonNull
  public final LinearLayout ticketSection;

  @NonNull
  public final MaterialButton ticketShareButton;

  @NonNull
  public final MaterialButton ticketSubmitButton;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, as the import shows; a
   * framework Toolbar in the layout under this id would fail the cast.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton toursSearchButton;

  /**
   * Paired with googleEntities, as tripAdvisorReviewsList and tripAdvisorSearchButton pair with
   * googleReviewsList and googleSearchButton; each member of a pair is a separate lookup, so both
   * must exist.
   */
  @NonNull
  public final LinearLayout tripAdvisorEntities;

  @NonNull
  public final RecyclerView tripAdvisorReviewsList;

  @NonNull
  public final MaterialButton tripAdvisorSearchButton;

  /**
   * typesLabel and priceLabel are plain TextViews; the binding never touches view content, so
   * their text is whatever the layout or caller sets.
   */
  @NonNull
  public final TextView typesLabel;

  @NonNull
  public final ImageView vegetarianIcon;

  @NonNull
  public final LinearLayout vegetarianRow;

  @NonNull
  public final TextView vegetarianText;

  @NonNull
  public final LinearLayout visitCreditsBanner;

  @NonNull
  public final TextView visitCreditsText;

  @NonNull
  public final TextView visitInfoText;

  @NonNull
  public final AutoCompleteTextView visitMonthInput;

  @NonNull
  public final ImageView visitProgress;

  @NonNull
  public final MaterialButton visitPromptButton;

  @NonNull
  public final TextView visitPromptText;

  @NonNull
  public final LinearLayout visitSection;

  @NonNull
  public final MaterialButton visitShareButton;

  @NonNull
  public final MaterialButton visitSubmitButton;

  @NonNull
  public final ImageView websiteIcon;

  @NonNull
  public final LinearLayout websiteRow;

  @NonNull
  public final TextView websiteText;

  /**
   * wikipediaCard and wikipediaLink are looked up last, so a layout missing one of them passes
   * every other check before bind throws.
   */
  @NonNull
  public final LinearLayout wikipediaCard;

  @NonNull
  public final TextView wikipediaLink;

  /**
   * Private, so the only way to obtain a binding is bind, called directly or through inflate,
   * which ensures every argument was non-null. Arguments are positional and many share a type, so
   * a reordering in the call at the end of bind would still compile and silently bind the wrong
   * views. Keep this parameter list and that call in the same order.
   */
  private ActivityDetailsBindingImpl(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView addressIcon, @NonNull LinearLayout addressRow, @NonNull TextView addressText, @NonNull View aiDivider, @NonNull TextView aiFooter, @NonNull TextView aiHeader, @NonNull TextView aiSubHeader, @NonNull AppBarLayout appBar, @NonNull MaterialButton askAiButton, @NonNull LinearLayout closedCard, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout creditsContainer, @NonNull TextView descriptionText, @NonNull ImageView dineInIcon, @NonNull LinearLayout dineInRow, @NonNull TextView dineInText, @NonNull MaterialButton directionsButton, @NonNull LinearLayout emptyState, @NonNull MaterialButton expandDescriptionButton, @NonNull FloatingActionButton fab, @NonNull FloatingActionButton favouriteButton, @NonNull TextView freePriceSign, @NonNull LinearLayout googleEntities, @NonNull RecyclerView googleReviewsList, @NonNull MaterialButton googleSearchButton, @NonNull MaterialButton loadDetailsButton, @NonNull FrameLayout loadingOverlay, @NonNull LinearLayout mainContent, @NonNull FrameLayout mapContainer, @NonNull MaterialButton mapPlaceholderButton, @NonNull RecyclerView mediaGallery, @NonNull TextView mediaGalleryTitle, @NonNull ImageView openStatusIcon, @NonNull TextView openStatusText, @NonNull ImageView openingHoursIcon, @NonNull LinearLayout openingHoursRow, @NonNull TextView openingHoursText, @NonNull TextView overlayTitle, @NonNull ImageView phoneIcon, @NonNull LinearLayout phoneRow, @NonNull TextView phoneText, @NonNull ImageView photoImage, @NonNull TextView priceLabel, @NonNull LinearLayout priceRow, @NonNull TextView priceSign1, @NonNull TextView priceSign2, @NonNull TextView priceSign3, @NonNull TextView priceSign4, @NonNull LinearLayout ratingRow, @NonNull TextView ratingText, @NonNull ImageView reservableIcon, @NonNull LinearLayout reservableRow, @NonNull TextView reservableText, @NonNull ImageView reviewsLoadingView, @NonNull LinearLayout reviewsSection, @NonNull NestedScrollView scrollView, @NonNull MaterialButton showGoogleReviewsButton, @NonNull TextView spendingTimeText, @NonNull LinearLayout ticketCreditsBanner, @NonNull TextView ticketCreditsText, @NonNull AutoCompleteTextView ticketDetailInput, @NonNull TextView ticketHint, @NonNull TextView ticketInfoText, @NonNull AutoCompleteTextView ticketMonthInput, @NonNull ImageView ticketProgress, @NonNull MaterialButton ticketPromptButton, @NonNull TextView ticketPromptText, @NonNull LinearLayout ticketSection, @NonNull MaterialButton ticketShareButton, @NonNull MaterialButton ticketSubmitButton, @NonNull Toolbar toolbar, @NonNull MaterialButton toursSearchButton, @NonNull LinearLayout tripAdvisorEntities, @NonNull RecyclerView tripAdvisorReviewsList, @NonNull MaterialButton tripAdvisorSearchButton, @NonNull TextView typesLabel, @NonNull ImageView vegetarianIcon, @NonNull LinearLayout vegetarianRow, @NonNull TextView vegetarianText, @NonNull LinearLayout visitCreditsBanner, @NonNull TextView visitCreditsText, @NonNull TextView visitInfoText, @NonNull AutoCompleteTextView visitMonthInput, @NonNull ImageView visitProgress, @NonNull MaterialButton visitPromptButton, @NonNull TextView visitPromptText, @NonNull LinearLayout visitSection, @NonNull MaterialButton visitShareButton, @NonNull MaterialButton visitSubmitButton, @NonNull ImageView websiteIcon, @NonNull LinearLayout websiteRow, @NonNull TextView websiteText, @NonNull LinearLayout wikipediaCard, @NonNull TextView wikipediaLink) {
    // These are plain stores with no copying or checks; bind has already verified each reference,
    // and the @NonNull annotations only document that for callers and tools.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.addressIcon = addressIcon;
    this.addressRow = addressRow;
    this.addressText = addressText;
    this.aiDivider = aiDivider;
    this.aiFooter = aiFooter;
    this.aiHeader = aiHeader;
    this.aiSubHeader = aiSubHeader;
    this.appBar = appBar;
    this.askAiButton = askAiButton;
    this.closedCard = closedCard;
    this.collapsingToolbar = collapsingToolbar;
    this.creditsContainer = creditsContainer;
    this.descriptionText = descriptionText;
    this.dineInIcon = dineInIcon;
    this.dineInRow = dineInRow;
    this.dineInText = dineInText;
    this.directionsButton = directionsButton;
    this.emptyState = emptyState;
    this.expandDescriptionButton = expandDescriptionButton;
    this.fab = fab;
    this.favouriteButton = favouriteButton;
    this.freePriceSign = freePriceSign;
    this.googleEntities = googleEntities;
    this.googleReviewsList = googleReviewsList;
    this.googleSearchButton = googleSearchButton;
    this.loadDetailsButton = loadDetailsButton;
    this.loadingOverlay = loadingOverlay;
    this.mainContent = mainContent;
    this.mapContainer = mapContainer;
    this.mapPlaceholderButton = mapPlaceholderButton;
    this.mediaGallery = mediaGallery;
    this.mediaGalleryTitle = mediaGalleryTitle;
    this.openStatusIcon = openStatusIcon;
    this.openStatusText = openStatusText;
    this.openingHoursIcon = openingHoursIcon;
    this.openingHoursRow = openingHoursRow;
    this.openingHoursText = openingHoursText;
    this.overlayTitle = overlayTitle;
    this.phoneIcon = phoneIcon;
    this.phoneRow = phoneRow;
    this.phoneText = phoneText;
    this.photoImage = photoImage;
    this.priceLabel = priceLabel;
    this.priceRow = priceRow;
    this.priceSign1 = priceSign1;
    this.priceSign2 = priceSign2;
    this.priceSign3 = priceSign3;
    this.priceSign4 = priceSign4;
    this.ratingRow = ratingRow;
    this.ratingText = ratingText;
    this.reservableIcon = reservableIcon;
    this.reservableRow = reservableRow;
    this.reservableText = reservableText;
    this.reviewsLoadingView = reviewsLoadingView;
    this.reviewsSection = reviewsSection;
    this.scrollView = scrollView;
    this.showGoogleReviewsButton = showGoogleReviewsButton;
    this.spendingTimeText = spendingTimeText;
    this.ticketCreditsBanner = ticketCreditsBanner;
    this.ticketCreditsText = ticketCreditsText;
    this.ticketDetailInput = ticketDetailInput;
    this.ticketHint = ticketHint;
    this.ticketInfoText = ticketInfoText;
    this.ticketMonthInput = ticketMonthInput;
    this.ticketProgress = ticketProgress;
    this.ticketPromptButton = ticketPromptButton;
    this.ticketPromptText = ticketPromptText;
    this.ticketSection = ticketSection;
    this.ticketShareButton = ticketShareButton;
    this.ticketSubmitButton = ticketSubmitButton;
    this.toolbar = toolbar;
    this.toursSearchButton = toursSearchButton;
    this.tripAdvisorEntities = tripAdvisorEntities;
    this.tripAdvisorReviewsList = tripAdvisorReviewsList;
    this.tripAdvisorSearchButton = tripAdvisorSearchButton;
    this.typesLabel = typesLabel;
    this.vegetarianIcon = vegetarianIcon;
    this.vegetarianRow = vegetarianRow;
    this.vegetarianText = vegetarianText;
    this.visitCreditsBanner = visitCreditsBanner;
    this.visitCreditsText = visitCreditsText;
    this.visitInfoText = visitInfoText;
    this.visitMonthInput = visitMonthInput;
    this.visitProgress = visitProgress;
    this.visitPromptButton = visitPromptButton;
    this.visitPromptText = visitPromptText;
    this.visitSection = visitSection;
    this.visitShareButton = visitShareButton;
    this.visitSubmitButton = visitSubmitButton;
    this.websiteIcon = websiteIcon;
    this.websiteRow = websiteRow;
    this.websiteText = websiteText;
    this.wikipediaCard = wikipediaCard;
    this.wikipediaLink = wikipediaLink;
  }

  /**
   * Returns the same root instance passed to bind on every call; the narrowed return type lets
   * callers use CoordinatorLayout methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater has no
   * container to build layout parameters from, so the root's layout_ attributes are not turned
   * into LayoutParams.
   */
  @NonNull
  public static ActivityDetailsBindingImpl inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the result is detached, and the caller must add
    // getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root receives layout parameters generated for that parent, then
   * optionally attaches it and binds. attachToParent true requires a non-null parent, because the
   * attach step calls parent.addView.
   */
  @NonNull
  public static ActivityDetailsBindingImpl inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the inflated view, but bind needs the layout's own root to cast to CoordinatorLayout and
    // search below.
    View root = inflater.inflate(R.layout.activity_place_details, parent, false);
    // Attaching by hand after inflating gives the same result as attachToRoot true while keeping
    // root pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // If attachToParent was true the view is already attached when bind runs, so a missing id
    // throws after the root has been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids, not only on one this class inflated.
   * Nothing is cached: lookups repeat on each call, and each call builds a new binding with fresh
   * references.
   */
  @NonNull
  public static ActivityDetailsBindingImpl bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup so that, after a break, the error path can name the
    // view that was missing.
    int id;
    // This labeled block is the single exit for all missing views. Each failed check breaks out of
    // it, skipping the return and falling through to the exception, so the throw is written once
    // rather than once per field.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. It searches the root's descendants but not the root itself, and it returns
      // null when the root is not a ViewGroup, which fails this first check.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the chain at once and later ids are not checked, so the error reports
      // only the first absent view in the alphabetical order of the lookups.
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.addressIcon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.addressRow;
      LinearLayout addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.aiDivider;
      View aiDivider = ViewBindings.findChildViewById(rootView, id);
      if (aiDivider == null) {
        break missingId;
      }

      id = R.id.aiFooter;
      TextView aiFooter = ViewBindings.findChildViewById(rootView, id);
      if (aiFooter == null) {
        break missingId;
      }

      id = R.id.aiHeader;
      TextView aiHeader = ViewBindings.findChildViewById(rootView, id);
      if (aiHeader == null) {
        break missingId;
      }

      id = R.id.aiSubHeader;
      TextView aiSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (aiSubHeader == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.askAiButton;
      MaterialButton askAiButton = ViewBindings.findChildViewById(rootView, id);
      if (askAiButton == null) {
        break missingId;
      }

      id = R.id.closedCard;
      LinearLayout closedCard = ViewBindings.findChildViewById(rootView, id);
      if (closedCard == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.creditsContainer;
      LinearLayout creditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditsContainer == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dineInIcon;
      ImageView dineInIcon = ViewBindings.findChildViewById(rootView, id);
      if (dineInIcon == null) {
        break missingId;
      }

      id = R.id.dineInRow;
      LinearLayout dineInRow = ViewBindings.findChildViewById(rootView, id);
      if (dineInRow == null) {
        break missingId;
      }

      id = R.id.dineInText;
      TextView dineInText = ViewBindings.findChildViewById(rootView, id);
      if (dineInText == null) {
        break missingId;
      }

      id = R.id.directionsButton;
      MaterialButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.expandDescriptionButton;
      MaterialButton expandDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (expandDescriptionButton == null) {
        break missingId;
      }

      // If both fab and wikipediaLink were absent, id would hold R.id.fab when the chain breaks
      // here and the message would name fab; wikipediaLink is never reached.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.favouriteButton;
      FloatingActionButton favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.freePriceSign;
      TextView freePriceSign = ViewBindings.findChildViewById(rootView, id);
      if (freePriceSign == null) {
        break missingId;
      }

      id = R.id.googleEntities;
      LinearLayout googleEntities = ViewBindings.findChildViewById(rootView, id);
      if (googleEntities == null) {
        break missingId;
      }

      id = R.id.googleReviewsList;
      RecyclerView googleReviewsList = ViewBindings.findChildViewById(rootView, id);
      if (googleReviewsList == null) {
        break missingId;
      }

      // Each block repeats the same three steps: record the id, look up the view, break on null.
      // Adding a view to the binding means adding one such block, one field, one constructor
      // parameter and one argument in the final call.
      id = R.id.googleSearchButton;
      MaterialButton googleSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSearchButton == null) {
        break missingId;
      }

      id = R.id.loadDetailsButton;
      MaterialButton loadDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (loadDetailsButton == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapPlaceholderButton;
      MaterialButton mapPlaceholderButton = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceholderButton == null) {
        break missingId;
      }

      id = R.id.mediaGallery;
      RecyclerView mediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (mediaGallery == null) {
        break missingId;
      }

      id = R.id.mediaGalleryTitle;
      TextView mediaGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryTitle == null) {
        break missingId;
      }

      id = R.id.openStatusIcon;
      ImageView openStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (openStatusIcon == null) {
        break missingId;
      }

      id = R.id.openStatusText;
      TextView openStatusText = ViewBindings.findChildViewById(rootView, id);
      if (openStatusText == null) {
        break missingId;
      }

      id = R.id.openingHoursIcon;
      ImageView openingHoursIcon = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursIcon == null) {
        break missingId;
      }

      id = R.id.openingHoursRow;
      LinearLayout openingHoursRow = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursRow == null) {
        break missingId;
      }

      id = R.id.openingHoursText;
      TextView openingHoursText = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursText == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      LinearLayout phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.priceRow;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.priceSign1;
      TextView priceSign1 = ViewBindings.findChildViewById(rootView, id);
      if (priceSign1 == null) {
        break missingId;
      }

      id = R.id.priceSign2;
      TextView priceSign2 = ViewBindings.findChildViewById(rootView, id);
      if (priceSign2 == null) {
        break missingId;
      }

      id = R.id.priceSign3;
      TextView priceSign3 = ViewBindings.findChildViewById(rootView, id);
      if (priceSign3 == null) {
        break missingId;
      }

      id = R.id.priceSign4;
      TextView priceSign4 = ViewBindings.findChildViewById(rootView, id);
      if (priceSign4 == null) {
        break missingId;
      }

      id = R.id.ratingRow;
      LinearLayout ratingRow = ViewBindings.findChildViewById(rootView, id);
      if (ratingRow == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.reservableIcon;
      ImageView reservableIcon = ViewBindings.findChildViewById(rootView, id);
      if (reservableIcon == null) {
        break missingId;
      }

      id = R.id.reservableRow;
      LinearLayout reservableRow = ViewBindings.findChildViewById(rootView, id);
      if (reservableRow == null) {
        break missingId;
      }

      id = R.id.reservableText;
      TextView reservableText = ViewBindings.findChildViewById(rootView, id);
      if (reservableText == null) {
        break missingId;
      }

      id = R.id.reviewsLoadingView;
      ImageView reviewsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLoadingView == null) {
        break missingId;
      }

      id = R.id.reviewsSection;
      LinearLayout reviewsSection = ViewBindings.findChildViewById(rootView, id);
      if (reviewsSection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.showGoogleReviewsButton;
      MaterialButton showGoogleReviewsButton = ViewBindings.findChildViewById(rootView, id);
      if (showGoogleReviewsButton == null) {
        break missingId;
      }

      id = R.id.spendingTimeText;
      TextView spendingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (spendingTimeText == null) {
        break missingId;
      }

      id = R.id.ticketCreditsBanner;
      LinearLayout ticketCreditsBanner = ViewBindings.findChildViewById(rootView, id);
      if (ticketCreditsBanner == null) {
        break missingId;
      }

      id = R.id.ticketCreditsText;
      TextView ticketCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (ticketCreditsText == null) {
        break missingId;
      }

      id = R.id.ticketDetailInput;
      AutoCompleteTextView ticketDetailInput = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailInput == null) {
        break missingId;
      }

      id = R.id.ticketHint;
      TextView ticketHint = ViewBindings.findChildViewById(rootView, id);
      if (ticketHint == null) {
        break missingId;
      }

      id = R.id.ticketInfoText;
      TextView ticketInfoText = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoText == null) {
        break missingId;
      }

      id = R.id.ticketMonthInput;
      AutoCompleteTextView ticketMonthInput = ViewBindings.findChildViewById(rootView, id);
      if (ticketMonthInput == null) {
        break missingId;
      }

      id = R.id.ticketProgress;
      ImageView ticketProgress = ViewBindings.findChildViewById(rootView, id);
      if (ticketProgress == null) {
        break missingId;
      }

      id = R.id.ticketPromptButton;
      MaterialButton ticketPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketPromptButton == null) {
        break missingId;
      }

      id = R.id.ticketPromptText;
      TextView ticketPromptText = ViewBindings.findChildViewById(rootView, id);
      if (ticketPromptText == null) {
        break missingId;
      }

      id = R.id.ticketSection;
      LinearLayout ticketSection = ViewBindings.findChildViewById(rootView, id);
      if (ticketSection == null) {
        break missingId;
      }

      id = R.id.ticketShareButton;
      MaterialButton ticketShareButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketShareButton == null) {
        break missingId;
      }

      id = R.id.ticketSubmitButton;
      MaterialButton ticketSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketSubmitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toursSearchButton;
      MaterialButton toursSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (toursSearchButton == null) {
        break missingId;
      }

      id = R.id.tripAdvisorEntities;
      LinearLayout tripAdvisorEntities = ViewBindings.findChildViewById(rootView, id);
      if (tripAdvisorEntities == null) {
        break missingId;
      }

      id = R.id.tripAdvisorReviewsList;
      RecyclerView tripAdvisorReviewsList = ViewBindings.findChildViewById(rootView, id);
      if (tripAdvisorReviewsList == null) {
        break missingId;
      }

      id = R.id.tripAdvisorSearchButton;
      MaterialButton tripAdvisorSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (tripAdvisorSearchButton == null) {
        break missingId;
      }

      id = R.id.typesLabel;
      TextView typesLabel = ViewBindings.findChildViewById(rootView, id);
      if (typesLabel == null) {
        break missingId;
      }

      id = R.id.vegetarianIcon;
      ImageView vegetarianIcon = ViewBindings.findChildViewById(rootView, id);
      if (vegetarianIcon == null) {
        break missingId;
      }

      id = R.id.vegetarianRow;
      LinearLayout vegetarianRow = ViewBindings.findChildViewById(rootView, id);
      if (vegetarianRow == null) {
        break missingId;
      }

      id = R.id.vegetarianText;
      TextView vegetarianText = ViewBindings.findChildViewById(rootView, id);
      if (vegetarianText == null) {
        break missingId;
      }

      id = R.id.visitCreditsBanner;
      LinearLayout visitCreditsBanner = ViewBindings.findChildViewById(rootView, id);
      if (visitCreditsBanner == null) {
        break missingId;
      }

      id = R.id.visitCreditsText;
      TextView visitCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (visitCreditsText == null) {
        break missingId;
      }

      id = R.id.visitInfoText;
      TextView visitInfoText = ViewBindings.findChildViewById(rootView, id);
      if (visitInfoText == null) {
        break missingId;
      }

      id = R.id.visitMonthInput;
      AutoCompleteTextView visitMonthInput = ViewBindings.findChildViewById(rootView, id);
      if (visitMonthInput == null) {
        break missingId;
      }

      id = R.id.visitProgress;
      ImageView visitProgress = ViewBindings.findChildViewById(rootView, id);
      if (visitProgress == null) {
        break missingId;
      }

      id = R.id.visitPromptButton;
      MaterialButton visitPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (visitPromptButton == null) {
        break missingId;
      }

      id = R.id.visitPromptText;
      TextView visitPromptText = ViewBindings.findChildViewById(rootView, id);
      if (visitPromptText == null) {
        break missingId;
      }

      id = R.id.visitSection;
      LinearLayout visitSection = ViewBindings.findChildViewById(rootView, id);
      if (visitSection == null) {
        break missingId;
      }

      id = R.id.visitShareButton;
      MaterialButton visitShareButton = ViewBindings.findChildViewById(rootView, id);
      if (visitShareButton == null) {
        break missingId;
      }

      id = R.id.visitSubmitButton;
      MaterialButton visitSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (visitSubmitButton == null) {
        break missingId;
      }

      id = R.id.websiteIcon;
      ImageView websiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (websiteIcon == null) {
        break missingId;
      }

      id = R.id.websiteRow;
      LinearLayout websiteRow = ViewBindings.findChildViewById(rootView, id);
      if (websiteRow == null) {
        break missingId;
      }

      id = R.id.websiteText;
      TextView websiteText = ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      id = R.id.wikipediaCard;
      LinearLayout wikipediaCard = ViewBindings.findChildViewById(rootView, id);
      if (wikipediaCard == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the return below only when it succeeds, so a
      // completed bind implies all the ids were found.
      id = R.id.wikipediaLink;
      TextView wikipediaLink = ViewBindings.findChildViewById(rootView, id);
      if (wikipediaLink == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after every child lookup succeeds, so a layout
      // that both lacks an id and has another root type reports the missing id rather than a
      // ClassCastException.
      return new ActivityDetailsBindingImpl((CoordinatorLayout) rootView, adContainer, addressIcon, addressRow, addressText, aiDivider, aiFooter, aiHeader, aiSubHeader, appBar, askAiButton, closedCard, collapsingToolbar, creditsContainer, descriptionText, dineInIcon, dineInRow, dineInText, directionsButton, emptyState, expandDescriptionButton, fab, favouriteButton, freePriceSign, googleEntities, googleReviewsList, googleSearchButton, loadDetailsButton, loadingOverlay, mainContent, mapContainer, mapPlaceholderButton, mediaGallery, mediaGalleryTitle, openStatusIcon, openStatusText, openingHoursIcon, openingHoursRow, openingHoursText, overlayTitle, phoneIcon, phoneRow, phoneText, photoImage, priceLabel, priceRow, priceSign1, priceSign2, priceSign3, priceSign4, ratingRow, ratingText, reservableIcon, reservableRow, reservableText, reviewsLoadingView, reviewsSection, scrollView, showGoogleReviewsButton, spendingTimeText, ticketCreditsBanner, ticketCreditsText, ticketDetailInput, ticketHint, ticketInfoText, ticketMonthInput, ticketProgress, ticketPromptButton, ticketPromptText, ticketSection, ticketShareButton, ticketSubmitButton, toolbar, toursSearchButton, tripAdvisorEntities, tripAdvisorReviewsList, tripAdvisorSearchButton, typesLabel, vegetarianIcon, vegetarianRow, vegetarianText, visitCreditsBanner, visitCreditsText, visitInfoText, visitMonthInput, visitProgress, visitPromptButton, visitPromptText, visitSection, visitShareButton, visitSubmitButton, websiteIcon, websiteRow, websiteText, wikipediaCard, wikipediaLink);
    }
    // Turns the numeric id back into its full resource name in the package:id/entry form, for
    // example ending in id/phoneRow if phoneRow was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries that resource name;
    // bind never returns null, so callers need no null check on its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

