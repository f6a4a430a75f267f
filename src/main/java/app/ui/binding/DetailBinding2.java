/*
 * Binds the detail layout. inflate creates the tree from R.layout.detail, and bind resolves
 * twenty-nine required views by id and wraps them, with the LinearLayout root, in an object whose
 * fields never change. Lookups run in a fixed order and stop at the first absent id, which is
 * turned into a resource name and thrown. A successful bind therefore means every public field is
 * non-null. The MaterialButtons, the text field and the RecyclerViews come back with no listeners,
 * text or adapters, which are left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.dramevio.travelace.R;

/**
 * Holds strong references to every bound view, so a binding kept after its screen is gone keeps
 * that whole view tree reachable.
 */
public final class DetailBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnReplaceApp;

    @NonNull
    public final MaterialButton btnRestoreApp;

    @NonNull
    public final MaterialButton btnUninstall;

    /**
     * Unlike the root, this ConstraintLayout is found by id, so it is a view inside the tree and
     * not the object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final CardView include;

    @NonNull
    public final TextInputEditText idEdittext;

    @NonNull
    public final ImageView listImageview;

    @NonNull
    public final ImageView listImageview01;

    @NonNull
    public final ImageView listImageview2;

    @NonNull
    public final ImageView listImageview3;

    @NonNull
    public final ImageView listImageview4;

    @NonNull
    public final ImageView listImageview5;

    @NonNull
    public final ImageView listImageview6;

    @NonNull
    public final LinearLayout listLayout0;

    @NonNull
    public final LinearLayout listLayout02;

    @NonNull
    public final LinearLayout listLayout03;

    /**
     * Gets no LayoutManager or adapter here; until the caller attaches both, it displays no rows.
     */
    @NonNull
    public final RecyclerView listView0;

    @NonNull
    public final RecyclerView listView2;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * The TextViews are numbered 2 to 7 with no textView1 in this binding; each field simply
     * follows an id the lookups below require.
     */
    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    /**
     * Typed as plain View, so the lookup accepts any widget with this id; no cast can fail for
     * view2, view3 or view5.
     */
    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view5;

    /**
     * The only stub bound here; once it inflates it leaves the tree, and this field then refers to
     * the detached stub.
     */
    @NonNull
    public final ViewStub viewStub2;

    /**
     * Assigns in parameter order. Many parameters share a type, so a caller passing them out of
     * order would compile and silently mix up fields.
     */
    private DetailBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton btnReplaceApp,
            @NonNull MaterialButton btnRestoreApp, @NonNull MaterialButton btnUninstall,
            @NonNull ConstraintLayout constraintLayout, @NonNull CardView include,
            @NonNull TextInputEditText idEdittext, @NonNull ImageView listImageview,
            @NonNull ImageView listImageview01, @NonNull ImageView listImageview2,
            @NonNull ImageView listImageview3, @NonNull ImageView listImageview4,
            @NonNull ImageView listImageview5, @NonNull ImageView listImageview6,
            @NonNull LinearLayout listLayout0, @NonNull LinearLayout listLayout02,
            @NonNull LinearLayout listLayout03, @NonNull RecyclerView listView0,
            @NonNull RecyclerView listView2, @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull View view2, @NonNull View view3, @NonNull View view5,
            @NonNull ViewStub viewStub2) {
        this.rootView = rootView;
        this.btnReplaceApp = btnReplaceApp;
        this.btnRestoreApp = btnRestoreApp;
        this.btnUninstall = btnUninstall;
        this.constraintLayout = constraintLayout;
        this.include = include;
        this.idEdittext = idEdittext;
        this.listImageview = listImageview;
        this.listImageview01 = listImageview01;
        this.listImageview2 = listImageview2;
        this.listImageview3 = listImageview3;
        this.listImageview4 = listImageview4;
        this.listImageview5 = listImageview5;
        this.listImageview6 = listImageview6;
        this.listLayout0 = listLayout0;
        this.listLayout02 = listLayout02;
        this.listLayout03 = listLayout03;
        this.listView0 = listView0;
        this.listView2 = listView2;
        this.nestedScrollView = nestedScrollView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.view2 = view2;
        this.view3 = view3;
        this.view5 = view5;
        this.viewStub2 = viewStub2;
    }

    /**
     * Returns the LinearLayout that bind cast, the top of the whole detail tree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is false, the parent only shapes the root's layout params and the caller
     * decides where the view goes; when it is true, parent must be non-null.
     */
    @NonNull
    public static DetailBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout's own root. With true
        // it would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: the first null lookup breaks out and nothing after it is checked, so adding one
     * missing view may expose the next one on the following run.
     */
    @NonNull
    public static DetailBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // No lookup here depends on another, so the order only decides which missing id gets
            // reported first.
            id = R.id.btnReplaceApp;
            MaterialButton btnReplaceApp = ViewBindings.findChildViewById(rootView, id);
            if (btnReplaceApp == null) {
                break missingId;
            }

            id = R.id.btnRestoreApp;
            MaterialButton btnRestoreApp = ViewBindings.findChildViewById(rootView, id);
            if (btnRestoreApp == null) {
                break missingId;
            }

            id = R.id.btnUninstall;
            MaterialButton btnUninstall = ViewBindings.findChildViewById(rootView, id);
            if (btnUninstall == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The view under the include id must be a CardView for this binding, while
            // ContentSettingsBinding expects a FrameLayout under an id of the same name; each
            // layout has to match its own binding.
            id = R.id.include;
            CardView include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }

            id = R.id.id_edittext;
            TextInputEditText idEdittext = ViewBindings.findChildViewById(rootView, id);
            if (idEdittext == null) {
                break missingId;
            }

            id = R.id.list_imageview;
            ImageView listImageview = ViewBindings.findChildViewById(rootView, id);
            if (listImageview == null) {
                break missingId;
            }

            id = R.id.list_imageview01;
            ImageView listImageview01 = ViewBindings.findChildViewById(rootView, id);
            if (listImageview01 == null) {
                break missingId;
            }

            id = R.id.list_imageview2;
            ImageView listImageview2 = ViewBindings.findChildViewById(rootView, id);
            if (listImageview2 == null) {
                break missingId;
            }

            id = R.id.list_imageview3;
            ImageView listImageview3 = ViewBindings.findChildViewById(rootView, id);
            if (listImageview3 == null) {
                break missingId;
            }

            id = R.id.list_imageview4;
            ImageView listImageview4 = ViewBindings.findChildViewById(rootView, id);
            if (listImageview4 == null) {
                break missingId;
            }

            id = R.id.list_imageview5;
            ImageView listImageview5 = ViewBindings.findChildViewById(rootView, id);
            if (listImageview5 == null) {
                break missingId;
            }

            id = R.id.list_imageview6;
            ImageView listImageview6 = ViewBindings.findChildViewById(rootView, id);
            if (listImageview6 == null) {
                break missingId;
            }

            id = R.id.list_layout0;
            LinearLayout listLayout0 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout0 == null) {
                break missingId;
            }

            id = R.id.list_layout02;
            LinearLayout listLayout02 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout02 == null) {
                break missingId;
            }

            id = R.id.list_layout03;
            LinearLayout listLayout03 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout03 == null) {
                break missingId;
            }

            id = R.id.list_view0;
            RecyclerView listView0 = ViewBindings.findChildViewById(rootView, id);
            if (listView0 == null) {
                break missingId;
            }

            id = R.id.list_view2;
            RecyclerView listView2 = ViewBindings.findChildViewById(rootView, id);
            if (listView2 == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            id = R.id.viewStub2;
            ViewStub viewStub2 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub2 == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, so a root of another type passes every
            // lookup and then fails with ClassCastException on this line.
            return new DetailBinding2((LinearLayout) rootView, btnReplaceApp, btnRestoreApp,
                    btnUninstall, constraintLayout, include, idEdittext, listImageview,
                    listImageview01, listImageview2, listImageview3, listImageview4, listImageview5,
                    listImageview6, listLayout0, listLayout02, listLayout03, listView0, listView2,
                    nestedScrollView, textView2, textView3, textView4, textView5, textView6,
                    textView7, view2, view3, view5, viewStub2);
        }
        // Example: with textView5 missing, id holds R.id.textView5 at this point and the message
        // reads "Missing required view with ID: package:id/textView5".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is not caught here, so it reaches whoever called bind, or inflate in turn.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
