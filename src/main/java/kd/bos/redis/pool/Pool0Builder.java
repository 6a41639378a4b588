package kd.bos.redis.pool;

/**
 * Builds a Pool0 for a redis url, with or without ssl.
 */
@FunctionalInterface
public interface Pool0Builder<T> {
    /**
     * build the resource pool.
     * @param url redis url
     * @param ssl whether the connections use ssl
     * @return resource pool
     */
    Pool0<T> build(String url, boolean ssl);
}
