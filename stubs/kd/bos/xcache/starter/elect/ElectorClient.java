package kd.bos.xcache.starter.elect;

import kd.bos.redis.pool.XCacheMServiceHostFetcher;

/**
 * Stand-in for the XCache starter's elector: the master host of a group is the system property
 * "xcache.mservice.&lt;group&gt;", read on every call.
 */
public class ElectorClient implements XCacheMServiceHostFetcher {

    @Override
    public String getHost(String groupName) {
        return System.getProperty("xcache.mservice." + groupName);
    }
}
