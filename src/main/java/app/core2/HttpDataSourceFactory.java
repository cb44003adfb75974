/*
 * Mutable configuration holder that builds a new HttpSource on each createSource call from its
 * current user agent, timeouts, redirect flag and request headers. It attaches the transfer
 * observer only when one is set; field changes affect later sources only.
 */
package app.core2;

public final class HttpDataSourceFactory implements SourceFactory
{
    public String userAgent;
    public boolean followRedirects;
    public TransferObserver transferListener;
    /**
     * This object is created once in the constructor and passed to every source this factory
     * makes.
     */
    public final RequestHeaders requestProperties;
    public int connectTimeoutMs;
    public int readTimeoutMs;

    @Override
    public final HttpSource createSource() {
        final HttpSource source = new HttpSource(this.userAgent, this.connectTimeoutMs, this.readTimeoutMs, this.followRedirects, this.requestProperties);
        final TransferObserver transferListener = this.transferListener;
        if (transferListener != null) {
            source.addObserver(transferListener);
        }
        return source;
    }

    public HttpDataSourceFactory()
    {
        this.requestProperties = new RequestHeaders();
        // Both timeouts default to 8000 ms, which is 8 seconds each.
        this.connectTimeoutMs = 8000;
        this.readTimeoutMs = 8000;
    }
}
