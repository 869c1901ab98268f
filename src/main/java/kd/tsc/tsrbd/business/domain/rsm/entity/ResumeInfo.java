/*
 * Holds one parsed resume: personal and job-seeking details plus arrays under the educations,
 * works, language, skills, trains and projects keys, all bound by Gson to the JSON keys named on
 * each field. The entries are nested entity classes, so Gson fills the whole tree in one pass, and
 * a missing array key leaves that array null rather than empty. The fields without annotations
 * (file name, storage address, third-party result, status, audit fields, id and appFileId) are set
 * by callers through setters. Only the self-evaluation getter changes its value, capping it at
 * ResumeConstants.MAX_SELF_DESC characters.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

import kd.tsc.tsrbd.common.constants.ResumeConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * Dates, ages, salaries and ids are all strings, so none of them is parsed or checked here; type
 * and resultStatus are the only int fields and read 0 when never set.
 */
public class ResumeInfo {

  /** 类型 */
  @SerializedName("type")
  private int type;

  /** 姓名 */
  @SerializedName("name")
  private String name;

  /** 姓氏 */
  @SerializedName("familyName")
  private String familyName;

  /** 年龄 */
  @SerializedName("age")
  private String age;

  /** 性别 */
  @SerializedName("sex")
  private String gender;

  /** 国籍 */
  @SerializedName("nationality")
  private String conregId;

  /** 出生日期 */
  @SerializedName("birth")
  private String birthday;

  /** 手机号 */
  @SerializedName("cell")
  private String phone;

  /** 邮箱 */
  @SerializedName("email")
  private String email;

  /** 证件照（base64） */
  @SerializedName("photoBase64")
  private String photoBase64String;

  /** 可到岗工作时间 */
  @SerializedName("work_time")
  private String partWorkTime;

  /** 户籍 */
  @SerializedName("Original")
  private String original;

  /** 学历 */
  @SerializedName("Education")
  private String highestEducationId;

  /** 最高学历 */
  @SerializedName("AdvancedDegree")
  private String advancedDegree;

  /** 工作年限（年） */
  @SerializedName("work_years")
  private String experience;

  /** 最近公司 */
  @SerializedName("LastCompany")
  private String recentCompany;

  /** 最近职位 */
  @SerializedName("LastTitle")
  private String recentPosition;

  /** 教育经历信息 */
  @SerializedName("educations")
  private EducationInfo[] educationInfo;

  /** 工作经历信息 */
  @SerializedName("works")
  private ExperienceInfo[] experienceInfo;

  /** 婚姻状况 */
  @SerializedName("marriage")
  private String maritalStatus;

  /** 生育状况 */
  @SerializedName("Fertility")
  private String procreationStatus;

  /** 证件号 */
  @SerializedName("ID_card")
  private String certificateNumber;

  /** 自我描述 */
  @SerializedName("introduce")
  private String selfEvaluation;

  /** 当前居住地址 */
  @SerializedName("address")
  private String currentResidence;

  /** 籍贯 */
  @SerializedName("origin")
  private String nativePlace;

  /** 户口所在地 */
  @SerializedName("registered_residence")
  private String rgstprmtrsd;

  /** 民族 */
  @SerializedName("ethnic")
  private String nation;

  /** 意向城市 */
  @SerializedName("work_place")
  private String expccity;

  /** 现(当前)年薪（元） */
  @SerializedName("Salary")
  private String curfxdsal;

  /** 期望月薪(元) */
  @SerializedName("job_salary")
  private String exptmonsal;

  /** 政治面貌 */
  @SerializedName("political")
  private String politicsStatus;

  /** 到岗时间 */
  @SerializedName("StartFrom")
  private String expcarrivalDate;

  /** 当前求职状态 */
  @SerializedName("work_state")
  private String jobStatus;

  /** 兴趣爱好 */
  @SerializedName("PersonalInterests")
  private String hobby;

  /** 语言能力 */
  @SerializedName("language")
  public LanguagesSkills[] languageAbility;

  /** 专业技能 */
  @SerializedName("skills")
  public Skills[] professionalSkills;

  /** 培训经历 */
  @SerializedName("trains")
  public TrainingInfo[] trainingExperience;

  /** 项目经验 */
  @SerializedName("projects")
  public ProjectInfo[] projectExperience;

  /** 简历文件名称 */
  private String fileName;

  /** 简历存储地址 */
  private String resumeStoAdd;

  /** 第三方结果 */
  private String result;

