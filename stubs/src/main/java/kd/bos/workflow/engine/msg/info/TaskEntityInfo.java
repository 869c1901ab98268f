/*
 * Stand-in for the platform: what a business task to create is about: its subject, the entity
 * and record it concerns, and the users it is assigned to.
 */
package kd.bos.workflow.engine.msg.info;

import java.io.Serializable;
import java.util.List;

public class TaskEntityInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subject;
    private String entityNumber;
    private String businessKey;
    private List<Long> userIds;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
