/*
 * Recruitment types that the home-page calendar distinguishes.
 */
package kd.tsc.tsrbd.common.enums;

public enum RecruitType {

    /**
     * 内部招聘
     */
    INNER_RECRUIT
}
