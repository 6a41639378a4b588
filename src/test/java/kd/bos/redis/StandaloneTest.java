/*
 * Runs the redis client factory and its wrappers against one local server started for the whole
 * class by RedisServers. The pool is capped at two connections, with a one-second borrow wait,
 * through system properties set before any client is made. The tests cover plain and "shard:"
 * urls, the jedis 2 style overloads, wrapping raw Jedis and ShardedJedis, the eval guard, ssl
 * taken from the url, and the pool gauges in the shared "kd" metric registry. All tests share the
 * one server and its keys.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.SharedMetricRegistries;

import kd.bos.exception.KDException;
import kd.bos.redis.wrapper.CloseableJedisClientManager;
import kd.bos.redis.wrapper.Wrapper;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

class StandaloneTest {

    static int port;
    static String url;

    @BeforeAll
    static void startServer() throws Exception {
        // poolGauges expects the "max" gauge to read 2, which comes from this value.
        System.setProperty("redis.client.pool.maxTotal", "2");
        System.setProperty("redis.client.pool.maxWaitMillis", "1000");
        port = RedisServers.start();
        url = "127.0.0.1:" + port;
    }

    @Test
    void commandsRunAndCloseReturnsTheConnection() {
        // The same five rounds run once on the plain url and once with the "shard:" prefix, both
        // against the one server, and each round closes its client before the next.
        for (String u : Arrays.asList(url, "shard:" + url)) {
            for (int i = 0; i < 5; i++) {
                try (JedisClient jc = RedisFactory.getJedisClient(u)) {
                    jc.set("k" + i, "v" + i);
                    assertEquals("v" + i, jc.get("k" + i));
                    // The binary key is {1, i}, for example {1, 3} in round 3, so the byte[]
                    // overloads are checked apart from the string ones.
                    jc.set(new byte[] { 1, (byte) i }, new byte[] { 2, 0 });
                    assertArrayEquals(new byte[] { 2, 0 }, jc.get(new byte[] { 1, (byte) i }));
                    // del counts the one key removed, and a get on the now-missing key gives null.
                    assertEquals(1L, jc.del("k" + i));
                    assertNull(jc.get("k" + i));
                }
            }
        }
    }

    @Test
    void jedis2StyleCalls() {
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            checkJedis2StyleCalls(jc);
        }
    }

    static void checkJedis2StyleCalls(JedisClient jc) {
        jc.rpush("list", "a", "c");
        // The list starts as [a, c]: b before c makes 3 elements, then d after c makes 4, giving
        // a, b, c, d.
        assertEquals(3L, jc.linsert("list", BinaryClient.LIST_POSITION.BEFORE, "c", "b"));
        assertEquals(4L, jc.linsert("list", BinaryClient.LIST_POSITION.AFTER, "c", "d"));
        assertEquals(Arrays.asList("a", "b", "c", "d"), jc.lrange("list", 0, -1));
        // The NX form succeeds with "OK" only while the key is absent, so the second set gives
        // null and keeps the first value and its 100 second expiry.
        assertEquals("OK", jc.set("nx", "1", "NX", "EX", 100));
        assertNull(jc.set("nx", "2", "NX", "EX", 100));
        assertEquals(100L, jc.ttl("nx"));
        jc.hset("hash", "f", "v");
        assertEquals("v", jc.hscan("hash", 0).getResult().get(0).getValue());
    }

    @Test
    void wrapAndOriginal() {
        // The original object is the ShardedJedis itself, not a JedisClient, so the test closes it
        // directly.
        Object original = RedisFactory.$getJedisClientOriginal(url);
        assertInstanceOf(ShardedJedis.class, original);
        ((ShardedJedis) original).close();
        // A key written through a wrapped plain Jedis is read back through a wrapped ShardedJedis
        // on the same host and port, so both wrap paths reach the same server.
        try (JedisClient jc = Wrapper.wrap(new Jedis("127.0.0.1", port))) {
            jc.set("wrapped", "1");
        }
        try (JedisClient jc = Wrapper.wrap(new ShardedJedis(Arrays.asList(new JedisShardInfo("127.0.0.1", port))))) {
            assertEquals("1", jc.get("wrapped"));
        }
    }

    @Test
    void evalGuard() {
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            assertEquals("a", jc.eval("return KEYS[1]", 1, "a"));
            // With one key the script runs; with two keys the same client throws KDException while
            // redis.client.eval.enable is unset.
            assertThrows(KDException.class, () -> jc.eval("return KEYS[2]", 2, "a", "b"));
        }
        System.setProperty("redis.client.eval.enable", "true");
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            assertEquals("b", jc.eval("return KEYS[2]", 2, "a", "b"));
        } finally {
            // Clearing the property in finally keeps eval guarded for every later test, even if
            // the assert above fails.
            System.clearProperty("redis.client.eval.enable");
        }
    }

    @Test
    void sslFromUrlProperty() {
        // Getting the client for an "?ssl=true" url still succeeds; only the first command fails
        // with JedisConnectionException against this plain server.
        try (JedisClient jc = RedisFactory.getJedisClient(url + "?ssl=true")) {
            assertThrows(JedisConnectionException.class, () -> jc.get("k"));
        }
    }

    @Test
    void poolGauges() {
        // The metric name goes into %s, so port 6380, for example, gives
        // "kd.metrics.redis.pool.numActive.127.0.0.1-6380".
        String name = "kd.metrics.redis.pool.%s.127.0.0.1-" + port;
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            assertEquals(1, gauge(String.format(name, "numActive")));
            assertEquals(2, gauge(String.format(name, "max")));
        }
        // Once the only client is closed, nothing is active and the connection shows up as idle.
        assertEquals(0, gauge(String.format(name, "numActive")));
        assertTrue((Integer) gauge(String.format(name, "numIdle")) > 0);
    }

    @Test
    void managerClosesTheThreadsClients() {
        // These two clients are never closed here. The later counts of exactly 2 and then 0 active
        // hold only if CloseableJedisClientManager.close() has returned them.
        RedisFactory.getJedisClient(url);
        RedisFactory.getJedisClient(url);
        CloseableJedisClientManager.close();
        try (JedisClient a = RedisFactory.getJedisClient(url); JedisClient b = RedisFactory.getJedisClient(url)) {
            assertEquals(2, gauge("kd.metrics.redis.pool.numActive.127.0.0.1-" + port));
        }
        assertEquals(0, gauge("kd.metrics.redis.pool.numActive.127.0.0.1-" + port));
    }

    /**
     * The lookup is by exact name in the shared "kd" registry. A name with no gauge gives null
     * from the map, so getValue then fails with NullPointerException.
     */
    private static Object gauge(String name) {
        Gauge<?> gauge = SharedMetricRegistries.getOrCreate("kd").getGauges().get(name);
        return gauge.getValue();
    }
}
