/*
 * Tests ApplyProgressService's static checks: view and modify rights for the current user on the
 * app taken from the form parameter; lookup of a progress record by recruitment type; and listing
 * of stage or status entries with some ids excluded. Before each test the data store and the
 * permission grants are cleared and the current user is set to 7.
 */
package kd.tsc.tsrbd.business.domain.applyprogress.service;

import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ApplyProgressServiceTest {

    @BeforeEach
    void setUp() {
        DataStore.clear();
        PermissionServiceHelper.clear();
        RequestContext.get().setCurrUserId(7L);
    }

    @Test
    void viewAndModifyRights() {
        FormShowParameter p = new FormShowParameter();
        p.setCheckRightAppId("app1");
        // Neither grant counts: the first is for user 7 on another app, the second is on the right
        // app but for user 8. Only the current user on the parameter's app is checked.
        PermissionServiceHelper.grant(7L, "app2", "tsrbd_apply_progress", "47150e89000000ac");
        PermissionServiceHelper.grant(8L, "app1", "tsrbd_apply_progress", "4715a0df000000ac");
        assertFalse(ApplyProgressService.hasViewPermission(p) || ApplyProgressService.hasModifyPermission(p));
        PermissionServiceHelper.grant(7L, "app1", "tsrbd_apply_progress", "47150e89000000ac");
        assertTrue(ApplyProgressService.hasViewPermission(p));
        assertFalse(ApplyProgressService.hasModifyPermission(p));
        PermissionServiceHelper.grant(7L, "app1", "tsrbd_apply_progress", "4715a0df000000ac");
        assertTrue(ApplyProgressService.hasModifyPermission(p));
        RequestContext.get().setCurrUserId(9L);
        // A super user passes both checks without any grant.
        PermissionServiceHelper.addSuperUser(9L);
        assertTrue(ApplyProgressService.hasViewPermission(p) && ApplyProgressService.hasModifyPermission(p));
    }

    @Test
    void progressByTypeAndEntriesWithExclusions() {
        save("hbss_recrutype", "id", 1030L);
        save("hbss_recrutype", "id", 1040L);
        save("tsrbd_apply_progress", "name", "a", "recrutyp", 1040L);
        save("tsrbd_apply_progress", "name", "b", "recrutyp", 1030L);
        assertEquals("b", ApplyProgressService.getApplyProgressByReCruTyp(1030L).getString("name"));
        // A recruitment type with no progress record gives null.
        assertNull(ApplyProgressService.getApplyProgressByReCruTyp(1L));

        DynamicObject social = save("tsrbd_recrustggroup", "name", "s");
        // Each group links recruitment types through a multi-select basedata collection, where
        // fbasedataid holds the type id.
        social.getDynamicObjectCollection("recrutyp").addNew().set("fbasedataid", 1030L);
        SaveServiceHelper.save(new DynamicObject[] {social});
        DynamicObject campus = save("tsrbd_recrustggroup", "name", "c");
        campus.getDynamicObjectCollection("recrutyp").addNew().set("fbasedataid", 1040L);
        SaveServiceHelper.save(new DynamicObject[] {campus});
        long s3 = save("tsrbd_recrustgnew", "name", "s3", "group", social, "createtime", new Date(3000)).getLong("id");
        save("tsrbd_recrustgnew", "name", "s1", "group", social, "createtime", new Date(1000));
        save("tsrbd_recrustgnew", "name", "c2", "group", campus, "createtime", new Date(2000));
        save("tsrbd_recrustgnew", "name", "s2", "group", social, "createtime", new Date(2000));
        // With s3 excluded, the result is the other social-group stages in ascending createtime
        // order. The campus stage c2 is left out even though its createtime falls between them.
        assertEquals(List.of("s1", "s2"), names(ApplyProgressService.listApplyProgressEntry(List.of(s3), "tsrbd_recrustgnew")));
        save("tsrbd_recrustatnew", "name", "t2", "createtime", new Date(2000));
        long t1 = save("tsrbd_recrustatnew", "name", "t1", "createtime", new Date(1000)).getLong("id");
        // For status entries, excluding id 0 leaves every row. They come back ordered by
        // createtime, so t1 comes first although t2 was saved first.
        DynamicObject[] rows = ApplyProgressService.listApplyProgressEntry(List.of(0L), "tsrbd_recrustatnew");
        assertEquals(List.of("t1", "t2"), names(rows));
        assertEquals(t1, rows[0].getLong("id"));
    }

    static List<String> names(DynamicObject[] rows) {
        return Arrays.stream(rows).map(d -> d.getString("name")).collect(Collectors.toList());
    }
}
