/*
 * Default application-service base that passes every call unchanged to the domain service returned
 * by getMajorDomainService, which a subclass must supply. Each method calls getMajorDomainService
 * afresh and returns its result directly. Reads, saves, deletes, counts and cache lookups
 * therefore behave exactly as the domain service does, and subclasses override only the methods
 * that need extra logic. Methods without @Override are not declared on ITSCBaseApplicationService.
 */
package kd.tsc.tsrbd.business.application.base;

import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsrbd.business.domain.base.ITSCBaseDomainService;

/**
 * application的主领域对象的方法实现默认为主领域对象的服务层的方法
 * 可以直接继承该类，重写其中部分方法，部分保持默认
 */
public abstract class AbstractTSCBaseApplicationService implements ITSCBaseApplicationService {

    /**
     * 自己的子类必须重写这个方法，表明自己的主领域对象
     */
    @Override
    public abstract ITSCBaseDomainService getMajorDomainService();

    /**
     * If getMajorDomainService returns null, this and every other forwarder throws
     * NullPointerException, so a subclass must always return a live domain service.
     */
    @Override
    public DynamicObject generateEmptyDynamicObject() {
        return getMajorDomainService().generateEmptyDynamicObject();
    }

    /**
     * Not declared on the interface, so callers typed as ITSCBaseApplicationService cannot reach
     * it; entryEntity is passed through unchanged.
     */
    public DynamicObject generateEmptyEntryDynamicObject(String entryEntity) {
        return getMajorDomainService().generateEmptyEntryDynamicObject(entryEntity);
    }

    /**
     * Overloads are chosen at compile time: query(fields, null) binds to the QFilter[] form, the
     * most specific one. An array held in a variable typed Object lands here rather than in the
     * Object[] form.
     */
    @Override
    public DynamicObject query(String selectProperties, Object pk) {
        return getMajorDomainService().query(selectProperties, pk);
    }

    /**
     * A Long[] of ids binds here, because Long[] is an Object[] but not a QFilter[].
     */
    @Override
    public DynamicObject[] query(String selectProperties, Object[] pks) {
        return getMajorDomainService().query(selectProperties, pks);
    }

