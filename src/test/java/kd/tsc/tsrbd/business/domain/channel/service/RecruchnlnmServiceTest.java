/*
 * Checks the recruitment channel name service: the data-range filter column it builds, and
 * setFilter, which rewrites a SetFilterEvent's filters according to the form id. ids runs
 * setFilter and then applies the resulting filters to the in-memory store, so each assertion lists
 * the saved rows that form would show.
 */
package kd.tsc.tsrbd.business.domain.channel.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DataStore;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.filter.CommonBaseDataFilterColumn;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import org.junit.jupiter.api.Test;

class RecruchnlnmServiceTest {

    static final String E = "tsrbd_recruchnlnm";

    @Test
    void filterColumn() {
        CommonBaseDataFilterColumn c = RecruchnlnmService.getCommonBaseDataFilterColumn();
        // An enum column that is not bound to an entity field; its first combo item is the creator
        // value used in the filter test below.
        assertEquals("数据范围", c.getCaption().getLocaleValue());
        assertEquals("datarange", c.getFieldName());
        assertEquals("enum", c.getType());
        assertFalse(c.isEntityField());
        assertEquals(E, c.getEntityType().getName());
        assertEquals("我创建的", c.getComboItems().get(0).getValue());
    }

    @Test
    void setFilterSwapsDataRangeForCreatorAndHidesDefaultChannel() {
        DataStore.clear();
        // User 7 is current; rows 1180 and 1 are created by 7 and row 2 by user 8, so the creator
        // filter and the exclusion of 1180 can both be seen.
        RequestContext.get().setCurrUserId(7L);
        for (long[] r : new long[][] {{1180L, 7L}, {1L, 7L}, {2L, 8L}}) {
            DynamicObject d = new DynamicObject(EntityMetadataCache.getDataEntityType(E));
            d.set("id", r[0]);
            d.set("creator", r[1]);
            SaveServiceHelper.save(new DynamicObject[] {d});
        }
        // On the f7ad form, the datarange filter is replaced by a creator filter, which leaves row
        // 1; row 1180 is dropped even though user 7 created it.
        assertEquals(List.of(1L), ids("tsrbd_recruchnlnmf7ad", new QFilter("datarange", "=", "我创建的")));
        // The main entity form also hides 1180 without any data range, while an unrelated form id
        // leaves all three rows.
        assertEquals(List.of(1L, 2L), ids(E));
        assertEquals(List.of(1L, 2L, 1180L), ids("other"));
    }

    /**
     * For every form tried here, setFilter sets this order and strips each datarange filter before
     * the ids are collected and sorted.
     */
    static List<Long> ids(String form, QFilter... given) {
        SetFilterEvent e = new SetFilterEvent(new ArrayList<>(List.of(given)));
        RecruchnlnmService.setFilter(form, e);
        assertEquals("issyspreset desc,createtime desc", e.getOrderBy());
        assertTrue(e.getQFilters().stream().noneMatch(f -> "datarange".equals(f.getProperty())));
        return DataStore.query(E, e.getQFilters().toArray(new QFilter[0]), null).stream()
                .map(d -> d.getLong("id")).sorted().collect(Collectors.toList());
    }
}
