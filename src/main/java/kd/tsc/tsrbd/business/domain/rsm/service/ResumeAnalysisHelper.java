/*
 * Turns a work experience length counted in months into display text. Positive values are split
 * into years and months and formatted with localized patterns from RsmAnalysisKDString. Zero and
 * two negative codes map to fixed labels. Any other negative value yields an empty string. The
 * single instance is created eagerly, but the formatting method is static and needs no instance.
 */
package kd.tsc.tsrbd.business.domain.rsm.service;

import java.util.Locale;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tsc.tsrbd.common.constants.RsmAnalysisKDString;

public class ResumeAnalysisHelper {

    private final static Log logger = LogFactory.getLog(ResumeAnalysisHelper.class);

    private static ResumeAnalysisHelper resumeAnalysisHelper = new ResumeAnalysisHelper();

    public static ResumeAnalysisHelper getInstance() {
        return resumeAnalysisHelper;
    }

    private ResumeAnalysisHelper() {

    }

    /**
     * 返回展示中的工作年限
     *
     * @param workYearByMonths 工作年限（月），-2 为应届生，-1 为在校生
     * @return 格式化的工作年限
     */
    public static String getWorkYearShow(int workYearByMonths) {
        String workYearStr = "";
        if (workYearByMonths > 0) {
            // Example: 14 months gives years 1 and months 2, which takes the year-and-month
            // pattern; 12 gives 1 and 0, which takes the year-only pattern; 5 gives 0 and 5, which
            // takes the month-only pattern.
            int years = workYearByMonths / 12;
            int months = workYearByMonths % 12;

            if (years == 0) {
                String monthDesc = RsmAnalysisKDString.regMonth();
                // Locale.ROOT keeps number formatting independent of the server's default locale.
                workYearStr = String.format(Locale.ROOT, monthDesc, months);
            } else if (months == 0) {
                String yearDesc = RsmAnalysisKDString.regYear();
                workYearStr = String.format(Locale.ROOT, yearDesc, years);
            } else {
                String yearsMonthsDesc = RsmAnalysisKDString.regYearMonth();
                workYearStr = String.format(Locale.ROOT, yearsMonthsDesc, years, months);
            }
        } else if (workYearByMonths == 0) {
            workYearStr = RsmAnalysisKDString.regInsMonth();
        } else if (workYearByMonths == -2) {
            // -2 maps to this localized label and -1 to the next one.
            workYearStr = ResManager.loadKDString("应届生", "ResumeAnalysisHelper_0", "tsc-tsrbs-common", new Object[0]);
        } else if (workYearByMonths == -1) {
            workYearStr = ResManager.loadKDString("在校生", "ResumeAnalysisHelper_1", "tsc-tsrbs-common", new Object[0]);
        }
        // Negative values other than -1 and -2 fall through and return the empty string set at the
        // start.
        return workYearStr;
    }
}
