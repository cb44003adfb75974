/*
 * A holder for the Creator interface; it cannot be instantiated.
 */
package factory;

/**
 * The factories that build components.
 */
public final class Factories {
    private Factories() {
    }

    /** Builds a component from what was set on it. */
    public interface Creator {
        Object create();
    }
}
