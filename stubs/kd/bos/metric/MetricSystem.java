package kd.bos.metric;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.SharedMetricRegistries;

/**
 * Stand-in for the platform's metric system: gauges go to the Dropwizard shared registry "kd".
 */
public class MetricSystem {

    public static <T> void registerGauge(String name, Gauge<T> gauge) {
        SharedMetricRegistries.getOrCreate("kd").register(name, gauge);
    }
}
