package kd.bos.redis;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kd.bos.trace.instrument.AOP;

/**
 * JedisClient's proxy for interception
 * 
 */
public class JedisClientProxy implements InvocationHandler {

	private final Object jc;
	private final AOP aop;

	/**
	 * Creates the invocation handler
	 * 
	 * @param jc
	 *            the original object
	 * @param aop
	 *            the interceptor called before and after each method
	 */
	public JedisClientProxy(Object jc, AOP aop) {
		this.jc = jc;
		this.aop = aop;
	}

	public static Object createProxy(Object target, Class<?> clazz, AOP aop) {
		if (target == null) {
			throw new NullPointerException();
		}
		if (aop == null) {
			throw new NullPointerException("Aop is null for " + target.getClass().getName());
		}
		// The proxy implements only clazz, so methods of the target missing from that interface
		// cannot be reached through it.
		return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] { clazz },
				new JedisClientProxy(target, aop));
	}

	/**
	 * Intercept the JedisClient/Jedis's Method(JedisClient's methods)
	 * 
	 * @param proxy
	 *            the proxy instance
	 * @param method
	 *            the method executing
	 * @param args
	 *            the method args
	 * @return the result of method
	 * @throws Throwable
	 *             an exception caused whiling executing the method
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// Stays null for void methods, so after() receives null as the result.
		Object result = null;
		// before() may throw to veto the call; the target is then never invoked and after() never
		// runs.
		aop.before(jc, method, args);
		try {
			result = method.invoke(jc, args);
		} catch (Exception e) {
			// Rethrow the target's own exception so callers see the Redis error, not the
			// reflection wrapper.
			if (e instanceof InvocationTargetException) {
				throw ((InvocationTargetException) e).getTargetException();
			}
			throw e;
		}
		// after() runs only on success; a failed call skips it.
		aop.after(jc, method, args, result);
		return result;
	}

	/**
	 * Only unwraps an InvocationHandler instance; a proxy object itself is returned unchanged, so
	 * callers pass Proxy.getInvocationHandler(...) here.
	 */
	public static Object getOriginalObject(Object handler) {
		if (handler instanceof JedisClientProxy) {
			return ((JedisClientProxy) handler).jc;
		} else {
			return handler;
		}
	}
}
