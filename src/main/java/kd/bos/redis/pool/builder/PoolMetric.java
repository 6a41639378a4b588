/*
 * Keeps a process-wide map of connection pools keyed by a name string, and registers gauges the
 * first time a name is seen. Each pool gets three gauges: active connections, idle connections and
 * the configured maximum. Both setPool overloads are synchronized on the class, so map updates and
 * gauge registration never interleave.
 */
package kd.bos.redis.pool.builder;

import java.util.HashMap;
import java.util.Map;

import kd.bos.metric.MetricSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.util.Pool;

public class PoolMetric {

    private static final Logger logger = LoggerFactory.getLogger(PoolMetric.class);

    private static Map<String, Pool> pools = new HashMap<>();

    /**
     * Callers without a module are filed under the "redis" subsystem.
     */
    public static synchronized void setPool(Pool p, String url, int maxTotal) {
        PoolMetric.setPool(p, url, maxTotal, "redis");
    }
    public static synchronized void setPool(Pool p, String url, int maxTotal, String module) {
        // put replaces the stored pool on every call, but gauges are registered only when the name
        // is new. The gauges keep reading the pool captured on that first call.
        if (PoolMetric.pools.put(url, p) == null) {
            try {
                int i = url.indexOf('/');
                // Only the text before the first slash names the metric, so "a-b/c" yields "a-b"
                // and a string with no slash is used whole.
                String name = i == -1 ? url : url.substring(0, i);
                MetricSystem.registerGauge(getMetricName(module, "numActive", name), () -> p == null ? 0 : p.getNumActive());
                MetricSystem.registerGauge(getMetricName(module, "numIdle", name), () -> p == null ? 0 : p.getNumIdle());
                MetricSystem.registerGauge(getMetricName(module, "max", name), () -> maxTotal);
            } catch (Exception e) {
                PoolMetric.logger.error("setPool exception", e);
            }
        }
    }

    private static String getMetricName(String subSystem, String metric, String name) {
        // For example, ("redis", "numIdle", "h-6379") gives
        // "kd.metrics.redis.pool.numIdle.h-6379".
        return String.format("%s.%s.pool.%s.%s", "kd.metrics", subSystem, metric, name);
    }
}
