/*
 * Builds the single-option "data range" filter column for the recruitment channel list. When the
 * list applies its filters, setFilter turns that column's condition into a filter on the current
 * user as creator. getCommonBaseDataFilterColumn supplies the column, and setFilter later edits
 * the event's QFilter list in place and sets the sort order.
 */
package kd.tsc.tsrbd.business.domain.channel.service;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.filter.CommonBaseDataFilterColumn;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.field.ComboItem;
import kd.bos.orm.query.QFilter;

/**
 * 招聘渠道列表的过滤与排序。
 * 过滤条件：数据范围（我创建的）
 */
public class RecruchnlnmService {
  /**
   * 渠道数据范围-数据过滤字段
   */
  public static CommonBaseDataFilterColumn getCommonBaseDataFilterColumn(){
    CommonBaseDataFilterColumn dataRangeColumn = new CommonBaseDataFilterColumn();
    // 显示的名称
    dataRangeColumn.setCaption(new LocaleString(ResManager.loadKDString("数据范围", "RecruchnlnmService_0", "tsc-tsrbd-formplugin", new Object[0])));
    // 参数配置的字段
    dataRangeColumn.setFieldName("datarange");
    // 是否基于实体模型的字段
    dataRangeColumn.setEntityField(false);

    dataRangeColumn.setDefaultValue("");

    dataRangeColumn.setEntityType(EntityMetadataCache.getDataEntityType("tsrbd_recruchnlnm"));

    List<ComboItem> combos = new ArrayList<>(16);
    ComboItem item = new ComboItem();
    String val = ResManager.loadKDString("我创建的", "RecruchnlnmService_1", "tsc-tsrbd-formplugin", new Object[0]);
    item.setCaption(new LocaleString(val));
    // The caption and the value are the same localized string. setFilter drops the whole datarange
    // condition, so this text is not used in the query it builds.
    item.setValue(val);
    combos.add(item);
    dataRangeColumn.setComboItems(combos);
    dataRangeColumn.setType("enum");
    return dataRangeColumn;
  }


  public static void setFilter(String parentFormId, SetFilterEvent event){
    // 将数据范围过滤条件替换为创建人过滤条件
    List<QFilter> qFilters = event.getQFilters();
    QFilter dataRangeFilter = null;
    // If more than one condition names datarange, only the last one found is kept in dataRangeFilter,
    // and only that one is removed.
    for (QFilter qFilter : qFilters){
      if (qFilter != null && "datarange".equals(qFilter.getProperty())){
        dataRangeFilter = qFilter;
      }
    }

    if (dataRangeFilter != null){
      // The list is changed only after the loop ends, so it is never modified while it is being
      // iterated. The creator condition is added only when a data range was selected; with no
      // selection, no creator filter is applied.
      qFilters.remove(dataRangeFilter);
      qFilters.add(new QFilter("creator", "=", RequestContext.get().getCurrUserId()));
    }

    // Only these two forms hide the record with id 1180. The condition is added whether or not a
    // data range was selected.
    if(parentFormId.equals("tsrbd_recruchnlnm") || parentFormId.equals("tsrbd_recruchnlnmf7ad")  ){
      //排除默认招聘渠道
      QFilter qFilter = new QFilter("id","!=",1180L);
      // This is the same list that the datarange code edited above, so both changes reach the
      // query together with the sort order set below.
      event.getQFilters().add(qFilter);
    }



    // 按是否预置、创建时间倒序排序
    event.setOrderBy("issyspreset desc,createtime desc");
  }
}
