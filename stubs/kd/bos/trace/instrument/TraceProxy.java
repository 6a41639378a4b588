package kd.bos.trace.instrument;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import org.objenesis.ObjenesisStd;

import static net.bytebuddy.matcher.ElementMatchers.isDeclaredBy;
import static net.bytebuddy.matcher.ElementMatchers.isFinal;
import static net.bytebuddy.matcher.ElementMatchers.isPublic;
import static net.bytebuddy.matcher.ElementMatchers.not;

/**
 * Stand-in for the platform's trace proxy: a Byte Buddy subclass of clazz whose public methods call
 * aop.before, the target's method, then aop.after.
 */
public class TraceProxy {

    private static final String HANDLER = "handler";

    private static final ObjenesisStd objenesis = new ObjenesisStd();

    private static final Map<Class<?>, Class<?>> proxyClasses = new ConcurrentHashMap<>();

    public static Object createProxy(Object target, Class<?> clazz, AOP aop) {
        Class<?> proxyClass = proxyClasses.computeIfAbsent(clazz, c -> new ByteBuddy().subclass(c)
                .defineField(HANDLER, InvocationHandler.class, Visibility.PUBLIC)
                .method(isPublic().and(not(isFinal())).and(not(isDeclaredBy(Object.class))))
                .intercept(InvocationHandlerAdapter.toField(HANDLER))
                .make().load(c.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER).getLoaded());
        InvocationHandler handler = (proxy, method, args) -> {
            aop.before(target, method, args);
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            aop.after(target, method, args, result);
            return result;
        };
        Object proxy = objenesis.newInstance(proxyClass);
        try {
            proxyClass.getField(HANDLER).set(proxy, handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return proxy;
    }
}
