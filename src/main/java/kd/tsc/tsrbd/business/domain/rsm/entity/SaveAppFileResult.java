/*
 * Carries the outcome of saving an application record: a success flag that starts false, and the
 * saved record's id.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

/**
 * 保存应聘简历对象
 */
public class SaveAppFileResult {

  /** 操作是否成功 */
  private boolean hasSucceeded = false;

  /** 应聘简历对象标识 */
  private Long appFileId;

  /**
   * Exposes hasSucceeded under the bean property name success.
   */
  public boolean isSuccess() {
    return hasSucceeded;
  }

  public void setSuccess(boolean success) {
    hasSucceeded = success;
  }

  public Long getAppFileId() {
    return appFileId;
  }

  public void setAppFileId(Long appFileId) {
    this.appFileId = appFileId;
  }
}
