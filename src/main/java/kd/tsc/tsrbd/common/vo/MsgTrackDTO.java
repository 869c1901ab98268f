/*
 * Tracks one sent message: the business entity it was sent for, and, once sent, the
 * message id and the send status.
 */
package kd.tsc.tsrbd.common.vo;

import java.io.Serializable;

public class MsgTrackDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务实体
     */
    private String bizEntity;

    /**
     * 消息ID
     */
    private Long msgID;

    /**
     * 发送状态
     */
    private String sendStatus;

    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public Long getMsgID() {
        return msgID;
    }

    public void setMsgID(Long msgID) {
        this.msgID = msgID;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    @Override
    public String toString() {
        return "MsgTrackDTO{" + "bizEntity='" + bizEntity + '\'' + ", msgID=" + msgID + ", sendStatus='" + sendStatus + '\'' + '}';
    }
}
