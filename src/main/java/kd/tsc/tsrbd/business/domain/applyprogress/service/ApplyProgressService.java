/*
 * Static helpers for the application-progress configuration (tsrbd_apply_progress). They look up a
 * progress record by recruitment type and list entries of a given entity while excluding ids. They
 * also check the current user's view and modify rights, with super users always allowed.
 */
package kd.tsc.tsrbd.business.domain.applyprogress.service;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 应聘进度服务
 */
public class ApplyProgressService {

    /**
     * Blocks instantiation, including through reflection, since all members are static.
     */
    private ApplyProgressService(){
        throw new IllegalStateException("Utility class");
    }

    /**
     * Returns one fully loaded record whose recrutyp equals the given id.
     */
    public static DynamicObject getApplyProgressByReCruTyp(Long reCruTypId){
        //根据招聘类型获得应聘进度DynamicObject
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsrbd_apply_progress");
        QFilter qFilter = new QFilter("recrutyp", "=", reCruTypId);
        return helper.loadDynamicObject(qFilter);
    }

    /**
     * Returns only id and name, oldest first by createtime, for rows whose id is not in
     * excludeIdList. For tsrbd_recrustgnew, rows are further limited to groups whose recrutyp base
     * data id is 1030.
     */
    public static DynamicObject[] listApplyProgressEntry(List<Long> excludeIdList, String entityKey) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entityKey);
        QFilter qFilter = new QFilter("id", "not in", excludeIdList);
        if("tsrbd_recrustgnew".equals(entityKey)) {
            qFilter.and("group.recrutyp.fbasedataid","in", 1030L);
        }
        return helper.query("id, name", new QFilter[] { qFilter },
                "createtime asc");
    }

    /**
     * Super users pass without checking the app. Other users need view permission on
     * tsrbd_apply_progress in the form's check-right app.
     */
    public static boolean hasViewPermission(FormShowParameter formShowParameter) {
        if (PermissionServiceHelper.isSuperUser(RequestContext.get().getCurrUserId())) {
            return true;
        }

        String appId = formShowParameter.getCheckRightAppId();
        return PermissionServiceHelper.hasViewPermission(RequestContext.get().getCurrUserId(), appId,
                "tsrbd_apply_progress");
    }

    /**
     * Like the view check, but it tests a specific permission item on tsrbd_apply_progress through
     * checkPermission.
     */
    public static boolean hasModifyPermission(FormShowParameter formShowParameter) {
        if (PermissionServiceHelper.isSuperUser(RequestContext.get().getCurrUserId())) {
            return true;
        }
        String appId = formShowParameter.getCheckRightAppId();
        return PermissionServiceHelper.checkPermission(RequestContext.get().getCurrUserId(), appId,
                "tsrbd_apply_progress", "4715a0df000000ac");
    }
}
