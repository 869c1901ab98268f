/*
 * Checks the home page interview calendar. getIntvCalendarLists returns one map per interview
 * evaluation whose interviewer is the current user and whose arranged date is in range. Each map
 * is built from the evaluation, its interview arrangement, the work address and the candidate's
 * resume name. evl saves an arrangement and its evaluation together, and day builds local midnight
 * of a day.
 */
package kd.tsc.tsrbd.business.domain.home;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.tsc.tsrbd.common.enums.RecruitType;
import kd.tsc.tsrbd.TestRecords;

class HomePageServiceTest {

    @BeforeEach
    void setUp() {
        DataStore.clear();
        RequestContext.get().setCurrUserId(7L);
    }

    static long save(String entity, Object... fieldValues) {
        return TestRecords.save(entity, fieldValues).getLong("id");
    }

    /**
     * The month is 1-based here and shifted to Calendar's 0-based month.
     */
    static Date day(int month, int day) {
        return new GregorianCalendar(2026, month - 1, day).getTime();
    }

    /**
     * The start time is in seconds after midnight and the slot lasts 1800 seconds; the arrangement
     * with its address is saved first so the evaluation can refer to it.
     */
    static long evl(long user, Date date, int start, String title, Object appfile) {
        long arg = save("tsirm_argintv", "intvdate", date, "intvstarttime", start, "intvendtime", start + 1800,
                "interviewtitle", title, "interviewmethod", 5L, "addressdetail", save("tsrbd_workaddress", "name", "HQ"));
        return save("tsirm_intvevl", "interviewer", user, "argintv", arg, "appfile", appfile);
    }

    @Test
    void calendarListsTheCurrentUsersInterviewsInRange() {
        long ann = save("tsirm_appfilemgr", "stdrsm", save("tsirm_stdrsm", "name", "Ann"));
        long e1 = evl(7L, day(3, 10), 9 * 3600 + 30 * 60, "T1", ann);
        long e2 = evl(7L, day(3, 31), 14 * 3600, "T2", null);
        // User 8's interview and the 1 April one fall outside the result, while the 31 March one
        // is kept, so the range end is included.
        evl(8L, day(3, 10), 3600, "other user", ann);
        evl(7L, day(4, 1), 3600, "later", ann);
        List<Object> list = HomePageService.Singleton.INSTANCE.getInstance()
                .getIntvCalendarLists(day(3, 1), day(3, 31), RecruitType.INNER_RECRUIT);
        assertEquals(2, list.size());
        Map<?, ?> first = (Map<?, ?>) list.get(0), second = (Map<?, ?>) list.get(1);
        assertEquals(String.valueOf(e1), first.get("id"));
        assertEquals("T1", first.get("intvTitle"));
        // The start of 9 * 3600 + 30 * 60 = 34200 seconds is shown as "09:30".
        assertEquals("09:30", first.get("intvStartHourAndMinute"));
        // startTimeLong is the date's midnight in milliseconds plus the start seconds times 1000,
        // and endTimeLong adds 1800 seconds, which is 1,800,000 ms.
        long start = day(3, 10).getTime() + (9 * 3600 + 30 * 60) * 1000L;
        assertEquals(start, first.get("startTimeLong"));
        assertEquals(start + 1800_000L, first.get("endTimeLong"));
        assertEquals(5L, first.get("interviewMethodId"));
        assertEquals("HQ", first.get("intvAddress"));
        assertEquals(List.of("Ann"), first.get("candidates"));
        // taskId also carries the evaluation id, and a null appfile gives an empty candidate list.
        assertEquals(String.valueOf(e2), second.get("taskId"));
        assertEquals(List.of(), second.get("candidates"));
        // A null recruit type gives an empty list.
        assertTrue(HomePageService.Singleton.INSTANCE.getInstance().getIntvCalendarLists(day(3, 1), day(3, 31), null).isEmpty());
    }
}
