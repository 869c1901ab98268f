/*
 * Stand-in for the platform: looks up the scheduled tasks the host registered; null for an
 * unknown task.
 */
package kd.bos.servicehelper.schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.schedule.api.TaskInfo;

public class ScheduleServiceHelper {

    private static final Map<String, TaskInfo> TASKS = new ConcurrentHashMap<>();

    public static TaskInfo queryTask(String taskId) {
        return taskId == null ? null : TASKS.get(taskId);
    }

    /** Host side: registers a task with the job it runs and the schedule that triggers it. */
    public static void registerTask(String taskId, String jobId, String scheduleId) {
        TASKS.put(taskId, new TaskInfo(taskId, jobId, scheduleId));
    }
}
