/*
 * Asks the model for ticket prices, purchase links and other ticket details for one place in a
 * given month, with the level of detail taken from budgetText. Each reply is cached in the
 * ai-places-info subdirectory. fetchTicketInfo writes the month, a semicolon and the raw JSON
 * reply to <place>_ticket_info.txt before parsing it. loadCachedTicketInfo reads that file back,
 * splits off the month at the first semicolon and dates the entry by the file's modification time.
 * Both paths parse through parseTicketInfo and then set the month on the resulting TicketInfo.
 */
package app.ai;

import app.util.TimeFormatter;
import util.TripFileIo;

import android.content.Context;

import java.io.File;

import org.joda.time.DateTime;
import org.json.JSONObject;

@SuppressWarnings("Guava")
public class TicketInfoRecommender extends AiRecommender {
	/**
	 * Kept for the cache prefix and for the month set on each returned TicketInfo.
	 */
	private final String month;

	public TicketInfoRecommender(String place, String fullLocation, String month,
	                             String budgetText) {
		super(("This prompt is about tickets information. If applicable, give me %LEVEL-OF-DETAIL%"
				+ " ticket information about '%PLACE%' (%LOCATION%) if I were to visit in %MONTH%,"
				+ " including ticket prices and any internet links (both official or unofficial)"
				+ " where to buy.").replace("%LEVEL-OF-DETAIL%", budgetText)
				.replace("%PLACE%", place).replace("%LOCATION%", fullLocation)
				.replace("%MONTH%", month),
				"gemini-2.5-flash",
				("Create a json object data structure with keys 'ticketPrices', 'ticketLinks' and"
						+ " 'ticketInfo' as strings. ticketPrices must include %LEVEL-OF-DETAIL%"
						+ " information regarding ticket prices for different age groups in point"
						+ " form. ticketLinks must include links to official and unofficial ticket"
						+ " purchasing websites in point form. ticketInfo must include any other"
						+ " information which the user might want to know regarding tickets."
						+ " Value formatting must make use of HTML. Use emoticons can only be used"
						+ " in the value of ticketInfo.").replace("%LEVEL-OF-DETAIL%", budgetText)
						.replace("%MONTH%", month), 1, "application/json");
		this.month = month;
	}

	/**
	 * Returns null when the cache file cannot be read. The split is at the first semicolon, so
	 * "July;{...}" gives month "July" and the JSON after it; the month must therefore not contain
	 * a semicolon.
	 */
	public static TicketInfo loadCachedTicketInfo(Context context, String place) {
		var outputFile = new File(GuideFiles.getSubdirectory(context,
				"ai-places-info"), place + "_ticket_info.txt");
		String retrievedText = TripFileIo.readFileText(outputFile);
		if (retrievedText == null) {
			return null;
		}

		var month = retrievedText.substring(0, retrievedText.indexOf(";"));
		retrievedText = retrievedText.substring(retrievedText.indexOf(";") + 1);
		TicketInfo ticketInfo = parseTicketInfo(retrievedText, outputFile.lastModified());
		ticketInfo.setMonth(month);
		return ticketInfo;
	}

	/**
	 * Never returns null: a malformed reply or a missing key gives N/A prices and links plus a
	 * failure message. A null lastModified dates the entry at the current time.
	 */
	private static TicketInfo parseTicketInfo(String jsonResponse, Long lastModified) {
		timber.log.Timber.d("jsonResponse: %s", jsonResponse);
		try {
			JSONObject response = new JSONObject(jsonResponse);
			String ticketPrices = response.getString("ticketPrices");
			String ticketLinks = response.getString("ticketLinks");
			String ticketInfo = response.getString("ticketInfo");
			return new TicketInfo(ticketPrices, ticketLinks, ticketInfo, lastModified);
		} catch (Exception e) {
			e.printStackTrace();
			return new TicketInfo("N/A", "N/A",
					"Failed to parse response.", lastModified);
		}
	}

	/**
	 * @SuppressWarnings("SameParameterValue")
	 */
	public void fetchTicketInfo(Context context, String place,
	                            TicketInfoCallback callback) {
		super.generateText(new TextCallback() {
			@Override
			public void onError(int whatFailed) {
				callback.onError(whatFailed);
			}

			@Override
			public void onSuccess(String resultText) {
				if (resultText == null) {
					callback.onError(1);
					return;
				}

				// Cached file stores the month before the JSON response
				String cachedText = month + ";" + resultText;
				// The reply is cached before parsing, so a reply that fails to parse is cached too
				// and later loads with the same N/A fallback.
				TripFileIo.writeTextFile(new File(GuideFiles.getSubdirectory(context,
						"ai-places-info"), place + "_ticket_info.txt"),
						cachedText);

				// The month is set as loadCachedTicketInfo sets it.
				TicketInfo ticketInfo = parseTicketInfo(resultText, null);
				ticketInfo.setMonth(month);
				callback.onSuccess(ticketInfo);
			}
		});
	}

	public interface TicketInfoCallback {
		void onError(int whatFailed);

		void onSuccess(TicketInfo ticketInfo);
	}

	/**
	 * date is formatted once at construction, from the file time for cached entries or the current
	 * time for fresh ones. The caller sets month afterwards.
	 */
	public static class TicketInfo {
		private final String prices;
		private final String links;
		private final String info;
		private final String date;
		private String month;

		public TicketInfo(String prices, String links, String info, Long lastModified) {
			this.prices = prices;
			this.links = links;
			this.info = info;
			this.date = TimeFormatter.formatShortDateTime(lastModified == null
					? DateTime.now().getMillis() : lastModified);
		}

		public String getMonth() {
			return month;
		}

		public void setMonth(String month) {
			this.month = month;
		}

		public String getTicketInfo() {
			return info;
		}

		public String getTicketLinks() {
			return links;
		}

		public String getTicketPrices() {
			return prices;
		}

		public String getFormattedDate() {
			return date;
		}
	}
}
