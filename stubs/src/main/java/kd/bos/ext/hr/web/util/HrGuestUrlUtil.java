/*
 * Stand-in for the platform: the link of the mobile guest page of an account, for a login
 * configuration and a user.
 */
package kd.bos.ext.hr.web.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HrGuestUrlUtil {

    public static String getMobileHtmlUrl(String accountId, String loginConfigNumber, String userId, String bizId) {
        return "/mobile.html?accountId=" + encode(accountId) + "&loginConfig=" + encode(loginConfigNumber)
                + "&userId=" + encode(userId) + "&bizId=" + encode(bizId);
    }

    private static String encode(Object value) {
        return value == null ? "" : URLEncoder.encode(value.toString(), StandardCharsets.UTF_8);
    }
}
