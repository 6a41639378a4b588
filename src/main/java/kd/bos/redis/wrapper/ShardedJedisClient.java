/*
 * Adapts a ShardedJedis to JedisClient. Key commands go to the shard chosen for the key, while
 * keys, select, info, slow log and dbSize run on each shard from getAllShards and combine the
 * results, keys through a HashSet and dbSize as a sum. Closing unregisters the wrapper and then
 * closes the ShardedJedis.
 */
package kd.bos.redis.wrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.util.Slowlog;

/**
 * JedisClient over a {@link ShardedJedis}: each key on its shard, server commands across all
 * shards.
 */
public class ShardedJedisClient extends AbstractJedisClient<ShardedJedis> {

    public ShardedJedisClient(ShardedJedis jedis) {
        super(jedis);
    }

    @Override
    public Set<String> keys(String key) {
        Set<String> keys = new HashSet<>();
        for (Jedis shard : jedis.getAllShards()) {
            keys.addAll(shard.keys(key));
        }
        return keys;
    }

    @Override
    public void select(int dbKey) {
        for (Jedis shard : jedis.getAllShards()) {
            // Each shard connection switches database, so later key commands use the same database
            // number on whichever shard they reach.
            shard.select(dbKey);
        }
    }

    @Override
    public List<Map> getRedisInfo() {
        List<Map> infos = new ArrayList<>();
        for (Jedis shard : jedis.getAllShards()) {
            infos.add(parseInfo(shard.info()));
        }
        return infos;
    }

    @Override
    public List<Slowlog> getLogs(long entries) {
        List<Slowlog> logs = new ArrayList<>();
        for (Jedis shard : jedis.getAllShards()) {
            logs.addAll(shard.slowlogGet(entries));
        }
        return logs;
    }

    @Override
    public Long dbSize() {
        long size = 0;
        for (Jedis shard : jedis.getAllShards()) {
            size += shard.dbSize();
        }
        return size;
    }

    /**
     * The first keysCount params are the keys; the script runs on the shard of the first key.
     */
    @Override
    public Object eval(String script, int keysCount, String... params) {
        List<String> list = Arrays.asList(params);
        // keysCount 1 with params [k, a] gives keys [k] and args [a]; a keysCount above
        // params.length makes subList throw IndexOutOfBoundsException.
        return jedis.eval(script, list.subList(0, keysCount), list.subList(keysCount, list.size()));
    }

    @Override
    public List<byte[]> blpop(byte[] arg) {
        // getShard picks the shard that owns this key, where BLPOP then blocks with timeout 0
        // until an element arrives.
        return jedis.getShard(arg).blpop(0, arg);
    }

    @Override
    public List<byte[]> brpop(byte[] arg) {
        return jedis.getShard(arg).brpop(0, arg);
    }

    @Override
    public void close() {
        // Removing first keeps the wrapper unregistered even if closing the shards throws.
        CloseableJedisClientManager.remove(this);
        jedis.close();
    }
}
