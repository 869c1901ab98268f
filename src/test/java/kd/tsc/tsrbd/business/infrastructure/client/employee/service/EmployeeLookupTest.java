/*
 * Seeds a user, person, employee, labour status and two employment relations, then checks three
 * lookup services over them. A user counts as having an employee only when that employee's
 * businessstatus is "1". Only the relation with iscurrentdata "1" is returned. A missing employee
 * comes back as 0 from the employee service and PersonInfoHelper but as null from HRUserService.
 */
package kd.tsc.tsrbd.business.infrastructure.client.employee.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tsc.tsrbd.business.domain.common.service.HRUserService;
import kd.tsc.tsrbd.TestRecords;

class EmployeeLookupTest {

    static long save(String entity, Object... pairs) {
        return TestRecords.save(entity, pairs).getLong("id");
    }

    @Test
    void employeeOfUser() {
        DataStore.clear();
        long user = save("bos_user", "name", "Li");
        long person = save("hrpi_person", "personindexid", 900L);
        long emp = save("hrpi_employee", "user", user, "person", person, "businessstatus", "1");
        // The employee for user 12 has businessstatus "0", so every lookup treats user 12 as
        // having no employee.
        save("hrpi_employee", "user", 12L, "businessstatus", "0");
        long status = save("hbss_laborrelstatus", "number", "S1", "ishired", "1");
        // A non-current relation is saved first, which shows that the current flag, not insertion
        // order, picks the returned relation.
        save("hrpi_empentrel", "employee", emp, "laborrelstatus", 1L, "iscurrentdata", "0");
        long rel = save("hrpi_empentrel", "employee", emp, "laborrelstatus", status, "iscurrentdata", "1");

        IHrpiEmployeeInfoService service = IHrpiEmployeeInfoService.getInstance();
        assertEquals(emp, service.getEmpId(user));
        assertEquals(0L, service.getEmpId(12L));
        DynamicObject empentrel = service.getEmpentrel(emp);
        assertEquals(rel, empentrel.getLong("id"));
        assertEquals("S1", service.getLaborrelstatus(empentrel.getLong("laborrelstatus.id")).getString("number"));
        // The requested field is read from the user record.
        assertEquals("Li", service.getSimplePersonInfo(user, "name").getString("name"));

        assertEquals(emp, PersonInfoHelper.getEmpId(user));
        assertEquals(0L, PersonInfoHelper.getEmpId(12L));
        assertTrue(PersonInfoHelper.isExistUser(user));
        assertFalse(PersonInfoHelper.isExistUser(99L));
        assertEquals(emp, PersonInfoHelper.queryDynamicObjects("hrpi_employee", "id", new QFilter("user", "=", user))[0].getLong("id"));

        assertEquals(emp, HRUserService.getEmployeeIdByUserId(user));
        assertNull(HRUserService.getEmployeeIdByUserId(12L));
        // Person 77 does not exist, so only the saved person's personindexid, 900, is returned.
        assertEquals(List.of(900L), HRUserService.getPersonPid(List.of(person, 77L)));
    }
}
