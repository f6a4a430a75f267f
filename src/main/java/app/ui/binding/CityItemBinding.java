/*
 * Binds a city_item card: its LinearLayout root and the single text view showing the city. inflate
 * creates the card under a parent and passes it to bind, which throws naming cityText's resource
 * if that view is not in the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dramevio.travelace.R;

/**
 * Binding for city_item, a city card of CityAdapter.
 */
public final class CityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityText;

  private CityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cityText) {
    this.rootView = rootView;
    this.cityText = cityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's layout params apply without adding
    // the card; it is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labeled block has a single outcome each way: cityText is found
    // and the holder returned, or the code after the block reports cityText's ID.
    missingId: {
      id = R.id.cityText;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      return new CityItemBinding((LinearLayout) rootView, cityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
