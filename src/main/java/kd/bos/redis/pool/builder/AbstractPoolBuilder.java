package kd.bos.redis.pool.builder;

import redis.clients.jedis.Protocol;

/**
 * Timeouts shared by the builders, from system properties; Jedis's default timeout otherwise.
 */
public abstract class AbstractPoolBuilder<T> {

    /**
     * Read on every call; a missing or undecodable property gives Jedis's default timeout.
     */
    protected int connectionTimeout() {
        return Integer.getInteger("redis.client.connectionTimeout", Protocol.DEFAULT_TIMEOUT);
    }

    protected int soTimeout() {
        return Integer.getInteger("redis.client.soTimeout", Protocol.DEFAULT_TIMEOUT);
    }
}
