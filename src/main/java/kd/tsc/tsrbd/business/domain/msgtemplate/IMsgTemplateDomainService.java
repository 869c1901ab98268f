/*
 * Declares the message template lookups by recruitment type and scene, and hands out the single
 * shared MsgTemplateDomainServiceImpl as the implementation.
 */
package kd.tsc.tsrbd.business.domain.msgtemplate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;
import kd.tsc.tsrbd.business.domain.msgtemplate.service.MsgTemplateDomainServiceImpl;

public interface IMsgTemplateDomainService extends ITSCBaseDomainService {
    /**
     * Returns the one instance that InstanceGenUtil keeps for MsgTemplateDomainServiceImpl, so
     * every caller shares the same service object.
     */
    static IMsgTemplateDomainService getInstance() {
        return InstanceGenUtil.getSingletonInstance(MsgTemplateDomainServiceImpl.class);
    }
    /**
     * 获取默认邀约模板
     * @param recrutypeId 招聘类型ID
     * @param sceneId 场景ID
     * @return DynamicObject 返回的默认模板实体,不存在时为null
     */
    DynamicObject queryDefalutTempDy(long recrutypeId, long sceneId);

    /**
     * 根据招聘类型和场景获取邀约模板（可获取多个）
     * @param recrutypeId 招聘类型ID
     * @param sceneId 场景ID
     * @return DynamicObject[] 返回的邀约模板实体数组
     */
    DynamicObject[] queryTempDys(long recrutypeId, long sceneId);
}
