/*
 * Runs a streamed chat about one destination with a Gemini model through Firebase AI, and keeps
 * the conversation on disk. The constructor builds a guide instruction for the city and country
 * and sets up the model. loadOrStart either restores the saved history or starts a chat with a
 * fixed greeting. sendMessage replays the whole history into a new chat for each prompt, and
 * saveHistory writes it back. The history and responseBuffer fields are shared by these methods,
 * so only one stream should run at a time. Text handed to callbacks passes through
 * GuideFiles.encryptValue, while history keeps it plain.
 */
package app.ai;

import util.TripFileIo;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.ai.FirebaseAI;
import com.google.firebase.ai.GenerativeModel;
import com.google.firebase.ai.java.GenerativeModelFutures;
import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;
import com.google.firebase.ai.type.GenerationConfig;
import com.google.firebase.ai.type.GenerativeBackend;
import com.google.firebase.ai.type.Part;
import com.google.firebase.ai.type.RequestOptions;
import com.google.firebase.ai.type.TextPart;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import timber.log.Timber;

public class AiChatSession {
    /**
     * Both are fixed at construction and also name the chat file, so two sessions for the same
     * pair read and write one file.
     */
    protected final String country, city;
    /**
     * Null until loadOrStart, startChat or clearHistory runs; addMessage, saveHistory and
     * sendMessage need it set.
     */
    protected ChatHistory history;
    private final GenerativeModel model;
    /**
     * Collects the chunks of the reply being streamed; it is reset at the start of startChat and
     * sendMessage.
     */
    protected StringBuilder responseBuffer;

    public AiChatSession(String country, String city) {
        this.country = country;
        this.city = city;
        // When country and city are equal, the pair "%CITY%, %COUNTRY%" is replaced as one unit by
        // the single name, so "Singapore"/"Singapore" gives "travel guide for Singapore." instead
        // of the name twice; otherwise each placeholder is replaced on its own.
        String prompt = country.equals(city) ? """
                Assume you are a travel guide for %CITY%, %COUNTRY%. Answer any questions related to this travel destination. Anything which is not \
                related to this destination should be ignored while politely informing the user accordingly, to only ask questions related to \
                this destination. Use emoticons where appropriate and do not end the message like it's the last, unless otherwise indicated by the user.""".replace("%CITY%, %COUNTRY%", country) :
                """
Assume you are a travel guide for %CITY%, %COUNTRY%. Answer any questions related to this travel destination. Anything which is not \
related to this destination should be ignored while politely informing the user accordingly, to only ask questions related to \
this destination. Use emoticons where appropriate and do not end the message like it's the last, unless otherwise indicated by the user.""".replace("%CITY%", city).replace("%COUNTRY%", country);
        // Temperature 1.5 and top-p 0.95, with a cap of 8192 output tokens; replies are requested
        // as plain text.
        GenerationConfig generationConfig = new GenerationConfig.Builder()
                .setTemperature(1.5F)
                .setTopP(0.95F)
                .setMaxOutputTokens(8192)
                .setResponseMimeType("text/plain")
                .build();

        // The guide prompt is given to the model as a Content when the model is created, not as a
        // chat turn, so it never appears in history or in the saved file.
        model = FirebaseAI.getInstance(GenerativeBackend.googleAI())
                .generativeModel("gemini-2.5-flash", generationConfig,
                        null, null, null,
                        new Content.Builder().addText(prompt).build(), new RequestOptions());
    }

    private File chatFileFor(Context ctx) {
        // Chats are kept in an "ai-chats" folder under the app's private files directory. The
        // result of mkdirs is ignored, so a failure only shows up later, when a reader or writer
        // fails and logs it.
        File dir = new File(ctx.getFilesDir() + "/ai-chats");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // For country "Italy" and city "Rome", the name is "Italy-Rome" passed through
        // TripFileIo.sanitizeFileName, plus ".txt".
        String fileName = TripFileIo.sanitizeFileName(country + "-" + city) + ".txt";
        return new File(dir, fileName);
    }

    /**
     * The first argument is used as the role exactly as given ("user" or "model" in this class),
     * and the text becomes the single part.
     */
    public static Content toContent(String user, String response) {
        final Content.Builder builder = new Content.Builder();
        builder.setRole(user);
        builder.setParts(ImmutableList.of(new TextPart(response)));
        return builder.build();
    }

