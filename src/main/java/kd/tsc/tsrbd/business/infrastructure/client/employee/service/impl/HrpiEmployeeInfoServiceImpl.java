/*
 * Implements the employee lookups, each as one query against a single entity. getEmpId turns a
 * user id into an employee id. That id feeds getEmpentrel, which loads the current employment
 * relation. The relation's laborrelstatus id can then be passed to getLaborrelstatus for name,
 * number, hired and trial flags. Each lookup returns the first matching record, or null when none
 * matches.
 */
package kd.tsc.tsrbd.business.infrastructure.client.employee.service.impl;

import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hrpi.business.helper.HRPIEmployeeServiceHelper;
import kd.tsc.tsrbd.business.infrastructure.client.employee.service.IHrpiEmployeeInfoService;

public class HrpiEmployeeInfoServiceImpl implements IHrpiEmployeeInfoService {

  @Override
  public Long getEmpId(Long userId) {

    Map<String, Object> resultMap = HRPIEmployeeServiceHelper.queryEmployeeByUserIds(Collections.singletonList(userId), "id,employee", "1");

    // Same unwrapping as PersonInfoHelper.getEmpId: 0L when "data" is absent, otherwise the
    // "employee" value.
    resultMap = (Map)resultMap.get("data");
    if (resultMap == null) {
      return 0L;
    }
    return (Long)resultMap.get("employee");
  }

  @Override
  public DynamicObject getEmpentrel(Long empId) {

    HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hrpi_empentrel");

    QFilter empFilter = new QFilter("employee", QCP.equals, empId);
    // Restricts the query to rows flagged as current data, so superseded relation versions are
    // skipped.
    QFilter isCurrentFilter = new QFilter("iscurrentdata", QCP.equals, "1");

    DynamicObject[] empentrelDy = hrBaseServiceHelper.queryOriginalArray("id,employee,laborrelstatus,laborreltype,empstage", new QFilter[]{empFilter, isCurrentFilter});

    // When several current rows match, only the first returned row is used.
    if (empentrelDy != null && empentrelDy.length != 0) {
      return empentrelDy[0];
    }

    return null;
  }

  @Override
  public DynamicObject getLaborrelstatus(Long id) {

    HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("hbss_laborrelstatus");

    QFilter idFilter = new QFilter("id", QCP.equals, id);

    // Queries by primary key, so at most one row is expected.
    DynamicObject[] laborRelstatusArr = hrBaseServiceHelper.queryOriginalArray("id,name,number,ishired,istrial", new QFilter[]{idFilter});

    if (laborRelstatusArr != null && laborRelstatusArr.length != 0) {
      return laborRelstatusArr[0];
    }

    return null;
  }

  @Override
  public DynamicObject getSimplePersonInfo(Long userId, String prop) {

    // Returns only the fields listed in prop, matched by primary key on the bos_user entity.
    HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("bos_user");
    return serviceHelper.queryOne(prop, userId);

  }
}
