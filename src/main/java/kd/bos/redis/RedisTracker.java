/*
 * Tracks Redis clients that are still open when the system property redis.track.enable is true.
 * track registers a client in a shared map and returns a proxy that records each call until close
 * removes the entry. getTrackMessage prints the map, where each tracker shows its thread, start
 * time, creation stack and calls made. getOriginalObject unwraps these proxies back to the raw
 * client.
 */
package kd.bos.redis;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RedisTracker implements InvocationHandler {

	/**
	 * Keyed by the raw client; an entry leaves only when close goes through its proxy.
	 */
	private static final Map<Object, RedisTracker> proxyMap = new ConcurrentHashMap<Object, RedisTracker>();

	public static Object track(Object jc) {
		// 仅在开启redis.track.enable时跟踪客户端
		if (Boolean.parseBoolean(System.getProperty("redis.track.enable", "false"))) {
			RedisTracker tracker = new RedisTracker(jc);
			proxyMap.put(jc, tracker);
			return tracker.createProxy();
		}
		return jc;
	}

	public static Object getOriginalObject(Object proxy) {
		if (Proxy.isProxyClass(proxy.getClass())) {
			Object handler = Proxy.getInvocationHandler(proxy);
			Object target = JedisClientProxy.getOriginalObject(handler);
			if (target instanceof RedisTracker) {
				return ((RedisTracker) target).jc;
			} else if (Proxy.isProxyClass(target.getClass())) {
				// Here the target is a proxy from track, as when the eval guard in RedisFactory
				// wraps a tracked client.
				return ((RedisTracker) Proxy.getInvocationHandler(target)).jc;
			} else {
				return target;
			}
		} else {
			return proxy;
		}
	}

	public static String getTrackMessage() {
		// Copying into a HashMap gives a snapshot: the entry count in brackets, then each client
		// with its tracker's text.
		return "[" + proxyMap.size() + "]" + new HashMap<>(proxyMap).toString();
	}

	private final Object jc;

	private final long tsStart;
	private final Thread thread;
	private final String threadStack;
	private final List<String> unclosedInvokes = Collections.synchronizedList(new LinkedList<String>());

	private RedisTracker(Object jc) {
		this.jc = jc;

		this.thread = Thread.currentThread();
		StringWriter sw = new StringWriter();
		// Stack captured when the client was handed out, shown later to find where it was
		// obtained.
		new Exception("Stack trace").printStackTrace(new PrintWriter(sw));
		this.threadStack = sw.toString();

		tsStart = System.currentTimeMillis();
	}

	private Object createProxy() {
		// The proxy exposes the interfaces of the client class and of its superclasses.
		Set<Class<?>> interfaces = new LinkedHashSet<>();
		// getInterfaces returns only interfaces declared on that class, so the whole class chain
		// is walked; the LinkedHashSet drops repeats, which Proxy would reject.
		for (Class<?> c = jc.getClass(); c != null; c = c.getSuperclass()) {
			interfaces.addAll(Arrays.asList(c.getInterfaces()));
		}
		return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
				interfaces.toArray(new Class<?>[0]), this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if ("close".equals(name)) {
			proxyMap.remove(jc);
			unclosedInvokes.clear();
		} else {
			// Arrays.deepToString prints nested arrays, so get with key "a" is recorded as
			// get#[a]; close clears the list.
			unclosedInvokes.add(name + (args == null ? "" : "#" + Arrays.deepToString(args)));
		}
		// A target exception reaches callers as it is, not wrapped in InvocationTargetException.
		try {
			return method.invoke(jc, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}

	@Override
	public String toString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		StringBuilder sb = new StringBuilder(512);
		sb.append(thread).append(" get redis client @").append(sdf.format(tsStart)).append(" ").append(jc);
		sb.append(" not closed yet,\n").append(threadStack).append(", invokes(").append(unclosedInvokes.size())
				.append("):\n");
		sb.append(unclosedInvokes);
		return sb.toString();
	}

}
