/*
 * Binds the web_page layout, a LinearLayout root with five buttons, a progress bar, a nested
 * scroll view, a toolbar, a title text and a web view. bind looks up the ten children by their
 * layout IDs and passes them to the private constructor, which stores them under different field
 * names. Follow the mapping in the constructor rather than the names. Any missing ID stops binding
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import com.dramevio.travelace.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final NestedScrollView scrollView2;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final WebView webView;

    /**
     * Parameters arrive named after layout IDs and are stored under other names. btnBack becomes
     * firstButton and btnNext becomes secondButton. btnDesactivado, btnDesactivado2 and
     * btnDesactivado3 become thirdButton, fourthButton and fifthButton. progression becomes
     * progressBar, txtTitle becomes titleView and webElement becomes webView. The argument order
     * at the call in bind must match this parameter order, since all five buttons share one type
     * and a swap would still compile.
     */
    private WebPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
            @NonNull Button btnDesactivado, @NonNull Button btnDesactivado2,
            @NonNull Button btnDesactivado3, @NonNull Button btnNext,
            @NonNull ContentLoadingProgressBar progression, @NonNull NestedScrollView scrollView2,
            @NonNull Toolbar toolbar, @NonNull TextView txtTitle, @NonNull WebView webElement) {
        this.rootView = rootView;
        this.firstButton = btnBack;
        this.thirdButton = btnDesactivado;
        this.fourthButton = btnDesactivado2;
        this.fifthButton = btnDesactivado3;
        this.secondButton = btnNext;
        this.progressBar = progression;
        this.scrollView2 = scrollView2;
        this.toolbar = toolbar;
        this.titleView = txtTitle;
        this.webView = webElement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attaching yields a detached root without parent-derived layout
        // params. addView is skipped because attachToParent is false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the LinearLayout root itself, which bind casts. Attaching is
        // left to addView, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out with its ID for the error message.
        int id;
        // Checks follow the constructor's parameter order, and the first null ends the block with
        // id still set to that ID. Missing btnNext and txtTitle together report btnNext.
        missingId: {
            id = R.id.btnBack;
            Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnDesactivado;
            Button btnDesactivado = ViewBindings.findChildViewById(rootView, id);
            if (btnDesactivado == null) {
                break missingId;
            }

            id = R.id.btnDesactivado2;
            Button btnDesactivado2 = ViewBindings.findChildViewById(rootView, id);
            if (btnDesactivado2 == null) {
                break missingId;
            }

            id = R.id.btnDesactivado3;
            Button btnDesactivado3 = ViewBindings.findChildViewById(rootView, id);
            if (btnDesactivado3 == null) {
                break missingId;
            }

            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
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

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.webElement;
            WebView webElement = ViewBindings.findChildViewById(rootView, id);
            if (webElement == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The root cast needs a LinearLayout and
            // otherwise throws ClassCastException.
            return new WebPageBinding((LinearLayout) rootView, btnBack, btnDesactivado,
                    btnDesactivado2, btnDesactivado3, btnNext, progression, scrollView2, toolbar,
                    txtTitle, webElement);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
