/*
 * Stand-in for the platform: whether this is an XK environment, as the host set it.
 */
package kd.hr.hbp.common.util;

public class HRXKUtils {

    private static volatile boolean xkEnvironment;

    public static boolean isXKEnvironment() {
        return xkEnvironment;
    }

    /** Host side: sets whether this is an XK environment. */
    public static void setXKEnvironment(boolean xk) {
        xkEnvironment = xk;
    }
}
