/*
 * Resolves services by name: a static map ties an interface's simple name to an implementation
 * class name, and TypesContainer supplies the singleton for that class. Only
 * IMsgTemplateApplicationService is registered. Any other name fails with a RuntimeException whose
 * localized message includes the requested name.
 */
package kd.tsc.tsrbd.business.application;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;

public class ServiceFactory {

    private static Map<String, String> serviceMap = new HashMap<String, String>();
    static {
        //对于新增需要从外部引用接口的实现类放入此处
        serviceMap.put("IMsgTemplateApplicationService",
                "kd.tsc.tsrbd.business.application.service.impl.MsgTemplateApplicationServiceImpl");

    }

    public static <T> T getService(Class<T> clazz) {
        // The key is clazz.getSimpleName(), so IMsgTemplateApplicationService.class looks up
        // "IMsgTemplateApplicationService". The cast to T is unchecked, so a mismatched
        // registration shows up as a ClassCastException at the caller.
        return (T) getService(clazz.getSimpleName());
    }

    public static Object getService(String serviceName) {
        String className = serviceMap.get(serviceName);
        if (className == null) {
            throw new RuntimeException(
                    String.format(ResManager.loadKDString("未找到“%s”对应的服务实现。", "ServiceFactory_0", "tsc-tsrbd-business",
                            new Object[0]), serviceName));
        }
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }
}
