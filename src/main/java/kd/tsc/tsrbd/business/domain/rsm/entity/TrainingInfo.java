/*
 * Holds one training entry of a parsed resume, bound by Gson to the keys of the trains array.
 * All values are strings and pass through the accessors unchanged.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

public class TrainingInfo {

  /** 培训开始时间 */
  @SerializedName("start_time")
  private String startDate;

  /** 培训结束时间 */
  @SerializedName("stop_time")
  private String endingDate;

  /** 培训机构 */
  @SerializedName("organization")
  private String trainingOrg;

  /** 培训课程 */
  @SerializedName("course")
  private String trainingCourse;

  /** 培训描述 */
  @SerializedName("description")
  private String trainingDesc;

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

  public String getTrainingOrg() {
    return trainingOrg;
  }

  public void setTrainingOrg(String trainingOrg) {
    this.trainingOrg = trainingOrg;
  }

  public String getTrainingCourse() {
    return trainingCourse;
  }

  public void setTrainingCourse(String trainingCourse) {
    this.trainingCourse = trainingCourse;
  }

  public String getTrainingDesc() {
    return trainingDesc;
  }

  public void setTrainingDesc(String trainingDesc) {
    this.trainingDesc = trainingDesc;
  }
}
