package kd.bos.exception;

import java.text.MessageFormat;

/**
 * Stand-in for the platform's exception: its message is the error code's pattern formatted with
 * the arguments.
 */
public class KDException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KDException(ErrorCode errorCode, Object... args) {
        this(null, errorCode, args);
    }

    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(MessageFormat.format(errorCode.getMessage(), args), cause);
    }
}
