/*
 * Ids of the msg_channel records of the e-mail and SMS channels.
 */
package kd.tsc.tsrbd.common.constants;

public class MsgTplConstants {

    private MsgTplConstants() {
    }

    /**
     * 邮件消息通道ID
     */
    public static final Long EMAIL_CHANNEL_PRIMARY_KEY = 475773782250774528L;

    /**
     * 短信消息通道ID
     */
    public static final Long SMS_CHANNEL_PRIMARY_KEY = 475773782250774529L;
}
