package kd.bos.redis;

import java.util.Arrays;
import java.util.List;

/**
 * The protocols a redis url may start with, e.g. "sentinel:host:26379?mastername=m". A url with
 * none of them names standalone servers.
 */
public class RedisProtocols {

	public static final String SHARD = "shard";
	public static final String SENTINEL = "sentinel";
	public static final String CLUSTER = "cluster";
	public static final String XCACHE_HOSTING = "xcache-hosting";
	public static final String XCACHE_MSERVICE = "xcache-mservice";

	private static final List<String> PROTOCOLS = Arrays.asList(SHARD, SENTINEL, CLUSTER, XCACHE_HOSTING,
			XCACHE_MSERVICE);

	/**
	 * The word before the first ':' when it is a known protocol, null otherwise.
	 */
	public static String getProtocol(String url) {
		// Only the text before the first ':' is tested, and case counts: "host:6379" and
		// "Sentinel:h:26379" both give null, as does a null url.
		int i = url == null ? -1 : url.indexOf(':');
		return i == -1 || !PROTOCOLS.contains(url.substring(0, i)) ? null : url.substring(0, i);
	}

	/**
	 * False for null and for every url that has no xcache protocol.
	 */
	public static boolean isXCache(String url) {
		String protocol = getProtocol(url);
		return XCACHE_HOSTING.equals(protocol) || XCACHE_MSERVICE.equals(protocol);
	}
}
