/*
 * Holds typed references to the children of a detail panel whose root is a LinearLayout, so
 * callers reach them without repeated findViewById calls. The static bind method is the only way
 * to get an instance. It resolves each child by ID beneath a view the caller has already inflated,
 * then passes them all to the private constructor. Inflation is left to the caller, who must hand
 * bind a LinearLayout root. The finished binding only stores references and adds no behaviour.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class DetailPanelBinding2 implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it typed as LinearLayout
   * rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Unlike the other fields, this is not a separate child: bind assigns the root view itself here,
   * so footerLayout and getRoot() refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FragmentContainerView detailFragmentContainer;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ViewStub emptyViewStub;

  private DetailPanelBinding2(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView headerCard, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout actionsLayout, @NonNull LinearLayout footerLayout,
      @NonNull FragmentContainerView detailFragmentContainer,
      @NonNull RecyclerView itemsRecyclerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView dateText, @NonNull TextView statusText,
      @NonNull TextView summaryText, @NonNull ViewStub emptyViewStub) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.contentLayout = contentLayout;
    this.actionsLayout = actionsLayout;
    this.footerLayout = footerLayout;
    this.detailFragmentContainer = detailFragmentContainer;
    this.itemsRecyclerView = itemsRecyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.summaryText = summaryText;
    this.emptyViewStub = emptyViewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated view and fails fast. A child absent from the hierarchy ends the
   * labeled block early with id still set to that child's ID, and the code after the block turns
   * id into a readable resource name for the exception. Because the success path returns inside
   * the block, the code after it runs only on failure.
   */
  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.header_card;
      MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If it is not a LinearLayout, the cast throws
      // ClassCastException here, after the first three lookups have passed and before the rest
      // run.
      LinearLayout footerLayout = (LinearLayout) rootView;

      id = R.id.detail_fragment_container;
      FragmentContainerView detailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.empty_view_stub;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the same cast root supplies both rootView
      // and, through footerLayout, a second field.
      return new DetailPanelBinding2((LinearLayout) rootView, headerCard, contentLayout,
          actionsLayout, footerLayout, detailFragmentContainer, itemsRecyclerView, titleText,
          subtitleText, dateText, statusText, summaryText, emptyViewStub);
    }
    // getResourceName gives the full package:type/entry form, for example one ending in
    // id/summary_text when that child is absent, which names the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so bind never hands back a
    // binding with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
