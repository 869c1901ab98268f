/*
 * Verifies that the three questionnaire evaluation page helpers each open a bill page through the
 * passed view, which records the pages in call order. The first two helpers open their page
 * modally. The third embeds its page in a named container with a fixed inline size. A null
 * callback class leaves the close callback unset, and only the two tsirm helpers copy the caller's
 * pageId custom parameter onto the new page.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire;

import static org.junit.jupiter.api.Assertions.*;

import kd.bos.bill.BillShowParameter;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.mvc.base.BaseView;
import org.junit.jupiter.api.Test;

class QuestionnairePagesTest {

    @Test
    void evaluationPagesCarryRecordParamsCallbackAndStyle() {
        // The caller's pageId custom param is set so the test can see which helpers forward it to
        // the child page.
        FormShowParameter p = new FormShowParameter();
        p.setCustomParam("pageId", "p1");
        BaseView v = new BaseView(p);
        // The first argument, "11", becomes both the page's pk id and its evlId param, and "22"
        // becomes evlFormId.
        QuestionnaireHelper.showTsrbdIntvEvlPage("11", "22", "src", "a.B", v, "pd");
        QuestionnaireHelper.showTsirmIntvEvlPage("12", "22", "src", null, v, null, "tsirm_intvevl");
        QuestionnaireHelper.showTsirmIntvEvlPageInModel("13", "22", "src", "a.C", v, null, "tsirm_intvevl", "flexright");

        BillShowParameter a = (BillShowParameter) v.getShownForms().get(0);
        assertEquals("tsrbd_intvevl", a.getFormId());
        assertEquals("11", a.getPkId());
        assertEquals(p.getPageId(), a.getParentPageId());
        assertEquals("11", a.getCustomParam("evlId"));
        assertEquals("22", a.getCustomParam("evlFormId"));
        assertEquals("src", a.getCustomParam("sourceType"));
        assertEquals("pd", a.getCustomParam("previewData"));
        // The tsrbd helper does not forward the caller's pageId, unlike the two tsirm helpers
        // checked below.
        assertNull(a.getCustomParam("pageId"));
        assertEquals("a.B/evlFormSubmit", a.getCloseCallBack().getClassName() + "/" + a.getCloseCallBack().getActionId());
        assertEquals(ShowType.Modal, a.getOpenStyle().getShowType());

        BillShowParameter b = (BillShowParameter) v.getShownForms().get(1);
        assertEquals("tsirm_intvevl/12/p1", b.getFormId() + "/" + b.getPkId() + "/" + b.getCustomParam("pageId"));
        // Passing null as the callback class leaves the close callback unset instead of building
        // one with a null class name.
        assertNull(b.getCloseCallBack());
        assertEquals(ShowType.Modal, b.getOpenStyle().getShowType());

        BillShowParameter c = (BillShowParameter) v.getShownForms().get(2);
        assertEquals(ShowType.InContainer, c.getOpenStyle().getShowType());
        assertEquals("flexright", c.getOpenStyle().getTargetKey());
        // The embedded variant fixes the panel at 20% width and full height, and it hides both the
        // title and the close/cancel buttons.
        assertEquals("20%/100%", c.getOpenStyle().getInlineStyleCss().getWidth() + "/" + c.getOpenStyle().getInlineStyleCss().getHeight());
        assertEquals(Boolean.FALSE, c.getCustomParam("showTitle"));
        assertEquals(Boolean.FALSE, c.getCustomParam("showCloseAndCancel"));
        assertEquals("p1", c.getCustomParam("pageId"));
        assertEquals("a.C", c.getCloseCallBack().getClassName());
    }
}
