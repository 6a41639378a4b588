/*
 * Sets redis.vendor to tong before starting the server. It checks that VendorWrapper.wrap gives a
 * TongCommonJedisClient whose linsert works with ListPosition, with BinaryClient.LIST_POSITION,
 * and with byte[] arguments. It also checks that RedisFactory's client for a plain url still
 * inserts when redis.client.eval.enable is false.
 */
package kd.bos.redis.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;
import kd.bos.redis.RedisServers;
import kd.bos.redis.custom.tong.TongCommonJedisClient;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.ListPosition;

class TongTest {

    static int port;

    @BeforeAll
    static void startServer() throws Exception {
        System.setProperty("redis.vendor", "tong");
        port = RedisServers.start();
    }

    @Test
    void linsertThroughTheScript() {
        // Trace from [b, d]: c before d gives 3 elements, a before b gives 4, e after d gives 5,
        // and c2 after c gives 6. Then e0 before e gives 7, ending a, b, c, c2, d, e0, e.
        JedisClient jc = VendorWrapper.wrap(new Jedis("127.0.0.1", port), "127.0.0.1:" + port, "tong");
        assertInstanceOf(TongCommonJedisClient.class, jc);
        jc.rpush("l", "b", "d");
        assertEquals(3L, jc.linsert("l", ListPosition.BEFORE, "d", "c"));
        assertEquals(4L, jc.linsert("l", BinaryClient.LIST_POSITION.BEFORE, "b", "a"));
        assertEquals(5L, jc.linsert("l", ListPosition.AFTER, "d", "e"));
        assertEquals(6L, jc.linsert("l", BinaryClient.LIST_POSITION.AFTER, "c", "c2"));
        assertEquals(7L, jc.linsert("l".getBytes(), ListPosition.BEFORE, "e".getBytes(), "e0".getBytes()));
        assertEquals(Arrays.asList("a", "b", "c", "c2", "d", "e0", "e"), jc.lrange("l", 0, -1));
    }

    @Test
    void factoryHandsOutTheTongClient() {
        try (JedisClient jc = RedisFactory.getJedisClient("127.0.0.1:" + port)) {
            jc.rpush("f", "a", "c");
            // The list goes from [a, c] to [a, b, c]. After eval is disabled, the next insert
            // still counts 4, and the expected order a, b, c, z has z last.
            assertEquals(3L, jc.linsert("f", ListPosition.BEFORE, "c", "b"));
            System.setProperty("redis.client.eval.enable", "false");
            assertEquals(4L, jc.linsert("f", ListPosition.BEFORE, "a", "z"));
            assertEquals(Arrays.asList("a", "b", "c", "z"), jc.lrange("f", 0, -1));
        } finally {
            // Clearing in finally keeps the false setting from reaching other tests.
            System.clearProperty("redis.client.eval.enable");
        }
    }
}
