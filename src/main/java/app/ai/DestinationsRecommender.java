/*
 * Asks the model for 5 to 10 travel destinations that match a user's trip preferences and keeps
 * chosen answers as JSON files in the ai-destinations-recommendations subdirectory.
 * DestinationsRequestBuilder fills a prompt template and loads a JSON schema asset into the system
 * instructions. generateDestinations then runs the base generateText request, parses the JSON
 * reply into a DestinationsResult, and keeps both the parsed result and the raw text in instance
 * fields. saveRecommendation reads those fields, so it works only after a generateDestinations
 * reply has parsed. The static helpers count, list, load and delete saved files without any
 * instance, and SavedDestinations holds what a loaded file contains.
 */
package app.ai;

import app.adapters.TravelDestinationAdapter;
import com.google.android.gms.maps.model.LatLng;
import util.TripFileIo;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("Guava")
public class DestinationsRecommender extends AiRecommender {
	/**
	 * Last parsed reply, or null when parsing failed; each generateDestinations call overwrites
	 * it, and saveRecommendation reads it.
	 */
	private DestinationsResult result;
	/**
	 * Raw reply from the last generateDestinations call, stored before the null check and saved as
	 * completeGeneratedText.
	 */
	private String completeText;

	/**
	 * Private, so instances come only from DestinationsRequestBuilder.build. The schema text ends
	 * the system instructions, and the base constructor lowers the temperature of 1 with JSON
	 * output to 0.75.
	 */
	private DestinationsRecommender(String requestString, String jsonString) {
		super(requestString, "gemini-2.5-flash",
				"Observe the following rules: Emojis can be used in the values of 'why' and"
						+ " 'activities'. Keep 'summary' not longer than 100 characters. Limit"
						+ " 'photoHintKeywords' to a maximum of 5 keywords. Keep 'titleSuggestion' not"
						+ " longer than 50 characters.\n"
						+ "The output MUST strictly follow the attached JSON schema below. Generate a"
						+ " valid JSON object and nothing else. Do not add any fields, comments, or"
						+ " extraneous text that are not defined in the schema and which could"
						+ " possibly break the schema definition.\n"
						+ "JSON Schema:\n" + jsonString,
				1, "application/json");
	}

	/**
	 * File.listFiles returns null when the directory cannot be listed, which counts as 0;
	 * otherwise every file in the directory counts, whatever its content.
	 */
	public static int countSavedRecommendations(Context context) {
		File[] files = GuideFiles.getSubdirectory(context, "ai-destinations-recommendations").listFiles();
		if (files == null) {
			return 0;
		}
		return files.length;
	}

	public static void deleteRecommendation(Context context, String fileName) {
		File outputFile = new File(GuideFiles.getSubdirectory(context,
				"ai-destinations-recommendations"), fileName);
		// The boolean result of delete is not checked, so a missing file produces no signal.
		outputFile.delete();
	}

