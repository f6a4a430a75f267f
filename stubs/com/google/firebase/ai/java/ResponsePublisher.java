/* Stand-in for Firebase AI Logic, whose model no served package can run: a local model that answers from its own input (see FirebaseAI). */
package com.google.firebase.ai.java;

import com.google.firebase.ai.type.GenerateContentResponse;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Streams a reply in chunks of a few words, on a thread of its own, one chunk for each unit of
 * demand the subscriber requests; completes once every chunk is delivered, or fails with the
 * error the model raised.
 */
final class ResponsePublisher implements Publisher<GenerateContentResponse> {
    private final Callable<String> reply;

    ResponsePublisher(Callable<String> reply) {
        this.reply = reply;
    }

    static List<String> chunks(String text) {
        List<String> chunks = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(text.length(), start + 48);
            if (end < text.length()) {
                int space = text.indexOf(' ', end);
                end = space < 0 ? text.length() : space + 1;
            }
            chunks.add(text.substring(start, end));
            start = end;
        }
        if (chunks.isEmpty()) chunks.add("");
        return chunks;
    }

    @Override
    public void subscribe(Subscriber<? super GenerateContentResponse> subscriber) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        subscriber.onSubscribe(new Subscription() {
            private List<String> chunks;
            private int next;
            private long demand;
            private boolean done;

            @Override
            public void request(long n) {
                if (n <= 0) {
                    run(() -> fail(new IllegalArgumentException("request(" + n + ")")));
                    return;
                }
                run(() -> {
                    demand = demand + n < 0 ? Long.MAX_VALUE : demand + n;
                    drain();
                });
            }

            @Override
            public void cancel() {
                run(() -> {
                    done = true;
                    executor.shutdown();
                });
            }

            /** Work after the stream ended is dropped. */
            private void run(Runnable r) {
                try {
                    executor.execute(r);
                } catch (java.util.concurrent.RejectedExecutionException ignored) {
                    // the stream has ended
                }
            }

            private void drain() {
                if (done) return;
                if (chunks == null) {
                    try {
                        chunks = chunks(reply.call());
                    } catch (Exception e) {
                        fail(e);
                        return;
                    }
                }
                while (demand > 0 && next < chunks.size() && !done) {
                    demand--;
                    subscriber.onNext(new GenerateContentResponse(chunks.get(next++)));
                }
                if (!done && next == chunks.size()) {
                    done = true;
                    executor.shutdown();
                    subscriber.onComplete();
                }
            }

            private void fail(Throwable t) {
                if (done) return;
                done = true;
                executor.shutdown();
                subscriber.onError(t);
            }
        });
    }
}
