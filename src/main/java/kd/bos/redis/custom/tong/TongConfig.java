package kd.bos.redis.custom.tong;

import java.nio.ByteBuffer;

/**
 * Settings and the Lua script used by the Tong clients for linsert.
 */
public class TongConfig {

    /**
     * Read on every call, so changing the system property takes effect immediately. A missing
     * property means true; any value other than "true" (case-insensitive) disables eval.
     */
    public static boolean enableEval() {
        String enableEval = System.getProperty("redis.client.eval.enable", "true");
        return Boolean.parseBoolean(enableEval);
    }

    /**
     * Emulates LINSERT by rewriting the list. If the pivot is missing, or the value goes after the
     * last element, the value is pushed to the tail. The new length is returned. The rewrite costs
     * O(n) commands per call.
     */
    public static String linsert_lua = "local listKey = KEYS[1]\n" +
            "local valueToInsert = ARGV[1]\n" +
            "local afterValue = ARGV[2]\n" +
            "local insertAfter = tonumber(ARGV[3])\n\n" +
            "-- 1. Get all elements from list to 'allElements'\n" +
            "local allElements = redis.call('lrange', listKey, 0, -1)\n\n" +

            "-- 2. Find index of afterValue at the list\n" +
            "local insertIndex = -1\n" +
            "for i, v in ipairs(allElements) do\n" +
            "    if v == afterValue then\n" +
            "        insertIndex = i\n" +
            "        break\n" +
            "    end\n" +
            "end\n\n" +

            "-- 3. If not found, or after the last one, push to the last of the last, then return\n" +
            "if insertIndex == -1 or (insertIndex == #allElements and insertAfter ~= 0) then\n" +
            "    return redis.call('rpush', listKey, valueToInsert)\n" +
            "end\n\n" +

            "-- 4. Insert to the 'allElements'\n" +
            "if insertAfter == 0 then\n" +
            "    table.insert(allElements, insertIndex, valueToInsert)\n" +
            "else\n" +
            "    table.insert(allElements, insertIndex + 1, valueToInsert)\n" +
            "end\n\n" +

            "-- 5. Clear the old list\n" +
            "redis.call('del', listKey)\n\n" +

            "-- 6. Insert the 'allElements' to list\n" +
            "for _, v in ipairs(allElements) do\n" +
            "    redis.call('rpush', listKey, v)\n" +
            "end\n\n" +

            "return #allElements";

    /**
     * Convert 'int' to 'byte[]'.
     *
     * @param value integer
     * @return byte[4]
     */
    public static byte[] intToBytes(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.putInt(value);
        return buffer.array();
    }
}
