/*
 * Global configuration entries kept in tsrbd_cfgparam; each key is the number of the row whose
 * value holds the configured base-data id.
 */
package kd.tsc.tsrbd.common.enums;

public enum DicConfigEnum {

    /**
     * 面试-面试官AI
     */
    INTERVIEW_AI("INTERVIEW_AI"),
    /**
     * 人才判断-点亮关注
     */
    LIGHT_CONCERN("LIGHT_CONCERN"),
    /**
     * 招聘需求-岗位JD生成任务
     */
    POSITION_JD_TASK("POSITION_JD_TASK"),
    /**
     * 人才地图-有机会
     */
    HAVE_CHANCE("HAVE_CHANCE");

    /**
     * 配置编码
     */
    private final String key;

    DicConfigEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
