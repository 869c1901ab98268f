/*
 * Stand-in for the platform: a filter "property operator value", combined left to right with
 * and/or, evaluated against records. A path through a reference follows it; through an entry or
 * a multi-reference it matches when any row does (a bare multi-reference compares the ids of its
 * records). Numbers compare by value, "1"/"0" match booleans, a record compares by its id, dates
 * compare in time; a value never set equals "", 0 and false. Operators: =, !=, in, not in, >, >=, <, <=.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[] {"and", filter});
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[] {"or", filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public String getProperty() {
        return property;
    }

    /** Whether the record satisfies this filter and the filters joined to it. */
    public boolean test(DynamicObject record) {
        boolean result = testSelf(record);
        for (Object[] nest : nests) {
            boolean other = ((QFilter) nest[1]).test(record);
            result = "and".equals(nest[0]) ? result && other : result || other;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property + " " + cp + " " + value);
        nests.forEach(nest -> text.append(' ').append(nest[0]).append(" (").append(nest[1]).append(')'));
        return text.toString();
    }

    private boolean testSelf(DynamicObject record) {
        List<Object> found = values(record, property);
        if (found.isEmpty()) {
            found = Collections.singletonList(null);
        }
        boolean negative = "!=".equals(cp) || "not in".equals(cp);
        return negative ? found.stream().noneMatch(this::matchesPositive) : found.stream().anyMatch(this::matches);
    }

    private boolean matchesPositive(Object actual) {
        return "not in".equals(cp) ? contains(actual) : same(actual, value);
    }

    private boolean matches(Object actual) {
        switch (cp) {
            case "=":
                return same(actual, value);
            case "in":
                return contains(actual);
            case ">":
                return actual != null && compareValues(actual, value) > 0;
            case ">=":
                return actual != null && compareValues(actual, value) >= 0;
            case "<":
                return actual != null && compareValues(actual, value) < 0;
            case "<=":
                return actual != null && compareValues(actual, value) <= 0;
            default:
                // Only =, !=, in, not in, >, >=, < and <= are understood in this stub, so other
                // operators of the platform's QFilter, such as "like" and "is null", throw here
                // when a record is tested.
                throw new IllegalArgumentException("Unknown operator " + cp);
        }
    }

    private boolean contains(Object actual) {
        Collection<?> options;
        if (value instanceof Collection) {
            options = (Collection<?>) value;
        } else if (value instanceof Object[]) {
            options = Arrays.asList((Object[]) value);
        } else if (value instanceof long[]) {
            options = Arrays.stream((long[]) value).boxed().toList();
        } else {
            options = Collections.singletonList(value);
        }
        return options.stream().anyMatch(option -> same(actual, option));
    }

    /** The values at the path: one for a plain path, one per row through entries. */
    static List<Object> values(Object current, String path) {
        if (current == null) {
            return Collections.emptyList();
        }
        if (current instanceof DynamicObjectCollection) {
            List<Object> all = new ArrayList<>();
            for (DynamicObject row : (DynamicObjectCollection) current) {
                all.addAll(values(row, path));
            }
            return all;
        }
        DynamicObject record = (DynamicObject) current;
        int dot = path.indexOf('.');
        String head = dot > 0 ? path.substring(0, dot) : path;
        String rest = dot > 0 ? path.substring(dot + 1) : null;
        DynamicProperty property = record.getDataEntityType().getProperty(head);
        if (property != null && property.getKind() == DynamicProperty.Kind.REF && (rest == null || "id".equals(rest))) {
            return Collections.singletonList(record.get(head + "_id"));
        }
        if (property != null && property.getKind() == DynamicProperty.Kind.MULTI && rest == null) {
            return values(record.get(head), "fbasedataid");
        }
        Object value = record.get(head);
        return rest == null ? Collections.singletonList(value) : values(value, rest);
    }

    static boolean same(Object actual, Object expected) {
        Object a = normalize(actual);
        Object b = normalize(expected);
        if (a == null || b == null) {
            Object other = a == null ? b : a;
            return other == null || isDefault(other);
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return Objects.equals(toBoolean(a), toBoolean(b));
        }
        if (a instanceof BigDecimal || b instanceof BigDecimal) {
            BigDecimal x = toNumber(a);
            BigDecimal y = toNumber(b);
            return x != null && y != null && x.compareTo(y) == 0;
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).getTime() == ((Date) b).getTime();
        }
        return a.toString().equals(b.toString());
    }

    /** Orders values as the filters compare them; null comes first. */
    public static int compareValues(Object actual, Object expected) {
        Object a = normalize(actual);
        Object b = normalize(expected);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof BigDecimal || b instanceof BigDecimal) {
            BigDecimal x = toNumber(a);
            BigDecimal y = toNumber(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            return new BigDecimal(((DynamicObject) value).getLong("id"));
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    /** What a value that was never set equals: "", 0, "0" and false. */
    private static boolean isDefault(Object value) {
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).signum() == 0;
        }
        String text = value.toString().trim();
        return text.isEmpty() || "0".equals(text) || "false".equals(text);
    }

    private static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    private static BigDecimal toNumber(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
