/*
 * Adds the SCANDATA extension command to a JedisClient and builds a big-key report on top of it.
 * scanData sends the cursor followed by the parameter pairs and parses the reply with
 * ScanDataResultCreator. analysis pages through the whole keyspace with scanData and keeps the
 * topN entries with the largest memory usage, in descending order.
 */
package kd.bos.redis.xcache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.redis.JedisClient;
import kd.bos.redis.analysis.AnalysisResult;
import kd.bos.redis.analysis.BigKeyAnalysis;
import kd.bos.redis.analysis.KeySummary;

import redis.clients.jedis.ScanResult;
import redis.clients.jedis.util.SafeEncoder;

public class XCacheClient implements XCacheCommands, BigKeyAnalysis {

    protected final JedisClient client;

    public static XCacheClient newClient(JedisClient client) {
        return new XCacheClient(client);
    }

    private XCacheClient(JedisClient client) {
        super();
        this.client = client;
    }

    public JedisClient getJedisClient() {
        return client;
    }

    @Override
    public ScanResult<ScanDataSummary> scanData(String cursor, XCacheScanParams params) {
        List<byte[]> args = new ArrayList<>();
        args.add(SafeEncoder.encode(cursor));
        args.addAll(params.getParams());
        // Arguments go cursor first, then keyword and value pairs, for example 0, count, 1000,
        // memory, 512K.
        final Object result = client.sendExtendCommand(XCacheJedisClient.Command.SCANDATA, args.toArray(new byte[args.size()][]));
        return ScanDataResultCreator.create(result);
    }

    @Override
    public AnalysisResult<KeySummary> analysis(int topN, int kb) {
        long beginTime = System.currentTimeMillis();
        // A limit or size threshold of zero or less returns an empty result without contacting the
        // server. Otherwise topN is capped at MAX_TOP_N.
        if (kb <= 0 || topN <= 0) {
            return AnalysisResult.of(beginTime, beginTime, 0L, Collections.emptyList());
        }
        topN = Math.min(MAX_TOP_N, topN);
        long analyzedCount = 0L;
        Set<String> scannedKeys = new HashSet<>();
        TopNList<ScanDataSummary> topNList =
            new TopNList<>(topN, Comparator.comparing(ScanDataSummary::getMemoryUsage));
        String cursor = XCacheScanParams.SCAN_POINTER_START;
        XCacheScanParams params = new XCacheScanParams();
        // Sets count to 1000 and passes the size threshold with a K suffix, so a kb of 512 sends
        // memory 512K.
        params.count(1000).memory(String.format("%sK", kb));
        // The scan starts at cursor 0 and ends when the server returns 0 again, so at least one
        // page is always fetched.
        do {
            ScanResult<ScanDataSummary> scanResult = this.scanData(cursor, params);
            cursor = scanResult.getCursor();
            for (ScanDataSummary each : scanResult.getResult()) {
                // Every returned entry is counted, repeats included. A key already placed in the
                // list is skipped, so the same key cannot take two places.
                analyzedCount++;
                if (scannedKeys.contains(each.getKey())) {
                    continue;
                }
                if (topNList.insert(each)) {
                    scannedKeys.add(each.getKey());
                }
            }
        } while (!XCacheScanParams.SCAN_POINTER_START.equals(cursor));
        List<KeySummary> keySummaries = topNList.getList().stream()
            .map(d -> new KeySummary(d.getKey(), d.getType(), d.getMemoryUsage(), d.getLength()))
            .collect(Collectors.toList());
        return AnalysisResult.of(beginTime, System.currentTimeMillis(), analyzedCount, keySummaries);
    }

}
