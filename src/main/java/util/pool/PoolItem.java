/*
 * offer is the only member; how the pool keeps items is left to implementers.
 */
package util.pool;

/**
 * A key that a pool hands out again; offer returns it to its pool.
 */
public interface PoolItem {
    void offer();
}
