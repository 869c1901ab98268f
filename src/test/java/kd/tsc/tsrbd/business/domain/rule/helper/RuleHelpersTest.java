/*
 * Seeds two scenes, then saves three records for both the auto-rule and rule-operation entities.
 * Scene S1 gets an enabled and a disabled record, and S2 gets one enabled record. Auto-rule lookup
 * by scene number returns only enabled records, while operation lookup returns all of the scene's
 * records. An unknown number yields an empty array for rules and null for the scene.
 */
package kd.tsc.tsrbd.business.domain.rule.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.tsrbd.TestRecords;

class RuleHelpersTest {

    /**
     * Returns the saved record's id so it can be stored as the group reference of later records.
     */
    static long save(String entity, Object... fieldValues) {
        return TestRecords.save(entity, fieldValues).getLong("id");
    }

    /**
     * Collects names into a set so the assertions do not depend on result order.
     */
    static Set<String> names(DynamicObject[] ds) {
        return Arrays.stream(ds).map(d -> d.getString("name")).collect(Collectors.toSet());
    }

    @Test
    void rulesAndOperationsOfASceneAndSceneByNumber() {
        DataStore.clear();
        long s1 = save("brm_scene", "number", "S1", "name", "scene 1");
        long s2 = save("brm_scene", "number", "S2");
        for (String entity : new String[] {"tsrbd_autorules", "tsrbd_ruleopmanage"}) {
            save(entity, "name", "on", "enable", "1", "group", s1);
            save(entity, "name", "off", "enable", "0", "group", s1);
            save(entity, "name", "elsewhere", "enable", "1", "group", s2);
        }
        assertEquals(Set.of("on"), names(RuleConfigHelper.getAutoRulesByScene("S1")));
        assertEquals(Set.of("on", "off"), names(RuleConfigHelper.getAutoOperateByScene("S1")));
        // Scene S3 was never saved, so no rules match.
        assertEquals(0, RuleConfigHelper.getAutoRulesByScene("S3").length);
        assertEquals("scene 1", RuleBizHelper.getSceneByNumber("S1").getString("name"));
        assertNull(RuleBizHelper.getSceneByNumber("S3"));
    }
}
