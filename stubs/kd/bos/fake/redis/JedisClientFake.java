package kd.bos.fake.redis;

import java.io.IOException;
import java.net.InetAddress;

import com.github.fppt.jedismock.RedisServer;

import kd.bos.redis.wrapper.CommonJedisClient;

import redis.clients.jedis.Jedis;

/**
 * Stand-in for the platform's lightweight-deploy redis: a JedisClient over its own in-process
 * jedis-mock server. Closing it drops the connection; the next call connects again.
 */
public class JedisClientFake extends CommonJedisClient {

    public JedisClientFake(String url) throws IOException {
        super(connect(RedisServer.newRedisServer(0, InetAddress.getLoopbackAddress()).start()));
    }

    private static Jedis connect(RedisServer server) {
        return new Jedis(server.getHost(), server.getBindPort());
    }
}
