/*
 * Declares the field-mapping service, which converts a DynamicObject using a map of field
 * mappings, with one pass for the data and one for the end data. Callers reach the single
 * implementation through the static accessor.
 */
package kd.tsc.tsrbd.business.application.service.fieldmap;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.application.service.impl.fieldmap.FieldMappingServiceImpl;

public interface IFieldMappingService {

    /**
     * 单例
     *
     * @return IFieldMappingService
     */
    static IFieldMappingService getInstance() {
        // Every call returns the same shared FieldMappingServiceImpl instance from
        // InstanceGenUtil, so implementations must hold no per-call state.
        return InstanceGenUtil
            .getSingletonInstance(FieldMappingServiceImpl.class);

    }




    /**
     * 根据字段映射转换数据
     *
     * @param fieldMapping
     * @param dataObject
     */
    void doDataTransWithFieldMapByOp(Map<String, String> fieldMapping, DynamicObject dataObject);

    /**
     * 根据字段映射转换结束时的数据
     */
    void doEndDataTransWithFieldMapByOp(Map<String, String> fieldMapping, DynamicObject dataObject);

}
