/*
 * Tests keyword replacement, where a scene ties an entity to common variables that each name a
 * field path on that entity or on a sub-entity. Given a scene, a record id or unsaved object, and
 * variable ids, the service returns a map from variable id to text for the scene's variables.
 * Custom values keyed by variable number take precedence over field values. The service throws
 * KDBizException when the record or scene cannot be found.
 */
package kd.tsc.tsrbd.business.infrastructure.client.keyword;

import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;

class KeywordMappingServiceTest {

    @BeforeEach
    void setUp() {
        DataStore.clear();
        save("hbss_keywordscene", "id", 5L, "entity", "tsirm_appfilemgr");
        save("hbss_keywordscene", "id", 6L, "entity", "bos_org");
        // The path stdrsm.name follows the stdrsm reference, so variable 51 resolves through a
        // second record.
        save("hbss_commonvariable", "id", 51L, "name", "Name", "number", "cname", "scene", 5L, "field", "stdrsm.name");
        save("hbss_commonvariable", "id", 52L, "name", "File", "number", "fno", "scene", 5L, "field", "number");
        // Variable 53 reads interviewtitle from a sub-entity keyed argintv, which only the WithSub
        // variant is given.
        save("hbss_commonvariable", "id", 53L, "name", "Title", "number", "title", "scene", 5L, "field", "interviewtitle", "subentity", "argintv");
        // Variable 61 belongs to scene 6, so it is dropped when resolving scene 5.
        save("hbss_commonvariable", "id", 61L, "name", "Org", "scene", 6L, "field", "name");
        save("tsirm_stdrsm", "id", 11L, "name", "Ann");
        save("tsirm_appfilemgr", "id", 21L, "number", "F1", "stdrsm", 11L);
    }

    @Test
    void sceneVariablesAndFilledTexts() {
        IKeywordMappingService s = IKeywordMappingService.getInstance();
        assertEquals(List.of("Name", "File", "Title"), Arrays.stream(s.getCommonVariableBySceneId(5L)).map(d -> d.getString("name")).toList());
        List<Long> ids = List.of(52L, 51L, 61L);
        assertEquals(Map.of(52L, "F1", 51L, "Ann"), s.getKeyWordRepMapWithCustom(5L, 21L, ids, Map.of()));
        // The result keeps the order of the requested ids, 52 before 51, not the order of the
        // variables in the scene.
        assertEquals(List.of(52L, 51L), List.copyOf(s.getKeyWordRepMapWithCustom(5L, 21L, ids, Map.of()).keySet()));
        // The custom value for number fno replaces variable 52's text, and cname2 matches no
        // variable, so it is ignored.
        assertEquals(Map.of(52L, "X", 51L, "Ann"), s.getKeyWordRepMapWithCustom(5L, 21L, ids, Map.of("fno", "X", "cname2", "Y")));

        DynamicObject intv = save("tsirm_argintv", "interviewtitle", "First round");
        assertEquals(Map.of(51L, "Ann", 53L, "First round"),
                s.getKeyWordRepMapWithCustomWithSub(5L, 21L, Map.of("argintv", intv), List.of(51L, 53L), Map.of()));
        // Without the argintv sub-object, variable 53 maps to an empty string instead of being
        // dropped.
        assertEquals(Map.of(53L, ""), s.getKeyWordRepMapWithCustomWithSub(5L, 21L, Map.of(), List.of(53L), Map.of()));

        DynamicObject file = new DynamicObject(EntityMetadataCache.getDataEntityType("tsirm_appfilemgr"));
        file.set("number", "Unsaved");
        // An unsaved object has no stdrsm reference, so variable 51 is empty while 52 reads the
        // number held in memory.
        assertEquals(Map.of(52L, "Unsaved", 51L, ""), s.getKeyWordRepMapWithCustomByDyn(5L, file, List.of(52L, 51L), Map.of()));
        // Record 99 and, below, scene 7 were never saved, and each case throws.
        assertThrows(KDBizException.class, () -> s.getKeyWordRepMapWithCustom(5L, 99L, ids, Map.of()));
        assertThrows(KDBizException.class, () -> s.getKeyWordRepMapWithCustomByDyn(7L, file, ids, Map.of()));
    }
}
