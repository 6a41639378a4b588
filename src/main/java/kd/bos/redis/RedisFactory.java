/*
 * Hands out Redis clients per URL. In lightweight deployments a cached fake client is returned.
 * URLs joined by "||" get a cached multi-node client. Otherwise the URL goes through RedisGovern,
 * a pool is cached per URL, and a borrowed resource may get thread-access checks before it is
 * wrapped and passed to RedisTracker. Unless redis.client.eval.enable is true, the public
 * getJedisClient also proxies the client to refuse eval with more than one key.
 */
package kd.bos.redis;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.bundle.Resources;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.instance.Instance;
import kd.bos.redis.pool.Pool0;
import kd.bos.redis.pool.Pool0BuilderImpl;
import kd.bos.redis.pool.router.Dispatcher;
import kd.bos.redis.pool.router.DispatcherFactory;
import kd.bos.redis.wrapper.MultiJedisClient;
import kd.bos.redis.wrapper.Wrapper;
import kd.bos.trace.instrument.AOP;
import kd.bos.trace.instrument.TraceProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Redis Client Factory,作为缓存框架的核心部件之一，兼具有性能监控的功能
 * 
 */
public class RedisFactory {

	private static final Logger logger = LoggerFactory.getLogger(RedisFactory.class);

	/**
	 * Maps a pooled resource to its thread-access proxy; used only when
	 * redis.client.multithreadaccess.trace is set, and cleared whole once it holds more than 1000
	 * entries.
	 */
	private static final Map<Object, Object> resourceWraps = new ConcurrentHashMap<>(2);

	/**
	 * Keyed by the URL as given; the key is decoded only when its pool is first built.
	 */
	private static ConcurrentHashMap<String, Pool0<?>> poolMap = new ConcurrentHashMap<String, Pool0<?>>();

	private static ConcurrentHashMap<String, JedisClient> jedisFakeMap = new ConcurrentHashMap<String, JedisClient>();

	private static ConcurrentHashMap<String, JedisClient> multiJedisMap = new ConcurrentHashMap<String, JedisClient>();

	/**
	 * 根据url获取客户端，original为true时返回未经包装的原始对象
	 * 
	 * @param url
	 *            Redis的URL
	 * @param original
	 *            是否返回原始对象
	 * @return 客户端对象
	 */
	@SuppressWarnings({ "unchecked" })
	private static Object getJedisClient(String url, boolean original) {
		// This check runs first, so a fake client is returned even for a URL containing "||".
		if (Instance.isLightWeightDeploy()) {
			return getJedisFakeClient(url);
		} else {
			// For "a||b" the multi-node path is taken and the original flag is passed on.
			if (url != null && url.contains("||")) {
				return getMultiJedisClient(url, original);
			}
			RedisGovern.entry(url);

			// A failure is thrown out of computeIfAbsent, so no pool is stored for that URL and
			// the next call tries again.
			Pool0<?> pool = poolMap.computeIfAbsent(url, key -> {
				try {
					return Pool0BuilderImpl.getPool(Encrypters.decode(key));
				} catch (Exception e) {
					throw new KDException(e, BosErrorCode.bOS,
							new Object[] { Resources.getString("bos-redis", "RedisFactory_1", new Object[0]) });
				}
			});

			try {
				Object resource = pool.getResource();
				// Boolean.getBoolean reads the system property on every call, and both AOP hooks
				// read it again, so tracing can be switched on or off while running.
				if (Boolean.getBoolean("redis.client.multithreadaccess.trace")) {
					int size = resourceWraps.size();
					if (size > 1000) {
						logger.warn("resourceWraps size over 1000:" + size);
						resourceWraps.clear();
					}
					// The access proxy is cached per resource, so its thread map outlives one
					// borrowing of a pooled connection; a thread's entry goes only when that
					// thread calls close.
					Object tracedResource = resourceWraps.computeIfAbsent(resource, k -> {
						return TraceProxy.createProxy(resource, resource.getClass(), new AOP() {
							Map<Long, String> accessThreads = new ConcurrentHashMap<>(2);

							@Override
							public void after(Object proxy, Method method, Object[] args, Object result) {

							}

							@Override
							public void before(Object proxy, Method method, Object[] args) {
								if (Boolean.getBoolean("redis.client.multithreadaccess.trace") == false) {
									return;
								}
								// Each call records the thread that makes it.
								long curThreadId = Thread.currentThread().getId();
								if (method.getName().equalsIgnoreCase("close")) {
									accessThreads.remove(curThreadId);
								} else {
									accessThreads.computeIfAbsent(curThreadId, k -> RedisFactory.getThreadTrace());
									// A second thread id means another thread used the resource
									// before the first one closed it; each recorded stack is
									// logged under one timestamp tag, then the call is refused.
									if (accessThreads.size() > 1) {
										long tag = System.currentTimeMillis();
										accessThreads.forEach((k, v) -> {
											StringBuilder errorString = new StringBuilder("[");
											errorString.append(tag).append("]jedisclient accessed by mulitThread ")
													.append(k).append(",stack is:").append(v);

											logger.error(errorString.toString());
										});
										throw new KDException(BosErrorCode.redisRead,
												new Object[] { "mulit access jedisclient error" });
									}
								}

							}
						});
					});

					// A new per-borrow layer wraps the cached proxy: after close on this handle
					// any further call is refused, while the cached layer keeps tracking threads.
					tracedResource = TraceProxy.createProxy(tracedResource, resource.getClass(), new AOP() {
						boolean isClosed = false;

						@Override
						public void after(Object proxy, Method method, Object[] args, Object result) {

						}

						@Override
						public void before(Object proxy, Method method, Object[] args) {
							if (Boolean.getBoolean("redis.client.multithreadaccess.trace") == false) {
								return;
							}
							if (isClosed) {
								throw new KDException(BosErrorCode.redisRead,
										new Object[] { "jedisclient has closed and can't access it" });
							} else if (method.getName().equalsIgnoreCase("close")) {
								isClosed = true;
							}
						}
					});
					// With original set, the traced proxy is returned without Wrapper or
					// RedisTracker.
					return original ? tracedResource : RedisTracker.track(Wrapper.wrap(tracedResource, url));
				} else {
					return original ? resource : RedisTracker.track(Wrapper.wrap(resource, url));
				}
			} catch (Exception e) {
				// 有些场景通过exception.getmessage获取信息，如果不是预期的异常返回的才是null
				String msg = null;
				// 先包装为统一异常，但是异常信息设为获取到的最底层异常信息
				Throwable sub = e;
				// Walks to the deepest cause: for A caused by B caused by C, the message of C is
				// used.
				while (sub != null && sub.getCause() != null) {
					sub = sub.getCause();
				}

				if (sub != null) {
					msg = "Get JedisClient error: " + sub.getMessage() + ",trackMessage:" + RedisTracker.getTrackMessage();
				}

				// The message also carries RedisTracker's list of tracked clients not yet closed,
				// with the calls they made.
				throw new KDException(e, BosErrorCode.bOS, new Object[] { msg });
			}

		}
	}

