/*
 * Stand-in for the platform: a domain service whose entity is named by the @EntityNumber of the
 * concrete class; every operation goes to an HRBaseServiceHelper of that entity.
 */
package kd.hr.hbp.business.domain.base.service.abs;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public abstract class AbstractBaseDomainService implements IBaseDomainService {

    private final HRBaseServiceHelper serviceHelper;

    protected AbstractBaseDomainService() {
        EntityNumber entityNumber = getClass().getAnnotation(EntityNumber.class);
        if (entityNumber == null) {
            throw new IllegalStateException(getClass().getName() + " has no @EntityNumber");
        }
        serviceHelper = new HRBaseServiceHelper(entityNumber.value());
    }

    protected HRBaseServiceHelper getServiceHelper() {
        return serviceHelper;
    }

    @Override
    public DynamicObject generateEmptyDynamicObject() {
        return serviceHelper.generateEmptyDynamicObject();
    }

    @Override
    public DynamicObject generateEmptyEntryDynamicObject(String entryName) {
        return serviceHelper.generateEmptyEntryDynamicObject(entryName);
    }

    @Override
    public DynamicObject query(String selectProperties, Object pk) {
        return serviceHelper.query(selectProperties, pk);
    }

    @Override
    public DynamicObject[] query(String selectProperties, Object[] pks) {
        return serviceHelper.query(selectProperties, pks);
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return serviceHelper.query(selectProperties, filters);
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy) {
        return serviceHelper.query(selectProperties, filters, orderBy);
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy, int top) {
        return serviceHelper.query(selectProperties, filters, orderBy, top);
    }

    @Override
    public DynamicObject[] queryOriginalArray(String selectProperties, Object[] pks) {
        return serviceHelper.queryOriginalArray(selectProperties, pks);
    }

    @Override
    public DynamicObject[] queryOriginalArray(String selectProperties, QFilter[] filters) {
        return serviceHelper.queryOriginalArray(selectProperties, filters);
    }

    @Override
    public DynamicObject queryOne(String selectProperties, QFilter[] filters) {
        return serviceHelper.queryOne(selectProperties, filters);
    }

    @Override
    public DynamicObject queryOne(String selectProperties, QFilter[] filters, String orderBy) {
        return serviceHelper.queryOne(selectProperties, filters, orderBy);
    }

    @Override
    public DynamicObject queryOne(String selectProperties, Object pk) {
        return serviceHelper.queryOne(selectProperties, pk);
    }

    @Override
    public boolean isExists(QFilter filter) {
        return serviceHelper.isExists(filter);
    }

    @Override
    public Object save(DynamicObject record) {
        return serviceHelper.save(record);
    }

    @Override
    public Object[] save(DynamicObject[] records) {
        return serviceHelper.save(records);
    }

    @Override
    public void delete(Object pk) {
        serviceHelper.delete(pk);
    }

    @Override
    public void delete(Object[] pks) {
        serviceHelper.delete(pks);
    }

    @Override
    public int deleteByFilter(QFilter[] filters) {
        return serviceHelper.deleteByFilter(filters);
    }

    @Override
    public List<DynamicObject> queryOriginalList(String selectProperties, QFilter[] filters) {
        return serviceHelper.queryOriginalList(selectProperties, filters);
    }

    @Override
    public List<DynamicObject> queryOriginalList(String selectProperties, QFilter[] filters, String orderBy) {
        return serviceHelper.queryOriginalList(selectProperties, filters, orderBy);
    }

    @Override
    public DynamicObject queryOriginalOne(String selectProperties, Object pk) {
        return serviceHelper.queryOriginalOne(selectProperties, pk);
    }

    @Override
    public DynamicObject queryOriginalOne(String selectProperties, QFilter[] filters) {
        return serviceHelper.queryOriginalOne(selectProperties, filters);
    }

    @Override
    public Map<Object, DynamicObject> getMapFromCache(String selectProperties, QFilter[] filters) {
        return serviceHelper.getMapFromCache(selectProperties, filters);
    }

    @Override
    public DynamicObject getSingleFromCache(String selectProperties, QFilter[] filters) {
        return serviceHelper.getSingleFromCache(selectProperties, filters);
    }

    @Override
    public DynamicObject[] queryPageCollection(String selectProperties, QFilter[] filters, int pageIndex, int pageSize) {
        return serviceHelper.queryPageCollection(selectProperties, filters, pageIndex, pageSize);
    }

    @Override
    public DynamicObject[] queryPageCollection(String selectProperties, QFilter[] filters, String orderBy, int pageIndex, int pageSize) {
        return serviceHelper.queryPageCollection(selectProperties, filters, orderBy, pageIndex, pageSize);
    }

    @Override
    public int count(QFilter[] filters) {
        return serviceHelper.count(filters);
    }
}
