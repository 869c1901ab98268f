/*
 * Stand-in for the platform: the unchecked platform exception, with the message of an ErrorCode.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    public KDException(Throwable cause, ErrorCode errorCode) {
        this(cause, errorCode, new Object[0]);
    }

    protected KDException(Throwable cause, ErrorCode errorCode, Object[] args) {
        super(args.length == 0 ? errorCode.getMessage() : String.format(errorCode.getMessage(), args), cause);
    }
}