    @Override
    public DynamicObject[] queryOriginalArray(String selectProperties, Object[] pks) {
        return getMajorDomainService().queryOriginalArray(selectProperties, pks);
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] qFilters) {
        return getMajorDomainService().query(selectProperties, qFilters);
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] qFilters, String orderBy) {
        return getMajorDomainService().query(selectProperties, qFilters, orderBy);
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy, int top) {
        return getMajorDomainService().query(selectProperties, filters, orderBy, top);
    }

    @Override
    public DynamicObject queryOne(String selectProperties, QFilter[] qFilters) {
        return getMajorDomainService().queryOne(selectProperties, qFilters);
    }

    @Override
    public DynamicObject queryOne(String selectProperties, QFilter[] qFilters, String order) {
        return getMajorDomainService().queryOne(selectProperties, qFilters, order);
    }

    @Override
    public DynamicObject queryOne(String selectProperties, Object pk) {
        return getMajorDomainService().queryOne(selectProperties, pk);
    }

    /**
     * Takes a single QFilter rather than an array, unlike the other filter-based methods.
     */
    @Override
    public boolean isExists(QFilter qFilter) {
        return getMajorDomainService().isExists(qFilter);
    }

    @Override
    public Object save(DynamicObject dy) {
        return getMajorDomainService().save(dy);
    }

    @Override
    public Object[] save(DynamicObject[] dys) {
        return getMajorDomainService().save(dys);
    }

    /**
     * delete(null) binds to delete(Object[]), the more specific overload, not to this one.
     */
    @Override
    public void delete(Object pk) {
        getMajorDomainService().delete(pk);
    }

    @Override
    public void delete(Object[] pks) {
        getMajorDomainService().delete(pks);
    }

    /**
     * The returned int comes straight from the domain service; nothing is added or checked here.
     */
    @Override
    public int deleteByFilter(QFilter[] qFilters) {
        return getMajorDomainService().deleteByFilter(qFilters);
    }

    /**
     * 查询单张表，返回list<dyObj>
     */
    public List<DynamicObject> queryOriginalList(String selectFields, QFilter[] filters) {
        // Like queryOriginalOne, getMapFromCache, getSingleFromCache and both queryPageCollection
        // overloads, this is absent from the interface, so callers need this class's type to use
        // it.
        return getMajorDomainService().queryOriginalList(selectFields, filters);
    }

    /**
     * 查询单张表，返回dyArray
     */
    @Override
    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        return getMajorDomainService().queryOriginalArray(selectFields, filters);
    }

    /**
     * 查询单张表，返回一张单
     */
    public DynamicObject queryOriginalOne(String selectFields, Object pkId) {
        return getMajorDomainService().queryOriginalOne(selectFields, pkId);
    }

    /**
     * 查询单张表，返回一张单
     */
    public DynamicObject queryOriginalOne(String selectFields, QFilter[] filters) {
        return getMajorDomainService().queryOriginalOne(selectFields, filters);
    }

    /**
     * 查询单张表,排序
     */
    public List<DynamicObject> queryOriginalList(String selectFields, QFilter[] filters, String orderBys) {
        return getMajorDomainService().queryOriginalList(selectFields, filters, orderBys);
    }

    /**
     * 根据过滤条件,查询缓存map
     */
    public Map<Object, DynamicObject> getMapFromCache(String selectFields, QFilter[] filters) {
        return getMajorDomainService().getMapFromCache(selectFields, filters);
    }

    /**
     * 根据过滤条件，从缓存查询单个dyObj
     */
    public DynamicObject getSingleFromCache(String selectFields, QFilter[] filters) {
        return getMajorDomainService().getSingleFromCache(selectFields, filters);
    }

    /**
     * 根据过滤条件,查询dyArray
     */
    @Override
    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return getMajorDomainService().loadDynamicObjectArray(filters);
    }

    /**
     * 简单分页，默认不排序 pageCollection
     */
    public DynamicObject[] queryPageCollection(String selectProperties,QFilter[] qFilters,int pageIndex,int pageSize){
        // pageIndex and pageSize are forwarded untouched, so whether pages count from zero or one
        // is decided by the domain service.
        return getMajorDomainService().queryPageCollection(selectProperties,qFilters,pageIndex,pageSize);
    }

    /**
     * 简单分页，按指定字段排序 pageCollection
     */
    public DynamicObject[] queryPageCollection(String selectProperties,QFilter[] qFilters,String orderBy,int pageIndex,int pageSize){
        return getMajorDomainService().queryPageCollection(selectProperties,qFilters,orderBy,pageIndex,pageSize);
    }

    /**
     * 统计
     */
    @Override
    public int count(QFilter[] filters) {
        return getMajorDomainService().count(filters);
    }

    /**
     * 简单查询返回dataset
     */
    @Override
    public DataSet queryDataSet(String algoKey, String selectFields, QFilter[] filters, String orderBys, int top) {
        // algoKey, orderBys and top are forwarded as given; no default ordering or row limit is
        // applied here.
        return getMajorDomainService().queryDataSet(algoKey,selectFields,filters,orderBys,top);
    }

    /**
     * 保存dycoll
     */
    @Override
    public Object[] save(DynamicObjectCollection dyColl) {
        // A third save overload beside the single-object and array forms; the collection is handed
        // over as is, not converted to an array.
        return getMajorDomainService().save(dyColl);
    }

    /**
     * 查询dyobj
     */
    @Override
    public DynamicObject loadOne(String selectFields,Object id) {
        return getMajorDomainService().loadOne(selectFields,id);
    }

    /**
     * Forwards only the id, with no field list, unlike loadOne(String, Object).
     */
    @Override
    public DynamicObject load(Object id) {
        return getMajorDomainService().load(id);
    }

    /**
     * loadOne(fields, null) binds here rather than to loadOne(String, Object), because QFilter[]
     * is more specific than Object.
     */
    @Override
    public DynamicObject loadOne(String selectProperties, QFilter[] filters){
        return getMajorDomainService().loadOne(selectProperties,filters);
    }

    @Override
    public DynamicObject[] load(String selectProperties, QFilter[] filters){
        return getMajorDomainService().load(selectProperties,filters);
    }
}
