/*
 * Shows a public transport itinerary: a map route between two addresses, a summary card, HTML
 * directions, and a name the user can edit in place. showRouteMap adds a map fragment and, once
 * the map is ready, geocodes the source through RouteLookupCallback, which chains to
 * RouteEndpointCallback to place the camera and markers. exportPdf needs that map and laid-out
 * content: it draws the itinerary view and a map snapshot onto a one-page PDF and saves it in a
 * Documents subfolder. The name is kept in a field so it survives the view being recreated.
 */
package trip.planner.ui;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.AdLoader;
import util.TripFileIo;

import app.ui.binding.FragmentItineraryBinding;

import app.ai.DirectionsGuide;

import app.imagery.GeocodingHelper;

import com.google.android.gms.maps.GoogleMap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ItineraryFragment extends Fragment {

    /**
     * Set only when getMapAsync delivers the map; exportPdf refuses to run while it is null.
     */
    private GoogleMap map;
    private String itineraryName;
    private FragmentItineraryBinding binding;

    // Lets the route lookup callbacks reach the view binding
    static FragmentItineraryBinding getBinding(ItineraryFragment fragment) {
        return fragment.binding;
    }

    public void showRouteMap(String routeSource, String routeDestination) {
        NestedSupportMapFragment mapFragment = NestedSupportMapFragment.createInstance();
        mapFragment.getMapAsync(googleMap -> {
            this.map = googleMap;
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            // Geocoding starts only after the map is ready, so the callbacks can move its camera
            // and add markers.
            GeocodingHelper.geocode(routeSource, new RouteLookupCallback(this, routeDestination, googleMap));
        });

        mapFragment.setViewGroup((ViewGroup) binding.mapContainer.getParent());
        // Replacing rather than adding means a second call swaps out the earlier map fragment.
        getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.mapContainer, mapFragment).commit();
    }

    public void showSummary(String routeName, DirectionsGuide.TripSummary tripSummary) {
        // The transition animates the summary card coming into view.
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.summaryTitle.setText(routeName);
        binding.durationText.setText(tripSummary.getTripDuration());
        binding.stopsText.setText(tripSummary.getNumberOfStops());
        binding.summaryCard.setVisibility(View.VISIBLE);
    }

    public void showHtmlDetails(String htmlText) {
        TransitionManager.beginDelayedTransition(binding.getRoot());
        // The empty state is hidden on the first call that shows details.
        if (binding.emptyState.isShown()) binding.emptyState.setVisibility(View.GONE);
        binding.detailsText.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentItineraryBinding.inflate(inflater, container, false);
        AdLoader.loadBannerAd(binding.adContainer);

        binding.editButton.setOnClickListener(view -> {
            // Renaming is blocked until directions exist, using the details text as the sign that
            // an itinerary was created.
            if (binding.detailsText.getText().toString().isEmpty()) {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Create a public transport itinerary first.");
                return;
            }
            binding.nameEdit.setText(binding.nameText.getText());
            TransitionManager.beginDelayedTransition(binding.getRoot());
            binding.nameText.setVisibility(View.GONE);
            binding.nameEdit.setVisibility(View.VISIBLE);
            binding.editButton.setVisibility(View.GONE);
            // Focus is requested before the keyboard is shown so the keyboard targets the edit
            // field.
            binding.nameEdit.requestFocus();
            AppUtils.showKeyboard(getContext(), binding.nameEdit);
        });

        binding.nameEdit.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only the Done action commits: the name is trimmed, the swap is reversed, and
                // true consumes the event; any other action returns false for default handling.
                binding.nameText.setText(binding.nameEdit.getText().toString().trim());
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.nameText.setVisibility(View.VISIBLE);
                binding.nameEdit.setVisibility(View.GONE);
                binding.editButton.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboardFor(getContext(), binding.nameEdit);
                return true;
            }
            return false;
        });

        // The stored name is reapplied to the newly inflated view.
        if (nonNull(itineraryName)) {
            this.setItineraryName(itineraryName);
        }
        if (!binding.detailsText.getText().toString().isEmpty()) {
            // Content padding is removed when the details text already holds text as the view is
            // built.
            binding.contentLayout.setPadding(0, 0, 0, 0);
        }

        return binding.getRoot();
    }

    /**
     * Can be called before the view exists; the name is stored and onCreateView applies it later.
     */
    public void setItineraryName(String itineraryName) {
        this.itineraryName = itineraryName;
        if (nonNull(this.binding)) {
            this.binding.nameText.setText(itineraryName);
        }
    }

    public void exportPdf(ExportCallback callback) {
        // Needs both the map from showRouteMap and at least one child in the content layout.
        if (isNull(this.map) || binding.contentLayout.getChildCount() == 0) {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Nothing to export. Generate transport itinerary first.");
            return;
        }

        this.map.snapshot(mapBitmap -> {
            // Draw the itinerary views onto a PDF page
            PdfDocument pdfDocument = new PdfDocument();
            int contentHeight = binding.itineraryContent.getHeight();
            int contentWidth = binding.itineraryContent.getWidth();
            // The page is sized to the content view's current pixel width and height, as page
            // number 1.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(contentWidth, contentHeight, 1).create();
            PdfDocument.Page itineraryPage = pdfDocument.startPage(pageInfo);
            // The content view is drawn first and the map bitmap is laid over it afterwards.
            binding.itineraryContent.draw(itineraryPage.getCanvas());

            if (nonNull(mapBitmap))  {
                // Place the map snapshot at the map container's position, relative to the content view
                int[] coordinates = new int[2];
                binding.mapContainer.getLocationInWindow(coordinates);

                // For example, a map container at window point (0, 600) and content with left 0
                // and top 200 puts the bitmap at (0, 400) on the page.
                int translateX = coordinates[0] - binding.itineraryContent.getLeft();
                int translateY = coordinates[1] - binding.itineraryContent.getTop();
                itineraryPage.getCanvas().drawBitmap(mapBitmap, translateX, translateY, null);
            }
            pdfDocument.finishPage(itineraryPage);

            // Save the pdf document
            Uri fileUri = null;
            File pdfFile = null;

            boolean error;
            // Before Android 10 the file is written straight into the public Documents directory;
            // from Android 10 on it goes through MediaStore.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //noinspection SpellcheckingInspection
                File itineraryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "TravelAce Generated Itineraries (Public Transport)");
                if (!itineraryDir.exists()) {
                    itineraryDir.mkdirs();
                }

                String fileName = TripFileIo.sanitizeFileName(binding.nameText.getText().toString());
                pdfFile = new File(itineraryDir, fileName + ".pdf");
                int x = 1;
                // If "Trip.pdf" exists the next tries are "Trip (1).pdf", "Trip (2).pdf" and so
                // on, until a name is free.
                while (pdfFile.exists()) {
                    pdfFile = new File(itineraryDir, fileName + " (" + x + ").pdf");
                    x++;
                }
                // The stream is closed by try-with-resources even when writeTo throws.
                try (FileOutputStream fileOutputStream = new FileOutputStream(pdfFile)) {
                    pdfDocument.writeTo(fileOutputStream);
                    error = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    error = true;
                }
            } else {
                // Android 10+: write through MediaStore
                ContentResolver resolver = getContext().getContentResolver();
                ContentValues values = new ContentValues();
                // The display name comes from the shown name text, as in the branch for older
                // versions.
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, binding.nameText.getText().toString());
                values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/" + "TravelAce Generated Itineraries (Public Transport)");

                // The new entry lands in the external files collection under the relative path set
                // above, and its stream is opened from the returned Uri.
                fileUri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                try (OutputStream outputStream = resolver.openOutputStream(fileUri)) {
                    pdfDocument.writeTo(outputStream);
                    error = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    error = true;
                }
            }

            // The document is closed only after writing, in both branches.
            pdfDocument.close();
            // The callback gets the File on older versions, the content Uri on Android 10 and
            // later, and null when writing threw an IOException.
            callback.onExported(error ? null : (pdfFile != null ? pdfFile : fileUri));
        });
    }

    /**
     * Receives a File, a Uri or null, as passed by exportPdf.
     */
    public interface ExportCallback {
        void onExported(Object results);
    }
}
