/*
 * One await method that takes a Kotlin Continuation and returns an Object.
 */
package ui.scale;

import kotlin.coroutines.Continuation;

public interface Suspendable {
    Object await(Continuation continuation);
}
