/*
 * Declares an asynchronous handler contract whose context exposes a coil ImageRequest and an i_2
 * session.
 */
package app.network.chain;

import K2.i_2;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
    
    Object handle(HandlerContext context, Continuation cont);

    interface HandlerContext {
        coil.request.ImageRequest getRequest();

        i_2 getSession();
    }
}
