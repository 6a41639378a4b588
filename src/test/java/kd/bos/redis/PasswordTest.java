/*
 * Runs against one password-protected server and checks the password part of the url, the
 * KDException wrapping of connection errors, and the trace tags set on each client request.
 */
package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.exception.KDException;
import kd.bos.trace.Tracer;

class PasswordTest {

    static String url;

    @BeforeAll
    static void startServer() throws Exception {
        url = "127.0.0.1:" + RedisServers.start("--requirepass", "secret");
    }

    @Test
    void passwordInUrl() {
        // The text after the slash is the password.
        try (JedisClient jc = RedisFactory.getJedisClient(url + "/secret")) {
            jc.set("k", "v");
            assertEquals("v", jc.get("k"));
        }
        KDException e = assertThrows(KDException.class, () -> RedisFactory.getJedisClient(url + "/wrong"));
        // WRONGPASS is the server's error prefix, carried into the KDException message.
        assertTrue(e.getMessage().startsWith("Get JedisClient error: WRONGPASS"), e.getMessage());
    }

    @Test
    void badUrlsFailWithKDException() {
        // A url without a port fails before any connection is tried.
        KDException e = assertThrows(KDException.class, () -> RedisFactory.getJedisClient("127.0.0.1"));
        assertTrue(e.getMessage().contains("RedisFactory_1"), e.getMessage());
        // freePort returns a port nobody listens on, so the connection is refused.
        String closed = "xcache-hosting:127.0.0.1:" + RedisServers.freePort();
        e = assertThrows(KDException.class, () -> RedisFactory.getJedisClient(closed));
        // The message ends with the tracker's summary; [0]{} means no tracked client was open.
        assertTrue(e.getMessage().matches("Get JedisClient error: .*refused.*,trackMessage:\\[0\\]\\{\\}"),
                e.getMessage());
    }

    @Test
    void traceTags() {
        try (Tracer.Span span = Tracer.startSpan()) {
            RedisFactory.getJedisClient(url + "/secret").close();
            // The tag holds the url without its /secret suffix.
            assertEquals(url, span.getInnerSpan().get("dest.url"));
            assertEquals("Redis", span.getInnerSpan().get("dest.component"));
            String closed = "xcache-hosting:127.0.0.1:" + RedisServers.freePort();
            assertThrows(KDException.class, () -> RedisFactory.getJedisClient(closed));
            // Tags are set even when the connection fails, and the xcache-hosting protocol is
            // reported as XCache.
            assertEquals(closed, span.getInnerSpan().get("dest.url"));
            assertEquals("XCache", span.getInnerSpan().get("dest.component"));
        }
    }
}
