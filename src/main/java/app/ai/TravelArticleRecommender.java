/*
 * Generates a JSON article about a topic, with a subtitle and comma-separated keyword, country and
 * place lists, and caches the raw reply under the AI directory in a file named after the topic.
 * fetchArticle returns the cached file when it parses into an article. Otherwise it asks the
 * model, writes the new reply over the cache and returns it parsed. TravelArticle does the parsing
 * and turns each comma list into an array.
 */
package app.ai;

import util.TripFileIo;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("Guava")
public class TravelArticleRecommender extends AiRecommender {
	private final String topic;

	public TravelArticleRecommender(String topicTitle) {
		super(("Generate a medium-length article about '%TOPIC_TITLE%'. Additionally, create the"
				+ " following lists related to the article: Subtitle: a three-to-four word subtitle"
				+ " for the article; Keywords: Top 10 most relevant keywords used in the article"
				+ " (separated by commas); Countries: The countries mentioned in the article if any"
				+ " (separated by commas); Places: The places mentioned in the article if any, which"
				+ " do not include the countries (separated by commas).")
				.replace("%TOPIC_TITLE%", topicTitle),
				"gemini-2.5-flash",
				"Create a single object json data structure with keys 'article', 'subtitle',"
						+ " 'keywords', 'countries' and 'places' as strings. Use of html (no p tags)"
						+ " and emoticons is encouraged for the value of 'article' only.",
				1, "application/json");
		this.topic = topicTitle;
	}

	/**
	 * Keeps only ASCII letters, digits and spaces, then turns spaces into hyphens: "Kyoto's Best
	 * Cafés!" becomes "Kyotos-Best-Cafs". Titles that differ only in dropped characters, such as
	 * "Paris!" and "Paris", share one cache file.
	 */
	private static String toFileSlug(String title) {
		return title.replaceAll("[^a-zA-Z0-9 ]", "")
				.replace(" ", "-").replace("'", "");
	}

	/**
	 * @SuppressWarnings({"unused", "SameParameterValue"})
	 */
	public void fetchArticle(Context context, ArticleCallback callback) {
		// A cache hit calls onSuccess synchronously on the caller's thread, while a generated
		// reply arrives on the base class's background thread. A cached file whose article fails
		// to parse falls through and is regenerated.
		var slug = toFileSlug(topic);
		var file = new File(getAiDirectory(context), slug + ".txt");
		if (file.exists()) {
			var cachedText = TripFileIo.readFileText(file);
			if (cachedText != null) {
				timber.log.Timber.d("AITravelTopicArticleRecommender: using cached data");
				var travelArticle = new TravelArticle(cachedText);
				if (travelArticle.getArticle() != null) {
					callback.onSuccess(travelArticle);
					return;
				}
			}
		}

		super.generateText(new TextCallback() {
			@Override
			public void onError(int whatFailed) {
				callback.onError(whatFailed);
			}

			@Override
			public void onSuccess(String resultText) {
				// A null reply is passed on as onSuccess(null). A reply that fails to parse is
				// still written and returned with a null article, and the next fetch regenerates
				// it.
				if (resultText == null) {
					callback.onSuccess(null);
					return;
				}

				TripFileIo.writeString(file, resultText);
				callback.onSuccess(new TravelArticle(resultText));
			}
		});
	}

	public interface ArticleCallback {
		void onError(int whatFailed);

		void onSuccess(TravelArticle article);
	}

	public static class TravelArticle {
		private String article;
		private String subtitle;
		private String[] keywords;
		private String[] countries;
		private String[] places;

		public TravelArticle(String jsonText) {
			parseJson(jsonText);
		}

		/**
		 * Lists split on a comma followed by a space: "Japan, Peru" gives two entries,
		 * "Japan,Peru" stays one, and an empty value gives one empty string. On a JSONException
		 * only article is reset to null, so fields read before the failure keep their values, and
		 * a null getArticle is the failure signal.
		 */
		private void parseJson(String jsonText) {
			try {
				JSONObject json = new JSONObject(jsonText);
				article = json.getString("article");
				subtitle = json.getString("subtitle");
				keywords = json.getString("keywords").split(", ");
				countries = json.getString("countries").split(", ");
				places = json.getString("places").split(", ");
			} catch (JSONException e) {
				article = null;
				e.printStackTrace();
				return;
			}

			timber.log.Timber.d("Article: %s", article);
		}

		public String getArticle() {
			return article;
		}

		public String[] getCountries() {
			return countries;
		}

		public String[] getKeywords() {
			return keywords;
		}

		public String[] getPlaces() {
			return places;
		}

		public String getSubtitle() {
			return subtitle;
		}
	}
}
