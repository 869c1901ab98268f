/*
 * Builds home-page interview calendar entries for the current user. For inner recruitment,
 * getIntvCalendarLists queries interview evaluation records whose arranged interview date lies in
 * the range and whose interviewer is that user. buildCalendarData then folds rows sharing an id
 * into one map per entry, using buildDateTime to turn a date plus a seconds-of-day value into
 * start and end times. The Singleton enum holds one shared service instance.
 */
package kd.tsc.tsrbd.business.domain.home;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.tsc.tsrbd.business.domain.CommonDomain;
import kd.tsc.tsrbd.common.enums.RecruitType;
import kd.tsc.tsrbd.common.util.TSCRequestContext;

import org.apache.commons.lang3.time.DateFormatUtils;

public class HomePageService {

    private static final Log LOG = LogFactory.getLog(HomePageService.class);

    /**
     *
     * 可使用 {@link RecruitType} 类型
     *
     * @param startTime 开始日期
     * @param endTime  结束日期
     * @param recruitType 招聘类型
     * @return arraylist
     */
    public List<Object> getIntvCalendarLists(Date startTime,Date endTime,RecruitType recruitType){
        // A null type yields an empty list, whereas any type other than INNER_RECRUIT falls
        // through to null, so callers must handle both.
        if (recruitType == null){
            return new ArrayList<>();
        }
        switch (recruitType){
            case INNER_RECRUIT:{
                CommonDomain commonDomain = new CommonDomain("tsirm_intvevl");
                // Both date bounds are inclusive, and the interviewer filter limits results to the
                // user of the current request.
                QFilter dateStartFilter = new QFilter("argintv.intvdate", ">=", startTime);
                QFilter dateEndFilter = new QFilter("argintv.intvdate", "<=",endTime);
                QFilter interviewerFilter = new QFilter("interviewer", "=", TSCRequestContext.getUserId());
                String fields = "id,interviewer,interviewstatus,handlestatus,intvevlrslt,application,resume,argintv,argintv.intvdate,argintv.intvstarttime,argintv.intvendtime,argintv.interviewtitle,argintv.interviewmethod,argintv.interviewlocation,argintv.addressdetail.name,argintv.interviewroom,appfile.stdrsm.name,intvtask,intvtask.taskstatus,intvtask.id";
                DynamicObject[] dynamicObjects = commonDomain.query(fields, dateStartFilter, dateEndFilter, interviewerFilter);
                List<Object> calendarList = buildCalendarData(dynamicObjects);
                LOG.info("HomePageService.getIntvCalendarLists param ({},{}) result {}", startTime, endTime,calendarList);
                return calendarList;
            }
            default:
                break;
        }

        return null;
    }

    /**
     * Rows are grouped by id in a LinkedHashMap, so entries keep the query's order. The first row
     * of an id fills every field and later rows only append candidate names. For example, rows (5,
     * A), (5, B), (7, C) give two entries with candidates [A, B] and [C].
     */
    private List<Object> buildCalendarData(DynamicObject[] dynamicObjects) {

        if (dynamicObjects == null || dynamicObjects.length == 0) {
            return new ArrayList<>();
        }
        Map<Object, Map<String, Object>> taskGroupMap = new LinkedHashMap<>();

        for (DynamicObject obj : dynamicObjects) {
            Object taskIdObj = obj.get("id");
            // Rows without an id cannot be grouped and are dropped.
            if (HRObjectUtils.isEmpty(taskIdObj)) {
                continue;
            }

            Map<String, Object> task = taskGroupMap.get(taskIdObj);
            if (task == null) {
                task = new LinkedHashMap<>();
                String taskIdStr = String.valueOf(taskIdObj);
                task.put("id", taskIdStr);
                task.put("intv_task_id", taskIdStr);
                task.put("taskId", taskIdStr);
                task.put("intvTitle", obj.get("argintv.interviewtitle"));
                // 时间处理
                Date startTime = buildDateTime(obj.get("argintv.intvdate"), obj.get("argintv.intvstarttime"));
                if (startTime != null) {
                    task.put("intvStartHourAndMinute", DateFormatUtils.format(startTime, "HH:mm"));
                    task.put("startTimeLong", startTime.getTime());
                }
                Date endTime = buildDateTime(obj.get("argintv.intvdate"), obj.get("argintv.intvendtime"));
                if (endTime != null) {
                    task.put("endTimeLong", endTime.getTime());
                }
                // 面试方式
                Object interviewMethod = obj.get("argintv.interviewmethod");
                // The interview method may come back as a referenced record or as a bare value, so
                // only the former is unwrapped to its id.
                if (interviewMethod instanceof DynamicObject) {
                    task.put("interviewMethodId", ((DynamicObject) interviewMethod).get("id"));
                } else {
                    task.put("interviewMethodId", interviewMethod);
                }

                // 地点 & 房间
                task.put("intvAddress", obj.getString("argintv.addressdetail.name"));
                task.put("intvRoom", obj.get("argintv.interviewroom"));

                // 候选人列表（关键字段）
                List<String> candidates = new ArrayList<>();
                // Only non-empty names are added, so an entry can carry an empty candidate list.
                String fullname = (String) obj.get("appfile.stdrsm.name");
                if (fullname != null && !fullname.isEmpty()) {
                    candidates.add(fullname);
                }
                task.put("candidates", candidates);
                taskGroupMap.put(taskIdObj, task);
            } else {
                // 已存在，只需追加候选人姓名
                List<String> candidates = (List<String>) task.get("candidates");
                String fullname = (String) obj.get("appfile.stdrsm.name");
                if (fullname != null && !fullname.isEmpty()) {
                    candidates.add(fullname);
                }
            }
        }
        return new ArrayList<>(taskGroupMap.values());
    }

    /**
     * 将日期和当天秒数组合成 Date（取 dateObj 的年月日 + timeOfDayObj 的时分秒）
     */
    private static Date buildDateTime(Object dateObj, Object timeOfDayObj) {
        if (dateObj == null || timeOfDayObj == null) {
            return null;
        }
        Date date;
        if (dateObj instanceof Date) {
            date = (Date) dateObj;
        } else if (dateObj instanceof Number) {
            date = new Date(((Number) dateObj).longValue());
        } else {
            return null;
        }
        // timeOfDayObj is cast to Number without a check, so any other type throws
        // ClassCastException.
        int secondsOfDay = ((Number) timeOfDayObj).intValue();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // 按当天秒数设置时分秒
        cal.set(Calendar.HOUR_OF_DAY, secondsOfDay / 3600);
        cal.set(Calendar.MINUTE, (secondsOfDay % 3600) / 60);
        cal.set(Calendar.SECOND, secondsOfDay % 60);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * The enum constant builds its HomePageService when the enum is initialised, and getInstance
     * returns that same object every time.
     */
    public enum Singleton {

        /*单例实例*/
        INSTANCE;
        /*实例*/
        private final HomePageService instance;

        Singleton() {
            instance = new HomePageService();
        }

        public HomePageService getInstance() {
            return instance;
        }
    }


}
