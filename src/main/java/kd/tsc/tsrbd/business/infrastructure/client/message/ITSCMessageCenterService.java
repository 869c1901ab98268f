/*
 * Declares creation of a workflow business task from task entity data, with getInstance returning
 * the TSCMessageCenterServiceImpl instance.
 */
package kd.tsc.tsrbd.business.infrastructure.client.message;

import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.infrastructure.client.message.impl.TSCMessageCenterServiceImpl;

public interface ITSCMessageCenterService {
    static ITSCMessageCenterService getInstance() {
        return InstanceGenUtil.getSingletonInstance(TSCMessageCenterServiceImpl.class);
    }

    TaskInfo createBizTask(TaskEntityInfo taskEntityInfo);
}
