package kd.bos.redis.pool;

import redis.clients.jedis.util.Pool;

/**
 * Borrows each resource from a Jedis pool; closing the resource returns it.
 */
public class JedisPool0<T> implements Pool0<T> {

    /**
     * Held as given; nothing in this class closes the pool itself.
     */
    private final Pool<T> pool;

    public JedisPool0(Pool<T> pool) {
        this.pool = pool;
    }

    @Override
    public T getResource() {
        return pool.getResource();
    }
}
