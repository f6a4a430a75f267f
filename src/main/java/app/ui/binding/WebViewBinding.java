/*
 * Binds a layout rooted in a FrameLayout with four required children: a button, an image, a
 * progress bar and a WebView. inflate loads the layout and passes its root to bind. bind checks
 * each child in turn and returns a binding only when all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a FrameLayout, so callers get the concrete root type
   * without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  private WebViewBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull ProgressBar progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, and only if the
    // caller asks for it.
    View root = inflater.inflate(2131624130, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    // A failed check breaks out of this labeled block and skips the return, which leads to the
    // exception below.
    missingId: {
      id = 2131427650;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428490;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131429256;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The WebView is checked last. If both the button and the WebView are missing, the exception
      // names the button.
      id = 2131430450;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout. Any other root type throws ClassCastException after
      // all four lookups succeed.
      return new WebViewBinding((FrameLayout) rootView, button, image, progress, webView);
    }
    // id still holds the id of the lookup that failed, so the message names that child's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
