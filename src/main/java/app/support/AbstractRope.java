/*
 * Declares an abstract subtype of ByteStringBase that adds no members of its own.
 */
package app.support;

public abstract class AbstractRope extends ByteStringBase {
}
