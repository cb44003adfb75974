package app.core2;

/**
 * The component that scoped components are made under.
 */
public final class ParentComponent {
}
