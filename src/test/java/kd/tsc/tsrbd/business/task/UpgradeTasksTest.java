/*
 * Runs data upgrade tasks against the in-memory store. TempUpdateTask sets createorg to the root
 * org on fixed preset message templates and one offer template, and AiGaiCtrlOrgUpgradeTask does
 * the same for one preset AI process. Both tasks disable their own job and schedule after running,
 * even when records are missing. XKBDUpdateAiModelTask acts only in the XK environment. It hides
 * the prompts whose ids are held in three config keys plus one fixed prompt, and it hides the
 * process whose id is held in a fourth key.
 */
package kd.tsc.tsrbd.business.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.OrgServiceUtil;
import kd.hr.hbp.common.util.HRXKUtils;
import kd.tsc.tsrbd.TestRecords;

class UpgradeTasksTest {

    /**
     * This is the root org id the tasks are expected to write into createorg.
     */
    static final long ROOT = 100L;
    /**
     * These are the preset record ids the tasks target; records with other ids keep their
     * createorg.
     */
    static final long[] TEMPLATES = {2390882806516578304L, 2390879119547325440L, 2390880832081524736L,
            2391469805183152128L, 2391471381603921920L, 2432054486697524224L};
    static final long OFFER = 2428313490038065152L, AI_PROCESS = 2468406175205471232L, FIXED_PROMPT = 2487218100269754369L;

    @BeforeEach
    void reset() {
        DataStore.clear();
        OrgServiceUtil.setRootOrgIds(ROOT, 7L);
        // Each test starts outside XK, so the XK task changes nothing unless the test switches the
        // flag on.
        HRXKUtils.setXKEnvironment(false);
    }

    /**
     * Saves a record with an id-based number and the single field under test.
     */
    static void save(String entity, long id, String field, Object value) {
        TestRecords.save(entity, "id", id, "number", "N" + id, field, value);
    }

    static String get(String entity, long id, String field) {
        return DataStore.find(entity, id).getString(field);
    }

    /**
     * Registers job and schedule ids for the task id, runs the task, then asserts that the
     * schedule manager recorded both as disabled.
     */
    static void run(AbstractTask task, String taskId) {
        ScheduleServiceHelper.registerTask(taskId, "job-" + taskId, "sch-" + taskId);
        task.setTaskId(taskId);
        task.execute(RequestContext.get(), new HashMap<>());
        ScheduleManager manager = (ScheduleManager) ServiceFactory.getService(ScheduleManager.class);
        assertTrue(manager.getDisabledJobs().contains("job-" + taskId));
        assertTrue(manager.getDisabledSchedules().contains("sch-" + taskId));
    }

    @Test
    void tempUpdateTaskSetsRootOrgOfPresetTemplatesAndDisablesItself() {
        for (long id : TEMPLATES) {
            save("tsrbd_msgtemplate", id, "createorg", 5L);
        }
        // Record 1 is not a preset, so its createorg must stay 5.
        save("tsrbd_msgtemplate", 1L, "createorg", 5L);
        save("tsrbd_offerlt", OFFER, "createorg", 5L);
        run(new TempUpdateTask(), "t1");
        for (long id : TEMPLATES) {
            assertEquals(String.valueOf(ROOT), get("tsrbd_msgtemplate", id, "createorg_id"));
        }
        assertEquals("5", get("tsrbd_msgtemplate", 1L, "createorg_id"));
        assertEquals(String.valueOf(ROOT), get("tsrbd_offerlt", OFFER, "createorg_id"));
    }

