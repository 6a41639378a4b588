/*
 * Wraps one Jedis connection and forwards each JedisClient call to it directly, so the server-wide
 * calls see only this one server. Closing unregisters the wrapper and then closes the connection.
 */
package kd.bos.redis.wrapper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.util.Slowlog;

/**
 * JedisClient over one {@link Jedis} connection; closing it returns a pooled connection.
 */
public class CommonJedisClient extends AbstractJedisClient<Jedis> {

    public CommonJedisClient(Jedis jedis) {
        super(jedis);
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
        // A one-element list gives callers the same shape as the multi-node clients, which return
        // one map per node.
        return Collections.singletonList(parseInfo(jedis.info()));
    }

    @Override
    public List<Slowlog> getLogs(long entries) {
        return jedis.slowlogGet(entries);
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
        // Timeout 0 blocks until an element arrives.
        return jedis.blpop(0, arg);
    }

    @Override
    public List<byte[]> brpop(byte[] arg) {
        return jedis.brpop(0, arg);
    }

    @Override
    public void close() {
        // Removing first means the wrapper is unregistered even if closing the connection throws.
        CloseableJedisClientManager.remove(this);
        jedis.close();
    }
}
