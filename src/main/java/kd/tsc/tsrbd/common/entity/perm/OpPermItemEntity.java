/*
 * A permission item on a form or list: the control it guards (key), the entry control holding it
 * when it sits on entry rows (parentKey), the permission item id, and the entities the permission
 * belongs to. PermItemCommonService resolves the entity by walking up the views.
 */
package kd.tsc.tsrbd.common.entity.perm;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 权限点对象标识实体
 */
public class OpPermItemEntity {

    /**
     * 控件标识
     */
    private final String key;

    /**
     * 所在分录控件标识，不在分录上时为空
     */
    private final String parentKey;

    /**
     * 权限项ID
     */
    private final String permissionId;

    /**
     * 权限所属实体ID
     */
    private final Set<String> permEntityId;

    public OpPermItemEntity(String key, String parentKey, String permissionId, String... permEntityId) {
        this.key = key;
        this.parentKey = parentKey;
        this.permissionId = permissionId;
        this.permEntityId = new LinkedHashSet<>(Arrays.asList(permEntityId));
    }

    public String getKey() {
        return key;
    }

    public String getParentKey() {
        return parentKey;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public Set<String> getPermEntityId() {
        return permEntityId;
    }
}
