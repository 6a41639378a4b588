/*
 * Connects through a live Sentinel watching one master and checks that a write reaches the master,
 * first in plain text and then with both servers on TLS only.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

class SentinelTest {

    @Test
    void writesReachTheMaster() throws Exception {
        int master = RedisServers.start();
        int sentinel = RedisServers.startSentinel(master, false);
        // mastername must match the name startSentinel registers, mymaster.
        try (JedisClient jc = RedisFactory.getJedisClient("sentinel:127.0.0.1:" + sentinel + "?mastername=mymaster")) {
            jc.set("k", "through sentinel");
        }
        // Reads straight from the master to show the write went there.
        try (Jedis jedis = new Jedis("127.0.0.1", master)) {
            assertEquals("through sentinel", jedis.get("k"));
        }
    }

    @Test
    void sslFromUrlProperty() throws Exception {
        // Master and sentinel both listen on TLS only, so ssl=true must be in the url.
        int sentinel = RedisServers.startSentinel(RedisServers.start(true), true);
        try (JedisClient jc = RedisFactory.getJedisClient("sentinel:127.0.0.1:" + sentinel + "?mastername=mymaster&ssl=true")) {
            jc.set("k", "over tls");
            assertEquals("over tls", jc.get("k"));
        }
    }
}
