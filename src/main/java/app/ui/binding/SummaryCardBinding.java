/*
 * Wraps the views of R.layout.layout_stat_summary_card: a CardView root holding an inner card,
 * three images and two text labels. inflate creates the layout and passes its root to bind. bind
 * looks up the six children by ID in field order and either returns a binding holding all of them
 * or throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final TextView captionLabel;

  private SummaryCardBinding(@NonNull final CardView rootView, @NonNull final CardView innerCard,
      @NonNull final ImageView imageOne, @NonNull final ImageView imageTwo,
      @NonNull final ImageView imageThree, @NonNull final TextView valueLabel,
      @NonNull final TextView captionLabel) {
    this.rootView = rootView;
    this.innerCard = innerCard;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.valueLabel = valueLabel;
    this.captionLabel = captionLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the returned view is the card itself. When attachToParent is true, parent must be
    // non-null for addView.
    final View root = inflater.inflate(R.layout.layout_stat_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      final CardView innerCard;
      // Checked first, so a layout missing both innerCard and valueLabel reports innerCard.
      id = R.id.innerCard;
      innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      final ImageView imageOne;
      id = R.id.imageOne;
      imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      final ImageView imageTwo;
      id = R.id.imageTwo;
      imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      final ImageView imageThree;
      id = R.id.imageThree;
      imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      final TextView valueLabel;
      id = R.id.valueLabel;
      valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      final TextView captionLabel;
      id = R.id.captionLabel;
      captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      // Casting the root to CardView happens last; if the layout's top element is another type,
      // bind fails with ClassCastException after every child lookup has passed.
      return new SummaryCardBinding((CardView) rootView, innerCard, imageOne, imageTwo,
          imageThree, valueLabel, captionLabel);
    }
    final String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
