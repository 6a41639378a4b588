package kd.bos.redis.xcache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;
import kd.bos.redis.RedisServers;
import kd.bos.redis.analysis.AnalysisResult;
import kd.bos.redis.analysis.BigKeyAnalysis;
import kd.bos.redis.analysis.KeySummary;
import kd.bos.xcache.mock.XCacheMockServer;

import redis.clients.jedis.Protocol;
import redis.clients.jedis.ScanResult;

class XCacheTest {

    static String hostAndPort;

    @BeforeAll
    static void startServer() throws Exception {
        int port = RedisServers.freePort();
        XCacheMockServer.start(port, InetAddress.getLoopbackAddress());
        hostAndPort = "127.0.0.1:" + port;
    }

    private static String kb(int n) {
        // A new char array is all '\0', and replacing that with 'x' gives n * 1024 x's, so kb(3)
        // is 3072 characters.
        return new String(new char[n * 1024]).replace('\0', 'x');
    }

    @Test
    void bigKeyAnalysisAndScanData() {
        try (JedisClient jc = RedisFactory.getJedisClient("xcache-hosting:" + hostAndPort)) {
            jc.set("small", "x");
            jc.set("s3", kb(3));
            jc.rpush("l5", kb(2), kb(3));
            jc.hset("h4", "f", kb(4));
            jc.sadd("z1", kb(1));
            BigKeyAnalysis analysis = XCacheClient.newClient(jc);
            AnalysisResult<KeySummary> result = analysis.analysis(2, 3);
            assertEquals(3, result.getAnalyzedCount());
            List<String> keys = result.getData().stream().map(KeySummary::getKey).collect(Collectors.toList());
            assertEquals("[l5, h4]", keys.toString());
            assertEquals("list", result.getData().get(0).getType());
            assertEquals(2, result.getData().get(0).getLength());

            Set<String> scanned = new HashSet<>();
            // Each page asks for two keys and may hold fewer. Paging runs from the start cursor
            // until the server answers "0", and a set gathers the keys so that all five are
            // counted once each.
            String cursor = XCacheScanParams.SCAN_POINTER_START;
            do {
                ScanResult<ScanDataSummary> page = XCacheClient.newClient(jc).scanData(cursor, new XCacheScanParams().count(2));
                assertEquals(true, page.getResult().size() <= 2);
                page.getResult().forEach(s -> scanned.add(s.getKey()));
                cursor = page.getCursor();
            } while (!"0".equals(cursor));
            assertEquals(5, scanned.size());
            // KEYS is turned away with UnsupportedOperationException when sent through
            // sendExtendCommand.
            assertThrows(UnsupportedOperationException.class, () -> jc.sendExtendCommand(Protocol.Command.KEYS, "*".getBytes()));
        }
    }

    @Test
    void directConnection() {
        // The creator takes a bare host:port with no url prefix, and the client it returns is
        // closed by try-with-resources.
        try (XCacheJedisClient client = XCacheJedisClientCreator.create(hostAndPort)) {
            client.set("direct", "1");
            assertEquals("1", client.get("direct"));
        }
    }
}
