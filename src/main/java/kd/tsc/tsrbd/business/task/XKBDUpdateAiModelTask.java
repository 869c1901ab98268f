/*
 * Hides a set of AI prompts and one AI process when running in an XK environment. The ids come
 * from the dictionary configuration helper plus one fixed prompt id. The matching gai_prompt and
 * gai_process records are loaded with just id and isvisible, flagged invisible and saved back. The
 * prompt step and the process step are independent, so missing records in one do not block the
 * other.
 */
package kd.tsc.tsrbd.business.task;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRXKUtils;
import kd.tsc.tsrbd.business.domain.config.service.DicConfigHelper;

public class XKBDUpdateAiModelTask extends AbstractTask {

    private static final Log LOGGER = LogFactory.getLog(XKBDUpdateAiModelTask.class);
    String PAGE_AICC_INSTANCE = "aicc_instance";
    String PAGE_GAI_PROMPT = "gai_prompt";
    String PAGE_GAI_PROCESS = "gai_process";

    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // Outside an XK environment the run does nothing. Nothing here disables the schedule, so
        // the update repeats on every trigger and simply rewrites the same flag.
        if (HRXKUtils.isXKEnvironment()) {
            LOGGER.info("XKBDUpdateAiModelTask: is XK environment");
            updateAiModelData();
        }

    }

    private void updateAiModelData() {
        DicConfigHelper dicConfigHelper = DicConfigHelper.getInstance();
        long lightConcern = dicConfigHelper.getLightConcern();
        long haveChance = dicConfigHelper.getHaveChance();
        long interviewerAi = dicConfigHelper.getInterviewerAi();

        // A set is used, so ids that the dictionary returns twice are queried only once.
        Set<Long> gaiPromptIds = new HashSet<>();
        gaiPromptIds.add(lightConcern);
        gaiPromptIds.add(haveChance);
        gaiPromptIds.add(interviewerAi);
        gaiPromptIds.add(2487218100269754369L);

        // 将相关提示词设置为不可见
        HRBaseServiceHelper gaipromptHelper = new HRBaseServiceHelper(PAGE_GAI_PROMPT);
        QFilter promptFilter = new QFilter("id", "in", gaiPromptIds);
        DynamicObject[] promptDynamic = gaipromptHelper.load("id,isvisible", new QFilter[]{promptFilter});
        if (HRArrayUtils.isEmpty(promptDynamic)) {
            LOGGER.info("gai_prompt not found, gaiPromptIds:{}", gaiPromptIds);
        } else {
            // isvisible is written as the string "0" on the loaded objects, and the update saves
            // the whole array in one call.
            Arrays.stream(promptDynamic).forEach(rel -> rel.set("isvisible", "0"));
            HRBaseServiceHelper instanceHelper = new HRBaseServiceHelper(PAGE_GAI_PROMPT);
            instanceHelper.update(promptDynamic);
        }

        long positionJdTask = dicConfigHelper.getPositionJdTask();
        HRBaseServiceHelper processHelper = new HRBaseServiceHelper(PAGE_GAI_PROCESS);
        // Only one process id is looked up here, compared by equality.
        QFilter processFilter = new QFilter("id", "=", positionJdTask);
        DynamicObject[] processDynamic = processHelper.load("id,isvisible", new QFilter[]{processFilter});
        if (HRArrayUtils.isEmpty(processDynamic)) {
            LOGGER.info("gai_process not found, positionJdTask:{}", positionJdTask);
        } else {
            Arrays.stream(processDynamic).forEach((rel) -> {
                rel.set("isvisible", "0");
            });
            HRBaseServiceHelper instanceHelper = new HRBaseServiceHelper(PAGE_GAI_PROCESS);
            instanceHelper.update(processDynamic);
        }

    }
}
