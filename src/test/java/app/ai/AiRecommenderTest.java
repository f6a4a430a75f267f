/*
 * Sends one message through an AI chat session for a destination. It checks that the reply arrives
 * as several partial chunks and then as a final text. It also checks that both the question and
 * the reply are added to the session's history.
 */
package app.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** The AI chat over the Firebase AI model: a streamed reply joining the history. */
@RunWith(RobolectricTestRunner.class)
public class AiRecommenderTest {

    @Test
    public void aChatMessageStreamsInChunksAndCompletes() throws InterruptedException {
        AiChatSession session = new AiChatSession("Peru", "Cusco");
        // The history is set to a new, empty one, so exactly the two turns of this exchange are
        // counted below.
        session.history = new AiChatSession.ChatHistory();
        CountDownLatch done = new CountDownLatch(1);
        // Synchronized because the partial callbacks may run on a different thread from the test.
        List<String> partials = Collections.synchronizedList(new ArrayList<>());
        AtomicReference<String> complete = new AtomicReference<>();
        session.sendMessage("Which markets in Cusco sell alpaca wool, and how early do they open?",
                new AiChatSession.ChatCallback() {
                    @Override
                    public void onPartialResponse(String text) {
                        partials.add(text);
                    }

                    @Override
                    public void onComplete(String text) {
                        complete.set(text);
                        done.countDown();
                    }

                    @Override
                    public void onError() {
                        done.countDown();
                    }
                });
        com.dramevio.travelace.activities.PlacesFixture.await(() -> done.getCount() == 0);
        assertNotNull(complete.get());
        // More than one partial chunk shows that the reply was streamed rather than delivered in
        // one piece.
        assertTrue(partials.size() > 1);
        assertTrue(complete.get().contains("Cusco"));
        // the question and the reply both joined the history
        assertEquals(2, session.getHistory().getContents().size());
        // Index 1 is the second turn, so the model's reply comes after the user's question.
        assertEquals("model", session.getHistory().getContents().get(1).getRole());
    }
}
