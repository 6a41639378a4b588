/*
 * Converts the raw reply of the SCANDATA command into a ScanResult. The reply must be a
 * two-element list: the cursor as bytes, then a list of entries. Each entry holds the key and type
 * as bytes and the memory usage and length as Long. Any cast failure or missing element becomes a
 * JedisDataException.
 */
package kd.bos.redis.xcache;

import java.util.List;
import java.util.stream.Collectors;

import redis.clients.jedis.ScanResult;
import redis.clients.jedis.exceptions.JedisDataException;

public class ScanDataResultCreator {

    private ScanDataResultCreator() {
    }

    @SuppressWarnings("unchecked")
    public static ScanResult<ScanDataSummary> create(Object response) {
        try {
            List<Object> responseAsList = (List<Object>) response;
            // Byte fields are decoded with the platform default charset.
            String cursor = new String((byte[]) responseAsList.get(0));
            List<ScanDataSummary> dataResult = ((List<Object>) responseAsList.get(1)).stream().map(v -> {
                List<Object> list = (List<Object>) v;
                String key = new String((byte[]) list.get(0));
                String type = new String((byte[]) list.get(1));
                Long memoryUsage = (Long) list.get(2);
                Long length = (Long) list.get(3);
                return new ScanDataSummary(key, type, memoryUsage, length);
            }).collect(Collectors.toList());
            return new ScanResult<>(cursor, dataResult);
        } catch (ClassCastException | IndexOutOfBoundsException e) {
            throw new JedisDataException("Invalid response format for SCANDATA command", e);
        }
    }
}
