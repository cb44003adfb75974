package support;

/**
 * A Thrift service client (libthrift's TServiceClient role), made by an RpcCallFactory.
 */
public interface RpcCall {
}
