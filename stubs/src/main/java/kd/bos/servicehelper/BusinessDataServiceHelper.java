/*
 * Stand-in for the platform: loads records of an entity from the stand-in's store.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return new HRBaseServiceHelper(entityName).query(selectProperties, filters);
    }
}
