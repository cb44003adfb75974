/*
 * Interface whose implementations return an HttpSource from each call.
 */
package app.core2;

/**
 * Makes a new source on each call.
 */
public interface SourceFactory {
    HttpSource createSource();
}
