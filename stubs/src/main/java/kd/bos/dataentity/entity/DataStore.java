/*
 * Stand-in for the platform's database: one in-memory table per entity, holding private copies
 * of the saved records by id (a number, or a text that is not one). References are kept as ids,
 * entries and multi-references as rows; saving a record loaded with a select list keeps the stored
 * values it did not load. Every read returns fresh copies, so a change to a loaded record lasts
 * only once it is saved again. Used by the stand-in's service helpers; TX takes snapshots of it to roll back.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public final class DataStore {

    private static Map<String, LinkedHashMap<Object, DynamicObject>> tables = new HashMap<>();

    private DataStore() {
    }

    /** The record of the entity with this id, or null. */
    public static synchronized DynamicObject find(String entity, Object id) {
        DynamicObject stored = table(entity).get(DynamicObject.toId(id));
        return stored == null ? null : copy(stored, false);
    }

    /** The records that match every filter (null filters are skipped), ordered as orderBy says. */
    public static synchronized List<DynamicObject> query(String entity, QFilter[] filters, String orderBy) {
        EntityMetadataCache.getDataEntityType(entity);
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject stored : table(entity).values()) {
            DynamicObject record = copy(stored, false);
            if (filters == null || Arrays.stream(filters).allMatch(f -> f == null || f.test(record))) {
                result.add(record);
            }
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            result.sort(comparator(orderBy));
        }
        return result;
    }

    /** Saves the records (a new id for each one whose id is 0) and returns them. */
    public static synchronized DynamicObject[] save(DynamicObject[] records) {
        for (DynamicObject record : records) {
            String entity = record.getDataEntityType().getName();
            EntityMetadataCache.getDataEntityType(entity);
            if (Long.valueOf(0L).equals(record.getPkValue())) {
                record.set("id", ORM.create().genLongId(entity));
            }
            assignRowIds(record);
            DynamicObject saved = copy(record, true);
            // A record loaded with a select list keeps the stored values it did not load.
            DynamicObject stored = table(entity).get(record.getPkValue());
            if (stored != null) {
                stored.values.forEach((key, value) -> {
                    if (!saved.values.containsKey(key)) {
                        saved.values.put(key, value);
                    }
                });
            }
            table(entity).put(record.getPkValue(), saved);
        }
        return records;
    }

    /** Deletes the records with these ids and returns how many there were. */
    public static synchronized int delete(String entity, Object[] ids) {
        int count = 0;
        for (Object id : ids) {
            if (table(entity).remove(DynamicObject.toId(id)) != null) {
                count++;
            }
        }
        return count;
    }

    /** A copy of all tables, for TX to restore. */
    public static synchronized Map<String, LinkedHashMap<Object, DynamicObject>> snapshot() {
        Map<String, LinkedHashMap<Object, DynamicObject>> copy = new HashMap<>();
        tables.forEach((entity, rows) -> {
            LinkedHashMap<Object, DynamicObject> rowsCopy = new LinkedHashMap<>();
            rows.forEach((id, row) -> rowsCopy.put(id, copy(row, false)));
            copy.put(entity, rowsCopy);
        });
        return copy;
    }

    /** Host side: empties every table. */
    public static synchronized void clear() {
        tables = new HashMap<>();
    }

    public static synchronized void restore(Map<String, LinkedHashMap<Object, DynamicObject>> snapshot) {
        tables = snapshot;
    }

    /** Keeps only id and the properties that the select list names (all when it is empty). */
    public static DynamicObject select(DynamicObject record, String selectProperties) {
        if (selectProperties == null || selectProperties.trim().isEmpty() || selectProperties.trim().equals("*")) {
            return record;
        }
        Set<String> heads = Arrays.stream(selectProperties.split(","))
                .map(String::trim).filter(s -> !s.isEmpty())
                .map(s -> s.split("\\s+")[0])
                .map(s -> s.contains(".") ? s.substring(0, s.indexOf('.')) : s)
                .map(s -> s.endsWith("_id") && record.getDataEntityType().getProperty(s) == null ? s.substring(0, s.length() - 3) : s)
                .map(s -> entryHolding(record.getDataEntityType(), s))
                .collect(Collectors.toSet());
        for (String head : heads) {
            if (record.getDataEntityType().getProperty(head) == null) {
                throw new IllegalArgumentException("Entity " + record.getDataEntityType().getName() + " has no property " + head);
            }
        }
        record.values.keySet().removeIf(key -> !"id".equals(key) && !heads.contains(key));
        return record;
    }

    /** The entry whose rows (at any depth) hold the property, or the name itself. */
    private static String entryHolding(DynamicObjectType type, String name) {
        for (DynamicProperty property : type.getProperties()) {
            if (type.getProperty(name) == null && property.getKind() == DynamicProperty.Kind.ENTRY
                    && (property.getItemType().getProperty(name) != null || !entryHolding(property.getItemType(), name).equals(name))) {
                return property.getName();
            }
        }
        return name;
    }

    private static LinkedHashMap<Object, DynamicObject> table(String entity) {
        return tables.computeIfAbsent(entity, e -> new LinkedHashMap<>());
    }

    private static void assignRowIds(DynamicObject record) {
        for (DynamicProperty property : record.getDataEntityType().getProperties()) {
            Object value = record.values.get(property.getName());
            if (value instanceof DynamicObjectCollection) {
                int seq = 1;
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    if (row.getLong("id") == 0L) {
                        row.set("id", ORM.create().genLongId(property.getName()));
                    }
                    if (property.getKind() == DynamicProperty.Kind.ENTRY && row.getLong("seq") == 0L) {
                        row.set("seq", seq);
                    }
                    seq++;
                    assignRowIds(row);
                }
            }
        }
    }

    /** A deep copy; references become ids when toStore, and stay as they are otherwise. */
    static DynamicObject copy(DynamicObject source, boolean toStore) {
        DynamicObject target = new DynamicObject(source.getDataEntityType());
        source.values.forEach((key, value) -> target.values.put(key, copyValue(value, toStore)));
        return target;
    }

    private static Object copyValue(Object value, boolean toStore) {
        if (value instanceof DynamicObject) {
            return toStore ? Long.valueOf(DynamicObject.toLong(value)) : copy((DynamicObject) value, false);
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = (DynamicObjectCollection) value;
            DynamicObjectCollection rowsCopy = new DynamicObjectCollection(rows.getDynamicObjectType());
            rows.forEach(row -> rowsCopy.add(copy(row, toStore)));
            return rowsCopy;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    private static Comparator<DynamicObject> comparator(String orderBy) {
        Comparator<DynamicObject> result = (a, b) -> 0;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            Comparator<DynamicObject> one = (a, b) -> QFilter.compareValues(a.get(words[0]), b.get(words[0]));
            result = result.thenComparing(words.length > 1 && words[1].equalsIgnoreCase("desc") ? one.reversed() : one);
        }
        return result;
    }
}
