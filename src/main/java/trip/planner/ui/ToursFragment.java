/*
 * Shows a tours search page inside the inherited web page view, using a base URL picked from a
 * saved provider setting, and can open the dialog for choosing that provider. Either public action
 * may be requested before the view exists. In that case it is stored in pendingStep and replayed
 * at the end of onCreateView, after the title and bottom padding are applied. newInstance passes
 * the destination through the fragment arguments.
 */
package trip.planner.ui;

import app.adapters.TravelDestinationAdapter;

import app.travel.PrefsUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dramevio.travelace.dialogs.ChoosePreferredToursProviderDialog;

public class ToursFragment extends WebPageFragment {

    /**
     * The destination goes into the arguments Bundle under "travelDestination" as a Parcelable, so
     * it is restored with the fragment.
     */
    public static ToursFragment newInstance(TravelDestinationAdapter.Destination dest) {
        ToursFragment fragment = new ToursFragment();

        Bundle args = new Bundle();
        args.putParcelable("travelDestination", dest);
        fragment.setArguments(args);

        return fragment;
    }

    // The tab's step asked for before the page's view exists; onCreateView runs it.
    private Runnable pendingStep;

    public void configureSearchLink() {
        if (binding == null) {
            // Only the latest deferred request is kept. A second early call, of either method,
            // replaces the first.
            pendingStep = this::configureSearchLink;
            return;
        }
        // A missing setting reads as "2". Any value other than "0", "1" or "2" falls to the
        // default branch, which uses the same URL as "0".
        String config = PrefsUtils.getSettingString("tours_tickets_search_provider", "2");

        String baseSearchUrl;
        switch (config) {
            case "0":
                baseSearchUrl = "https://www.klook.com/search/?query=";
                break;

            case "1":
                baseSearchUrl = "https://www.getyourguide.com/s/?q=";
                break;

            case "2":
                baseSearchUrl = "https://www.viator.com/searchResults/all?text=";
                break;

            default:
                baseSearchUrl = "https://www.klook.com/search/?query=";
                break;
        }

        // The button reloads the same base URL that is loaded immediately below.
        binding.btnNormal.setOnClickListener(v -> loadTitledPage(baseSearchUrl, null));
        loadTitledPage(baseSearchUrl, null);
    }

    public void showProviderChooser() {
        if (binding == null) {
            pendingStep = this::showProviderChooser;
            return;
        }
        ChoosePreferredToursProviderDialog.show(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is used right after this call, so the superclass's onCreateView must have
        // inflated it.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        setupTouchHandling();
        binding.txtTitle.setText("Find Tours");
        addBottomPadding(pendingBottomPadding);
        // The deferred step is replayed only once the view is fully set up, then cleared so the
        // next view creation does not run it again.
        if (pendingStep != null) {
            pendingStep.run();
            pendingStep = null;
        }

        return rootView;
    }

}
