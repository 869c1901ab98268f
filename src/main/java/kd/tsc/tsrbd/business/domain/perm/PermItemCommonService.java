/*
 * Applies registered permission items to forms and lists. Items are looked up in
 * PermItemOpRegister by a key derived from the view. Each item is resolved to the entity it
 * belongs to by walking up the parent views, then checked through PermissionHelper.
 * loadDataHandleViewPerm must run before afterBindDataHandleViewPerm: the first checks every item
 * and stores the results in the page cache under perm_checked_map, and the second reads that map,
 * hides the denied controls and removes the entry.
 */
package kd.tsc.tsrbd.business.domain.perm;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableMap;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.form.IFormView;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.list.IListView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.base.BaseView;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.constants.perm.PermItemOpRegister;
import kd.tsc.tsrbd.common.entity.perm.OpPermItemEntity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 权限点兼容处理
 */
public class PermItemCommonService {
    private static final Log logger = LogFactory.getLog(PermItemCommonService.class);
    /**
     * Created eagerly once, and getInstance always returns this same instance, which holds no
     * state of its own.
     */
    private static PermItemCommonService permItemCommonService = new PermItemCommonService();
    public static PermItemCommonService getInstance() {
        return permItemCommonService;
    }

    /**
     * 权限校验
     *
     * @param key      权限点key
     * @param opKey    操作Key
     * @param formView 当前表单视图
     */
    public boolean checkPermItemOp(String key, String opKey, IFormView formView) {
        boolean hasOpPerm = true;
        OpPermItemEntity opPermItemEntity = getOpPermItem(key, formView);
        // With no parent view the check is skipped and the operation is allowed, even when an item
        // is registered for the key.
        IFormView parentView = formView.getParentView();
        if (parentView == null) {
            return true;
        }
        // A BaseView parent that has a parent of its own is replaced by it, whose caption is the
        // one the denial message names.
        if (parentView instanceof BaseView && parentView.getParentView() != null) {
            parentView = parentView.getParentView();
        }
        String tip = ResManager.loadKDString("无“%s”的“%s”权限，请联系管理员。", "PermItemCommonService_0", "tsc-tsrbd-business");
        String entityId = null;
        Object pkId = null;
        String permission = null;
        String opName = null;
        if (opPermItemEntity != null) {
            // For a registered item, the permission comes from the item and its display name is
            // read from perm_permitem. When that name is empty, the name of opKey in the form's
            // own entity metadata is used instead.
            Tuple<String, Object> tuple = getPermItemEntityId(opPermItemEntity, formView);
            // If neither the view nor any of its parents belongs to the item's entities, the
            // operation is allowed.
            if (tuple == null) {
                return true;
            }
            entityId = tuple.item1;
            pkId = tuple.item2;
            permission = opPermItemEntity.getPermissionId();
            opName = getPermName(permission);
            if (StringUtils.isEmpty(opName)) {
                Map<String, Object> opInfo = EntityMetadataCache.getDataEntityOperate(getEntityId(formView).item1, opKey);
                if (opInfo != null && !opInfo.isEmpty()) {
                    opName = LocaleString.fromMap((Map<String, Object>) opInfo.get("name")).getLocaleValue();
                }
            }
        } else {
            // With no registered item, the permission and name come from the operation metadata of
            // the view's own entity for opKey. If that metadata is missing, permission stays null
            // and the operation is allowed.
            final Tuple<String, Object> tuple = getEntityId(formView);
            entityId = tuple.item1;
            pkId = tuple.item2;
            Map<String, Object> opInfo = EntityMetadataCache.getDataEntityOperate(entityId, opKey);
            if (opInfo != null && !opInfo.isEmpty()) {
                permission = (String) opInfo.get("permission");
                opName = LocaleString.fromMap((Map<String, Object>) opInfo.get("name")).getLocaleValue();
            }

        }
        // The check runs only when both an entity and a permission were found. For example, a list
        // of bill X resolves to entity X with a null pkId, so only the function permission is
        // tested.
        if (HRStringUtils.isNotEmpty(entityId) && HRStringUtils.isNotEmpty(permission)) {
            hasOpPerm = PermissionHelper.hasOpPerm(entityId, permission, pkId);
            if (!hasOpPerm) {
                formView.showErrorNotification(String.format(Locale.ROOT, tip, parentView.getFormShowParameter()
                        .getCaption(), opName));
            }
        }
        return hasOpPerm;
    }

