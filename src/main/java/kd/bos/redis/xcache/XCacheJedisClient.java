/*
 * A Jedis-backed client whose sendExtendCommand lets through only the commands listed in its
 * Command enum, which holds just SCANDATA, and sends them on the wrapped connection. Any other
 * command throws UnsupportedOperationException naming the command; a null command is rejected and
 * shown as null.
 */
package kd.bos.redis.xcache;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kd.bos.redis.JedisClient;
import kd.bos.redis.wrapper.CommonJedisClient;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.commands.ProtocolCommand;
import redis.clients.jedis.util.SafeEncoder;

public class XCacheJedisClient extends CommonJedisClient implements JedisClient {

    public XCacheJedisClient(Jedis jedis) {
        super(jedis);
    }

    @Override
    public Object sendExtendCommand(ProtocolCommand cmd, byte[]... args) {
        if (!allowedCommand(cmd)) {
            throw new UnsupportedOperationException(String.format("XCache not allowed to execute this command: [%s]",
                cmd == null ? "null" : new String(cmd.getRaw(), StandardCharsets.UTF_8)));
        }
        return jedis.sendCommand(cmd, args);
    }

    protected boolean allowedCommand(ProtocolCommand cmd) {
        if (cmd == null) {
            return false;
        }
        for (Command each : Command.values()) {
            // Matching is on the raw bytes, so any ProtocolCommand spelling SCANDATA passes, not
            // only this enum's constant.
            if (Arrays.equals(each.getRaw(), cmd.getRaw())) {
                return true;
            }
        }
        return false;
    }

    public enum Command implements ProtocolCommand {

        /**
         * XCache scandata command
         */
        SCANDATA;

        /**
         * The raw form is the constant's name encoded by SafeEncoder.
         */
        private final byte[] raw = SafeEncoder.encode(this.name());

        @Override
        public byte[] getRaw() {
            return raw;
        }

    }
}
