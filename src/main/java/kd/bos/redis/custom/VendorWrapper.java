/*
 * Picks a JedisClient wrapper for a raw Jedis, ShardedJedis or JedisCluster connection, using a
 * vendor-specific subclass when the vendor string is registered for that connection type. The
 * static block fills three maps, each keyed by "tong". Each getter looks up a class, builds it
 * reflectively through a constructor that takes the connection type, and falls back to the plain
 * wrapper if the vendor is unknown. It also falls back, after logging a warning, if construction
 * fails.
 */
package kd.bos.redis.custom;

import java.util.HashMap;
import java.util.Map;

import kd.bos.redis.JedisClient;
import kd.bos.redis.custom.tong.TongClusterJedisClient;
import kd.bos.redis.custom.tong.TongCommonJedisClient;
import kd.bos.redis.custom.tong.TongShardedJedisClient;
import kd.bos.redis.wrapper.ClusterJedisClient;
import kd.bos.redis.wrapper.CommonJedisClient;
import kd.bos.redis.wrapper.ShardedJedisClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.ShardedJedis;

/**
 * @Description: 友商适配封装
 */
public class VendorWrapper {

    private static final Logger log = LoggerFactory.getLogger(VendorWrapper.class);

    private static final String VENDOR = "vendor";
    private static final String TONG = "tong";

    /**
     * Maps each vendor key to a wrapper subclass for one connection type; they are filled only in
     * the static block and are read afterwards.
     */
    private static final Map<String, Class> commonJedisClientMap = new HashMap<>();
    private static final Map<String, Class> ClusterJedisClientMap = new HashMap<>();
    private static final Map<String, Class> ShardedJedisClientMap = new HashMap<>();

    static {
        commonJedisClientMap.put(TONG, TongCommonJedisClient.class);
        ClusterJedisClientMap.put(TONG, TongClusterJedisClient.class);
        ShardedJedisClientMap.put(TONG, TongShardedJedisClient.class);
    }

    /**
     * Dispatch depends on the runtime type of jedis; a null jedis matches no branch and throws
     * NullPointerException at getClass in the else branch.
     */
    public static JedisClient wrap(Object jedis, String url, String vendor) {
        JedisClient jedisClient;
        if (jedis instanceof Jedis) {
            jedisClient = getCommonJedisClient((Jedis) jedis, vendor);
        } else if (jedis instanceof ShardedJedis) {
            jedisClient = getShardedJedisClient((ShardedJedis) jedis, vendor);
        } else if (jedis instanceof JedisCluster) {
            jedisClient = getClusterJedisClient((JedisCluster) jedis, vendor);
        } else {
            throw new RuntimeException("Not implements: " + jedis.getClass().getName());
        }
        return jedisClient;
    }

    private static CommonJedisClient getCommonJedisClient(Jedis jedis, String vendor) {
        // A null or unregistered vendor returns null here, because HashMap allows a lookup with a
        // null key, so reflection is skipped and the plain wrapper is built.
        Class cl = commonJedisClientMap.get(vendor);
        if (cl != null) {
            try {
                // The subclass needs a public constructor taking exactly Jedis; otherwise
                // getConstructor throws, and the catch falls through to the default wrapper.
                return (CommonJedisClient) cl.getConstructor(Jedis.class).newInstance(jedis);
            } catch (Exception e) {
                log.warn("Error when create instance of Jedis", e);
            }
        }
        return new CommonJedisClient(jedis);
    }

    private static ClusterJedisClient getClusterJedisClient(JedisCluster jedis, String vendor) {
        Class cl = ClusterJedisClientMap.get(vendor);
        if (cl != null) {
            try {
                // Same lookup as the Jedis case, but the constructor must take JedisCluster.
                return (ClusterJedisClient) cl.getConstructor(JedisCluster.class).newInstance(jedis);
            } catch (Exception e) {
                log.warn("Error when create instance of JedisCluster", e);
            }
        }
        return new ClusterJedisClient(jedis);
    }

    private static ShardedJedisClient getShardedJedisClient(ShardedJedis jedis, String vendor) {
        Class cl = ShardedJedisClientMap.get(vendor);
        if (cl != null) {
            try {
                // Same lookup as the Jedis case, but the constructor must take ShardedJedis.
                return (ShardedJedisClient) cl.getConstructor(ShardedJedis.class).newInstance(jedis);
            } catch (Exception e) {
                log.warn("Error when create instance of ShardedJedis", e);
            }
        }
        return new ShardedJedisClient(jedis);
    }
}
