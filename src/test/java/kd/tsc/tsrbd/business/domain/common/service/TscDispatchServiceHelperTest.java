/*
 * Checks that invokeBizServiceByMap passes the method name and parameter map to the registered
 * script API service and returns its reply as JSON, and that a failure in that service reaches the
 * caller as KDException with the same message.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

import kd.bos.exception.KDException;
import kd.bos.servicehelper.DispatchServiceHelper;

class TscDispatchServiceHelperTest {

    @Test
    void scriptApiReplyAsJson() {
        String[] api = {"isc", "iscb", "IscApicService", "invokeScriptApi2"};
        // The stub echoes the method and returns n + 1, so a reply of 2 for n = 1 shows the map
        // arrived as the second argument.
        DispatchServiceHelper.register(api[0], api[1], api[2], api[3],
                a -> Map.of("method", a[0], "n", (Integer) ((Map<?, ?>) a[1]).get("n") + 1));
        JSONObject reply = TscDispatchServiceHelper.invokeBizServiceByMap("m1", Map.of("n", 1));
        assertEquals("m1", reply.getString("method"));
        assertEquals(2, reply.getIntValue("n"));
        // Registering again for the same service and method replaces the first stub.
        DispatchServiceHelper.register(api[0], api[1], api[2], api[3], a -> {
            throw new IllegalStateException("down");
        });
        assertEquals("down", assertThrows(KDException.class, () -> TscDispatchServiceHelper.invokeBizServiceByMap("m1", Map.of())).getMessage());
    }
}