    /**
     * Counts lines by reading to the end. An empty file gives 0, and a missing or unreadable file
     * gives -1 after logging.
     */
    public static int countLines(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            int lines = 0;
            while (reader.readLine() != null)
                lines++;
            return lines;
        } catch (IOException e) {
            Timber.d("Failed to load chat");
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Joins the text of TextPart entries with no separator and skips every other kind of part; an
     * empty list gives an empty string.
     */
    public static String joinText(List<Part> parts) {
        final StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            if (p instanceof TextPart) {
                sb.append(((TextPart) p).getText());
            }
        }
        return sb.toString();
    }

    /**
     * Returns true whenever the file exists, even if it is empty or reading fails part way, and
     * loadOrStart then does not start a new chat. Entries read before a failure stay in history.
     */
    private boolean loadHistory(Context ctx) {
        File f = chatFileFor(ctx);
        history = new ChatHistory();
        if (f.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // Each line is role, timestamp and text joined by the separator. A line that
                    // does not split into exactly three fields is skipped. That includes a line
                    // whose text is empty, because split drops trailing empty fields, and a line
                    // whose text contains the separator itself.
                    final String[] split = line.split("%!!-@-!!%");
                    if (split.length == 3) {
                        // The stored "#!NL!#" markers go back to newlines, and the text is kept
                        // plain as it is in memory.
                        String response = split[2].replaceAll("#!NL!#", "\n");
                        // The second field must parse as a long millisecond count.
                        long time = Long.parseLong(split[1]);
                        // The stored time is kept, not the load time.
                        history.addContentAt(toContent(split[0], response), time);
                    }
                }
            } catch (IOException e) {
                Timber.d("Failed to load chat");
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Appends with the current time; history must already be set.
     */
    public void addMessage(String user, String response) {
        final Content content = toContent(user, response);
        history.addContent(content);
    }

    /**
     * The file is truncated, not deleted. A later loadOrStart therefore finds it, returns true and
     * leaves history empty instead of starting a greeting chat.
     */
    public void clearHistory(Context ctx) {
        history = new ChatHistory();
        File f = chatFileFor(ctx);
        try (FileWriter fw = new FileWriter(f)) {
            fw.write("");
            fw.flush();
        } catch (IOException e) {
            Timber.d("Failed to clear chat");
            e.printStackTrace();
        }
    }

    /**
     * Returns the live object, so a caller's changes are seen by saveHistory and sendMessage.
     */
    public ChatHistory getHistory() {
        return history;
    }

    /**
     * Throws away any existing history and opens a fresh chat with a fixed "Hi there!" greeting.
     * The greeting is not stored, so afterwards history holds only the model's reply.
     */
    public void startChat(ChatCallback callback) {
        history = new ChatHistory();
        responseBuffer = new StringBuilder();

        SettableFuture<Void> startChatFuture = SettableFuture.create();

        final Content userContent = toContent("user", "Hi there!");
        GenerativeModelFutures.from(model).startChat()
                .sendMessageStream(userContent)
                .subscribe(new Subscriber<>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        // The subscription is kept so appendResponse can call request(1) after each
                        // chunk.
                        subscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(GenerateContentResponse t) {
                        appendResponse(t);
                    }

                    private void appendResponse(GenerateContentResponse t) {
                        String token = t.getText();
                        if (token != null)
                            responseBuffer.append(token);
                        // Each call passes the whole reply so far, encrypted, not just the new
                        // chunk: after chunks "Hel" and "lo" the callback gets the value for "Hel"
                        // and then the value for "Hello".
                        callback.onPartialResponse(GuideFiles.encryptValue(responseBuffer.toString()));
                        // Asking for one more element only after this one is handled delivers
                        // chunks one at a time and in order.
                        subscription.request(1);
                    }

                    @Override
                    public void onComplete() {
                        startChatFuture.set(null);
                        String generatedText = responseBuffer.toString();
                        // The reply is stored in plain form, stamped with the time of completion.
                        history.addContent(toContent("model", generatedText));
                        callback.onComplete(GuideFiles.encryptValue(generatedText));
                        Timber.d("generatedText: %s", generatedText);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        startChatFuture.setException(throwable);
                        // The callback gets no detail and the message is only logged; history gets
                        // no entry for the failed reply.
                        callback.onError();
                        Timber.d("AIRecommender Error: %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * True means history was restored, or the file exists but is empty. False means a greeting
     * chat is streaming and the callback will receive its reply.
     */
    public boolean loadOrStart(Context ctx, ChatCallback callback) {
        if (loadHistory(ctx))
            return true;
        startChat(callback);
        return false;
    }

    /**
     * Rewrites the whole file from history, one line per entry, in the role, time and text format
     * that loadHistory reads.
     */
    public void saveHistory(Context ctx) {
        File f = chatFileFor(ctx);
        try (FileWriter fw = new FileWriter(f)) {
            fw.write("");
            final List<Content> contents = history.getContents();
            final List<Long> timestamps = history.getTimestamps();
            // Contents and timestamps are read at the same index, which relies on ChatHistory
            // keeping both lists the same length.
            for (int i = 0; i < contents.size(); i++) {
                final Content content = contents.get(i);
                long time = timestamps.get(i);
                // Newlines become markers so each entry stays on one line, and then one trailing
                // marker is dropped. "Hello\n\n" becomes "Hello#!NL!##!NL!#" and is stored as
                // "Hello#!NL!#".
                String response = joinText(content.getParts()).replaceAll("\n", "#!NL!#");
                if (response.endsWith("#!NL!#"))
                    response = response.substring(0, response.length() - "#!NL!#".length());
                fw.append(content.getRole()).append("%!!-@-!!%")
                        .append(String.valueOf(time))
                        .append("%!!-@-!!%")
                        .append(response).append("\n");
            }
            fw.flush();
        } catch (IOException e) {
            Timber.d("Failed to save chat");
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new chat seeded with the current history, so the model sees the whole
     * conversation again; the guide instruction comes from the model set up in the constructor.
     */
    public void sendMessage(String prompt, ChatCallback callback) {
        responseBuffer = new StringBuilder();

        final Content userContent = toContent("user", prompt);
        SettableFuture<Void> sendMessageFuture = SettableFuture.create();

        GenerativeModelFutures.from(model)
                .startChat(history.getContents())
                .sendMessageStream(userContent)
                .subscribe(new Subscriber<>() {
                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        // The user's turn joins history when the stream starts, before any reply
                        // chunk, so the stored order is prompt then reply. If the request then
                        // fails, the prompt stays in history with no reply after it.
                        history.addContent(userContent);
                        subscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(GenerateContentResponse t) {
                        appendResponse(t);
                    }

                    private void appendResponse(GenerateContentResponse t) {
                        String token = t.getText();
                        if (token != null)
                            responseBuffer.append(token);
                        callback.onPartialResponse(GuideFiles.encryptValue(responseBuffer.toString()));
                        subscription.request(1);
                    }

                    @Override
                    public void onComplete() {
                        sendMessageFuture.set(null);
                        String generatedText = responseBuffer.toString();
                        history.addContent(toContent("model", generatedText));
                        callback.onComplete(GuideFiles.encryptValue(generatedText));
                        Timber.d("generatedText: %s", generatedText);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        sendMessageFuture.setException(throwable);
                        callback.onError();
                        Timber.d("AIRecommender Error: %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Receives values already passed through GuideFiles.encryptValue; onPartialResponse may fire
     * many times before the stream ends in onComplete or onError.
     */
    public interface ChatCallback {
        void onPartialResponse(String encryptedText);

        void onComplete(String encryptedText);

        void onError();
    }

    /**
     * Holds two parallel lists: the entry at index i of contents was added at timestamps[i]
     * milliseconds. The two add methods keep the lists the same length. The getters return the
     * lists themselves, so any change made through them must keep that pairing.
     */
    public static class ChatHistory {
        private final List<Content> contents;
        private final List<Long> timestamps;

        public ChatHistory() {
            contents = new ArrayList<>();
            timestamps = new ArrayList<>();
        }

        public void addContent(Content content) {
            contents.add(content);
            timestamps.add(System.currentTimeMillis());
        }

        /**
         * Used when restoring from file, so saved times survive a reload.
         */
        public void addContentAt(Content content, long time) {
            contents.add(content);
            timestamps.add(time);
        }

        public List<Content> getContents() {
            return contents;
        }

        public List<Long> getTimestamps() {
            return timestamps;
        }
    }
}
