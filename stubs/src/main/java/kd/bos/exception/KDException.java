/*
 * Stand-in for the platform: the unchecked platform exception, carrying an ErrorCode.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    private final ErrorCode errorCode;

    public KDException(Throwable cause, ErrorCode errorCode) {
        this(cause, errorCode, new Object[0]);
    }

    protected KDException(Throwable cause, ErrorCode errorCode, Object[] args) {
        super(args.length == 0 ? errorCode.getMessage() : String.format(errorCode.getMessage(), args), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
