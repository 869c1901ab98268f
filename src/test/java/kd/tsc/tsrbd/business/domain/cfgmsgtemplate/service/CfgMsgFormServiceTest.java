/*
 * Checks how the message-template form service fills variable label panels, validates the channel
 * list and email theme, and opens slide previews and the template sub-page, all through a BaseView
 * over an in-memory data store. setUp clears the store before each test. It then saves two scenes
 * and three common variables, two for scene 50 and one for scene 1080, and builds a view whose
 * custom parameter "scene" is "50". Each test reads results back from the view's control metadata,
 * data entity, actions or page cache.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.base.BaseView;
import kd.tsc.tsrbd.common.constants.MsgTplConstants;
import kd.tsc.tsrbd.common.enums.CfmMsgChannel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CfgMsgFormServiceTest {

    /**
     * Entity of the template record that the form checks read through the view's data entity.
     */
    static final String T = "tsrbd_msgtempl";
    BaseView v;

    @BeforeEach
    void setUp() {
        // Clearing first keeps rows saved by an earlier test out of every query below.
        DataStore.clear();
        save("hbss_keywordscene", "id", 50L);
        save("hbss_keywordscene", "id", 1080L);
        save("hbss_commonvariable", "id", 12L, "name", "姓名", "scene", 50L);
        save("hbss_commonvariable", "id", 13L, "name", "职位", "scene", 50L);
        save("hbss_commonvariable", "id", 14L, "name", "其他", "scene", 1080L);
        FormShowParameter p = new FormShowParameter();
        // The scene is passed as the string "50", and it selects variables 12 and 13 but not
        // variable 14, which belongs to scene 1080.
        p.setCustomParam("scene", "50");
        v = new BaseView(p);
    }

    /**
     * Reads the "items" list of a panel's control metadata and takes one field from each item in
     * order, so the assertions check both content and order.
     */
    List<Object> labels(String panel, String field) {
        return ((List<Map<String, Object>>) v.getControlMetadata(panel).get("items")).stream().map(m -> m.get(field)).toList();
    }

    @Test
    void variableLabelPanels() {
        // With no channel id, the "email" prefix gives keys of the form labelemail_<variable id>
        // in panel flexpanelap131211, with the variable names as labels.
        CfgMsgFormService.reloadMsgTempVariablesLabelData1(v, null, "email", "1");
        assertEquals(List.of("labelemail_12", "labelemail_13"), labels("flexpanelap131211", "key"));
        assertEquals(List.of("姓名", "职位"), labels("flexpanelap131211", "name"));
        assertEquals(List.of(true, true), labels("flexpanelap131211", "clickable"));
        CfgMsgFormService.reloadMsgTempVariablesLabelData1(v, MsgTplConstants.SMS_CHANNEL_PRIMARY_KEY, "shortMsg", "1");
        assertEquals(List.of("labelshortMsg_12", "labelshortMsg_13"), labels("flexpanelap1312111", "key"));
        // With a null prefix and the SMS channel key, the keys use lowercase "shortmsg"
        // (labelshortmsg_12), unlike the "shortMsg" prefix passed in the call above.
        CfgMsgFormService.reloadMsgTempVariablesLabelData1(v, MsgTplConstants.SMS_CHANNEL_PRIMARY_KEY, null, "1");
        assertEquals(List.of("labelshortmsg_12", "labelshortmsg_13"), labels("flexpanelap1312111", "key"));
        // The offer reload writes keys without an underscore (label12, label13) into the same
        // email panel, replacing the items written earlier.
        CfgMsgFormService.reloadOfferVariableLabelData(v);
        assertEquals(List.of("label12", "label13"), labels("flexpanelap131211", "key"));
        // An explicit scene 1080 overrides the view's scene 50, so only variable 14 appears, and
        // it goes into the panel named by the caller.
        CfgMsgFormService.reloadMsgTempVariablesLabelDataWithOffer(v, "flexoffer", 1080L);
        assertEquals(List.of("label_14"), labels("flexoffer", "key"));
    }

    @Test
    void formChecksAndChannels() {
        // An empty channel list and an empty theme pass both checks, and with no msgchannel
        // entries the email channel is not reported as sending.
        DynamicObject d = save(T, "msgchannellist", "", "msgpushscene", 50L, "emailtheme", "");
        v.setDataEntity(d);
        assertTrue(CfgMsgFormService.validMsgChannel(v) && CfgMsgFormService.validEmailthemeIsEmpty(v));
        assertFalse(CfgMessageService.isSendChannelMsg(v, CfmMsgChannel.EMAIL));
        // One channel id passes the channel check, while a non-empty theme makes
        // validEmailthemeIsEmpty return false.
        d.set("msgchannellist", "475773782250774529");
        d.set("emailtheme", "t");
        assertTrue(CfgMsgFormService.validMsgChannel(v));
        assertFalse(CfgMsgFormService.validEmailthemeIsEmpty(v));
        // Two comma-separated ids fail for scene 50, and the single id that passed also fails once
        // the push scene becomes 1080, so the result depends on both fields.
        d.set("msgchannellist", "475773782250774529,475773782250774528");
        assertFalse(CfgMsgFormService.validMsgChannel(v));
        d.set("msgchannellist", "475773782250774529");
        d.set("msgpushscene", 1080L);
        assertFalse(CfgMsgFormService.validMsgChannel(v));

        // isSendChannelMsg reads the msgchannel base-data entries rather than msgchannellist:
        // adding one entry with this id makes EMAIL true, while SMS stays false.
        d.getDynamicObjectCollection("msgchannel").addNew().set("fbasedataid", save("msg_channel", "id", 475773782250774528L));
        assertTrue(CfgMessageService.isSendChannelMsg(v, CfmMsgChannel.EMAIL));
        assertFalse(CfgMessageService.isSendChannelMsg(v, CfmMsgChannel.SMS));
    }

    @Test
    void slidePreviewAndSubPage() {
        CfgMsgFormService.slidePreviewForm(v, "f1");
        // slidePreviewForm records two actions in order: setting the slide bill form id, then
        // showing it.
        assertEquals("[setSlideBillFormId={formId=f1}, showSlideBill={formId=f1}]", v.getActions().toString());

        // With no sub-page id in the page cache, both lookups throw IllegalArgumentException, as
        // does a null view.
        assertThrows(IllegalArgumentException.class, () -> CfgMessageService.getMsgTplView(null));
        assertThrows(IllegalArgumentException.class, () -> CfgMessageService.getMsgTplParameter(v));
        BaseView sub = new BaseView(new FormShowParameter());
        // The sub-page is found through the page id stored under "cache_msg_tpl_page_id", and the
        // same view and parameter instances come back.
        v.getPageCache().put("cache_msg_tpl_page_id", sub.getFormShowParameter().getPageId());
        assertSame(sub, CfgMessageService.getMsgTplView(v));
        assertSame(sub.getFormShowParameter(), CfgMessageService.getMsgTplParameter(v));
        sub.getFormShowParameter().setCustomParam("a", 1);
        // A mutable copy is passed in; after the update, "a" has changed from 1 to 2 and "b" has
        // been added to the cached custom params.
        Map<String, Object> vars = new HashMap<>(Map.of("a", 2, "b", 3));
        CfgMessageService.updateVariable(sub, vars);
        assertEquals(Map.of("a", 2, "b", 3), sub.getCachedCustomParams());
    }
}
