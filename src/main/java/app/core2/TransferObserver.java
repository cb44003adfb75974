package app.core2;

/**
 * Observes the transfers of a source.
 */
public interface TransferObserver {
}
