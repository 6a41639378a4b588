/*
 * Builds a single-node Jedis pool for hosted xcache, and each borrowed connection is handed out
 * wrapped in an XCacheJedisClient. createXCachePool and parseUrl are static, so other code can
 * reuse them under its own metric module name. parseUrl turns any parse failure, or a URL with no
 * hosts, into an InvalidURIException that quotes the URL.
 */
package kd.bos.redis.pool.builder;

import kd.bos.redis.pool.JedisPoolConfigGeneral;
import kd.bos.redis.pool.Pool0;
import kd.bos.redis.pool.Pool0Builder;
import kd.bos.redis.pool.builder.bean.HostAndPort;
import kd.bos.redis.pool.builder.bean.RedisInfo;
import kd.bos.redis.xcache.XCacheJedisClient;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.exceptions.InvalidURIException;
import redis.clients.jedis.util.Pool;

public class XCacheHostingBuilder extends AbstractPoolBuilder<XCacheJedisClient> implements Pool0Builder<XCacheJedisClient> {

    /**
     * Used as the metric subsystem, giving names such as
     * "kd.metrics.xcache-client.hosting.pool.numActive.<name>".
     */
    private static final String MODULE = "xcache-client.hosting";

    @Override
    public Pool0<XCacheJedisClient> build(String url, boolean ssl) {
        // The ssl argument is not passed on to the pool.
        return new XCacheHostPool(createXCachePool(MODULE, url, this.connectionTimeout(), this.soTimeout()));
    }

    public static Pool<Jedis> createXCachePool(String module, String url, int connectionTimeout, int soTimeout) {
        RedisInfo redisInfo = parseUrl(url);
        // Only the first host of the parsed set is used, and parseUrl has already ensured the set
        // is not empty.
        HostAndPort hostAndPort = redisInfo.getHostAndPorts().iterator().next();
        JedisPoolConfig config = new JedisPoolConfigGeneral().getPoolConfig();
        // Connects to the default database with no client name and ssl off.
        Pool<Jedis> pool = new JedisPool(config, hostAndPort.getHost(), hostAndPort.getPort(), connectionTimeout, soTimeout, redisInfo.getPassword(), Protocol.DEFAULT_DATABASE, null, false);
        String metricUrl = url.replaceAll(":", "-");
        PoolMetric.setPool(pool, metricUrl, config.getMaxTotal(), module);
        return pool;
    }

    private static class XCacheHostPool implements Pool0<XCacheJedisClient> {

        private final Pool<Jedis> pool;

        public XCacheHostPool(Pool<Jedis> pool) {
            this.pool = pool;
        }

        @Override
        public XCacheJedisClient getResource() {
            // Each call borrows one connection from the Jedis pool and wraps it in a new client.
            return new XCacheJedisClient(pool.getResource());
        }
    }

    public static RedisInfo parseUrl(String url) {
        RedisInfo redisInfo;
        try {
            redisInfo = RedisInfoParser.parseUrl(url);
        } catch (Exception e) {
            // The parser's exception is kept as the cause, so the underlying reason stays visible.
            throw new InvalidURIException(getInvalidURIExceptionMessage(url), e);
        }
        if (redisInfo.getHostAndPorts().isEmpty()) {
            throw new InvalidURIException(getInvalidURIExceptionMessage(url));
        }
        return redisInfo;
    }

    private static String getInvalidURIExceptionMessage(String url) {
        return String.format("Invalid xcache hosting url: [%s]", url);
    }
}
