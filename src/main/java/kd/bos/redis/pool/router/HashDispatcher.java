/*
 * Routes a byte key to a server name by taking the key's array hash modulo the list size, so which
 * node a key gets depends on the list length.
 */
package kd.bos.redis.pool.router;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

/**
 * General Hash for JedisGroupPool;
 */
public class HashDispatcher implements Dispatcher {
    private List<String> realNodes;

    /**
     * Null or empty lists are refused. The stored list is a read-only view, so later changes to
     * the caller's list still show through.
     */
    public HashDispatcher(List<String> realNodes) {
        if (realNodes == null || realNodes.isEmpty()) {
            throw new KDException(BosErrorCode.jedisException, "HashDispatcher init error: The server list can not be empty");
        }
        this.realNodes = Collections.unmodifiableList(realNodes);
    }

    @Override
    public String getNode(byte[] key) {

        int hashKey = Arrays.hashCode(key);
        if(hashKey<0){
            hashKey = Math.abs(hashKey);
        }
        // Example: with three nodes, a non-negative hash of 7 gives index 7 % 3 = 1, the second
        // name.
        int index = Math.abs(hashKey % (realNodes.size()));
        return realNodes.get(index);
    }

    @Override
    public List<String> getRealNodes() {
        return this.realNodes;
    }
}
