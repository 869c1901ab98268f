/*
 * Carries the outcome of saving a candidate to the talent pool as a string-keyed map, with typed
 * accessors over fixed keys. Each setter puts one entry and the matching getter reads it back,
 * casting to the expected type. Entries stay in the map, so callers can also read or add keys
 * directly; a value of the wrong type under one of these keys makes its getter throw
 * ClassCastException. A getter whose key was never set returns null, except isSuccess, which
 * returns false.
 */
package kd.tsc.tsrbd.business.domain.rsm.entity;

import java.util.HashMap;

/**
 * 保存人才库结果
 */
public class SaveCandidateResult extends HashMap<String, Object>{

    private static final long serialVersionUID = 1L;

    /**
     * 是否成功
     */
    public boolean isSuccess(){
        // Boolean.TRUE.equals treats a missing key or a non-Boolean value as false rather than
        // throwing.
        return Boolean.TRUE.equals(get("isSuccess"));
    }

    public void setSuccess(boolean success){
        put("isSuccess", success);
    }

    /**
     * 候选人ID
     */
    public Long getRsmId() {
        // Returns null when unset; the caller must check before unboxing to long.
        return (Long) get("rsmId");
    }

    public void setRsmId(Long rsmId) {
        put("rsmId", rsmId);
    }

    /**
     * 人才库ID
     */
    public Long getStdRsmId(){
        return (Long) get("stdRsmId");
    }

    public void setStdRsmId(Long stdRsmId){
        put("stdRsmId", stdRsmId);
    }

    /**
     * 投递ID
     */
    public Long getAppFileId() {
        return (Long) get("appFileId");
    }

    public void setAppFileId(Long appFileId) {
        put("appFileId", appFileId);
    }

    /**
     * 简历重复的投递ID
     */
    public Long getRepeatAppFileId() {
        return (Long) get("repeatAppFileId");
    }

    /**
     * Writes the key "repeatAppFileId", not "appFileId", despite the parameter name.
     */
    public void setRepeatAppFileId(Long appFileId) {
        put("repeatAppFileId", appFileId);
    }

    /**
     * 返回信息
     */
    public String getMessage() {
        return (String) get("message");
    }

    public void setMessage(String message) {
        put("message", message);
    }

    /**
     * 错误类型
     */
    public String getErrorType() {
        return (String) get("errorType");
    }

    public void setErrorType(String errorType) {
        put("errorType", errorType);
    }

    /**
     * 更新后的认证状态
     */
    public String getCertState(){
        return (String) get("certState");
    }

    public void setCertState(String certState){
        put("certState", certState);
    }

    /**
     * 校验结果人才库状态
     */
    public String getStdRsmStatus() {
        return (String) get("stdRsmStatus");
    }

    public void setStdRsmStatus(String stdRsmStatus) {
        put("stdRsmStatus", stdRsmStatus);
    }

}
