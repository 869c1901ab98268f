/*
 * Extends the base domain service contract with data-set queries, saving a whole collection, and
 * loading one object or an array either by id or by filter arrays, optionally limited to a
 * property list.
 */
package kd.tsc.tsrbd.business.domain.base;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;

public interface ITSCBaseDomainService extends IBaseDomainService {
    DataSet queryDataSet(String algoKey, String selectProperties, QFilter[] qFilters, String orderBy, int limit);

    Object[] save(DynamicObjectCollection dyColl);

    DynamicObject loadOne(String selectProperties, Object id);

    DynamicObject load(Object id);

    DynamicObject[] loadDynamicObjectArray(QFilter[] filters);

    DynamicObject loadOne(String selectProperties, QFilter[] filters);

    DynamicObject[] load(String selectProperties, QFilter[] filters);

}
