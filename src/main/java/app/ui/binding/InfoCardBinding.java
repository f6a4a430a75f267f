/*
 * Binds an inflated card layout whose root is a CardView to four required children, two images and
 * two text views; inflate creates the view, optionally attaches it, and passes it to bind, which
 * fails on the first child it cannot find.
 */
package app.ui.binding;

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

public final class InfoCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootCard;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private InfoCardBinding(
        @NonNull CardView rootCard,
        @NonNull ImageView imageFirst,
        @NonNull ImageView imageSecond,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.rootCard = rootCard;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootCard;
    }

    /**
     * Parent only supplies layout parameters; with attachToParent true the view is added
     * afterwards with addView, which needs a non-null parent.
     */
    @NonNull
    public static InfoCardBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(2131624259, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first id not found is reported.
        int id;
        missingId: {
            id = 2131428524;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = 2131428566;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = 2131429993;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // subtitleText uses the same id that InputFormBinding binds as errorText and that
            // ContentListBinding and DetailPanelBinding bind as subtitleText.
            id = 2131430209;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException here, after all four
            // children were found.
            return new InfoCardBinding((CardView) rootView, imageFirst, imageSecond, titleText,
                subtitleText);
        }
        // Reached only through a break; for example, if only titleText is missing, id holds its id
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
