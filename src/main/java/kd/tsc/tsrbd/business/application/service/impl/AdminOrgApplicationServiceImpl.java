/*
 * Resolves each admin organization id to a business organization id in one batch. Positive ids are
 * sent together to getHrBuByBusinessType, and the returned rows become an admin-to-BU map. Every
 * input id, whether invalid or not found, then gets an entry in the result, and the root
 * organization id fills the gaps. The root id is fetched at most once per call, and only when a
 * fallback is needed.
 */
package kd.tsc.tsrbd.business.application.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tsc.tsrbd.business.application.service.IAdminOrgApplicationService;
import kd.tsc.tsrbd.business.infrastructure.client.org.service.IBizOrgUnitService;

/**
 * <p>管理组织与业务组织关系 应用服务层接口实现
 */
public class AdminOrgApplicationServiceImpl implements IAdminOrgApplicationService {

    private static final Log LOG = LogFactory.getLog(AdminOrgApplicationServiceImpl.class);

    @Override
    public Map<Long, Long> batchResolveOrgByAdminOrg(List<Long> adminOrgIds) {
        Map<Long, Long> result = new HashMap<>();
        // Null or empty input returns an empty mutable map without any remote call.
        if (adminOrgIds == null || adminOrgIds.isEmpty()) {
            return result;
        }
        
        // 过滤无效ID
        List<Long> validIds = new ArrayList<>();
        // Only non-null positive ids go to the remote query. The rest are still kept in the output
        // by the second loop.
        for (Long id : adminOrgIds) {
            if (id != null && id > 0) {
                validIds.add(id);
            }
        }
        
        // 1. 通过 getHrBuByBusinessType 批量获取管理组织对应的业务BU映射
        Map<Long, Long> adminOrgId2BuOrgId = new HashMap<>();
        // If every id is invalid, the batch query is skipped and all entries fall back to the root
        // id.
        if (!validIds.isEmpty()) {
            try {
                List<Map<String, Long>> buList = IBizOrgUnitService.getInstance().getHrBuByBusinessType(validIds);
                if (buList != null && !buList.isEmpty()) {
                    for (Map<String, Long> buMap : buList) {
                        // Rows missing either key are dropped. A later row with the same
                        // adminOrgId overwrites an earlier one.
                        Long buAdminOrgId = buMap.get("adminOrgId");
                        Long buOrgId = buMap.get("hrBuId");
                        if (buAdminOrgId != null && buOrgId != null) {
                            adminOrgId2BuOrgId.put(buAdminOrgId, buOrgId);
                        }
                    }
                }
                LOG.info("batchResolveOrgByAdminOrg buResult size={}", adminOrgId2BuOrgId.size());
            } catch (Exception ex) {
                LOG.error("batchResolveOrgByAdminOrg getHrBuByBusinessType error, adminOrgIds={}", adminOrgIds, ex);
                // Any failure of the batch lookup, including errors while reading rows, is logged
                // with the full input and rethrown as a KDBizException with a localized message.
                // No partial result is returned.
                throw new KDBizException(new ErrorCode("",
                        ResManager.loadKDString("批量查询管理关系策略失败，请稍后重试",
                                "AdminOrgApplicationServiceImpl_0", "tsc-tsrbd-business", new Object[0])), new Object[]{ex});
            }
        }
        
        // 2. 组装结果：有对应 BU 的管理组织直接返回；其余 fallback 到 rootOrgId
        Long rootOrgId = null;
        // Iterates the original list, not validIds, so null, zero and negative ids also appear as
        // keys. For example, input [5, null, 7] with BU row 5→100 yields {5:100, null:root,
        // 7:root}. Duplicate ids collapse to one key.
        for (Long adminOrgId : adminOrgIds) {
            if (adminOrgId == null || adminOrgId <= 0) {
                // 管理组织ID无效，fallback 到 rootOrgId
                if (rootOrgId == null) {
                    // This call sits outside the try block, so its exceptions reach the caller
                    // unwrapped.
                    rootOrgId = IBizOrgUnitService.getInstance().getRootOrgId();
                }
                result.put(adminOrgId, rootOrgId);
                continue;
            }
            
            Long orgId = adminOrgId2BuOrgId.get(adminOrgId);
            if (orgId == null) {
                // 未查到对应 BU，兜底 fallback 到 rootOrgId
                if (rootOrgId == null) {
                    rootOrgId = IBizOrgUnitService.getInstance().getRootOrgId();
                }
                orgId = rootOrgId;
            }
            
            result.put(adminOrgId, orgId);
        }
        
        // The map can hold a null key, which HashMap permits, and its values may be null if
        // getRootOrgId returns null.
        return result;
    }

}