  /** 结果状态 */
  private int resultStatus;

  /** 创建人 */
  private String creatorId;

  /** 创建时间 */
  private String createTime;

  /** 修改人 */
  private String modifierId;

  /** 修改时间 */
  private String modifyIime;

  /** 简历ID */
  private Long id;

  /** 关联应聘简历对象标识 */
  private Long appFileId;

  /**
   * An absent type key leaves this at 0, since the field is a primitive int.
   */
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getFamilyName() {
    return familyName;
  }

  public void setFamilyName(String familyName) {
    this.familyName = familyName;
  }

  /**
   * Age arrives as text from the age key; no number check is made.
   */
  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getConregId() {
    return conregId;
  }

  public void setConregId(String conregId) {
    this.conregId = conregId;
  }

  public String getBirthday() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Returns the photoBase64 text as received; decoding it into image bytes is left to callers.
   */
  public String getPhotoBase64String() {
    return photoBase64String;
  }

  public void setPhotoBase64String(String photoBase64String) {
    this.photoBase64String = photoBase64String;
  }

  public String getPartWorkTime() {
    return partWorkTime;
  }

  public void setPartWorkTime(String partWorkTime) {
    this.partWorkTime = partWorkTime;
  }

  public String getOriginal() {
    return original;
  }

  public void setOriginal(String original) {
    this.original = original;
  }

  /**
   * Bound to the Education key, while getAdvancedDegree comes from AdvancedDegree; the two are
   * separate strings, and neither is derived from educationInfo.
   */
  public String getHighestEducationId() {
    return highestEducationId;
  }

  public void setHighestEducationId(String highestEducationId) {
    this.highestEducationId = highestEducationId;
  }

  public String getAdvancedDegree() {
    return advancedDegree;
  }

  public void setAdvancedDegree(String advancedDegree) {
    this.advancedDegree = advancedDegree;
  }

  public String getExperience() {
    return experience;
  }

  public void setExperience(String experience) {
    this.experience = experience;
  }

  public String getRecentCompany() {
    return recentCompany;
  }

  public void setRecentCompany(String recentCompany) {
    this.recentCompany = recentCompany;
  }

  public String getRecentPosition() {
    return recentPosition;
  }

  public void setRecentPosition(String recentPosition) {
    this.recentPosition = recentPosition;
  }

  /**
   * Returns the array itself, not a copy, so changes to its entries change this resume; it is null
   * when the educations key was missing.
   */
  public EducationInfo[] getEducationInfo() {
    return educationInfo;
  }

  public void setEducationInfo(EducationInfo[] educationInfo) {
    this.educationInfo = educationInfo;
  }

  /**
   * Follows the same sharing and null rule as getEducationInfo, for the works key.
   */
  public ExperienceInfo[] getExperienceInfo() {
    return experienceInfo;
  }

  public void setExperienceInfo(ExperienceInfo[] experienceInfo) {
    this.experienceInfo = experienceInfo;
  }

  /**
   * No annotated JSON key feeds this field or the fields after it up to appFileId, so Gson binds
   * them only by field name if such keys appear.
   */
  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getResumeStoAdd() {
    return resumeStoAdd;
  }

  public void setResumeStoAdd(String resumeStoAdd) {
    this.resumeStoAdd = resumeStoAdd;
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }

  /**
   * Stays 0 until setResultStatus is called; this class gives 0 no special meaning.
   */
  public int getResultStatus() {
    return resultStatus;
  }

