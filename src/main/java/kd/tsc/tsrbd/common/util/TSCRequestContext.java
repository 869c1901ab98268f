/*
 * Reads the current request's user from the platform's RequestContext.
 */
package kd.tsc.tsrbd.common.util;

import kd.bos.context.RequestContext;

public class TSCRequestContext {

    /**
     * @return 当前用户id
     */
    public static long getUserId() {
        return RequestContext.get().getCurrUserId();
    }

    private TSCRequestContext() {
    }
}
