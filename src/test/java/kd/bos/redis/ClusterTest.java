/*
 * Runs the cluster client against three live masters started once for the class. It checks plain
 * reads and writes across slots, HSCAN with a match pattern and the refused select. It also checks
 * helper calls that gather from every master, TLS turned on by a url property, and the shared call
 * checks from StandaloneTest.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.util.JedisClusterCRC16;

class ClusterTest {

    static String url;

    @BeforeAll
    static void startCluster() throws Exception {
        int[] ports = RedisServers.startCluster(false);
        // The cluster url lists host:port seeds after the cluster: prefix, separated by commas.
        url = "cluster:127.0.0.1:" + ports[0] + ",127.0.0.1:" + ports[1] + ",127.0.0.1:" + ports[2];
    }

    @Test
    void keysOnSeveralSlotsAndHscanWithParams() {
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            Set<Integer> slots = new HashSet<>();
            for (int i = 0; i < 10; i++) {
                jc.set("key" + i, "v" + i);
                assertEquals("v" + i, jc.get("key" + i));
                // Multiplying the slot (0 to 16383) by 3 and dividing by 16384 buckets it into
                // three equal ranges; slot 9000 gives 27000 / 16384 = 1.
                slots.add(JedisClusterCRC16.getSlot("key" + i) * 3 / 16384);
            }
            assertEquals(3, slots.size());
            jc.hset("scanned", "f1", "v1");
            jc.hset("scanned", "x2", "v2");
            ScanResult<Map.Entry<String, String>> scan = jc.hscan("scanned", "0", new ScanParams().match("f*"));
            // Only f1 matches the f* pattern, so x2 is filtered out.
            assertEquals(1, scan.getResult().size());
            assertEquals("v1", scan.getResult().get(0).getValue());
            // The cluster has no matching select method, so the proxy refuses it.
            assertThrows(UnsupportedOperationException.class, () -> jc.select(1));
        }
    }

    @Test
    void helperCallsSpanTheMasters() {
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            // Read first, as other tests in this class may already have written keys.
            long size = jc.dbSize();
            for (int i = 0; i < 30; i++) {
                jc.set("item:" + i, "v");
            }
            assertEquals(30, jc.keys("item:*").size());
            assertEquals(size + 30, jc.dbSize());
            // One info map per master.
            assertEquals(3, jc.getRedisInfo().size());
        }
    }

    @Test
    void sslFromUrlProperty() throws Exception {
        int[] ports = RedisServers.startCluster(true);
        // Only one seed node is named; ssl=true is needed because startCluster(true) gives the
        // servers a TLS port only.
        try (JedisClient jc = RedisFactory.getJedisClient("cluster:127.0.0.1:" + ports[0] + "?ssl=true")) {
            for (int i = 0; i < 10; i++) {
                jc.set("key" + i, "over tls");
                assertEquals("over tls", jc.get("key" + i));
            }
        }
    }

    @Test
    void jedis2StyleCalls() {
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            StandaloneTest.checkJedis2StyleCalls(jc);
        }
    }
}
