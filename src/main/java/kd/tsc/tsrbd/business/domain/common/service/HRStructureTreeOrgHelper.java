/*
 * Works out which organizations a user may see in the default HR organization view for a given
 * app, page and permission item. getHasPermOrgResult resolves the app id and entity number, asks
 * the permission service for the user's orgs, and narrows them by the fixed view item.
 * queryHRStructureOrgByAppID loads every org of the default HR view, and takeOrgIntersection keeps
 * the view orgs the user holds. The result is a pair: left is true when the user has all-org
 * permission, right is the list of org ids.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.FormMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.permission.api.HasPermOrgResultImpl;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.util.TSCRequestContext;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class HRStructureTreeOrgHelper {

    private static final Log LOGGER = LogFactory.getLog(HRStructureTreeOrgHelper.class);

    /**
     * View type that getDefaultHRViewSchemaID passes to OrgUnitServiceHelper.getViewIdByType to
     * find the default HR view id.
     */
    private static final String HR_TR = "24";

    public static Pair<Boolean, List<Long>> getIntHROrgStrucViewAndUserPermOrg(String appNumber, String pageNumber, String permissionItem) {
        LOGGER.info("appNumber:{},pageNumber:{},permissionItem:{}",appNumber, pageNumber, permissionItem);
        HasPermOrgResult hasPermOrgResult = getHasPermOrgResult(appNumber, pageNumber, permissionItem);
        List<Long> orgList = queryHRStructureOrgByAppID();
        return takeOrgIntersection(hasPermOrgResult, orgList);
    }

    public static Pair<Boolean, List<Long>> takeOrgIntersection(HasPermOrgResult hasPermOrgResult, List<Long> orgList) {

        // The pair starts as (true, every view org). If the user lacks all-org permission, the
        // flag becomes false and the list keeps only the orgs found in both lists, in orgList
        // order. Example: view orgs [1,2,3] with permitted orgs [3,1] gives (false, [1,3]).
        MutablePair<Boolean, List<Long>> pair = new MutablePair<>(Boolean.TRUE, orgList);
        if (!hasPermOrgResult.hasAllOrgPerm()) {
            List<Long> result = orgList.stream().filter(item -> hasPermOrgResult.getHasPermOrgs().contains(item)).collect(Collectors.toList());
            pair.setLeft(Boolean.FALSE);
            pair.setRight(result);
        }
        LOGGER.info("HRStructureTreeOrgHelper.takeOrgIntersection.Pair : {}", pair);
        return pair;
    }

    /**
     * 查询默认HR架构视图配置的组织
     *
     * @return
     */
    public static List<Long> queryHRStructureOrgByAppID() {
        // No app id is taken or used, so this always returns the orgs of the default HR view.
        return queryDefaultHRStructureOrg();
    }

    /**
     * 根据HR构架ID拿到构架包含的组织
     *
     * @param viewId
     * @return
     */
    public static List<Long> queryHRStructureOrg(long viewId) {
        return OrgUnitServiceHelper.getAllOrgByViewId(viewId, false);
    }

    /**
     * 查询默认人力组织视图包含的组织
     *
     * @return
     */
    public static List<Long> queryDefaultHRStructureOrg() {
        // The chain runs from view type to view schema id, then to the view record, then to that
        // record's id, and finally to the orgs in that view.
        DynamicObject dynamicObject = queryDefaultHRStructureDynamicObject();
        return queryHRStructureOrg(dynamicObject.getLong("id"));
    }

    /**
     * 查询默认的人力组织视图
     *
     * @return 人力组织视图DynamicObject
     */
    public static DynamicObject queryDefaultHRStructureDynamicObject() {
        long defaultHRViewSchemaID = getDefaultHRViewSchemaID();
        // 查询人力组织视图Dy
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("bos_org_viewschema");
        // The id from getDefaultHRViewSchemaID is looked up in bos_org_viewschema to load the
        // whole view record.
        return hrBaseServiceHelper.queryOne(defaultHRViewSchemaID);
    }

    /**
     * 获取用户权限内的组织
     *
     * @param appNumber
     * @param pageNumber
     * @param permissionItem
     * @return
     */
    public static HasPermOrgResult getHasPermOrgResult(String appNumber, String pageNumber, String permissionItem) {

        LOGGER.info("appNumber:{},pageNumber:{},permissionItem:{}",appNumber, pageNumber, permissionItem);

        long userId = TSCRequestContext.getUserId();
        String appId = getAppIdByAppNumber(appNumber);
        // The page number is mapped to its form's entity type id. The permission calls below use
        // that entity number, not the page number.
        String entityNum = getEntityNumber(pageNumber);
        HasPermOrgResult hasPermOrgResult;
        // A null permission item is treated the same as the fixed item 47150e89000000ac, and a
        // single permission query for that item is made.
        if (permissionItem == null || HRStringUtils.equals(permissionItem, "47150e89000000ac")) {
            hasPermOrgResult = getAllPermOrg(userId, appId, entityNum, "47150e89000000ac");
        } else {
            // 实体同时有该权限项和查看权限时，取两者有权组织的交集

            Set<String> entityPermSetByNumber = getEntityPermSetByNumber(entityNum);
            // For any other item, the user's orgs for that item are fetched first. If the entity
            // does not define the fixed item, this result is returned unchanged.
            hasPermOrgResult = getAllPermOrg(userId, appId, entityNum, permissionItem);
            if (entityPermSetByNumber.contains("47150e89000000ac")) {
                // 包含查看权限则再次由业务应用获取查看权限
                HasPermOrgResult viewPerm = getAllPermOrg(userId, appId, entityNum, "47150e89000000ac");
                List<Long> hasPermOrgs = hasPermOrgResult.hasAllOrgPerm() ? viewPerm.getHasPermOrgs()
                        : hasPermOrgResult.getHasPermOrgs().stream().filter(org -> viewPerm.hasAllOrgPerm() || viewPerm.getHasPermOrgs().contains(org)).collect(Collectors.toList());
                // The combined result has all-org permission only when both queries have it. Its
                // list holds the orgs that both permit, where an all-org side permits every org.
                hasPermOrgResult = new HasPermOrgResultImpl(hasPermOrgResult.hasAllOrgPerm() && viewPerm.hasAllOrgPerm(), hasPermOrgs);
            }
        }

        return hasPermOrgResult;
    }

    /**
     * 获取指定权限点范围的有权组织并集
     *
     * @param userId
     * @param appId
     * @param entityNum
     * @param permissionItem
     * @return
     */
    public static HasPermOrgResult getAllPermOrg(long userId, String appId, String entityNum, String permissionItem) {
        return PermissionServiceHelper.getAllPermOrgs(userId, appId, entityNum, permissionItem);
    }

    /**
     * 获取实体元数据对象的实体标识
     *
     * @param pageNumber
     * @return
     */
    public static String getEntityNumber(String pageNumber) {
        return FormMetadataCache.getFormConfig(pageNumber).getEntityTypeId();
    }

    /**
     * 获取实体权限集合
     *
     * @param pageNumber
     * @return
     */
    public static Set<String> getEntityPermSetByNumber(String pageNumber) {
        // getHasPermOrgResult passes an entity number here, not a page number.
        return EntityMetadataCache.getPermissionItems(pageNumber);
    }

    /**
     * 获取应用id
     *
     * @param appNumber
     * @return
     */
    public static String getAppIdByAppNumber(String appNumber) {
        // Converts the app number into the app id that PermissionServiceHelper.getAllPermOrgs
        // expects.
        return AppMetadataCache.getAppInfo(appNumber).getId();
    }

    /**
     * 获取系统默认的人力组织视图id
     *
     * @return 主数据视图方案Id
     */
    public static long getDefaultHRViewSchemaID() {
        return OrgUnitServiceHelper.getViewIdByType(HR_TR);
    }
    
}
