/*
 * Binds R.layout.main_activity, whose root is a CoordinatorLayout, to eleven required views, one
 * of which is wrapped in the nested LoadingPanelBinding for the included loading panel. bind feeds
 * each lookup straight into the constructor through the generic required helper, and the nested
 * class reuses that helper for its one child. Unlike the other bindings here, inflate takes no
 * parent and does not attach, so callers place getRoot themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed references to the views of res/layout/main_activity.xml, MainActivity's screen. Every one is
 * required: bind throws on the first missing id.
 */
public final class MainBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final BottomAppBar bottomAppBar;
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton fab;
    public final ImageView headerImage;
    public final View headerView;
    public final ViewStub introStub;
    /**
     * Not a view but the nested binding, built from the view with id loadingPanel, which becomes
     * its container.
     */
    public final LoadingPanelBinding loadingPanel;
    public final ViewGroup mainContent;
    public final Toolbar toolbar;
    public final View toolbarBackground;
    public final ViewPager2 viewPager;

    private MainBinding(CoordinatorLayout root, BottomAppBar bottomAppBar, BottomNavigationView bottomNavigation,
                        FloatingActionButton fab, ImageView headerImage, View headerView, ViewStub introStub,
                        LoadingPanelBinding loadingPanel, ViewGroup mainContent, Toolbar toolbar,
                        View toolbarBackground, ViewPager2 viewPager) {
        this.root = root;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigation = bottomNavigation;
        this.fab = fab;
        this.headerImage = headerImage;
        this.headerView = headerView;
        this.introStub = introStub;
        this.loadingPanel = loadingPanel;
        this.mainContent = mainContent;
        this.toolbar = toolbar;
        this.toolbarBackground = toolbarBackground;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root gets no layout params from its XML attributes until it is added to
        // a parent, and nothing is attached here.
        return bind(inflater.inflate(R.layout.main_activity, null, false));
    }

    public static MainBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the root cast runs first and the lookups
        // follow in this order, reporting the first missing id, starting with bottomAppBar.
        return new MainBinding((CoordinatorLayout) rootView,
                required(rootView, R.id.bottomAppBar),
                required(rootView, R.id.bottomNavigation),
                required(rootView, R.id.fab),
                required(rootView, R.id.headerImage),
                required(rootView, R.id.headerView),
                required(rootView, R.id.introStub),
                LoadingPanelBinding.bind(required(rootView, R.id.loadingPanel)),
                required(rootView, R.id.mainContent),
                required(rootView, R.id.toolbar),
                required(rootView, R.id.toolbarBackground),
                required(rootView, R.id.viewPager));
    }

    /**
     * T is inferred from where the result goes, here a constructor parameter type, so a view of
     * the wrong type throws ClassCastException at that call in bind, not inside this method.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message names the id by its package:type/entry resource name, with the same
            // wording as the other bindings.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /** The included res/layout/main_loading_panel.xml: its root and its message line. */
    public static final class LoadingPanelBinding implements ViewBinding {
        /**
         * The included layout's root, passed in by MainBinding.bind; it is not looked up again
         * here.
         */
        public final View container;
        public final TextView message;

        private LoadingPanelBinding(View container, TextView message) {
            this.container = container;
            this.message = message;
        }

        @NonNull
        @Override
        public View getRoot() {
            return container;
        }

        public static LoadingPanelBinding bind(@NonNull View rootView) {
            // rootView becomes the container as is; only the message TextView is searched for
            // beneath it, using the outer class's required helper.
            return new LoadingPanelBinding(rootView, required(rootView, R.id.loadingPanelMessage));
        }
    }
}
