/*
 * Stand-in for the platform: the short (safe) link that stands for a long link.
 */
package kd.bos.ext.hr.web.dto;

public class SafeUrlDTO {

    private final String safeUrl;

    public SafeUrlDTO(String safeUrl) {
        this.safeUrl = safeUrl;
    }

    public String getSafeUrl() {
        return safeUrl;
    }
}
