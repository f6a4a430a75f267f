package app.httpcache;

import okhttp3.Response;

/**
 * Exception carrying an HTTP response; the message holds the response's
 * status code and message.
 */
public final class HttpStatusException extends RuntimeException {
    /**
     * The whole response is kept; the exception message holds only the code and message text.
     */
    private final Response response;

    public HttpStatusException(Response response) {
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
