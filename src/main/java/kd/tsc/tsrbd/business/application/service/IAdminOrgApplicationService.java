/*
 * Contract for converting business organisation ids to administrative organisation ids in one
 * batch; getInstance yields the AdminOrgApplicationServiceImpl singleton from InstanceGenUtil.
 */
package kd.tsc.tsrbd.business.application.service;

import java.util.List;
import java.util.Map;

import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.application.service.impl.AdminOrgApplicationServiceImpl;

public interface IAdminOrgApplicationService {

    /**
     * 根据运营组织转换成行政组织
     */
    public Map<Long,Long> batchResolveOrgByAdminOrg(List<Long> bizOrgIds);

    public static IAdminOrgApplicationService getInstance() {
        return InstanceGenUtil.getSingletonInstance(AdminOrgApplicationServiceImpl.class);
    }
}
