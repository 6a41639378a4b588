/*
 * Chooses the Dispatcher implementation from the system property redis.client.multijedis.type.
 * Only the exact, case-sensitive value ConsistentHash selects the ring; an absent or any other
 * value gives HashDispatcher.
 */
package kd.bos.redis.pool.router;

import java.util.List;

public class DispatcherFactory {
    private static final String DISPATCHER_TYPE = "redis.client.multijedis.type";

    /**
     * general hash
     */
    private static final String GENERAL_HASH = "hash";
    private static final String CONSISTENT_HASH = "ConsistentHash";

    public static Dispatcher build(List<String> initialList) {
        String type = System.getProperty(DISPATCHER_TYPE, GENERAL_HASH);
        Dispatcher dispatcher;
        if (CONSISTENT_HASH.equals(type)) {
            dispatcher = new ConsistentHashDispatcher(initialList);
        } else {
            dispatcher = new HashDispatcher(initialList);
        }
        return dispatcher;
    }
}
