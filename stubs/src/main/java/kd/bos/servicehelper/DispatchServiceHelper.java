/*
 * Stand-in for the platform: dispatches a call to a business service of an app of a cloud. The
 * answer is computed from the arguments by the function the host registered for that cloud, app,
 * service and method; a call with none registered fails.
 */
package kd.bos.servicehelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

public class DispatchServiceHelper {

    private static final Map<String, Function<Object[], Object>> SERVICES = new ConcurrentHashMap<>();

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        Function<Object[], Object> service = SERVICES.get(cloudId + "/" + appId + "/" + serviceName + "/" + methodName);
        if (service == null) {
            throw new KDBizException(new ErrorCode("bos.service.notfound", "Service %s.%s.%s.%s is not available"),
                    cloudId, appId, serviceName, methodName);
        }
        return service.apply(params);
    }

    /** Host side: answers calls of the service method with the function of their arguments. */
    public static void register(String cloudId, String appId, String serviceName, String methodName,
            Function<Object[], Object> answer) {
        SERVICES.put(cloudId + "/" + appId + "/" + serviceName + "/" + methodName, answer);
    }

    /** Host side: forgets every registered answer. */
    public static void clear() {
        SERVICES.clear();
    }
}
