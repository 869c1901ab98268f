/*
 * Localized display texts of resume analysis: the work-years patterns filled by
 * ResumeAnalysisHelper.getWorkYearShow with String.format, and the text for less than a month.
 */
package kd.tsc.tsrbd.common.constants;

import kd.bos.dataentity.resource.ResManager;

public class RsmAnalysisKDString {

    private static final String PROJECT = "tsc-tsrbd-common";

    /**
     * @return 月数格式，参数为月数
     */
    public static String regMonth() {
        return ResManager.loadKDString("%d个月", "RsmAnalysisKDString_0", PROJECT);
    }

    /**
     * @return 年数格式，参数为年数
     */
    public static String regYear() {
        return ResManager.loadKDString("%d年", "RsmAnalysisKDString_1", PROJECT);
    }

    /**
     * @return 年月格式，参数为年数和月数
     */
    public static String regYearMonth() {
        return ResManager.loadKDString("%d年%d个月", "RsmAnalysisKDString_2", PROJECT);
    }

    /**
     * @return 不足一个月
     */
    public static String regInsMonth() {
        return ResManager.loadKDString("不足1个月", "RsmAnalysisKDString_3", PROJECT);
    }

    private RsmAnalysisKDString() {
    }
}
