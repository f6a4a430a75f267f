/*
 * Fetches the introduction of one English Wikipedia article as HTML through the MediaWiki query
 * API. The extract and its page id go to an ExtractCallback. Every outcome, including transport
 * errors and malformed JSON, ends in one callback call.
 */
package app.imagery;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The introduction of the English Wikipedia article with a given title, as HTML, through the
 * MediaWiki query API (prop=extracts, exintro). A page link is https://en.wikipedia.org/?curid=ID.
 */
public abstract class WikipediaExtract {
    static final String API = "https://en.wikipedia.org/w/api.php";

    public interface ExtractCallback {
        void onExtract(String extract, String pageId);

        void onFailure(String error);
    }

    public static void fetchExtract(String title, ExtractCallback callback) {
        // redirects=1 follows a redirecting title to its target, so the extract and page id are
        // the target's.
        new JsonHttpClient.RequestBuilder(API)
                .addParam("action", "query")
                .addParam("format", "json")
                .addParam("prop", "extracts")
                .addParam("exintro", "1")
                .addParam("redirects", "1")
                .addParam("titles", title)
                .build()
                .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            JSONObject pages = response.getJSONObject("query").getJSONObject("pages");
                            // Only the first key under pages is read, as one title yields one page
                            // entry.
                            Iterator<String> ids = pages.keys();
                            if (!ids.hasNext()) {
                                callback.onFailure("no page");
                                return;
                            }
                            String id = ids.next();
                            // A page that exists but has no extract field also goes to onFailure,
                            // so onExtract always gets a string.
                            JSONObject page = pages.getJSONObject(id);
                            // a title with no article comes back under id "-1", marked missing
                            if (page.has("missing") || !page.has("extract")) callback.onFailure("no article for " + title);
                            else callback.onExtract(page.getString("extract"), id);
                        } catch (JSONException e) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String responseString, int statusCode) {
                        // Passes the raw response body as the error; the status code is dropped.
                        callback.onFailure(responseString);
                    }
                });
    }
}