    /**
     * 权限校验
     *
     * @param opPermItemEntity 权限点对象标识实体
     * @param name             操作名称
     * @param formView         当前表单视图
     */
    public boolean checkPermItemOp(OpPermItemEntity opPermItemEntity, LocaleString name, IFormView formView) {
        boolean hasOpPerm = true;
        // A null item means nothing is registered, so the operation is allowed without any check.
        if (opPermItemEntity != null) {
            Tuple<String, Object> tuple = getPermItemEntityId(opPermItemEntity, formView);
            if (tuple == null) {
                return true;
            }
            hasOpPerm = PermissionHelper.hasOpPerm(tuple.item1, opPermItemEntity.getPermissionId(), tuple.item2);
            if (!hasOpPerm) {
                String tip = ResManager.loadKDString("您暂无%s权限", "PermItemCommonService_1", "tsc-tsrbd-business");
                formView.showErrorNotification(String.format(Locale.ROOT, tip, name.getLocaleValue()));
            }
        }
        return hasOpPerm;
    }

    /**
     * 加载权限数据对当前页面操作权限进行校验过滤
     *
     * @param formView 当前表单视图
     */
    public void loadDataHandleViewPerm(IFormView formView) {
        Set<OpPermItemEntity> opPermItemEntities = getPermItemOpList(formView);
        if (opPermItemEntities == null || opPermItemEntities.isEmpty()) {
            return;
        }
        // 权限校验
        Set<String> hideKey = new HashSet<>(opPermItemEntities.size());
        // Results are cached by permission ID, so items that share a permission are checked only
        // once. The same map is later serialized for afterBindDataHandleViewPerm.
        Map<String, Boolean> checkedPermMap = new HashMap<>(opPermItemEntities.size());
        for (OpPermItemEntity opPermItemEntity : opPermItemEntities) {
            Boolean hasPerm = checkedPermMap.get(opPermItemEntity.getPermissionId());
            if (hasPerm == null) {
                Tuple<String, Object> tuple = getPermItemEntityId(opPermItemEntity, formView);
                if (tuple == null) {
                    // 获取不到权限实体ID时视为有权限
                    checkedPermMap.put(opPermItemEntity.getPermissionId(), Boolean.TRUE);
                    continue;
                }
                hasPerm = PermissionHelper.hasOpPerm(tuple.item1, opPermItemEntity.getPermissionId(), tuple.item2);
                checkedPermMap.put(opPermItemEntity.getPermissionId(), hasPerm);
            }
            if (!hasPerm) {
                hideKey.add(opPermItemEntity.getKey());
            }
        }
        // If every registered item is denied, the form switches to view-only status and the custom
        // parameter records VIEW. Otherwise the parameter is -1. For example, items a, b and c all
        // denied gives 3 == 3 and VIEW status, while two of three denied keeps the current status.
        if (hideKey.size() == opPermItemEntities.size()) {
            formView.getFormShowParameter().setStatus(OperationStatus.VIEW);
            formView.getFormShowParameter().setCustomParam("perm_check_custom_param",
                    OperationStatus.VIEW.getValue());
        } else {
            formView.getFormShowParameter().setCustomParam("perm_check_custom_param", -1);
        }
        // Stored as JSON so that afterBindDataHandleViewPerm can use the results after data
        // binding without checking again.
        formView.getPageCache().put("perm_checked_map", JSON.toJSONString(checkedPermMap));
    }

