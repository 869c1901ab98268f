/*
 * Application service for message templates. It delegates template lookups by recruitment type and
 * scene to the message-template domain service singleton. It also checks whether a stored template
 * belongs to the interview-invitation-cancel scene by loading it directly.
 */
package kd.tsc.tsrbd.business.application.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.application.base.AbstractTSCBaseApplicationService;
import kd.tsc.tsrbd.business.application.service.IMsgTemplateApplicationService;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;
import kd.tsc.tsrbd.business.domain.msgtemplate.IMsgTemplateDomainService;
import kd.tsc.tsrbd.common.enums.AppingSceneEnum;

public class MsgTemplateApplicationServiceImpl extends AbstractTSCBaseApplicationService implements IMsgTemplateApplicationService {

    /**
     * Supplies the domain service that the base application service uses as its primary delegate.
     */
    @Override
    public ITSCBaseDomainService getMajorDomainService() {
        return IMsgTemplateDomainService.getInstance();
    }

    public IMsgTemplateDomainService getMsgTemplateDomainService(){
        return IMsgTemplateDomainService.getInstance();
    }

    /**
     * Passes the recruitment type and scene ids straight to the domain service, which decides what
     * counts as the default template.
     */
    @Override
    public DynamicObject queryDefalutTempDy(long recrutypeId, long sceneId) {
        return getMsgTemplateDomainService().queryDefalutTempDy(recrutypeId, sceneId);
    }

    @Override
    public DynamicObject[] queryTempDys(long recrutypeId, long sceneId) {
        return getMsgTemplateDomainService().queryTempDys(recrutypeId, sceneId);
    }

    @Override
    public boolean queryMsgTemplateIsCancelScene(Long msgTemplateId){
        // Loads the full tsrbd_msgtemplate record by primary key and reads the id of its referenced
        // scene.
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_msgtemplate");
        DynamicObject dynamicObject = hrBaseServiceHelper.loadSingle(msgTemplateId);
        DynamicObject scene = dynamicObject.getDynamicObject("scene");
        // The result is true only when the scene id equals the combined key of
        // AppingSceneEnum.NOTICE_INTE_CANCEL.
        long sceneId = scene.getLong("id");
        //判断该模板所在场景是否为邀约取消
        return sceneId == AppingSceneEnum.NOTICE_INTE_CANCEL.getCombKey();
    }
}
