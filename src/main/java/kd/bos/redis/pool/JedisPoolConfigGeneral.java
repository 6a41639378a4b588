/*
 * Builds commons-pool settings for redis connection pools from system properties. A single
 * configure step is shared by the JedisPoolConfig getter and the plain GenericObjectPoolConfig
 * getter.
 */
package kd.bos.redis.pool;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.JedisPoolConfig;

/**
 * Pool settings from the redis.client.pool.* system properties; commons-pool's defaults otherwise.
 */
public class JedisPoolConfigGeneral {

    private static final String PREFIX = "redis.client.pool.";

    public JedisPoolConfig getPoolConfig() {
        return configure(new JedisPoolConfig());
    }

    public GenericObjectPoolConfig getGenericObjectPoolConfig() {
        return configure(new GenericObjectPoolConfig());
    }

    private <C extends GenericObjectPoolConfig> C configure(C config) {
        // Integer.getInteger and Long.getLong fall back to the default when the property is unset
        // or is not a number, so -Dredis.client.pool.maxTotal=abc keeps the commons-pool default.
        config.setMaxTotal(Integer.getInteger(PREFIX + "maxTotal", GenericObjectPoolConfig.DEFAULT_MAX_TOTAL));
        config.setMaxIdle(Integer.getInteger(PREFIX + "maxIdle", GenericObjectPoolConfig.DEFAULT_MAX_IDLE));
        config.setMinIdle(Integer.getInteger(PREFIX + "minIdle", GenericObjectPoolConfig.DEFAULT_MIN_IDLE));
        config.setMaxWaitMillis(Long.getLong(PREFIX + "maxWaitMillis", GenericObjectPoolConfig.DEFAULT_MAX_WAIT_MILLIS));
        return config;
    }
}
