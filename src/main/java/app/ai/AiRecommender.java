/*
 * Wraps a Firebase AI generative model so subclasses supply only a prompt, optional system
 * instructions, a temperature and a response MIME type. They then request either one complete
 * reply through generateText or a growing reply through streamText. The constructor fixes the
 * model settings once. Each request sends the current prompt field as a single text content and
 * reports back through TextCallback or StreamCallback. text/plain results pass through
 * GuideFiles.encryptValue before reaching callbacks, while JSON results go out as received. The
 * nested AiCredits keeps a persisted use counter against a fixed limit of 10 and can show an
 * upgrade dialog once that limit is reached.
 */
package app.ai;

import app.dialog.AlertDialogFragment;
import app.travel.PrefsUtils;
import app.util.AlertHelper;
import util.TripFileIo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.ai.FirebaseAI;
import com.google.firebase.ai.GenerativeModel;
import com.google.firebase.ai.java.GenerativeModelFutures;
import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.GenerationConfig;
import com.google.firebase.ai.type.GenerativeBackend;
import com.google.firebase.ai.type.RequestOptions;
import com.google.firebase.ai.type.ThinkingConfig;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Executors;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import timber.log.Timber;

@SuppressWarnings("Guava")
public abstract class AiRecommender {
    /**
     * Decides in every callback whether output passes through GuideFiles.encryptValue; only the
     * exact value text/plain does.
     */
    @Nullable
    private final String mimeType;
    /**
     * Built once in the full constructor with the generation settings and system instruction, then
     * reused by every request.
     */
    private final GenerativeModel model;

    /**
     * Accumulates streamed chunks in streamText; each generateText and streamText call replaces it
     * with an empty builder, discarding the previous request's text.
     */
    protected StringBuilder output;
    /**
     * Read when a request starts, so changing it after construction changes the next request while
     * the model settings stay the same.
     */
    protected String prompt;

    /**
     * Default model, no system instruction, temperature 1.0 and plain-text output.
     */
    protected AiRecommender(String prompt) {
        this(prompt, "gemini-2.5-flash", null, 1.0f, "text/plain");
    }

    protected AiRecommender(String prompt, float temperature) {
        this(prompt, "gemini-2.5-flash", temperature);
    }

    protected AiRecommender(String prompt, @NonNull String modelName, float temperature) {
        this(prompt, modelName, null, temperature, "text/plain");
    }

    /**
     * @noinspection SameParameterValue
     */
    protected AiRecommender(String prompt, @Nullable String instructions, @NonNull String modelName) {
        // Note the argument order: instructions come before modelName here, while the full
        // constructor takes modelName first.
        this(prompt, modelName, instructions, 1.0f, "text/plain");
    }

    /**
     * @noinspection SameParameterValue
     */
    protected AiRecommender(String prompt, @Nullable String instructions, @NonNull String modelName, String mimeType) {
        this(prompt, modelName, instructions, 1.0f, mimeType);
    }

    /**
     * Every other constructor delegates here. mimeType must not be null, because its equals method
     * is called below. Each request gets a 2048-token thinking budget and an 8192-token output
     * cap.
     */
    protected AiRecommender(String prompt, String modelName, String instructions, float temperature, String mimeType) {
        this.prompt = prompt;

        ThinkingConfig thinkingConfig = new ThinkingConfig.Builder().setThinkingBudget(2048).build();

        // A temperature of exactly 1 is lowered to 0.75 for JSON output. The subclasses that pass
        // 1 with application/json therefore run at 0.75, a text/plain recommender passing 1 keeps
        // 1.0, and any other value is used unchanged.
        var generationConfig = new GenerationConfig.Builder()
                .setTemperature(temperature == 1 && mimeType.equals("application/json") ? 0.75f : temperature)
                .setTopP(0.95f).setMaxOutputTokens(8192)
                .setThinkingConfig(thinkingConfig);

        this.mimeType = mimeType;
        generationConfig = generationConfig.setResponseMimeType(mimeType);

        // A system instruction is attached only when instructions is non-null.
        this.model = FirebaseAI.getInstance(GenerativeBackend.googleAI())
                .generativeModel(modelName, generationConfig.build(), null, null,
                        null, instructions != null
                                ?	new Content.Builder().addText(instructions).build()
                                :	null, new RequestOptions());
    }

