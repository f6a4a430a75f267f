/*
 * Holds the views of the fragment_login layout under a LinearLayout root: email and password
 * fields with their TextInputLayouts, a submit button, a scroll container, a suggestions list, and
 * error and helper texts. inflate creates the tree and hands it to bind. bind resolves all nine
 * children by ID before the private constructor stores them. Several field names differ from their
 * IDs, so the lookups in bind show which layout entry backs each field.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the layout {@code fragment_login.xml}.
 */
public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Backed by the ID btnSubmit.
   */
  @NonNull
  public final Button submitButton;

  /**
   * Looked up by etEmail. emailLayout is a separate TextInputLayout, found under emailInputLayout.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  /**
   * Looked up by etPassword; paired with passwordLayout, which is found under passwordInputLayout.
   */
  @NonNull
  public final TextInputEditText passwordEditText;

  /**
   * Found under suggestions_recycler; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  /**
   * Found under form_scroll_container.
   */
  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputEditText passwordEditText,
      @NonNull RecyclerView suggestionsRecyclerView, @NonNull ScrollView formScrollView,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView errorText, @NonNull TextView helperText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.formScrollView = formScrollView;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.errorText = errorText;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater so it does not attach, then attaches the root by hand if
   * requested; either way the layout's own root reaches bind.
   */
  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups stop at the first null; id then still holds that child's ID for the code after the
    // block.
    missingId: {
      id = R.id.btnSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.suggestions_recycler;
      RecyclerView suggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.form_scroll_container;
      ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException after all nine
      // lookups pass.
      return new LoginFormBinding((LinearLayout) rootView, submitButton, emailEditText,
          passwordEditText, suggestionsRecyclerView, formScrollView, emailLayout, passwordLayout,
          errorText, helperText);
    }
    // For a missing password field the name would end in id/etPassword, which points the message
    // straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
