package kd.bos.xcache.mock;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import com.github.fppt.jedismock.RedisServer;
import com.github.fppt.jedismock.Utils;
import com.github.fppt.jedismock.datastructures.RMDataStructure;
import com.github.fppt.jedismock.datastructures.RMHash;
import com.github.fppt.jedismock.datastructures.RMList;
import com.github.fppt.jedismock.datastructures.RMSet;
import com.github.fppt.jedismock.datastructures.RMString;
import com.github.fppt.jedismock.datastructures.RMZSet;
import com.github.fppt.jedismock.datastructures.Slice;
import com.github.fppt.jedismock.datastructures.ZSetEntry;
import com.github.fppt.jedismock.operations.server.MockExecutor;
import com.github.fppt.jedismock.server.Response;
import com.github.fppt.jedismock.server.ServiceOptions;
import com.github.fppt.jedismock.storage.OperationExecutorState;
import com.github.fppt.jedismock.storage.RedisBase;

/**
 * Stand-in for an XCache server: a jedis-mock redis server that also answers
 * "SCANDATA cursor [match p] [count n] [type t] [memory m]" from its own data with
 * [cursor, [[key, type, memoryUsage, length], ...]]. Every other command is jedis-mock's own.
 * Run by hand with: java ... kd.bos.xcache.mock.XCacheMockServer port
 */
public class XCacheMockServer {

    public static RedisServer start(int port, InetAddress bindAddress) throws IOException {
        return RedisServer.newRedisServer(port, bindAddress)
                .setOptions(ServiceOptions.withInterceptor(XCacheMockServer::execute)).start();
    }

    public static void main(String[] args) throws IOException {
        RedisServer server = start(Integer.parseInt(args[0]), InetAddress.getLoopbackAddress());
        System.out.println("XCache stand-in listening on " + server.getHost() + ":" + server.getBindPort());
    }

    private static Slice execute(OperationExecutorState state, String name, List<Slice> params) {
        if (!"scandata".equalsIgnoreCase(name)) {
            return MockExecutor.proceed(state, name, params);
        }
        String match = null;
        String type = null;
        int count = 10;
        long memory = 0;
        for (int i = 1; i + 1 < params.size(); i += 2) {
            String value = params.get(i + 1).toString();
            switch (params.get(i).toString().toLowerCase(Locale.ENGLISH)) {
                case "match":
                    match = Utils.createRegexFromGlob(value);
                    break;
                case "count":
                    count = Integer.parseInt(value);
                    break;
                case "type":
                    type = value;
                    break;
                case "memory":
                    memory = toBytes(value);
                    break;
                default:
                    return Response.error("ERR syntax error");
            }
        }
        RedisBase base = state.base();
        List<Slice> keys = new ArrayList<>(new TreeSet<>(base.keys()));
        int next = Integer.parseInt(params.get(0).toString());
        List<Slice> data = new ArrayList<>();
        for (int end = Math.min(keys.size(), next + count); next < end; next++) {
            Slice key = keys.get(next);
            RMDataStructure value = base.getValue(key);
            long[] size = sizeOf(value);
            if ((match == null || key.toString().matches(match))
                    && (type == null || type.equals(value.getTypeName())) && size[0] >= memory) {
                data.add(Response.array(Response.bulkString(key),
                        Response.bulkString(Slice.create(value.getTypeName())),
                        Response.integer(size[0]), Response.integer(size[1])));
            }
        }
        String cursor = next >= keys.size() ? "0" : String.valueOf(next);
        return Response.array(Response.bulkString(Slice.create(cursor)), Response.array(data));
    }

    /**
     * Stored bytes and element count of a value; a string's length is its byte length.
     */
    private static long[] sizeOf(RMDataStructure value) {
        if (value instanceof RMString) {
            long length = ((RMString) value).getStoredData().length;
            return new long[] { length, length };
        }
        List<Slice> parts = new ArrayList<>();
        long length = 0;
        long bytes = 0;
        if (value instanceof RMList) {
            parts.addAll(((RMList) value).getStoredData());
            length = parts.size();
        } else if (value instanceof RMSet) {
            parts.addAll(((RMSet) value).getStoredData());
            length = parts.size();
        } else if (value instanceof RMHash) {
            Map<Slice, Slice> fields = ((RMHash) value).getStoredDataReadOnly();
            parts.addAll(fields.keySet());
            parts.addAll(fields.values());
            length = fields.size();
        } else if (value instanceof RMZSet) {
            for (ZSetEntry entry : ((RMZSet) value).entries(false)) {
                parts.add(entry.getValue());
            }
            length = parts.size();
            bytes = Double.BYTES * length;
        }
        for (Slice part : parts) {
            bytes += part.length();
        }
        return new long[] { bytes, length };
    }

    /**
     * "512K", "2M", "1G" or plain bytes.
     */
    private static long toBytes(String memory) {
        String upper = memory.toUpperCase(Locale.ENGLISH);
        int shift = upper.endsWith("K") ? 10 : upper.endsWith("M") ? 20 : upper.endsWith("G") ? 30 : 0;
        String number = shift == 0 ? upper : upper.substring(0, upper.length() - 1);
        return Long.parseLong(number) << shift;
    }
}
