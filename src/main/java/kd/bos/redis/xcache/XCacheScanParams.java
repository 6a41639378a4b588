/*
 * Collects the optional SCANDATA arguments and renders them as keyword and value byte arrays.
 * Values are held in an EnumMap, so getParams always emits pairs in the order match, count, type,
 * memory, whatever order the setters were called in. Setting the same parameter twice keeps the
 * last value.
 */
package kd.bos.redis.xcache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import redis.clients.jedis.Protocol;
import redis.clients.jedis.args.Rawable;
import redis.clients.jedis.util.SafeEncoder;

public class XCacheScanParams {

    private final Map<PARAM, byte[]> params = new EnumMap<>(PARAM.class);

    /**
     * Cursor 0 starts a scan, and when the server returns it, it marks the end of the scan.
     */
    public static final String SCAN_POINTER_START = String.valueOf(0);

    public XCacheScanParams match(String pattern) {
        params.put(PARAM.MATCH, SafeEncoder.encode(pattern));
        return this;
    }

    public XCacheScanParams count(Integer count) {
        params.put(PARAM.COUNT, Protocol.toByteArray(count));
        return this;
    }

    public XCacheScanParams type(String type) {
        params.put(PARAM.TYPE, SafeEncoder.encode(type));
        return this;
    }

    public XCacheScanParams memory(String memory) {
        params.put(PARAM.MEMORY, SafeEncoder.encode(memory));
        return this;
    }

    public Collection<byte[]> getParams() {
        // For example, count(1000).memory("512K") yields count, 1000, memory, 512K. A new
        // read-only list is built on each call.
        List<byte[]> paramsList = new ArrayList<>(params.size());
        for (Map.Entry<PARAM, byte[]> param : params.entrySet()) {
            paramsList.add(param.getKey().getRaw());
            paramsList.add(param.getValue());
        }
        return Collections.unmodifiableCollection(paramsList);
    }

    private enum PARAM implements Rawable {
        MATCH, COUNT, TYPE, MEMORY;

        private final byte[] raw;

        {
            // Keywords are sent in lower case, for example MEMORY is sent as memory.
            raw = SafeEncoder.encode(name().toLowerCase(Locale.ENGLISH));
        }

        @Override
        public byte[] getRaw() {
            return raw;
        }
    }
}