    /**
     * 加载绑定数后, 执行前端控制
     *
     * @param formView 当前表单视图
     */
    public void afterBindDataHandleViewPerm(IFormView formView) {
        String permCheckedStr = formView.getPageCache().get("perm_checked_map");
        // An empty cache means loadDataHandleViewPerm found no items, or the entry has already
        // been consumed, so no control is hidden.
        if (HRStringUtils.isEmpty(permCheckedStr)) {
            return;
        }
        Map<String, Boolean> checkedPermMap = JSON.parseObject(permCheckedStr, Map.class);

        Set<OpPermItemEntity> opPermItemEntities = getPermItemOpList(formView);
        if (opPermItemEntities != null && !opPermItemEntities.isEmpty()) {
            // 权限校验
            Set<String> hideKey = new HashSet<>(opPermItemEntities.size());
            Boolean hasPerm;
            for (OpPermItemEntity opPermItemEntity : opPermItemEntities) {
                hasPerm = checkedPermMap.get(opPermItemEntity.getPermissionId());
                if (!hasPerm) {
                    // Items with a parent key sit inside an entry, such as an operation column.
                    // They are hidden row by row rather than through setVisible.
                    if (HRStringUtils.isNotEmpty(opPermItemEntity.getParentKey())) {
                        hideEntryEntityControl(opPermItemEntity, formView);
                        continue;
                    }
                    hideKey.add(opPermItemEntity.getKey());
                }
            }
            if (hideKey.size() > 0) {
                formView.setVisible(Boolean.FALSE, hideKey.toArray(new String[hideKey.size()]));
            }
        }
        // Removed after use, so a later bind without a fresh load hides nothing.
        formView.getPageCache().remove("perm_checked_map");
    }

    private String getCustomStyle(String key) {
        // Builds a style rule that hides the element whose id equals the key, then Base64-encodes
        // it. For key btnA, the content is $ [id='btnA']{ display:none; }.
        String customStyle = String.format(Locale.ROOT, "{\"type\":0,\"content\":\"$ [id='%s']{\\n\\t display:none;\\n}\"}", key);
        return new String(Base64.getEncoder().encode(customStyle.getBytes()));
    }

    /**
     * 处理分录实体上的动态控制,如操作列等分录行上控件
     *
     * @param opPermItemEntity 权限点标识对象实体
     * @param formView
     */
    private void hideEntryEntityControl(OpPermItemEntity opPermItemEntity, IFormView formView) {
        // Lists hide the control by pushing the style into the parent control's metadata as
        // cstyles. Forms hide the child control in each row currently in the card entry.
        if (formView instanceof IListView) {
            String customStyle = getCustomStyle(opPermItemEntity.getKey());
            formView.updateControlMetadata(opPermItemEntity.getParentKey(), ImmutableMap.of("cstyles", customStyle));
        } else {
            CardEntry cardEntry = formView.getControl(opPermItemEntity.getParentKey());
            if (cardEntry != null) {
                DynamicObject[] dynamicObjects = cardEntry.getEntryData().getDataEntitys();
                for (int index = 0; index < dynamicObjects.length; index++) {
                    cardEntry.setChildVisible(false, index, opPermItemEntity.getKey());
                }
            }
        }
    }

    /**
     * 根据key获取某一个权限点对象标识实体
     *
     * @param key
     * @param formView
     */
    public OpPermItemEntity getOpPermItem(String key, IFormView formView) {
        OpPermItemEntity selectedOpPermItemEntity = null;
        Set<OpPermItemEntity> opPermItemEntities = getPermItemOpList(formView);
        if (opPermItemEntities == null || opPermItemEntities.isEmpty()) {
            return selectedOpPermItemEntity;
        }
        // Returns the first item whose key matches, or null when none matches or nothing is
        // registered.
        for (OpPermItemEntity opPermItemEntity : opPermItemEntities) {
            if (HRStringUtils.equals(opPermItemEntity.getKey(), key)) {
                selectedOpPermItemEntity = opPermItemEntity;
                break;
            }
        }
        return selectedOpPermItemEntity;
    }

    /**
     * 获取表单所有的权限点
     *
     * @param formView 当前表单视图
     */
    public Set<OpPermItemEntity> getPermItemOpList(IFormView formView) {
        String key = getRegisterKey(formView);
        Set<OpPermItemEntity> opPermItemEntities = PermItemOpRegister.getPermItemOp(key);
        // Never returns null, and an empty set stands for no registration.
        return opPermItemEntities == null ? new HashSet<>(0) : opPermItemEntities;
    }

    /**
     * 获取表单所有的权限点(属性存在changeListener)
     *
     * @param formView 当前表单视图
     */
    public Set<OpPermItemEntity> getPermItemPropChangeOpList(IFormView formView) {
        String key = getRegisterKey(formView);
        Set<OpPermItemEntity> opPermItemEntities = PermItemOpRegister.getPermItemPropChangeOpList(key);
        // An empty set is returned rather than null when nothing is registered for the key.
        return opPermItemEntities == null ? new HashSet<>(0) : opPermItemEntities;
    }

