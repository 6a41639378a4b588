package kd.bos.redis.wrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.redis.JedisClient;

import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.util.Slowlog;

/**
 * JedisClient over a shared {@link JedisCluster}. Each call runs the cluster's method of the same
 * name and parameter types, found on its runtime class; one the cluster lacks is unsupported.
 */
public class ClusterJedisClient extends AbstractJedisClient<JedisClient> {

    private final JedisCluster cluster;

    public ClusterJedisClient(JedisCluster cluster) {
        super((JedisClient) Proxy.newProxyInstance(JedisClient.class.getClassLoader(),
                new Class[] { JedisClient.class }, (proxy, method, args) -> {
                    Method target;
                    try {
                        target = cluster.getClass().getMethod(method.getName(), method.getParameterTypes());
                    } catch (NoSuchMethodException e) {
                        throw new UnsupportedOperationException("JedisCluster does not support " + method.getName());
                    }
                    return invoke(target, cluster, args);
                }));
        this.cluster = cluster;
    }

    @Override
    public Set<String> keys(String key) {
        return jedis.keys(key);
    }

    @Override
    public void select(int dbKey) {
        jedis.select(dbKey);
    }

    @Override
    public List<Map> getRedisInfo() {
        return jedis.getRedisInfo();
    }

    @Override
    public List<Slowlog> getLogs(long entries) {
        return jedis.getLogs(entries);
    }

    @Override
    public Long dbSize() {
        return jedis.dbSize();
    }

    @Override
    public Object eval(String script, int keysCount, String... params) {
        return jedis.eval(script, keysCount, params);
    }

    @Override
    public List<byte[]> blpop(byte[] arg) {
        return cluster.blpop(0, arg);
    }

    @Override
    public List<byte[]> brpop(byte[] arg) {
        return cluster.brpop(0, arg);
    }

    /**
     * Only unregisters: the JedisCluster is shared and stays open.
     */
    @Override
    public void close() {
        CloseableJedisClientManager.remove(this);
    }
}
