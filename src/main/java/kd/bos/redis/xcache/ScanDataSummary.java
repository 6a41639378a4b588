/*
 * Immutable record of one SCANDATA entry: key, type, memory usage and length. XCacheClient ranks
 * entries by memory usage and copies all four fields into a KeySummary.
 */
package kd.bos.redis.xcache;

public class ScanDataSummary {

    private final String key;
    private final String type;
    private final long memoryUsage;
    private final long length;

    public ScanDataSummary(String key, String type, long memoryUsage, long length) {
        super();
        this.key = key;
        this.type = type;
        this.memoryUsage = memoryUsage;
        this.length = length;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public long getMemoryUsage() {
        return memoryUsage;
    }

    public long getLength() {
        return length;
    }

}
