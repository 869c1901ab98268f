/*
 * One-shot scheduled task that assigns preset message templates and one preset offer template in
 * the hr database to the HR root organisation as control organisation. It then switches off its
 * own job and schedule. The two entities are handled in separate calls to the platform base-data
 * helper, each with its own map, and each result is only logged when it fails.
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

public class TempUpdateTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(TempUpdateTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOG.info("TempUpdateTask.execute start...");
        // Holds the fixed message-template record ids, each mapped to the same root org id.
        Map<Long, Long> dataOrgMap = new HashMap<>(5);
        // 根组织
        Long rootOrgId = IBizOrgUnitService.getInstance().getRootOrgId();
        // 消息模板预置数据
        dataOrgMap.put(2390882806516578304L, rootOrgId);
        dataOrgMap.put(2390879119547325440L, rootOrgId);
        dataOrgMap.put(2390880832081524736L, rootOrgId);
        dataOrgMap.put(2391469805183152128L, rootOrgId);
        dataOrgMap.put(2391471381603921920L, rootOrgId);
        dataOrgMap.put(2432054486697524224L, rootOrgId);
        UpgradeResult tempResult = afterExecuteSqlWithResult("tsrbd_msgtemplate", "t_tsrbd_msgtempl", "hr", dataOrgMap);
        if (!tempResult.isSuccess()) {
            LOG.error("TempUpdateTask.execute tempResult:{}", tempResult.toString());
        }
        // offer模板预置数据修改主组织
        Map<Long, Long> offerDataOrgMap = new HashMap<>(1);
        offerDataOrgMap.put(2428313490038065152L, rootOrgId);
        // Runs even if the message-template update failed, because the first result only triggers
        // logging.
        UpgradeResult offerTempResult = afterExecuteSqlWithResult("tsrbd_offerlt", "t_tsrbd_offerlt", "hr", offerDataOrgMap);
        if (!offerTempResult.isSuccess()) {
            LOG.error("TempUpdateTask.execute offerTempResult:{}", offerTempResult.toString());
        }
        // Disabling follows both updates whatever their outcome, so neither is retried by this
        // schedule.
        disableTask();
    }

    /**
     * 表执行结束后执行一些业务操作
     * 适用于对涉及业务数据表进行调整
     *
     * @return UpgradeResult
     */
    public UpgradeResult afterExecuteSqlWithResult(String entity, String tableName, String dbKey, Map<Long, Long> dataOrgMap) {
        // The records are treated as flat base data, not tree-structured.
        boolean isTreeType = false;
        return BaseDataServiceHelper.presetCtrlOrgUseRangData(dbKey, entity, tableName, dataOrgMap, isTreeType);
    }

    private void disableTask() {
        ScheduleManager service = (ScheduleManager) ServiceFactory.getService(ScheduleManager.class);
        // taskId comes from AbstractTask, so only this task's job and schedule are disabled.
        TaskInfo taskInfo = ScheduleServiceHelper.queryTask(taskId);
        service.disableJob(taskInfo.getJobId());
        service.disableSchedule(taskInfo.getScheduleId());
    }
}
