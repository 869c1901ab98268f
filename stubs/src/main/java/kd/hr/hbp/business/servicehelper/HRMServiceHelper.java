/*
 * Stand-in for the platform: calls a service of another HR app, dispatched in the "hrmp" cloud.
 * The answer is computed from the arguments by the function the host registered for that app,
 * service and method; a call with none registered fails.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.function.Function;

import kd.bos.servicehelper.DispatchServiceHelper;

public class HRMServiceHelper {

    private static final String CLOUD = "hrmp";

    public static Object invokeHRMPService(String appId, String serviceName, String methodName, Object[] params) {
        return DispatchServiceHelper.invokeBizService(CLOUD, appId, serviceName, methodName, params);
    }

    /** Host side: answers calls of the app's service method with the function of their arguments. */
    public static void register(String appId, String serviceName, String methodName, Function<Object[], Object> answer) {
        DispatchServiceHelper.register(CLOUD, appId, serviceName, methodName, answer);
    }

    /** Host side: forgets every registered answer. */
    public static void clear() {
        DispatchServiceHelper.clear();
    }
}
