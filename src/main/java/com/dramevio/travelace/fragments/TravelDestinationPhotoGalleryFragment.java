/*
 * Shows a two-column grid of photos and videos for a travel destination, with a progress bar and
 * an optional ad. The destination comes from fragment arguments or saved state, and loadMedia
 * starts the data flow: an image search fills mediaItems and builds the adapter, then a video
 * search appends results on the UI thread. setRetainInstance keeps mediaItems and adapter across
 * view recreation, so later loadMedia calls reattach them instead of searching again. The two
 * checkboxes add or remove adapter filters 0 and 1.
 */
package com.dramevio.travelace.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelDestinationPhotoGalleryAdapter;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter;
import com.dramevio.travelace.ui.AnimatedGridRecyclerView;
import com.google.android.gms.ads.AdView;

import app.travel.PrefsUtils;
import data.MediaItem;
import util.AdUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import media.ImageLoader;

public class TravelDestinationPhotoGalleryFragment extends BaseFragment {
    @BindView(R.id.rvPhotoGallery)
    AnimatedGridRecyclerView rvPhotoGallery;
    @BindView(R.id.cbImages)
    CheckBox cbImages;
    @BindView(R.id.cbVideos)
    CheckBox cbVideos;
    @BindView(R.id.pb)
    ProgressBar pb;

    private TravelDestinationPhotoGalleryAdapter adapter;
    private AdView adView = null;
    private List<MediaItem> mediaItems;

    public TravelDestinationPhotoGalleryFragment() {

    }

    /**
     * Puts the launch data under the same "travelDestination" key that onCreateView reads back
     * from the arguments.
     */
    public static TravelDestinationPhotoGalleryFragment newInstance(TravelDestinationsItemAdapter.DestinationLaunchData item) {
        TravelDestinationPhotoGalleryFragment fragment = new TravelDestinationPhotoGalleryFragment();

        Bundle args = new Bundle();

        args.putParcelable("travelDestination", item);
        fragment.setArguments(args);

        return fragment;
    }

