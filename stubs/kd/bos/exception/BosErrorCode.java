package kd.bos.exception;

/**
 * Stand-in for the platform's error codes: only those this module uses, each message being its
 * arguments.
 */
public class BosErrorCode {

    public static final ErrorCode bOS = new ErrorCode("{0}");

    public static final ErrorCode redisRead = new ErrorCode("{0}");

    public static final ErrorCode redisWrite = new ErrorCode("{0}");

    public static final ErrorCode jedisException = new ErrorCode("{0}");
}
