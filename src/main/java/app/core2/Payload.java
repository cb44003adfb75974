package app.core2;

/**
 * A value handed to a ValueConsumer.
 */
public class Payload {
}
