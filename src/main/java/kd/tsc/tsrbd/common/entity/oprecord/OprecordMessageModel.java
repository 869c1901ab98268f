/*
 * One operation record sent to the operation-record queue: which record of which entity was
 * operated on, the operation, who did it and when, and what it did.
 */
package kd.tsc.tsrbd.common.entity.oprecord;

import java.io.Serializable;
import java.util.Date;

public class OprecordMessageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务实体
     */
    private String entityNumber;

    /**
     * 业务数据ID
     */
    private Long bizId;

    /**
     * 操作
     */
    private String operation;

    /**
     * 操作人
     */
    private Long operatorId;

    /**
     * 操作时间
     */
    private Date operateTime;

    /**
     * 操作内容
     */
    private String content;

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public Long getBizId() {
        return bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
