/*
 * A mutable map of header names to values, shared by reference.
 */
package app.core2;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers sent with each request, by name.
 */
public final class RequestHeaders {
    public final Map<String, String> values = new HashMap<>();
}
