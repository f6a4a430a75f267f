/*
 * Wraps the screen_form layout and exposes thirteen required child views, including buttons, an
 * input field and its layout, four linear layouts, a progress bar, a fragment container and a
 * RecyclerView, under a LinearLayout root. Both inflate overloads end in bind, and the
 * one-argument overload passes a null parent and false, so its root is never attached. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first absent
 * id. Several field names differ from their ids, so a maintainer editing the layout should match
 * fields to the ids used in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class ScreenFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Bound to the id button.
     */
    public final MaterialButton primaryButton;

    /**
     * Bound to button2 and typed as a plain Button.
     */
    public final Button secondaryButton;

    public final TextInputEditText inputField;

    /**
     * Bound to linearLayoutCompat2, so that view must be the appcompat LinearLayoutCompat rather
     * than a plain LinearLayout.
     */
    public final LinearLayoutCompat compatLayout;

    /**
     * Bound to linearLayout2.
     */
    public final LinearLayout topLayout;

    /**
     * Bound to linearLayout3.
     */
    public final LinearLayout middleLayout;

    /**
     * Bound to linearLayout, without a numeric suffix.
     */
    public final LinearLayout bottomLayout;

    /**
     * Bound to the progressBar id and typed as the androidx ContentLoadingProgressBar.
     */
    public final ContentLoadingProgressBar progressBar;

    /**
     * Bound to nav_host_fragment.
     */
    public final FragmentContainerView fragmentContainer;

    public final RecyclerView recyclerView;

    /**
     * Bound to the id imageView2, so the view carrying that id in screen_form must be a
     * TextInputLayout or the typed lookup fails.
     */
    public final TextInputLayout inputLayout;

    /**
     * Bound to the id textView.
     */
    public final TextView titleText;

    /**
     * Bound to detail_text_view, the same id the card bindings read into their detail or count
     * text.
     */
    public final TextView subtitleText;

    private ScreenFormBinding(final LinearLayout rootView, final MaterialButton primaryButton,
            final Button secondaryButton, final TextInputEditText inputField,
            final LinearLayoutCompat compatLayout, final LinearLayout topLayout,
            final LinearLayout middleLayout, final LinearLayout bottomLayout,
            final ContentLoadingProgressBar progressBar,
            final FragmentContainerView fragmentContainer, final RecyclerView recyclerView,
            final TextInputLayout inputLayout, final TextView titleText,
            final TextView subtitleText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.inputField = inputField;
        this.compatLayout = compatLayout;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.fragmentContainer = fragmentContainer;
        this.recyclerView = recyclerView;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenFormBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent means no container supplies layout params during inflation, and false
        // keeps addView from running.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenFormBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflation never attaches by itself; the explicit add below keeps one path for both cases
        // before bind.
        final View root = inflater.inflate(R.layout.screen_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenFormBinding bind(@NonNull final View rootView) {
        int id;
        // Thirteen lookups run in this order; if both progressBar and recycler_view are absent,
        // the message names progressBar because the block is left at the first failure.
        missingId: {
            id = R.id.button;
            final MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.button2;
            final Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.edit_text;
            final TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.linearLayoutCompat2;
            final LinearLayoutCompat compatLayout = ViewBindings.findChildViewById(rootView, id);
            if (compatLayout == null) {
                break missingId;
            }
            id = R.id.linearLayout2;
            final LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            id = R.id.linearLayout3;
            final LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }
            id = R.id.linearLayout;
            final LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.progressBar;
            final ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.nav_host_fragment;
            final FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The typed lookup on imageView2 is what puts a TextInputLayout into inputLayout, so
            // renaming that id in the layout also needs a change here.
            id = R.id.imageView2;
            final TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.textView;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.detail_text_view;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Only reached when all thirteen lookups returned non-null; the root is cast to
            // LinearLayout and must be one.
            return new ScreenFormBinding((LinearLayout) rootView, primaryButton, secondaryButton, inputField, compatLayout, topLayout, middleLayout, bottomLayout, progressBar, fragmentContainer, recyclerView, inputLayout, titleText, subtitleText);
        }
        // Example: if only nav_host_fragment is missing, the first eight lookups pass, id holds
        // R.id.nav_host_fragment, and the message ends with that full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
