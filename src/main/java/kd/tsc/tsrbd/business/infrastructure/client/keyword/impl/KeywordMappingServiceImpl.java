/*
 * Forwards every keyword-mapping call unchanged to HREsignHelper. The implementation adds no
 * caching, validation or conversion, so results, empty-input behavior and exceptions are exactly
 * those of HREsignHelper.
 */
package kd.tsc.tsrbd.business.infrastructure.client.keyword.impl;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.hr.hbp.business.helper.esign.HREsignHelper;
import kd.tsc.tsrbd.business.infrastructure.client.keyword.IKeywordMappingService;

public class KeywordMappingServiceImpl implements IKeywordMappingService {

    @Override
    public DynamicObject[] getCommonVariableBySceneId(long varMappingSceneId) {
        return HREsignHelper.getCommonVariableBySceneId(varMappingSceneId);
    }

    @Override
    public Map<Long, String> getKeyWordRepMapWithCustom(long varMappingSceneId, long mainEntityBusiDataId, List<Long> paramIds, Map<String, String> customizeKVs) {
        return HREsignHelper.getKeyWordRepMapWithCustom(varMappingSceneId, mainEntityBusiDataId, paramIds, customizeKVs);
    }

    @Override
    public Map<Long, String> getKeyWordRepMapWithCustomWithSub(long varMappingSceneId, long mainEntityBusiDataId, Map<String, DynamicObject> subEntityDyMap, List<Long> paramIds, Map<String, String> customizeKVs) {
        // Despite its different name, this uses the HREsignHelper.getKeyWordRepMapWithCustom
        // overload that accepts the sub-entity map.
        return HREsignHelper.getKeyWordRepMapWithCustom(varMappingSceneId, mainEntityBusiDataId, subEntityDyMap, paramIds, customizeKVs);
    }

    @Override
    public Map<Long, String> getKeyWordRepMapWithCustomByDyn(long varMappingSceneId, DynamicObject mainEntityBusiDataDyn, List<Long> paramIds, Map<String, String> customizeKVs) {
        // Passes the caller's loaded DynamicObject through as-is, so no reload of the main record
        // happens here.
        return HREsignHelper.getKeyWordRepMapWithCustomByDyn(varMappingSceneId, mainEntityBusiDataDyn, paramIds, customizeKVs);
    }
}
