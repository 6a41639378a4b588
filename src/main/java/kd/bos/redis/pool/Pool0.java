/*
 * Supplies a resource of type T on each call to getResource.
 */
package kd.bos.redis.pool;

@FunctionalInterface
public interface Pool0<T> {
    T getResource();
}
