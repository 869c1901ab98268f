/*
 * Holds one project entry of a parsed resume, bound by Gson to keys such as name, roler and duty.
 * The getters cap the role at ResumeConstants.MAX_LENGTH characters and the description and duty
 * at MAX_TEXT_LENGTH, while the fields keep the full text, so Gson output is uncapped.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

import kd.tsc.tsrbd.common.constants.ResumeConstants;

import org.apache.commons.lang3.StringUtils;

public class ProjectInfo {

  /** 项目开始时间 */
  @SerializedName("start_time")
  private String startDate;

  /** 项目结束时间 */
  @SerializedName("stop_time")
  private String endingDate;

  /** 项目名称 */
  @SerializedName("name")
  private String projectName;

  /** 项目角色 */
  @SerializedName("roler")
  private String projectJob;

  /** 项目描述 */
  @SerializedName("description")
  private String projectDesc;

  /** 项目职责 */
  @SerializedName("duty")
  private String projectResp;

  /** 所属公司 */
  @SerializedName("Company")
  private String belongsCompany;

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

  public String getProjectName() {
    return projectName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  /**
   * Uses MAX_LENGTH, a different constant from the one for the text fields. A null or blank role
   * is returned unchanged, and a longer one keeps only its first MAX_LENGTH chars.
   */
  public String getProjectJob() {
    if (StringUtils.isNotBlank(this.projectJob)
        && (this.projectJob.length() > ResumeConstants.MAX_LENGTH)) {
      return StringUtils.substring(projectJob, 0, ResumeConstants.MAX_LENGTH);
    }
    return projectJob;
  }

  public void setProjectJob(String projectJob) {
    this.projectJob = projectJob;
  }

  /**
   * A description at or under MAX_TEXT_LENGTH chars comes back unchanged; with one char more, the
   * last char is dropped.
   */
  public String getProjectDesc() {
    if (StringUtils.isNotBlank(this.projectDesc)
        && (this.projectDesc.length() > ResumeConstants.MAX_TEXT_LENGTH)) {
      return StringUtils.substring(projectDesc, 0, ResumeConstants.MAX_TEXT_LENGTH);
    }
    return projectDesc;
  }

  public void setProjectDesc(String projectDesc) {
    this.projectDesc = projectDesc;
  }

  /**
   * Caps the duty text the same way as getProjectDesc.
   */
  public String getProjectResp() {
    if (StringUtils.isNotBlank(this.projectResp)
        && (this.projectResp.length() > ResumeConstants.MAX_TEXT_LENGTH)) {
      return StringUtils.substring(projectResp, 0, ResumeConstants.MAX_TEXT_LENGTH);
    }
    return projectResp;
  }

  public void setProjectResp(String projectResp) {
    this.projectResp = projectResp;
  }

  /**
   * Read from the capitalised Company key; the case must match for Gson to bind it.
   */
  public String getBelongsCompany() {
    return belongsCompany;
  }

  public void setBelongsCompany(String belongsCompany) {
    this.belongsCompany = belongsCompany;
  }
}
