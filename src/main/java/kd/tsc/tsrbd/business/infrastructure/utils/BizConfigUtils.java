/*
 * Reads one configuration record from the tsrbd_businessconfigdata entity, matched by its number,
 * and loads only its data field.
 */
package kd.tsc.tsrbd.business.infrastructure.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @description: 通用配置工具类
 */

public class BizConfigUtils {

    private static final Log logger = LogFactory.getLog(BizConfigUtils.class);

    private static final String FIELD_NUMBER = "number";
    private static final String FIELD_DATA = "data";
    /**
     * Bound to that entity once per instance, so every query on one BizConfigUtils reuses it.
     */
    private final HRBaseServiceHelper dataHelper;

    public BizConfigUtils() {
        super();
        dataHelper = new HRBaseServiceHelper("tsrbd_businessconfigdata");
    }

    /**
     * 通用配置查询入口
     *
     * @param formId
     * @return data字段内容
     */
    public DynamicObject queryBusinessData(String formId) {
        // The form id is compared to the number field with equality, so a record is found only for
        // an exact number.
        return dataHelper.queryOne(FIELD_DATA, new QFilter(FIELD_NUMBER, "=", formId));
    }

}
