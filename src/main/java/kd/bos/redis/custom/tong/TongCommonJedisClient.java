/*
 * Single-node wrapper that overrides each LINSERT overload. When redis.client.eval.enable is true
 * or unset, it runs the Lua script from TongConfig on this connection. Otherwise it only appends
 * the value with RPUSH.
 */
package kd.bos.redis.custom.tong;

import kd.bos.redis.wrapper.CommonJedisClient;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.ListPosition;
import redis.clients.jedis.Protocol;

public class TongCommonJedisClient extends CommonJedisClient {

    /**
     * Kept so that eval can be called on the raw connection.
     */
    private Jedis jedis;

    public TongCommonJedisClient(Jedis jedis) {
        super(jedis);
        this.jedis = jedis;
    }

    @Override
    public Long linsert(byte[] key, ListPosition where, byte[] pivot, byte[] value) {
        if (TongConfig.enableEval()) {
            // Protocol.toByteArray(1) encodes numkeys as the text "1"; since the script text is
            // ASCII, getBytes with the default charset yields the same bytes on any platform.
            return (Long) jedis.eval(TongConfig.linsert_lua.getBytes(), Protocol.toByteArray(1),
                    new byte[][]{key, value, pivot, Protocol.toByteArray(where.ordinal())});
        } else {
            // This fallback ignores pivot and position and returns the list length after the
            // append.
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) {
        if (TongConfig.enableEval()) {
            return (Long) jedis.eval(TongConfig.linsert_lua.getBytes(), Protocol.toByteArray(1),
                    new byte[][]{key, value, pivot, Protocol.toByteArray(where.ordinal())});
        } else {
            return super.rpush(key, value);
        }
    }

    @Override
    public Long linsert(String key, ListPosition where, String pivot, String value) {
        if (TongConfig.enableEval()) {
            // The script returns its length as an integer reply, so the cast to Long holds on both
            // the RPUSH path and the rewrite path.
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
