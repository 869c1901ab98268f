/*
 * Keeps one HRBaseServiceHelper per entity name in a Guava cache of at most 1000 entries, each
 * dropped 30 minutes after it is written. Values are weakly held, so a helper no longer referenced
 * elsewhere can be collected and is rebuilt on the next request.
 */
package kd.tsc.tsrbd.business.domain.basedata.service;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * @Description servicehelper缓存
 */

@Deprecated
public class ServiceHelperCache {

    private static final int MAX_SIZE = 1000;
    private static final int EXPIRE_AFTER_WRITE_TIME = 30;//min

    private static Cache<String, HRBaseServiceHelper> cache = CacheBuilder.newBuilder()
            .maximumSize(MAX_SIZE)
            .expireAfterWrite(EXPIRE_AFTER_WRITE_TIME, TimeUnit.MINUTES)
            .weakValues()
            .build();

    public static HRBaseServiceHelper getHrBaseServiceHelper(String entryName) {
        try {
            // On a miss the loader builds and stores a new helper; a loader failure is rethrown
            // unchecked.
            return cache.get(entryName, () -> new HRBaseServiceHelper(entryName));
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }
    }
}
