/*
 * Lets a processor work on the wrapping Protocol while still serving as a libthrift TProcessor.
 */
package rpc;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;

import protocol.Protocol;

/**
 * Serves one Thrift call: reads it from in and writes its reply to out.
 */
public interface RequestProcessor extends TProcessor {
    boolean process(Protocol in, Protocol out) throws TException;

    @Override
    default void process(TProtocol in, TProtocol out) throws TException {
        // The libthrift entry point wraps both raw protocols and discards the boolean result.
        process(new Protocol(in), new Protocol(out));
    }
}
