/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.java;

import com.google.firebase.ai.GenerativeModel;
import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

/** A chat: each message is answered in the light of the earlier turns, and both join the history. */
public class ChatFutures {
    private final GenerativeModel model;
    private final List<Content> history;

    ChatFutures(GenerativeModel model, List<Content> history) {
        this.model = model;
        this.history = history;
    }

    public List<Content> getHistory() {
        return history;
    }

    public Publisher<GenerateContentResponse> sendMessageStream(Content prompt) {
        return new ResponsePublisher(() -> {
            String text = model.answer(new ArrayList<>(history), prompt).getText();
            history.add(prompt);
            history.add(new Content.Builder().setRole("model").addText(text).build());
            return text;
        });
    }
}
