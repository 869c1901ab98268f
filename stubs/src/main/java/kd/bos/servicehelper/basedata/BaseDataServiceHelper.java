/*
 * Stand-in for the platform: base-data upgrade helpers acting on the stand-in's store. The
 * control org of a base-data record is its "createorg" field.
 */
package kd.bos.servicehelper.basedata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.upgrade.UpgradeResult;

public class BaseDataServiceHelper {

    private static final String CTRL_ORG = "createorg";

    /**
     * Sets the control org of each listed record (id -> org id) of the entity and saves it. The
     * records found are updated; any listed record not found makes the result a failure.
     */
    public static UpgradeResult presetCtrlOrgUseRangData(String dbKey, String entityNumber, String tableName,
            Map<Long, Long> dataOrgMap, boolean isTreeType) {
        UpgradeResult result = new UpgradeResult();
        List<Long> missing = new ArrayList<>();
        List<DynamicObject> updated = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : dataOrgMap.entrySet()) {
            DynamicObject record = DataStore.find(entityNumber, entry.getKey());
            if (record == null) {
                missing.add(entry.getKey());
                continue;
            }
            record.set(CTRL_ORG, entry.getValue());
            updated.add(record);
        }
        DataStore.save(updated.toArray(new DynamicObject[0]));
        result.setLog(entityNumber + " (" + dbKey + "." + tableName + "): control org set on " + updated.size() + " records");
        if (!missing.isEmpty()) {
            result.setSuccess(false);
            result.setErrorInfo(entityNumber + ": records not found " + missing);
        }
        return result;
    }
}