    /**
     * Appends the asset json-schemas/<fileName> directly after prompt with no separator, so prompt
     * should end with its own spacing or line break. Any failure, including a missing asset, is
     * rethrown unchecked through Lombok's sneakyThrow, so callers can receive an IOException that
     * is not declared.
     */
    protected static String readSchemaPrompt(@NonNull Context context,
                                             @NonNull String prompt,
                                             @NonNull String fileName) {
        try {
            InputStream inputStream = context.getAssets().open("json-schemas/" + fileName);
            return prompt + TripFileIo.readStream(inputStream);
        } catch (Throwable e) {
            throw lombok.Lombok.sneakyThrow(e);
        }
    }

    @NonNull
    public static File getAiDirectory(Context context) {
        // Creates the ai folder under the app's internal files directory on first use and returns
        // the same File either way.
        File destinations = new File(context.getFilesDir() + "/ai");
        if (!destinations.exists()) {
            //noinspection ResultOfMethodCallIgnored
            destinations.mkdirs();
        }
        return destinations;
    }

    /**
     * Replaces every occurrence of both markers, so "Visit %CITY%, %COUNTRY%" with country Japan
     * and place Kyoto gives "Visit Kyoto, Japan". String.replace throws NullPointerException when
     * country or place is null.
     */
    public static String fillPlaceholders(String text, String country, String place) {
        return text.replace("%COUNTRY%", country).replace("%CITY%", place);
    }

    public static void showSignInRequired(@NonNull Context context) {
        AlertHelper.showWarningMessage(context, "Sign-In Required",
                "Please sign-in to use AI-powered features");
    }

    /**
     * Calls back exactly once, with onSuccess or onError, on a new single-thread executor that is
     * shut down from inside the callback. Callers must move to the main thread before touching UI.
     */
    public void generateText(TextCallback callback) {
        this.output = new StringBuilder();

        Timber.d("prompt: %s", prompt);

        var promptContent = new Content.Builder().addText(prompt).build();

        var genFuture = GenerativeModelFutures.from(model).generateContent(promptContent);
        var executor = Executors.newSingleThreadExecutor();

        Futures.addCallback(genFuture, new FutureCallback<GenerateContentResponse>() {
            public void handleResponse(GenerateContentResponse response) {
                // A null response counts as success with an empty string rather than as an error.
                if (response == null) {
                    callback.onSuccess("");
                    return;
                }

                // Only text/plain results pass through GuideFiles.encryptValue. JSON results reach
                // the callback unchanged, so subclasses can parse them.
                if (getMimeType(AiRecommender.this).equals("text/plain")) {
                    callback.onSuccess(GuideFiles.encryptValue(response.getText()));
                } else {
                    callback.onSuccess(response.getText());
                }
            }

            @Override
            public void onSuccess(GenerateContentResponse result) {
                // Shutdown does not interrupt the running callback; it only lets the executor's
                // thread end once the callback returns.
                executor.shutdown();
                handleResponse(result);
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                executor.shutdown();
                // Every failure maps to error code 1, whatever the throwable was.
                callback.onError(1);
                throwable.printStackTrace();
                Timber.e("AIRecommender Error: %s", throwable.getMessage());
            }
        }, executor);
    }

