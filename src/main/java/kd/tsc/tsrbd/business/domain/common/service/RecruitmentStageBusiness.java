/*
 * Gives single-instance access to the tsrbd_recrustgnew entity through HRBaseServiceHelper, with
 * static lookups of stages by primary keys or by number.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * RecruitmentStageBusiness
 */
public class RecruitmentStageBusiness extends HRBaseServiceHelper {
    public RecruitmentStageBusiness(String entityName) {
        super(entityName);
    }


    /**
     * Holder class: INSTANCE is created the first time getInstance or a static lookup touches it,
     * and class initialization makes that creation happen once across threads.
     */
    private static class Instance {
        private static final RecruitmentStageBusiness INSTANCE = new RecruitmentStageBusiness("tsrbd_recrustgnew");
    }

    public static RecruitmentStageBusiness getInstance()
    {
        return Instance.INSTANCE;
    }

    /**
     * 根据主键获取阶段
     * @param pkArray
     * @return
     */
    public static Map<Long, DynamicObject> getDyMapByPkList(Object[] pkArray) {
        DynamicObject[] dynamicObjects = Instance.INSTANCE.loadDynamicObjectArray(pkArray);
        Map<Long, DynamicObject> resultMap = Maps.newHashMapWithExpectedSize(dynamicObjects.length);
        // Stages are keyed by their id field. If two loaded objects share an id, the later one
        // replaces the earlier.
        for (DynamicObject dynamicObject : dynamicObjects) {
            resultMap.put(dynamicObject.getLong("id"), dynamicObject);
        }
        return resultMap;
    }

    public  static DynamicObject getStageByNumber(String number) {
        QFilter filter = new QFilter("number", "=", number);
        // The number is matched exactly, and the result is whatever loadDynamicObject returns for
        // that filter.
        return Instance.INSTANCE.loadDynamicObject(filter);
    }
}