  public void setResultStatus(int resultStatus) {
    this.resultStatus = resultStatus;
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

  /**
   * Null until set, since Long fields start as null; unboxing it while it is unset throws
   * NullPointerException.
   */
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Also null until set, so callers must check it before unboxing.
   */
  public Long getAppFileId() {
    return appFileId;
  }

  public void setAppFileId(Long appFileId) {
    this.appFileId = appFileId;
  }

  public String getMaritalStatus() {
    return maritalStatus;
  }

  public void setMaritalStatus(String maritalStatus) {
    this.maritalStatus = maritalStatus;
  }

  public String getProcreationStatus() {
    return procreationStatus;
  }

  public void setProcreationStatus(String procreationStatus) {
    this.procreationStatus = procreationStatus;
  }

  /**
   * Returns the ID_card text unchanged; no format check is made.
   */
  public String getCertificateNumber() {
    return certificateNumber;
  }

  public void setCertificateNumber(String certificateNumber) {
    this.certificateNumber = certificateNumber;
  }

  /**
   * Caps the introduce text at MAX_SELF_DESC chars, a limit separate from the MAX_TEXT_LENGTH used
   * by the entry classes. Null or whitespace-only text is returned as stored whatever its length,
   * and a longer text keeps its first MAX_SELF_DESC chars. Because the field stores the full text,
   * Gson output keeps it uncapped.
   */
  public String getSelfEvaluation() {
    if (StringUtils.isNotBlank(this.selfEvaluation)
        && (this.selfEvaluation.length() > ResumeConstants.MAX_SELF_DESC)) {
      return StringUtils.substring(selfEvaluation, 0, ResumeConstants.MAX_SELF_DESC);
    }
    return selfEvaluation;
  }

  /**
   * Stores the text uncapped; the limit is applied on each read instead.
   */
  public void setSelfEvaluation(String selfEvaluation) {
    this.selfEvaluation = selfEvaluation;
  }

  public String getCurrentResidence() {
    return currentResidence;
  }

  public void setCurrentResidence(String currentResidence) {
    this.currentResidence = currentResidence;
  }

  public String getNativePlace() {
    return nativePlace;
  }

  public void setNativePlace(String nativePlace) {
    this.nativePlace = nativePlace;
  }

  /**
   * Bound to registered_residence, separate from the Original key behind getOriginal and the
   * origin key behind getNativePlace; the class keeps all three.
   */
  public String getRgstprmtrsd() {
    return rgstprmtrsd;
  }

  public void setRgstprmtrsd(String rgstprmtrsd) {
    this.rgstprmtrsd = rgstprmtrsd;
  }

  public String getNation() {
    return nation;
  }

  public void setNation(String nation) {
    this.nation = nation;
  }

  public String getExpccity() {
    return expccity;
  }

  public void setExpccity(String expccity) {
    this.expccity = expccity;
  }

  /**
   * Bound to Salary, the same key ExperienceInfo uses for its own annualSalary; each class reads
   * the key from its own JSON object, so they do not clash.
   */
  public String getCurfxdsal() {
    return curfxdsal;
  }

  public void setCurfxdsal(String curfxdsal) {
    this.curfxdsal = curfxdsal;
  }

  /**
   * Bound to job_salary and kept as text, so no conversion between monthly and annual sums happens
   * here.
   */
  public String getExptmonsal() {
    return exptmonsal;
  }

  public void setExptmonsal(String exptmonsal) {
    this.exptmonsal = exptmonsal;
  }

  public String getPoliticsStatus() {
    return politicsStatus;
  }

  public void setPoliticsStatus(String politicsStatus) {
    this.politicsStatus = politicsStatus;
  }

  /**
   * Filled from StartFrom, a different key from the work_time key behind getPartWorkTime; the two
   * values are kept apart.
   */
  public String getExpcarrivalDate() {
    return expcarrivalDate;
  }

  public void setExpcarrivalDate(String expcarrivalDate) {
    this.expcarrivalDate = expcarrivalDate;
  }

  /**
   * Returns the work_state text as sent; no mapping to a status code happens here.
   */
  public String getJobStatus() {
    return jobStatus;
  }

  public void setJobStatus(String jobStatus) {
    this.jobStatus = jobStatus;
  }

  public String getHobby() {
    return hobby;
  }

  public void setHobby(String hobby) {
    this.hobby = hobby;
  }

  /**
   * The four array fields from here on are public, so code can bypass these accessors; Gson binds
   * them the same way either way.
   */
  public LanguagesSkills[] getLanguageAbility() {
    return languageAbility;
  }

  public void setLanguageAbility(LanguagesSkills[] languageAbility) {
    this.languageAbility = languageAbility;
  }

  public Skills[] getProfessionalSkills() {
    return professionalSkills;
  }

  public void setProfessionalSkills(Skills[] professionalSkills) {
    this.professionalSkills = professionalSkills;
  }

  /**
   * Null when the trains key is missing, like the other entry arrays.
   */
  public TrainingInfo[] getTrainingExperience() {
    return trainingExperience;
  }

  public void setTrainingExperience(TrainingInfo[] trainingExperience) {
    this.trainingExperience = trainingExperience;
  }

  /**
   * Returns the project array itself; its entries cap role, description and duty in their own
   * getters.
   */
  public ProjectInfo[] getProjectExperience() {
    return projectExperience;
  }

  public void setProjectExperience(ProjectInfo[] projectExperience) {
    this.projectExperience = projectExperience;
  }
}
