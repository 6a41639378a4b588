package kd.bos.govern.timeout;

/**
 * Plain stand-in for the platform's request timeout governance: no request ever times out.
 */
public class TimeoutHandleFactory {

    private static final TimeoutHandleFactory instance = new TimeoutHandleFactory();

    public static TimeoutHandleFactory get() {
        return instance;
    }

    public void handleTimeout() {
    }
}
