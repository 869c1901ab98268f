/*
 * Stand-in for the platform: the outcome of an upgrade step, with its error text and log.
 */
package kd.bos.service.upgrade;

public class UpgradeResult {

    private boolean success = true;
    private String errorInfo = "";
    private String log = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    @Override
    public String toString() {
        return "UpgradeResult{success=" + success + ", errorInfo=" + errorInfo + ", log=" + log + "}";
    }
}
