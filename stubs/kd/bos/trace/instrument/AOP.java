package kd.bos.trace.instrument;

import java.lang.reflect.Method;

/**
 * Stand-in for the platform's interceptor: called before and after each proxied method.
 */
public interface AOP {

    void before(Object proxy, Method method, Object[] args);

    void after(Object proxy, Method method, Object[] args, Object result);
}
