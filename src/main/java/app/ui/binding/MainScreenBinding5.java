/*
 * Binds the activity_main layout, rooted at a ConstraintLayout, to two image buttons, an extended
 * floating action button, a card, two fragment containers and a status text. Both inflate
 * overloads end in bind. bind looks up each of the seven children by ID and only then creates the
 * binding. The one-argument inflate builds a tree with no parent.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Binding for the layout {@code activity_main.xml}.
 */
public final class MainScreenBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton searchButton;

  /**
   * Found under the ID extendedFab.
   */
  @NonNull
  public final ExtendedFloatingActionButton floatingActionButton;

  /**
   * Found under mainScreenHeaderCard and typed as a plain CardView.
   */
  @NonNull
  public final CardView headerCard;

  /**
   * Backed by autocomplete_fragment; this binding holds only the container, not any fragment
   * placed in it.
   */
  @NonNull
  public final FragmentContainerView firstFragmentContainer;

  /**
   * Backed by mapFragment; like the first container, it is located here but not filled.
   */
  @NonNull
  public final FragmentContainerView secondFragmentContainer;

  @NonNull
  public final TextView statusText;

  private MainScreenBinding5(@NonNull ConstraintLayout rootView, @NonNull ImageButton menuButton,
      @NonNull ImageButton searchButton,
      @NonNull ExtendedFloatingActionButton floatingActionButton, @NonNull CardView headerCard,
      @NonNull FragmentContainerView firstFragmentContainer,
      @NonNull FragmentContainerView secondFragmentContainer, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.searchButton = searchButton;
    this.floatingActionButton = floatingActionButton;
    this.headerCard = headerCard;
    this.firstFragmentContainer = firstFragmentContainer;
    this.secondFragmentContainer = secondFragmentContainer;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static MainScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and calling addView afterwards keeps the returned root the
   * ConstraintLayout. attachToParent true needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static MainScreenBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding5 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out with id set to that child's ID; success returns from inside the
    // block.
    missingId: {
      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.extendedFab;
      ExtendedFloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.mainScreenHeaderCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.autocomplete_fragment;
      FragmentContainerView firstFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstFragmentContainer == null) {
        break missingId;
      }

      id = R.id.mapFragment;
      FragmentContainerView secondFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondFragmentContainer == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last and throws ClassCastException for any other root
      // type.
      return new MainScreenBinding5((ConstraintLayout) rootView, menuButton, searchButton,
          floatingActionButton, headerCard, firstFragmentContainer, secondFragmentContainer,
          statusText);
    }
    // The numeric ID becomes a package:type/entry name for the message, for example one ending in
    // id/mapFragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
