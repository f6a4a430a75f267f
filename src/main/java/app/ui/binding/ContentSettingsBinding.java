/*
 * Turns the content_settings layout into typed references to its views. inflate builds the view
 * tree from R.layout.content_settings, optionally adds it to a parent, and hands the root to bind.
 * bind looks up thirty-eight required views by id in a fixed order. It then either passes them all
 * to the private constructor or throws, naming the first id it could not find. Every field of the
 * result is final and set once, and getRoot returns the LinearLayout the lookups started from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import com.dramevio.travelace.R;

public final class ContentSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the root to LinearLayout only after
     * every lookup has succeeded, so a different root type fails with ClassCastException at that
     * last step.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton back00;

    @NonNull
    public final Button button;

    @NonNull
    public final MaterialCardView card01;

    @NonNull
    public final MaterialCardView card02;

    @NonNull
    public final MaterialCardView card03;

    @NonNull
    public final MaterialCardView card04;

    @NonNull
    public final TextInputEditText idEdittext;

    @NonNull
    public final FrameLayout include;

    @NonNull
    public final ImageView listImageview;

    @NonNull
    public final ImageView listImageview2;

    @NonNull
    public final ImageView listImageview3;

    @NonNull
    public final ImageView listImageview4;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final LinearLayout listLayout4;

    @NonNull
    public final LinearLayout listLayout5;

    @NonNull
    public final LinearLayout listLayout6;

    @NonNull
    public final LinearLayout listLayout7;

    @NonNull
    public final LinearLayout listLayout8;

    @NonNull
    public final LinearLayout listLayout9;

    /**
     * This and the other three RecyclerViews show no rows until the caller attaches a
     * LayoutManager and an adapter; nothing in this binding attaches either.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView listView2;

    @NonNull
    public final RecyclerView listView3;

    @NonNull
    public final RecyclerView listView4;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * The four switches are plain references; the binding neither reads nor stores their checked
     * state, which stays whatever the layout or later code sets.
     */
    @NonNull
    public final SwitchMaterial switch01;

    @NonNull
    public final SwitchMaterial switch02;

    @NonNull
    public final SwitchMaterial switch03;

    @NonNull
    public final SwitchMaterial switch04;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * A ViewStub removes itself from its parent when it inflates, so afterwards this field still
     * points at the detached stub; the inflated content is the view returned by the stub's
     * inflate().
     */
    @NonNull
    public final ViewStub viewStub1;

    @NonNull
    public final ViewStub viewStub2;

    @NonNull
    public final ViewStub viewStub3;

    @NonNull
    public final ViewStub viewStub4;

    @NonNull
    public final ViewStub viewStub5;

    @NonNull
    public final ViewStub viewStub6;

    /**
     * Stores the references exactly as given, without checking them. Its only caller is bind,
     * which has already rejected nulls, so any new call site has to keep that promise itself.
     */
    private ContentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back00,
            @NonNull Button button, @NonNull MaterialCardView card01,
            @NonNull MaterialCardView card02, @NonNull MaterialCardView card03,
            @NonNull MaterialCardView card04, @NonNull TextInputEditText idEdittext,
            @NonNull FrameLayout include, @NonNull ImageView listImageview,
            @NonNull ImageView listImageview2, @NonNull ImageView listImageview3,
            @NonNull ImageView listImageview4, @NonNull LinearLayout listLayout,
            @NonNull LinearLayout listLayout4, @NonNull LinearLayout listLayout5, @NonNull LinearLayout listLayout6,
            @NonNull LinearLayout listLayout7, @NonNull LinearLayout listLayout8,
            @NonNull LinearLayout listLayout9, @NonNull RecyclerView listView,
            @NonNull RecyclerView listView2, @NonNull RecyclerView listView3, @NonNull RecyclerView listView4, @NonNull NestedScrollView nestedScrollView, @NonNull SwitchMaterial switch01, @NonNull SwitchMaterial switch02, @NonNull SwitchMaterial switch03, @NonNull SwitchMaterial switch04, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull ViewStub viewStub1, @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3, @NonNull ViewStub viewStub4,
            @NonNull ViewStub viewStub5, @NonNull ViewStub viewStub6) {
        this.rootView = rootView;
        this.back00 = back00;
        this.button = button;
        this.card01 = card01;
        this.card02 = card02;
        this.card03 = card03;
        this.card04 = card04;
        this.idEdittext = idEdittext;
        this.include = include;
        this.listImageview = listImageview;
        this.listImageview2 = listImageview2;
        this.listImageview3 = listImageview3;
        this.listImageview4 = listImageview4;
        this.listLayout = listLayout;
        this.listLayout4 = listLayout4;
        this.listLayout5 = listLayout5;
        this.listLayout6 = listLayout6;
        this.listLayout7 = listLayout7;
        this.listLayout8 = listLayout8;
        this.listLayout9 = listLayout9;
        this.listView = listView;
        this.listView2 = listView2;
        this.listView3 = listView3;
        this.listView4 = listView4;
        this.nestedScrollView = nestedScrollView;
        this.switch01 = switch01;
        this.switch02 = switch02;
        this.switch03 = switch03;
        this.switch04 = switch04;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.viewStub1 = viewStub1;
        this.viewStub2 = viewStub2;
        this.viewStub3 = viewStub3;
        this.viewStub4 = viewStub4;
        this.viewStub5 = viewStub5;
        this.viewStub6 = viewStub6;
    }

    /**
     * Returns the same LinearLayout object on every call, the top of the tree bind searched, and
     * the view to hand to a window or container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each call inflates a fresh tree, so every returned binding owns its own views. parent may be
     * null only when attachToParent is false, because true leads to parent.addView.
     */
    @NonNull
    public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent but attachToRoot false lets LayoutInflater build layout
        // params suited to that parent without adding the view. It also makes the inflater return
        // the layout's own root rather than the parent, which is what bind needs to search from.
        View root = inflater.inflate(R.layout.content_settings, parent, false);
        if (attachToParent) {
            // Appends the root as the last child of parent, using the layout params made above;
            // with a null parent this line throws NullPointerException.
            parent.addView(root);
        }
        // bind runs after the optional attach, so when a required view is missing the exception is
        // thrown even though the root may already sit inside parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the expected ids, not only one just produced by
     * inflate. Each lookup writes the shared id variable first, so when the labeled block is left
     * early, id still holds the one that failed.
     */
    @NonNull
    public static ContentSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and reaches the
        // error message.
        int id;
        // A successful run returns from inside this block; only a break reaches the code after it.
        // Only the first missing id is ever reported, even when several are absent.
        missingId: {
            id = R.id.back00;
            // findChildViewById is generic, so its result is cast to ImageButton on assignment. A
            // view that has this id but another type throws ClassCastException here instead of
            // being reported as missing.
            ImageButton back00 = ViewBindings.findChildViewById(rootView, id);
            if (back00 == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Example: if the layout has no card_02, the lookups for back00, button and card_01
            // succeed. id is then set to R.id.card_02, the lookup returns null, and the break
            // leaves id at that value for the message below.
            id = R.id.card_01;
            MaterialCardView card01 = ViewBindings.findChildViewById(rootView, id);
            if (card01 == null) {
                break missingId;
            }

            id = R.id.card_02;
            MaterialCardView card02 = ViewBindings.findChildViewById(rootView, id);
            if (card02 == null) {
                break missingId;
            }

            id = R.id.card_03;
            MaterialCardView card03 = ViewBindings.findChildViewById(rootView, id);
            if (card03 == null) {
                break missingId;
            }

            id = R.id.card_04;
            MaterialCardView card04 = ViewBindings.findChildViewById(rootView, id);
            if (card04 == null) {
                break missingId;
            }

            id = R.id.id_edittext;
            TextInputEditText idEdittext = ViewBindings.findChildViewById(rootView, id);
            if (idEdittext == null) {
                break missingId;
            }

            id = R.id.include;
            FrameLayout include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }

            id = R.id.list_imageview;
            ImageView listImageview = ViewBindings.findChildViewById(rootView, id);
            if (listImageview == null) {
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

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.list_layout4;
            LinearLayout listLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout4 == null) {
                break missingId;
            }

            id = R.id.list_layout5;
            LinearLayout listLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout5 == null) {
                break missingId;
            }

            id = R.id.list_layout6;
            LinearLayout listLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout6 == null) {
                break missingId;
            }

            id = R.id.list_layout7;
            LinearLayout listLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout7 == null) {
                break missingId;
            }

            id = R.id.list_layout8;
            LinearLayout listLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout8 == null) {
                break missingId;
            }

            id = R.id.list_layout9;
            LinearLayout listLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (listLayout9 == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.list_view2;
            RecyclerView listView2 = ViewBindings.findChildViewById(rootView, id);
            if (listView2 == null) {
                break missingId;
            }

            id = R.id.list_view3;
            RecyclerView listView3 = ViewBindings.findChildViewById(rootView, id);
            if (listView3 == null) {
                break missingId;
            }

            id = R.id.list_view4;
            RecyclerView listView4 = ViewBindings.findChildViewById(rootView, id);
            if (listView4 == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.switch_01;
            SwitchMaterial switch01 = ViewBindings.findChildViewById(rootView, id);
            if (switch01 == null) {
                break missingId;
            }

            id = R.id.switch_02;
            SwitchMaterial switch02 = ViewBindings.findChildViewById(rootView, id);
            if (switch02 == null) {
                break missingId;
            }

            id = R.id.switch_03;
            SwitchMaterial switch03 = ViewBindings.findChildViewById(rootView, id);
            if (switch03 == null) {
                break missingId;
            }

            id = R.id.switch_04;
            SwitchMaterial switch04 = ViewBindings.findChildViewById(rootView, id);
            if (switch04 == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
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

            // bind finds each stub only while it is still in the tree; once a stub has inflated
            // and removed itself, this lookup fails unless another view carries the same id.
            id = R.id.viewStub1;
            ViewStub viewStub1 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub1 == null) {
                break missingId;
            }

            id = R.id.viewStub2;
            ViewStub viewStub2 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub2 == null) {
                break missingId;
            }

            id = R.id.viewStub3;
            ViewStub viewStub3 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub3 == null) {
                break missingId;
            }

            id = R.id.viewStub4;
            ViewStub viewStub4 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub4 == null) {
                break missingId;
            }

            id = R.id.viewStub5;
            ViewStub viewStub5 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub5 == null) {
                break missingId;
            }

            id = R.id.viewStub6;
            ViewStub viewStub6 = ViewBindings.findChildViewById(rootView, id);
            if (viewStub6 == null) {
                break missingId;
            }

            // The arguments must stay in constructor order, since many share a type and a swap
            // would still compile while wiring the wrong view to a field.
            return new ContentSettingsBinding((LinearLayout) rootView, back00, button, card01,
                    card02, card03, card04, idEdittext, include, listImageview, listImageview2,
                    listImageview3, listImageview4, listLayout, listLayout4, listLayout5,
                    listLayout6, listLayout7, listLayout8, listLayout9, listView, listView2,
                    listView3, listView4, nestedScrollView, switch01, switch02, switch03, switch04,
                    textView1, textView2, textView3, textView4, viewStub1, viewStub2, viewStub3,
                    viewStub4, viewStub5, viewStub6);
        }
        // getResourceName turns the numeric id into its full name of the form package:id/entry
        // (package:id/card_02 in the example above), so the error names the view rather than a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the method's @NonNull promise, and the failure
        // surfaces at bind time rather than at some later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
