/*
 * Loads recruitment scene records by id through one static helper bound to the hbss_recruscene
 * entity.
 */
package kd.tsc.tsrbd.business.domain.recruscene.service;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class RecruSceneService {

    /**
     * Throws so no instance can be made, even when the constructor is reached by reflection.
     */
    private RecruSceneService() {
        throw new IllegalStateException("Utility class");
    }

    private static final HRBaseServiceHelper RECRU_SCENE_HELPER = new HRBaseServiceHelper("hbss_recruscene");

    public static DynamicObject[] getSceneByIds(List<Long> recruSceneIds) {
        // Builds an id-in-list filter, so one query fetches all requested scenes at once.
        QFilter qFilter = new QFilter("id", "in", recruSceneIds);
        return RECRU_SCENE_HELPER.loadDynamicObjectArray(qFilter.toArray());
    }
}
