/*
 * Creates an XCacheMServicePool straight from the URL and the inherited timeouts. The ssl flag is
 * not passed on, and no metrics are registered here.
 */
package kd.bos.redis.pool.builder;

import kd.bos.redis.pool.Pool0;
import kd.bos.redis.pool.Pool0Builder;
import kd.bos.redis.pool.XCacheMServicePool;
import kd.bos.redis.xcache.XCacheJedisClient;

public class XCacheMServiceBuilder extends AbstractPoolBuilder<XCacheJedisClient> implements Pool0Builder<XCacheJedisClient> {

    @Override
    public Pool0<XCacheJedisClient> build(String url,boolean ssl) {
        return new XCacheMServicePool(url, this.connectionTimeout(),this.soTimeout());
    }

}
