/*
 * Adds message-template lookups by organisation and scene, plus a check on whether a template
 * belongs to the interview-invitation-cancel scene, to the base application contract. getInstance
 * returns the MsgTemplateApplicationServiceImpl singleton through InstanceGenUtil, while
 * ServiceFactory maps this interface's simple name to the same class through TypesContainer.
 */
package kd.tsc.tsrbd.business.application.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.application.base.ITSCBaseApplicationService;
import kd.tsc.tsrbd.business.application.service.impl.MsgTemplateApplicationServiceImpl;

public interface IMsgTemplateApplicationService extends ITSCBaseApplicationService {

    /**
     * 查询默认消息模板
     */
    DynamicObject queryDefalutTempDy(long orgId,long sceneId);

    /**
     * 查询消息模板
     */
    DynamicObject[] queryTempDys(long orgId,long sceneId);

    /**
     * 消息模板场景是否为邀约取消
     *
     * @param msgTemplateId 消息模板ID
     */
    boolean queryMsgTemplateIsCancelScene(Long msgTemplateId);

    public static IMsgTemplateApplicationService getInstance() {
        return InstanceGenUtil.getSingletonInstance(MsgTemplateApplicationServiceImpl.class);
    }
}
