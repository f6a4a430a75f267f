/*
 * Shows a list of AI-generated flight options as one inflated card per option, with an editable
 * title and a PDF export. Results can arrive before the view exists. showResults then keeps them
 * in fields while binding is null, and onCreateView renders them once the binding is built;
 * otherwise they render at once. The title is held both in the title field and in label4, and the
 * edit toggle swaps label4 for editText and back. exportPdf draws contentLayout onto a single page
 * and saves it under Documents, then reports the destination, or null on a write error, to a
 * listener.
 */
package trip.planner.ui;

import app.ai.FlightSearch;

import app.ui.binding.EditorFormBinding;
import app.ui.binding.FlightItemBinding;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.AlertHelper;
import util.TripFileIo;
import app.util.SnackbarUtils;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class FlightResultsFragment extends Fragment {

	/**
	 * Set in onCreateView. While it is null, showResults buffers its arguments instead of touching
	 * views.
	 */
	private EditorFormBinding binding;
	private String title;
	/**
	 * Buffered by showResults only while binding is null. They are not cleared after onCreateView
	 * renders them.
	 */
	private List itineraries;
	private String heading;
	private String subheading;

	public String getTitle() {
		return title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.binding = EditorFormBinding.inflate(inflater, container, false);

		AdLoader.loadBannerAd(binding.contentFrame);

		// Editing is refused until renderItineraries has added at least one card to firstSection.
		binding.firstImage.setOnClickListener(v -> {
			if (binding.firstSection.getChildCount() == 0) {
				SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Generate a list of flight itineraries first.");
				return;
			}

			// Seeds the field with the shown title, so editing continues from the current label
			// text.
			binding.editText.setText(binding.label4.getText());

			TransitionManager.beginDelayedTransition(binding.getRoot());
			binding.label4.setVisibility(View.GONE);
			binding.editText.setVisibility(View.VISIBLE);
			binding.firstImage.setVisibility(View.GONE);

			binding.editText.requestFocus();

			AppUtils.showKeyboard(getContext(), binding.editText);
		});

		// Only IME_ACTION_DONE commits the edit; returning false leaves any other action to
		// default handling.
		binding.editText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// Only label4 changes here, not the title field, and exportPdf reads its file name
				// from label4.
				binding.label4.setText(binding.editText.getText().toString().trim());

				TransitionManager.beginDelayedTransition(binding.getRoot());
				binding.label4.setVisibility(View.VISIBLE);
				binding.editText.setVisibility(View.GONE);
				binding.firstImage.setVisibility(View.VISIBLE);

				AppUtils.hideKeyboardFor(getContext(), binding.editText);

				return true;
			}
			return false;
		});

		// Results delivered before the view existed are rendered now
		if (itineraries != null) {
			renderItineraries(heading, subheading, itineraries);
			// The title reaches label4 here only when results were buffered as well; a title set
			// alone before the view existed stays in the field.
			setTitle(title);
		}

		return binding.getRoot();
	}

	/**
	 * Rebuilds firstSection from scratch: it removes old cards, hides secondCard and sets the
	 * headings, then adds one card per option, so three options leave three children. A null
	 * subheading hides label5 and label6 together. It needs a non-null binding, which showResults
	 * checks before calling.
	 */
	public void renderItineraries(String heading, String subheading, List<FlightSearch.FlightOption> itineraries) {
		binding.firstSection.removeAllViews();
		binding.secondCard.setVisibility(View.GONE);
		binding.label2.setText(heading);
		if (subheading == null)  {
			binding.label5.setVisibility(View.GONE);
			binding.label6.setVisibility(View.GONE);
		} else {
			binding.label5.setText(subheading);
			binding.label5.setVisibility(View.VISIBLE);
			binding.label6.setVisibility(View.VISIBLE);
		}

		// One listener is shared by every outbound and return card, and each of them opens the
		// same disclaimer.
		View.OnClickListener listener = v -> AlertHelper.showWarningOk(getContext(), "Flight Dates & Times Disclaimer", "Always double check the dates and times provided by AI Flights Research tool as this information cannot be neither verified nor guaranteed to be accurate.");

		for (FlightSearch.FlightOption option: itineraries) {
			// Inflated unattached and added once at the end of the loop, after all fields are
			// filled.
			FlightItemBinding flightOptionBinding = FlightItemBinding.inflate(getLayoutInflater(), binding.firstSection, false);

			flightOptionBinding.outboundRoute.setText(Html.fromHtml(option.getAirport().getName() + " <small>" + option.getAirport().getCode() + "</small>", Html.FROM_HTML_MODE_COMPACT));
			flightOptionBinding.outboundAirlines.setText(Html.fromHtml(option.getAirlines() + " <small><b>" + option.getFlightNumber() + "</b></small>", Html.FROM_HTML_MODE_COMPACT));

			FlightSearch.FlightOption.Flight outboundFlight = option.getOutbound();

			flightOptionBinding.outboundTime.setText(outboundFlight.getDepartureCode() + " - " + outboundFlight.getArrivalCode());
			flightOptionBinding.outboundDetails.setText(Html.fromHtml(outboundFlight.formatDepartureDate() + "<br>" + outboundFlight.formatTimeRange(), Html.FROM_HTML_MODE_LEGACY));
			// The layover text is set only when a connection exists; otherwise the layout's own
			// text stays.
			if (outboundFlight.getConnection() != null)
			flightOptionBinding.outboundLayover.setText(Html.fromHtml(outboundFlight.getConnection().summarize(), Html.FROM_HTML_MODE_LEGACY));

			flightOptionBinding.outboundCard.setOnClickListener(listener);

			// An option without a return flight hides the whole return section.
			if (option.getReturnFlight() == null) {
				flightOptionBinding.returnSection.setVisibility(View.GONE);
			} else {
				FlightSearch.FlightOption.Flight returnFlight = option.getReturnFlight();

				flightOptionBinding.returnTime.setText(returnFlight.getDepartureCode() + " - " + returnFlight.getArrivalCode());
				flightOptionBinding.returnDetails.setText(Html.fromHtml(returnFlight.formatDepartureDate() + "<br>" + returnFlight.formatTimeRange(), Html.FROM_HTML_MODE_LEGACY));
				if (returnFlight.getConnection() != null)
				flightOptionBinding.returnLayover.setText(Html.fromHtml(returnFlight.getConnection().summarize(), Html.FROM_HTML_MODE_LEGACY));

				flightOptionBinding.returnCard.setOnClickListener(listener);
			}

			flightOptionBinding.priceAmount.setText(option.getPrice().formatPrice());

			// With no breakdown, the icon, label and note are all hidden, so no empty row shows.
			if (option.getPrice().getPriceBreakDown() != null) {
				flightOptionBinding.priceNote.setText(option.getPrice().getPriceBreakDown());
			} else {
				flightOptionBinding.priceNoteIcon.setVisibility(View.GONE);
				flightOptionBinding.priceNoteLabel.setVisibility(View.GONE);
				flightOptionBinding.priceNote.setVisibility(View.GONE);
			}

			// Without luggage fees the fees section is hidden; otherwise carry-on and checked-bag
			// texts fill its two fields.
			if (option.getLuggageFees() == null) {
				flightOptionBinding.feesSection.setVisibility(View.GONE);
			} else {
				flightOptionBinding.feesAmount.setText(option.getLuggageFees().getCarryOn());
				flightOptionBinding.feesNote.setText(option.getLuggageFees().getCheckedBag());
			}

			flightOptionBinding.bookButton.setOnClickListener(v -> {
				// The literal "n/a" marks a missing link and gets a snackbar instead of opening
				// the browser.
				if (option.getBookingLink().equals("n/a")) {
					SnackbarUtils.showSnackbarOnView(binding.getRoot(), "No booking link available");
					return;
				}
				AppUtils.openInBrowser(requireContext(), option.getBookingLink());
			});

			binding.firstSection.addView(flightOptionBinding.getRoot());
		}
		binding.firstSection.invalidate();
		binding.firstSection.requestLayout();
	}

	/**
	 * Stores the title even with no view, so onCreateView can apply it later.
	 */
	public void setTitle(String title) {
		this.title = title;

		if (this.binding == null) return;

		binding.label4.setText(title);
	}

	/**
	 * Entry point for new results. The title is stored first in both cases, and the rest is either
	 * buffered or rendered straight away.
	 */
	public void showResults(String label, String heading, String subheading, List<FlightSearch.FlightOption> result) {
		this.setTitle(label);

		if (binding == null) {
			this.itineraries = result;
			this.heading = heading;
			this.subheading = subheading;

			return;
		}

		this.renderItineraries(heading, subheading, result);
	}

	/**
	 * destination is a File below Android Q, a Uri from Q on, or null when writing failed.
	 */
	public interface ExportResultListener {
		void onExported(Object destination);
	}

	/**
	 * Needs a created view. With no cards it shows a snackbar and returns without calling the
	 * listener.
	 */
	public void exportPdf(ExportResultListener exportResultListener) {
		if (binding.firstSection.getChildCount() == 0) {
			SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Nothing to export. Generate flight itineraries first.");
			return;
		}

		Object destination = null;

		PdfDocument document = new PdfDocument();
		View content = binding.contentLayout;
		// The page takes the current pixel size of contentLayout, so its whole laid-out area is
		// drawn onto page 1.
		int width = content.getWidth();
		int height = content.getHeight();
		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
		PdfDocument.Page page = document.startPage(pageInfo);

		// Drawing must happen before finishPage, which closes the page to further drawing.
		content.draw(page.getCanvas());
		document.finishPage(page);

		boolean hasError = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			// Below Q the file is written directly into a subfolder of the public Documents
			// directory.
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "TravelAce Flights Research");

			if (!dir.exists()) dir.mkdirs();

			File file;
			// The sanitized label4 text is used as the base name.
			String baseName = TripFileIo.sanitizeFileName(binding.label4.getText().toString());
			String fileName = baseName + ".pdf";
			int suffix = 1;
			// Append a counter until the file name is not taken
			while ((file = new File(dir, fileName)).exists()) {
				// If "Trip.pdf" is taken, this tries "Trip (1).pdf", then "Trip (2).pdf", and so
				// on.
				fileName = baseName
						+ " (" + suffix + ").pdf";
				suffix++;
			}

			// try-with-resources closes the stream; destination is set only after writeTo returns.
			try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
				document.writeTo(fileOutputStream);
				destination = file;
			} catch (IOException e) {
				e.printStackTrace();
				hasError = true;
			}
		} else {
			// From Q on, a MediaStore row is inserted and RELATIVE_PATH places it in the same
			// Documents subfolder.
			ContentResolver resolver = getContext().getContentResolver();
			ContentValues contentValues = new ContentValues();
			// Here the display name comes from the edited label4 text, as below Q.
			contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, binding.label4.getText().toString());
			contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
			contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/TravelAce Flights Research");
			Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);

			try (OutputStream outputStream = resolver.openOutputStream(uri)) {
				document.writeTo(outputStream);
			} catch (IOException e) {
				hasError = true;
				e.printStackTrace();
			}

			// Set even after a failed write; the hasError check below resets it to null.
			destination = uri;
		}

		// Closed after both branches, once writing is done.
		document.close();

		if (hasError) {
			destination = null;
		}

		exportResultListener.onExported(destination);
	}
}
