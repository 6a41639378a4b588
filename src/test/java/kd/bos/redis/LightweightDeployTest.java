/*
 * With the lightweightdeploy property set, RedisFactory answers even an unreachable url with an
 * in-memory fake. A value written through one client is read back through another, and the
 * underlying object is the same JedisClientFake instance each time.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import kd.bos.fake.redis.JedisClientFake;

class LightweightDeployTest {

    @Test
    void anyUrlGivesTheFake() {
        System.setProperty("lightweightdeploy", "true");
        // The host nowhere points at no server, so a real connection could not succeed.
        try (JedisClient jc = RedisFactory.getJedisClient("cluster:nowhere:1")) {
            jc.set("k", "v");
        }
        try (JedisClient jc = RedisFactory.getJedisClient("cluster:nowhere:1")) {
            assertEquals("v", jc.get("k"));
        }
        // $getJedisClientOriginal reaches the object behind the returned client; calling it twice
        // must yield the same instance.
        Object fake = RedisFactory.$getJedisClientOriginal("cluster:nowhere:1");
        assertInstanceOf(JedisClientFake.class, fake);
        assertSame(fake, RedisFactory.$getJedisClientOriginal("cluster:nowhere:1"));
    }
}
