/*
 * Adds a cluster-aware string hscan to JedisCluster. The call is wrapped in a JedisClusterCommand,
 * whose run(key) picks the node that owns the key's hash slot. It retries within the cluster's
 * maxAttempts and maxTotalRetriesDuration limits, then runs hscan on that node's connection.
 */
package kd.bos.redis.wrapper;

import java.util.Map;
import java.util.Set;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisClusterCommand;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

/**
 * <p>扩展{@link JedisCluster}以支持{@code hscan}命令
 *
 */
public class JedisClusterExt extends JedisCluster {

    public JedisClusterExt(Set<HostAndPort> hosts, int connectionTimeout, int soTimeout, int maxAttempts,
                           String password, JedisPoolConfig config, boolean ssl) {
        // Passes null for the argument between the password and the pool config; all other
        // settings go through unchanged.
        super(hosts, connectionTimeout, soTimeout, maxAttempts, password, null, config, ssl);
    }

    public ScanResult<Map.Entry<String, String>> hscan(final String key, final String cursor, final ScanParams params) {
        return new JedisClusterCommand<ScanResult<Map.Entry<String, String>>>(this.connectionHandler, this.maxAttempts,
            this.maxTotalRetriesDuration) {
            @Override
            public ScanResult<Map.Entry<String, String>> execute(Jedis connection) {
                return connection.hscan(key, cursor, params);
            }
        }.run(key);
    }
}
