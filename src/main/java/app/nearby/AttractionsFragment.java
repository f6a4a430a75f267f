/*
 * Attractions tab: supplies its labels and search types to BasePlacesFragment, inflates the shared
 * dashboard layout and can show a dismissible tip card. NearbyFragment calls showAttractionsTip
 * after an attractions search returns at least one place. The tip stays hidden for good once the
 * user taps its cover image, which stores false under the show_attractions_tip1 preference.
 */
package app.nearby;

import app.travel.PrefsUtils;

import app.ui.binding.DashboardBinding2;
import app.ui.binding.ImageCardBinding2;

import app.util.GroupUtils;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class AttractionsFragment extends BasePlacesFragment {

    @Override
    protected List searchTypes() {
        return Arrays.asList(new String[] {"top attractions", "landmarks"});
    }

    @Override
    protected String placeLabel() {
        return "Attraction";
    }

    @Override
    protected String placesLabel() {
        return "Attractions";
    }

    public void showAttractionsTip() {
        if (PrefsUtils.getBoolean("show_attractions_tip1", true)) {
            if (binding.emptyStub != null) {
                // The listener must be set before inflate() so it receives the inflated tip view;
                // the tip root starts GONE and is animated in after a 1000 delay.
                binding.emptyStub.setOnInflateListener((inflatedStub, inflated) -> {
                    ImageCardBinding2 tipBinding = ImageCardBinding2.bind(inflated);
                    tipBinding.getRoot().setVisibility(View.GONE);

                    tipBinding.coverImage.setOnClickListener(v -> {
                        PrefsUtils.saveBoolean("show_attractions_tip1", false);

                        TransitionManager.beginDelayedTransition(tipBinding.getRoot());
                        tipBinding.getRoot().setVisibility(View.GONE);
                    });
                    GroupUtils.animateInWithDelay(tipBinding.getRoot(), 1000);
                });
                binding.emptyStub.inflate();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // binding is assigned first so setupRecycler below can reach recyclerView.
        bindLayout(binding = DashboardBinding2.inflate(inflater, container, false));

        setupRecycler();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view's binding, so nothing in this fragment may use binding until
        // onCreateView runs again.
        binding = null;
    }
}
