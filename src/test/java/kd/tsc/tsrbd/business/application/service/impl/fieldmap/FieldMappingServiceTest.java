/*
 * Tests the field-map transfer into resume records (tsirm_employee) for three scenes. TOEMPCV
 * fills a resume from an hrpi employee; TOEMPDE and TOEMPRAM copy an existing resume. map() stores
 * each mapping as a tsrbd_fieldmap record, and opt() builds the operation parameters.
 * doDataTransWithFieldMapByOp fills the caller's object and saves only attached rows.
 * doEndDataTransWithFieldMapByOp runs after the caller has saved the resume: it links the current
 * relation and copies attachments, partly on thread pools that the test waits for. Before each
 * test the data store is cleared and the current user is set to 77.
 */
package kd.tsc.tsrbd.business.application.service.impl.fieldmap;

import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.application.service.fieldmap.IFieldMappingService;
import kd.tsc.tsrbd.common.enums.FieldSceneEnum;
import kd.tsc.tsrbd.common.enums.rsm.ResumeTypeEnum;

class FieldMappingServiceTest {

    /**
     * The combined key of the TOEMPCV scene, passed as the "scene" option.
     */
    private static final String CV = FieldSceneEnum.TOEMPCV.getCombKey();
    /**
     * PAST and FUTURE are one day either side of now, so a relation running from PAST to FUTURE is
     * current.
     */
    private static final Date PAST = new Date(System.currentTimeMillis() - 86400000L);
    private static final Date FUTURE = new Date(System.currentTimeMillis() + 86400000L);
    private final IFieldMappingService service = IFieldMappingService.getInstance();

    @BeforeEach
    void reset() {
        DataStore.clear();
        RequestContext.get().setCurrUserId(77L);
    }

    /** Fields "src>tgt", disabled when starting with "-". */
    private static void map(String scene, String src, String tgt, boolean main, String... fields) {
        DynamicObject m = new HRBaseServiceHelper("tsrbd_fieldmap").generateEmptyDynamicObject();
        m.set("scene", scene);
        m.set("enable", "1");
        // Marks whether the mapping is for the main entity or for attached rows; the service
        // treats the two differently.
        m.set("ismainentity", main);
        m.set("sourceobj", save("bos_entityobject", "number", src).getLong("id"));
        m.set("targetobj", save("bos_entityobject", "number", tgt).getLong("id"));
        for (String f : fields) {
            DynamicObject row = m.getDynamicObjectCollection("entryentity").addNew();
            row.set("isenable", !f.startsWith("-"));
            // The dash is stripped from the source name only, so "-number>number" yields source
            // "number", target "number" and isenable false.
            row.set("sourcefield", f.replace("-", "").split(">")[0]);
            row.set("targetfield", f.split(">")[1]);
        }
        SaveServiceHelper.save(new DynamicObject[] {m});
    }

