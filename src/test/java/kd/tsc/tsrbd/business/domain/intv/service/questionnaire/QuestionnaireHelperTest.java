/*
 * Checks the questionnaire helper: saving default-questionnaire rows per org, replacing the
 * inspection dimension options of a questionnaire with rollback on failure, finders by id, and the
 * option counts of the question type strategies. Rows are read back through HRBaseServiceHelper
 * from an in-memory store cleared before each test, with user 7 as the current user for creator
 * fields.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.monitor.log.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question.IQuestionHandlerStrategy;
import kd.tsc.tsrbd.common.constants.intv.model.QuestionCacheModel;
import kd.tsc.tsrbd.TestRecords;

class QuestionnaireHelperTest {

    static final String DEF = "tsrbd_intvevlqunrdef", OP = "tsrbd_inspectdimop";

    @BeforeEach
    void setUp() {
        DataStore.clear();
        RequestContext.get().setCurrUserId(7L);
    }

    static DynamicObject rec(String entity, Object... fieldValues) {
        return TestRecords.record(entity, fieldValues);
    }

    /**
     * Returns the id the record holds after saving.
     */
    static long save(DynamicObject d) {
        SaveServiceHelper.save(new DynamicObject[] {d});
        return d.getLong("id");
    }

    /**
     * Reads one field from every row of an entity, sorted by the given order.
     */
    static List<String> rows(String entity, String field, String order) {
        return Arrays.stream(new HRBaseServiceHelper(entity).query(field, new QFilter[0], order))
                .map(d -> d.getString(field)).collect(Collectors.toList());
    }

    @Test
    void saveDefaultQuestionnaireReplacesMatchedRowsWithOnePerOrg() {
        long q1 = save(rec("tsrbd_intvevlqunr", "name", "q1", "evltype", "A"));
        long q2 = save(rec("tsrbd_intvevlqunr", "name", "q2", "evltype", "A"));
        long q3 = save(rec("tsrbd_intvevlqunr", "name", "q3", "evltype", "B"));
        // Category 1, org 10, with q2 of type A, the same type as q1: this row is replaced.
        save(rec(DEF, "reccategory", 1L, "useorg", 10L, "intvevlqunr", q2));
        // Kept because q3 has type B.
        long keptType = save(rec(DEF, "reccategory", 1L, "useorg", 10L, "intvevlqunr", q3));
        // Kept because org 99 is not in the saved org set.
        long keptOrg = save(rec(DEF, "reccategory", 1L, "useorg", 99L, "intvevlqunr", q2));
        // This row already points at q1 under category 2, and it is removed as well, since
        // afterwards only the two new rows point at q1.
        save(rec(DEF, "reccategory", 2L, "useorg", 30L, "intvevlqunr", q1));
        QuestionnaireHelper.saveDefaultQuestionnaire(1L, Set.of(10L, 20L), q1, "A");
        DynamicObject[] all = new HRBaseServiceHelper(DEF).query("", new QFilter[0]);
        // The two kept rows plus one new row for each of orgs 10 and 20 make 4.
        assertEquals(4, all.length);
        assertEquals(Set.of(keptType, keptOrg), Arrays.stream(all).filter(d -> d.getLong("intvevlqunr_id") != q1)
                .map(d -> d.getLong("id")).collect(Collectors.toSet()));
        DynamicObject[] fresh = QuestionnaireHelper.findDefaultQuestionnaireByQuestionnaire(q1);
        assertEquals(Set.of(10L, 20L), Arrays.stream(fresh).map(d -> d.getLong("useorg_id")).collect(Collectors.toSet()));
        // Loads a new row again to check the fields filled on save: creator 7, category 1 and a
        // create time.
        DynamicObject one = new HRBaseServiceHelper(DEF).loadSingle(fresh[0].getPkValue());
        assertEquals(7L, one.getLong("creator_id"));
        assertEquals(1L, one.getLong("reccategory_id"));
        assertNotNull(one.getDate("createtime"));
    }

    @Test
    void saveInspectDimOpReplacesOptionsAndRollsBackOnFailure() {
        long q = save(rec("tsrbd_intvevlqunr", "name", "q"));
        save(rec(OP, "name", "old1", "intvevlqunrid", q));
        save(rec(OP, "name", "old2", "intvevlqunrid", q));
        save(rec(OP, "name", "other", "intvevlqunrid", q + 1));
        // A new empty option object for the OP entity, with a questionentry collection to fill.
        DynamicObject op = QuestionnaireHelper.generateEmptyInspectDimOp();
        op.set("name", "new");
        op.set("intvevlqunrid", q);
        op.getDynamicObjectCollection("questionentry").addNew().set("questiontype", "A");
        QuestionnaireHelper.saveInspectDimOp(new DynamicObject[] {op}, q);
        // old1 and old2 of q are replaced by "new", while "other", which belongs to q + 1, stays.
        assertEquals(List.of("new", "other"), rows(OP, "name", "name"));
        DynamicObject[] found = QuestionnaireHelper.findInspectDimOpByQuestionnaireId(String.valueOf(q));
        assertEquals("A", found[0].getDynamicObjectCollection("questionentry").get(0).getString("questiontype"));

        DynamicObject bad = rec(OP, "name", "bad", "intvevlqunrid", q);
        // A null element makes the save throw, and afterwards the rows are unchanged: "bad" is not
        // stored and "new" is not deleted.
        assertThrows(KDException.class, () -> QuestionnaireHelper.saveInspectDimOp(new DynamicObject[] {bad, null}, q));
        assertEquals(List.of("new", "other"), rows(OP, "name", "name"));
    }

    @Test
    void findersReturnNullForUnknownIds() {
        long q = save(rec("tsrbd_intvevlqunr", "name", "q"));
        long o = save(rec("tsrbd_intvevlqunrop", "name", "o", "intvevlqunr", q));
        long d = save(rec(OP, "name", "d"));
        assertEquals("q", QuestionnaireHelper.findQuestionnaireById(q).getString("name"));
        assertEquals("o", QuestionnaireHelper.findQuestionnaireOpById(o).getString("name"));
        // An id from another entity gives null.
        assertNull(QuestionnaireHelper.findQuestionnaireById(o));
        assertNull(QuestionnaireHelper.findQuestionnaireOpById(q));
        // Only d is an OP row, so the questionnaire id q adds nothing.
        assertEquals(1, QuestionnaireHelper.findInspectDimOpAllFieldByIds(new Object[] {d, q}).length);
    }

    @Test
    void strategiesGiveTheirOptionCounts() {
        // Expected default and maximum option counts for codes A, B and C; addDefaultOption adds
        // as many options as getOptionDefaultMum, and C has 0 of each.
        int[][] expected = {{2, 10}, {3, 10}, {0, 0}};
        String[] codes = {"A", "B", "C"};
        for (int i = 0; i < codes.length; i++) {
            IQuestionHandlerStrategy s = QuestionContext.getStrategyMap().get(codes[i]);
            QuestionCacheModel model = new QuestionCacheModel();
            s.addDefaultOption(model);
            assertEquals(expected[i][0], model.getOptions().size(), codes[i]);
            assertEquals(expected[i][0], s.getOptionDefaultMum(), codes[i]);
            assertEquals(expected[i][1], s.getMaxOptionMum(), codes[i]);
        }
        // The strategy map holds three strategies, named radio, checkbox and simpleAnswer.
        assertEquals(Set.of("radio", "checkbox", "simpleAnswer"), QuestionContext.getStrategyMap().values().stream()
                .map(IQuestionHandlerStrategy::getQuestionTypeName).collect(Collectors.toSet()));
    }
}
