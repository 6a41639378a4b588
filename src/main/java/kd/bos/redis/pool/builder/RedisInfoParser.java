/*
 * Splits a url remainder into hosts, password and properties, cutting off the query first, then
 * the password, then splitting the host list. For "h1:6379,h2:6380/pw?ssl=true&x" it gives
 * properties ssl=true and x empty, password pw, and the two hosts in order.
 */
package kd.bos.redis.pool.builder;

import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import kd.bos.redis.pool.builder.bean.HostAndPort;
import kd.bos.redis.pool.builder.bean.RedisInfo;

import redis.clients.jedis.exceptions.InvalidURIException;

/**
 * Parses "host:port[,host:port...][/password][?name=value[&name=value...]]", the url without its
 * protocol.
 */
public class RedisInfoParser {

    public static RedisInfo parseUrl(String url) {
        String hosts = url;
        String password = null;
        Properties properties = null;
        int i = hosts.indexOf('?');
        if (i != -1) {
            properties = new Properties();
            for (String pair : hosts.substring(i + 1).split("&")) {
                int j = pair.indexOf('=');
                properties.setProperty(j == -1 ? pair : pair.substring(0, j), j == -1 ? "" : pair.substring(j + 1));
            }
            hosts = hosts.substring(0, i);
        }
        i = hosts.indexOf('/');
        if (i != -1) {
            password = hosts.substring(i + 1);
            hosts = hosts.substring(0, i);
        }
        // HostAndPort defines no equals or hashCode, so repeated hosts are all kept, in url order.
        Set<HostAndPort> hostAndPorts = new LinkedHashSet<>();
        for (String host : hosts.split(",")) {
            // The port is whatever follows the last colon; a port that is not a number throws
            // NumberFormatException.
            i = host.lastIndexOf(':');
            if (i == -1) {
                throw new InvalidURIException(String.format("Invalid redis url, expected host:port but was: [%s]", host));
            }
            hostAndPorts.add(new HostAndPort(host.substring(0, i).trim(), Integer.parseInt(host.substring(i + 1).trim())));
        }
        return new RedisInfo(hostAndPorts, password, properties);
    }
}