	/**
	 * The fake class is loaded by name and built with the URL, and one instance is cached per URL;
	 * a failure is wrapped in KDException and nothing is cached.
	 */
	private static JedisClient getJedisFakeClient(String url) {
		return jedisFakeMap.computeIfAbsent(url, key -> {

			try {
				Constructor<?> constructor = Class.forName("kd.bos.fake.redis.JedisClientFake")
						.getConstructor(String.class);
				return (JedisClient) constructor.newInstance(url);
			} catch (Exception e) {
				throw new KDException(e, BosErrorCode.bOS,
						new Object[] { Resources.getString("bos-redis", "RedisFactory_0", new Object[0]) });
			}

		});
	}

	private static Object getMultiJedisClient(String url, boolean original) {
		String[] parts = url.split("\\|\\|");
		// Raw access uses only the first URL and bypasses the multi-client cache.
		if (original) {
			return getJedisClient(parts[0], true);
		}
		// One MultiJedisClient per full URL string, its dispatcher built from the parts in their
		// given order.
		return multiJedisMap.computeIfAbsent(url, key -> {
			List<String> urls = new ArrayList<>(parts.length);
			Collections.addAll(urls, parts);
			Dispatcher dispatcher = DispatcherFactory.build(urls);
			return new MultiJedisClient(dispatcher);
		});
	}

	/**
	 * Captures the current thread's name and stack through a throwaway exception; it is the value
	 * recorded for each accessing thread.
	 */
	private static String getThreadTrace() {
		StringWriter sw = new StringWriter();
		new Exception("redis Stack trace,ThreadName:" + Thread.currentThread().getName())
				.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * 获取一个JedisClient的代理对象
	 * 
	 * @param url
	 *            Redis的URL
	 * @return JedisClient
	 */
	public static JedisClient getJedisClient(String url) {
		if(Boolean.getBoolean("redis.client.eval.enable")) {
			return (JedisClient) getJedisClient(url, false);
		}else {
			Object client = JedisClientProxy.createProxy(getJedisClient(url, false), JedisClient.class,
					new AOP() {

				@Override
				public void before(Object proxy, Method method, Object[] args) {
					if (!"eval".equals(method.getName())) {
						return;
					}
					// Only the second argument is checked: eval(script, 2, k1, k2) is refused,
					// while a count of 0 or 1 passes; in eval(String, String, List) it is a String
					// and passes unchecked.
					Object param = null;
					if (args.length >= 2) {
						param = args[1];
					}
					// 如果是string类型，存在ARGV类型的参数，故只校验KEY
					if (param instanceof Integer && (Integer) param > 1) {
						throw new KDException(BosErrorCode.redisWrite,
								new Object[] { "JedisClient do not support the method of eval for multiple keys" });
					}
				}

				@Override
				public void after(Object proxy, Method method, Object[] args, Object result) {

				}
			});
			return (JedisClient) client;	
		}
	}

	/**
	 * Returns the client without Wrapper, RedisTracker or the eval guard.
	 */
	public static Object $getJedisClientOriginal(String url) {
		return getJedisClient(url, true);
	}
}
