/*
 * Checks that resume JSON binds onto ResumeInfo through Gson, even where the JSON keys differ from
 * the getter names, and that long text fields are cut to the ResumeConstants limits. Sections
 * absent from the JSON stay null. It also pins the output of the work-year formatter for positive,
 * zero and negative month counts.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kd.tsc.tsrbd.business.domain.rsm.service.ResumeAnalysisHelper;
import kd.tsc.tsrbd.common.constants.ResumeConstants;

class ResumeTest {

    /**
     * Builds a JsonObject from alternating key and value strings; an odd argument count throws on
     * kv[i + 1].
     */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonArray arr(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    @Test
    void resumeJsonBindsWithCapsOnLongTexts() {
        // Each text is one character past its limit, so truncation shows up as a length exactly
        // equal to the limit.
        String longText = StringUtils.repeat('x', ResumeConstants.MAX_TEXT_LENGTH + 1);
        String selfDesc = StringUtils.repeat('s', ResumeConstants.MAX_SELF_DESC + 1);
        JsonObject json = obj("name", "Ann", "introduce", selfDesc);
        json.addProperty("type", 2);
        // The keys description and Achievement bind to work responsibility and achievement, roler
        // and duty bind to project job and responsibility, and course binds to training course.
        json.add("works", arr(obj("description", longText, "Achievement", "done")));
        json.add("projects", arr(obj("roler", StringUtils.repeat('r', ResumeConstants.MAX_LENGTH + 1), "duty", longText)));
        json.add("trains", arr(obj("course", "Java")));
        ResumeInfo r = new Gson().fromJson(json, ResumeInfo.class);
        assertEquals("Ann", r.getName());
        assertEquals(2, r.getType());
        assertEquals(ResumeConstants.MAX_SELF_DESC, r.getSelfEvaluation().length());
        assertEquals(ResumeConstants.MAX_TEXT_LENGTH, r.getExperienceInfo()[0].getWorkrEsponsibility().length());
        assertEquals("done", r.getExperienceInfo()[0].getWorkAchievement());
        assertEquals(ResumeConstants.MAX_LENGTH, r.getProjectExperience()[0].getProjectJob().length());
        assertEquals(ResumeConstants.MAX_TEXT_LENGTH, r.getProjectExperience()[0].getProjectResp().length());
        assertEquals("Java", r.getTrainingExperience()[0].getTrainingCourse());
        // The JSON has no education section, so the array stays null rather than empty.
        assertNull(r.getEducationInfo());
    }

    @Test
    void workYearShow() {
        // Months are split into years and months: 14 gives one year and two months, and 24 gives
        // two whole years with no month part. 0 gets its own label, -1 and -2 map to two fixed
        // labels, and -3 gives an empty string.
        assertEquals("5个月", ResumeAnalysisHelper.getWorkYearShow(5));
        assertEquals("2年", ResumeAnalysisHelper.getWorkYearShow(24));
        assertEquals("1年2个月", ResumeAnalysisHelper.getWorkYearShow(14));
        assertEquals("不足1个月", ResumeAnalysisHelper.getWorkYearShow(0));
        assertEquals("在校生", ResumeAnalysisHelper.getWorkYearShow(-1));
        assertEquals("应届生", ResumeAnalysisHelper.getWorkYearShow(-2));
        assertEquals("", ResumeAnalysisHelper.getWorkYearShow(-3));
    }
}
