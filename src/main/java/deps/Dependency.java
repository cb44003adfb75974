package deps;

/**
 * A dependency that a component is made with.
 */
public interface Dependency {
}
