/*
 * Stand-in for the platform's message center: keeps each sent message and each created business
 * task under a new id, which it returns, so that the host can read them back.
 */
package kd.bos.servicehelper.workflow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.ORM;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.TaskInfo;

public class MessageCenterServiceHelper {

    private static final Map<Long, MessageInfo> MESSAGES = new LinkedHashMap<>();
    private static final Map<Long, TaskInfo> TASKS = new LinkedHashMap<>();

    public static synchronized Long sendMessage(MessageInfo message) {
        long id = ORM.create().genLongId("wf_msg_message");
        message.setId(id);
        MESSAGES.put(id, message);
        return id;
    }

    public static synchronized TaskInfo createBizTask(TaskEntityInfo taskEntityInfo) {
        long id = ORM.create().genLongId("wf_task");
        TaskInfo task = new TaskInfo(id, taskEntityInfo.getSubject(), taskEntityInfo.getEntityNumber(),
                taskEntityInfo.getBusinessKey(), taskEntityInfo.getUserIds());
        TASKS.put(id, task);
        return task;
    }

    /** Host side: the sent message with this id, or null. */
    public static synchronized MessageInfo getMessage(Long id) {
        return MESSAGES.get(id);
    }

    /** Host side: the sent messages, in the order they were sent. */
    public static synchronized List<MessageInfo> getMessages() {
        return new ArrayList<>(MESSAGES.values());
    }

    /** Host side: the created business task with this id, or null. */
    public static synchronized TaskInfo getBizTask(Long id) {
        return TASKS.get(id);
    }

    /** Host side: forgets every message and task. */
    public static synchronized void clear() {
        MESSAGES.clear();
        TASKS.clear();
    }
}
