/*
 * Declares lookups that resolve the keyword variables of a variable mapping scene into replacement
 * text keyed by parameter id. The main business record is given either by id or as a loaded
 * object, optionally with sub-entity objects. Caller-supplied key/value pairs are passed in
 * alongside. getInstance returns the KeywordMappingServiceImpl instance.
 */
package kd.tsc.tsrbd.business.infrastructure.client.keyword;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.infrastructure.client.keyword.impl.KeywordMappingServiceImpl;

public interface IKeywordMappingService {
    static IKeywordMappingService getInstance() {
        return InstanceGenUtil.getSingletonInstance(KeywordMappingServiceImpl.class);
    }

    /**
     * Returns the common variable records configured for the scene.
     */
    DynamicObject[] getCommonVariableBySceneId(long varMappingSceneId);

    Map<Long, String> getKeyWordRepMapWithCustom(long varMappingSceneId, long mainEntityBusiDataId, List<Long> paramIds, Map<String, String> customizeKVs);

    /**
     * Like getKeyWordRepMapWithCustom, but also supplies sub-entity objects keyed by name.
     */
    Map<Long, String> getKeyWordRepMapWithCustomWithSub(long varMappingSceneId, long mainEntityBusiDataId, Map<String, DynamicObject> subEntityDyMap, List<Long> paramIds, Map<String, String> customizeKVs);


    /**
     * Takes the main business record already loaded instead of its id.
     */
    Map<Long, String> getKeyWordRepMapWithCustomByDyn(long varMappingSceneId, DynamicObject mainEntityBusiDataDyn, List<Long> paramIds, Map<String, String> customizeKVs);
}
