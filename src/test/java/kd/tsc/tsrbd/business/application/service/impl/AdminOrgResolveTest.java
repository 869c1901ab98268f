/*
 * Checks that admin orgs resolve to HR business units through stubs registered on
 * HRMServiceHelper, and that unresolved orgs fall back to the root org. Before each test the stubs
 * are cleared, the root org ids are set to 100 and 200, and a getHrBuByBusinessType stub is
 * registered. A test can register the same method again to replace that stub, as the failure case
 * does.
 */
package kd.tsc.tsrbd.business.application.service.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.business.util.OrgServiceUtil;
import kd.tsc.tsrbd.business.application.service.IAdminOrgApplicationService;
import kd.tsc.tsrbd.business.infrastructure.client.org.service.IBizOrgUnitService;

class AdminOrgResolveTest {

    /**
     * Every stub in these tests is registered under app "hrcs" and this service name.
     */
    static final String S = "IHRCSStrategyService";

    @BeforeEach
    void reset() {
        HRMServiceHelper.clear();
        OrgServiceUtil.setRootOrgIds(100L, 200L);
        // BU of an org sent with the recruit business field: org * 10, for orgs below 6
        HRMServiceHelper.register("hrcs", S, "getHrBuByBusinessType", a -> ((Map<Long, Set<Long>>) a[0]).entrySet().stream()
                .filter(e -> e.getKey() < 6 && e.getValue().contains(102010L) && a[1].equals(1020L))
                .map(e -> Map.of("adminOrgId", e.getKey(), "hrBuId", e.getKey() * 10)).collect(Collectors.toList()));
    }

    @Test
    void orgUnitLookups() {
        IBizOrgUnitService service = IBizOrgUnitService.getInstance();
        assertEquals(100L, service.getRootOrgId());
        assertEquals(200L, service.getAdminRootOrgId());
        DynamicObject bu = new DynamicObject(EntityMetadataCache.getDataEntityType("bos_org"));
        HRMServiceHelper.register("hrcs", S, "getHrbuFromManageEmpStrategy",
                a -> a[0].equals(5L) && a[2].equals(9L) ? Map.of("hrbu", bu) : Map.of());
        assertSame(bu, service.getHrbuFromOrg(5L, 9L));
        assertNull(service.getHrbuFromOrg(6L, 9L));
        // Org 7 is left out because the stub keeps only orgs below 6, so only org 5 comes back,
        // with BU 5 * 10 = 50.
        assertEquals(List.of(Map.of("adminOrgId", 5L, "hrBuId", 50L)), service.getHrBuByBusinessType(List.of(5L, 7L)));
    }

    @Test
    void batchResolveFallsBackToRoot() {
        IAdminOrgApplicationService service = IAdminOrgApplicationService.getInstance();
        // Only 5 gets a BU (50). The null id, -1 and 7 get no stub row, so each falls back to the
        // root org 100.
        Map<Long, Long> result = service.batchResolveOrgByAdminOrg(Arrays.asList(5L, null, -1L, 7L));
        assertEquals(Map.of(5L, 50L, -1L, 100L, 7L, 100L), result.entrySet().stream().filter(e -> e.getKey() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
        assertEquals(100L, result.get(null));
        assertEquals(Map.of(), service.batchResolveOrgByAdminOrg(List.of()));
        assertEquals(Map.of(), service.batchResolveOrgByAdminOrg(null));
        // Replaces the default stub with one that throws. The batch call must surface that failure
        // as a KDBizException rather than fall back to the root.
        HRMServiceHelper.register("hrcs", S, "getHrBuByBusinessType", a -> {
            throw new IllegalStateException("down");
        });
        assertThrows(KDBizException.class, () -> service.batchResolveOrgByAdminOrg(List.of(5L)));
    }
}
