/*
 * Tests CfgMessageService, which turns a tsrbd_msgtemplate plus receiver rows into messages, and
 * its sendMessage routing of MessageContentDO objects. Each receiver row names a business record
 * and a scene. Placeholders are filled from that scene's hbss_commonvariable fields read off the
 * record, and messages are recorded by MessageCenterServiceHelper. setUp seeds the email and SMS
 * channels, scene 500 with three variables, two stdrsm and two appfilemgr records, and one
 * uploaded file.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.message.api.MessageChannels;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.common.constants.MsgTplConstants;
import kd.tsc.tsrbd.common.vo.MsgTrackDTO;

class CfgMessageServiceTest {

    /**
     * Primary keys of the email and SMS channel records seeded in setUp.
     */
    static final long EMAIL = MsgTplConstants.EMAIL_CHANNEL_PRIMARY_KEY, SMS = MsgTplConstants.SMS_CHANNEL_PRIMARY_KEY;

    @BeforeEach
    void setUp() {
        DataStore.clear();
        MessageCenterServiceHelper.clear();
        RequestContext.get().setCurrUserId(7L);
        save("msg_channel", "id", EMAIL, "number", "email", "category", "email");
        save("msg_channel", "id", SMS, "number", "sms", "category", "shortMsg");
        save("hbss_keywordscene", "id", 500L, "entity", "tsirm_appfilemgr");
        // Variable fields are paths from the scene's entity tsirm_appfilemgr; "stdrsm.name"
        // follows the reference to tsirm_stdrsm.
        save("hbss_commonvariable", "id", 501L, "name", "Name", "scene", 500L, "field", "stdrsm.name");
        save("hbss_commonvariable", "id", 502L, "name", "File", "scene", 500L, "field", "number");
        save("hbss_commonvariable", "id", 2421987049189249025L, "name", "Link", "number", "link", "scene", 500L, "field", "number");
        save("tsirm_stdrsm", "id", 11L, "name", "Ann");
        save("tsirm_stdrsm", "id", 12L, "name", "Bob");
        save("tsirm_appfilemgr", "id", 21L, "number", "F<1>", "stdrsm", 11L);
        save("tsirm_appfilemgr", "id", 22L, "number", "F2", "stdrsm", 12L);
        FileServiceFactory.getAttachmentFileService().upload("/f/a", "hi".getBytes());
    }

    @Test
    void sendsFilledEmailsAndOneMergedSms() {
        DynamicObject t = new HRBaseServiceHelper("tsrbd_msgtemplate").generateEmptyDynamicObject();
        t.getDynamicObjectCollection("msgchannel").addNew().set("fbasedataid", EMAIL);
        t.getDynamicObjectCollection("msgchannel").addNew().set("fbasedataid", SMS);
        DynamicObject e = t.getDynamicObjectCollection("entryentity").addNew();
        e.set("channelid", EMAIL);
        e.set("emailtitle", "Hi {Name}");
        e.set("emailtempcontext_tag", "<p>[Name] [File] <a href=\"[Link]\">go</a></p>");
        e.getDynamicObjectCollection("attachmentfield").addNew().set("fbasedataid", save("bos_attachment", "name", "a.txt", "url", "/f/a"));
        e.getDynamicObjectCollection("attachmentfield").addNew().set("fbasedataid", save("bos_attachment", "name", "b.txt", "url", "/f/none"));
        DynamicObject s = t.getDynamicObjectCollection("entryentity").addNew();
        s.set("channelid", SMS);
        s.set("smstempcontext", "Interview cancelled");
        SaveServiceHelper.save(new DynamicObject[] {t});
        Map<String, String> r1 = new HashMap<>(Map.of("id", "21", "scene", "500", "email", "ann@x", "phone", "1381",
                "boType", "tsirm_appfilemgr", "link", "http://h/1"));
        Map<String, String> r2 = new HashMap<>(Map.of("id", "22", "scene", "500", "phone", "1382", "ccFlag", "1"));

        CfgMessageService.sendMessageWithCancel(Map.of("k", List.of(r1, r2)),
                new HRBaseServiceHelper("tsrbd_msgtemplate").loadSingle(t.getPkValue()));

        List<MessageInfo> sent = MessageCenterServiceHelper.getMessages();
        assertEquals(3, sent.size());
        MessageInfo m = sent.get(0);
        assertEquals("email", m.getNotifyType());
        assertEquals("Hi Ann", m.getMessageTitle().getLocaleValue());
        assertEquals("<p>Ann F&lt;1&gt; <a href=\"http://h/1\">go</a></p>", m.getMessageContent().getLocaleValue());
        assertEquals(List.of("ann@x"), m.getParams().get("email"));
        assertEquals("tsirm_appfilemgr", m.getEntityNumber());
        assertEquals(7L, m.getSenderId());
        assertEquals(List.of("a.txt"), m.getAttachment().getAttachmentNames());
        assertArrayEquals("hi".getBytes(), m.getAttachment().getAttachments().get(0));
        m = sent.get(1);
        assertEquals("<p>Bob F2 <a>go</a></p>", m.getMessageContent().getLocaleValue());
        assertEquals("Hi Bob", m.getMessageTitle().getLocaleValue());
        // A missing email address still yields a one-element list holding null.
        assertEquals(java.util.Collections.singletonList(null), m.getParams().get("email"));
        m = sent.get(2);
        assertEquals("sms", m.getNotifyType());
        assertEquals("Interview cancelled", m.getMessageContent().getLocaleValue());
        assertEquals(Set.of("1381", "1382"), Set.copyOf((List<?>) m.getParams().get("phone")));
    }

    /**
     * Saves a template with only the email channel and the given subject, then reloads it as the
     * service would receive it.
     */
    static DynamicObject emailTemplate(String title) {
        DynamicObject t = new HRBaseServiceHelper("tsrbd_msgtemplate").generateEmptyDynamicObject();
        t.getDynamicObjectCollection("msgchannel").addNew().set("fbasedataid", EMAIL);
        DynamicObject e = t.getDynamicObjectCollection("entryentity").addNew();
        e.set("channelid", EMAIL);
        e.set("emailtitle", title);
        SaveServiceHelper.save(new DynamicObject[] {t});
        return new HRBaseServiceHelper("tsrbd_msgtemplate").loadSingle(t.getPkValue());
    }

    @Test
    void aSendForAnotherSceneMeanwhileKeepsThisScenesVariables() {
        save("hbss_keywordscene", "id", 600L, "entity", "tsirm_appfilemgr");
        save("hbss_commonvariable", "id", 601L, "name", "Code", "scene", 600L, "field", "number");
        DynamicObject mine = emailTemplate("Hi {Name}"), other = emailTemplate("No {Code}");
        Thread meanwhile = new Thread(() -> CfgMessageService.sendMessageWithCancel(
                Map.of("k", List.of(Map.of("id", "22", "scene", "600", "email", "bob@x"))), other));
        // The other send runs after this one has loaded its scene's variables, before it builds
        // content.
        DynamicObject building = new DynamicObject(mine.getDataEntityType()) {
            @Override
            public DynamicObjectCollection getDynamicObjectCollection(String name) {
                // Thread.start throws if it is called twice, so the state check starts the other
                // send only on the first read of the entries.
                if ("entryentity".equals(name) && meanwhile.getState() == Thread.State.NEW) {
                    meanwhile.start();
                    assertDoesNotThrow(() -> meanwhile.join());
                }
                // Delegates to the real template so this send builds its content as usual.
                return mine.getDynamicObjectCollection(name);
            }
        };

        CfgMessageService.sendMessageWithCancel(Map.of("k", List.of(Map.of("id", "21", "scene", "500", "email", "ann@x"))), building);

        List<MessageInfo> sent = MessageCenterServiceHelper.getMessages();
        // The other send finished first, and this one still fills Name from scene 500, so
        // variables loaded for one scene are not replaced by a concurrent send for another.
        assertEquals(List.of("No F2", "Hi Ann"), sent.stream().map(m -> m.getMessageTitle().getLocaleValue()).toList());
    }

    @Test
    void sendMessageStampsTrackAndRoutesByChannel() {
        MessageContentDO sms = new MessageContentDO();
        sms.setMessageChannel(MessageChannels.SMS);
        sms.setReceiverPhone("1381");
        sms.setBoType("x");
        MsgTrackDTO track = new MsgTrackDTO();
        track.setBizEntity("tsirm_appfilemgr");
        sms.setMsgTrackDTO(track);
        MessageContentDO mail = new MessageContentDO();
        mail.setMessageChannel(MessageChannels.EMAIL);
        mail.setChannelNumber("mail2");
        mail.setDuplicateReceiverEmail(List.of("a@x", "b@x"));
        MessageContentDO app = new MessageContentDO();
        app.setChannelType("mobileApp");
        app.setUserId(9L);

        // The ids come back in the order of the input contents.
        List<Long> ids = CfgMessageService.sendMessage(List.of(sms, mail, app));

        // The SMS's track object is stamped with its message id and send status "0".
        assertEquals(ids.get(0), track.getMsgID());
        assertEquals("0", track.getSendStatus());
        MessageInfo m = MessageCenterServiceHelper.getMessage(ids.get(0));
        assertEquals("sms", m.getNotifyType());
        // The entity number comes from the track's bizEntity, not from boType "x".
        assertEquals("tsirm_appfilemgr", m.getEntityNumber());
        assertEquals(List.of("1381"), m.getParams().get("phone"));
        m = MessageCenterServiceHelper.getMessage(ids.get(1));
        // A channel number given on the content becomes the notify type, and the duplicate
        // receiver list becomes the email list.
        assertEquals("mail2", m.getNotifyType());
        assertEquals(List.of("a@x", "b@x"), m.getParams().get("email"));
        m = MessageCenterServiceHelper.getMessage(ids.get(2));
        // The mobileApp channel type maps to its own notify type, and the user id becomes the
        // receiver list.
        assertEquals("yunzhijia", m.getNotifyType());
        assertEquals(List.of(9L), m.getUserIds());
    }
}
