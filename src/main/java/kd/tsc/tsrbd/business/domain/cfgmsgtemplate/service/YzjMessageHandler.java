/*
 * Sends one message to the mobile app through the message center and returns the message id it
 * assigns. The channel number comes from messageContentDO or defaults to YUNZHIJIA. The entity
 * number comes from the tracking DTO when present, else boType. The receiver is the DO's user.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.util.Collections;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.MessageChannels;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.vo.MsgTrackDTO;

/**
 * 云之家消息处理
 */
public class YzjMessageHandler implements CfgMessageHandler {

    private static final Log logger = LogFactory.getLog(YzjMessageHandler.class);

    @Override
    public Long sendMessage(MessageContentDO messageContentDO) {
        MessageInfo message = constructMsgInfoGeneralField(messageContentDO);
        if (HRStringUtils.isEmpty(messageContentDO.getChannelNumber())) {
            message.setNotifyType(MessageChannels.YUNZHIJIA.getNumber());
        } else {
            message.setNotifyType(messageContentDO.getChannelNumber());
        }

        MsgTrackDTO msgTrackDTO = messageContentDO.getMsgTrackDTO();
        message.setEntityNumber(messageContentDO.getBoType());
        if (null != msgTrackDTO) {
            message.setEntityNumber(msgTrackDTO.getBizEntity());
        }
        message.setUserIds(Collections.singletonList(messageContentDO.getUserId()));

        Long msgId = MessageCenterServiceHelper.sendMessage(message);
        logger.info("the YZJ messageId is:{}", msgId.toString());
        return msgId;
    }
}
