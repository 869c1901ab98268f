/*
 * Stand-in for the platform: the type of a DynamicObject, built from an entity's metadata
 * resource by EntityMetadataCache. Every type has the implicit property "id".
 */
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType {

    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();
    private final Map<String, List<String>> attributes = new HashMap<>();

    public DynamicObjectType(String name) {
        this.name = name;
        properties.add(new DynamicProperty("id", DynamicProperty.Kind.PLAIN, null, null));
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public DynamicProperty getProperty(String propertyName) {
        return properties.get(propertyName);
    }

    /** Lines of the metadata resource written "@key value", by key. */
    public Map<String, List<String>> getAttributes() {
        return attributes;
    }
}
