/*
 * Stand-in for the platform's permission service. It answers from what the host registered:
 * grants (a user holds a permission item on an entity of an app, in some orgs or in all),
 * data rules (a filter a record must satisfy for a user's permission item) and super users.
 * A grant with a null app holds in every app; a grant in all orgs lists every bos_org record.
 */
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.permission.api.HasPermOrgResultImpl;

public class PermissionServiceHelper {

    /** The permission item that lets a user view an entity. */
    private static final String VIEW_ITEM = "47150e89000000ac";

    private static final List<Object[]> GRANTS = new ArrayList<>();
    private static final Map<String, QFilter> DATA_RULES = new HashMap<>();
    private static final Set<Long> SUPER_USERS = new HashSet<>();

    public static boolean checkPermission(long userId, String appId, String entityNumber, String permItemId) {
        return !grants(userId, appId, entityNumber, permItemId).isEmpty();
    }

    /** Whether every record that the filters select satisfies the user's data rule, if any. */
    public static boolean matchDataRule(long userId, String appId, String entityNumber, String permItemId, QFilter[] filters) {
        QFilter rule = DATA_RULES.get(userId + "/" + entityNumber + "/" + permItemId);
        return rule == null || DataStore.query(entityNumber, filters, null).stream().allMatch(rule::test);
    }

    public static boolean isSuperUser(long userId) {
        return SUPER_USERS.contains(userId);
    }

    public static boolean hasViewPermission(long userId, String appId, String entityNumber) {
        return checkPermission(userId, appId, entityNumber, VIEW_ITEM);
    }

    public static HasPermOrgResult getAllPermOrgs(long userId, String appId, String entityNumber, String permItemId) {
        return orgsOf(grants(userId, appId, entityNumber, permItemId));
    }

    /** The orgs of all the user's grants. */
    public static HasPermOrgResult getUserHasPermOrgs(long userId, boolean includeSub) {
        return orgsOf(grants(userId, null, null, null));
    }

    /** Host side: grants the item; no orgs means all orgs. */
    public static void grant(long userId, String appId, String entityNumber, String permItemId, Long... orgIds) {
        GRANTS.add(new Object[] {userId, appId, entityNumber, permItemId, orgIds.length == 0 ? null : Arrays.asList(orgIds)});
    }

    /** Host side: a record passes the user's permission item on the entity only if it satisfies rule. */
    public static void setDataRule(long userId, String entityNumber, String permItemId, QFilter rule) {
        DATA_RULES.put(userId + "/" + entityNumber + "/" + permItemId, rule);
    }

    /** Host side: makes the user a super user. */
    public static void addSuperUser(long userId) {
        SUPER_USERS.add(userId);
    }

    /** Host side: forgets all grants, rules and super users. */
    public static void clear() {
        GRANTS.clear();
        DATA_RULES.clear();
        SUPER_USERS.clear();
    }

    private static List<Object[]> grants(long userId, String appId, String entityNumber, String permItemId) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] grant : GRANTS) {
            if ((long) grant[0] == userId
                    && (appId == null || grant[1] == null || appId.equals(grant[1]))
                    && (entityNumber == null || entityNumber.equals(grant[2]))
                    && (permItemId == null || permItemId.equals(grant[3]))) {
                found.add(grant);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static HasPermOrgResult orgsOf(List<Object[]> grants) {
        Set<Long> orgs = new LinkedHashSet<>();
        for (Object[] grant : grants) {
            if (grant[4] == null) {
                List<Long> all = new ArrayList<>();
                DataStore.query("bos_org", null, null).forEach(org -> all.add(org.getLong("id")));
                return new HasPermOrgResultImpl(true, all);
            }
            orgs.addAll((List<Long>) grant[4]);
        }
        return new HasPermOrgResultImpl(false, new ArrayList<>(orgs));
    }
}
