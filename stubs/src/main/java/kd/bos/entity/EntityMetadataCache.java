/*
 * Stand-in for the platform's metadata cache. An entity's metadata is the plain resource
 * metadata/<entity>.entity on the class path, one property a line:
 *   name                      a plain value
 *   scene ref hbss_recruscene a reference to a record of another entity
 *   msgchannel multi msg_channel   a multi-reference (rows holding "fbasedataid")
 *   entryentity entry         an entry; its row properties follow, indented two more spaces
 *   @app <appId>              the app of the entity's form
 *   @entity <entity>          for a page: the entity it shows
 *   @operation <key> <permission item id> <name>   an operation of the entity
 * Lines starting with # are comments. An unknown entity fails.
 */
package kd.bos.entity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

public class EntityMetadataCache {

    private static final Map<String, DynamicObjectType> TYPES = new ConcurrentHashMap<>();

    public static DynamicObjectType getDataEntityType(String entityNumber) {
        return TYPES.computeIfAbsent(entityNumber == null ? "" : entityNumber, EntityMetadataCache::read);
    }

    /** The operation's "key", "permission" (item id) and "name" (a locale map), or null. */
    public static Map<String, Object> getDataEntityOperate(String entityNumber, String operationKey) {
        for (String[] words : operations(entityNumber)) {
            if (words[0].equals(operationKey)) {
                Map<String, Object> info = new HashMap<>();
                info.put("key", words[0]);
                info.put("permission", words.length > 1 ? words[1] : null);
                info.put("name", Map.of("zh_CN", words.length > 2 ? words[2] : words[0]));
                return info;
            }
        }
        return null;
    }

    /** The permission items of the entity's operations. */
    public static Set<String> getPermissionItems(String entityNumber) {
        Set<String> items = new LinkedHashSet<>();
        for (String[] words : operations(entityNumber)) {
            if (words.length > 1) {
                items.add(words[1]);
            }
        }
        return items;
    }

    /** The "@operation" lines of the entity, split into key, permission item id and name. */
    private static List<String[]> operations(String entityNumber) {
        List<String[]> operations = new ArrayList<>();
        for (String operation : getDataEntityType(entityNumber).getAttributes().getOrDefault("operation", List.of())) {
            operations.add(operation.split("\\s+", 3));
        }
        return operations;
    }

    private static DynamicObjectType read(String entityNumber) {
        InputStream in = entityNumber.isEmpty() ? null
                : EntityMetadataCache.class.getClassLoader().getResourceAsStream("metadata/" + entityNumber + ".entity");
        if (in == null) {
            throw new KDBizException(new ErrorCode("bos.entity.notfound", "Entity metadata not found: %s"), entityNumber);
        }
        DynamicObjectType root = new DynamicObjectType(entityNumber);
        Deque<DynamicObjectType> levels = new ArrayDeque<>();
        levels.push(root);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String text = line.trim();
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                if (text.startsWith("@")) {
                    String[] words = text.substring(1).split("\\s+", 2);
                    root.getAttributes().computeIfAbsent(words[0], k -> new ArrayList<>()).add(words.length > 1 ? words[1] : "");
                    continue;
                }
                int depth = (line.length() - line.stripLeading().length()) / 2;
                while (levels.size() > depth + 1) {
                    levels.pop();
                }
                String[] words = text.split("\\s+");
                DynamicObjectType owner = levels.peek();
                String kind = words.length > 1 ? words[1] : "";
                switch (kind) {
                    case "ref":
                        owner.getProperties().add(new DynamicProperty(words[0], DynamicProperty.Kind.REF, words[2], null));
                        break;
                    case "multi":
                        DynamicObjectType rowType = new DynamicObjectType(words[0]);
                        rowType.getProperties().add(new DynamicProperty("fbasedataid", DynamicProperty.Kind.REF, words[2], null));
                        owner.getProperties().add(new DynamicProperty(words[0], DynamicProperty.Kind.MULTI, words[2], rowType));
                        break;
                    case "entry":
                        DynamicObjectType entryType = new DynamicObjectType(words[0]);
                        entryType.getProperties().add(new DynamicProperty("seq", DynamicProperty.Kind.PLAIN, null, null));
                        owner.getProperties().add(new DynamicProperty(words[0], DynamicProperty.Kind.ENTRY, null, entryType));
                        levels.push(entryType);
                        break;
                    default:
                        owner.getProperties().add(new DynamicProperty(words[0], DynamicProperty.Kind.PLAIN, null, null));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return root;
    }
}
