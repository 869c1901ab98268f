/*
 * The message channels a configured message can be sent through, each with the id of its
 * msg_channel record.
 */
package kd.tsc.tsrbd.common.enums;

import kd.tsc.tsrbd.common.constants.MsgTplConstants;

public enum CfmMsgChannel {

    /**
     * 邮件
     */
    EMAIL(MsgTplConstants.EMAIL_CHANNEL_PRIMARY_KEY),

    /**
     * 短信
     */
    SMS(MsgTplConstants.SMS_CHANNEL_PRIMARY_KEY);

    private final Long channelId;

    CfmMsgChannel(Long channelId) {
        this.channelId = channelId;
    }

    public Long getChannelId() {
        return channelId;
    }
}
