/*
 * Stand-in for the platform: one property of an entity type. A property is a plain value, a
 * reference to a record of another entity (stored as its id), an entry (rows with their own
 * properties) or a multi-reference (rows holding the referenced record under "fbasedataid").
 */
package kd.bos.dataentity.metadata.dynamicobject;

public class DynamicProperty {

    public enum Kind { PLAIN, REF, ENTRY, MULTI }

    private final String name;
    private final Kind kind;
    private final String refEntity;
    private final DynamicObjectType itemType;

    public DynamicProperty(String name, Kind kind, String refEntity, DynamicObjectType itemType) {
        this.name = name;
        this.kind = kind;
        this.refEntity = refEntity;
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public Kind getKind() {
        return kind;
    }

    /** The entity a reference points at; for a multi-reference, the entity of its rows' records. */
    public String getRefEntity() {
        return refEntity;
    }

    /** The type of the rows of an entry or a multi-reference. */
    public DynamicObjectType getItemType() {
        return itemType;
    }
}
