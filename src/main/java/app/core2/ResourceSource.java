package app.core2;

/**
 * The source of resources that ResourceFactory's component reads.
 */
public interface ResourceSource {
}
