/*
 * Hosts a progress card, fills it with a banner loaded through BannerLoader and lets the host
 * activity trigger reloads. onAttach registers showLocationPrompt as the activity's visibility
 * listener, and onDetach clears it; onViewCreated binds the card and requests the first load.
 */
package app.itinerary2;

import app.travel.BannerLoader;

import app.util.FontUtils;

import app.ui.binding.IncludeContainerBinding;
import app.ui.binding.ProgressCardBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dramevio.travelace.MainActivity;

public class LocationPermissionFragment extends Fragment {

    private IncludeContainerBinding binding;
    private ProgressCardBinding panelBinding;
    private MainActivity activity;
    private boolean panelShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = IncludeContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FontUtils.applyTypeface(binding.getRoot());

        panelBinding = ProgressCardBinding.bind(binding.includedView.getRoot());

        // Show once immediately
        showLocationPrompt(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Host is cast to MainActivity, since the listener and badge calls go through it.
        activity = (MainActivity) context;
        activity.setVisibilityListener(this::showLocationPrompt);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity.clearVisibilityListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        panelBinding = null;
    }

    /**
     * With loadNow true, a new banner load starts on every call and leaves panelShown and the
     * badge untouched. Otherwise loads repeat only until a callback arrives, which marks the panel
     * shown and passes its count to the planner badge. A null container is passed once the view
     * has been destroyed.
     */
    private void showLocationPrompt(boolean loadNow) {
        if (loadNow) {
            new BannerLoader(activity, panelBinding != null ? panelBinding.frameContainer : null,
                    null).load();
            return;
        }

        if (panelShown) return;
        new BannerLoader(activity, panelBinding != null ? panelBinding.frameContainer : null,
                count -> {
                    panelShown = true;
                    activity.setPlannerBadge(count);
                }
        ).load();
    }
}
