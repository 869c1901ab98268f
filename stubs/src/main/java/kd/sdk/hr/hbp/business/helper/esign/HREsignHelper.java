/*
 * Stand-in for the platform's keyword replacement. A scene (hbss_keywordscene) names the entity of
 * its main record; its common variables (hbss_commonvariable) each read one field (a path) of that
 * main record, or of the sub-entity object named by "subentity". The texts are computed from the
 * record; a caller's key/value pair keyed by the variable's number or id wins.
 */
package kd.sdk.hr.hbp.business.helper.esign;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class HREsignHelper {

    private static final String SCENE = "hbss_keywordscene";
    private static final String VARIABLE = "hbss_commonvariable";

    public static DynamicObject[] getCommonVariableBySceneId(long sceneId) {
        return new HRBaseServiceHelper(VARIABLE).query(null, new QFilter[] {new QFilter("scene", "=", sceneId)});
    }

    public static Map<Long, Object> getCommonVariableById(List<Long> ids) {
        Map<Long, Object> result = new LinkedHashMap<>();
        for (DynamicObject variable : new HRBaseServiceHelper(VARIABLE).query(null, new QFilter[] {new QFilter("id", "in", ids)})) {
            result.put(variable.getLong("id"), variable);
        }
        return result;
    }

    public static Map<Long, String> getKeyWordRepMapWithCustom(long sceneId, long mainEntityBusiDataId,
            List<Long> paramIds, Map<String, String> customizeKVs) {
        return getKeyWordRepMapWithCustom(sceneId, mainEntityBusiDataId, Collections.emptyMap(), paramIds, customizeKVs);
    }

    public static Map<Long, String> getKeyWordRepMapWithCustom(long sceneId, long mainEntityBusiDataId,
            Map<String, DynamicObject> subEntityDyMap, List<Long> paramIds, Map<String, String> customizeKVs) {
        String entity = scene(sceneId).getString("entity");
        DynamicObject main = existing(entity, mainEntityBusiDataId);
        return texts(sceneId, main, subEntityDyMap, paramIds, customizeKVs);
    }

    public static Map<Long, String> getKeyWordRepMapWithCustomByDyn(long sceneId, DynamicObject mainEntityBusiDataDyn,
            List<Long> paramIds, Map<String, String> customizeKVs) {
        scene(sceneId);
        return texts(sceneId, mainEntityBusiDataDyn, Collections.emptyMap(), paramIds, customizeKVs);
    }

    private static DynamicObject scene(long sceneId) {
        return existing(SCENE, sceneId);
    }

    /** The record of the entity with this id; fails when there is none. */
    private static DynamicObject existing(String entity, long id) {
        DynamicObject record = new HRBaseServiceHelper(entity).queryOne(id);
        if (record == null) {
            throw new KDBizException(new ErrorCode("bos.data.notfound", "Data %s of %s does not exist."), id, entity);
        }
        return record;
    }

    private static Map<Long, String> texts(long sceneId, DynamicObject main, Map<String, DynamicObject> subEntityDyMap,
            List<Long> paramIds, Map<String, String> customizeKVs) {
        Map<Long, DynamicObject> variables = new LinkedHashMap<>();
        for (DynamicObject variable : new HRBaseServiceHelper(VARIABLE).query(null,
                new QFilter[] {new QFilter("scene", "=", sceneId), new QFilter("id", "in", paramIds)})) {
            variables.put(variable.getLong("id"), variable);
        }
        Map<Long, String> result = new LinkedHashMap<>();
        for (Long paramId : paramIds) {
            DynamicObject variable = variables.get(paramId);
            if (variable == null) {
                continue;
            }
            String number = variable.getString("number");
            if (customizeKVs != null && customizeKVs.containsKey(number)) {
                result.put(paramId, customizeKVs.get(number));
            } else if (customizeKVs != null && customizeKVs.containsKey(String.valueOf(paramId))) {
                result.put(paramId, customizeKVs.get(String.valueOf(paramId)));
            } else {
                String sub = variable.getString("subentity");
                DynamicObject source = sub.isEmpty() ? main : (subEntityDyMap == null ? null : subEntityDyMap.get(sub));
                result.put(paramId, source == null ? "" : text(source.get(variable.getString("field"))));
            }
        }
        return result;
    }

    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof DynamicObject) {
            DynamicObject record = (DynamicObject) value;
            return record.getDataEntityType().getProperty("name") != null ? record.getString("name") : record.getString("id");
        }
        if (value instanceof ILocaleString) {
            return String.valueOf(((ILocaleString) value).getLocaleValue());
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) value);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }
}
