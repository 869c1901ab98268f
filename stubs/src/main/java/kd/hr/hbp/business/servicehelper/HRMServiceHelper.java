/*
 * Stand-in for the platform: calls a service of another HR app. The answer is computed from the
 * arguments by the function the host registered for that app, service and method; a call with
 * none registered fails.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

public class HRMServiceHelper {

    private static final Map<String, Function<Object[], Object>> SERVICES = new ConcurrentHashMap<>();

    public static Object invokeHRMPService(String appId, String serviceName, String methodName, Object[] params) {
        Function<Object[], Object> service = SERVICES.get(appId + "/" + serviceName + "/" + methodName);
        if (service == null) {
            throw new KDBizException(new ErrorCode("hrmp.service.notfound", "Service %s.%s.%s is not available"),
                    appId, serviceName, methodName);
        }
        return service.apply(params);
    }

    /** Host side: answers calls of the app's service method with the function of their arguments. */
    public static void register(String appId, String serviceName, String methodName, Function<Object[], Object> answer) {
        SERVICES.put(appId + "/" + serviceName + "/" + methodName, answer);
    }

    /** Host side: forgets every registered answer. */
    public static void clear() {
        SERVICES.clear();
    }
}
