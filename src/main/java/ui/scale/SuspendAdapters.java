/*
 * Wraps a Response2 in a ResponseSuspendable, exposing it as a Suspendable.
 */
package ui.scale;

public abstract class SuspendAdapters {
    public static final Suspendable adapt(Response2 response) {
        return new ResponseSuspendable(response);
    }
}
