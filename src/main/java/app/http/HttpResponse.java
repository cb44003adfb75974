/*
 * Immutable pair of an HTTP status code and the response text, both fixed in the constructor.
 */
package app.http;

/**
 * What HttpRequestTask hands its callbacks: the status code and, as message, the response body
 * text (DIAL answers such as "RUNNING" come in the body).
 */
public final class HttpResponse {
    public final int code;
    public final String message;

    public HttpResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
