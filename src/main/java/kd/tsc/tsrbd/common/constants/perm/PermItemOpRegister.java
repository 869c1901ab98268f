/*
 * The permission items of the forms and lists, registered per form key: the form's entity id for a
 * form, "<bill>_list" for the list of a bill. The forms' code registers its items here, and
 * PermItemCommonService reads them. The getters return null for a key with nothing registered.
 */
package kd.tsc.tsrbd.common.constants.perm;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.tsc.tsrbd.common.entity.perm.OpPermItemEntity;

/**
 * 权限点注册
 */
public class PermItemOpRegister {

    /**
     * 表单key => 权限点
     */
    private static final Map<String, Set<OpPermItemEntity>> PERM_ITEM_OP_MAP = new ConcurrentHashMap<>(16);

    /**
     * 表单key => 属性存在changeListener的权限点
     */
    private static final Map<String, Set<OpPermItemEntity>> PERM_ITEM_PROP_CHANGE_OP_MAP = new ConcurrentHashMap<>(16);

    /**
     * 表单key => 工具条上的按钮key
     */
    private static final Map<String, Set<String>> PERM_ITEM_OP_TOOLBAR_MAP = new ConcurrentHashMap<>(16);

    private PermItemOpRegister() {
    }

    public static void registerPermItemOp(String formKey, OpPermItemEntity... opPermItemEntities) {
        add(PERM_ITEM_OP_MAP, formKey, opPermItemEntities);
    }

    public static void registerPermItemPropChangeOp(String formKey, OpPermItemEntity... opPermItemEntities) {
        add(PERM_ITEM_PROP_CHANGE_OP_MAP, formKey, opPermItemEntities);
    }

    public static void registerPermItemOpToolBar(String formKey, String... toolBarKeys) {
        add(PERM_ITEM_OP_TOOLBAR_MAP, formKey, toolBarKeys);
    }

    public static Set<OpPermItemEntity> getPermItemOp(String formKey) {
        return PERM_ITEM_OP_MAP.get(formKey);
    }

    public static Set<OpPermItemEntity> getPermItemPropChangeOpList(String formKey) {
        return PERM_ITEM_PROP_CHANGE_OP_MAP.get(formKey);
    }

    public static Set<String> getPermItemOpToolBar(String formKey) {
        return PERM_ITEM_OP_TOOLBAR_MAP.get(formKey);
    }

    private static <T> void add(Map<String, Set<T>> map, String formKey, T[] values) {
        map.computeIfAbsent(formKey, k -> Collections.synchronizedSet(new LinkedHashSet<>())).addAll(Arrays.asList(values));
    }
}
