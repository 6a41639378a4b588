/*
 * Turns a redis url into a connection pool. The protocol prefix selects one of five builders. The
 * rest of the url is parsed here only to read its ssl flag, then handed to that builder as text.
 */
package kd.bos.redis.pool;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kd.bos.redis.RedisProtocols;
import kd.bos.redis.pool.builder.ClusterBuilder;
import kd.bos.redis.pool.builder.RedisInfoParser;
import kd.bos.redis.pool.builder.SentinelBuilder;
import kd.bos.redis.pool.builder.ShardBuilder;
import kd.bos.redis.pool.builder.XCacheHostingBuilder;
import kd.bos.redis.pool.builder.XCacheMServiceBuilder;

/**
 * Picks the builder named by the url's protocol; a url without one is served by ShardBuilder.
 */
public class Pool0BuilderImpl {

    /**
     * Filled once in the static block below and only read by getPool afterwards.
     */
    private static final Map<String, Pool0Builder<?>> builders = new HashMap<>();

    static {
        builders.put(RedisProtocols.SHARD, new ShardBuilder());
        builders.put(RedisProtocols.SENTINEL, new SentinelBuilder());
        builders.put(RedisProtocols.CLUSTER, new ClusterBuilder());
        builders.put(RedisProtocols.XCACHE_HOSTING, new XCacheHostingBuilder());
        builders.put(RedisProtocols.XCACHE_MSERVICE, new XCacheMServiceBuilder());
    }

    public static Pool0<?> getPool(String url) {
        String protocol = RedisProtocols.getProtocol(url);
        // Drops the protocol and its colon, so "sentinel:h:26379?mastername=m" leaves
        // "h:26379?mastername=m".
        String rest = protocol == null ? url : url.substring(protocol.length() + 1);
        Properties properties = RedisInfoParser.parseUrl(rest).getProperties();
        // Only the exact lowercase value true turns ssl on. A url without "?" has null properties
        // and gets false.
        boolean ssl = properties != null && "true".equals(properties.getProperty("ssl"));
        return builders.get(protocol == null ? RedisProtocols.SHARD : protocol).build(rest, ssl);
    }
}
