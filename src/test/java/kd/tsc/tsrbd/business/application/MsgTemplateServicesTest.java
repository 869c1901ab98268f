/*
 * Tests the message-template application service and the offer-template domain service against the
 * data store, which setUp clears before each test so counts start from zero. Records are seeded
 * with a recruitment type, a scene and a default flag, and the queries must return only records of
 * their own entity with that type and scene, with the default query giving the flagged one or
 * null. Another test drives the forwarded create, read, count and delete calls from start to end.
 * A third checks that the service factory returns the same instance as getInstance and names an
 * unknown service in its error.
 */
package kd.tsc.tsrbd.business.application;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.application.service.IMsgTemplateApplicationService;
import kd.tsc.tsrbd.business.domain.offertemplate.IOfferTemplateDomainService;
import kd.tsc.tsrbd.common.enums.AppingSceneEnum;

class MsgTemplateServicesTest {

    static final String MSG = "tsrbd_msgtemplate", OFFER = "tsrbd_offerlt";
    /**
     * SOCIAL and INVITE are both 1010 but ids in different entities; CANCEL is the
     * invitation-cancel scene id from the enum.
     */
    static final long SOCIAL = 1010L, CAMPUS = 1020L, INVITE = 1010L, CANCEL = AppingSceneEnum.NOTICE_INTE_CANCEL.getCombKey();

    @BeforeEach
    void setUp() {
        DataStore.clear();
    }

    /**
     * No id is set before the save, so the id returned is the one the save assigned.
     */
    static long tpl(String entity, String name, long type, long scene, boolean isDefault) {
        DynamicObject d = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        d.set("name", name);
        d.set("recrutype", type);
        d.set("scene", scene);
        d.set("isdefaulttemplate", isDefault);
        SaveServiceHelper.save(new DynamicObject[] {d});
        return d.getLong("id");
    }

    static Set<String> names(DynamicObject... ds) {
        return Arrays.stream(ds).map(d -> d.getString("name")).collect(Collectors.toSet());
    }

    @Test
    void msgTemplatesByTypeAndSceneDefaultAndCancelScene() {
        long a = tpl(MSG, "a", SOCIAL, INVITE, false);
        tpl(MSG, "b", SOCIAL, INVITE, true);
        // c is the only template in the cancel scene, so it answers true below while a, in the
        // invitation scene, answers false.
        long c = tpl(MSG, "c", SOCIAL, CANCEL, true);
        tpl(MSG, "d", CAMPUS, INVITE, true);
        // This offer template has the same type, scene and default flag as b, so the
        // message-template results prove that tsrbd_offerlt records are left out.
        tpl(OFFER, "o", SOCIAL, INVITE, true);
        IMsgTemplateApplicationService s = IMsgTemplateApplicationService.getInstance();
        assertEquals(Set.of("a", "b"), names(s.queryTempDys(SOCIAL, INVITE)));
        assertEquals("b", s.queryDefalutTempDy(SOCIAL, INVITE).getString("name"));
        // The campus type has no cancel-scene template: the default query gives null and the list
        // query an empty array, not null.
        assertNull(s.queryDefalutTempDy(CAMPUS, CANCEL));
        assertEquals(0, s.queryTempDys(CAMPUS, CANCEL).length);
        assertTrue(s.queryMsgTemplateIsCancelScene(c));
        assertFalse(s.queryMsgTemplateIsCancelScene(a));
    }

    @Test
    void forwardedCrudActsOnMsgTemplates() {
        IMsgTemplateApplicationService s = IMsgTemplateApplicationService.getInstance();
        DynamicObject d = s.generateEmptyDynamicObject();
        d.set("name", "x");
        d.set("recrutype", SOCIAL);
        s.save(d);
        Object id = d.getPkValue();
        tpl(MSG, "y", CAMPUS, INVITE, false);
        // Only x is a social record, y being campus, so the filtered query and count see just one
        // record.
        QFilter[] social = {new QFilter("recrutype", "=", SOCIAL)};
        assertEquals("x", new HRBaseServiceHelper(MSG).loadSingle(id).getString("name"));
        assertEquals(Set.of("x"), names(s.query("name", social)));
        assertEquals("x", s.queryOne("name", id).getString("name"));
        assertEquals("x", s.load(id).getString("name"));
        assertEquals(1, s.count(social));
        // A null filter with the limit 5 returns both records; comparing sets ignores the name
        // desc order.
        assertEquals(Set.of("x", "y"), names(s.query("name", null, "name desc", 5)));
        assertTrue(s.isExists(new QFilter("name", "=", "y")));
        s.delete(id);
        assertFalse(s.isExists(new QFilter("name", "=", "x")));
        // deleteByFilter returns the number of records deleted, here 1, after which no records are
        // left.
        assertEquals(1, s.deleteByFilter(new QFilter[] {new QFilter("name", "=", "y")}));
        assertEquals(0, s.count(null));
    }

    @Test
    void serviceFactoryGivesTheSameServiceAndFailsForUnknownName() {
        assertSame(IMsgTemplateApplicationService.getInstance(), ServiceFactory.getService(IMsgTemplateApplicationService.class));
        // An unknown service name must raise a RuntimeException whose message contains that name.
        RuntimeException e = assertThrows(RuntimeException.class, () -> ServiceFactory.getService("INoSuchService"));
        assertTrue(e.getMessage().contains("INoSuchService"), e.getMessage());
    }

    @Test
    void offerTemplatesByTypeAndScene() {
        tpl(OFFER, "o1", SOCIAL, INVITE, false);
        tpl(OFFER, "o2", SOCIAL, INVITE, true);
        tpl(OFFER, "o3", CAMPUS, INVITE, true);
        tpl(MSG, "m", SOCIAL, INVITE, true);
        IOfferTemplateDomainService s = IOfferTemplateDomainService.getInstance();
        // This mirrors the message-template test for offers: m is a message template and must not
        // appear.
        assertEquals(Set.of("o1", "o2"), names(s.queryTempDys(SOCIAL, INVITE)));
        assertEquals("o2", s.queryDefalutTempDy(SOCIAL, INVITE).getString("name"));
        // There is no cancel-scene offer template, so the default query gives null.
        assertNull(s.queryDefalutTempDy(SOCIAL, CANCEL));
    }
}
