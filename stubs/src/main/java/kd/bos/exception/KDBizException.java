/*
 * Stand-in for the platform: a business error; the message is the ErrorCode's, formatted with
 * the arguments.
 */
package kd.bos.exception;

public class KDBizException extends KDException {

    public KDBizException(ErrorCode errorCode, Object... args) {
        super(null, errorCode, args == null ? new Object[0] : args);
    }
}
