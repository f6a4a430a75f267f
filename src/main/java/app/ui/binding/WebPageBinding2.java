/*
 * Binds a layout rooted at a ConstraintLayout and exposes seven required descendants: three
 * ImageViews, a LinearLayout, a SwipeRefreshLayout, a TextView and a WebView. inflate passes no
 * parent to inflateWithParent, which inflates the layout, optionally attaches it and passes the
 * root to bind. bind finds each child by ID in order and builds the binding only when none is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are assigned once and are non-null, because a binding exists only after every lookup
 * succeeds.
 */
public final class WebPageBinding2 implements ViewBinding {
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final LinearLayout linearLayout;
    public final SwipeRefreshLayout refreshLayout;
    private final ConstraintLayout rootLayout;
    public final TextView textView;
    public final WebView webView;

    /**
     * The three ImageView arguments are positional and must match bind's order of imageOne,
     * imageTwo and imageThree, or the fields point at the wrong images.
     */
    private WebPageBinding2(ConstraintLayout rootView, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, SwipeRefreshLayout swipeRefreshLayout, TextView textView, WebView webView) {
        this.rootLayout = rootView;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.linearLayout = linearLayout;
        this.refreshLayout = swipeRefreshLayout;
        this.textView = textView;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    public static WebPageBinding2 inflate(LayoutInflater inflater) {
        // A null parent with attach set to false never touches parent, so this overload needs no
        // container.
        return inflateWithParent(inflater, null, false);
    }

    public static WebPageBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the layout root. The manual
        // add then requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131624040, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding2 bind(View rootView) {
        // i holds the ID of the current lookup, so a failure at, say, the WebView leaves i at that
        // view's ID for the message.
        int i = 2131428512;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, 2131428512);
        if (imageOne != null) {
            i = 2131428598;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, 2131428598);
            if (imageTwo != null) {
                i = 2131428663;
                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, 2131428663);
                if (imageThree != null) {
                    i = 2131428917;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131428917);
                    if (linearLayout != null) {
                        i = 2131429625;
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131429625);
                        if (refreshLayout != null) {
                            i = 2131430060;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131430060);
                            if (textView != null) {
                                i = 2131430450;
                                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, 2131430450);
                                if (webView != null) {
                                    // The root is cast to ConstraintLayout only after all children
                                    // are found; a root of another type throws ClassCastException.
                                    return new WebPageBinding2((ConstraintLayout) rootView, imageOne, imageTwo, imageThree, linearLayout, refreshLayout, textView, webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported. getResourceName converts i to its resource name
        // and throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