    private static Map<String, String> opt(String scene, long id, String... kv) {
        // Map.of is immutable, so it is wrapped in a HashMap before the extra key/value pairs are
        // put; a pair may overwrite "scene" or "id".
        Map<String, String> o = new HashMap<>(Map.of("scene", scene, "id", String.valueOf(id)));
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static DynamicObject[] rows(String entity) {
        // A null field list and null filters read every row of the entity.
        return new HRBaseServiceHelper(entity).query(null, (QFilter[]) null);
    }

    private static DynamicObject newEmp() {
        return new HRBaseServiceHelper("tsirm_employee").generateEmptyDynamicObject();
    }

    /** An employee with one primary relation (assignment returned) and one non-primary. */
    private static long seedHrpi() {
        long emp = save("hrpi_employee", "name", "Li", "number", "E01").getLong("id");
        long asg = save("hrpi_assignment", "employee", emp, "isprimary", "1").getLong("id");
        // The primary relation runs from PAST to FUTURE, so it is current; the relation on the
        // next line is non-primary and starts in the future.
        save("hrpi_empposorgrel", "employee", emp, "assignment", asg, "isprimary", "1", "startdate", PAST, "enddate", FUTURE);
        save("hrpi_empposorgrel", "employee", emp, "assignment", asg, "isprimary", "0", "startdate", FUTURE);
        map(CV, "hrpi_employee", "tsirm_employee", true, "name>name", "number>empnumber", "-number>number", "nosuch>number", "person>nosuch");
        map(CV, "hrpi_empposorgrel", "tsirm_empposorgrel", false, "startdate>startdate", "enddate>enddate");
        return emp;
    }

    @Test
    void toEmpCvFillsCallerAndSavesAttached() {
        long emp = seedHrpi();
        DynamicObject cv = newEmp();
        service.doDataTransWithFieldMapByOp(opt(CV, emp), cv);
        assertNotEquals(0L, cv.getLong("id"));
        assertEquals("Li", cv.getString("name"));
        assertEquals("E01", cv.getString("empnumber"));
        assertEquals("", cv.getString("number"));
        assertEquals(ResumeTypeEnum.RESUME_CV.getType(), cv.get("type"));
        assertEquals(0, rows("tsirm_employee").length);
        DynamicObject[] rels = rows("tsirm_empposorgrel");
        assertEquals(1, rels.length);
        assertEquals(cv.getLong("id"), rels[0].getLong("tsirmemployee_id"));
        assertEquals(PAST, rels[0].getDate("startdate"));
    }

    @Test
    void toEmpCvUpdateReplacesAttachedAndNoMainDoesNothing() {
        long emp = seedHrpi();
        // A second assignment whose primary relation starts in the future; the update below
        // selects it through the "assignmentId" option.
        long asg2 = save("hrpi_assignment", "employee", emp).getLong("id");
        save("hrpi_empposorgrel", "employee", emp, "assignment", asg2, "isprimary", "1", "startdate", FUTURE);
        long old = save("tsirm_employee", "employee", emp, "name", "Old").getLong("id");
        long oldRel = save("tsirm_empposorgrel", "tsirmemployee", old).getLong("id");
        DynamicObject cv = newEmp();
        service.doDataTransWithFieldMapByOp(opt(CV, old, "isemployeecvupdate", "1", "assignmentId", String.valueOf(asg2)), cv);
        assertEquals(0L, cv.getLong("id"));
        DynamicObject[] rels = rows("tsirm_empposorgrel");
        assertEquals(1, rels.length);
        assertNotEquals(oldRel, rels[0].getLong("id"));
        assertEquals(old, rels[0].getLong("tsirmemployee_id"));
        assertEquals(FUTURE, rels[0].getDate("startdate"));

        // Once the main mappings are removed, the CV transfer does nothing: no id is set and the
        // relation count stays at 1.
        new HRBaseServiceHelper("tsrbd_fieldmap").deleteByFilter(new QFilter[] {new QFilter("ismainentity", "=", "1")});
        service.doDataTransWithFieldMapByOp(opt(CV, emp), cv);
        assertEquals(0L, cv.getLong("id"));
        assertEquals(1, rows("tsirm_empposorgrel").length);
    }

    /** A source resume with one relation, mapped to a copy for the scene. */
    private DynamicObject copyResume(FieldSceneEnum scene) {
        long src = save("tsirm_employee", "name", "Li", "type", "1", "creator", 5L).getLong("id");
        save("tsirm_empposorgrel", "tsirmemployee", src, "startdate", PAST);
        map(scene.getCombKey(), "tsirm_employee", "tsirm_employee", true);
        map(scene.getCombKey(), "tsirm_empposorgrel", "tsirm_empposorgrel", false);
        DynamicObject copy = newEmp();
        service.doDataTransWithFieldMapByOp(opt(scene.getCombKey(), src), copy);
        assertNotEquals(0L, copy.getLong("id"));
        assertNotEquals(src, copy.getLong("id"));
        assertEquals("Li", copy.getString("name"));
        assertEquals(77L, copy.getLong("creator_id"));
        assertNotNull(copy.getDate("createtime"));
        return copy;
    }

    @Test
    void toEmpDeCopiesMainAndAttached() {
        DynamicObject copy = copyResume(FieldSceneEnum.TOEMPDE);
        assertEquals(ResumeTypeEnum.RESUME_DE.getType(), copy.get("type"));
        DynamicObject[] rels = new HRBaseServiceHelper("tsirm_empposorgrel").query(null,
            new QFilter[] {new QFilter("tsirmemployee", "=", copy.getLong("id"))});
        assertEquals(1, rels.length);
        assertEquals(PAST, rels[0].getDate("startdate"));
        assertEquals(77L, rels[0].getLong("creator_id"));
        // The source resume keeps its own relation, so the store holds 2 relations: the original
        // and the copy.
        assertEquals(2, rows("tsirm_empposorgrel").length);
    }

    @Test
    void toEmpRamCopiesWithReferralType() {
        // The TOEMPRAM scene stamps the copy with the RESUME_RSM type.
        assertEquals(ResumeTypeEnum.RESUME_RSM.getType(), copyResume(FieldSceneEnum.TOEMPRAM).get("type"));
    }

    @Test
    void copyWithoutMainMappingThrows() {
        long src = save("tsirm_employee", "name", "Li").getLong("id");
        map(FieldSceneEnum.TOEMPDE.getCombKey(), "tsirm_empposorgrel", "tsirm_empposorgrel", false);
        assertThrows(KDException.class,
            () -> service.doDataTransWithFieldMapByOp(opt(FieldSceneEnum.TOEMPDE.getCombKey(), src), newEmp()));
    }

    @Test
    void endStepLinksCurrentRelationAndCopiesAttachmentsOfItsScene() throws Exception {
        long emp = seedHrpi();
        for (FieldSceneEnum other : new FieldSceneEnum[] {FieldSceneEnum.TOEMPDE, FieldSceneEnum.TOEMPRAM}) {
            map(other.getCombKey(), "tsirm_employee", "tsirm_employee", true);
            map(other.getCombKey(), "tsirm_empposorgrel", "tsirm_empposorgrel", false);
        }
        DynamicObject cv = newEmp();
        service.doDataTransWithFieldMapByOp(opt(CV, emp), cv);
        SaveServiceHelper.save(new DynamicObject[] {cv});
        // At this point the only relation is the one the first step saved, which is the current
        // one.
        long current = rows("tsirm_empposorgrel")[0].getLong("id");
        // A second relation that ended in the past, so the end step has to pick the current one
        // rather than any row.
        save("tsirm_empposorgrel", "tsirmemployee", cv.getLong("id"), "startdate", PAST, "enddate", PAST);
        save("bos_attachment", "billtype", "hrpi_employee", "interid", String.valueOf(emp), "attachmentpanel", "stdresumeattach", "name", "cv.pdf", "url", "u1");
        save("bos_attachment", "billtype", "hrpi_employee", "interid", String.valueOf(emp), "attachmentpanel", "photo", "url", "u2");
        service.doEndDataTransWithFieldMapByOp(opt(CV, emp), cv);
        // Part of the end step runs on thread pools, so the test waits for them before reading
        // results.
        ThreadPools.awaitAll(10);
        DynamicObject saved = new HRBaseServiceHelper("tsirm_employee").loadSingle(cv.getLong("id"));
        assertEquals(current, saved.getLong("empposorgrel_id"));
        assertEquals("Li", saved.getString("name"));
        DynamicObject[] atts = new HRBaseServiceHelper("bos_attachment").query(null,
            new QFilter[] {new QFilter("billtype", "=", "tsirm_employee"), new QFilter("interid", "=", cv.getString("id"))});
        assertEquals(1, atts.length);
        assertEquals("stdresumeattach", atts[0].getString("attachmentpanel"));
        assertEquals("u1", atts[0].getString("url"));
    }

    @Test
    void unknownSceneOrZeroIdReturnsAtOnce() {
        String de = FieldSceneEnum.TOEMPDE.getCombKey();
        map(de, "tsirm_empposorgrel", "tsirm_empposorgrel", false);
        // An unknown scene or id 0 returns before the target is used, so a null target is
        // accepted.
        service.doDataTransWithFieldMapByOp(opt("x", 5L), null);
        service.doDataTransWithFieldMapByOp(opt(de, 0L), null);
        service.doEndDataTransWithFieldMapByOp(opt("x", 5L), null);
        service.doEndDataTransWithFieldMapByOp(opt(CV, 0L), null);
    }
}
