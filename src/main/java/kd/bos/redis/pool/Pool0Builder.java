package kd.bos.redis.pool;

/**
 * Builds a Pool0 for a redis url, optionally for the master only.
 */
@FunctionalInterface
public interface Pool0Builder<T> {
    /**
     * build the resource pool.
     * @param url redis url
     * @param isMaster whether neeed create master pool
     * @return resource pool
     */
    Pool0<T> build(String url, boolean isMaster);
}
