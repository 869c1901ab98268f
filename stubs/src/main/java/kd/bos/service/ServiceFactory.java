/*
 * Stand-in for the platform: the platform services by their type; an unknown one fails.
 */
package kd.bos.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.schedule.api.ScheduleManager;

public class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        // Only the scheduler is known to this stub; any other class throws here, while the
        // platform's factory serves other services too.
        SERVICES.put(ScheduleManager.class, new ScheduleManager());
    }

    public static Object getService(Class<?> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null) {
            throw new KDException(null, new ErrorCode("service.notfound", "No service " + serviceClass.getName()));
        }
        return service;
    }
}
