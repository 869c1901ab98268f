/*
 * Stand-in for the platform: a record of an entity, read and written by property name or by a
 * dotted path through references ("sourceobj.number"). "x_id" reads and writes the id of the
 * reference x; a reference may be set by id or by object and is read as the referenced record,
 * loaded from the store (a record missing from the store reads as one that carries only its id).
 * Entries and multi-references read as DynamicObjectCollection. The typed getters convert loosely.
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;

public class DynamicObject {

    private final DynamicObjectType type;
    final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public Object getPkValue() {
        return get("id");
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            return head instanceof DynamicObject ? ((DynamicObject) head).get(name.substring(dot + 1)) : null;
        }
        DynamicProperty refOfId = refOfIdKey(name);
        if (refOfId != null) {
            return toLong(values.get(refOfId.getName()));
        }
        DynamicProperty property = property(name);
        Object value = values.get(name);
        switch (property.getKind()) {
            case REF:
                if (value == null || value instanceof DynamicObject) {
                    return value;
                }
                long id = toLong(value);
                if (id == 0L) {
                    return null;
                }
                DynamicObject referenced = DataStore.find(property.getRefEntity(), id);
                if (referenced == null) {
                    referenced = new DynamicObject(EntityMetadataCache.getDataEntityType(property.getRefEntity()));
                    referenced.values.put("id", id);
                }
                values.put(name, referenced);
                return referenced;
            case ENTRY:
            case MULTI:
                if (value == null) {
                    value = new DynamicObjectCollection(property.getItemType());
                    values.put(name, value);
                }
                return value;
            default:
                return "id".equals(name) && value == null ? Long.valueOf(0L) : value;
        }
    }

    public void set(String name, Object value) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            if (head instanceof DynamicObject) {
                ((DynamicObject) head).set(name.substring(dot + 1), value);
            }
            return;
        }
        DynamicProperty refOfId = refOfIdKey(name);
        if (refOfId != null) {
            values.put(refOfId.getName(), toLong(value));
            return;
        }
        DynamicProperty property = property(name);
        if (property.getKind() == DynamicProperty.Kind.REF && value != null && !(value instanceof DynamicObject)) {
            value = toLong(value);
        }
        if ("id".equals(name)) {
            value = toId(value);
        }
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return value.toString();
    }

    public long getLong(String name) {
        return toLong(get(name));
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && ("1".equals(value.toString().trim()) || "true".equalsIgnoreCase(value.toString().trim()));
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }

    static long toLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof DynamicObject) {
            return toLong(((DynamicObject) value).get("id"));
        }
        String text = value.toString().trim();
        return text.isEmpty() ? 0L : new BigDecimal(text).longValue();
    }

    /** An id as the store keys it: a long, or a text that is not a number. */
    static Object toId(Object value) {
        if (value instanceof String && !((String) value).trim().matches("-?\\d+")) {
            return value;
        }
        return toLong(value);
    }

    private DynamicProperty property(String name) {
        DynamicProperty property = type.getProperty(name);
        if (property == null) {
            throw new IllegalArgumentException("Entity " + type.getName() + " has no property " + name);
        }
        return property;
    }

    private DynamicProperty refOfIdKey(String name) {
        if (!name.endsWith("_id") || type.getProperty(name) != null) {
            return null;
        }
        DynamicProperty property = type.getProperty(name.substring(0, name.length() - 3));
        return property != null && property.getKind() == DynamicProperty.Kind.REF ? property : null;
    }
}
