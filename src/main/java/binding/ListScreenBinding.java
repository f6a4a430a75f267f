/*
 * Holds the screen's root LinearLayout and nine child views found by ID, so callers reach them as
 * fields instead of calling findViewById. Either inflate method inflates the layout and hands the
 * root to bind, which also works on a view that is already inflated. bind checks each ID in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names that
 * resource. A root that is not a LinearLayout fails the cast instead.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

/**
 * Binding for the layout {@code peers_chat_screen.xml}: the travel-peers conversation screen
 * (toolbar, follow banner, empty card, message list under pull-to-refresh, input and send button).
 */
public final class ListScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView errorText;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final TextView emptyText;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final EditText searchField;
  @NonNull
  public final Button actionButton;

  /**
   * Only bind calls this, and only after every view has been found, so no field is ever null.
   */
  private ListScreenBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView errorText, @NonNull CardView cardView, @NonNull TextView emptyText,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchField,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.errorText = errorText;
    this.cardView = cardView;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false even when attaching, so the returned view is the layout's own root
    // rather than parent, while parent still supplies the layout parameters. The root is added by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.peers_chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can report which ID was looked up
    // last.
    int id;
    // Each failed lookup breaks out of this block; ending it by the return means all nine views
    // were found.
    missingId: {
      id = R.id.peers_chat_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.peers_chat_error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) break missingId;
      id = R.id.peers_chat_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;
      id = R.id.peers_chat_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) break missingId;
      id = R.id.peers_chat_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.peers_chat_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) break missingId;
      id = R.id.peers_chat_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.peers_chat_input;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) break missingId;
      id = R.id.peers_chat_send;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) break missingId;
      return new ListScreenBinding((LinearLayout) rootView, toolbar, errorText, cardView,
          emptyText, progressBar, refreshLayout, recyclerView, searchField, actionButton);
    }
    // getResourceName gives the qualified name of the ID that was not found, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
