/*
 * Stand-in for the platform: queries records of an entity from the stand-in's store.
 */
package kd.sdk.hr.hpfs.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class RepositoryUtils {

    public static DynamicObject[] queryDynamicObjects(String entityName, String selectProperties, QFilter[] filters) {
        return new HRBaseServiceHelper(entityName).query(selectProperties, filters);
    }
}
