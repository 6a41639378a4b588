package kd.bos.redis.wrapper;

import java.io.Closeable;
import java.io.IOException;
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
     * One client set per thread, so clients registered on one thread are never closed from
     * another.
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

    private static boolean isCloseable() {
        // Tracking is on unless the system property is set to something other than "true"; when
        // off, put and remove do nothing.
        return "true".equals(System.getProperty(JEDISCLIENT_CLOSEABLE, "true"));
    }
    
    private static class CloseableJedisClients implements Closeable {

        private Set<JedisClient> jedisClients = new HashSet<>();

        /**
         * Closes every tracked client but does not clear the set, so a second close closes the
         * same clients again.
         */
        @Override
        public void close() throws IOException {
            for (JedisClient jedisClient : jedisClients) {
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
