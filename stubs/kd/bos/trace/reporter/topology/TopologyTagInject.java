package kd.bos.trace.reporter.topology;

import java.util.Map;

/**
 * Stand-in for the platform's topology tags: records the destination on the span's tags.
 */
public class TopologyTagInject {

    public static void setCompentTag(Map<String, String> span, String url, String component, String user) {
        span.put("dest.url", url);
        span.put("dest.component", component);
        span.put("dest.user", user);
    }
}
