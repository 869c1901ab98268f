/*
 * Declares employee lookups from a user id to an employee, its current employment relation and a
 * labor relation status record. getInstance hands callers the HrpiEmployeeInfoServiceImpl instance
 * through InstanceGenUtil.
 */
package kd.tsc.tsrbd.business.infrastructure.client.employee.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.infrastructure.client.employee.service.impl.HrpiEmployeeInfoServiceImpl;

public interface IHrpiEmployeeInfoService {
    static IHrpiEmployeeInfoService getInstance() {
        return InstanceGenUtil.getSingletonInstance(HrpiEmployeeInfoServiceImpl.class);
    }

    /**
     * Returns 0L rather than null when the lookup has no data block.
     */
    Long getEmpId(Long userId);

    DynamicObject getEmpentrel(Long empId);

    DynamicObject getLaborrelstatus(Long id);

    DynamicObject getSimplePersonInfo(Long userId, String prop);
}
