/*
 * Stand-in for the platform: the configuration of a form (page), read from its metadata resource
 * (see EntityMetadataCache): its app ("@app") and its entity ("@entity", else the form itself).
 */
package kd.bos.form;

import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;

public class FormMetadataCache {

    public static FormConfig getFormConfig(String formId) {
        DynamicObjectType type = EntityMetadataCache.getDataEntityType(formId);
        List<String> app = type.getAttributes().get("app");
        List<String> entity = type.getAttributes().get("entity");
        return new FormConfig(app == null ? null : app.get(0), entity == null ? formId : entity.get(0));
    }

    public static class FormConfig {

        private final String appId;
        private final String entityTypeId;

        FormConfig(String appId, String entityTypeId) {
            this.appId = appId;
            this.entityTypeId = entityTypeId;
        }

        public String getAppId() {
            return appId;
        }

        public String getEntityTypeId() {
            return entityTypeId;
        }
    }
}
