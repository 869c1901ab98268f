/*
 * Sends one email through the message center. It starts from the common message fields built by
 * constructMsgInfoGeneralField and then adds the attachment, the notify type, the business entity
 * and the recipient lists. The recipients, CC list and SR list go into the message params under
 * "email", "emailCR" and "emailSR". The message ID from MessageCenterServiceHelper is logged and
 * returned.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.MessageChannels;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.vo.MsgTrackDTO;

/**
 * @description 邮件消息发送处理器
 */
public class EmailMessageHandler implements CfgMessageHandler {

    private static final Log logger = LogFactory.getLog(EmailMessageHandler.class);


    @Override
    public Long sendMessage(MessageContentDO messageContentDO) {
        String content = messageContentDO.getMessageContent();
        // Only the length of the content is logged, not the text itself, and a null content is
        // logged as null.
        logger.info("EmailMessageHandler emailcontent.length:{}", content == null ? null : content.length());
        MessageInfo message = constructMsgInfoGeneralField(messageContentDO);
        message.setAttachment(messageContentDO.getMessageAttachment());

        // A missing channel number falls back to the standard EMAIL channel number.
        if (HRStringUtils.isEmpty(messageContentDO.getChannelNumber())) {
            message.setNotifyType(MessageChannels.EMAIL.getNumber());
        } else {
            message.setNotifyType(messageContentDO.getChannelNumber());
        }
        MsgTrackDTO msgTrackDTO = messageContentDO.getMsgTrackDTO();
        // The entity number defaults to the bo type but is replaced by the tracking DTO's business
        // entity whenever a tracking DTO is present.
        message.setEntityNumber(messageContentDO.getBoType());
        if (null != msgTrackDTO) {
            message.setEntityNumber(msgTrackDTO.getBizEntity());
        }
        List<String> emails = new ArrayList<>();
        List<String> duplicateReceiverEmail = messageContentDO.getDuplicateReceiverEmail();
        // When a duplicate-receiver list is given, it fully replaces the single receiver address
        // rather than being added to it.
        if (CollectionUtils.isEmpty(duplicateReceiverEmail)) {
            emails.add(messageContentDO.getReceiverEmail());
        } else {
            emails.addAll(duplicateReceiverEmail);
        }
        Map<String, Object> map = new HashMap<>(16);
        map.put("email", emails);

        // The emailCR and emailSR keys are added only when those lists are non-null, so the params
        // never carry null entries for them.
        Optional.ofNullable(messageContentDO.getEmailCrList()).ifPresent(emailCrList -> map.put("emailCR", emailCrList));
        Optional.ofNullable(messageContentDO.getEmailSrList()).ifPresent(emailSrList -> map.put("emailSR", emailSrList));

        message.setParams(map);
        Long msgId = MessageCenterServiceHelper.sendMessage(message);
        logger.info("the email messageId is:{}", msgId.toString());
        return msgId;
    }


}
