/*
 * Length caps applied by the getters of the parsed-resume model.
 */
package kd.tsc.tsrbd.common.constants;

public class ResumeConstants {

    /**
     * 短文本（如项目角色）最大长度
     */
    public static final int MAX_LENGTH = 100;

    /**
     * 长文本（如工作描述、项目描述）最大长度
     */
    public static final int MAX_TEXT_LENGTH = 2000;

    /**
     * 自我评价最大长度
     */
    public static final int MAX_SELF_DESC = 1000;

    private ResumeConstants() {
    }
}
