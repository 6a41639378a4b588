package kd.bos.trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's tracer: a current span per thread, started with startSpan and ended
 * by closing it; its inner span is the map of its tags.
 */
public class Tracer {

    private static final ThreadLocal<Span> current = new ThreadLocal<>();

    public static Span getCurrentSpan() {
        return current.get();
    }

    public static Span startSpan() {
        Span span = new Span();
        current.set(span);
        return span;
    }

    public static class Span implements AutoCloseable {

        private final Map<String, String> tags = new HashMap<>();

        public Map<String, String> getInnerSpan() {
            return tags;
        }

        @Override
        public void close() {
            current.remove();
        }
    }
}
