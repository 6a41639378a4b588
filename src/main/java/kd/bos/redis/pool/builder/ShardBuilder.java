/*
 * Builds a sharded Jedis pool across every host in the URL. Each shard shares the URL's password,
 * the ssl flag and the inherited connect and socket timeouts. The pool is registered for metrics
 * under the URL with colons turned into dashes, then wrapped in JedisPool0.
 */
package kd.bos.redis.pool.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.redis.pool.JedisPool0;
import kd.bos.redis.pool.JedisPoolConfigGeneral;
import kd.bos.redis.pool.Pool0;
import kd.bos.redis.pool.Pool0Builder;
import kd.bos.redis.pool.builder.bean.HostAndPort;
import kd.bos.redis.pool.builder.bean.RedisInfo;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.util.Pool;

public class ShardBuilder extends AbstractPoolBuilder<ShardedJedis> implements Pool0Builder<ShardedJedis> {

    private static final Logger logger = LoggerFactory.getLogger(ShardBuilder.class);

    @Override
    public Pool0<ShardedJedis> build(String url, boolean ssl) {
        RedisInfo redisInfo = RedisInfoParser.parseUrl(url);
        List<JedisShardInfo> infos = parseServer(redisInfo.getHostAndPorts(), redisInfo.getPassword(), ssl);
        // The sharded pool takes a generic commons-pool config rather than a JedisPoolConfig.
        GenericObjectPoolConfig config = new JedisPoolConfigGeneral().getGenericObjectPoolConfig();
        Pool<ShardedJedis> pool = new ShardedJedisPool(config, infos);
        String metricUrl = url.replaceAll(":", "-");
        // The maximum reported to metrics comes from the same config the pool was built with, so
        // the gauge matches the real limit.
        PoolMetric.setPool(pool, metricUrl, config.getMaxTotal());
        return new JedisPool0<>(pool);
    }

    private List<JedisShardInfo> parseServer(Set<HostAndPort> hostAndPorts, String password, boolean ssl) {
        // Shards are added in the iteration order of the parsed host set.
        List<JedisShardInfo> list = new ArrayList<>();
        hostAndPorts.forEach(hostAndPort -> {
            JedisShardInfo info = new JedisShardInfo(hostAndPort.getHost(), hostAndPort.getPort(), ssl);
            // All shards get the same password, which is null when the URL has none.
            info.setPassword(password);
            info.setConnectionTimeout(this.connectionTimeout());
            info.setSoTimeout(this.soTimeout());
            list.add(info);
        });
        return list;
    }
}
