/*
 * Stand-in for the platform: the base of a scheduled task. The scheduler sets the id of the
 * running task, then calls execute.
 */
package kd.bos.schedule.executor;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;

public abstract class AbstractTask {

    protected String taskId;

    public AbstractTask() {
    }

    public abstract void execute(RequestContext requestContext, Map<String, Object> map) throws KDException;

    /** Host side: the scheduler sets the id of the running task before execute. */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
