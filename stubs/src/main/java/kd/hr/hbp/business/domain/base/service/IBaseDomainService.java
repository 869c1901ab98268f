/*
 * Stand-in for the platform: the data operations of a domain service on its entity.
 */
package kd.hr.hbp.business.domain.base.service;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public interface IBaseDomainService {

    DynamicObject generateEmptyDynamicObject();

    DynamicObject generateEmptyEntryDynamicObject(String entryName);

    DynamicObject query(String selectProperties, Object pk);

    DynamicObject[] query(String selectProperties, Object[] pks);

    DynamicObject[] query(String selectProperties, QFilter[] filters);

    DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy);

    DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy, int top);

    DynamicObject[] queryOriginalArray(String selectProperties, Object[] pks);

    DynamicObject[] queryOriginalArray(String selectProperties, QFilter[] filters);

    DynamicObject queryOne(String selectProperties, QFilter[] filters);

    DynamicObject queryOne(String selectProperties, QFilter[] filters, String orderBy);

    DynamicObject queryOne(String selectProperties, Object pk);

    boolean isExists(QFilter filter);

    Object save(DynamicObject record);

    Object[] save(DynamicObject[] records);

    void delete(Object pk);

    void delete(Object[] pks);

    int deleteByFilter(QFilter[] filters);

    List<DynamicObject> queryOriginalList(String selectProperties, QFilter[] filters);

    List<DynamicObject> queryOriginalList(String selectProperties, QFilter[] filters, String orderBy);

    DynamicObject queryOriginalOne(String selectProperties, Object pk);

    DynamicObject queryOriginalOne(String selectProperties, QFilter[] filters);

    Map<Object, DynamicObject> getMapFromCache(String selectProperties, QFilter[] filters);

    DynamicObject getSingleFromCache(String selectProperties, QFilter[] filters);

    DynamicObject[] queryPageCollection(String selectProperties, QFilter[] filters, int pageIndex, int pageSize);

    DynamicObject[] queryPageCollection(String selectProperties, QFilter[] filters, String orderBy, int pageIndex, int pageSize);

    int count(QFilter[] filters);
}