	@Nullable
	public static DestinationsResult parseDestinations(String jsonText) {
		timber.log.Timber.d("jsonResponse: %s", jsonText);
		String summary;
		String titleSuggestion;
		List<Destination> destinationsList = new ArrayList<>();

		try {
			JSONObject obj = new JSONObject(jsonText);
			summary = obj.getString("summary");
			titleSuggestion = obj.getString("titleSuggestion");

			JSONArray destinations = obj.getJSONArray("destinations");
			for (int i = 0; i < destinations.length(); i++) {
				JSONObject dest = destinations.getJSONObject(i);
				String destination = dest.getString("destination");
				String country = dest.getString("country");
				JSONObject coords = dest.getJSONObject("coordinates");
				double lat = coords.getDouble("lat");
				double lng = coords.getDouble("lng");
				String why = dest.getString("why");
				String activities = dest.getString("activities");
				String periodOfTravel = dest.getString("periodOfTravel");
				String durationOfTravel = dest.getString("durationOfTravel");
				JSONArray photoKeywords = dest.getJSONArray("photoHintKeywords");
				// Keywords keep reply order; an empty array gives a zero-length array, not null.
				String[] photoHintKeywords = new String[photoKeywords.length()];
				for (int j = 0; j < photoKeywords.length(); j++) {
					photoHintKeywords[j] = photoKeywords.getString(j);
				}
				String bestFor = dest.getString("bestFor");

				Destination newDestination = new Destination(destination, country,
						new LatLng(lat, lng), why, bestFor, activities, periodOfTravel,
						durationOfTravel, photoHintKeywords);
				destinationsList.add(newDestination);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return new DestinationsResult(destinationsList, summary, titleSuggestion);
	}

	@Nullable
	public static SavedDestinations loadSavedRecommendation(Context context, String fileName,
	                                                        boolean includeCompleteText) {
		// Lines are joined without their line breaks. The JSON stays valid because
		// JSONObject.toString escapes line breaks inside string values, so the saved file's raw
		// line breaks fall only between tokens.
		var contents = new StringBuilder();
		try {
			FileInputStream fis = new FileInputStream(new File(GuideFiles.getSubdirectory(context,
					"ai-destinations-recommendations"), fileName));
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = reader.readLine()) != null) {
				contents.append(line);
			}
			reader.close();
			fis.close();

			JSONObject obj = new JSONObject(contents.toString());
			String title = obj.getString("title");
			String summary = obj.getString("summary");

			JSONArray countriesArray = obj.getJSONArray("countries");
			var countries = new String[countriesArray.length()];
			for (int i = 0; i < countriesArray.length(); i++) {
				countries[i] = countriesArray.getString(i);
			}

			// With includeCompleteText true, a file without completeGeneratedText makes getString
			// throw and the method returns null. JSONObject.put with a null value removes the key,
			// so a save made while completeText was null produces such a file.
			if (includeCompleteText) {
				String completeText = obj.getString("completeGeneratedText");
				return new SavedDestinations(title, summary, countries, completeText, fileName);
			} else {
				return new SavedDestinations(title, summary, countries, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Nullable
	public static List<SavedDestinations> listSavedRecommendations(Context context) {
		File[] files = GuideFiles.getSubdirectory(context, "ai-destinations-recommendations").listFiles();
		if (files == null) {
			return null;
		}

		var savedDestinations = new ArrayList<SavedDestinations>();
		for (var file : files) {
			var destinations = loadSavedRecommendation(context, file.getName(), false);
			savedDestinations.add(destinations);
		}

		// Reverses the order returned by listFiles, which the platform leaves undefined, so the
		// final order depends on the file system.
		Collections.reverse(savedDestinations);
		return savedDestinations;
	}

	/**
	 * The callback runs on the base class's background executor thread. onSuccess can receive null
	 * when the reply does not parse, while a null reply text becomes onError(1).
	 */
	public void generateDestinations(DestinationsCallback callback) {
		super.generateText(new AiRecommender.TextCallback() {
			@Override
			public void onError(int whatFailed) {
				callback.onError(whatFailed);
			}

			@Override
			public void onSuccess(String resultText) {
				timber.log.Timber.d("completeGeneratedText: %s", resultText);
				completeText = resultText;
				if (resultText == null) {
					callback.onError(1);
					return;
				}
				result = parseDestinations(resultText);
				callback.onSuccess(result);
			}
		});
	}

	/**
	 * @noinspection unused
	 */
	public boolean saveRecommendation(Context context, String title) {
		// If no reply has parsed yet, result is null, getSummary throws, and the catch returns
		// false. Countries follow destination order, duplicates kept. The file name is the
		// sanitized title plus -destinations_recommendations.txt, so titles that sanitize alike
		// target the same file.
		try {
			JSONObject recommendation = new JSONObject();
			recommendation.put("title", title);
			recommendation.put("summary", result.getSummary());

			// Add the country of each destination
			JSONArray countriesArr = new JSONArray();
			for (Destination destination : result.getDestinations()) {
				countriesArr.put(destination.getCountry());
			}
			recommendation.put("countries", countriesArr);

			recommendation.put("completeGeneratedText", completeText);
			// Pretty-printed with a 4-space indent; loadSavedRecommendation reads it back by
			// joining lines.
			var outputText = recommendation.toString(4);

			return TripFileIo.writeTextFile(new File(GuideFiles.getSubdirectory(context,
							"ai-destinations-recommendations"),
					TripFileIo.sanitizeFileName(title) + "-destinations_recommendations.txt"),
					outputText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public interface DestinationsCallback {
		void onError(int whatFailed);

		void onSuccess(DestinationsResult result);
	}

	/**
	 * One destination as parsed from the reply. Fields are set once, and getPhotoHintKeywords
	 * returns the stored array itself.
	 */
	public static class Destination {
		private final String destination;
		private final String bestFor;
		private final String country;
		private final String activities;
		private final String durationOfTravel;
		private final String[] photoHintKeywords;
		private final String periodOfTravel;
		private final LatLng coordinates;
		private final String why;

		public Destination(String destination, String country, LatLng coordinates,
		                   String why, String bestFor, String activities,
		                   String periodOfTravel, String durationOfTravel,
		                   String[] photoHintKeywords) {
			this.destination = destination;
			this.country = country;
			this.coordinates = coordinates;
			this.why = why;
			this.bestFor = bestFor;
			this.activities = activities;
			this.periodOfTravel = periodOfTravel;
			this.durationOfTravel = durationOfTravel;
			this.photoHintKeywords = photoHintKeywords;
		}

		public String getActivities() {
			return activities;
		}

		public String getBestFor() {
			return bestFor;
		}

		public String getCountry() {
			return country;
		}

		public String getDestination() {
			return destination;
		}

		public String getDurationOfTravel() {
			return durationOfTravel;
		}

		public String getPeriodOfTravel() {
			return periodOfTravel;
		}

		public String[] getPhotoHintKeywords() {
			return photoHintKeywords;
		}

		public String getWhy() {
			return why;
		}

		/**
		 * Keeps only the name, country and given uri for the adapter; coordinates and descriptive
		 * fields are dropped.
		 */
		public TravelDestinationAdapter.Destination toDestinationItem(Uri uri) {
			return new TravelDestinationAdapter.Destination(destination, country, uri);
		}
    }

	/**
	 * Parsed reply holding destinations in reply order plus the summary and title suggestion.
	 */
	public static class DestinationsResult {
		private final List<Destination> destinations;
		private final String summary;
		private final String titleSuggestion;

        public DestinationsResult(List<Destination> destinations, String summary,
                                  String titleSuggestion) {
            this.destinations = destinations;
            this.summary = summary;
			this.titleSuggestion = titleSuggestion;
        }

		public List<Destination> getDestinations() {
			return destinations;
		}

		public String getTitleSuggestion() {
			return titleSuggestion;
		}

		public String getSummary() {
			return summary;
		}

    }

	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	public static class DestinationsRequestBuilder {
		private String tripDates;
		private String tripDuration;
		private String travelBudget;
		private String travelCompanionship;
		private String climatePreference;
		private String geographicalPreferences;
		private String otherPreferences;

		// tripDates, tripDuration, travelCompanionship and travelBudget must be set, because
		// String.replace throws NullPointerException on a null replacement. The other three fall
		// back to "none", so an unset climate preference reads "Climate Preference: none". Throws
		// IOException when the schema asset cannot be opened.
		public DestinationsRecommender build(Context context) throws IOException {
			var promptText = ("Based on the following details, can you recommend me between 5 and 10"
					+ " travel destinations for me?\n\n"
					+ "Preferred trip dates: %TRIP-DATES%\n"
					+ "Trip Duration: %TRIP-DURATION%\n"
					+ "Group or Solo travel: %TRAVEL-COMPANIONSHIP%\n"
					+ "Budget: %TRAVEL-BUDGET%\n"
					+ "Climate Preference: %CLIMATE-PREFERENCE%\n"
					+ "Geographical Preferences: %GEOGRAPHICAL-PREFERENCES%\n"
					+ "Other Preferences & Interests: %OTHER-PREFERENCES-AND-INTERESTS%")
					.replace("%TRIP-DATES%", tripDates)
					.replace("%TRIP-DURATION%", tripDuration)
					.replace("%TRAVEL-COMPANIONSHIP%", travelCompanionship)
					.replace("%TRAVEL-BUDGET%", travelBudget)
					.replace("%CLIMATE-PREFERENCE%", climatePreference != null
							? climatePreference : "none")
					.replace("%GEOGRAPHICAL-PREFERENCES%", geographicalPreferences != null
							? geographicalPreferences : "none")
					.replace("%OTHER-PREFERENCES-AND-INTERESTS%", otherPreferences != null
							? otherPreferences : "none");

			var jsonSchemaInputStream = context.getAssets()
					.open("json-schemas/recommended-destination.json");
			return new DestinationsRecommender(promptText,
					TripFileIo.readStream(jsonSchemaInputStream));
		}

		public DestinationsRequestBuilder setClimatePreference(String climatePreference) {
			this.climatePreference = climatePreference;
			return this;
		}

		public DestinationsRequestBuilder setGeographicalPreferences(String geographicalPreferences) {
			this.geographicalPreferences = geographicalPreferences;
			return this;
		}

		public DestinationsRequestBuilder setOtherPreferences(String otherPreferences) {
			this.otherPreferences = otherPreferences;
			return this;
		}

		public DestinationsRequestBuilder setTravelBudget(String travelBudget) {
			this.travelBudget = travelBudget;
			return this;
		}

		public DestinationsRequestBuilder setTravelCompanionship(String travelCompanionship) {
			this.travelCompanionship = travelCompanionship;
			return this;
		}

		public DestinationsRequestBuilder setTripDates(String tripDates) {
			this.tripDates = tripDates;
			return this;
		}

		public DestinationsRequestBuilder setTripDuration(String tripDuration) {
			this.tripDuration = tripDuration;
			return this;
		}
	}

	/**
	 * completeText stays null when built through the four-argument constructor, which
	 * loadSavedRecommendation uses when includeCompleteText is false.
	 */
	public static class SavedDestinations {
		private final String title;
		private final String summary;
		private final String[] countries;
		private final String completeText;
		private final String fileName;

		public SavedDestinations(String title, String summary, String[] countries, String fileName) {
			this(title, summary, countries, null, fileName);
		}

		public SavedDestinations(String title, String summary, String[] countries,
		                         String completeText, String fileName) {
			this.title = title;
			this.summary = summary;
			this.countries = countries;
			this.completeText = completeText;
			this.fileName = fileName;
		}

		public String getCompleteText() {
			return completeText;
		}

		/**
		 * Joins with a comma and a space: {"Japan", "Peru"} becomes "Japan, Peru", and an empty
		 * array gives an empty string.
		 */
		public String getCountriesText() {
			return String.join(", ", countries);
		}

		public String getFileName() {
			return fileName;
		}

		public String[] getCountries() {
			return countries;
		}

		public String getSummary() {
			return summary;
		}

		public String getTitle() {
			return title;
		}
	}
}
