/*
 * Persistence and navigation helpers for interview evaluation questionnaires. Static
 * HRBaseServiceHelper instances cover the default-assignment, dimension, dimension-option,
 * questionnaire and questionnaire-option entities. The save methods replace rows by deleting the
 * old set before inserting the new one, and saveInspectDimOp does this inside a transaction. The
 * show methods build a BillShowParameter for an evaluation form, pass ids and context as custom
 * parameters, and open it modally or inside a container of the given view.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.monitor.log.KDException;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.constants.intv.questionnaire.QuestionnaireDefaultConstants;
import kd.tsc.tsrbd.common.util.TSCRequestContext;
import kd.tsc.tsrbd.common.utils.DateUtils;

public final class QuestionnaireHelper extends QuestionnaireDefaultConstants {

    private static final Log logger = LogFactory.getLog(QuestionnaireHelper.class);

    /**
     * 问卷默认配置
     */
    private static HRBaseServiceHelper helper_intvevlqunrdef = new HRBaseServiceHelper("tsrbd_intvevlqunrdef");
    /**
     * 问卷维度主
     */
    private static HRBaseServiceHelper helper_inspectdim = new HRBaseServiceHelper("tsrbd_inspectdim");
    /**
     * 问卷维度表
     */
    private static HRBaseServiceHelper helper_inspectdimop = new HRBaseServiceHelper("tsrbd_inspectdimop");
    /**
     * 问卷主
     */
    private static HRBaseServiceHelper helper_intvEvlQunr = new HRBaseServiceHelper("tsrbd_intvevlqunr");
    /**
     * 问卷表
     */
    private static HRBaseServiceHelper helper_intvEvlQunrOp = new HRBaseServiceHelper("tsrbd_intvevlqunrop");

    /**
     * 保存表单默认配置
     */
    public static void saveDefaultQuestionnaire(long recruitmentId, Set<Long> orgIds, long questionnaireId, String evltype) {
        // Matches rows for this recruitment category with any of the given orgs and the same
        // evaluation type, or any row already pointing at this questionnaire. This clears both the
        // current assignment for each org and the questionnaire's earlier assignments before
        // reinsertion.
        QFilter qFilter = new QFilter("reccategory", "=", recruitmentId)
                .and(new QFilter("useorg", "in", orgIds).and(new QFilter("intvevlqunr.evltype", "=", evltype)))
                .or(new QFilter("intvevlqunr", "=", questionnaireId));
        helper_intvevlqunrdef.deleteByFilter(new QFilter[]{qFilter});
        // One new default row is built per org, so orgIds {1, 2} produce two rows linking this
        // category and questionnaire, stamped with the current user and time.
        List<DynamicObject> list = new ArrayList<>(orgIds.size());
        for (Long orgId : orgIds) {
            DynamicObject dy = helper_intvevlqunrdef.generateEmptyDynamicObject();
            dy.set("useorg", orgId);
            dy.set("reccategory", recruitmentId);
            dy.set("intvevlqunr", questionnaireId);
            dy.set("creator", TSCRequestContext.getUserId());
            dy.set("createtime", DateUtils.nowDateTime());
            list.add(dy);
        }
        helper_intvevlqunrdef.save(list.toArray(new DynamicObject[0]));
    }

    /**
     * 根据questionnaireId查一下外层问卷配置
     */
    public static DynamicObject[] findDefaultQuestionnaireByQuestionnaire(Object pk) {
        QFilter qFilter = new QFilter("intvevlqunr", "=", pk);
        return helper_intvevlqunrdef.query(String.join(",", "id", "useorg"), new QFilter[]{qFilter});
    }

    /**
     * @param dynamicObjects 问卷主表、问卷维度、评价维度
     */
    public static void saveInspectDimOp(DynamicObject[] dynamicObjects, long questionnaireId) {
        // TX.required joins an existing transaction or starts one; old option rows are deleted
        // before the new ones are saved, so the committed result holds only the new set.
        TXHandle tx = TX.required();
        try {
            // 先删除子表以前维度
            destroyInspectDimensionByQuestionnaireId(questionnaireId);
            // 新增子表维度信息
            helper_inspectdimop.save(dynamicObjects);
        } catch (Exception e) {
            logger.error("questionnaire dimension save failed because of: {} ", e.getMessage());
            // On any failure the transaction is marked for rollback, the main questionnaire record
            // is deleted by id, and the error is rethrown wrapped, so the caller sees the failure.
            tx.markRollback();
            helper_intvEvlQunr.deleteOne(questionnaireId);
            throw new KDException(e);
        } finally {
            // Closing in finally ends the handle on both the success and failure paths.
            tx.close();
        }
    }

    /**
     * 销毁维度信息
     */
    public static void destroyInspectDimensionByQuestionnaireId(long questionnaireId) {
        // Options are linked to their questionnaire through intvevlqunrid, so this removes every
        // option of that questionnaire.
        QFilter qFilter = new QFilter("intvevlqunrid", "=", questionnaireId);
        helper_inspectdimop.deleteByFilter(new QFilter[]{qFilter});
    }

    /**
     * 根据pk列表获取评价维度子表信息
     */
    public static DynamicObject[] findInspectDimOpAllFieldByIds(Object[] pkArray) {
        return helper_inspectdimop.loadDynamicObjectArray(pkArray);
    }


    /**
     * 问卷主表与子表信息
     */
    public static DynamicObject findQuestionnaireById(Object pk) {
        // Checking isExists first makes an unknown pk return null instead of reaching loadSingle.
        return helper_intvEvlQunr.isExists(pk) ? helper_intvEvlQunr.loadSingle(pk) : null;
    }

    /**
     * Same existence check as findQuestionnaireById, against the questionnaire option entity.
     */
    public static DynamicObject findQuestionnaireOpById(Object pk) {
        return helper_intvEvlQunrOp.isExists(pk) ? helper_intvEvlQunrOp.loadSingle(pk) : null;
    }

    /**
     * 根据问卷主表id获取 问卷子表信息
     */
    public static DynamicObject[] findInspectDimOpByQuestionnaireId(String questionnaireId) {
        // The field list includes the questionentry and optionsubentry seq values, which carry row
        // order within those entries.
        String fields = String.join(",", "id", "name", "index", "intvevlqunrid", "questiontype", "questiondesc",
                "required", "questioncontent", "description", "enablecomment", "requiredcomment", "fdetialid",
                "optionname", "questionentry.seq", "optionsubentry.seq");
        // The id arrives as a string and is parsed with Long.valueOf, so a null or non-numeric
        // value throws before any query runs.
        QFilter qFilter = new QFilter("intvevlqunrid", "=", Long.valueOf(questionnaireId));
        return helper_inspectdimop.query(fields, new QFilter[]{qFilter});
    }

    /**
     * 创建空的DynamicObject 评价维度子表entity
     */
    public static DynamicObject generateEmptyInspectDimOp() {
        return helper_inspectdimop.generateEmptyDynamicObject();
    }

    /**
     * 前往面试意向页面
     *
     * @param evlId
     * @param evlFormId 面试意向id
     * @param sourceType
     * @param classFullName
     * @param view
     * @param previewData 工作台简历的特殊处理
     */
    public static void showTsrbdIntvEvlPage(String evlId, String evlFormId, String sourceType, String classFullName, IFormView view, Object previewData) {
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId("tsrbd_intvevl");
        // The evaluation id serves both as the record to open and as a custom parameter; the
        // evlFormSubmit close callback is registered only when a callback class name is given.
        showParameter.setPkId(evlId);
        showParameter.setCustomParam("evlId", evlId);
        showParameter.setCustomParam("evlFormId", evlFormId);
        showParameter.setCustomParam("sourceType", sourceType);
        showParameter.setCustomParam("previewData", previewData);
        if (HRStringUtils.isNotEmpty(classFullName)) {
            showParameter.setCloseCallBack(new CloseCallBack(classFullName, "evlFormSubmit"));
        }
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        view.showForm(showParameter);
    }

    /**
     * 前往面试意向页面
     *
     * @param evlId
     * @param evlFormId 面试意向id
     * @param sourceType
     * @param classFullName
     * @param view
     * @param previewData 工作台简历的特殊处理
     */
    public static void showTsirmIntvEvlPage(String evlId, String evlFormId, String sourceType, String classFullName, IFormView view, Object previewData, String evlForm) {

        // Unlike showTsrbdIntvEvlPage, the form id comes from evlForm, and the calling view's
        // pageId custom parameter is forwarded to the opened form.
        String pageId = (String) view.getFormShowParameter().getCustomParam("pageId");
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(evlForm);
        showParameter.setPkId(evlId);
        showParameter.setCustomParam("evlId", evlId);
        showParameter.setCustomParam("evlFormId", evlFormId);
        showParameter.setCustomParam("sourceType", sourceType);
        showParameter.setCustomParam("previewData", previewData);
        showParameter.setCustomParam("pageId", pageId);
        if (HRStringUtils.isNotEmpty(classFullName)) {
            showParameter.setCloseCallBack(new CloseCallBack(classFullName, "evlFormSubmit"));
        }
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        view.showForm(showParameter);
    }

    /**
     * Embeds the evaluation form in the container named by targetKey instead of opening a modal,
     * at 20% width and full height, and passes showTitle and showCloseAndCancel as false for the
     * opened form to read.
     */
    public static void showTsirmIntvEvlPageInModel(String evlId, String evlFormId, String sourceType, String classFullName, IFormView view, Object previewData, String evlForm, String targetKey) {

        String pageId = (String) view.getFormShowParameter().getCustomParam("pageId");
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(evlForm);
        showParameter.setPkId(evlId);
        showParameter.setCustomParam("evlId", evlId);
        showParameter.setCustomParam("evlFormId", evlFormId);
        showParameter.setCustomParam("sourceType", sourceType);
        showParameter.setCustomParam("previewData", previewData);
        showParameter.setCustomParam("pageId", pageId);
        showParameter.setCustomParam("showTitle", false);
        showParameter.setCustomParam("showCloseAndCancel", false);

        if (HRStringUtils.isNotEmpty(classFullName)) {
            showParameter.setCloseCallBack(new CloseCallBack(classFullName, "evlFormSubmit"));
        }
        showParameter.getOpenStyle().setShowType(ShowType.InContainer);
        showParameter.getOpenStyle().setTargetKey(targetKey);
        StyleCss css = new StyleCss();
        css.setWidth("20%");
        css.setHeight("100%");
        showParameter.getOpenStyle().setInlineStyleCss(css);
        view.showForm(showParameter);
    }

}
