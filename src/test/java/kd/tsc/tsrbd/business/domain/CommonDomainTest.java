/*
 * Exercises CommonDomain's save, query, update and delete on the tsrbd_cfgparam entity,
 * BaseHelper's lookups by id, and the HRBaseServiceHelper caches in two packages. Each test clears
 * the data store first. A domain built from a record takes that record's entity; one built from an
 * entity name works the same way.
 */
package kd.tsc.tsrbd.business.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.base.BaseHelper;

class CommonDomainTest {

    static final String E = "tsrbd_cfgparam";

    /**
     * Builds an unsaved record; saving it through the domain assigns its id.
     */
    static DynamicObject rec(String number, String value) {
        DynamicObject d = new HRBaseServiceHelper(E).generateEmptyDynamicObject();
        d.set("number", number);
        d.set("value", value);
        return d;
    }

    static List<String> numbers(DynamicObject[] ds) {
        return Arrays.stream(ds).map(d -> d.getString("number")).collect(Collectors.toList());
    }

    @Test
    void commonDomainReadsAndWritesItsEntity() {
        DataStore.clear();
        DynamicObject a = rec("a", "1");
        CommonDomain domain = new CommonDomain(a);
        domain.save(a, rec("b", "2"));
        domain.save(List.of(rec("c", "2")));
        // Saving an empty list returns null instead of an empty array.
        assertNull(domain.save(List.of()));
        QFilter two = new QFilter("value", "=", "2");
        // Arguments are the select fields, the order-by and the filters; "number desc" puts c
        // before b among the records with value 2.
        assertEquals(List.of("c", "b"), numbers(domain.query("number", "number desc", two)));
        assertEquals("1", domain.query("", new QFilter("number", "=", "a"))[0].getString("value"));
        assertEquals("", domain.queryOne("number", new QFilter("number", "=", "a")).getString("value"));
        assertEquals("c", domain.queryOne("number", "number desc", two).getString("number"));
        DynamicObject b = domain.queryOne("", new QFilter("number", "=", "b"));
        b.set("value", "3");
        // update returns the same instances it was given.
        assertSame(b, domain.update(List.of(b))[0]);
        assertEquals("3", domain.queryOne("value", new QFilter("number", "=", "b")).getString("value"));
        // After a and b are deleted, only c remains.
        domain.delete(List.of(b, a));
        assertEquals(List.of("c"), numbers(new CommonDomain(E).query("number")));
    }

    @Test
    void baseHelperAndServiceHelperCaches() {
        DataStore.clear();
        DynamicObject a = rec("a", "1"), b = rec("b", "2");
        new CommonDomain(E).save(a, b);
        assertEquals("a", BaseHelper.selectById(a.getLong("id"), E).getString("number"));
        // A null id gives null rather than a query.
        assertNull(BaseHelper.selectById(null, E));
        assertEquals(List.of("a", "b"), numbers(BaseHelper.selectByIdList(List.of(a.getLong("id"), b.getLong("id")), E)
                .toArray(new DynamicObject[0])));
        // An id with no record gives an empty list, not null.
        assertTrue(BaseHelper.selectByIdList(List.of(99L), E).isEmpty());
        HRBaseServiceHelper h = kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache.getHrBaseServiceHelper(E);
        assertSame(h, kd.tsc.tsrbd.business.domain.common.service.ServiceHelperCache.getHrBaseServiceHelper(E));
        assertEquals(E, h.getEntityName());
        HRBaseServiceHelper d = kd.tsc.tsrbd.business.domain.basedata.service.ServiceHelperCache.getHrBaseServiceHelper(E);
        assertSame(d, kd.tsc.tsrbd.business.domain.basedata.service.ServiceHelperCache.getHrBaseServiceHelper(E));
    }
}
