/*
 * Scenes of the field-mapping data transfer. The combined key is the value stored in the scene
 * field of tsrbd_fieldmap and passed by callers in the "scene" option.
 */
package kd.tsc.tsrbd.common.enums;

public enum FieldSceneEnum {

    /**
     * 员工信息转员工简历
     */
    TOEMPCV("1"),

    /**
     * 员工简历转投递简历
     */
    TOEMPDE("2"),

    /**
     * 员工简历转内推简历
     */
    TOEMPRAM("3");

    private final String combKey;

    FieldSceneEnum(String combKey) {
        this.combKey = combKey;
    }

    public String getCombKey() {
        return combKey;
    }

    /**
     * 根据场景标识获取场景
     *
     * @param key 场景标识
     * @return 场景, 未找到时为null
     */
    public static FieldSceneEnum valueByKey(String key) {
        for (FieldSceneEnum sceneEnum : values()) {
            if (sceneEnum.combKey.equals(key)) {
                return sceneEnum;
            }
        }
        return null;
    }
}
