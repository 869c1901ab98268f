package kd.bos.dataentity.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class DataStoreTest {

    static final HRBaseServiceHelper STG = new HRBaseServiceHelper("tsrbd_recrustgnew"), OP = new HRBaseServiceHelper("tsrbd_inspectdimop");

    @BeforeEach
    void setUp() {
        DataStore.clear();
    }

    static long group(String number, long... types) {
        DynamicObject g = new HRBaseServiceHelper("tsrbd_recrustggroup").generateEmptyDynamicObject();
        g.set("number", number);
        for (long t : types) {
            g.getDynamicObjectCollection("recrutyp").addNew().set("fbasedataid", t);
        }
        new HRBaseServiceHelper("tsrbd_recrustggroup").save(g);
        return g.getLong("id");
    }

    static void stage(String name, long group, int time) {
        DynamicObject s = STG.generateEmptyDynamicObject();
        s.set("name", name);
        s.set("group", group);
        s.set("createtime", time);
        s.set("enable", time % 2 == 0);
        STG.save(s);
    }

    static List<String> names(QFilter filter, String order) {
        return Arrays.stream(STG.query("name", filter == null ? null : filter.toArray(), order))
                .map(d -> d.getString("name")).collect(Collectors.toList());
    }

    @Test
    void filtersFollowReferencesMultiReferencesAndEntries() {
        long g1 = group("G1", 1030L, 1040L), g2 = group("G2", 1040L);
        stage("a", g1, 3);
        stage("b", g2, 2);
        stage("c", g1, 1);
        assertEquals(List.of("a", "c"), names(new QFilter("group.number", "=", "G1"), null));
        assertEquals(List.of("a", "c"), names(new QFilter("group.recrutyp.fbasedataid", "in", 1030L), null));
        assertEquals(List.of("a", "b", "c"), names(new QFilter("group.recrutyp", "=", 1040L), null));
        assertEquals(List.of("b"), names(new QFilter("group.recrutyp.fbasedataid", "not in", List.of(1030L)), null));
        assertEquals(List.of("b"), names(new QFilter("enable", "=", "1"), null));
        assertEquals(List.of("a", "b"), names(new QFilter("createtime", ">=", 2).and("group", "!=", 0L), null));
        assertEquals(List.of("b", "c"), names(new QFilter("name", "=", "x").and("enable", "=", "0").or(new QFilter("createtime", "<", 3)), null));

        DynamicObject op = OP.generateEmptyDynamicObject();
        DynamicObject q = op.getDynamicObjectCollection("questionentry").addNew();
        q.getDynamicObjectCollection("optionsubentry").addNew().set("optionname", "yes");
        OP.save(op);
        assertEquals(1, OP.count(new QFilter[] {new QFilter("questionentry.optionsubentry.optionname", "=", "yes")}));
        assertEquals(0, OP.count(new QFilter[] {new QFilter("questionentry.optionsubentry.optionname", "=", "no")}));
    }

    @Test
    void orderSelectAndUnknownNames() {
        long g = group("G");
        stage("b", g, 1);
        stage("a", g, 1);
        stage("c", g, 2);
        assertEquals(List.of("c", "a", "b"), names(null, "createtime desc, name asc"));
        DynamicObject one = STG.query("name", new QFilter[] {new QFilter("name", "=", "c")})[0];
        assertEquals("", one.getString("number"));
        assertEquals(0L, one.getLong("createtime"));
        assertTrue(one.getLong("id") > 0);
        assertThrows(IllegalArgumentException.class, () -> STG.query("nosuch", null));
        assertThrows(IllegalArgumentException.class, () -> one.set("nosuch", 1));
        assertThrows(RuntimeException.class, () -> new HRBaseServiceHelper("tsrbd_nosuch").query("", null));
    }

    @Test
    void transactionRollsBackOnlyWhenMarked() {
        long g = group("G");
        try (TXHandle tx = TX.required()) {
            stage("kept", g, 1);
        }
        TXHandle tx = TX.required();
        stage("dropped", g, 1);
        STG.deleteByFilter(new QFilter[] {new QFilter("name", "=", "kept")});
        tx.markRollback();
        tx.close();
        assertEquals(List.of("kept"), names(null, null));
    }
}
