/*
 * Holds one work-history entry of a parsed resume, with each annotated field bound by Gson to a
 * JSON key such as company or Salary. The getters for the two long free-text fields, the work
 * description and the achievement, cap them at ResumeConstants.MAX_TEXT_LENGTH characters, while
 * the stored fields keep the full text. Gson reads and writes fields directly, so serializing this
 * object emits the uncapped text; only callers of the getters see the cap. The remaining accessors
 * pass values through unchanged.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

import kd.tsc.tsrbd.common.constants.ResumeConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * All values are strings, including salary, headcount and dates, so no number or date parsing or
 * validation happens here.
 */
public class ExperienceInfo {

  /** 工作开始时间 */
  @SerializedName("start_time")
  private String startDate;

  /** 工作结束时间 */
  @SerializedName("stop_time")
  private String endingDate;

  /** 公司名称 */
  @SerializedName("company")
  private String companyName;

  /** 岗位名称 */
  @SerializedName("position")
  private String positionName;

  /** 工作期限 */
  @SerializedName("PeriodsOfTime")
  private String lengthOfWork;

  /** 所在城市 */
  @SerializedName("Location")
  private String cityId;

  /** 所属行业 */
  @SerializedName("company_trade")
  private String vocation;

  /** 工作描述 */
  @SerializedName("description")
  private String workrEsponsibility;

  /** 工作业绩 */
  @SerializedName("Achievement")
  private String workAchievement;

  /** 工作类型 */
  @SerializedName("WorkType")
  private String workType;

  /** 公司规模 */
  @SerializedName("company_number")
  private String companySize;

  /** 公司性质 */
  @SerializedName("company_type")
  private String companyNature;

  /** 所属部门 */
  @SerializedName("department")
  private String department;

  /** 年薪（元） */
  @SerializedName("Salary")
  private String annualSalary;

  /** 汇报对象 */
  @SerializedName("Leader")
  private String reportObject;

  /** 下属人数（人） */
  @SerializedName("sub_number")
  private String underlingNumber;

  /** 离职原因 */
  @SerializedName("reasonOfLeaving")
  private String quitReason;

  /** 岗位类别 */
  private String poscatId;

  /** 是否曾经从事过同样的工作 */
  private String isRecwork;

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

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public String getPositionName() {
    return positionName;
  }

  public void setPositionName(String positionName) {
    this.positionName = positionName;
  }

  /**
   * Read from PeriodsOfTime and kept apart from startDate and endingDate; nothing here derives one
   * from the others.
   */
  public String getLengthOfWork() {
    return lengthOfWork;
  }

  public void setLengthOfWork(String lengthOfWork) {
    this.lengthOfWork = lengthOfWork;
  }

  /**
   * Returns the text from the Location key unchanged; no city lookup is done here.
   */
  public String getCityId() {
    return cityId;
  }

  public void setCityId(String cityId) {
    this.cityId = cityId;
  }

  public String getVocation() {
    return vocation;
  }

  public void setVocation(String vocation) {
    this.vocation = vocation;
  }

  /**
   * Caps the text from the description key. A null, empty or whitespace-only value is returned as
   * it is, even a long blank one, and a longer text keeps only its first MAX_TEXT_LENGTH chars.
   * For example, a text one char over the limit loses only its last char, and one at exactly the
   * limit is returned whole.
   */
  public String getWorkrEsponsibility() {
    if (StringUtils.isNotBlank(this.workrEsponsibility)
        && (this.workrEsponsibility.length() > ResumeConstants.MAX_TEXT_LENGTH)) {
      return StringUtils.substring(workrEsponsibility, 0, ResumeConstants.MAX_TEXT_LENGTH);
    }
    return workrEsponsibility;
  }

  /**
   * Stores the text in full; the cap is applied each time the getter is called, not here.
   */
  public void setWorkrEsponsibility(String workrEsponsibility) {
    this.workrEsponsibility = workrEsponsibility;
  }

  /**
   * Applies the same cap as getWorkrEsponsibility to the Achievement text, with the same blank and
   * exact-length cases.
   */
  public String getWorkAchievement() {
    if (StringUtils.isNotBlank(this.workAchievement)
        && (this.workAchievement.length() > ResumeConstants.MAX_TEXT_LENGTH)) {
      return StringUtils.substring(workAchievement, 0, ResumeConstants.MAX_TEXT_LENGTH);
    }
    return workAchievement;
  }

  public void setWorkAchievement(String workAchievement) {
    this.workAchievement = workAchievement;
  }

  public String getWorkType() {
    return workType;
  }

  public void setWorkType(String workType) {
    this.workType = workType;
  }

  /**
   * Like isRecwork and the audit fields, this field has no annotation, so Gson binds it by its
   * field name.
   */
  public String getPoscatId() {
    return poscatId;
  }

  public void setPoscatId(String poscatId) {
    this.poscatId = poscatId;
  }

  public String getIsRecwork() {
    return isRecwork;
  }

  public void setIsRecwork(String isRecwork) {
    this.isRecwork = isRecwork;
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

  public String getModifyIime() {
    return modifyIime;
  }

  public void setModifyIime(String modifyIime) {
    this.modifyIime = modifyIime;
  }

  public String getCompanySize() {
    return companySize;
  }

  public void setCompanySize(String companySize) {
    this.companySize = companySize;
  }

  public String getCompanyNature() {
    return companyNature;
  }

  public void setCompanyNature(String companyNature) {
    this.companyNature = companyNature;
  }

  public String getDepartment() {
    return department;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  /**
   * Returns the Salary key's text as sent; the unit named in the field comment is not checked.
   */
  public String getAnnualSalary() {
    return annualSalary;
  }

  public void setAnnualSalary(String annualSalary) {
    this.annualSalary = annualSalary;
  }

  public String getReportObject() {
    return reportObject;
  }

  public void setReportObject(String reportObject) {
    this.reportObject = reportObject;
  }

  /**
   * Returns the sub_number text unchanged; a non-numeric value is kept as it is.
   */
  public String getUnderlingNumber() {
    return underlingNumber;
  }

  public void setUnderlingNumber(String underlingNumber) {
    this.underlingNumber = underlingNumber;
  }

  public String getQuitReason() {
    return quitReason;
  }

  public void setQuitReason(String quitReason) {
    this.quitReason = quitReason;
  }
}
