/*
 * Checks which orgs a user may see in the HR org structure view, from structure rows combined with
 * permission grants. seed saves two view schemas: orgs 1–4 sit under the tree type "24" view, with
 * org 4 frozen, and org 5 sits under the other view. It then grants user 11 the view item on orgs
 * 2–5 and item1 on orgs 1 and 2. Each result pairs an all-orgs flag with the allowed org ids.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.model.AuthorizedOrgResult;
import kd.tsc.tsrbd.business.application.external.auth.TSCBizDataPermService;
import kd.tsc.tsrbd.business.domain.rule.helper.RuleBizHelper;
import kd.tsc.tsrbd.TestRecords;

class UserOrgsTest {

    static final String APP = "1NQE0WQWLLZ=", VIEW = "47150e89000000ac", EMP = "hrpi_employee";

    static long save(String entity, Object... pairs) {
        return TestRecords.save(entity, pairs).getLong("id");
    }

    @BeforeEach
    void seed() {
        DataStore.clear();
        PermissionServiceHelper.clear();
        RequestContext.get().setCurrUserId(11L);
        long other = save("bos_org_viewschema", "treetype", "01");
        long hr = save("bos_org_viewschema", "treetype", "24");
        for (long org = 1; org <= 4; org++) {
            // Org 4 is frozen, so it never shows up in the view results, although it is granted.
            save("bos_org_structure", "view", hr, "org", org, "isfreeze", org == 4 ? "1" : "0");
        }
        // Org 5 belongs to the other schema, so the HR view results leave it out.
        save("bos_org_structure", "view", other, "org", 5L);
        PermissionServiceHelper.grant(11L, APP, EMP, VIEW, 2L, 3L, 4L, 5L);
        PermissionServiceHelper.grant(11L, APP, EMP, "item1", 1L, 2L);
    }

    static Pair<Boolean, List<Long>> orgs(String page, String item) {
        return HRStructureTreeOrgHelper.getIntHROrgStrucViewAndUserPermOrg("tsrbd", page, item);
    }

    @Test
    void orgsOfUser() {
        // With no item, only the view grant applies: of 2–5, org 4 is frozen and org 5 is outside
        // the view, which leaves 2 and 3.
        assertEquals(Pair.of(false, List.of(2L, 3L)), orgs(EMP, null));
        // getOrgByUserId returns all five orgs, whatever the schema or frozen flag.
        assertEquals(Set.of(1L, 2L, 3L, 4L, 5L), Set.copyOf(RuleBizHelper.getOrgByUserId()));
        HRMServiceHelper.register("hrcs", "IHRCSBizDataPermissionService", "getUserAdminOrgs",
                a -> new AuthorizedOrgResult(EMP.equals(a[2]) && "p1".equals(a[3]), List.of((Long) a[0])));
        AuthorizedOrgResult admin = TSCBizDataPermService.getUserAdminOrgs(11L, APP, EMP, "p1", "org", null);
        assertTrue(admin.isHasAllOrgPerm());
        assertEquals(List.of(11L), admin.getHasPermOrgs());
    }

    @Test
    void otherItemNeedsViewToo() {
        // The item1 orgs {1, 2} meet the view orgs {2, 3}, leaving only 2.
        assertEquals(Pair.of(false, List.of(2L)), orgs(EMP, "item1"));
        PermissionServiceHelper.grant(11L, APP, "bos_user", "item1", 1L);
        // Grants are per page: on bos_user, where only item1 is granted, the result is org 1
        // alone.
        assertEquals(Pair.of(false, List.of(1L)), orgs("bos_user", "item1"));
        PermissionServiceHelper.grant(11L, APP, EMP, "item2");
        // An item2 grant with no org ids behaves as all orgs, so the view orgs 2 and 3 decide the
        // result.
        assertEquals(Pair.of(false, List.of(2L, 3L)), orgs(EMP, "item2"));
        PermissionServiceHelper.grant(11L, APP, EMP, VIEW);
        // Once the view is also granted without org ids, item1 returns its own orgs 1 and 2, and
        // item2 returns the flag true with every unfrozen HR org, 1 to 3.
        assertEquals(Pair.of(false, List.of(1L, 2L)), orgs(EMP, "item1"));
        assertEquals(Pair.of(true, List.of(1L, 2L, 3L)), orgs(EMP, "item2"));
    }
}
