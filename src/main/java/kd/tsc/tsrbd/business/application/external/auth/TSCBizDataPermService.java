/*
 * Asks the hrcs service for the organisations where a user holds admin rights for an entity's
 * permission item, calling getUserAdminOrgs on IHRCSBizDataPermissionService through
 * HRMServiceHelper. The reply is cast, its all-org flag is logged, and it is returned.
 */
package kd.tsc.tsrbd.business.application.external.auth;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.model.AuthorizedOrgResult;

public class TSCBizDataPermService {

    private static Log logger = LogFactory.getLog(TSCBizDataPermService.class);

    /**
     *
     * 获取用户具有管理员的管理组织
     *
     * @param userId 用户id
     * @param appId 应用id
     * @param entityNumber  业务对象
     * @param permItemId  权限资源id
     * @param propKey  字段key
     * @param customParam  自定义参数
     */
    public static AuthorizedOrgResult getUserAdminOrgs(Long userId, String appId,String entityNumber,String permItemId, String propKey,Map<String,Object> customParam) {
        // The argument array must keep this order to match the remote method's parameters; the
        // cast is not checked at compile time.
        AuthorizedOrgResult result = (AuthorizedOrgResult) HRMServiceHelper.invokeHRMPService(
                "hrcs",
                "IHRCSBizDataPermissionService",
                "getUserAdminOrgs",
                new Object[] { userId, appId, entityNumber, permItemId, propKey, customParam });
        // Reads the result before returning it, so a null reply raises NullPointerException here.
        logger.info("TSCBizDataPermService.getUserAdminOrgs hasAllOrgPerm {}",result.isHasAllOrgPerm());
        return result;
    }
}
