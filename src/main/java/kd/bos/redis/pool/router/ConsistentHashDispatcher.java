/*
 * Routes a byte key to one of a fixed set of server names on a consistent-hash ring. The
 * constructor places each trimmed name at virtualNum distinct positions in a sorted map from hash
 * to name. getNode walks clockwise from the key's hash to the first position and wraps to the
 * lowest one past the end. Placement and lookup use the same per-byte mixing hash, so a key keeps
 * its node while the ring is unchanged.
 */
package kd.bos.redis.pool.router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * ConsistentHash.
 *
 */
public class ConsistentHashDispatcher implements Dispatcher {
    private List<String> realNodes;
    /**
     * Number of ring positions given to each real node; more positions spread each node's share of
     * the ring more finely.
     */
    private int virtualNum = 200;
    private static final String SPLIT = "#vn";
    /**
     * The ring, mapping hash position to owning real node name; it is sorted so tailMap can find
     * the next position at or after a key's hash.
     */
    private SortedMap<Integer, String> nodesMap = new TreeMap<>();

    /**
     * real node->{virtual node.id}
     */
    private Map<String, List<Integer>> realVirtualMapping = new HashMap<>();

    public ConsistentHashDispatcher(List<String> initialList) {
        realNodes = new ArrayList<>(initialList.size());
        initialList.forEach(n -> addNode(n.trim()));
    }

    private void addNode(String node) {
        this.realNodes.add(node);
        int count = 0;
        int index = 0;
        List<Integer> virtualList = new ArrayList<>();
        // Probes name#vn1, name#vn2 and so on until virtualNum free positions are found. A hash
        // already on the ring stays with its first owner and is skipped, so each call adds exactly
        // virtualNum entries.
        while (count < virtualNum) {
            index++;
            String vNode = node + SPLIT + index;
            int hashVal = hash(vNode.getBytes());
            if (!nodesMap.containsKey(hashVal)) {
                this.nodesMap.put(hashVal, node);
                virtualList.add(hashVal);
                count++;
            }
        }
        this.realVirtualMapping.put(node, virtualList);
    }

    @Override
    public String getNode(byte[] key) {
        int hashVal = hash(key);
        SortedMap<Integer, String> rangeMap = this.nodesMap.tailMap(hashVal);
        // When no position is at or above the key's hash, lookup wraps around to the lowest
        // position. With an empty list the ring has no keys, and firstKey throws
        // NoSuchElementException.
        if (rangeMap.isEmpty()) {
            return nodesMap.get(nodesMap.firstKey());
        }
        return rangeMap.get(rangeMap.firstKey());
    }

    @Override
    public List<String> getRealNodes() {
        return realNodes;
    }

    private void removeNode(String node) {
        List<Integer> keys = this.realVirtualMapping.get(node);
        // remove virtual nodes
        if(keys != null && !keys.isEmpty()) {
            keys.forEach(k -> this.nodesMap.remove(k));
        }
        // remove real nodes
        this.realNodes.remove(node);
        this.realVirtualMapping.remove(node);
    }

    // FNV-based hash with extra bit mixing applied per byte
    private static int hash(byte[] data){
        final int p = 16777619;
        int hash = (int)2166136261L;
        for (byte b : data) {
            hash = (hash ^ b) * p;
            hash += hash << 13;
            hash ^= hash >> 7;
            hash += hash << 3;
            hash ^= hash >> 17;
            hash += hash << 5;
        }
        if (hash < 0) {
            hash = Math.abs(hash);
        }
        return hash;
    }
}
