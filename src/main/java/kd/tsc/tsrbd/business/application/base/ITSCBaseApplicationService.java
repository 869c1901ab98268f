/*
 * Contract for application services built around one main domain service. Each method mirrors one
 * on ITSCBaseDomainService, and AbstractTSCBaseApplicationService supplies forwarding defaults for
 * all of them.
 */
package kd.tsc.tsrbd.business.application.base;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;

/**
 * application层基础服务接口，方法对应主领域对象的服务层的方法
 */
public interface ITSCBaseApplicationService {

    /**
     * Every default implementation routes through this, so an implementation must return a
     * non-null domain service.
     */
    ITSCBaseDomainService getMajorDomainService();

    DynamicObject generateEmptyDynamicObject();

    /**
     * Beside query(String, Object[]) and query(String, QFilter[]), the overload is picked by the
     * argument's static type, so an untyped null goes to the QFilter[] form.
     */
    DynamicObject query(String selectProperties, Object pk);

    DynamicObject[] query(String selectProperties, Object[] pks);

    DynamicObject[] queryOriginalArray(String selectProperties, Object[] pks);

    DynamicObject[] query(String selectProperties, QFilter[] qFilters);

    DynamicObject[] query(String selectProperties, QFilter[] qFilters, String orderBy);

    DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy, int top);

    DynamicObject queryOne(String selectProperties, QFilter[] qFilters);

    DynamicObject queryOne(String selectProperties, QFilter[] qFilters, String order);

    DynamicObject queryOne(String selectProperties, Object pk);

    boolean isExists(QFilter qFilter);

    Object save(DynamicObject dy);

    Object[] save(DynamicObject[] dys);

    void delete(Object pk);

    void delete(Object[] pks);

    int deleteByFilter(QFilter[] qFilters);

    DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters);

    DynamicObject[] loadDynamicObjectArray(QFilter[] filters);

    int count(QFilter[] filters);

    DataSet queryDataSet(String algoKey, String selectFields, QFilter[] filters, String orderBys, int top);

    /**
     * Collection form of save, next to the single-object and array forms; all three return Object
     * results from the domain service.
     */
    Object[] save(DynamicObjectCollection dyColl);

    DynamicObject loadOne(String selectFields, Object id);

    DynamicObject load(Object id);

    DynamicObject loadOne(String selectProperties, QFilter[] filters);

    DynamicObject[] load(String selectProperties, QFilter[] filters);
}
