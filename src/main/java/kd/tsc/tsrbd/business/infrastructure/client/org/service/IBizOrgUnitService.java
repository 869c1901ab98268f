/*
 * Declares organization lookups: root and administrative root org ids, the HR business unit for an
 * org, and HR units grouped by business type. getInstance returns the BizOrgUnitServiceImpl
 * instance.
 */
package kd.tsc.tsrbd.business.infrastructure.client.org.service;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.infrastructure.client.org.service.impl.BizOrgUnitServiceImpl;

public interface IBizOrgUnitService {

    static IBizOrgUnitService getInstance() {
        return InstanceGenUtil.getSingletonInstance(BizOrgUnitServiceImpl.class);
    }

    long getRootOrgId();

    long getAdminRootOrgId();

    DynamicObject getHrbuFromOrg(Long orgId, Long buId);

    List<Map<String, Long>> getHrBuByBusinessType(List<Long> businessTypeIds);
}
