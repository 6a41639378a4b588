package kd.bos.redis.xcache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.util.Objects;

import org.junit.jupiter.api.Test;

import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;
import kd.bos.redis.RedisServers;
import kd.bos.xcache.mock.XCacheMockServer;

class XCacheMServiceTest {

    @Test
    void poolFollowsTheMasterHost() throws Exception {
        int port = RedisServers.freePort();
        XCacheMockServer.start(port, InetAddress.getByName("127.0.0.1"));
        XCacheMockServer.start(port, InetAddress.getByName("127.0.0.2"));
        String url = "xcache-mservice:grp:" + port;
        System.setProperty("xcache.mservice.grp", "127.0.0.1");
        try (JedisClient jc = RedisFactory.getJedisClient(url)) {
            jc.set("k", "first");
            assertEquals("first", jc.get("k"));
        }
        System.setProperty("xcache.mservice.grp", "127.0.0.2");
        assertEquals(null, valueOnceChanged(url, "first"));

        // a check that fails on an answer that is no host leaves the later checks running
        System.setProperty("xcache.mservice.grp", "127.0.0.1,127.0.0.2");
        // The two-host value stays in place for 3.5 seconds so that the checks meet it before the
        // master is set back.
        Thread.sleep(3500);
        System.setProperty("xcache.mservice.grp", "127.0.0.1");
        assertEquals("first", valueOnceChanged(url, null));
    }

    /**
     * Polls up to 50 times, 100 ms apart, with a fresh client each time. It returns the first
     * value that differs from old, or the last value read if none does. Objects.equals lets old be
     * null.
     */
    private static String valueOnceChanged(String url, String old) throws InterruptedException {
        String value = old;
        for (int i = 0; i < 50 && Objects.equals(old, value); i++) {
            Thread.sleep(100);
            try (JedisClient jc = RedisFactory.getJedisClient(url)) {
                value = jc.get("k");
            }
        }
        return value;
    }
}
