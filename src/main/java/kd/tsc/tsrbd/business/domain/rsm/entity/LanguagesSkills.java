/*
 * Holds one language entry of a parsed resume. Gson fills its four string fields directly from the
 * JSON keys name, speaking, writing and Score, and the accessors pass values through unchanged.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import com.google.gson.annotations.SerializedName;

public class LanguagesSkills {

  /** 语言名称 */
  @SerializedName("name")
  private String languageName;

  /** 听说能力 */
  @SerializedName("speaking")
  private String listAndSpkAbl;

  /** 读写能力 */
  @SerializedName("writing")
  private String literacy;

  /** 语言证书及成绩 */
  @SerializedName("Score")
  private String langCertScore;

  public String getLanguageName() {
    return languageName;
  }

  public void setLanguageName(String languageName) {
    this.languageName = languageName;
  }

  public String getListAndSpkAbl() {
    return listAndSpkAbl;
  }

  public void setListAndSpkAbl(String listAndSpkAbl) {
    this.listAndSpkAbl = listAndSpkAbl;
  }

  public String getLiteracy() {
    return literacy;
  }

  public void setLiteracy(String literacy) {
    this.literacy = literacy;
  }

  /**
   * Certificate and score arrive together in the one Score string; this class does not split them.
   */
  public String getLangCertScore() {
    return langCertScore;
  }

  public void setLangCertScore(String langCertScore) {
    this.langCertScore = langCertScore;
  }
}
