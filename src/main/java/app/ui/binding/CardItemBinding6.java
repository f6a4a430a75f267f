/*
 * Gives typed access to the child views of one card layout. inflate builds the layout and hands
 * its root to bind. bind looks up seven children by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so it never returns a partly filled
 * binding. All fields are final and are set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding6 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the
   * arguments is null.
   */
  private CardItemBinding6(@NonNull MaterialCardView rootView, @NonNull ImageView ivPhoto,
      @NonNull LinearLayout llLayout, @NonNull MaterialTextView tvDate, @NonNull TextView tvPrice,
      @NonNull TextView tvSize, @NonNull TextView tvTitle, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.llLayout = llLayout;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  /**
   * Returns the same card view that was passed to bind, typed as MaterialCardView rather than
   * plain View.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new card itself and still takes layout params
    // from parent when there is one. With true it would return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(2131624063, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding6 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on exit it holds the id that was not found, and no
    // view after that one is searched.
    missingId: {
      id = 2131428609;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = 2131428997;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = 2131429756;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = 2131429758;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = 2131429802;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = 2131429971;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131429980;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when all
      // seven children were found.
      return new CardItemBinding6((MaterialCardView) rootView, ivPhoto, llLayout, tvDate, tvPrice,
          tvSize, tvTitle, tvUrl);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