    private void setupAdView() {
        // Paying subscribers get no ad, so adView stays null and the lifecycle methods skip it.
        if (PrefsUtils.Subscription.isPurchaseValid()) return;
        if (adView == null) {
            // The stub is replaced once inflated, so a second lookup in the same view returns null
            // and nothing is inflated twice.
            ViewStub vStub = (ViewStub) rootView.findViewById(R.id.vs_adView);
            if (vStub != null) {
                adView = (AdView) vStub.inflate();
                // A failed load leaves adView null, so onPause, onResume and onDestroyView ignore
                // the inflated view.
                if (!AdUtils.loadAd(adView))
                    adView = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_travel_destination_photo_gallery, container, false);

        ButterKnife.bind(this, rootView);

        GroupUtils.prepareRootView(rootView);
        setupAdView();

        // Saved state wins over arguments, and only this path can restore mediaItems without a new
        // search.
        if (savedInstanceState != null) {  // recovering from recreated activity
            destination = savedInstanceState.getParcelable("travelDestination");

            mediaItems = savedInstanceState.getParcelableArrayList("mediaResourceList");
        } else {
            Bundle args = getArguments();

            if (args != null) {
                destination = args.getParcelable("travelDestination");
            }
        }
        rvPhotoGallery.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Worked example: positions 0 and 1 take one column each, position 2 takes both, then 3
        // and 4 share a row and 5 takes both.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every third item spans both columns
                return (position + 1) % 3 == 0 ? 2 : 1;
            }
        });
        // max amount of item views that will be cached
        rvPhotoGallery.setItemViewCacheSize(10);

        rvPhotoGallery.setLayoutManager(layoutManager);
        rvPhotoGallery.addItemDecoration(new GroupUtils.SpacingItemDecoration(0));

        cbImages.setOnCheckedChangeListener((buttonView, isChecked) -> onImageCheckChanged(buttonView, isChecked));

        cbVideos.setOnCheckedChangeListener((buttonView, isChecked) -> onVideoCheckChanged(buttonView, isChecked));

        // Retained fields survive the view being recreated, which is why loadMedia checks whether
        // the new grid already has the adapter.
        setRetainInstance(true);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast needs mediaItems to be an ArrayList or null. Both the restore path and
        // loadMedia create one.
        outState.putParcelableArrayList("mediaResourceList", (ArrayList<MediaItem>) mediaItems);
    }

    @Override
    public void onPause() {
        // The ad is paused before the superclass call here, and resumed after it in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            adView.destroy();
            // Clearing the field lets setupAdView inflate a fresh ad in the next view.
            adView = null;
        }
        super.onDestroyView();
    }

    private void onImageCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Taps before the first adapter exists are ignored, so the filter state and the checkbox
        // can disagree until data loads.
        if (adapter == null) return;
        if (isChecked) {
            adapter.addFilter(0);
        } else {
            adapter.removeFilter(0);
        }
    }

    private void onVideoCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter == null) return;
        if (isChecked) {
            adapter.addFilter(1);
        } else {
            adapter.removeFilter(1);
        }
    }

    public void loadMedia() {
        pb.setVisibility(View.VISIBLE);

        // A null or empty list starts a fresh search of up to 30 images for "place country". A
        // filled list is shown again without searching.
        if (mediaItems == null || mediaItems.isEmpty()) {
            mediaItems = new ArrayList<>();

            ImageLoader.searchImages(getActivity(), destination.placeName + " " + destination.countryName, 30,
                    (uris, thumbs) -> addMediaItems(uris, thumbs));
        } else {
            if (adapter == null) {
                adapter = new TravelDestinationPhotoGalleryAdapter(getHostActivity(), mediaItems);

                rvPhotoGallery.setAdapter(adapter);
                rvPhotoGallery.scheduleLayoutAnimation();

                pb.setVisibility(View.GONE);
            } else {
                // After view recreation the retained adapter is not yet attached to the new grid.
                if (rvPhotoGallery.getAdapter() != adapter) {
                    rvPhotoGallery.setAdapter(adapter);
                }
                pb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * uris and thumbs are paired by index, so thumbs must hold at least as many entries as uris.
     */
    private void addMediaItems(List<Uri> uris, List<Uri> thumbs) {
        for (int i = 0; i < uris.size(); i++) {
            mediaItems.add(new MediaItem(uris.get(i), thumbs.get(i), 0));
        }

        cbImages.setText("Images (" + uris.size() + ")");

        adapter = new TravelDestinationPhotoGalleryAdapter(getHostActivity(), mediaItems);
        rvPhotoGallery.setAdapter(adapter);
        rvPhotoGallery.scheduleLayoutAnimation();

        // The video search uses only the place name, unlike the image query, which adds the
        // country.
        ImageLoader.searchVideos(getActivity(), destination.placeName, (videos) -> updateVideosOnUi(videos));
    }

    private void updateVideosOnUi(List<MediaItem> videos) {
        if (AppUtils.isActivityAlive(getHostActivity())) {
            // Posts only while the host activity is alive, so a late result after it dies is
            // dropped.
            getHostActivity().runOnUiThread(() -> updateVideoList(videos));
        }
    }

    private void updateVideoList(List<MediaItem> videos) {
        if (adapter != null) {
            adapter.addPhotos(videos);

            // Keeps mediaItems in step with the adapter's list, so saved state includes the
            // videos.
            mediaItems = adapter.getPhotos();

            cbVideos.setText("Videos (" + videos.size() + ")");
        } else {
            cbVideos.setText("Videos (" + 0 + ")");
        }

        // Hiding the bar here ends the loading state for the fresh-search path, since
        // addMediaItems leaves it visible.
        pb.setVisibility(View.GONE);
    }
}
