package app.core2;

/**
 * The state of an ad mediation, with its details.
 */
public final class MediationState {
    public final Details details;

    public MediationState(Details details) {
        this.details = details;
    }

    /** The details of a mediation: the repository of its ads. */
    public static final class Details {
        public final Object repository;

        public Details(Object repository) {
            this.repository = repository;
        }
    }
}
