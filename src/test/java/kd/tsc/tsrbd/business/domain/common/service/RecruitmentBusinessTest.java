/*
 * Checks lookups of recruitment stages, statuses and scenes by id, number or name in the in-memory
 * store, including what each returns for an unknown key.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.tsrbd.business.domain.recruscene.service.RecruSceneService;
import kd.tsc.tsrbd.TestRecords;

class RecruitmentBusinessTest {

    /**
     * Keeps only the generated id of the saved record.
     */
    static long save(String entity, Object... fieldValues) {
        return TestRecords.save(entity, fieldValues).getLong("id");
    }

    @Test
    void stagesStatusesAndScenes() {
        DataStore.clear();
        long a = save("tsrbd_recrustgnew", "number", "A", "name", "stage A");
        save("tsrbd_recrustgnew", "number", "B");
        // Only ids that exist become keys; the unknown 999 is dropped rather than mapped to null.
        assertEquals(List.of(a), List.copyOf(RecruitmentStageBusiness.getDyMapByPkList(new Object[] {a, 999L}).keySet()));
        assertEquals("stage A", RecruitmentStageBusiness.getStageByNumber("A").getString("name"));
        // An unknown number gives null.
        assertNull(RecruitmentStageBusiness.getStageByNumber("C"));

        long on = save("tsrbd_recrustatnew", "name", "on", "enable", "1", "rsnselrecru", "1");
        save("tsrbd_recrustatnew", "name", "off", "enable", "0");
        RecruitmentStatBusiness stat = new RecruitmentStatBusiness();
        assertTrue(stat.queryOne(on).getBoolean("rsnselrecru"));
        // Unlike the stage lookup, queryOne returns an object with id 0 for a missing id instead
        // of null.
        assertEquals(0L, stat.queryOne(on + 100).getLong("id"));
        assertTrue(stat.isExistStat("on"));
        // Only enabled statuses count as existing, so the disabled "off" gives false.
        assertFalse(stat.isExistStat("off"));
        assertFalse(stat.isExistStat("none", a));

        long s1 = save("hbss_recruscene", "name", "s1");
        save("hbss_recruscene", "name", "s2");
        long s3 = save("hbss_recruscene", "name", "s3");
        // Only the two requested scenes come back, with s3 as the second element and s2 skipped.
        DynamicObject[] scenes = RecruSceneService.getSceneByIds(List.of(s1, s3));
        assertEquals(2, scenes.length);
        assertEquals("s3", scenes[1].getString("name"));
    }
}
