/*
 * Builds an XCacheJedisClient from a URL. XCacheHostingBuilder parses the URL, and the first
 * parsed host and port are used together with the parsed password. The project's own HostAndPort
 * is converted to the Jedis class of the same name.
 */
package kd.bos.redis.xcache;

import kd.bos.redis.pool.builder.XCacheHostingBuilder;
import kd.bos.redis.pool.builder.bean.HostAndPort;
import kd.bos.redis.pool.builder.bean.RedisInfo;

import redis.clients.jedis.DefaultJedisClientConfig;
import redis.clients.jedis.Jedis;

public class XCacheJedisClientCreator {

    private XCacheJedisClientCreator() {
    }

    public static XCacheJedisClient create(String url) {
        RedisInfo info = XCacheHostingBuilder.parseUrl(url);
        // Only the first address is used; an empty collection throws NoSuchElementException.
        HostAndPort hostAndPort = info.getHostAndPorts().iterator().next();
        Jedis jedis = new Jedis(asRedisHostAndPort(hostAndPort),
            DefaultJedisClientConfig.builder().password(info.getPassword()).build());
        return new XCacheJedisClient(jedis);
    }

    private static redis.clients.jedis.HostAndPort asRedisHostAndPort(HostAndPort hostAndPort) {
        return new redis.clients.jedis.HostAndPort(hostAndPort.getHost(), hostAndPort.getPort());
    }
}
