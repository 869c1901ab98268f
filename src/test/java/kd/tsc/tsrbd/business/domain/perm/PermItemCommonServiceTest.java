/*
 * Exercises the permission-item service against a registry that maps button and column keys to
 * permission item ids per form. On form views, both function permission and data rules are checked
 * against the loaded bill. Denied keys are hidden, card-entry columns are hidden row by row, and
 * once every registered item is denied the page switches to view status. On list views, only
 * function permission is checked, and columns inside the list control are hidden through its CSS.
 * checkPermItemOp walks up the parent page chain and names the root page's caption in its refusal
 * notification.
 */
package kd.tsc.tsrbd.business.domain.perm;

import static kd.tsc.tsrbd.TestRecords.save;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Base64;
import java.util.List;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.mvc.base.BaseView;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.tsc.tsrbd.common.constants.perm.PermItemOpRegister;
import kd.tsc.tsrbd.common.entity.perm.OpPermItemEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PermItemCommonServiceTest {

    static final String AP = "tsrbd_apply_progress";
    /**
     * The service is a shared singleton; the state it reads lives in DataStore,
     * PermissionServiceHelper and the request context, and all three are reset before each test.
     */
    static final PermItemCommonService S = PermItemCommonService.getInstance();

    static {
        // On the form, btnmodify needs item 1001, while btndel and the entryentity column opcol
        // need item 1002, all checked against the apply-progress entity.
        PermItemOpRegister.registerPermItemOp(AP, new OpPermItemEntity("btnmodify", null, "1001", AP),
                new OpPermItemEntity("btndel", null, "1002", AP), new OpPermItemEntity("opcol", "entryentity", "1002", AP));
        // The list is registered under the entity number with a _list suffix, and its opcol sits
        // inside the billlistap list control.
        PermItemOpRegister.registerPermItemOp(AP + "_list", new OpPermItemEntity("btnnew", null, "1001", AP),
                new OpPermItemEntity("opcol", "billlistap", "1002", AP));
        // On the channel form, btnsave maps to item 1003 on the apply-progress entity, but btnmsg
        // maps to 1004 on the message template entity, so the two buttons are checked against
        // different entities.
        PermItemOpRegister.registerPermItemOp("tsrbd_recruchnlnm", new OpPermItemEntity("btnsave", null, "1003", AP),
                new OpPermItemEntity("btnmsg", null, "1004", "tsrbd_msgtemplate"));
    }

    @BeforeEach
    void setUp() {
        DataStore.clear();
        PermissionServiceHelper.clear();
        // User 7 is the user whose grants and data rules every test sets.
        RequestContext.get().setCurrUserId(7L);
    }

    /**
     * Builds a view whose show parameter carries a form id, parent page id and caption, which are
     * the inputs checkPermItemOp uses to find the root page and its caption.
     */
    static BaseView view(FormShowParameter p, String formId, String parentPageId, String caption) {
        p.setFormId(formId);
        p.setParentPageId(parentPageId);
        p.setCaption(caption);
        return new BaseView(p);
    }

    @Test
    void formHidesDeniedControlsRowByRowAndTurnsViewOnlyWhenAllDenied() {
        DynamicObject bill = save(AP, "name", "a");
        bill.getDynamicObjectCollection("entryentity").addNew();
        bill.getDynamicObjectCollection("entryentity").addNew();
        // Only item 1001 is granted, so btnmodify stays visible while btndel and opcol, both under
        // item 1002, are denied.
        PermissionServiceHelper.grant(7L, "1NQE0WQWLLZ=", AP, "1001");
        BaseView v = view(new BillShowParameter(), AP, null, null);
        v.setDataEntity(bill);
        CardEntry entry = new CardEntry(v, "entryentity");
        v.addControl("entryentity", entry);

        S.loadDataHandleViewPerm(v);
        S.afterBindDataHandleViewPerm(v);
        // After the first pass the param holds -1 and the status stays null, because item 1001 is
        // still allowed.
        assertEquals(-1, v.getFormShowParameter().getCustomParam("perm_check_custom_param"));
        assertNull(v.getFormShowParameter().getStatus());
        assertTrue(v.isVisible("btnmodify"));
        assertFalse(v.isVisible("btndel"));
        // The denied column is hidden separately in each of the two entry rows.
        assertFalse(entry.isChildVisible(0, "opcol") || entry.isChildVisible(1, "opcol"));
        // Binding leaves no checked-permission map behind in the page cache.
        assertNull(v.getPageCache().get("perm_checked_map"));

        // This data rule on item 1001 does not match the bill, whose name is "a", so 1001 is
        // denied too. With every item denied the form switches to view status and the param
        // changes from -1 to 2.
        PermissionServiceHelper.setDataRule(7L, AP, "1001", new QFilter("name", "=", "b"));
        S.loadDataHandleViewPerm(v);
        assertEquals(OperationStatus.VIEW, v.getFormShowParameter().getStatus());
        assertEquals(2, v.getFormShowParameter().getCustomParam("perm_check_custom_param"));
    }

    @Test
    void listChecksFunctionOnlyAndHidesEntryControlsByStyle() {
        // Item 1001 is granted but given a data rule that matches nothing; list views ignore data
        // rules, so btnnew stays visible.
        PermissionServiceHelper.grant(7L, null, AP, "1001");
        PermissionServiceHelper.setDataRule(7L, AP, "1001", new QFilter("name", "=", "none"));
        ListView v = new ListView(new FormShowParameter(), AP);
        S.loadDataHandleViewPerm(v);
        S.afterBindDataHandleViewPerm(v);
        assertTrue(v.isVisible("btnnew"));
        // opcol lies inside the billlistap list, so it stays visible as a control. Instead, a
        // display:none rule for it is written into the list's Base64-encoded cstyles metadata.
        assertTrue(v.isVisible("opcol"));
        String css = new String(Base64.getDecoder().decode((String) v.getControlMetadata("billlistap").get("cstyles")));
        assertTrue(css.contains("[id='opcol']{\\n\\t display:none;"), css);
    }

    @Test
    void checkPermItemOpNamesParentCaptionAndOperation() {
        // The saved permission item record supplies the operation name that the btnsave refusal
        // message shows.
        save("perm_permitem", "id", 1003L, "name", "保存");
        // The chain runs top to mid to v, and the refusal message takes its caption from top, the
        // page without a parent, not from the immediate parent.
        BaseView top = view(new FormShowParameter(), AP, null, "应聘进度");
        BaseView mid = view(new FormShowParameter(), AP, top.getFormShowParameter().getPageId(), "x");
        BaseView v = view(new FormShowParameter(), "tsrbd_recruchnlnm", mid.getFormShowParameter().getPageId(), "y");
        assertFalse(S.checkPermItemOp("btnsave", "save", v));
        assertEquals(List.of("无“应聘进度”的“保存”权限，请联系管理员。"), v.getNotifications());
        assertTrue(S.checkPermItemOp("btnmsg", "save", v));
        // The same key passes on a channel page that has no parent page.
        assertTrue(S.checkPermItemOp("btnsave", "save", view(new FormShowParameter(), "tsrbd_recruchnlnm", null, "")));
        // A page one level below top also gets top's caption in its message.
        BaseView child = view(new FormShowParameter(), "tsrbd_recruchnlnm", top.getFormShowParameter().getPageId(), "y");
        assertFalse(S.checkPermItemOp("btnsave", "save", child));
        assertEquals(List.of("无“应聘进度”的“保存”权限，请联系管理员。"), child.getNotifications());

        BaseView form = view(new FormShowParameter(), AP, mid.getFormShowParameter().getPageId(), "");
        // A key missing from the registry is checked by its operation: modify is refused with its
        // own label until the grant below is added for the apply-progress entity.
        assertFalse(S.checkPermItemOp("nokey", "modify", form));
        assertEquals(List.of("无“应聘进度”的“修改”权限，请联系管理员。"), form.getNotifications());
        PermissionServiceHelper.grant(7L, null, AP, "4715a0df000000ac");
        assertTrue(S.checkPermItemOp("nokey", "modify", form));
        // After that grant, save through an unregistered key on the three-level channel page also
        // passes.
        assertTrue(S.checkPermItemOp("nokey", "save", v));
    }
}