    /**
     * @SuppressWarnings("SameParameterValue")
     */
    public void streamText(StreamCallback callback) {
        // Chunks are requested one at a time: one on subscribe and one more after each handled
        // chunk, so the publisher never delivers faster than handleChunk runs.
        Timber.d("prompt: %s", prompt);

        output = new StringBuilder();
        var streamFuture = SettableFuture.create();

        var responsePublisher = GenerativeModelFutures.from(model).generateContentStream(new Content.Builder().addText(this.prompt).build());

        responsePublisher.subscribe(new Subscriber<>() {
            private Subscription subscription;

            @Override
            public void onSubscribe(Subscription s) {
                this.subscription = s;
                subscription.request(1);
            }

            @Override
            public void onNext(GenerateContentResponse chunk) {
                handleChunk(chunk);
            }

            // Each onPartial call receives all text accumulated so far, not just the new chunk:
            // chunks "Hel" and "lo" give onPartial("Hel") and then onPartial("Hello"). A chunk
            // with null text adds nothing but still triggers onPartial with the unchanged text.
            private void handleChunk(GenerateContentResponse chunk) {
                String textChunk = chunk.getText();
                if (textChunk != null) {
                    output.append(textChunk);
                }

                if (getMimeType(AiRecommender.this).equals("text/plain")) {
                    callback.onPartial(GuideFiles.encryptValue(output.toString()));
                } else {
                    callback.onPartial(output.toString());
                }

                // Without this request the stream stalls after the first chunk, because only one
                // item is requested at a time.
                subscription.request(1);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                streamFuture.setException(t);
                // onError and onComplete are mutually exclusive stream endings, so after an error
                // the last onPartial text is the final text the caller sees.
                callback.onError(1);

                Timber.d("AIRecommender Error: %s", t.getMessage());
                t.printStackTrace();
            }

            @Override
            public void onComplete() {
                streamFuture.set(null);
                // Delivers the same accumulated text as the last onPartial and applies the same
                // MIME-type branch.
                var generatedText = output.toString();
                if (getMimeType(AiRecommender.this).equals("text/plain")) {
                    callback.onComplete(GuideFiles.encryptValue(generatedText));
                } else {
                    callback.onComplete(generatedText);
                }
                Timber.d("generatedText: %s", generatedText);
            }
        });
    }

    /**
     * Package-level accessor that lets the anonymous subscriber and callback read the private
     * mimeType.
     */
    @Nullable
    static String getMimeType(AiRecommender instance) {
        return instance.mimeType;
    }

    /**
     * Callbacks for streamText: onPartial for each chunk with the text so far, then either
     * onComplete or onError when the stream ends.
     */
    public interface StreamCallback {
        void onComplete(String text);
        void onError(int whatFailed);
        void onPartial(String text);
    }

    /**
     * Callbacks for generateText: exactly one method runs per request, and this class always
     * passes whatFailed as 1.
     */
    public interface TextCallback {
        void onError(int whatFailed);
        void onSuccess(String text);
    }

    /**
     * The usage count lives in PrefsUtils under one key. The limit of 10 is written separately in
     * isExhausted, showUpgradeIfExhausted and the usage message, so all three must change
     * together.
     */
    public abstract static class AiCredits {
        /**
         * Decrements the stored value with no lower bound, so a refund at 0 stores -1.
         */
        public static void refundCredit() {
            PrefsUtils.saveInt("ai_recommender_usage_per_month", getUsageCount() - 1);
        }

        /**
         * Read-then-write increment; a stored 9 becomes 10, after which isExhausted returns true.
         */
        public static void consumeCredit() {
            PrefsUtils.saveInt("ai_recommender_usage_per_month", getUsageCount() + 1);
        }

        /**
         * Wraps the count in HTML bold tags: a count of 3 gives "You have used <b>3 out of 10</b>
         * AI interaction credits this month."
         */
        public static String getUsageMessage() {
            return "You have used <b>" + getUsageCount() + " out of 10</b>" +
                    " AI interaction credits this month.";
        }

        /**
         * Returns 0 until a value has been stored.
         */
        public static int getUsageCount() {
            return PrefsUtils.getInt("ai_recommender_usage_per_month", 0);
        }

        /**
         * True from 10 upward, so counts 0 through 9 still allow a request and the tenth consumed
         * credit is the last one.
         */
        public static boolean isExhausted() {
            return getUsageCount() >= 10;
        }

        /**
         * @noinspection unused
         */
        public static void resetUsage() {
            PrefsUtils.saveInt("ai_recommender_usage_per_month", 0);
        }

        /**
         * @noinspection SameReturnValue
         */
        public static boolean showUpgradeIfExhausted(Activity activity) {
            // Uses the same threshold as isExhausted. When it is reached the dialog is shown and
            // true tells the caller to stop the AI action; otherwise nothing is shown and false is
            // returned.
            if (getUsageCount() >= 10) {
                AlertDialogFragment.showAlertWithButtons(activity, "Go PRO!",
                        "You have used up all your AI interaction credits this month.<br><br>" +
                                "Subscribe today to unlock all features, including unlimited and" +
                                " unrestricted <b>AI-Powered Features</b>.",
                        R.drawable.ic_magic_wand, "<b>Learn More</b>",
                        v -> PremiumSubscriptionActivity.startWithHighlight(activity, 9),
                        "Maybe Later", null);

                return true;
            }

            return false;
        }
    }
}
