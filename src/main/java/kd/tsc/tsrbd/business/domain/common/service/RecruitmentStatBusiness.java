/*
 * Reads recruitment status records of tsrbd_recrustatnew through one shared helper: it can load a
 * record by id or check whether a name is already in use.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;

/**
 * RecruitmentStatBusiness
 */
public class RecruitmentStatBusiness {

    private static final HRBaseServiceHelper RECRUSTATNEWHELPER = new HRBaseServiceHelper("tsrbd_recrustatnew");

    public DynamicObject queryOne(Long id){
        QFilter qFilter = new QFilter("id", "=", id);

        // Only id and rsnselrecru are loaded, so other fields of the returned object are not
        // filled.
        DynamicObject[] query = RECRUSTATNEWHELPER.query("id,rsnselrecru", new QFilter[]{qFilter});

        // With no match, a new empty object is returned instead of null, so callers must check its
        // contents rather than test for null.
        if (HRArrayUtils.isEmpty(query)) {
            return RECRUSTATNEWHELPER.generateEmptyDynamicObject();
        }

        return query[0];
    }

    /**
     * 已废弃
     * @param name
     * @param stgId
     * @return
     */
    @Deprecated
    public boolean isExistStat(String name,Long stgId){
        // The stage id is ignored, and the check is by name only.
        return isExistStat(name);
    }

    /**
     * 名称是否重复
     * @param name
     * @return
     */
    public boolean isExistStat(String name){
        // Records whose enable value is 0 do not count as duplicates; any other value does.
        QFilter qFilter = new QFilter("name", "=", name).and("enable", "!=", 0);

        return RECRUSTATNEWHELPER.isExists(qFilter);
    }
}
