/*
 * Turns a raw Redis client object into a JedisClient and registers the result with
 * CloseableJedisClientManager, so the current thread's close() also closes it. When the
 * redis.vendor property is set, wrap(Object, String) hands any object that is not already a
 * JedisClient to VendorWrapper; otherwise it falls back to type-based wrapping in wrap(Object).
 * The typed overloads are chosen by the argument's static type, so a Jedis held in an Object
 * variable goes through wrap(Object).
 */
package kd.bos.redis.wrapper;

import kd.bos.redis.JedisClient;
import kd.bos.redis.custom.VendorWrapper;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.ShardedJedis;

/**
 * 用于将Jedis对象转为JedisClient，多数情况下不需要使用此类，除非你使用代码{@code Object jedis = JedisClientManager.getJedis();}获取到一个Jedis实例，
 * 现在想将其转化为JedisClient
 *
 */
public class Wrapper {

    /**
     * Read once when the class loads, so changing redis.vendor afterwards has no effect here.
     */
    private static String redisVendor = System.getProperty("redis.vendor");

    /**
     * 将{@code jedis}包装为JedisClient，并且此JedisClient可在当前线程范围内自动关闭
     * 
     * @param jedis
     *            必须是{@link JedisClient}或{@link Jedis}或{@link ShardedJedis}或{@link JedisCluster}或其他厂商自定义的redis客户端实例
     * @param url
     *            厂商redis服务器URL地址
     * @return
     */
    public static JedisClient wrap(Object jedis, String url) {
        // An existing JedisClient is returned as it is, but it is still registered for the current
        // thread.
        if (jedis instanceof JedisClient) {
            CloseableJedisClientManager.put((JedisClient)jedis);
            return ((JedisClient)jedis);
        }
        JedisClient jedisClient = null;
        if (redisVendor != null) {
            jedisClient = VendorWrapper.wrap(jedis, url, redisVendor);
            CloseableJedisClientManager.put(jedisClient);
        } else {
            jedisClient = wrap(jedis);
        }
        return jedisClient;
    }

     
    /**
     * 将{@code jedis}包装为JedisClient，并且此JedisClient可在当前线程范围内自动关闭
     * 
     * @param jedis
     *            必须是{@link JedisClient}或{@link Jedis}或{@link ShardedJedis}或{@link JedisCluster}或其他厂商自定义的redis客户端实例
     * @return
     */
    public static JedisClient wrap(Object jedis) {
        JedisClient jedisClient = null;
        if (jedis instanceof Jedis) {
            jedisClient = new CommonJedisClient((Jedis)jedis);
        } else if (jedis instanceof ShardedJedis) {
            jedisClient = new ShardedJedisClient((ShardedJedis)jedis);
        } else if (jedis instanceof JedisCluster) {
            jedisClient = new ClusterJedisClient((JedisCluster)jedis);
        } else if (jedis instanceof JedisClient) {
            jedisClient = (JedisClient)jedis;
        } else {
            // Unknown types fail here. A null argument also reaches this branch, and getClass
            // throws NullPointerException before the message is built.
            throw new RuntimeException("Not implements: " + jedis.getClass().getName());
        }
        // Registration covers every branch above, including a JedisClient passed straight through.
        CloseableJedisClientManager.put(jedisClient);
        return jedisClient;
    }

    /**
     * 将{@link ShardedJedis}转为{@link JedisClient}
     * 
     * @param jedis
     * @return
     */
    public static JedisClient wrap(ShardedJedis jedis) {
        JedisClient jedisClient = new ShardedJedisClient(jedis);
        CloseableJedisClientManager.put(jedisClient);
        return jedisClient;
    }

    /**
     * 将{@link Jedis}转为{@link JedisClient}
     * 
     * @param jedis
     * @return
     */
    public static JedisClient wrap(Jedis jedis) {
        JedisClient jedisClient = new CommonJedisClient(jedis);
        CloseableJedisClientManager.put(jedisClient);
        return jedisClient;
    }
}
