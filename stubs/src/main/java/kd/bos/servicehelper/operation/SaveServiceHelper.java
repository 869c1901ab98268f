/*
 * Stand-in for the platform: saves records to the stand-in's store, each to its own entity.
 */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {

    public static Object[] save(DynamicObject[] records) {
        return DataStore.save(records);
    }
}
