/*
 * Sends an SMS through the platform message center and returns the message id it assigns. The
 * channel number comes from messageContentDO or defaults to SMS. The entity number comes from the
 * tracking DTO when present, else boType. Recipients go in the params map under "phone" as a list:
 * the duplicate phone list when it has entries, otherwise the single receiver phone.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.MessageChannels;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.vo.MsgTrackDTO;

/**
 * 短信消息处理
 */
public class SmsMessageHandler implements CfgMessageHandler {

    private static final Log logger = LogFactory.getLog(SmsMessageHandler.class);

    @Override
    public Long sendMessage(MessageContentDO messageContentDO) {

        MessageInfo message = constructMsgInfoGeneralField(messageContentDO);
        // An empty channelNumber falls back to the SMS channel; any other value is passed through
        // unchanged.
        if (HRStringUtils.isEmpty(messageContentDO.getChannelNumber()) ) {
            message.setNotifyType(MessageChannels.SMS.getNumber());
        } else {
            message.setNotifyType(messageContentDO.getChannelNumber());
        }

        // 有跟踪信息时以其业务实体为准
        MsgTrackDTO msgTrackDTO = messageContentDO.getMsgTrackDTO();
        // Set from boType first so that a missing tracking DTO still leaves an entity number.
        message.setEntityNumber(messageContentDO.getBoType());
        if (null != msgTrackDTO) {
            message.setEntityNumber(msgTrackDTO.getBizEntity());
        }
        List<String> duplicateReceiverPhone = messageContentDO.getDuplicateReceiverPhone();
        List<String> phones = new ArrayList<>(10);
        // The single receiverPhone is added even when null, so the list always has at least one
        // entry.
        if (CollectionUtils.isEmpty(duplicateReceiverPhone)) {
            phones.add(messageContentDO.getReceiverPhone());
        } else {
            phones.addAll(duplicateReceiverPhone);
        }

        Map<String, Object> map = new HashMap<>(16);
        map.put("phone", phones);

        message.setParams(map);

        Long msgId = MessageCenterServiceHelper.sendMessage(message);
        logger.info("the SMS messageId is:{}", msgId.toString());
        return msgId;
    }
}
