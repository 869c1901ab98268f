/*
 * Stand-in for the platform's scheduler service: disables jobs and schedules and records which,
 * so that a caller can read them back.
 */
package kd.bos.schedule.api;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManager {

    private final List<String> disabledJobs = new ArrayList<>();
    private final List<String> disabledSchedules = new ArrayList<>();

    public synchronized void disableJob(String jobId) {
        disabledJobs.add(jobId);
    }

    public synchronized void disableSchedule(String scheduleId) {
        disabledSchedules.add(scheduleId);
    }

    /** Host side: the jobs disabled so far, in order. */
    public synchronized List<String> getDisabledJobs() {
        return new ArrayList<>(disabledJobs);
    }

    /** Host side: the schedules disabled so far, in order. */
    public synchronized List<String> getDisabledSchedules() {
        return new ArrayList<>(disabledSchedules);
    }
}
