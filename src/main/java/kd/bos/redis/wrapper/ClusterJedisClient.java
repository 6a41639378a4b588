/*
 * Adapts a JedisCluster to the JedisClient interface. Ordinary commands go through a dynamic proxy
 * handed to the base class, which looks up the same-named method on the cluster at call time and
 * passes the call on. The helper commands instead loop over the cluster's node pools, borrow a
 * connection from each and act only on nodes whose ROLE reply names them master, so replicas are
 * not counted twice. Closing leaves the cluster connected.
 */
package kd.bos.redis.wrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import kd.bos.redis.JedisClient;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.util.Slowlog;

/**
 * JedisClient over a shared {@link JedisCluster}. Each call runs the cluster's method of the same
 * name and parameter types, found on its runtime class; one the cluster lacks is unsupported.
 * The helper calls (keys, dbSize, getRedisInfo, getLogs) run on each master node.
 */
public class ClusterJedisClient extends AbstractJedisClient<JedisClient> {

    /**
     * Kept so the overridden methods can reach the cluster directly; the proxy holds its own
     * reference to the same object.
     */
    private final JedisCluster cluster;

    public ClusterJedisClient(JedisCluster cluster) {
        // The handler captures the constructor parameter rather than the field, since no instance
        // field can be read before super returns.
        super((JedisClient) Proxy.newProxyInstance(JedisClient.class.getClassLoader(),
                new Class[] { JedisClient.class }, (proxy, method, args) -> {
                    Method target;
                    try {
                        // Matching by name and exact parameter types means a JedisClient method
                        // with no identical signature on the cluster fails with
                        // UnsupportedOperationException rather than reaching a near overload.
                        target = cluster.getClass().getMethod(method.getName(), method.getParameterTypes());
                    } catch (NoSuchMethodException e) {
                        throw new UnsupportedOperationException("JedisCluster does not support " + method.getName());
                    }
                    return invoke(target, cluster, args);
                }));
        this.cluster = cluster;
    }

    private void forEachMaster(Consumer<Jedis> action) {
        for (JedisPool pool : cluster.getClusterNodes().values()) {
            // try-with-resources hands each borrowed connection back to its pool, also when role()
            // or the action throws.
            try (Jedis node = pool.getResource()) {
                // The first element of the ROLE reply is the node's role name; skipping replicas
                // keeps keys and dbSize from counting replicated data.
                if ("master".equals(node.role().get(0))) {
                    action.accept(node);
                }
            }
        }
    }

    @Override
    public Set<String> keys(String key) {
        Set<String> keys = new HashSet<>();
        // A HashSet merges the per-master results.
        forEachMaster(node -> keys.addAll(node.keys(key)));
        return keys;
    }

    @Override
    public void select(int dbKey) {
        // jedis here is the proxy, so this takes the same reflective lookup as any other call;
        // ClusterTest expects UnsupportedOperationException from it.
        jedis.select(dbKey);
    }

    @Override
    public List<Map> getRedisInfo() {
        List<Map> infos = new ArrayList<>();
        forEachMaster(node -> infos.add(parseInfo(node.info())));
        return infos;
    }

    @Override
    public List<Slowlog> getLogs(long entries) {
        List<Slowlog> logs = new ArrayList<>();
        forEachMaster(node -> logs.addAll(node.slowlogGet(entries)));
        return logs;
    }

    @Override
    public Long dbSize() {
        long[] size = { 0 };
        // A one-element array lets the lambda add to a running total; masters holding 4, 7 and 2
        // keys give 13.
        forEachMaster(node -> size[0] += node.dbSize());
        return size[0];
    }

    @Override
    public Object eval(String script, int keysCount, String... params) {
        return jedis.eval(script, keysCount, params);
    }

    @Override
    public List<byte[]> blpop(byte[] arg) {
        // A timeout of 0 makes BLPOP block until an element arrives.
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
