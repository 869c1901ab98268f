/*
 * Stand-in for the platform: data access to one entity, over the stand-in's store. A select list
 * keeps id and the properties it names (empty or null: all); a pk argument is an id, a filter
 * argument a QFilter or QFilter[].
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public static HRBaseServiceHelper create(String entityName) {
        return new HRBaseServiceHelper(entityName);
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
    }

    public DynamicObject generateEmptyEntryDynamicObject(String entryName) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entityName).getProperty(entryName).getItemType());
    }

    // ---- queries with a select list

    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return query(selectProperties, filters, null);
    }

    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy) {
        return query(selectProperties, filters, orderBy, -1);
    }

    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBy, int top) {
        List<DynamicObject> rows = find(selectProperties, filters, orderBy);
        return (top >= 0 && rows.size() > top ? rows.subList(0, top) : rows).toArray(new DynamicObject[0]);
    }

    /** By ids when given an array of pks, by filters when given a QFilter[]. */
    public DynamicObject[] query(String selectProperties, Object[] pksOrFilters) {
        return find(selectProperties, filtersOf(pksOrFilters), null).toArray(new DynamicObject[0]);
    }

    public DynamicObject query(String selectProperties, Object pk) {
        return queryOne(selectProperties, pk);
    }

    public DynamicObject[] queryOriginalArray(String selectProperties, Object[] pksOrFilters) {
        return query(selectProperties, pksOrFilters);
    }

    public List<DynamicObject> queryOriginalList(String selectProperties, QFilter[] filters) {
        return find(selectProperties, filters, null);
    }

    public List<DynamicObject> queryOriginalList(String selectProperties, QFilter[] filters, String orderBy) {
        return find(selectProperties, filters, orderBy);
    }

    public DynamicObject queryOriginalOne(String selectProperties, Object pkOrFilters) {
        return queryOne(selectProperties, pkOrFilters);
    }

    /** The first match of a QFilter, a QFilter[] or a pk, or null. */
    public DynamicObject queryOne(String selectProperties, Object pkOrFilters) {
        return first(find(selectProperties, filtersOf(pkOrFilters), null));
    }

    public DynamicObject queryOne(String selectProperties, QFilter[] filters, String orderBy) {
        return first(find(selectProperties, filters, orderBy));
    }

    public DynamicObject queryOne(Object pk) {
        return queryOne(null, pk);
    }

    public DynamicObject[] load(String selectProperties, QFilter[] filters) {
        return query(selectProperties, filters);
    }

    public DynamicObject loadOne(String selectProperties, Object pkOrFilters) {
        return queryOne(selectProperties, pkOrFilters);
    }

    public DynamicObject loadOne(Object pk) {
        return queryOne(pk);
    }

    /**
     * This stub ignores algoKey and builds the DataSet from the rows that query returns, while the
     * platform uses algoKey to name the query it runs.
     */
    public DataSet queryDataSet(String algoKey, String selectProperties, QFilter[] filters, String orderBy, int top) {
        return new DataSet(new ArrayList<>(Arrays.asList(query(selectProperties, filters, orderBy, top))));
    }

    /** Pages count from 0. */
    public DynamicObject[] queryPageCollection(String selectProperties, QFilter[] filters, int pageIndex, int pageSize) {
        return queryPageCollection(selectProperties, filters, null, pageIndex, pageSize);
    }

    public DynamicObject[] queryPageCollection(String selectProperties, QFilter[] filters, String orderBy, int pageIndex, int pageSize) {
        return find(selectProperties, filters, orderBy).stream()
                .skip((long) pageIndex * pageSize).limit(pageSize).toArray(DynamicObject[]::new);
    }

    /**
     * Nothing is cached in this stub: each call reads the store again, unlike the platform, which
     * serves this lookup from a cache.
     */
    public Map<Object, DynamicObject> getMapFromCache(String selectProperties, QFilter[] filters) {
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        find(selectProperties, filters, null).forEach(row -> result.put(row.getPkValue(), row));
        return result;
    }

    /**
     * As with getMapFromCache, no cache is kept here, so this is just the first match that
     * queryOne finds.
     */
    public DynamicObject getSingleFromCache(String selectProperties, QFilter[] filters) {
        return queryOne(selectProperties, filters);
    }

    // ---- whole records

    /** By ids when given an array of pks, by filters when given a QFilter[]. */
    public DynamicObject[] loadDynamicObjectArray(Object[] pksOrFilters) {
        return query(null, pksOrFilters);
    }

    public DynamicObject loadDynamicObject(QFilter[] filters) {
        return queryOne(null, filters);
    }

    public DynamicObject loadDynamicObject(QFilter filter) {
        return loadDynamicObject(new QFilter[] {filter});
    }

    /** The record with this pk, or null. */
    public DynamicObject loadSingle(Object pk) {
        return queryOne(pk);
    }

    public boolean isExists(QFilter filter) {
        return !find("id", new QFilter[] {filter}, null).isEmpty();
    }

    public boolean isExists(Object pk) {
        return queryOne("id", pk) != null;
    }

    public int count(QFilter[] filters) {
        return find("id", filters, null).size();
    }

    // ---- writes

    public Object save(DynamicObject record) {
        return DataStore.save(new DynamicObject[] {record})[0];
    }

    public Object[] save(DynamicObject[] records) {
        return DataStore.save(records);
    }

    public Object[] save(DynamicObjectCollection records) {
        return DataStore.save(records.toArray(new DynamicObject[0]));
    }

    public Object[] update(DynamicObject[] records) {
        return DataStore.save(records);
    }

    public void delete(Object pk) {
        delete(new Object[] {pk});
    }

    public void delete(Object[] pks) {
        DataStore.delete(entityName, pks);
    }

    public void deleteOne(long pk) {
        delete(new Object[] {pk});
    }

    public int deleteByFilter(QFilter[] filters) {
        return DataStore.delete(entityName, find("id", filters, null).stream().map(DynamicObject::getPkValue).toArray());
    }

    private List<DynamicObject> find(String selectProperties, QFilter[] filters, String orderBy) {
        List<DynamicObject> rows = DataStore.query(entityName, filters, orderBy);
        rows.forEach(row -> DataStore.select(row, selectProperties));
        return rows;
    }

    private static QFilter[] filtersOf(Object pkOrFilters) {
        if (pkOrFilters instanceof QFilter[]) {
            return (QFilter[]) pkOrFilters;
        }
        if (pkOrFilters instanceof QFilter) {
            return new QFilter[] {(QFilter) pkOrFilters};
        }
        if (pkOrFilters instanceof Object[]) {
            return new QFilter[] {new QFilter("id", "in", Arrays.asList((Object[]) pkOrFilters))};
        }
        return new QFilter[] {new QFilter("id", "=", pkOrFilters)};
    }

    private static DynamicObject first(List<DynamicObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
