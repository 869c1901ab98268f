/*
 * Wraps an HRBaseServiceHelper bound to a single entity name, giving query, save, update and
 * delete shortcuts. The entity is fixed at construction, either by name or by the type of a sample
 * DynamicObject. An empty selectProperties string switches queries to loading full objects, in
 * which case any order argument is ignored.
 */
package kd.tsc.tsrbd.business.domain;

import java.util.Arrays;
import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRStringUtils;

public class CommonDomain {

    /**
     * Bound once in a constructor and used by every method. Each CommonDomain instance therefore
     * works on exactly one entity.
     */
    private HRBaseServiceHelper helper = null;

    public CommonDomain(String entityName) {
        helper = new HRBaseServiceHelper(entityName);
    }

    /**
     * Takes only the entity type name from the object. Its data is never read, and null is
     * rejected immediately.
     */
    public CommonDomain(DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            throw new IllegalArgumentException("The argument 'dynamicObject' is null.");
        }

        helper = new HRBaseServiceHelper(dynamicObject.getDynamicObjectType().getName());
    }

    /**
     * Null or empty selectProperties loads the whole object through loadDynamicObject. Otherwise
     * only the listed properties are queried.
     */
    public DynamicObject queryOne(String selectProperties, QFilter... qFilters) {
        if (HRStringUtils.isEmpty(selectProperties)) {
            return helper.loadDynamicObject(qFilters);
        } else {
            return helper.queryOne(selectProperties, qFilters);
        }
    }

    /**
     * The order string applies only on the queryOne path. A full load ignores it.
     */
    public DynamicObject queryOne(String selectProperties, String order, QFilter... qFilters) {
        if (HRStringUtils.isEmpty(selectProperties)) {
            return helper.loadDynamicObject(qFilters);
        } else {
            return helper.queryOne(selectProperties, qFilters, order);
        }
    }

    public DynamicObject[] query(String selectProperties, QFilter... qFilters) {
        if (HRStringUtils.isEmpty(selectProperties)) {
            return helper.loadDynamicObjectArray(qFilters);
        } else {
            return helper.query(selectProperties, qFilters);
        }
    }

    public DynamicObject[] query(String selectProperties, String order, QFilter... qFilters) {
        if (HRStringUtils.isEmpty(selectProperties)) {
            return helper.loadDynamicObjectArray(qFilters);
        } else {
            return helper.query(selectProperties, qFilters, order);
        }
    }

    /**
     * A null or empty collection returns null without a save. Otherwise the result of the array
     * overload is returned.
     */
    public Object[] save(Collection<DynamicObject> objs) {
        if (HRCollUtil.isNotEmpty(objs)) {
            return save(objs.toArray(new DynamicObject[objs.size()]));
        }
        return null;
    }

    /**
     * An empty or null array is returned as-is instead of null. Only a non-empty array reaches
     * helper.save.
     */
    public Object[] save(DynamicObject... obj) {
        if (HRArrayUtils.isNotEmpty(obj)) {
            return helper.save(obj);
        }
        return obj;
    }

    /**
     * A null or empty collection returns null without an update. Otherwise the result of the array
     * overload is returned.
     */
    public Object[] update(Collection<DynamicObject> objs) {
        if (HRCollUtil.isNotEmpty(objs)) {
            return update(objs.toArray(new DynamicObject[objs.size()]));
        }
        return null;
    }

    /**
     * Has no empty check, so whatever array is given goes straight to helper.update.
     */
    public Object[] update(DynamicObject... obj) {
        return helper.update(obj);
    }

    public void delete(Collection<DynamicObject> objs) {
        if (HRCollUtil.isNotEmpty(objs)) {
            delete(objs.toArray(new DynamicObject[objs.size()]));
        }
    }

    /**
     * Deletes by primary key, reading the "id" long from each object. For example, objects with
     * ids 11 and 12 become delete([11, 12]).
     */
    public void delete(DynamicObject... obj) {
        if (HRArrayUtils.isNotEmpty(obj)) {
            Object[] pks = Arrays.stream(obj).map(d -> d.getLong("id")).toArray();
            helper.delete(pks);
        }
    }
}
