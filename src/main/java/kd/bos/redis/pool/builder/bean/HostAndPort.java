/*
 * Holds one host and port parsed from a url and prints them as host:port. Equality is by identity,
 * so two equal pairs stay distinct in a set.
 */
package kd.bos.redis.pool.builder.bean;

public class HostAndPort {

    private final String host;

    private final int port;

    public HostAndPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
