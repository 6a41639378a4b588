/*
 * Sharded wrapper with the same LINSERT override as the single-node and cluster ones, running
 * TongConfig's Lua script when redis.client.eval.enable is true or unset and RPUSH otherwise.
 * Unlike those wrappers, this one passes the script arguments as varargs for binary calls and as
 * separate key and argument lists for String calls.
 */
package kd.bos.redis.custom.tong;

import java.util.Arrays;
import java.util.Collections;

import kd.bos.redis.wrapper.ShardedJedisClient;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.ListPosition;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.ShardedJedis;

public class TongShardedJedisClient extends ShardedJedisClient {

    /**
     * Needed because eval is called on the sharded connection itself.
     */
    private ShardedJedis jedis;

    public TongShardedJedisClient(ShardedJedis jedis) {
        super(jedis);
        this.jedis = jedis;
    }

    @Override
    public Long linsert(byte[] key, ListPosition where, byte[] pivot, byte[] value) {
        if (TongConfig.enableEval()) {
            // Numkeys is followed by the key and then value, pivot and ordinal as varargs,
            // matching KEYS[1] and ARGV[1..3] in the script.
            return (Long) jedis.eval(TongConfig.linsert_lua.getBytes(), Protocol.toByteArray(1), key, value, pivot,
                    Protocol.toByteArray(where.ordinal()));
        } else {
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) {
        if (TongConfig.enableEval()) {
            return (Long) jedis.eval(TongConfig.linsert_lua.getBytes(), Protocol.toByteArray(1), key, value, pivot,
                    Protocol.toByteArray(where.ordinal()));
        } else {
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(String key, ListPosition where, String pivot, String value) {
        if (TongConfig.enableEval()) {
            // The single-element key list becomes KEYS[1], and the list of value, pivot and
            // ordinal text becomes ARGV[1..3]; an ordinal of 0 inserts before the pivot.
            return (Long) jedis.eval(TongConfig.linsert_lua, Collections.singletonList(key), Arrays.asList(value, pivot, where.ordinal() + ""));
        } else {
            // Without eval, the value is appended at the tail and RPUSH's resulting length is
            // returned.
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value) {
        if (TongConfig.enableEval()) {
            return (Long) jedis.eval(TongConfig.linsert_lua, Collections.singletonList(key), Arrays.asList(value, pivot, where.ordinal() + ""));
        } else {
            return super.rpush(key, value);
        }
    }
}
