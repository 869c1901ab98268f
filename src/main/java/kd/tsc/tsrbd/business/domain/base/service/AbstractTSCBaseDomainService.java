/*
 * Implements every operation of the extended contract by forwarding its arguments unchanged to the
 * helper returned by the inherited getServiceHelper(). Which entity is read or written is
 * therefore decided entirely by that helper. No method adds checks, caching or conversion, so
 * results, nulls and exceptions from the helper pass straight through to the caller.
 */
package kd.tsc.tsrbd.business.domain.base.service;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.base.service.abs.AbstractBaseDomainService;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;

/**
 * 基础域服务抽象类封装
 */
public class AbstractTSCBaseDomainService extends AbstractBaseDomainService implements ITSCBaseDomainService {
    @Override
    public DataSet queryDataSet(String algoKey, String selectProperties, QFilter[] qFilters, String orderBy, int limit) {
        return getServiceHelper().queryDataSet(algoKey, selectProperties, qFilters, orderBy, limit);
    }

    @Override
    public Object[] save(DynamicObjectCollection dyColl) {
        return getServiceHelper().save(dyColl);
    }

    @Override
    public DynamicObject loadOne(String selectProperties, Object id) {
        return getServiceHelper().loadOne(selectProperties, id);
    }

    /**
     * Maps to the helper's single-argument loadOne, so it returns one object even though it shares
     * the name load with the filter-based overload that returns an array.
     */
    @Override
    public DynamicObject load(Object id) {
        return getServiceHelper().loadOne(id);
    }

    @Override
    public DynamicObject[] loadDynamicObjectArray(QFilter[] qfs) {
        return getServiceHelper().loadDynamicObjectArray(qfs);
    }

    @Override
    public DynamicObject loadOne(String selectProperties, QFilter[] filters) {
        return getServiceHelper().loadOne(selectProperties, filters);
    }

    @Override
    public DynamicObject[] load(String selectProperties, QFilter[] filters) {
        return getServiceHelper().load(selectProperties, filters);
    }

}
