/*
 * Shows a list of destinations from DestinationsRecommender as inflated cards, lets the user
 * rename the list, and exports the rendered cards as a PDF or builds them as an HTML string. A
 * result handed over before the view exists is parked in pendingResults and replayed at the end of
 * onCreateView; after onDestroyView clears binding, showResults parks results again. Each card
 * starts an asynchronous photo fetch whose URI is stored as the photo view's tag, and the details,
 * itinerary and ask-AI buttons read that tag on click, so they pass null until a photo has
 * arrived. The export reads the visible title text, so an in-place rename carries into the
 * exported file name.
 */
package trip.planner.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import app.adapters.TravelDestinationAdapter;
import app.ai.DestinationsRecommender;
import app.imagery.PhotoFetcher;
import app.ui.binding.DestinationItemBinding;
import app.ui.binding.RecommendedDestinationsBinding;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.CountryFlags;
import util.ImageLoaderHolder;
import util.TripFileIo;
import app.util.SnackbarUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.AIItineraryGeneratorActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationAskAnythingAIChatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RecommendedDestinationsFragment extends Fragment {

    /**
     * Null before onCreateView and after onDestroyView; showResults checks it to decide whether to
     * render now or park the result.
     */
    private RecommendedDestinationsBinding binding;
    /**
     * Set once a non-empty result has been rendered, and clearResults leaves it as is; it gates
     * the edit-title button.
     */
    private boolean generated = false;
    private String title;

    /**
     * Receives a File below Android Q, a content Uri from Q on, or null when writing failed.
     */
    public interface ExportCallback {
        void onExported(Object fileOrUri);
    }

    /**
     * The result last passed to showResults while a view existed, possibly null or empty;
     * buildHtml reads its destinations.
     */
    private DestinationsRecommender.DestinationsResult shownResults;
    /**
     * A result that arrived while binding was null; onCreateView replays it and then clears it.
     */
    private DestinationsRecommender.DestinationsResult pendingResults;

    /**
     * Holds the padding flag only for a parked result; onCreateView resets it to false after the
     * replay.
     */
    private boolean keepPadding = false;

    public RecommendedDestinationsFragment() {
    }

    /**
     * Empties the card container and shows the empty-state text; generated, title and shownResults
     * keep their values.
     */
    public void clearResults() {
        binding.destinationsLayout.removeAllViews();
        binding.emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Renders contentLayout into a one-page PDF and saves it under Documents/TravelAce Recommended
     * Destinations. The page takes the view's current width and height in pixels, so the PDF
     * mirrors what is laid out now. Past the empty check, the document is closed and the callback
     * runs on both success and failure, with null after an IOException.
     */
    public void exportPdf(ExportCallback callback) {

        // Check if there is something to export
        if (binding.destinationsLayout.getChildCount() == 0) {
            SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Nothing to export. Generate a list of recommended destinations first.");
            return;
        }

        View content = binding.contentLayout;

        int width = content.getWidth();
        int height = content.getHeight();

        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        content.draw(canvas); // Draw the actual UI
        pdfDocument.finishPage(page);

        Object output = null;
        boolean hasError = false;
        // Below Q the public Documents directory is written by file path; from Q on the file is
        // created through MediaStore instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "TravelAce Recommended Destinations");

            if (!folder.exists())
                folder.mkdirs();

            // The sanitised title becomes the base name, and the loop below appends a counter
            // until the name is free.
            String baseName = TripFileIo.sanitizeFileName(binding.titleText.getText().toString());

            // POSTCONDITION: fileName will receive the name of the file
            File file;
            int counter = 1;
            String fileName = baseName + ".pdf";
            // Example: with "Rome Trip.pdf" and "Rome Trip (1).pdf" present, the loop tries both
            // and settles on "Rome Trip (2).pdf"; counter++ passes the old value, so numbering
            // starts at 1.
            while ((file = new File(folder, fileName)).exists()) {
                fileName = baseName + " (" + counter++ + ").pdf";
            }

            // The inner try-with-resources closes the stream before the outer catch sees any
            // IOException from writing or closing.
            try {
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    pdfDocument.writeTo(fileOutputStream);
                }
            } catch (IOException e) {
                hasError = true;
                e.printStackTrace();
            }

            // On failure output stays null, and that is what the callback receives.
            if (!hasError) {
                output = file;
            }

        } else {
            Uri uri = null;

            ContentResolver resolver = getContext().getContentResolver();
            ContentValues values = new ContentValues();
            // The display name comes from the title as shown, including any in-place edit, as below Q.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, binding.titleText.getText().toString());  // Filename
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");  // MIME type
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/TravelAce Recommended Destinations");  // Saves to "Documents" folder

            // insert creates the MediaStore entry and returns its content Uri; the PDF bytes are
            // then streamed into that Uri.
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);

            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                pdfDocument.writeTo(outputStream);
                outputStream.close();
            } catch (IOException e) {
                hasError = true;
                e.printStackTrace();
            }

            if (!hasError) {
                output = uri;
            }
        }

        // Closed on both storage paths, before the callback runs.
        pdfDocument.close();

        callback.onExported(output);

    }

    /**
     * Reads the visible text view, so it reflects a rename made with the Done key rather than the
     * title field.
     */
    public String getTitle() {
        return binding.titleText.getText().toString();
    }

    public boolean isGenerated() {
        return generated;
    }

    /**
     * Emits one block per shown destination: a bold heading with the name in big text followed by
     * the country, then the About, Best Time to Travel, Duration of Travel, Activities and Best
     * For sections. Each section ends with two breaks and each destination with three.
     */
    public String buildHtml() {
        StringBuilder builder = new StringBuilder();

        for (DestinationsRecommender.Destination destination : shownResults.getDestinations()) {
            builder.append("<b><big>");
            builder.append(destination.getDestination());
            builder.append("</big> ");
            builder.append(destination.getCountry());
            builder.append("</b>");
            builder.append("<br><br>");

            builder.append("<b>About</b><br>");
            builder.append(destination.getWhy());
            builder.append("<br><br>");

            builder.append("<b>Best Time to Travel</b><br>");
            builder.append(destination.getPeriodOfTravel());
            builder.append("<br><br>");

            builder.append("<b>Duration of Travel</b><br>");
            builder.append(destination.getDurationOfTravel());
            builder.append("<br><br>");

            builder.append("<b>Activities</b><br>");
            builder.append(destination.getActivities());
            builder.append("<br><br>");

            builder.append("<b>Best For</b><br>");
            builder.append(destination.getBestFor());
            builder.append("<br><br><br>");
        }

        // Drops the final "<br><br><br>" (3 × 4 = 12 characters) left by the last destination, so
        // the text ends with its Best For value; this relies on at least one destination having
        // been appended.
        builder.delete(builder.length() - 12, builder.length());
        return builder.toString();
    }

    /**
     * Renders result as cards, or parks it when the view does not exist yet; a null or empty
     * result clears the container instead. With keepPadding false the list gets 48dp of bottom
     * padding; with true the existing padding is kept.
     */
    public void showResults(DestinationsRecommender.DestinationsResult result, boolean keepPadding) {

        if (binding == null) {
            pendingResults = result;
            this.keepPadding = keepPadding;
            return;
        }
        // Recorded even for a null or empty result, so buildHtml works on whatever was last shown.
        shownResults = result;
        if (result != null && !result.getDestinations().isEmpty()) {

            binding.emptyText.setVisibility(View.GONE);  // hide text view
            // Old cards are removed first, so a second call replaces the list rather than
            // appending to it.
            binding.destinationsLayout.removeAllViews(); // clear old content

            for (DestinationsRecommender.Destination destination : result.getDestinations()) {

                // Inflated without attaching; the card is added to the container at the end of the
                // loop, once fully bound.
                DestinationItemBinding item = DestinationItemBinding.inflate(getLayoutInflater(), binding.destinationsLayout, false);

                item.destinationText.setText(destination.getDestination());
                item.countryText.setText(destination.getCountry());
                item.aboutText.setText(destination.getWhy());
                item.bestTimeText.setText(destination.getPeriodOfTravel());
                item.durationText.setText(destination.getDurationOfTravel());
                item.activitiesText.setText(destination.getActivities());
                item.bestForText.setText(destination.getBestFor());
                ImageLoaderHolder.loadTransformedNoCache(CountryFlags.getFlagUrl(getContext(), destination.getCountry()), item.flagImage);

                // Asks for one photo matching a keyword picked at random from the destination's
                // hints; both callbacks hand their view work to item.photoImage.post so it runs on
                // the UI thread.
                PhotoFetcher.getInstance().requestPhoto(
                        AppUtils.randomString(destination.getPhotoHintKeywords()),
                        1,
                        new PhotoFetcher.FetchCallback() {
                            @Override
                            public void onSuccess(Object value) {
                                showPreview((PhotoFetcher.PhotoResult) value);
                            }

                            @Override
                            public void onFailed() {
                                item.photoImage.post(() ->
                                        item.photoImage.setImageResource(R.drawable.placeholder)
                                );
                            }

                            public void showPreview(PhotoFetcher.PhotoResult photoResult) {
                                // Skipped once the activity is gone, so a late photo does not
                                // touch a finished screen; the URI tag set here is what the three
                                // buttons below read.
                                if (photoResult != null && AppUtils.isActivityAlive(getActivity()))
                                    item.photoImage.post(() -> {
                                        item.photoImage.setTag(photoResult.uri);
                                        ImageLoaderHolder.loadResizedNoCache(photoResult.uri, item.photoImage, R.drawable.placeholder);
                                    });

                            }
                        });

                item.detailsButton.setOnClickListener(v ->
                        {
                            // Built at click time, so the photo URI tag is read then; it is null
                            // if the photo has not arrived or the fetch failed.
                            TravelDestinationAdapter.Destination travelDestination = destination.toDestinationItem((Uri) item.photoImage.getTag());
                            TravelDestinationActivity.launch(getActivity(), travelDestination, item.photoImage);
                        }
                );

                item.itineraryButton.setOnClickListener(v -> {
                    TravelDestinationAdapter.Destination travelDestination = destination.toDestinationItem((Uri) item.photoImage.getTag());
                    AIItineraryGeneratorActivity.startWithDestination(getActivity(), travelDestination, item.photoImage);
                });

                String name = destination.getDestination();
                String period = destination.getPeriodOfTravel();
                String duration = destination.getDurationOfTravel();
                // Example: for Lisbon with period "May" and duration "5 days", the prompt asks for
                // travel ideas about Lisbon, followed by the lines "Preferred Travel Dates: May"
                // and "Duration of Travel: 5 days".
                String hint = "Can you give me some helpful travel ideas about " + name + ", based on the following details:\nPreferred Travel Dates: " + period + "\nDuration of Travel: " + duration;
                // Stored as the button's tag and read back when the button is clicked.
                item.askAiButton.setTag(hint);

                item.askAiButton.setOnClickListener(v -> {
                    TravelDestinationAdapter.Destination travelDestination = destination.toDestinationItem((Uri) item.photoImage.getTag());
                    TravelDestinationAskAnythingAIChatActivity.launchAndSend(getContext(), travelDestination, item.askAiButton.getTag().toString(), false, item.photoImage);
                });


                binding.destinationsLayout.addView(item.getRoot()); // add item to layout
            }

            // The suggested title replaces any earlier one, including a manual rename.
            generated = true;
            setTitle(result.getTitleSuggestion());

            // Padding is only ever added here: with keepPadding true the list keeps whatever
            // bottom padding it already has, including 48dp from an earlier call.
            if (!keepPadding) {
                binding.destinationsLayout.setPadding(
                        binding.destinationsLayout.getPaddingLeft(),
                        binding.destinationsLayout.getPaddingTop(),
                        binding.destinationsLayout.getPaddingRight(),
                        AppUtils.dpToPx(48)   // add padding to bottom
                );
            }

            // Forces a redraw and relayout after the batch of addView calls.
            binding.destinationsLayout.invalidate();
            binding.destinationsLayout.requestLayout();

        } else {
            clearResults();
        }

    }

    /**
     * Stores the title even when there is no view; the text view is only updated while binding
     * exists.
     */
    public void setTitle(String title) {
        this.title = title;

        if (binding == null) return;

        binding.titleText.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecommendedDestinationsBinding.inflate(inflater, container, false);

        AdLoader.loadBannerAd(binding.adContainer);

        // "Edit Title"
        binding.editTitleButton.setOnClickListener(v -> {
            // Renaming is refused until a result has been shown.
            if (!generated) {
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Generate a list of recommended destinations first.");
                return;
            }

            // Replace TextView with EditText
            binding.titleEdit.setText(binding.titleText.getText());

            // Animates the swap from the text view to the edit field and the hiding of the edit
            // button.
            TransitionManager.beginDelayedTransition(binding.getRoot());

            binding.titleText.setVisibility(View.GONE);
            binding.titleEdit.setVisibility(View.VISIBLE);
            binding.editTitleButton.setVisibility(View.GONE);

            binding.titleEdit.requestFocus();
            binding.titleEdit.setSelection(binding.titleEdit.getText().length()); // Move cursor to end
            AppUtils.showKeyboard(requireContext(), binding.titleEdit); // Show keyboard
        });

        // "Done" key action
        binding.titleEdit.setOnEditorActionListener((textView, actionId, event) -> {
            // Only the Done action commits; returning false leaves other actions to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The trimmed text goes only to the text view; the title field keeps the suggested
                // title, while getTitle and the export read the text view.
                String newTitle = binding.titleEdit.getText().toString().trim();
                binding.titleText.setText(newTitle);

                TransitionManager.beginDelayedTransition(binding.getRoot());

                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleEdit.setVisibility(View.GONE);
                binding.editTitleButton.setVisibility(View.VISIBLE);

                AppUtils.hideKeyboardFor(requireContext(), binding.titleEdit); // Hide keyboard

                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Title updated successfully");
                return true;
            }
            return false;
        });

        // Replays once, then resets both parked values so a later view recreation does not render
        // the same result again.
        if (pendingResults != null) {
            showResults(pendingResults, keepPadding);
            pendingResults = null;
            keepPadding = false;
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the old view hierarchy and makes showResults park results
        // until the next onCreateView.
        binding = null;
    }
}
