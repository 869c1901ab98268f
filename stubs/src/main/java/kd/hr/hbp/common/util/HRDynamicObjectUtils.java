/*
 * Stand-in for the platform: copies a record's values into another record, property by property,
 * for every property the two types share by name (entry and multi-reference rows as new rows of
 * the target's row type).
 */
package kd.hr.hbp.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class HRDynamicObjectUtils {

    public static void copy(DynamicObject source, DynamicObject target) {
        for (DynamicProperty property : source.getDataEntityType().getProperties()) {
            DynamicProperty targetProperty = target.getDataEntityType().getProperty(property.getName());
            if (targetProperty == null) {
                continue;
            }
            boolean rows = property.getKind() == DynamicProperty.Kind.ENTRY || property.getKind() == DynamicProperty.Kind.MULTI;
            boolean targetRows = targetProperty.getKind() == DynamicProperty.Kind.ENTRY || targetProperty.getKind() == DynamicProperty.Kind.MULTI;
            if (rows != targetRows) {
                continue;
            }
            if (rows) {
                DynamicObjectCollection targetRowsValue = target.getDynamicObjectCollection(property.getName());
                targetRowsValue.clear();
                for (DynamicObject row : source.getDynamicObjectCollection(property.getName())) {
                    copy(row, targetRowsValue.addNew());
                }
            } else {
                target.set(property.getName(), source.get(property.getName()));
            }
        }
    }
}
