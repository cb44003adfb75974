package app.core2;

/**
 * Where the ads of a mediation are kept.
 */
public interface AdRepository {
}
