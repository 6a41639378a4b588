/*
 * Builds a Redis Cluster client from a URL and returns it inside a single-instance pool. build
 * parses the URL into seed hosts and a password, then creates a JedisClusterExt with the inherited
 * connect and socket timeouts and a general pool config. It then registers metric gauges for each
 * node pool the client reports. A node whose key fails to parse is logged and skipped, and the
 * remaining nodes still get metrics.
 */
package kd.bos.redis.pool.builder;

import java.util.HashSet;
import java.util.Set;

import kd.bos.redis.pool.JedisPoolConfigGeneral;
import kd.bos.redis.pool.Pool0;
import kd.bos.redis.pool.Pool0Builder;
import kd.bos.redis.pool.SinglePool0;
import kd.bos.redis.pool.builder.bean.RedisInfo;
import kd.bos.redis.wrapper.JedisClusterExt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPoolConfig;

public class ClusterBuilder extends AbstractPoolBuilder<JedisCluster> implements Pool0Builder<JedisCluster> {

    private static final Logger logger = LoggerFactory.getLogger(ClusterBuilder.class);

    @Override
    public Pool0<JedisCluster> build(String url, boolean ssl) {
        RedisInfo redisInfo = RedisInfoParser.parseUrl(url);
        Set<HostAndPort> hosts = parseServer(redisInfo);
        JedisPoolConfig config = new JedisPoolConfigGeneral().getPoolConfig();
        JedisCluster jedis = createInstance(config, hosts, redisInfo.getPassword(), ssl);
        // Metrics are attached only after the client exists, because the per-node pools are read
        // from it.
        this.attachMetric(jedis, config);
        return new SinglePool0<JedisCluster>(jedis);
    }

    private JedisCluster createInstance(JedisPoolConfig config, Set<HostAndPort> hosts, String password, boolean ssl) {
        // A command may be tried up to JedisCluster's default number of attempts, five.
        return new JedisClusterExt(hosts, this.connectionTimeout(), this.soTimeout(), JedisCluster.DEFAULT_MAX_ATTEMPTS, password, config, ssl);
    }

    private void attachMetric(JedisCluster jedis, JedisPoolConfig config) {
        jedis.getClusterNodes().forEach((k, x) -> {
            try {
                HostAndPort hostAndPort = HostAndPort.from(k);
                PoolMetric.setPool(x, hostAndPort.getHost() + "-" + hostAndPort.getPort(), config.getMaxTotal());
            } catch (Exception e) {
               logger.warn("ClusterBuilder.attachMetric exception: " + k, e);
            }
        });

    }

    private Set<HostAndPort> parseServer(RedisInfo redisInfo) {
        // The HashSet drops repeated host and port pairs, so a URL that lists a node twice gives
        // one seed.
        Set<HostAndPort> hosts = new HashSet<>();
        redisInfo.getHostAndPorts().forEach(hostAndPort -> {
            // Converts the parser's own HostAndPort bean into the Jedis type that the cluster
            // constructor takes.
            HostAndPort hp = new HostAndPort(hostAndPort.getHost(), hostAndPort.getPort());
            hosts.add(hp);
        });
        return hosts;
    }
}
