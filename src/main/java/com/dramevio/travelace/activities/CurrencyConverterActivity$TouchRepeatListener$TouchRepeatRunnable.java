/*
 * Each run deletes one character through the listener, then reschedules itself 100 ms later while
 * the listener still holds a handler.
 */
package com.dramevio.travelace.activities;

class CurrencyConverterActivity$TouchRepeatListener$TouchRepeatRunnable implements Runnable {
    final CurrencyConverterActivity$TouchRepeatListener listener;

    CurrencyConverterActivity$TouchRepeatListener$TouchRepeatRunnable(CurrencyConverterActivity$TouchRepeatListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        CurrencyConverterActivity$TouchRepeatListener.tick(this.listener);
        // The handler is checked after `tick`, because reaching the start of the text makes the
        // listener null it, which ends the loop.
        if (CurrencyConverterActivity$TouchRepeatListener.getHandler(this.listener) != null) {
            CurrencyConverterActivity$TouchRepeatListener.getHandler(this.listener).postDelayed(this, 100L);
        }
    }
}
