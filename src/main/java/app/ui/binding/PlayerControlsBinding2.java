/*
 * Binds a player layout rooted at a LinearLayout to its playback buttons, section containers, a
 * progress indicator, a volume slider, a queue list, a scroll view, tab labels, text views and two
 * view stubs. inflate builds the tree, optionally attaches it and passes the root to bind. bind
 * resolves the 27 children in a fixed order and constructs the binding only once all of them
 * exist. Fields are set once at construction, so the binding reflects the hierarchy as it stood
 * when bind ran. The first missing child ends the sequence with a NullPointerException carrying
 * its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.slider.Slider;

public final class PlayerControlsBinding2 implements ViewBinding {
    /**
     * Returned by getRoot; this is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * The button fields mix MaterialButton, plain Button and ImageButton. bind assigns the generic
     * result of findChildViewById to each declared type, so a layout view of another class throws
     * ClassCastException at that assignment rather than being reported as missing.
     */
    public final MaterialButton btnPlayPause;
    public final Button btnSkipNext;
    public final MaterialButton btnSkipPrev;
    public final ImageButton btnMenu;
    public final MaterialButton btnBackPlayer;
    public final MaterialButton btnRepeatMode;
    public final Button btnViewPlaylist;
    public final FrameLayout lyricsFullscreenOverlay;
    public final LinearLayout sectionAlbumInfo;
    public final LinearLayout sectionControls;
    public final LinearLayout sectionLyrics;
    public final LinearLayout sectionPlaylist;
    public final LinearLayout sectionTabBar;
    public final LinearLayout sectionVolume;
    public final LinearProgressIndicator progressAudio;
    public final RecyclerView recyclerViewQueue;
    public final NestedScrollView scrollViewPlayer;
    public final Slider sliderVolume;
    public final TextView tabAlbumInfo;
    public final TextView tabLyrics;
    public final TextView tabPlaylist;
    public final TextView tvArtistFull;
    public final TextView tvLyricsSubtitle;
    public final TextView tvLyricsToggle;
    public final TextView tvNowPlaying;
    /**
     * These fields hold the ViewStub objects themselves. Inflating a stub replaces it in its
     * parent, and these fields keep pointing at the stub, not at the content it produces.
     */
    public final ViewStub viewStubLyricsTabContent;
    public final ViewStub viewStubPlaylistTabContent;

    /**
     * bind must pass arguments in exactly this order. Many adjacent parameters share a type (six
     * LinearLayouts, several TextViews, two ViewStubs), so a swap would compile and quietly mix up
     * fields.
     */
    private PlayerControlsBinding2(LinearLayout rootView, MaterialButton btnPlayPause, Button btnSkipNext,
                                   MaterialButton btnSkipPrev, ImageButton btnMenu, MaterialButton btnBackPlayer,
                                   MaterialButton btnRepeatMode, Button btnViewPlaylist,
                                   FrameLayout lyricsFullscreenOverlay, LinearLayout sectionAlbumInfo,
                                   LinearLayout sectionControls, LinearLayout sectionLyrics,
                                   LinearLayout sectionPlaylist, LinearLayout sectionTabBar,
                                   LinearLayout sectionVolume, LinearProgressIndicator progressAudio,
                                   RecyclerView recyclerViewQueue, NestedScrollView scrollViewPlayer,
                                   Slider sliderVolume, TextView tabAlbumInfo, TextView tabLyrics,
                                   TextView tabPlaylist, TextView tvArtistFull, TextView tvLyricsSubtitle,
                                   TextView tvLyricsToggle, TextView tvNowPlaying,
                                   ViewStub viewStubLyricsTabContent, ViewStub viewStubPlaylistTabContent) {
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.btnSkipNext = btnSkipNext;
        this.btnSkipPrev = btnSkipPrev;
        this.btnMenu = btnMenu;
        this.btnBackPlayer = btnBackPlayer;
        this.btnRepeatMode = btnRepeatMode;
        this.btnViewPlaylist = btnViewPlaylist;
        this.lyricsFullscreenOverlay = lyricsFullscreenOverlay;
        this.sectionAlbumInfo = sectionAlbumInfo;
        this.sectionControls = sectionControls;
        this.sectionLyrics = sectionLyrics;
        this.sectionPlaylist = sectionPlaylist;
        this.sectionTabBar = sectionTabBar;
        this.sectionVolume = sectionVolume;
        this.progressAudio = progressAudio;
        this.recyclerViewQueue = recyclerViewQueue;
        this.scrollViewPlayer = scrollViewPlayer;
        this.sliderVolume = sliderVolume;
        this.tabAlbumInfo = tabAlbumInfo;
        this.tabLyrics = tabLyrics;
        this.tabPlaylist = tabPlaylist;
        this.tvArtistFull = tvArtistFull;
        this.tvLyricsSubtitle = tvLyricsSubtitle;
        this.tvLyricsToggle = tvLyricsToggle;
        this.tvNowPlaying = tvNowPlaying;
        this.viewStubLyricsTabContent = viewStubLyricsTabContent;
        this.viewStubPlaylistTabContent = viewStubPlaylistTabContent;
    }

    /**
     * Returns the root fixed at construction; views are never re-resolved, so the binding stays
     * tied to that one tree.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlayerControlsBinding2 inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the addView branch never dereferences the null
        // parent.
        return inflate(inflater, null, false);
    }

    public static PlayerControlsBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build layout params. The root is added below only
        // when attachToParent is true, and that path needs a non-null parent.
        View root = inflater.inflate(2131623989, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing child throws with the root already
        // added to parent.
        return bind(root);
    }

    public static PlayerControlsBinding2 bind(View rootView) {
        int id;
        // Each step sets id before looking up the view. A break therefore leaves id at the first
        // child that failed, and the remaining lookups never run.
        missingId: {
        id = 2131427614;
        MaterialButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
        if (btnPlayPause == null) {
            break missingId;
        }

        id = 2131427639;
        Button btnSkipNext = ViewBindings.findChildViewById(rootView, id);
        if (btnSkipNext == null) {
            break missingId;
        }

        id = 2131427750;
        MaterialButton btnSkipPrev = ViewBindings.findChildViewById(rootView, id);
        if (btnSkipPrev == null) {
            break missingId;
        }

        id = 2131427757;
        ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
        if (btnMenu == null) {
            break missingId;
        }

        id = 2131427758;
        MaterialButton btnBackPlayer = ViewBindings.findChildViewById(rootView, id);
        if (btnBackPlayer == null) {
            break missingId;
        }

        id = 2131427782;
        MaterialButton btnRepeatMode = ViewBindings.findChildViewById(rootView, id);
        if (btnRepeatMode == null) {
            break missingId;
        }

        id = 2131427801;
        Button btnViewPlaylist = ViewBindings.findChildViewById(rootView, id);
        if (btnViewPlaylist == null) {
            break missingId;
        }

        id = 2131428335;
        FrameLayout lyricsFullscreenOverlay = ViewBindings.findChildViewById(rootView, id);
        if (lyricsFullscreenOverlay == null) {
            break missingId;
        }

        id = 2131428765;
        LinearLayout sectionAlbumInfo = ViewBindings.findChildViewById(rootView, id);
        if (sectionAlbumInfo == null) {
            break missingId;
        }

        id = 2131428826;
        LinearLayout sectionControls = ViewBindings.findChildViewById(rootView, id);
        if (sectionControls == null) {
            break missingId;
        }

        // Lookups run in the order written, which decides which view is reported first when
        // several are missing.
        id = 2131428775;
        LinearLayout sectionLyrics = ViewBindings.findChildViewById(rootView, id);
        if (sectionLyrics == null) {
            break missingId;
        }

        id = 2131428892;
        LinearLayout sectionPlaylist = ViewBindings.findChildViewById(rootView, id);
        if (sectionPlaylist == null) {
            break missingId;
        }

        id = 2131428955;
        LinearLayout sectionTabBar = ViewBindings.findChildViewById(rootView, id);
        if (sectionTabBar == null) {
            break missingId;
        }

        id = 2131428957;
        LinearLayout sectionVolume = ViewBindings.findChildViewById(rootView, id);
        if (sectionVolume == null) {
            break missingId;
        }

        id = 2131429256;
        LinearProgressIndicator progressAudio = ViewBindings.findChildViewById(rootView, id);
        if (progressAudio == null) {
            break missingId;
        }

        id = 2131429480;
        RecyclerView recyclerViewQueue = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewQueue == null) {
            break missingId;
        }

        id = 2131429514;
        NestedScrollView scrollViewPlayer = ViewBindings.findChildViewById(rootView, id);
        if (scrollViewPlayer == null) {
            break missingId;
        }

        id = 2131429558;
        Slider sliderVolume = ViewBindings.findChildViewById(rootView, id);
        if (sliderVolume == null) {
            break missingId;
        }

        id = 2131429825;
        TextView tabAlbumInfo = ViewBindings.findChildViewById(rootView, id);
        if (tabAlbumInfo == null) {
            break missingId;
        }

        id = 2131429950;
        TextView tabLyrics = ViewBindings.findChildViewById(rootView, id);
        if (tabLyrics == null) {
            break missingId;
        }

        id = 2131429995;
        TextView tabPlaylist = ViewBindings.findChildViewById(rootView, id);
        if (tabPlaylist == null) {
            break missingId;
        }

        id = 2131430007;
        TextView tvArtistFull = ViewBindings.findChildViewById(rootView, id);
        if (tvArtistFull == null) {
            break missingId;
        }

        id = 2131430090;
        TextView tvLyricsSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvLyricsSubtitle == null) {
            break missingId;
        }

        id = 2131430135;
        TextView tvLyricsToggle = ViewBindings.findChildViewById(rootView, id);
        if (tvLyricsToggle == null) {
            break missingId;
        }

        id = 2131430139;
        TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
        if (tvNowPlaying == null) {
            break missingId;
        }

        id = 2131430431;
        ViewStub viewStubLyricsTabContent = ViewBindings.findChildViewById(rootView, id);
        if (viewStubLyricsTabContent == null) {
            break missingId;
        }

        id = 2131430432;
        ViewStub viewStubPlaylistTabContent = ViewBindings.findChildViewById(rootView, id);
        if (viewStubPlaylistTabContent == null) {
            break missingId;
        }

        // The cast to LinearLayout happens only here, after all 27 lookups. A root of another type
        // therefore passes every check and then throws ClassCastException.
        return new PlayerControlsBinding2((LinearLayout) rootView, btnPlayPause, btnSkipNext, btnSkipPrev, btnMenu, btnBackPlayer, btnRepeatMode, btnViewPlaylist, lyricsFullscreenOverlay, sectionAlbumInfo, sectionControls, sectionLyrics, sectionPlaylist, sectionTabBar, sectionVolume, progressAudio, recyclerViewQueue, scrollViewPlayer, sliderVolume, tabAlbumInfo, tabLyrics, tabPlaylist, tvArtistFull, tvLyricsSubtitle, tvLyricsToggle, tvNowPlaying, viewStubLyricsTabContent, viewStubPlaylistTabContent);
        }
        // Example: if every view up to tvNowPlaying is found but the lyrics stub is not, id still
        // holds 2131430431, and getResourceName supplies its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
