/*
 * Reads configuration values from the tsrbd_cfgparam entity, matching a row by its number and
 * returning its value column as text. Enum-keyed getters turn the value into a long id through
 * getIdConfig, while getOfferLetterDefault reads by a raw code string instead of an enum.
 */
package kd.tsc.tsrbd.business.domain.config.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.enums.DicConfigEnum;

/**
 * @description 全局配置工具类
 */
public class DicConfigHelper {
    private static final Log LOG = LogFactory.getLog(DicConfigHelper.class);
    /**
     * 字典表
     */
    private static final HRBaseServiceHelper DIC_CONFIG_SERVICE_HELPER = new HRBaseServiceHelper("tsrbd_cfgparam");

    /**
     * 单例
     */
    private static final DicConfigHelper DIC_CONFIG_HELPER = new DicConfigHelper();

    /**
     * Private so the only instance is the shared DIC_CONFIG_HELPER singleton.
     */
    private DicConfigHelper() {

    }

    public static DicConfigHelper getInstance() {
        return DIC_CONFIG_HELPER;
    }

    public static String getOfferLetterDefault(String templateConfigCode) {
        return getConfigValue(templateConfigCode);
    }
    /**
     * 获取面试-面试官AI
     *
     * @return id
     */
    public long getInterviewerAi() {
        return getIdConfig(DicConfigEnum.INTERVIEW_AI);
    }

    /**
     * 获取人才判断-点亮关注
     *
     * @return id
     */
    public long getLightConcern() {
        return getIdConfig(DicConfigEnum.LIGHT_CONCERN);
    }

    /**
     * 获取招聘需求-岗位JD生成任务
     *
     * @return id
     */
    public long getPositionJdTask() {
        return getIdConfig(DicConfigEnum.POSITION_JD_TASK);
    }

    /**
     * 获取人才地图-有机会
     *
     * @return id
     */
    public long getHaveChance() {
        return getIdConfig(DicConfigEnum.HAVE_CHANCE);
    }

    /**
     * 获取基础资料的Id值配置
     *
     * @param dicConfigEnum 全局配置
     * @return id
     */
    private long getIdConfig(DicConfigEnum dicConfigEnum) {
        // A missing row or blank value yields 0L rather than an error; a value such as "123"
        // parses to 123L, while a non-numeric one such as "abc" is logged and rethrown as
        // KDException carrying the parse message.
        String strValue = getConfigValue(dicConfigEnum);
        if (HRStringUtils.isBlank(strValue)) {
            return 0L;
        }
        try {
            return Long.parseLong(strValue);
        } catch (Exception exp) {
            LOG.error("DicConfigHelper.getIdConfig# parse long error", exp);
            throw new KDException(exp, new ErrorCode("", exp.getMessage()));
        }
    }

    /**
     * 根据全局配置获取配置参数的值
     *
     * @param dicConfigEnum 配置对象
     * @return 配置参数的值
     */
    private String getConfigValue(DicConfigEnum dicConfigEnum) {
        // queryOne fetches only the value column of the row whose number equals the enum key; no
        // matching row gives an empty string, which getIdConfig then maps to 0.
        DynamicObject configObj = DIC_CONFIG_SERVICE_HELPER.queryOne("value", new QFilter("number", "=", dicConfigEnum.getKey()));
        if (configObj == null) {
            return "";
        }
        String value = configObj.getString("value");
        LOG.info("DicConfigHelper.getConfigValue# {} value is {}", dicConfigEnum.getKey(), value);
        return value;
    }

    /**
     * Same lookup as the enum version but keyed by a raw code string, and its log line leaves out
     * the code.
     */
    private static String getConfigValue(String templateConfigCode) {
        DynamicObject configObj = DIC_CONFIG_SERVICE_HELPER.queryOne("value", new QFilter("number", "=", templateConfigCode));
        if (configObj == null) {
            return "";
        }
        String value = configObj.getString("value");
        LOG.info("DicConfigHelper.getConfigValue value is {}", value);
        return value;
    }
}
