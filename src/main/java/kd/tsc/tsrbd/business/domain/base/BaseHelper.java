/*
 * Loads platform entities by id through one static HRBaseServiceHelper, whose entity name is
 * switched to the requested entity number just before each query. A null id, an empty id list or
 * an empty entity number returns null or an empty list without querying. Both methods rewrite the
 * entity name on that same shared helper instance, so they are synchronized: a caller's entity name
 * holds until its query is done.
 */
package kd.tsc.tsrbd.business.domain.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class BaseHelper {

    public final static int ZERO = 0;

    private final static HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("");

    public static synchronized DynamicObject selectById(Long id, String number) {
        if (Objects.isNull(id)
                || StringUtils.isEmpty(number)) {
            return null;
        }
        hrBaseServiceHelper.setEntityName(number);
        return hrBaseServiceHelper.queryOne(id);
    }

    public static synchronized List<DynamicObject> selectByIdList(List<Long> idList, String number) {
        if (CollectionUtils.isEmpty(idList)
                || StringUtils.isEmpty(number)) {
            return Collections.emptyList();
        }
        hrBaseServiceHelper.setEntityName(number);
        DynamicObject[] dynamicObjects = hrBaseServiceHelper.loadDynamicObjectArray(idList.toArray(new Long[idList.size()]));
        if (ArrayUtils.isEmpty(dynamicObjects)) {
            return Collections.emptyList();
        }
        List<DynamicObject> list = new ArrayList<>(dynamicObjects.length);
        // The array is known to be non-empty here, so addAll always reports a change and the
        // filled list is returned.
        return Collections.addAll(list, dynamicObjects) ? list : Collections.emptyList();
    }
}
