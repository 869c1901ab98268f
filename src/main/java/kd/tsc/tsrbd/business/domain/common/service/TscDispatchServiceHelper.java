/*
 * Calls a script API through the platform dispatch service and returns the reply as a fastjson
 * JSONObject.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;

public class TscDispatchServiceHelper {

    public static final Log log = LogFactory.getLog(TscDispatchServiceHelper.class);
    public static final String ISC = "isc";
    public static final String ISCB = "iscb";
    public static final String ISCAPICSERVICE = "IscApicService";
    public static final String INVOKESCRIPTAPI2 = "invokeScriptApi2";

    public static JSONObject invokeBizServiceByMap(String methodName, Map<String,Object> params) {
        try {
            // methodName and params are sent as the argument array of invokeScriptApi2 on
            // IscApicService. The reply, cast to a map, replaces params.
            params = (Map<String, Object>) DispatchServiceHelper.invokeBizService(
            ISC,
                    ISCB,
                    ISCAPICSERVICE,
                    INVOKESCRIPTAPI2,
                    new Object[]{
                            methodName,
                            params,
                            ""}
            );
        } catch (Exception e) {
            // On failure, params still holds the caller's input, so the log shows what was sent.
            // The exception is then rethrown as a KDException that carries its message.
            log.error("DispatchService to isc : methodName [{}] params [{}] return error {}",
            methodName,
                    params,
                    e);
            throw new KDException(e,new ErrorCode("",e.getMessage()));
        }
        // The reply map is serialized to JSON text and parsed back to turn it into a JSONObject.
        return JSONObject.parseObject(JSONObject.toJSONString(params));
    }
}
