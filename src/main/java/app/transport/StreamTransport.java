package app.transport;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.thrift.transport.TIOStreamTransport;

public class StreamTransport extends TIOStreamTransport {
    public StreamTransport(InputStream inputStream) {
        super(inputStream);
    }

    public StreamTransport(OutputStream outputStream) {
        super(outputStream);
    }
}
