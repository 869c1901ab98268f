/*
 * Decides whether the current user may use a permission item on a form. It first checks the
 * function permission for the form's app, and then, when a record ID is given, the data rules
 * restricted to that record.
 */
package kd.tsc.tsrbd.business.domain.perm;

import kd.bos.context.RequestContext;
import kd.bos.form.FormMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class PermissionHelper {
    public static boolean hasOpPerm(String formId, String permItemId, Object pkId) {
        long userId = RequestContext.get()
                .getCurrUserId();
        String appId = FormMetadataCache.getFormConfig(formId).getAppId();
        boolean hasPerm = PermissionServiceHelper.checkPermission(userId, appId, formId, permItemId);
        // List views pass a null pkId, so they get only the function check.
        if (hasPerm && pkId != null) {
            QFilter[] qfilters = new QFilter[]{new QFilter("id", "=", pkId)};
            hasPerm = PermissionServiceHelper.matchDataRule(userId, appId, formId, permItemId, qfilters);
        }
        return hasPerm;
    }
}
