package keys;

/**
 * The description of a key: two are the same when they make the same kind of key.
 */
public abstract class KeyBase {
}
