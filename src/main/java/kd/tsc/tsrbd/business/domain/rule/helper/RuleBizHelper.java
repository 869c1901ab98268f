/*
 * Provides two lookups for rule handling: a brm_scene record fetched by its number through a
 * cached HR service helper, and the IDs of organizations on which the current request's user holds
 * permissions.
 */
package kd.tsc.tsrbd.business.domain.rule.helper;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

public class RuleBizHelper {

    private static final Log logger = LogFactory.getLog(RuleBizHelper.class);

    /**
     * 根据场景编码获取场景
     * @param number 场景编码
     *
     */
    public static DynamicObject getSceneByNumber(String number) {
        HRBaseServiceHelper sceneHelper = ServiceHelperCache.getHrBaseServiceHelper("brm_scene");
        QFilter filter = new QFilter("number", "=", number);
        // Loads a single record; what happens when no scene or several scenes match depends on
        // loadDynamicObject.
        return sceneHelper.loadDynamicObject(filter);
    }

    /**
     * 获取当前用户有权限的组织
     */
    public static List<Long> getOrgByUserId(){
        // The user comes from the current request context, so the result differs per calling user.
        long userId = RequestContext.get().getCurrUserId();
        HasPermOrgResult userHasPermOrgs = PermissionServiceHelper.getUserHasPermOrgs(userId, true);
        return userHasPermOrgs.getHasPermOrgs();
    }
}
