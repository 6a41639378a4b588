package kd.bos.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDException;
import kd.bos.xcache.mock.XCacheMockServer;

class ThreadTraceTest {

    @Test
    void clientUsedFromTwoThreadsOrAfterCloseFails() throws Exception {
        System.setProperty("redis.client.multithreadaccess.trace", "true");
        System.setProperty("redis.client.pool.maxTotal", "1");
        int xcache = RedisServers.freePort();
        XCacheMockServer.start(xcache, InetAddress.getLoopbackAddress());
        for (String url : new String[] { "127.0.0.1:" + RedisServers.start(), "xcache-hosting:127.0.0.1:" + xcache }) {
            try (JedisClient jc = RedisFactory.getJedisClient(url)) {
                jc.set("k", "v");
            }
            // the same pooled connection, borrowed again by another thread
            assertEquals("v", CompletableFuture.supplyAsync(() -> {
                try (JedisClient jc = RedisFactory.getJedisClient(url)) {
                    return jc.get("k");
                }
            }).get());

            // This client is closed before any call, so its get must throw KDException rather than
            // reach the server.
            JedisClient closed = RedisFactory.getJedisClient(url);
            closed.close();
            assertThrows(KDException.class, () -> closed.get("k"));

            try (JedisClient jc = RedisFactory.getJedisClient(url)) {
                jc.get("k");
                // CompletableFuture.get wraps what the async call threw in an ExecutionException,
                // so the KDException is checked as its cause.
                ExecutionException e = assertThrows(ExecutionException.class,
                        () -> CompletableFuture.runAsync(() -> jc.get("k")).get());
                assertInstanceOf(KDException.class, e.getCause());
            }
        }
    }
}
