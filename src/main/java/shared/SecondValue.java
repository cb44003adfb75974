package shared;

/**
 * The second value of an app.core2.ValuePair.
 */
public interface SecondValue {
}
