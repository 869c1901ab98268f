/*
 * Stand-in for the platform: a common filter column of a list, with its caption, field, type,
 * default value, entity and options.
 */
package kd.bos.filter;

import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.field.ComboItem;

public class CommonBaseDataFilterColumn {

    private LocaleString caption;
    private String fieldName;
    private boolean entityField;
    private String defaultValue;
    private DynamicObjectType entityType;
    private List<ComboItem> comboItems;
    private String type;

    public LocaleString getCaption() {
        return caption;
    }

    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isEntityField() {
        return entityField;
    }

    public void setEntityField(boolean entityField) {
        this.entityField = entityField;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public DynamicObjectType getEntityType() {
        return entityType;
    }

    public void setEntityType(DynamicObjectType entityType) {
        this.entityType = entityType;
    }

    public List<ComboItem> getComboItems() {
        return comboItems;
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
