/*
 * Loads full records of the tsrbd_fieldmap entity that match the given filters, through one static
 * helper shared by the singleton that InstanceGenUtil supplies.
 */
package kd.tsc.tsrbd.business.domain.fieldmap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.InstanceGenUtil;

public class FieldMappingDomainService {

    public static FieldMappingDomainService getInstance() {
        return InstanceGenUtil.getSingletonInstance(FieldMappingDomainService.class);
    }

    private static final HRBaseServiceHelper TSRBD_FIELDMAP_HELPER = new HRBaseServiceHelper("tsrbd_fieldmap");

    public DynamicObject[] loadDynamicObjectArray(QFilter[] qFilters) {

        return TSRBD_FIELDMAP_HELPER.loadDynamicObjectArray(qFilters);
    }

}
