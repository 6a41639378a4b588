/*
 * With tracking on, checks that an open client shows up in the tracker message with its last call.
 * It also checks that the tracker can reach the wrapped client, a ShardedJedisClient for a plain
 * host:port url, that server errors pass through unchanged, and that closing removes the entry.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.redis.wrapper.ShardedJedisClient;

import redis.clients.jedis.exceptions.JedisDataException;

class RedisTrackerTest {

    @Test
    void unclosedClientsAreListed() throws Exception {
        System.setProperty("redis.track.enable", "true");
        String url = "127.0.0.1:" + RedisServers.start();
        JedisClient jc = RedisFactory.getJedisClient(url);
        jc.set("k", "not a number");
        // [1] counts one open tracked client.
        assertTrue(RedisTracker.getTrackMessage().startsWith("[1]"), RedisTracker.getTrackMessage());
        assertTrue(RedisTracker.getTrackMessage().contains("set#[k, not a number]"));
        assertInstanceOf(ShardedJedisClient.class, RedisTracker.getOriginalObject(jc));
        // INCR on a non-numeric value makes the server reply with an error.
        assertThrows(JedisDataException.class, () -> jc.incr("k"));
        jc.close();
        assertTrue(RedisTracker.getTrackMessage().startsWith("[0]"));
        assertFalse(RedisTracker.getTrackMessage().contains("set#"));
    }
}
