/*
 * Skips unread Thrift values through libthrift's TProtocolUtil and lets its checked TException
 * escape without a throws clause.
 */
package app.core;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

import protocol.Protocol;

public final class ProtocolUtil {
    /**
     * Skips one value of the given Thrift type, nested structs and containers included.
     */
    public static void skipField(Protocol protocol, byte type) {
        try {
            TProtocolUtil.skip(protocol.protocol, type);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked protocol exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the checked TException leaves
        // undeclared. The return type only lets callers write throw; nothing is ever returned.
        throw (T) thrown;
    }
}
