/*
 * Value object for one Redis key, holding its name, type, memory usage and length, plus a readable
 * size string produced by Sizes.
 */
package kd.bos.redis.analysis;

public class KeySummary {

    private final String key;

    private final String type;

    private final long memoryUsage;

    private final long length;

    public KeySummary(String key, String type, long memoryUsage, long length) {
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

    //36.7K
    public String getMemoryUsageInHumanFormat() {
        // Delegates to Sizes.format, so a usage of 37580 bytes becomes "36.7K" (37580 / 1024 ≈
        // 36.70).
        return Sizes.format(memoryUsage);
    }
}
