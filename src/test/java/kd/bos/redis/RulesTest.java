/*
 * Unit checks, needing no server, for url parsing, protocol detection and the key dispatchers.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDException;
import kd.bos.redis.pool.builder.RedisInfoParser;
import kd.bos.redis.pool.builder.bean.RedisInfo;
import kd.bos.redis.pool.router.ConsistentHashDispatcher;
import kd.bos.redis.pool.router.Dispatcher;
import kd.bos.redis.pool.router.HashDispatcher;

class RulesTest {

    @Test
    void urlParsing() {
        // Hosts come before the slash in their written order, the password between the slash and
        // the question mark, and properties after it as name=value pairs joined by &.
        RedisInfo info = RedisInfoParser.parseUrl("h2:2,h1:1/pw?mastername=m&ssl=true");
        assertEquals("[h2:2, h1:1]", info.getHostAndPorts().toString());
        assertEquals("pw", info.getPassword());
        assertEquals("m", info.getProperties().getProperty("mastername"));
        assertEquals("true", info.getProperties().getProperty("ssl"));
        info = RedisInfoParser.parseUrl("h:1");
        assertNull(info.getPassword());
        // No query part leaves the properties null rather than empty.
        assertNull(info.getProperties());
        // A host with no port is rejected.
        assertThrows(RuntimeException.class, () -> RedisInfoParser.parseUrl("h"));
        assertEquals("sentinel", RedisProtocols.getProtocol("sentinel:h:1"));
        assertNull(RedisProtocols.getProtocol("h:1"));
        // Only recognised prefixes count as protocols, and redis: is not one of them.
        assertNull(RedisProtocols.getProtocol("redis:h:1"));
        assertTrue(RedisProtocols.isXCache("xcache-hosting:h:1"));
        assertTrue(RedisProtocols.isXCache("xcache-mservice:g:1"));
        assertFalse(RedisProtocols.isXCache("cluster:h:1"));
    }

    @Test
    void dispatchers() {
        // A dispatcher needs at least one node.
        assertThrows(KDException.class, () -> new HashDispatcher(Collections.emptyList()));
        for (Dispatcher d : Arrays.asList(new HashDispatcher(Arrays.asList("a", "b", "c")),
                new ConsistentHashDispatcher(Arrays.asList("a", "b", "c")))) {
            for (int i = 0; i < 50; i++) {
                byte[] key = ("key" + i).getBytes();
                // The clone is a distinct array with the same bytes, so routing must depend on key
                // content, not array identity.
                assertEquals(d.getNode(key), d.getNode(key.clone()));
            }
        }
    }
}
