/*
 * Stand-in for the platform's system parameters: the parameters of an app for an org, as the
 * host set them; null when none were set.
 */
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.param.AppParam;

public class SystemParamServiceHelper {

    private static final Map<String, Map<String, Object>> PARAMETERS = new HashMap<>();

    public static Map<String, Object> loadAppParameterFromCache(AppParam appParam) {
        Map<String, Object> parameters = PARAMETERS.get(appParam.getAppId() + "/" + appParam.getOrgId());
        return parameters == null ? null : new HashMap<>(parameters);
    }

    /** Host side: sets the parameters of an app for an org. */
    public static void setAppParameter(String appId, Long orgId, Map<String, Object> parameters) {
        PARAMETERS.put(appId + "/" + orgId, new HashMap<>(parameters));
    }
}