    /**
     * 获取工具条上的按钮Key集合
     *
     * @param formView 当前表单或者列表视图
     */
    public Set<String> getPermItemOpToolBarSet(IFormView formView) {
        String key = getRegisterKey(formView);
        Set<String> opToolBarSet = PermItemOpRegister.getPermItemOpToolBar(key);
        return opToolBarSet == null ? new HashSet<>(0) : opToolBarSet;
    }

    /**
     * 获取当前权限点的实际实体ID和数据ID
     * 一般来说,权限点属于一个点单据或者基础资料之内
     *
     * @param opPermItemEntity 权限点对象标识实体
     * @param formView         当前表单或者列表视图
     */
    public Tuple<String, Object> getPermItemEntityId(OpPermItemEntity opPermItemEntity, IFormView formView) {
        Set<String> permEntityId = opPermItemEntity.getPermEntityId();
        IFormView fv = formView;
        Tuple<String, Object> tuple;
        // Checks the view itself and up to five ancestors. After five misses the loop leaves fv on
        // the fifth parent, which the check below tests once more. For example, with permEntityId
        // {X}, a view of entity Y and a parent of entity X: level 0 misses, fv moves to the
        // parent, and level 1 matches and breaks.
        for (int level = 0; level < 5; level++) {
            tuple = getEntityId(fv);
            if (permEntityId.contains(tuple.item1)) {
                break;
            }
            fv = fv.getParentView();
            if (fv == null) {
                return null;
            }
        }
        // Re-read so that the tuple belongs to fv, both after a break and after the loop ends
        // without a match.
        tuple = getEntityId(fv);
        if (!permEntityId.contains(tuple.item1)) {
            return null;
        }
        return tuple;
    }


    /**
     * 获取当前表单ID和数据ID 如果是列表,则直接获取列表的单据ID
     *
     * @param formView
     */
    private Tuple<String, Object> getEntityId(IFormView formView) {
        String entityId;
        Object pkId = null;
        // A list reports its bill form ID and no record ID, so only the function permission can be
        // checked for it.
        if (formView instanceof IListView) {
            entityId = ((IListView) formView).getBillFormId();
        } else {
            entityId = formView.getEntityId();
            pkId = getMainFormPkId(formView);
        }
        return new Tuple<>(entityId, pkId);
    }

    /**
     * 如果当前表单视图是单据参数时,在尝试获取主实体数据ID
     * 否则不获取,单据视图,已经被获取,平常不需处理
     *
     * @param formView
     */
    private Object getMainFormPkId(IFormView formView) {
        Object pkId = null;
        try {
            // Only a bill with loaded data has a record ID to return, and every other view gives
            // null.
            if (formView.getFormShowParameter() instanceof BillShowParameter && formView.getModel().isDataLoaded()) {
                pkId = formView.getModel().getDataEntity().getPkValue();
            }
        } catch (Exception ex) {
            logger.error("getMainFormPkId:get perm getMainFormPkId error:{0}", ex);
            // Any error while reading the model is logged and rethrown as KDException rather than
            // treated as having no record.
            throw new KDException(ex, new ErrorCode("", ex.getMessage()));
        }
        return pkId;
    }

    /**
     * 获取注册时的表单key值
     *
     * @param formView 当前表单或者列表视图
     */
    private String getRegisterKey(IFormView formView) {
        String key;
        // Lists and forms of the same bill register under different keys: bill abc is looked up as
        // abc_list for its list and as abc for its form.
        if (formView instanceof IListView) {
            key = ((IListView) formView).getBillFormId();
            key += "_list";
        } else {
            key = formView.getEntityId();
        }
        return key;
    }

    private String getPermName(String fPermId) {
        // Loads the permission item record by ID and returns an empty string when it is absent,
        // which makes the caller fall back to the operation name.
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("perm_permitem");
        DynamicObject perm = hrBaseServiceHelper.loadSingle(fPermId);
        return ObjectUtils.isEmpty(perm) ? "" : perm.getString("name");
    }
}
