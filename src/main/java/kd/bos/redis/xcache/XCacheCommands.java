package kd.bos.redis.xcache;

import redis.clients.jedis.ScanResult;

/**
 * Minimum XCacheClient extension command set
 */
public interface XCacheCommands {

    public ScanResult<ScanDataSummary> scanData(String cursor, XCacheScanParams params);

}
