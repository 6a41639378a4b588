/*
 * Keeps, per thread, the set of JedisClient instances handed out and not yet closed, so that one
 * call to close() at the end of a unit of work closes them all. put and remove act only while the
 * system property jedisclient.closeable is true, which is its default, and the property is re-read
 * on every call. The static close() closes the calling thread's clients but keeps that thread's
 * set object.
 */
package kd.bos.redis.wrapper;

import java.io.Closeable;
import java.util.HashSet;
import java.util.Set;

import kd.bos.redis.JedisClient;

/**
 * <p>{@link CloseableJedisClientManager} 用于追踪线程中未关闭的{@link JedisClient}，让其保持线程绑定，在需要的时候**自动**关闭
 *
 */
public class CloseableJedisClientManager {

    private static final String JEDISCLIENT_CLOSEABLE = "jedisclient.closeable";

    /**
     * initialValue gives each thread its own empty set on first use, so threads never share a set
     * and no locking is needed.
     */
    private static ThreadLocal<CloseableJedisClients> local = new ThreadLocal<CloseableJedisClients>() {
        @Override
        protected CloseableJedisClients initialValue() {
            return new CloseableJedisClients();
        };
    };

    protected static void put(JedisClient jedisClient) {
        if (isCloseable()) {
            local.get().put(jedisClient);
        }
    }

    protected static void remove(JedisClient jedisClient) {
        if (isCloseable()) {
            local.get().remove(jedisClient);
        }
    }

    /**
     * Closes the clients the current thread registered and has not closed yet.
     */
    public static void close() {
        local.get().close();
    }

    private static boolean isCloseable() {
        return "true".equals(System.getProperty(JEDISCLIENT_CLOSEABLE, "true"));
    }
    
    private static class CloseableJedisClients implements Closeable {

        /**
         * This is a HashSet, so registering the same client twice tracks it only once.
         */
        private Set<JedisClient> jedisClients = new HashSet<>();

        /**
         * Closes every tracked client, iterating over a copy: each client's close removes it from
         * the set.
         */
        @Override
        public void close() {
            for (JedisClient jedisClient : new HashSet<>(jedisClients)) {
                if (jedisClient != null) {
                    jedisClient.close();
                }
            }
        }

        public void put(JedisClient jedisClient) {
            jedisClients.add(jedisClient);
        }

        public void remove(JedisClient jedisClient) {
            this.jedisClients.remove(jedisClient);
        }

    }
}
