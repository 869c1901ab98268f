/*
 * Looks up one application system parameter by its number in the platform's cached parameter map
 * for an org, returning null when the map is absent or the entry is empty; the one-argument
 * overload supplies the root org unit and delegates to the two-argument lookup.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import java.util.Map;

import kd.bos.entity.param.AppParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.tsc.tsrbd.business.infrastructure.client.org.service.IBizOrgUnitService;

public class ConfigSysCfgParamHelper {

    private static final Log logger = LogFactory.getLog(ConfigSysCfgParamHelper.class);

    public static final String KEY_VALUE = "value";


    /**
     * 获取系统参数
     *
     * @param orgId
     * @param number
     * @return
     */
    public static Object getTSRBDSystemParameter(Long orgId, String number) {
        AppParam appParam = new AppParam();
        appParam.setOrgId(orgId);
        appParam.setAppId("1NQE0WQWLLZ=");
        // The cache returns the whole parameter map for this app and org, keyed by parameter
        // number.
        Map<String, Object> params = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
        if (null != params) {
            Object obj = params.get(number);
            // Values that HRObjectUtils treats as empty fall through to null, the same as a
            // missing key.
            if (!HRObjectUtils.isEmpty(obj)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * 获取系统参数
     *
     * @param number
     * @return
     */
    public static Object getTSRBDSystemParameter(String number) {
        return getTSRBDSystemParameter(IBizOrgUnitService.getInstance().getRootOrgId(), number);
    }


}
