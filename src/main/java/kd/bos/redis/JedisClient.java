/*
 * Declares the Redis client contract that RedisFactory hands out: the Jedis string and binary
 * command sets plus Closeable, extra admin calls such as keys, server info, slowlog, database size
 * and select, and older overloads of eval, linsert and set that take a key count, a list position
 * or flag strings. close is redeclared without a checked exception.
 */
package kd.bos.redis;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.commands.BinaryJedisCommands;
import redis.clients.jedis.commands.JedisCommands;
import redis.clients.jedis.commands.ProtocolCommand;
import redis.clients.jedis.util.Slowlog;

/**
 * JedisClient 扩展Jedis的Command定义，并提供一些常用的辅助方法
 * 
 */
public interface JedisClient extends JedisCommands, BinaryJedisCommands, Closeable {

	Set<String> keys(String key);

	@Override
	void close();

	void select(int dbKey);

	List<Map> getRedisInfo();

	List<Slowlog> getLogs(long entries);

	Long dbSize();

	/**
	 * The key count is a String here but an int in the varargs overload, and the eval guard in
	 * RedisFactory only checks an Integer second argument.
	 */
	Object eval(String script, String keyCount, List<String> params);

	Object eval(String script, int keysCount, String... params);

	Long linsert(String key, BinaryClient.LIST_POSITION where, String pivot, String value);

	String set(String key, String value, String nxxx, String expx, long time);

	String set(String key, String value, String nxxx);

	@Deprecated
	List<String> blpop(String arg);

	@Deprecated
	List<String> brpop(String arg);

	@Deprecated
	ScanResult<Map.Entry<String, String>> hscan(String key, int cursor);

	@Deprecated
	ScanResult<String> sscan(String key, int cursor);

	@Deprecated
	ScanResult<Tuple> zscan(String key, int cursor);

	Long linsert(byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value);

	String set(byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time);

	String set(byte[] key, byte[] value, byte[] nxxx);

	@Deprecated
	List<byte[]> blpop(final byte[] arg);

	@Deprecated
	List<byte[]> brpop(final byte[] arg);

	/**
	 * The default refuses every extension command with UnsupportedOperationException, so an
	 * implementation that accepts raw protocol commands must override it.
	 */
	default Object sendExtendCommand(ProtocolCommand cmd, byte[]... args) {
		throw new UnsupportedOperationException("Redis not allowed to execute this method");
	}
	
}
