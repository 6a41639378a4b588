/*
 * Cluster wrapper that replaces each LINSERT overload. When the system property
 * redis.client.eval.enable is true or unset, it runs TongConfig's Lua script, which rebuilds the
 * list to emulate the insert. Otherwise it falls back to a plain RPUSH.
 */
package kd.bos.redis.custom.tong;

import kd.bos.redis.wrapper.ClusterJedisClient;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.ListPosition;
import redis.clients.jedis.Protocol;

public class TongClusterJedisClient extends ClusterJedisClient {

    /**
     * A separate reference is kept because eval is called directly on the cluster object rather
     * than through the superclass.
     */
    private JedisCluster jedis;

    public TongClusterJedisClient(JedisCluster jedis) {
        super(jedis);
        this.jedis = jedis;
    }

    @Override
    public Long linsert(byte[] key, ListPosition where, byte[] pivot, byte[] value) {
        if (TongConfig.enableEval()) {
            // Numkeys is 1, so the key becomes KEYS[1] and value, pivot and the position ordinal
            // become ARGV[1..3]; the script inserts before the pivot for ordinal 0 and after it
            // for any other value.
            return (Long) jedis.eval(TongConfig.linsert_lua.getBytes(), Protocol.toByteArray(1), new byte[][]{key, value, pivot, Protocol.toByteArray(where.ordinal())});
        } else {
            // When eval is disabled, pivot and position are not used: the value goes to the tail,
            // and the reply is RPUSH's new list length.
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) {
        if (TongConfig.enableEval()) {
            return (Long) jedis.eval(TongConfig.linsert_lua.getBytes(), Protocol.toByteArray(1), new byte[][]{key, value, pivot, Protocol.toByteArray(where.ordinal())});
        } else {
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(String key, ListPosition where, String pivot, String value) {
        if (TongConfig.enableEval()) {
            // The String overload sends the ordinal as decimal text, for example "1", which the
            // script reads back with tonumber.
            return (Long) jedis.eval(TongConfig.linsert_lua, 1, new String[]{key, value, pivot, where.ordinal() + ""});
        } else {
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) {
        if (TongConfig.enableEval()) {
            return (Long) jedis.eval(TongConfig.linsert_lua, 1, new String[]{key, value, pivot, where.ordinal() + ""});
        } else {
            return super.rpush(key, value);
        }
    }
}
