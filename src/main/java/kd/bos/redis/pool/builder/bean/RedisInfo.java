package kd.bos.redis.pool.builder.bean;

import java.util.Properties;
import java.util.Set;

/**
 * A parsed redis url: hosts in the given order, password, and properties (null when the url has
 * none).
 */
public class RedisInfo {

    /**
     * Stored as passed, not copied; the parser passes a LinkedHashSet, which keeps url order.
     */
    private final Set<HostAndPort> hostAndPorts;

    private final String password;

    private final Properties properties;

    public RedisInfo(Set<HostAndPort> hostAndPorts, String password, Properties properties) {
        this.hostAndPorts = hostAndPorts;
        this.password = password;
        this.properties = properties;
    }

    public Set<HostAndPort> getHostAndPorts() {
        return hostAndPorts;
    }

    /**
     * Null when the url has no '/'; empty when the '/' ends the host list.
     */
    public String getPassword() {
        return password;
    }

    public Properties getProperties() {
        return properties;
    }
}
