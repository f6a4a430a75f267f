/*
 * Shows photos and videos of one travel destination in a two-column grid, with two switches that
 * add or remove media-type filters on the adapter. loadMedia drives it: with no media held it
 * fetches photos, builds the adapter on the UI thread, then fetches videos and appends them; with
 * media already held it only reattaches an adapter. The destination and the media list are saved
 * in the instance state and read back in onCreateView. The binding is cleared in onDestroyView, so
 * every async callback checks it before touching views.
 */
package trip.planner.ui;

import app.imagery.RandomPhotoLoader;

import app.adapters.TravelDestinationAdapter;
import app.adapters.DestinationAdapter2;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.AdLoader;
import app.util.GroupUtils;

import app.travel.ImageUriPair;

import app.ui.binding.GridSettingsBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Images and videos fragment using DestinationAdapter2.
 */
public class DestinationMediaFragment extends BaseDestinationFragment {

    private DestinationAdapter2 adapter;
    /**
     * Raw list holding ImageUriPair photo entries and, once videos arrive, the adapter's full
     * list; null or empty means loadMedia must fetch from the network.
     */
    private List mediaResources;
    private GridSettingsBinding binding;

    /**
     * Stores the destination under "travelDestination", the same key onCreateView reads when there
     * is no saved state.
     */
    public static DestinationMediaFragment newInstance(TravelDestinationAdapter.Destination travelDestination) {
        DestinationMediaFragment fragment = new DestinationMediaFragment();
        Bundle args = new Bundle();
        args.putParcelable("travelDestination", travelDestination);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        AdLoader.loadInflatedAd(binding.optionsStub);
    }

    // Filter 0 is images, filter 1 is videos
    private void setupToggleListeners() {
        // The switches only act once loadMedia has built an adapter; toggles before that are
        // ignored and not replayed later.
        binding.switchOne.setOnCheckedChangeListener((button, checked) -> {
            if (adapter == null) return;
            if (checked) adapter.addFilter(0);
            else adapter.removeFilter(0);
        });
        binding.switchTwo.setOnCheckedChangeListener((button, checked) -> {
            if (adapter == null) return;
            if (checked) adapter.addFilter(1);
            else adapter.removeFilter(1);
        });
    }

    private void setupRecyclerView() {
        binding.gridList.setHasFixedSize(true);
        binding.gridList.setItemViewCacheSize(10);
        binding.gridList.addItemDecoration(new GroupUtils.SpacingItemDecoration(0));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every third item spans both columns: positions 0 and 1 share a row, position 2
                // fills a row, positions 3 and 4 share the next, and position 5 fills one.
                return ((position + 1) % 3 == 0) ? 2 : 1;
            }
        });
        binding.gridList.setLayoutManager(layoutManager);
    }

    /**
     * Needs onCreateView to have run, since it reads binding and travelDestination without a null
     * check.
     */
    public void loadMedia() {
        binding.progressBar.setVisibility(View.VISIBLE);
        if (mediaResources == null || mediaResources.isEmpty()) {
            // First fetch images
            mediaResources = new ArrayList<>();
            // The photo search text is "city country", while the video search below uses only the
            // city name.
            String unsplashQuery = travelDestination.cityName + " " + travelDestination.country;
            RandomPhotoLoader.fetchUnsplashPhotos(unsplashQuery, 30, (highQuality, thumbnails) -> {
                if (!AppUtils.isActivityAlive(getActivity()) || binding == null) return;
                // Each photo is tagged 0, the same value the image switch passes to addFilter; the
                // loop reads thumbnails by the same index as highQuality.
                for (int i = 0; i < highQuality.size(); i++)
                    mediaResources.add(new ImageUriPair(highQuality.get(i), thumbnails.get(i), 0));

                // Show image count
                binding.gridList.post(() -> {
                    if (binding == null) return;
                    binding.switchOne.setText("Images (" + highQuality.size() + ")");
                    adapter = new DestinationAdapter2(getTravelActivity(), mediaResources);
                    binding.gridList.setAdapter(adapter);
                    binding.gridList.scheduleLayoutAnimation();
                });

                // Now fetch videos
                RandomPhotoLoader.fetchPixabayPhotos(getActivity(), travelDestination.cityName, 20,
                    videos -> {
                        if (!AppUtils.isActivityAlive(getTravelActivity()) || binding == null) return;
                        binding.switchTwo.post(() -> {
                            if (binding == null) return;
                            if (adapter != null) {
                                // If no adapter exists yet the videos are dropped, and the label
                                // shows zero.
                                adapter.addDestinations(videos);
                                // The held list becomes the adapter's list so that saved state
                                // also includes the videos.
                                mediaResources = adapter.getDestinations();
                            }
                            binding.switchTwo.setText(adapter == null ? "Videos (0)" : "Videos (" + videos.size() + ")");
                            binding.progressBar.setVisibility(View.GONE);
                        });
                    });
            });
        } else {
            // A list restored from saved state is shown again without any network fetch.
            if (adapter == null) {
                adapter = new DestinationAdapter2(getTravelActivity(), mediaResources);
                binding.gridList.setAdapter(adapter);
                binding.gridList.scheduleLayoutAnimation();
                binding.progressBar.setVisibility(View.GONE);
            } else {
                // After the view is recreated the adapter outlives the old grid, so it is attached
                // to the new grid when the grid holds a different adapter.
                if (binding.gridList.getAdapter() != adapter) binding.gridList.setAdapter(adapter);
                binding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = GridSettingsBinding.inflate(inflater, container, false);
        // Also stores the root in the inherited container field, which onDestroyView clears.
        FontUtils.applyTypeface(this.container = binding.getRoot());
        setupToolbar();
        if (savedInstanceState != null) {
            // Restores the list saved under "mediaResourceList", so a later loadMedia skips
            // fetching when it is non-empty.
            travelDestination = savedInstanceState.getParcelable("travelDestination");
            mediaResources = savedInstanceState.getParcelableArrayList("mediaResourceList");
        } else {
            Bundle args = getArguments();
            if (args != null)
                travelDestination = args.getParcelable("travelDestination");
        }
        setupRecyclerView();
        setupToggleListeners();
        return this.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
        this.mediaResources = null;
        this.travelDestination = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.container = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("travelDestination", travelDestination);
        // Saves the list under the key onCreateView reads back.
        outState.putParcelableArrayList("mediaResourceList", (ArrayList) mediaResources);
    }
}
