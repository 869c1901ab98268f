/*
 * Static helpers for person lookups that need no service instance. They resolve a user id to an
 * employee id through the HRPI employee service, read selected fields of a bos_user record, and
 * run a generic multi-filter query through RepositoryUtils.
 */
package kd.tsc.tsrbd.business.infrastructure.client.employee.service;

import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.hr.hpfs.utils.RepositoryUtils;
import kd.sdk.hr.hrpi.business.helper.HRPIEmployeeServiceHelper;

/**
 * 个人信息服务
 */
public class PersonInfoHelper {

  /**
   * 根据用户ID获取人员信息
   *
   * @param userId 用户ID
   * @return 人ID
   */
  public static Long getEmpId(Long userId) {

    // Queries for a single user and asks only for the id and employee fields.
    Map<String, Object> resultMap = HRPIEmployeeServiceHelper.queryEmployeeByUserIds(Collections.singletonList(userId), "id,employee", "1");

    // The response wraps the record under "data". A missing block yields 0L as a no-match marker,
    // while a present block without "employee" yields null.
    resultMap = (Map)resultMap.get("data");
    if (resultMap == null) {
      return 0L;
    }
    return (Long)resultMap.get("employee");
  }

  /**
   * 获取用户信息
   *
   * @param userId 用户ID
   * @param prop   字段
   * @return 用户信息
   */
  public static DynamicObject getSimplePersonInfo(Long userId, String prop) {

    // Loads only the fields named in prop from the bos_user record whose primary key is userId.
    HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("bos_user");
    return serviceHelper.queryOne(prop, userId);
  }

  /**
   * 判断用户是否存在
   *
   * @param userId 用户ID
   * @return 是否存在
   */
  public static boolean isExistUser(Long userId) {

    // Loads just the id field, enough to tell whether the user record exists.
    DynamicObject simplePersonInfo = getSimplePersonInfo(userId, "id");
    return !HRObjectUtils.isEmpty(simplePersonInfo);
  }

  /**
   * 通用查询
   *
   * @param entityName 实体名
   * @param property   字段
   * @param qFilters   过滤
   * @return DynamicObject[]
   */
  public static DynamicObject[] queryDynamicObjects(String entityName, String property, QFilter... qFilters) {
    return RepositoryUtils.queryDynamicObjects(entityName, property, qFilters);
  }

}
