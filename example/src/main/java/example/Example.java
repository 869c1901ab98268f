/*
 * The host's part: sets the current user, saves message templates of two recruitment types and
 * two scenes through the platform's save calls, and prints what the template service finds; then
 * runs the preset-data upgrade task as the scheduler does and prints what it changed.
 */
package example;

import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.OrgServiceUtil;
import kd.tsc.tsrbd.business.application.service.IMsgTemplateApplicationService;
import kd.tsc.tsrbd.business.task.TempUpdateTask;
import kd.tsc.tsrbd.common.enums.AppingSceneEnum;

public class Example {

    /**
     * SOCIAL and INVITE share the value 1010 but are ids in different entities (hbss_recrutype and
     * tsrbd_appscene), so they do not clash; CANCEL is the invitation-cancel scene id taken from
     * AppingSceneEnum, 1030.
     */
    private static final long SOCIAL = 1010L, CAMPUS = 1020L, INVITE = 1010L;
    private static final long CANCEL = AppingSceneEnum.NOTICE_INTE_CANCEL.getCombKey();

    public static void main(String[] args) {
        // User 1001 is set in the request context before anything is saved, and the same context
        // object is handed to the upgrade task below.
        RequestContext.get().setCurrUserId(1001L);
        save("hbss_recrutype", SOCIAL, "社会招聘");
        save("hbss_recrutype", CAMPUS, "校园招聘");
        save("tsrbd_appscene", INVITE, "面试邀约");
        save("tsrbd_appscene", CANCEL, "邀约取消");
        // Only the first of the two social-invitation templates is flagged default, so the first
        // print names it and the loop lists both; the cancel-scene and campus templates share one
        // key each with them and show what the queries leave out.
        template("Social invitation (default)", SOCIAL, INVITE, true);
        template("Social invitation, short", SOCIAL, INVITE, false);
        template("Social cancel", SOCIAL, CANCEL, true);
        template("Campus invitation", CAMPUS, INVITE, true);

        IMsgTemplateApplicationService service = IMsgTemplateApplicationService.getInstance();
        System.out.println("Default template (social, invitation): "
                + service.queryDefalutTempDy(SOCIAL, INVITE).getString("name"));
        System.out.println("Templates (social, invitation):");
        for (DynamicObject template : service.queryTempDys(SOCIAL, INVITE)) {
            System.out.println("  " + template.getString("name"));
        }

        // The root organizations are set before the task runs, and the printed control org of each
        // record afterwards shows what the run left in createorg.
        OrgServiceUtil.setRootOrgIds(100000L, 200000L);
        // Six message templates and one offer template are saved under fixed ids before the task
        // runs; each name carries its id so every printed line can be matched to its record.
        for (long id : new long[] {2390882806516578304L, 2390879119547325440L, 2390880832081524736L,
                2391469805183152128L, 2391471381603921920L, 2432054486697524224L}) {
            save("tsrbd_msgtemplate", id, "Preset template " + id);
        }
        save("tsrbd_offerlt", 2428313490038065152L, "Preset offer template");
        // The task id registered here is the one given to setTaskId, and the last print lists the
        // jobs and schedules that are disabled once execute returns.
        ScheduleServiceHelper.registerTask("task-tempupdate", "job-tempupdate", "schedule-tempupdate");
        TempUpdateTask task = new TempUpdateTask();
        task.setTaskId("task-tempupdate");
        task.execute(RequestContext.get(), new HashMap<>());
        for (String entity : new String[] {"tsrbd_msgtemplate", "tsrbd_offerlt"}) {
            // A null filter selects every record of the entity, and the reference's id is read
            // through the createorg_id property.
            for (DynamicObject record : new HRBaseServiceHelper(entity).query("name,createorg", null)) {
                System.out.println(record.getString("name") + " -> control org " + record.getLong("createorg_id"));
            }
        }
        ScheduleManager scheduleManager = (ScheduleManager) ServiceFactory.getService(ScheduleManager.class);
        System.out.println("Disabled jobs " + scheduleManager.getDisabledJobs()
                + ", schedules " + scheduleManager.getDisabledSchedules());
    }

    /**
     * The id is set explicitly so the record is stored under the caller's key; template() sets
     * none and leaves the key to the save.
     */
    private static void save(String entity, long id, String name) {
        DynamicObject record = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        record.set("id", id);
        record.set("name", name);
        SaveServiceHelper.save(new DynamicObject[] {record});
    }

    private static void template(String name, long recruType, long scene, boolean isDefault) {
        DynamicObject record = new HRBaseServiceHelper("tsrbd_msgtemplate").generateEmptyDynamicObject();
        record.set("name", name);
        // enable holds the string "1", not a boolean.
        record.set("enable", "1");
        record.set("recrutype", recruType);
        record.set("scene", scene);
        record.set("isdefaulttemplate", isDefault);
        SaveServiceHelper.save(new DynamicObject[] {record});
    }
}
