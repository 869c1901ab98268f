/*
 * Stand-in for the platform: the root orgs of the HR and the administrative org trees, as the
 * host set them.
 */
package kd.hr.hbp.business.util;

public class OrgServiceUtil {

    private static long hrRootOrgId;
    private static long adminRootOrgId;

    public static long getHRRootOrgId() {
        return hrRootOrgId;
    }

    public static long getAdminRootOrgId() {
        return adminRootOrgId;
    }

    /** Host side: sets both root orgs. */
    public static void setRootOrgIds(long hrRootOrg, long adminRootOrg) {
        hrRootOrgId = hrRootOrg;
        adminRootOrgId = adminRootOrg;
    }
}
