/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.java;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.ai.GenerativeModel;
import com.google.firebase.ai.type.Content;
import com.google.firebase.ai.type.GenerateContentResponse;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

/** The Java face of a GenerativeModel: futures for whole replies, publishers for streamed ones. */
public class GenerativeModelFutures {
    private final GenerativeModel model;

    private GenerativeModelFutures(GenerativeModel model) {
        this.model = model;
    }

    public static GenerativeModelFutures from(GenerativeModel model) {
        return new GenerativeModelFutures(model);
    }

    public ListenableFuture<GenerateContentResponse> generateContent(Content... prompt) {
        try {
            return Futures.immediateFuture(model.answer(new ArrayList<>(), prompt));
        } catch (RuntimeException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    public Publisher<GenerateContentResponse> generateContentStream(Content... prompt) {
        return new ResponsePublisher(() -> model.answer(new ArrayList<>(), prompt).getText());
    }

    public ChatFutures startChat() {
        return new ChatFutures(model, new ArrayList<>());
    }

    public ChatFutures startChat(List<Content> history) {
        return new ChatFutures(model, new ArrayList<>(history));
    }
}