    @Test
    void missingRecordsReportFailureAndTaskStillDisablesItself() {
        save("tsrbd_msgtemplate", TEMPLATES[0], "createorg", 5L);
        Map<Long, Long> map = new HashMap<>();
        map.put(TEMPLATES[0], ROOT);
        TempUpdateTask task = new TempUpdateTask();
        // The call succeeds while every id in the map exists and fails once the map also holds
        // TEMPLATES[1], which was never saved.
        assertTrue(task.afterExecuteSqlWithResult("tsrbd_msgtemplate", "t_tsrbd_msgtempl", "hr", map).isSuccess());
        map.put(TEMPLATES[1], ROOT);
        assertFalse(task.afterExecuteSqlWithResult("tsrbd_msgtemplate", "t_tsrbd_msgtempl", "hr", map).isSuccess());
        save("tsrbd_msgtemplate", TEMPLATES[0], "createorg", 5L);
        save("tsrbd_offerlt", OFFER, "createorg", 5L);
        // With most templates missing, the task still updates the records that exist and disables
        // itself.
        run(task, "t2");
        assertEquals(String.valueOf(ROOT), get("tsrbd_msgtemplate", TEMPLATES[0], "createorg_id"));
        assertEquals(String.valueOf(ROOT), get("tsrbd_offerlt", OFFER, "createorg_id"));
        // The AI task still disables itself when no process records exist.
        run(new AiGaiCtrlOrgUpgradeTask(), "a2");
    }

    @Test
    void aiGaiTaskSetsRootOrgOfPresetProcessAndDisablesItself() {
        save("gai_process", AI_PROCESS, "createorg", 5L);
        save("gai_process", 2L, "createorg", 5L);
        run(new AiGaiCtrlOrgUpgradeTask(), "a1");
        assertEquals(String.valueOf(ROOT), get("gai_process", AI_PROCESS, "createorg_id"));
        assertEquals("5", get("gai_process", 2L, "createorg_id"));
    }

    static void seedConfig() {
        String[] keys = {"LIGHT_CONCERN", "HAVE_CHANCE", "INTERVIEW_AI", "POSITION_JD_TASK"};
        // Values are assigned in key order: LIGHT_CONCERN gets 11, HAVE_CHANCE 12, INTERVIEW_AI 13
        // and POSITION_JD_TASK 14.
        for (int i = 0; i < keys.length; i++) {
            HRBaseServiceHelper helper = new HRBaseServiceHelper("tsrbd_cfgparam");
            DynamicObject row = helper.generateEmptyDynamicObject();
            row.set("number", keys[i]);
            row.set("value", String.valueOf(11 + i));
            helper.save(row);
        }
    }

    /**
     * Runs the task without registering a job, so only its data effects are checked.
     */
    static void execute() {
        new XKBDUpdateAiModelTask().execute(RequestContext.get(), new HashMap<>());
    }

    @Test
    void xkTaskHidesConfiguredPromptsAndJdProcess() {
        seedConfig();
        for (long id : new long[]{11L, 12L, 13L, FIXED_PROMPT, 14L}) {
            save("gai_prompt", id, "isvisible", "1");
        }
        save("gai_process", 14L, "isvisible", "1");
        save("gai_process", 11L, "isvisible", "1");
        execute();
        // Outside XK, neither the prompts nor the process are touched.
        assertEquals("1", get("gai_prompt", 11L, "isvisible"));
        assertEquals("1", get("gai_process", 14L, "isvisible"));
        HRXKUtils.setXKEnvironment(true);
        execute();
        for (long id : new long[]{11L, 12L, 13L, FIXED_PROMPT}) {
            assertEquals("0", get("gai_prompt", id, "isvisible"));
        }
        // Prompt 14 stays visible and process 11 stays visible, showing that prompts are looked up
        // through the first three keys and the process only through POSITION_JD_TASK.
        assertEquals("1", get("gai_prompt", 14L, "isvisible"));
        assertEquals("0", get("gai_process", 14L, "isvisible"));
        assertEquals("1", get("gai_process", 11L, "isvisible"));
    }

    @Test
    void xkTaskStepsAreIndependent() {
        // Each step works when the other's records are absent: with no prompts the process is
        // still hidden, and with no process the fixed prompt is still hidden.
        HRXKUtils.setXKEnvironment(true);
        seedConfig();
        save("gai_process", 14L, "isvisible", "1");
        execute();
        assertEquals("0", get("gai_process", 14L, "isvisible"));
        DataStore.clear();
        seedConfig();
        save("gai_prompt", FIXED_PROMPT, "isvisible", "1");
        execute();
        assertEquals("0", get("gai_prompt", FIXED_PROMPT, "isvisible"));
    }
}
