/*
 * Date helpers of the recruitment module.
 */
package kd.tsc.tsrbd.common.utils;

import java.util.Date;

public class DateUtils {

    /**
     * @return 当前日期时间
     */
    public static Date nowDateTime() {
        return new Date();
    }

    private DateUtils() {
    }
}
