/*
 * Builds a message center SMS message from an SmsModel and sends it, returning the message ID.
 * Concrete services implement sendSms from ISmsService and decide whether to call the shared final
 * sendMessage, which subclasses cannot override.
 */
package kd.tsc.tsrbd.business.domain.sms.service;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.HashMap;

import kd.bos.message.api.MessageChannels;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.tsc.tsrbd.business.domain.sms.entity.SmsModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * 发送短信服务抽象类
 * </pre>
 */
public abstract class AbstractSmsService implements ISmsService {

    private static final Logger logger = LoggerFactory.getLogger(AbstractSmsService.class);

    /**
     * 调用短信接口发送
     */
    public final Long sendMessage(SmsModel smsModel) {
        MessageInfo message = new MessageInfo();
        // The type "message" and the notify type taken from the SMS channel route the message
        // through the SMS channel.
        message.setType("message");
        message.setNotifyType(
                MessageChannels.SMS.getNumber()
        );
        message.setTitle(smsModel.getTitle());
        message.setSenderId(smsModel.getOptUserId());
        // The phone is placed under two keys, the SMS channel number and "phone", each as a
        // single-element list holding the recipient.
        HashMap<String, Object> paramMap = Maps.newHashMapWithExpectedSize(4);
        paramMap.put(MessageChannels.SMS.getNumber(), Collections.singletonList(smsModel.getPhone()));
        paramMap.put("phone", Collections.singletonList(smsModel.getPhone()));
        message.setParams(paramMap);

        message.setContent(smsModel.getContent());

        // Returns the ID that the message center assigns; failures surface from this call
        // unchanged.
        long msgId = MessageCenterServiceHelper.sendMessage(message);
        return msgId;
    }
}
