/*
 * Keeps a Jedis pool pointed at the current master host of a service group, where the url holds
 * the group name in place of a host. The host fetcher is created reflectively when the class
 * loads, and it maps the group name to a master host. The constructor builds the first pool and
 * then schedules a daemon thread to repeat that check every 3 seconds. When the resolved url
 * changes, a new pool replaces the old one, and the old one is then destroyed. getResource wraps a
 * connection from whichever pool is current at that moment.
 */
package kd.bos.redis.pool;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.redis.pool.builder.XCacheHostingBuilder;
import kd.bos.redis.pool.builder.bean.RedisInfo;
import kd.bos.redis.xcache.XCacheJedisClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.InvalidURIException;
import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.jedis.exceptions.JedisException;
import redis.clients.jedis.util.Pool;

public class XCacheMServicePool implements Pool0<XCacheJedisClient> {
    private static final Logger log = LoggerFactory.getLogger(XCacheMServicePool.class);

    private static final XCacheMServiceHostFetcher hostFetcher;
    private static final String MODULE = "xcache-client.mservice";
    private static final ThreadFactory threadFactory;

    static {
        try {
            // If this class cannot be found or instantiated, class loading fails with a
            // JedisException, so no pool can be built without it.
            hostFetcher = (XCacheMServiceHostFetcher) //
                    Class.forName("kd.bos.xcache.starter.elect.ElectorClient").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JedisException(String.format( //
                    "Error when init XCacheMServiceHostFetcher implement: %s", e.getMessage()), e);
        }
        threadFactory = new NamedDaemonThreadFactory("xcache-client-mservice-pool-checker-");
    }

    private volatile String hostUrl;
    private volatile Pool<Jedis> pool;

    public XCacheMServicePool(String url, int connectionTimeout, int soTimeout) {
        RedisInfo redisInfo;
        try {
            redisInfo = XCacheHostingBuilder.parseUrl(url);
        } catch (InvalidURIException e) {
            throw new InvalidURIException(String.format( //
                    "Invalid xcache mservice url, excepted[group:port] but was : [%s]", url));
        }
        // Only the first parsed host is used, and its host part is taken as the group name.
        String groupName = redisInfo.getHostAndPorts().iterator().next().getHost();

        // If no master is known yet, this leaves pool null, and getResource throws until a later
        // check finds one.
        createOrFlushPool(url, groupName, connectionTimeout, soTimeout);

        // call every 3 seconds to confirm host; a failed check is logged so the next one still runs.
        Executors.newSingleThreadScheduledExecutor(threadFactory).scheduleAtFixedRate(() -> {
            try {
                createOrFlushPool(url, groupName, connectionTimeout, soTimeout);
            } catch (Exception e) {
                log.error(String.format("XCache mservice host check error, group:[%s]", groupName), e);
            }
        }, 3, 3, TimeUnit.SECONDS);
    }

    private void createOrFlushPool(String url, String groupName, int connectionTimeout, int soTimeout) {
        String masterHost = getMasterHost(groupName);
        // A null or blank answer keeps the current pool and host unchanged.
        if (masterHost == null || masterHost.trim().isEmpty()) {
            return;
        }
        String newHostUrl = url.replace(groupName, masterHost);
        if (Objects.equals(newHostUrl, hostUrl)) { // host not change
            return;
        }
        log.info(String.format("XCache mservice host set to %s", masterHost));

        Pool<Jedis> old = pool;
        // If creating the pool throws, hostUrl keeps its old value, so the next scheduled check
        // sees a change and retries.
        pool = XCacheHostingBuilder.createXCachePool(MODULE, newHostUrl, connectionTimeout, soTimeout);
        hostUrl = newHostUrl; // ensure after created

        if (log.isDebugEnabled()) {
            log.debug(String.format("XCache mservice pool created; pool[%s], host:[%s]", pool, hostUrl));
        }
        // The replaced pool is destroyed only after the new pool has been published.
        if (old != null) {
            old.destroy();
        }
    }

    private static String getMasterHost(String groupName) {
        return hostFetcher.getHost(groupName);
    }

    @Override
    public XCacheJedisClient getResource() {
        // Reading the volatile field once means the null check and the borrow use the same pool,
        // even if the checker swaps it in between.
        Pool<Jedis> p = pool;
        if (p != null) {
            return new XCacheJedisClient(p.getResource());
        }

        if (log.isDebugEnabled()) {
            log.debug(String.format("Thread: %s XCache mservice not available; pool[%s], host:[%s]",
                    Thread.currentThread().getName(), pool, hostUrl));
        }
        throw new JedisConnectionException(String.format("XCache mservice not available, host:[%s]", hostUrl));
    }

    static class NamedDaemonThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedDaemonThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public synchronized Thread newThread(Runnable r) {
            // Thread names end in 1, 2, 3 and so on, and daemon threads do not keep the JVM
            // running.
            Thread thread = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
