/*
 * Builds a pool of connections to a master that is located through Redis Sentinel. When the URL
 * carries properties, they supply the master name (default "mymaster"), the master password and an
 * encoded sentinel password. Without properties, only the URL's own password is used. Sentinel
 * connections get timeouts and a password only when a sentinel password is present. The pool is
 * registered for metrics under the URL with colons turned into dashes, then wrapped in JedisPool0.
 */
package kd.bos.redis.pool.builder;

import java.util.HashSet;
import java.util.Set;

import kd.bos.encrypt.Encrypters;
import kd.bos.redis.pool.JedisPool0;
import kd.bos.redis.pool.JedisPoolConfigGeneral;
import kd.bos.redis.pool.Pool0;
import kd.bos.redis.pool.Pool0Builder;
import kd.bos.redis.pool.builder.bean.RedisInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.DefaultJedisClientConfig;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisSentinelPool;

public class SentinelBuilder extends AbstractPoolBuilder<Jedis> implements Pool0Builder<Jedis> {

    private static final String MASTERNAME = "mymaster";
    private static final String MASTERNAME_KEY = "mastername";
    private static final String PASS = "password";

    private static final String SENTINEL_PASSWORD = "sentinelpassword";

    private static final Logger logger = LoggerFactory.getLogger(SentinelBuilder.class);

    @Override
    public Pool0<Jedis> build(String url, boolean ssl) {
        String password = null, masterName = MASTERNAME, sentinelPassword = null;
        RedisInfo redisInfo = RedisInfoParser.parseUrl(url);
        // Once properties exist, the URL's own password is ignored, and the master password is
        // null unless a "password" property is given.
        if (redisInfo.getProperties() != null) {
            masterName = redisInfo.getProperties().getProperty(MASTERNAME_KEY, MASTERNAME);
            password = redisInfo.getProperties().getProperty(PASS);
            sentinelPassword = redisInfo.getProperties().getProperty(SENTINEL_PASSWORD);
        } else {
            password = redisInfo.getPassword();
        }
        Set<HostAndPort> sentinelHosts = parseServer(redisInfo);
        JedisPoolConfig config = new JedisPoolConfigGeneral().getPoolConfig();
        // The ssl flag applies to the master's connections and to the sentinels' alike.
        DefaultJedisClientConfig masterConfig = DefaultJedisClientConfig.builder().connectionTimeoutMillis(this.connectionTimeout())
                .socketTimeoutMillis(this.soTimeout()).password(password).ssl(ssl).build();

        JedisSentinelPool pool;
        // Without a sentinel password, the sentinel config sets only ssl, leaving timeouts at the
        // library defaults.
        if (sentinelPassword == null) {
            pool = new JedisSentinelPool(masterName, sentinelHosts, config, masterConfig, DefaultJedisClientConfig.builder().ssl(ssl).build());
        } else {
            // The sentinel password is held encoded and is decoded before use; the master password
            // is passed as given.
            sentinelPassword = Encrypters.decode(sentinelPassword);
            pool = new JedisSentinelPool(masterName, sentinelHosts, config, masterConfig, DefaultJedisClientConfig.builder().connectionTimeoutMillis(this.connectionTimeout())
                    .socketTimeoutMillis(this.soTimeout()).password(sentinelPassword).ssl(ssl).build());
        }

        // Every colon is replaced, so a URL containing "host:26379" is recorded with "host-26379".
        String metricUrl = url.replaceAll(":", "-");
        PoolMetric.setPool(pool, metricUrl, config.getMaxTotal());
        return new JedisPool0<>(pool);
    }

    private Set<HostAndPort> parseServer(RedisInfo redisInfo) {
        // A HashSet, so a sentinel listed twice in the URL is contacted as one entry.
        Set<HostAndPort> sentinelHosts = new HashSet<>();
        redisInfo.getHostAndPorts().forEach(hostAndPort -> {
            // Entries are the parsed host and port, as the sentinel pool expects.
            sentinelHosts.add(new HostAndPort(hostAndPort.getHost(), hostAndPort.getPort()));
        });
        return sentinelHosts;
    }
}
