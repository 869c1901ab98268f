/*
 * Resolves HR organisation roots and HR business units by delegating to the platform's
 * organisation utility and to the remote "hrcs" strategy service. The root-id getters are thin
 * wrappers that log the value before passing it back. The two business-unit lookups build argument
 * arrays for remote calls and unpack the reply, so their results depend entirely on what that
 * service returns.
 */
package kd.tsc.tsrbd.business.infrastructure.client.org.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.business.util.OrgServiceUtil;
import kd.tsc.tsrbd.business.infrastructure.client.org.service.IBizOrgUnitService;

/**
 * @Description 业务-组织单元默认实现
 */
public class BizOrgUnitServiceImpl implements IBizOrgUnitService {

    private static final Log log = LogFactory.getLog(BizOrgUnitServiceImpl.class);

    /**
     * 招聘-业务字段（预置数据）
     */
    private static final long RECRUIT_BUSINESS_FIELD = 102010L;

    /**
     * 默认实现获取HR根组织
     *
     * @return 获取到的HR根组织
     */
    @Override
    public long getRootOrgId() {
        long rootOrgId = OrgServiceUtil.getHRRootOrgId();
        log.info("BizOrgUnitService.getRootOrgId,rootOrgId = {}", rootOrgId);
        return rootOrgId;
    }

    /**
     * 默认实现获取AdminOrg根组织
     *
     * @return 获取到的AdminOrg根组织id
     */
    @Override
    public long getAdminRootOrgId() {
        long adminRootOrgId = OrgServiceUtil.getAdminRootOrgId();
        log.info("BizOrgUnitService.getAdminRootOrgId,adminRootOrgId = {}", adminRootOrgId);
        return adminRootOrgId;
    }

    /**
     * Calls the remote strategy service with the org id, the business type and zeros in the other
     * two slots. It returns the "hrbu" entry of the reply, or null when the reply is null, empty
     * or lacks that key.
     */
    @Override
    public DynamicObject getHrbuFromOrg(Long peadminorgId, Long businesstypeId) {
        Map<String, Object> result = (Map<String, Object>) HRMServiceHelper.invokeHRMPService("hrcs",
                "IHRCSStrategyService", "getHrbuFromManageEmpStrategy",
                new Object[]{peadminorgId, 0L, businesstypeId, 0L});
        if (null != result && 0 != result.size()) {
            return (DynamicObject) result.get("hrbu");
        }
        return null;
    }

    /**
     * 多对多组织获取hr业务单元
     *
     * @param orgIdList 组织id列表
     * @return hr业务单元结果列表
     */
    @Override
    public List<Map<String, Long>> getHrBuByBusinessType(List<Long> orgIdList) {

        List<Map<String, Long>> resultList = new ArrayList<>();

        // A null or empty list returns an empty list at once, with no remote call.
        if (CollectionUtils.isEmpty(orgIdList)) {
            return resultList;
        }

        // Every org id maps to the same shared set, which holds only the recruit business field,
        // so the request asks for that one field for all orgs.
        Map<Long, Set<Long>> orgId2BusinessType = new HashMap<>(16);
        Set<Long> businessFieldSet = new HashSet<>();
        businessFieldSet.add(RECRUIT_BUSINESS_FIELD);
        orgIdList.forEach(orgId -> orgId2BusinessType.put(orgId, businessFieldSet));

        Long businessObjectId = 1020L;
        resultList = (List<Map<String, Long>>) HRMServiceHelper.invokeHRMPService("hrcs",
                "IHRCSStrategyService", "getHrBuByBusinessType",
                new Object[]{orgId2BusinessType, businessObjectId});
        return resultList;
    }


}
