/*
 * Stand-in for the platform: the data model of a form, holding the record it shows.
 */
package kd.bos.form;

import kd.bos.dataentity.entity.DynamicObject;

public interface IDataModel {

    boolean isDataLoaded();

    DynamicObject getDataEntity();

    DynamicObject getDataEntity(boolean includeEntry);
}
