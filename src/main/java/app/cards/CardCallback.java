package app.cards;

import android.view.View;

/**
 * Holds a tip card back until the scrolling container it sits in (a RecyclerView or a
 * NestedScrollView) has been laid out, then runs what TipHelper gave it to reveal the card.
 */
public class CardCallback {

    private final View container;
    private View card;
    private Runnable onFinished;
    private boolean finished;

    public CardCallback(View container) {
        this.container = container;
    }

    public void attach(View card) {
        this.card = card;
    }

    /** Waits for the container's next layout pass; a missing container finishes at once. */
    public void start() {
        if (container == null) {
            finish();
        } else {
            container.post(this::finish);
        }
    }

    /** Runs now if the wait is already over, otherwise once it is. */
    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
        if (finished) {
            run();
        }
    }

    private void finish() {
        finished = true;
        run();
    }

    private void run() {
        if (onFinished != null && card != null) {
            Runnable r = onFinished;
            onFinished = null;
            r.run();
        }
    }
}
