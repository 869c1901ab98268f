/*
 * Stand-in for the platform: the unchecked exception of the monitoring package, wrapping a cause.
 */
package kd.bos.monitor.log;

public class KDException extends RuntimeException {

    public KDException(Exception cause) {
        super(cause);
    }
}
