/*
 * Application scenes of the recruitment process, each bound to the id of its tsrbd_appscene
 * record, which message and offer templates reference through their scene field.
 */
package kd.tsc.tsrbd.common.enums;

public enum AppingSceneEnum {

    /**
     * 邀约取消
     */
    NOTICE_INTE_CANCEL(1030L);

    /**
     * 场景id
     */
    private final long combKey;

    AppingSceneEnum(long combKey) {
        this.combKey = combKey;
    }

    public long getCombKey() {
        return combKey;
    }
}
