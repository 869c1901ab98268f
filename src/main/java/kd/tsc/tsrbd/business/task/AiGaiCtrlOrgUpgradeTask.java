/*
 * One-shot scheduled task that assigns a single preset gai_process record in the aidb database to
 * the HR root organisation as its control organisation. It then switches off its own job and
 * schedule. The id-to-org map is handed to the platform base-data helper, and the result is only
 * logged on failure.
 */
package kd.tsc.tsrbd.business.task;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.api.TaskInfo;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.ServiceFactory;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.tsc.tsrbd.business.infrastructure.client.org.service.IBizOrgUnitService;

public class AiGaiCtrlOrgUpgradeTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(AiGaiCtrlOrgUpgradeTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOG.info("AiGaiCtrlOrgUpgradeTask.execute start...");
        Map<Long, Long> dataOrgMap = new HashMap<>(5);
        // 根组织
        Long rootOrgId = IBizOrgUnitService.getInstance().getRootOrgId();
        // AI刷数据
        dataOrgMap.put(2468406175205471232L, rootOrgId);
        // A failed result is logged but does not stop the task, so disabling still happens and the
        // update is not retried on the next trigger.
        UpgradeResult tempResult = afterExecuteSqlWithResult("gai_process", "t_gai_process", "aidb", dataOrgMap);
        if (!tempResult.isSuccess()) {
            LOG.error("AiGaiCtrlOrgUpgradeTask.execute tempResult:{}", tempResult.toString());
        }
        disableTask();
    }

    /**
     * 表执行结束后执行一些业务操作
     * 适用于对涉及业务数据表进行调整
     *
     * @return UpgradeResult
     */
    public UpgradeResult afterExecuteSqlWithResult(String entity, String tableName, String dbKey, Map<Long, Long> dataOrgMap) {
        // The records are treated as flat base data, not as a tree.
        boolean isTreeType = false;
        return BaseDataServiceHelper.presetCtrlOrgUseRangData(dbKey, entity, tableName, dataOrgMap, isTreeType);
    }

    private void disableTask() {
        ScheduleManager service = (ScheduleManager) ServiceFactory.getService(ScheduleManager.class);
        // taskId is inherited from AbstractTask and identifies the running task, so only its own
        // job and schedule are disabled.
        TaskInfo taskInfo = ScheduleServiceHelper.queryTask(taskId);
        service.disableJob(taskInfo.getJobId());
        service.disableSchedule(taskInfo.getScheduleId());
    }
}
