/*
 * Checks the helper queries for message template variables, channels and templates against an
 * in-memory store. setUp saves six variables that differ in index, number, enable flag, push scene
 * and channel, so each query's filter and order can be read from the names it returns. Templates
 * and channel rows are saved inside the tests that use them, and tpl derives each template's texts
 * from its theme so that results show which template was picked.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import static kd.tsc.tsrbd.TestRecords.record;
import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class CfgMsgTemplateHelperTest {

    /**
     * Ids used only to link seeded variables and templates to scenes, the candidate receiver and
     * channels.
     */
    static final long SCENE = 50L, OTHER = 60L, CAND = 70L, MAIL = 80L, SMS = 81L;

    /**
     * Saves one variable through the helper's own save. The multi-valued scene, receiver and
     * channel fields take id arrays, and fieldname is "f" + name, so "fc" finds variable c.
     */
    static void var(String name, int index, String number, boolean enable, long scene, long channel) {
        CfgMsgTemplateHelper.save(new DynamicObject[] {record("tsrbd_cfgmsgtempfd", "name", name, "index", index, "number", number,
                "enable", enable, "fieldname", "f" + name, "msgpushscene", new long[] {scene}, "msgreceiver", new long[] {CAND},
                "msgchannel", new long[] {channel})});
    }

    static List<String> names(DynamicObject[] ds) {
        return Arrays.stream(ds).map(d -> d.getString("name")).toList();
    }

    /**
     * Saves an enabled template for the candidate receiver; its rich text is "<p>" + theme and its
     * SMS text is "s" + theme. It returns the generated id.
     */
    static long tpl(long scene, boolean preset, String theme) {
        return save("tsrbd_msgtempl", "msgpushscene", scene, "msgreceiver", CAND, "enable", "1",
                "issyspreset", preset, "emailtheme", theme, "emailrichtextfd_tag", "<p>" + theme, "smstemplate", "s" + theme).getLong("id");
    }

    @BeforeEach
    void setUp() {
        DataStore.clear();
        // The seeding order c, b, a differs from the expected b, a, c, which shows the order comes
        // from index and then number: b has index 1, then a ("0") comes before c ("1") at index 2.
        var("c", 2, "1", true, SCENE, MAIL);
        var("b", 1, "2", true, SCENE, MAIL);
        var("a", 2, "0", true, SCENE, MAIL);
        var("off", 0, "3", false, SCENE, MAIL);
        var("sms", 0, "4", true, SCENE, SMS);
        var("oth", 0, "5", true, OTHER, MAIL);
    }

    @Test
    void variablesByChannelSceneAndField() {
        // "off" is disabled, "sms" uses another channel and "oth" another scene, so all three are
        // excluded.
        assertEquals(List.of("b", "a", "c"), names(CfgMsgTemplateHelper.getMsgTempVariables(SCENE, CAND, MAIL)));
        // getMsgTempVariables1 filters only by channel and enable flag, so "oth" with index 0
        // comes first and "off" is still left out.
        assertEquals(List.of("oth", "b", "a", "c"), names(CfgMsgTemplateHelper.getMsgTempVariables1(MAIL)));
        // Without a channel filter, "sms" (index 0) comes before "b"; only the first two names are
        // checked.
        assertEquals(List.of("sms", "b"), names(CfgMsgTemplateHelper.getMsgTempVariables(SCENE, CAND)).subList(0, 2));
        // An unmatched receiver gives an empty array, not null.
        assertEquals(0, CfgMsgTemplateHelper.getMsgTempVariables(SCENE, 1L).length);
        assertEquals(List.of("c"), names(CfgMsgTemplateHelper.queryVariablesNameByField("fc", SCENE)));
        // The field of the disabled variable finds nothing.
        assertEquals(0, CfgMsgTemplateHelper.queryVariablesNameByField("foff", SCENE).length);

        SaveServiceHelper.save(new DynamicObject[] {record("msg_channel", "id", 1L, "name", "Mail", "number", "email"),
                record("msg_channel", "id", 2L, "name", "Sms", "number", "sms"), record("msg_channel", "id", 3L, "number", "app")});
        // A null id list returns only the two named channels, Sms before Mail, while asking for id
        // 3 returns that channel with an empty name string.
        assertEquals(List.of("Sms", "Mail"), names(CfgMsgTemplateHelper.queryMsgChannels(null)));
        assertEquals(List.of(""), names(CfgMsgTemplateHelper.queryMsgChannels(List.of(3L))));
    }

    @Test
    void templatesByPushSceneAndReceiver() {
        // A preset template and a non-preset one share SCENE; passing the preset id returns the
        // contents of the "own" template.
        long preset = tpl(SCENE, true, "p");
        tpl(SCENE, false, "own");
        long single = tpl(OTHER, true, "q");
        assertEquals(Map.of("emailtheme", "own", "emailrichtext", "<p>own", "smstemplate", "sown"),
                CfgMsgTemplateHelper.queryCfgMsgTemplateByPushSceneAndReceiver2IntvMail(SCENE, CAND, preset));
        // When OTHER has a single template, its contents are returned.
        assertEquals("<p>q", CfgMsgTemplateHelper.queryCfgMsgTemplateByPushSceneAndReceiver2IntvMail(OTHER, CAND, single).get("emailrichtext"));
        // An unknown scene gives empty strings rather than nulls.
        assertEquals("", CfgMsgTemplateHelper.queryCfgMsgTemplateByPushSceneAndReceiver2IntvMail(1L, CAND, single).get("emailtheme"));
        // Passing the id of a template from another scene also gives an empty theme, even though
        // OTHER has template "q".
        assertEquals("", CfgMsgTemplateHelper.queryCfgMsgTemplateByPushSceneAndReceiver2IntvMail(OTHER, CAND, preset).get("emailtheme"));
        assertTrue(CfgMsgTemplateHelper.queryMsgTemplateIsSysPreSet(preset));
        // findQuestionnaireById returns the tpl row found by id, shown below by its theme "q", and
        // null when no row has that id.
        assertNull(CfgMsgTemplateHelper.findQuestionnaireById(1L));
        // queryVariablesNameByFieldNew looks up an hbss_commonvariable row by its id.
        SaveServiceHelper.save(new DynamicObject[] {record("hbss_commonvariable", "id", 9L, "name", "v")});
        assertEquals("v", CfgMsgTemplateHelper.queryVariablesNameByFieldNew(9L).getString("name"));
        assertEquals("q", CfgMsgTemplateHelper.findQuestionnaireById(single).getString("emailtheme"));
    }
}
