/*
 * Spreads Redis commands over several separate servers using a Dispatcher that maps each key's
 * bytes to a node address. The proxy handed to the base class treats a call's first argument as
 * the key, fetches that node's client from RedisFactory, runs the same interface method on it and
 * closes it. The server-wide helpers walk every real node instead and merge or sum what each
 * returns. select is refused, as each call may land on a different server.
 */
package kd.bos.redis.wrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;
import kd.bos.redis.pool.router.Dispatcher;

import redis.clients.jedis.util.SafeEncoder;
import redis.clients.jedis.util.Slowlog;

/**
 * JedisClient over several servers: each call borrows the client of the node its dispatcher
 * picks for the key (the first argument), runs there and closes it.
 */
public class MultiJedisClient extends AbstractJedisClient<JedisClient> {

    /**
     * Used for routing in eval and for the node list in the helpers; the proxy captures the
     * constructor parameter because fields cannot be read before super returns.
     */
    private final Dispatcher dispatcher;

    public MultiJedisClient(Dispatcher dispatcher) {
        super((JedisClient) Proxy.newProxyInstance(JedisClient.class.getClassLoader(),
                new Class[] { JedisClient.class }, (proxy, method, args) -> {
                    // Every proxied call needs a first argument that is a String or byte[] key;
                    // try-with-resources closes the borrowed client once the call returns or
                    // throws.
                    try (JedisClient client = getClient(dispatcher, args[0])) {
                        return invoke(method, client, args);
                    }
                }));
        this.dispatcher = dispatcher;
    }

    private static JedisClient getClient(Dispatcher dispatcher, Object key) {
        // String keys are encoded with SafeEncoder so a String and its UTF-8 bytes route to the
        // same node, which MultiJedisClientTest checks against dispatcher.getNode.
        byte[] bytes = key instanceof byte[] ? (byte[]) key : SafeEncoder.encode((String) key);
        return RedisFactory.getJedisClient(dispatcher.getNode(bytes));
    }

    private void forEachNode(Consumer<JedisClient> action) {
        for (String node : dispatcher.getRealNodes()) {
            // Each node's client is closed after use, also when the action throws.
            try (JedisClient client = RedisFactory.getJedisClient(node)) {
                action.accept(client);
            }
        }
    }

    @Override
    public Set<String> keys(String key) {
        Set<String> keys = new HashSet<>();
        // A HashSet merges the results from all nodes.
        forEachNode(client -> keys.addAll(client.keys(key)));
        return keys;
    }

    @Override
    public void select(int dbKey) {
        throw new UnsupportedOperationException("MultiJedisClient does not support select");
    }

    @Override
    public List<Map> getRedisInfo() {
        List<Map> infos = new ArrayList<>();
        forEachNode(client -> infos.addAll(client.getRedisInfo()));
        return infos;
    }

    @Override
    public List<Slowlog> getLogs(long entries) {
        List<Slowlog> logs = new ArrayList<>();
        forEachNode(client -> logs.addAll(client.getLogs(entries)));
        return logs;
    }

    @Override
    public Long dbSize() {
        long[] size = { 0 };
        // Nodes holding 20 and 20 keys give 40.
        forEachNode(client -> size[0] += client.dbSize());
        return size[0];
    }

    /**
     * Runs on the node of the first key.
     */
    @Override
    public Object eval(String script, int keysCount, String... params) {
        // params must hold at least one element.
        try (JedisClient client = getClient(dispatcher, params[0])) {
            return client.eval(script, keysCount, params);
        }
    }

    @Override
    public List<byte[]> blpop(byte[] arg) {
        // jedis is the proxy, so this routes by arg to its node and calls that client's
        // one-argument blpop there.
        return jedis.blpop(arg);
    }

    @Override
    public List<byte[]> brpop(byte[] arg) {
        return jedis.brpop(arg);
    }

    /**
     * Only unregisters: RedisFactory caches this client for its url.
     */
    @Override
    public void close() {
        CloseableJedisClientManager.remove(this);
    }
}
