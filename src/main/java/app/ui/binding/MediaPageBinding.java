/*
 * Binds the media_page layout, a LinearLayout root with a back image button, three more image
 * buttons, a normal button, an image, a progress bar, a nested scroll view, two text views, a view
 * stub and a web view. inflate always inflates detached and then optionally attaches. bind
 * performs the twelve lookups in a fixed order before constructing the holder. Any absent child
 * stops binding with a NullPointerException naming that ID, so a returned binding never has a null
 * field.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * btnBack and the three btnDesactivado fields are ImageButton. A view with one of these IDs
     * that is a plain Button would fail the cast in bind with ClassCastException.
     */
    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnDesactivado;

    @NonNull
    public final ImageButton btnDesactivado2;

    @NonNull
    public final ImageButton btnDesactivado3;

    @NonNull
    public final Button btnNormal;

    @NonNull
    public final ImageView imageV;

    @NonNull
    public final ContentLoadingProgressBar progression;

    @NonNull
    public final NestedScrollView scrollView2;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtSub2;

    @NonNull
    public final ViewStub videoResource;

    @NonNull
    public final WebView webElement;

    private MediaPageBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull ImageButton btnDesactivado, @NonNull ImageButton btnDesactivado2,
            @NonNull ImageButton btnDesactivado3, @NonNull Button btnNormal,
            @NonNull ImageView imageV,
            @NonNull ContentLoadingProgressBar progression, @NonNull NestedScrollView scrollView2,
            @NonNull TextView txtTitle, @NonNull TextView txtSub2, @NonNull ViewStub videoResource,
            @NonNull WebView webElement) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDesactivado = btnDesactivado;
        this.btnDesactivado2 = btnDesactivado2;
        this.btnDesactivado3 = btnDesactivado3;
        this.btnNormal = btnNormal;
        this.imageV = imageV;
        this.progression = progression;
        this.scrollView2 = scrollView2;
        this.txtTitle = txtTitle;
        this.txtSub2 = txtSub2;
        this.videoResource = videoResource;
        this.webElement = webElement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value equal to the inflated LinearLayout, which bind
        // casts. When attachToParent is true, parent must be non-null because addView is called on
        // it directly; callers without a parent pass null and false.
        View root = inflater.inflate(R.layout.media_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPageBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its ID for the error message.
        int id;
        // Lookups run in the order the fields are declared, so the reported ID is always the
        // earliest missing one. With both imageV and webElement absent, the message names imageV.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnDesactivado;
            ImageButton btnDesactivado = ViewBindings.findChildViewById(rootView, id);
            if (btnDesactivado == null) {
                break missingId;
            }

            id = R.id.btnDesactivado2;
            ImageButton btnDesactivado2 = ViewBindings.findChildViewById(rootView, id);
            if (btnDesactivado2 == null) {
                break missingId;
            }

            id = R.id.btnDesactivado3;
            ImageButton btnDesactivado3 = ViewBindings.findChildViewById(rootView, id);
            if (btnDesactivado3 == null) {
                break missingId;
            }

            id = R.id.btnNormal;
            Button btnNormal = ViewBindings.findChildViewById(rootView, id);
            if (btnNormal == null) {
                break missingId;
            }

            id = R.id.imageV;
            ImageView imageV = ViewBindings.findChildViewById(rootView, id);
            if (imageV == null) {
                break missingId;
            }

            id = R.id.progression;
            ContentLoadingProgressBar progression = ViewBindings.findChildViewById(rootView, id);
            if (progression == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtSub2;
            TextView txtSub2 = ViewBindings.findChildViewById(rootView, id);
            if (txtSub2 == null) {
                break missingId;
            }

            id = R.id.videoResource;
            // The ViewStub is looked up like any other child and stored as the stub itself, not as
            // a layout inflated from it.
            ViewStub videoResource = ViewBindings.findChildViewById(rootView, id);
            if (videoResource == null) {
                break missingId;
            }

            id = R.id.webElement;
            WebView webElement = ViewBindings.findChildViewById(rootView, id);
            if (webElement == null) {
                break missingId;
            }

            // The root cast needs a LinearLayout root. It runs only after all twelve children are
            // found, so a wrong root type surfaces as ClassCastException rather than the
            // missing-view error.
            return new MediaPageBinding((LinearLayout) rootView, btnBack, btnDesactivado,
                    btnDesactivado2, btnDesactivado3, btnNormal, imageV,
                    progression, scrollView2, txtTitle, txtSub2, videoResource, webElement);
        }
        // getResourceName converts the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
