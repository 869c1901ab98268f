/*
 * Types of a resume record: the employee's own resume, a delivered resume and a referral resume.
 */
package kd.tsc.tsrbd.common.enums.rsm;

public enum ResumeTypeEnum {

    /**
     * 员工简历
     */
    RESUME_CV("1"),

    /**
     * 投递简历
     */
    RESUME_DE("2"),

    /**
     * 内推简历
     */
    RESUME_RSM("3");

    private final String type;

    ResumeTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
