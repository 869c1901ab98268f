/*
 * Covers the form-showing helpers. They embed a form into a keyed flex panel of a container, open
 * the personal centre in a new main tab, and build show parameters with an optional target key.
 * They also compose page ids and resolve the parent view of a page.
 */
package kd.tsc.tsrbd.business.infrastructure.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.mvc.base.BaseView;
import kd.tsc.tsrbd.business.domain.common.service.FormShowHelper;
import org.junit.jupiter.api.Test;

class FormShowUtilsTest {

    @Test
    void embeddedPanelReplacesPanelOfSameKey() {
        Container c = new Container();
        FormShowUtils.setFlexFormShow(c, "flexa", "f1");
        FormShowParameter p = FormShowUtils.setFlexFormShow(c, "flexa", "f2");
        FormShowUtils.setFlexFormShow(c, "flexb", "f3");
        // The second flexa call replaces the first panel, so two items remain in first-use order.
        assertEquals(List.of("flexa", "flexb"), c.getItems().stream().map(m -> m.get("key")).toList());
        // Embedded panels are given a grow of 0.
        assertEquals(0, c.getItems().get(0).get("grow"));
        assertEquals("f2", p.getFormId());
        assertEquals(ShowType.InContainer, p.getOpenStyle().getShowType());
        assertEquals("flexa", p.getOpenStyle().getTargetKey());
    }

    @Test
    void personalCenterShowParametersAndPages() {
        BaseView v = new BaseView(new FormShowParameter());
        FormShowUtils.showPersonalCenter("tab1", "pg1", null, v);
        FormShowUtils.showPersonalCenter("tab2", "pg2", Map.of("k", 1), v);
        FormShowParameter a = v.getShownForms().get(0);
        assertEquals("tsirm_personalcenter/pg1/" + ShowType.MainNewTabPage, a.getFormId() + "/" + a.getPageId() + "/" + a.getOpenStyle().getShowType());
        // With a null map, only activetab is set; a passed map becomes the whole custom param set,
        // without activetab.
        assertEquals(Map.of("activetab", "tab1"), a.getCustomParams());
        assertEquals(Map.of("k", 1), v.getShownForms().get(1).getCustomParams());

        FormShowParameter h = FormShowHelper.createFormShowParameter("f", " ", ShowType.Modal, Map.of("x", "y"));
        // A blank target key " " is left null, while a non-blank one such as "t" is kept.
        assertEquals("f/Modal/null/y", h.getFormId() + "/" + h.getOpenStyle().getShowType() + "/" + h.getOpenStyle().getTargetKey() + "/" + h.getCustomParam("x"));
        assertEquals("t", FormShowHelper.createFormShowParameter("f", "t", ShowType.Modal, null).getOpenStyle().getTargetKey());

        RequestContext.get().setCurrUserId(7L);
        RequestContext.get().setGlobalSessionId("S");
        // The page id joins the user id, bill, global session id, app, number and root in that
        // order: 7, bill, S, app, num, root.
        assertEquals("7billSappnumroot", PageUtils.getPageId("bill", "app", "num", "root"));
        FormShowParameter cp = new FormShowParameter();
        cp.setParentPageId(v.getFormShowParameter().getPageId());
        // The parent is found through the child's parent page id, and null input returns null.
        assertSame(v, PageUtils.getParentView(new BaseView(cp)));
        assertNull(PageUtils.getParentView(null));
    }
}
