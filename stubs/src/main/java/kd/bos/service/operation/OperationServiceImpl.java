/*
 * Stand-in for the platform: runs an operation of the records' entities. "save" saves them to the
 * stand-in's store (new ids for those without one); any other operation, or a failing save, gives
 * a failed result with the reason.
 */
package kd.bos.service.operation;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

public class OperationServiceImpl {

    public OperationResult localInvokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        if (!"save".equals(operationKey)) {
            return new OperationResult(false, Collections.emptyList(), "Operation " + operationKey + " is not supported.");
        }
        try {
            DataStore.save(dataEntities);
        } catch (RuntimeException e) {
            return new OperationResult(false, Collections.emptyList(), e.getMessage());
        }
        return new OperationResult(true, Arrays.stream(dataEntities).map(DynamicObject::getPkValue).collect(Collectors.toList()), null);
    }
}
