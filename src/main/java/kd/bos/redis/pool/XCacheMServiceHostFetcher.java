package kd.bos.redis.pool;

/**
 * xcache-starter 实现了该接口, 使用xcache时会自动注入
 */
public interface XCacheMServiceHostFetcher {

    /**
     * get master host of the service group
     * @param groupName service group name
     * @return master host, null if not found
     */
    String getHost(String groupName);
}
