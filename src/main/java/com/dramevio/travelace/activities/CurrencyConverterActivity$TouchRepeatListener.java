/*
 * Drives the delete key by touch. A press deletes the character before the cursor. A move creates
 * a main-looper handler that starts the repeat runnable after 250 ms, and that runnable then
 * repeats every 100 ms. Up, cancel, or reaching the start of the text removes the pending
 * callbacks. The handler field doubles as the "repeating" flag: it is non-null only while a repeat
 * is scheduled.
 */
package com.dramevio.travelace.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

class CurrencyConverterActivity$TouchRepeatListener implements View.OnTouchListener {
    /**
     * Also read by the runnable through `getHandler` to decide whether to reschedule.
     */
    private Handler handler;
    final CurrencyConverterActivity activity;
    /**
     * A single instance is kept so `removeCallbacks` can find the same runnable that was posted.
     */
    private final Runnable repeatRunnable;

    CurrencyConverterActivity$TouchRepeatListener(CurrencyConverterActivity activity) {
        this.activity = activity;
        this.repeatRunnable = new CurrencyConverterActivity$TouchRepeatListener$TouchRepeatRunnable(this);
    }

    static Handler getHandler(CurrencyConverterActivity$TouchRepeatListener listener) {
        return listener.handler;
    }

    static void tick(CurrencyConverterActivity$TouchRepeatListener listener) {
        listener.deleteOneChar();
    }

    private void stopRepeat() {
        Handler currentHandler = this.handler;
        if(currentHandler != null) {
            currentHandler.removeCallbacks(this.repeatRunnable);
            this.handler = null;
        }
    }

    private void deleteOneChar() {
        // Deletes the character just before the selection start. For example, "1.00" with the
        // cursor at 3 deletes index 2 and leaves "1.0". The clear button and the conversion are
        // then refreshed.
        if(CurrencyConverterActivity.getBinding(this.activity).inputText.getSelectionStart() > 0) {
            CurrencyConverterActivity.getBinding(this.activity).inputText.getText().delete(
                    CurrencyConverterActivity.getBinding(this.activity).inputText.getSelectionStart() - 1,
                    CurrencyConverterActivity.getBinding(this.activity).inputText.getSelectionStart());
            CurrencyConverterActivity.refreshClearButton(this.activity);
            CurrencyConverterActivity.convertFromInput(this.activity);
        } else {
            // Nothing is left before the cursor, so any running repeat is cancelled.
            stopRepeat();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // A down deletes one character at once, a move starts repeating after 250 ms, and an up
        // or cancel stops it.
        if(action == MotionEvent.ACTION_DOWN) {
            deleteOneChar();
        } else if(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // Only the first move starts a repeat; later moves see a non-null handler and do
            // nothing.
            if(action == MotionEvent.ACTION_MOVE && this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
                this.handler.postDelayed(this.repeatRunnable, 250L);
            }
        } else if(this.handler == null) {
            return true;
        } else {
            stopRepeat();
        }

        // Every event is consumed, so the button's own click handling never runs.
        return true;
    }
}
