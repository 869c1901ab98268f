/*
 * Stand-in for the platform: an open transaction (see TX).
 */
package kd.bos.db.tx;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;

public class TXHandle implements AutoCloseable {

    private final Map<String, LinkedHashMap<Object, DynamicObject>> snapshot;
    private boolean rollback;
    private boolean closed;

    TXHandle() {
        // Never joins an enclosing transaction, unlike the platform's TX.required; each handle
        // snapshots alone.
        this.snapshot = DataStore.snapshot();
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (rollback) {
            DataStore.restore(snapshot);
        }
    }
}
