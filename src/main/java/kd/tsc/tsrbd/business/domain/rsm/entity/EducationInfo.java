/*
 * Holds one education entry of a parsed resume as plain strings, filled and written by Gson.
 * Annotated fields take their values from the named JSON keys, such as start_time and
 * qualification. The rest are set by callers through setters, or read from JSON keys that equal
 * their field names. No getter or setter changes its value.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, so dates, ids and flags arrive as sent and are never parsed or checked
 * here; an absent key leaves the field null.
 */
public class EducationInfo {

    /** 开始时间 */
    @SerializedName("start_time")
    private String startDate;

    /** 结束时间 */
    @SerializedName("stop_time")
    private String endingDate;

    /** 学校名称 */
    @SerializedName("school")
    private String schoolNameId;

    /** 专业名称 */
    @SerializedName("major")
    private String speciality;

    /** 学位 */
    @SerializedName("degree")
    private String degreeId;

    /** 学历 */
    @SerializedName("qualification")
    private String educationId;

    /** 学习形式 */
    @SerializedName("full_time")
    private String educationForm;

    /** 留学经历字段名称（简历中接口传输字段名为IsStudii） */
    @SerializedName("IsStudii")
    private String isOverseasExp;

    /** 学制 */
    private String lengthOfStudy;

    /** 第二学校 */
    private String othschName;

    /** 专业类别 */
    private String specialtyCategoryId;

    /** 是否最高学历 */
    private String isHighestEdu;

    /** 创建人 */
    private String creatorId;

    /** 创建时间 */
    private String createTime;

    /** 修改人 */
    private String modifierId;

    /** 修改时间 */
    private String modifyIime;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndingDate() {
        return endingDate;
    }

    public void setEndingDate(String endingDate) {
        this.endingDate = endingDate;
    }

    /**
     * Holds whatever the school key carried; this class does no mapping to an id.
     */
    public String getSchoolNameId() {
        return schoolNameId;
    }

    public void setSchoolNameId(String schoolNameId) {
        this.schoolNameId = schoolNameId;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(String degreeId) {
        this.degreeId = degreeId;
    }

    /**
     * Returns the value read from the qualification key, while getDegreeId returns the one from
     * degree; the two are kept apart.
     */
    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    /**
     * No JSON key is annotated for this field, so Gson matches it by the field name lengthOfStudy.
     */
    public String getLengthOfStudy() {
        return lengthOfStudy;
    }

    public void setLengthOfStudy(String lengthOfStudy) {
        this.lengthOfStudy = lengthOfStudy;
    }

    public String getOthschName() {
        return othschName;
    }

    public void setOthschName(String othschName) {
        this.othschName = othschName;
    }

    public String getSpecialtyCategoryId() {
        return specialtyCategoryId;
    }

    public void setSpecialtyCategoryId(String specialtyCategoryId) {
        this.specialtyCategoryId = specialtyCategoryId;
    }

    public String getIsHighestEdu() {
        return isHighestEdu;
    }

    public void setIsHighestEdu(String isHighestEdu) {
        this.isHighestEdu = isHighestEdu;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    /**
     * The field keeps the spelling modifyIime, so Gson and bean-based tools both see it under that
     * spelling.
     */
    public String getModifyIime() {
        return modifyIime;
    }

    public void setModifyIime(String modifyIime) {
        this.modifyIime = modifyIime;
    }

    /**
     * Read from the full_time key; the string is stored as sent, with no conversion to a boolean
     * or code.
     */
    public String getEducationForm() {
        return educationForm;
    }

    public void setEducationForm(String educationForm) {
        this.educationForm = educationForm;
    }

    /**
     * Filled from the IsStudii key, whose capital letters must match the incoming JSON exactly
     * because Gson matches names case-sensitively.
     */
    public String getIsOverseasExp() {
        return isOverseasExp;
    }

    public void setIsOverseasExp(String isOverseasExp) {
        this.isOverseasExp = isOverseasExp;
    }
}
