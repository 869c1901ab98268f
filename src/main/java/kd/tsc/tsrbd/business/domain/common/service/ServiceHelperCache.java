/*
 * Hands out one HRBaseServiceHelper per entity name from a shared Guava cache, so repeated lookups
 * reuse the same helper.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 按实体名缓存HRBaseServiceHelper，避免每次查询都新建对象
 */
public class ServiceHelperCache {

    private static final int MAX_SIZE = 1000;
    private static final int EXPIRE_AFTER_WRITE_TIME = 30;

    /**
     * 规定上限为1000，缓存过期机制：最近写入后30分钟才过期,value用弱引用
     */
    private static Cache<String,HRBaseServiceHelper> cache = CacheBuilder.newBuilder()
            .maximumSize(MAX_SIZE)
            .expireAfterWrite(EXPIRE_AFTER_WRITE_TIME, TimeUnit.MINUTES).weakValues().build();

    public static HRBaseServiceHelper getHrBaseServiceHelper(String entryName)
    {
        try {
            // The loader runs only on a cache miss. Because values are weakly held, an entry can
            // disappear before the 30 minutes pass once nothing else references it, and the next
            // call then builds a new helper.
            return cache.get(entryName,()-> new HRBaseServiceHelper(entryName));
        } catch (ExecutionException e) {
            // A loader failure surfaces as an unchecked RuntimeException that wraps the
            // ExecutionException.
            throw new RuntimeException(e);
        }
    }
}
