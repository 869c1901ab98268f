/*
 * Creates a business task by passing the task entity data straight to
 * MessageCenterServiceHelper.createBizTask and returning the TaskInfo it produces.
 */
package kd.tsc.tsrbd.business.infrastructure.client.message.impl;

import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.tsc.tsrbd.business.infrastructure.client.message.ITSCMessageCenterService;

public class TSCMessageCenterServiceImpl implements ITSCMessageCenterService {
    @Override
    public TaskInfo createBizTask(TaskEntityInfo taskEntityInfo) {
        return MessageCenterServiceHelper.createBizTask(taskEntityInfo);
    }
}
