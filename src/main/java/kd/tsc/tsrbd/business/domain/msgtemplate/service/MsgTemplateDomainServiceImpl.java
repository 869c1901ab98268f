/*
 * Answers message template queries against the tsrbd_msgtemplate entity named by @EntityNumber.
 * Each method builds QFilter conditions on the recrutype and scene fields and loads the matching
 * records through the inherited loadDynamicObjectArray.
 */
package kd.tsc.tsrbd.business.domain.msgtemplate.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.tsc.tsrbd.business.domain.base.service.AbstractTSCBaseDomainService;
import kd.tsc.tsrbd.business.domain.msgtemplate.IMsgTemplateDomainService;

/**
 * @Description : 消息模板实现类
 */
@EntityNumber("tsrbd_msgtemplate")
public class MsgTemplateDomainServiceImpl extends AbstractTSCBaseDomainService implements IMsgTemplateDomainService {

    @Override
    public DynamicObject queryDefalutTempDy(long recrutypeId, long sceneId) {
        QFilter recrutypeIdQfilter = new QFilter("recrutype","=",recrutypeId);
        QFilter applysceneQfilter = new QFilter("scene","=",sceneId);
        QFilter isdefault = new QFilter("isdefaulttemplate","=","1");
        DynamicObject[] dys = loadDynamicObjectArray(new QFilter[]{recrutypeIdQfilter,applysceneQfilter,isdefault});
        // When several records are flagged as default for the same type and scene, only the first
        // element of the loaded array is returned. An empty result gives null.
        return HRArrayUtils.isEmpty(dys) ? null : dys[0];
    }

    @Override
    public DynamicObject[] queryTempDys(long recrutypeId, long sceneId) {
        QFilter recrutypeIdQfilter = new QFilter("recrutype","=",recrutypeId);
        QFilter applysceneQfilter = new QFilter("scene","=",sceneId);
        // Uses the same two conditions without the default flag, so default and non-default
        // templates are both returned.
        return loadDynamicObjectArray(new QFilter[]{recrutypeIdQfilter,applysceneQfilter});
    }
}
