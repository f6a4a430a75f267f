/*
 * Binds an already inflated CardView that contains a FrameLayout, a LinearLayout, a ProgressBar
 * and a message text. Only bind is offered, so the caller supplies the view tree. The four
 * children are resolved in order, and the first missing one ends the attempt with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevio.travelace.R;

public final class ProgressCardBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, which must be a CardView from the androidx cardview
     * library.
     */
    private final CardView rootView;

    public final FrameLayout frameContainer;

    /**
     * Found under parent_linear_layout as a separate child, unlike ImageTextRowBinding, where the
     * content layout is the root itself.
     */
    public final LinearLayout contentLayout;

    public final ProgressBar progressBar;

    public final TextView messageText;

    private ProgressCardBinding(final CardView rootView, final FrameLayout frameContainer,
            final LinearLayout contentLayout, final ProgressBar progressBar,
            final TextView messageText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull final View rootView) {
        int id;
        // Order is frame_container, parent_linear_layout, progress_bar, text_message; if several
        // are absent, the earliest in this order is the one reported.
        missingId: {
            id = R.id.frame_container;
            final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }
            id = R.id.parent_linear_layout;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.text_message;
            final TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // Only reached with all four views found, so every field is non-null.
            return new ProgressCardBinding((CardView) rootView, frameContainer, contentLayout, progressBar, messageText);
        }
        // id keeps the value of the lookup that broke out, giving the full resource name for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
