/*
 * Asks a Gemini model, through Firebase AI, to rewrite a JSON itinerary according to free-text
 * modifications, and streams the answer back. The constructor fixes the user prompt once.
 * generateModifiedItinerary loads the output schema from assets, wraps it in system instructions,
 * picks the model from the purchase state and subscribes to the response stream. Each text chunk
 * goes to ItineraryCallback.onChunk as it arrives. On completion, the joined text goes to
 * onResult, and then the modificationsSummary field, if present and parseable, goes to
 * ModificationSummaryCallback.
 */
package app.ai;

import android.content.Context;

import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.ai.FirebaseAI;
import com.google.firebase.ai.GenerativeModel;
import com.google.firebase.ai.java.GenerativeModelFutures;
import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.GenerationConfig;
import com.google.firebase.ai.type.GenerativeBackend;
import com.google.firebase.ai.type.RequestOptions;
import com.google.firebase.ai.type.TextPart;

import app.logging.Logger;
import app.travel.PrefsUtils;
import util.TripFileIo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ItineraryModifier {
    private final String prompt;

    /**
     * Receives the value of the response's modificationsSummary attribute; it is called at most
     * once per request, and only after onResult.
     */
    public interface ModificationSummaryCallback{
        void onSummary(String updatedItinerarySummary);
    }

    /**
     * The prompt joins the instructions, the modifications text and then the original itinerary
     * JSON after an 'Original Itinerary:' label, so the itinerary always comes last.
     */
    public ItineraryModifier(String modifications, String originalItineraryJSON){
        this.prompt = "Assume you are a travel guide expert and you are required to modify " +
                "the JSON-based itinerary appended below, by strictly following these modifications " +
                "(note that the modifications to be applied need to make sense in the context of the " +
                "original itinerary):\n" + modifications + "\nOriginal Itinerary: " + originalItineraryJSON;
    }

    public void generateModifiedItinerary(Context c,
                                               ItineraryGenerator.ItineraryCallback callback,
                                               ModificationSummaryCallback summaryCallback) throws IOException {
        // The schema text is embedded verbatim in the system instructions below, so a missing
        // asset ends the call here with IOException before any request is sent.
        String modifiedItineraryJSON =  TripFileIo.readStream(c.getAssets().open("json-schemas/modified-itinerary.json"));
        String itineraryJSONPrompt = "Retain the original JSON schema which is also attached below. " +
                "Emoticons can be used and HTML formatting must be used in the values of 'intro', 'itinerary', " +
                "'benefits', 'recommendations' of the JSON schema. HTML must be used to format the itinerary," +
                " especially between one activity and another. Similarly, the values of intro and " +
                "recommendations must make use of HTML formatting for better readability. Any updated places " +
                "must have the corresponding updated coordinates. Do not include a title in the itinerary value. " +
                "Summarize the applied modifications and store them in the given JSON attribute 'modificationsSummary' " +
                "(html formatting is allowed). The output MUST STRICTLY follow the following JSON schema: \n" + modifiedItineraryJSON;

        // The settings are temperature 1.5, top-p 0.95 and a 15,000-token cap; the JSON MIME type
        // asks for a JSON body, which onComplete later parses with JSONObject.
        GenerationConfig.Builder builder = new GenerationConfig.Builder();
        builder.setTemperature(1.5f);
        builder.setTopP(0.95f);
        builder.setMaxOutputTokens(15_000);
        builder.setResponseMimeType("application/json");
        GenerationConfig configuration = builder.build();
        Content prompt = new Content.Builder()
                .setRole("user")
                .setParts(com.google.common.collect.ImmutableList.of(new TextPart(this.prompt))) // put the user prompt
                .build();

        // A valid purchase selects the pro model, otherwise the flash model is used; the check
        // runs on every call, so a purchase change applies from the next request.
        boolean isProUser = PrefsUtils.Subscription.isPurchaseValid();
        String model = isProUser ? "gemini-2.5-pro" : "gemini-2.5-flash";

        // The three nulls fill the safety-settings, tools and tool-config slots; the
        // schema-bearing text goes in as the system instruction, separate from the user prompt.
        GenerativeModel generativeModel = FirebaseAI.getInstance(GenerativeBackend.googleAI())
                .generativeModel(model, configuration, null, null, null,
                        new Content.Builder().addText(itineraryJSONPrompt).build(), new RequestOptions());

        StringBuilder itinerary = new StringBuilder();
        final SettableFuture<Void> future = SettableFuture.create();
        GenerativeModelFutures.from(generativeModel).generateContentStream(prompt).subscribe(new Subscriber<GenerateContentResponse>() {

            private Subscription subscription;

            @Override
            public void onSubscribe(Subscription s) {
                subscription = s;
                // Demand is requested one element at a time, and every onNext path requests the
                // next one; without that the stream would stop after the first response.
                subscription.request(1L);
            }

            @Override
            public void onNext(GenerateContentResponse response){
                // Chunks without text are skipped but still trigger the next request, so they
                // neither reach the callback nor break the joined text.
                if(response == null || response.getText() == null){ // the response was null, its possible something failed
                    subscription.request(1L);
                    return;
                }

                // The chunk is forwarded before it is appended, so onChunk sees fragments of JSON
                // that do not parse on their own.
                callback.onChunk(response.getText());
                itinerary.append(response.getText());

                subscription.request(1L);
            }

            @Override
            public void onComplete() {
                future.set(null);

                String generatedItinerary = itinerary.toString();

                // The raw text is delivered first, even when it is not valid JSON; the summary
                // lookup below runs only afterwards.
                callback.onResult(new ItineraryGenerator.ItineraryResult(generatedItinerary));
                try {
                    JSONObject itineraryJSON = new JSONObject(generatedItinerary);
                    // When the key is absent, or the text fails to parse, the summary callback is
                    // not called and only a debug line is logged.
                    if(itineraryJSON.has("modificationsSummary")){
                        String summaryJSON = itineraryJSON.getString("modificationsSummary");
                        summaryCallback.onSummary(summaryJSON);
                    }else{
                        Logger.d("Modifications not found in the JSON response");
                    }
                } catch (JSONException ignored) {
                    Logger.d("Itinerary Result: Failed => %s", ignored.getMessage());
                }
                Logger.d("Itinerary Result: %s", generatedItinerary);
            }

            @Override
            public void onError(Throwable t) {
                future.setException(t);
                // On a stream failure onResult receives null and the summary callback is not
                // called.
                callback.onResult(null);
                Logger.d("Itinerary Result: Failed => %s", t.getMessage());
            }
        });
    }
}
