/*
 * Checks that MultiJedisClient over two live servers stores each key on the node its dispatcher
 * picks, for both dispatcher types chosen by system property, by reading each key back directly
 * from that node.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.redis.pool.router.Dispatcher;
import kd.bos.redis.pool.router.DispatcherFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.util.SafeEncoder;

class MultiJedisClientTest {

    @Test
    void eachKeyOnTheNodeItsDispatcherPicks() throws Exception {
        String a = "127.0.0.1:" + RedisServers.start();
        String b = "127.0.0.1:" + RedisServers.start();
        for (String type : Arrays.asList("hash", "ConsistentHash")) {
            System.setProperty("redis.client.multijedis.type", type);
            // Built with the same node order as the url, so it routes as the client's own
            // dispatcher should.
            Dispatcher dispatcher = DispatcherFactory.build(Arrays.asList(a, b));
            Set<String> nodes = new HashSet<>();
            try (JedisClient jc = RedisFactory.getJedisClient(a + "||" + b)) {
                for (int i = 0; i < 20; i++) {
                    String key = type + i;
                    jc.set(key, "v" + i);
                    assertEquals("v" + i, jc.get(key));
                    String node = dispatcher.getNode(SafeEncoder.encode(key));
                    nodes.add(node);
                    String[] hostAndPort = node.split(":");
                    try (Jedis jedis = new Jedis(hostAndPort[0], Integer.parseInt(hostAndPort[1]))) {
                        assertEquals("v" + i, jedis.get(key));
                    }
                }
                // Twenty keys must use both servers.
                assertEquals(2, nodes.size());
                assertEquals(20, jc.keys(type + "*").size());
                // The second round still finds the first round's 20 keys on the servers, so the
                // total there is 40.
                assertEquals(type.equals("hash") ? 20L : 40L, jc.dbSize());
            }
            // Swapping gives the second round a different url, a||b becoming b||a, and a
            // dispatcher built in that order.
            String swapped = a;
            a = b;
            b = swapped;
        }
    }
}
