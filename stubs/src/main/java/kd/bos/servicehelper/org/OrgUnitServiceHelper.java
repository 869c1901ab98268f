/*
 * Stand-in for the platform's org service: org views are the bos_org_viewschema records the host
 * saved (their "treetype" is the view type), and the orgs of a view are its bos_org_structure
 * records.
 */
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class OrgUnitServiceHelper {

    /** The id of the first view of the type, or 0 when there is none. */
    public static long getViewIdByType(String viewType) {
        List<DynamicObject> views = DataStore.query("bos_org_viewschema", new QFilter[] {new QFilter("treetype", "=", viewType)}, null);
        return views.isEmpty() ? 0L : views.get(0).getLong("id");
    }

    /** The ids of the orgs in the view; frozen ones only when includeFreeze. */
    public static List<Long> getAllOrgByViewId(long viewId, boolean includeFreeze) {
        List<Long> orgIds = new ArrayList<>();
        for (DynamicObject row : DataStore.query("bos_org_structure", new QFilter[] {new QFilter("view", "=", viewId)}, null)) {
            if (includeFreeze || !row.getBoolean("isfreeze")) {
                orgIds.add(row.getLong("org_id"));
            }
        }
        return orgIds;
    }
}
