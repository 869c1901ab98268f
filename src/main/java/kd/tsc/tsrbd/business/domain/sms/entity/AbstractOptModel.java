/*
 * Serializable base for send-rate options: the operating user, a time window, a maximum send count
 * inside that window, a business key prefix and an optional lock duration. The window and the
 * count have defaults of one day and five sends. The setters for the window reject null by keeping
 * the current value. The key setter supplies a default prefix and always ends the key with a
 * colon.
 */
package kd.tsc.tsrbd.business.domain.sms.entity;

import java.io.Serializable;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public abstract class AbstractOptModel implements Serializable {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Used as the key whenever setBusKey receives null.
     */
    private static final String DEF_BUSS_TYPE = "BOS_SMS_PHONE:";

    private Long optUserId;

    /**
     * Together with timeUnit this forms the default window of 1 DAYS.
     */
    private Integer time = 1;

    private TimeUnit timeUnit = TimeUnit.DAYS;

    private int maxSendNumber = 5;

    private String busKey;

    /**
     * Unlike time, the lock fields have no default and stay null until set.
     */
    private Integer lockTime;

    private TimeUnit lockTimeUnit;

    public Long getOptUserId() {
        return optUserId;
    }

    public void setOptUserId(Long optUserId) {
        this.optUserId = optUserId;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        // Passing null keeps the previous value instead of clearing it; for example, setTime(null)
        // after setTime(3) leaves 3.
        this.time = Optional.ofNullable(time).orElse(this.time);
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = Optional.ofNullable(timeUnit).orElse(this.timeUnit);
    }

    public int getMaxSendNumber() {
        return maxSendNumber;
    }

    public void setMaxSendNumber(int maxSendNumber) {
        this.maxSendNumber = Optional.ofNullable(maxSendNumber).orElse(this.maxSendNumber);
    }

    public String getBusKey() {
        return busKey;
    }

    public void setBusKey(String busKey) {
        this.busKey = Optional.ofNullable(busKey).orElse(DEF_BUSS_TYPE);
        // Guarantees a trailing colon: "ABC" becomes "ABC:", while "ABC:" is kept as it is.
        this.busKey = this.busKey.endsWith(":") ? this.busKey : this.busKey + ":";
    }

    public Integer getLockTime() {
        return lockTime;
    }

    public void setLockTime(Integer lockTime) {
        this.lockTime = lockTime;
    }

    public TimeUnit getLockTimeUnit() {
        return lockTimeUnit;
    }

    public void setLockTimeUnit(TimeUnit lockTimeUnit) {
        this.lockTimeUnit = lockTimeUnit;
    }
}
