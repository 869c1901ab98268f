/*
 * Stand-in for the platform: a business task the message center created, with its id and what
 * it was created from.
 */
package kd.bos.workflow.engine.task;

import java.io.Serializable;
import java.util.List;

public class TaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String subject;
    private final String entityNumber;
    private final String businessKey;
    private final List<Long> userIds;

    public TaskInfo(Long id, String subject, String entityNumber, String businessKey, List<Long> userIds) {
        this.id = id;
        this.subject = subject;
        this.entityNumber = entityNumber;
        this.businessKey = businessKey;
        this.userIds = userIds;
    }

    public Long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}
