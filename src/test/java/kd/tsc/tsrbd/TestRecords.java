package kd.tsc.tsrbd;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * The tests' seeding: records of an entity built from field/value pairs (a long[] value fills a
 * multi-reference with those ids), saved the platform's way.
 */
public final class TestRecords {

    private TestRecords() {
    }

    public static DynamicObject record(String entity, Object... fieldValues) {
        DynamicObject d = new HRBaseServiceHelper(entity).generateEmptyDynamicObject();
        for (int i = 0; i < fieldValues.length; i += 2) {
            if (fieldValues[i + 1] instanceof long[]) {
                for (long id : (long[]) fieldValues[i + 1]) {
                    d.getDynamicObjectCollection((String) fieldValues[i]).addNew().set("fbasedataid", id);
                }
            } else {
                d.set((String) fieldValues[i], fieldValues[i + 1]);
            }
        }
        return d;
    }

    public static DynamicObject save(String entity, Object... fieldValues) {
        DynamicObject d = record(entity, fieldValues);
        SaveServiceHelper.save(new DynamicObject[] {d});
        return d;
    }
}
