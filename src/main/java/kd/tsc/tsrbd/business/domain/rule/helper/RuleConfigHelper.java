/*
 * Loads rule records tied to a scene by matching the related group's number. Both queries use the
 * cached HR service helper for their entity. Automatic rules are narrowed to enabled ones. Rule
 * operation records are returned whatever their enable state, after the scene number is logged.
 */
package kd.tsc.tsrbd.business.domain.rule.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache;

public class RuleConfigHelper {

    private static final Log logger = LogFactory.getLog(RuleConfigHelper.class);
    /**
     * 获取场景生效中对应的规则
     * @param number 场景编码
     * @return 规则
     */
    public static DynamicObject[] getAutoRulesByScene(String number) {
        HRBaseServiceHelper helper = ServiceHelperCache.getHrBaseServiceHelper("tsrbd_autorules");
        QFilter filter = new QFilter("group.number", "=", number);
        // Only records whose enable field equals "1" are returned; disabled rules in the same
        // scene are skipped.
        filter.and("enable", "=", "1");
        // Returns an array that may be empty when the scene has no enabled rules.
        return helper.loadDynamicObjectArray(filter.toArray());
    }

    /**
     * 根据场景获取对应规则数据
     * @param sceneNumber 场景编码
     */
    public static DynamicObject[] getAutoOperateByScene(String sceneNumber) {
        logger.info("RuleConfigHelper.getAutoOperateByScene.scene:[{}]", sceneNumber);
        HRBaseServiceHelper helper = ServiceHelperCache.getHrBaseServiceHelper("tsrbd_ruleopmanage");
        QFilter filter = new QFilter("group.number", "=", sceneNumber);
        // Unlike getAutoRulesByScene, there is no enable filter here, so every operation record in
        // the group is returned.
        return helper.loadDynamicObjectArray(filter.toArray());
    }
}
