/*
 * Stand-in for the platform's personnel service: the employee of a user is the hrpi_employee
 * record the host saved with that "user" and the asked "businessstatus".
 */
package kd.sdk.hr.hrpi.business.helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRPIEmployeeServiceHelper {

    /**
     * Answers {"success": true, "data": ...}: for one user, data is the row of its employee (id,
     * "employee" = the employee id, "user", and the asked fields; references as ids); for several,
     * a map of user id to row. Users without an employee are left out; with none, there is no data.
     */
    public static Map<String, Object> queryEmployeeByUserIds(List<Long> userIds, String fields, String businessStatus) {
        Map<Long, Map<String, Object>> rows = new HashMap<>();
        for (DynamicObject employee : DataStore.query("hrpi_employee", new QFilter[] {new QFilter("user", "in", userIds),
                new QFilter("businessstatus", "=", businessStatus)}, null)) {
            Map<String, Object> row = new HashMap<>();
            for (String field : fields.split(",")) {
                if (!field.trim().isEmpty() && !"employee".equals(field.trim())) {
                    Object value = employee.get(field.trim());
                    row.put(field.trim(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
                }
            }
            row.put("id", employee.getLong("id"));
            row.put("employee", employee.getLong("id"));
            row.put("user", employee.getLong("user_id"));
            rows.putIfAbsent(employee.getLong("user_id"), row);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("success", Boolean.TRUE);
        if (!rows.isEmpty()) {
            result.put("data", userIds.size() == 1 ? rows.get(userIds.get(0)) : rows);
        }
        return result;
    }
}
