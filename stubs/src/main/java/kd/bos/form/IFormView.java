/*
 * Stand-in for the platform: the view of a form, handed to the code by the platform.
 */
package kd.bos.form;

import java.util.Map;

public interface IFormView {

    FormShowParameter getFormShowParameter();

    void cacheFormShowParameter();

    String getEntityId();

    IDataModel getModel();

    IPageCache getPageCache();

    IFormView getParentView();

    IFormView getViewNoPlugin(String pageId);

    Object getService(Class<?> type);

    <T> T getControl(String key);

    void showForm(FormShowParameter parameter);

    void showErrorNotification(String message);

    void setVisible(Boolean visible, String... keys);

    void updateControlMetadata(String key, Map<String, ?> metadata);
}
