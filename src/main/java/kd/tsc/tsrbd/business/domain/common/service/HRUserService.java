/*
 * Static helpers for HR person data: mapping a user id to its employee id through the personnel
 * service, reading name and number from a person map, and turning person ids into person index
 * ids. The helpers share no state.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.sdk.hr.hrpi.business.helper.HRPIEmployeeServiceHelper;

public class HRUserService {

    private final static Log logger = LogFactory.getLog(HRUserService.class);



    /**
     * 根据用户id获取人员模型id
     * @param userId
     * @return Map<String, Object>
     */
    public static Map<String,Object> getPersonModelIdByUserId(Long userId){
        // The user id is wrapped in a one-element list, so the reply covers only this user.
        return HRPIEmployeeServiceHelper.queryEmployeeByUserIds(Collections.singletonList(userId), "", "1");
    }


    public static Long getEmployeeIdByUserId(Long userId){
        Map<String,Object> obj = getPersonModelIdByUserId(userId);
        Long result = null;
        if(obj != null){
            // The employee id is read from the reply's data map under "employee". A missing reply,
            // data map or employee entry returns null instead of throwing.
            Object data = obj.get("data");
            if(data != null){
                Object e = ((Map<String,Object>)data).get("employee");
                if(e != null){
                    result = (Long) e;
                }
            }
        }
        return result;
    }




    /**
     * Both getters read one key from the person map and cast it to String, so a missing key
     * returns null.
     */
    public static String getName(Map<String, Object> person) {
        return (String) person.get("name");
    }

    public static String getNumber(Map<String, Object> person) {
        return (String) person.get("number");
    }

    /**
     * 根据人员id的集合，获得人员索引id的集合
     *
     * @param personIdList
     * @return
     */
    public static List<Long> getPersonPid(List<Long> personIdList) {
        // Only id and personindexid are loaded for the given person ids.
        QFilter qFilter = new QFilter("id", "in", personIdList);
        DynamicObject[] hrPiPersons = BusinessDataServiceHelper.load("hrpi_person", "id,personindexid",
                new QFilter[]{qFilter});
        // 将数组流转换为以ID为key，personindexid字段值为value的Map
        Map<Long, Long> personIndexIdMap = Arrays.stream(hrPiPersons)
                .collect(Collectors.toMap(
                        dyn -> dyn.getLong("id"), // Key: 使用ID字段值作为Map的键
                        dyn -> dyn.getLong("personindexid"), // Value: 使用personindexid字段值作为Map的值
                        (existing, replacement) -> existing // 如果有重复的ID，使用第一个值（避免冲突）
                ));
        // The map is keyed by person id, so each loaded person adds one index id. Persons sharing
        // an index id each add it, so the list can hold duplicates. The order follows the map, not
        // personIdList, and ids that are not found are simply absent.
        return new ArrayList<>(personIndexIdMap.values());
    }
}
