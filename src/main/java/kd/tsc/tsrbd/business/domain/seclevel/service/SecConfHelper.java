/*
 * Checks whether a given security function configuration record exists and is enabled, by querying
 * tsrbd_securityfunconf.
 */
package kd.tsc.tsrbd.business.domain.seclevel.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 权限配置帮助类
 *
 */
public class SecConfHelper {
    private static final Log logger = LogFactory.getLog(SecConfHelper.class);

    /**
     * 查询指定的安全功能配置是否启用
     */
    public static boolean querySecurityConf(Long pkId){
        boolean flag = false;
        // A new helper is created on each call rather than taken from ServiceHelperCache.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("tsrbd_securityfunconf");
        QFilter qFilter = new QFilter("enable", "=", "1");
        qFilter.and(new QFilter("id", "=", pkId));
        // Only the number of rows matters, so no fields are selected; a missing or disabled record
        // yields an empty array and false.
        DynamicObject[] secConfs = serviceHelper.query("", qFilter.toArray());
        if(secConfs.length > 0){
            flag = true;
        }
        return flag;
    }
}
