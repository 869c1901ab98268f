/*
 * Entity numbers of the configured-message data.
 */
package kd.tsc.tsrbd.common.constants;

public class CfgMsgTemplateConstants {

    private CfgMsgTemplateConstants() {
    }

    /**
     * 消息模板变量
     */
    public static final String MSG_TEMPLATE_FD = "tsrbd_cfgmsgtempfd";

    /**
     * 消息通道
     */
    public static final String MSG_CHANNEL_ENTITY = "msg_channel";
}
