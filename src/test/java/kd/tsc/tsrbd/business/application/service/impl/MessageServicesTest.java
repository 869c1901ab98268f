/*
 * Checks what the notice, SMS and business-task services hand to MessageCenterServiceHelper, which
 * records every message and task so the tests can inspect them. The recorder is cleared before
 * each test.
 */
package kd.tsc.tsrbd.business.application.service.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.bos.workflow.engine.msg.info.TaskEntityInfo;
import kd.bos.workflow.engine.task.TaskInfo;
import kd.tsc.tsrbd.business.domain.sms.entity.SmsModel;
import kd.tsc.tsrbd.business.domain.sms.service.SmsServiceImpl;
import kd.tsc.tsrbd.business.infrastructure.client.message.ITSCMessageCenterService;

class MessageServicesTest {

    @BeforeEach
    void setUp() {
        MessageCenterServiceHelper.clear();
    }

    @Test
    void noticesToUsers() {
        MsgCommonServiceImpl s = new MsgCommonServiceImpl();
        s.sendMessage("T", "C", List.of(1L, 2L), 0L, "Sys", "http://u", "tag");
        s.sendMessage("T2", "C2", List.of(3L), 9L, "Ann", "http://v", "tag2");
        List<MessageInfo> sent = MessageCenterServiceHelper.getMessages();
        assertEquals(2, sent.size());
        MessageInfo m = sent.get(0);
        assertEquals(List.of("notice", "sysnotice", "T", "C", "http://u", "tag"),
                List.of(m.getType(), m.getNotifyType(), m.getTitle(), m.getContent(), m.getContentUrl(), m.getTag()));
        assertEquals(List.of(1L, 2L), m.getUserIds());
        assertEquals(0L, m.getSenderId());
        assertNull(m.getSenderName());
        // Each notice carries a systemNotice parameter with showType 2.
        assertEquals(Map.of("systemNotice", Map.of("showType", 2)), m.getParams());
        assertEquals(9L, sent.get(1).getSenderId());
        assertEquals("Ann", sent.get(1).getSenderName());
    }

    @Test
    void smsAndBizTask() {
        SmsServiceImpl sms = SmsServiceImpl.Singleton.INSTANCE.getInstance();
        SmsModel model = new SmsModel();
        model.setTitle("T");
        model.setContent("C");
        model.setOptUserId(5L);
        assertEquals(0L, sms.sendSms(model));
        model.setPhone("1381");
        model.setContent("");
        assertEquals(0L, sms.sendSms(model));
        model.setContent("C");
        model.setOptUserId(null);
        assertEquals(0L, sms.sendSms(model));
        assertTrue(MessageCenterServiceHelper.getMessages().isEmpty());
        model.setOptUserId(5L);
        // The non-zero return value is the message id, and it looks the message up in the
        // recorder.
        Long id = sms.sendSms(model);
        MessageInfo m = MessageCenterServiceHelper.getMessage(id);
        assertEquals(List.of("sms", "T", "C"), List.of(m.getNotifyType(), m.getTitle(), m.getContent()));
        // The phone number goes into both the "sms" and the "phone" parameter lists.
        assertEquals(Map.of("sms", List.of("1381"), "phone", List.of("1381")), m.getParams());
        assertEquals(5L, m.getSenderId());

        TaskEntityInfo info = new TaskEntityInfo();
        info.setSubject("Review");
        info.setBusinessKey("21");
        TaskInfo task = ITSCMessageCenterService.getInstance().createBizTask(info);
        // The created task is the same instance the recorder stores under its id.
        assertSame(task, MessageCenterServiceHelper.getBizTask(task.getId()));
        assertEquals("Review", task.getSubject());
    }
}
