package kd.bos.redis.pool.router;

import java.util.List;

/**
 * Node Dispatcher for JedisGroupPool;
 */
public interface Dispatcher {

    /**
     * Returns the real node name that should serve the given key.
     */
    String getNode(byte[] key);

    List<String> getRealNodes();
}
