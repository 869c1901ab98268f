/*
 * Stand-in for the platform: a plain form view. It keeps its show parameter, the record of its
 * model, its page cache and controls, and records what it was asked to show, update, hide or
 * notify, so the host can read it back. It opens in the current session under its page id, and its
 * parent is the view of the parent page id there.
 */
package kd.bos.mvc.base;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.mvc.SessionManager;

public class BaseView implements IFormView {

    private final FormShowParameter formShowParameter;
    private DynamicObject dataEntity;
    private Map<String, Object> cachedCustomParams;
    private final Map<String, String> pageCache = new HashMap<>();
    private final Map<String, Object> controls = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final Map<String, Map<String, Object>> controlMetadata = new HashMap<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final List<Map.Entry<String, Object>> actions = new ArrayList<>();

    public BaseView(FormShowParameter formShowParameter) {
        this.formShowParameter = formShowParameter;
        if (formShowParameter.getPageId() == null) {
            formShowParameter.setPageId(UUID.randomUUID().toString().replace("-", ""));
        }
        SessionManager.getCurrent().addView(formShowParameter.getPageId(), this);
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public void cacheFormShowParameter() {
        cachedCustomParams = new HashMap<>(formShowParameter.getCustomParams());
    }

    @Override
    public String getEntityId() {
        return FormMetadataCache.getFormConfig(formShowParameter.getFormId()).getEntityTypeId();
    }

    @Override
    public IDataModel getModel() {
        return new IDataModel() {
            @Override
            public boolean isDataLoaded() {
                return dataEntity != null;
            }

            @Override
            public DynamicObject getDataEntity() {
                return dataEntity;
            }

            @Override
            public DynamicObject getDataEntity(boolean includeEntry) {
                return dataEntity;
            }
        };
    }

    @Override
    public IPageCache getPageCache() {
        return new IPageCache() {
            @Override
            public void put(String key, String value) {
                pageCache.put(key, value);
            }

            @Override
            public String get(String key) {
                return pageCache.get(key);
            }

            @Override
            public void remove(String key) {
                pageCache.remove(key);
            }
        };
    }

    @Override
    public IFormView getParentView() {
        return getViewNoPlugin(formShowParameter.getParentPageId());
    }

    @Override
    public IFormView getViewNoPlugin(String pageId) {
        return SessionManager.getCurrent().getView(pageId);
    }

    @Override
    public Object getService(Class<?> type) {
        if (type == IClientViewProxy.class) {
            return (IClientViewProxy) (name, param) -> actions.add(new AbstractMap.SimpleEntry<>(name, param));
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    /** Opens the form as a child page of this view. */
    @Override
    public void showForm(FormShowParameter parameter) {
        if (parameter.getParentPageId() == null) {
            parameter.setParentPageId(formShowParameter.getPageId());
        }
        shownForms.add(parameter);
    }

    @Override
    public void showErrorNotification(String message) {
        notifications.add(message);
    }

    @Override
    public void setVisible(Boolean show, String... keys) {
        for (String key : keys) {
            visible.put(key, show);
        }
    }

    @Override
    public void updateControlMetadata(String key, Map<String, ?> metadata) {
        controlMetadata.computeIfAbsent(key, k -> new HashMap<>()).putAll(metadata);
    }

    /** Host side: loads the record the model shows. */
    public void setDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    /** Host side: places a control on the view. */
    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    /** Host side: whether the control is visible (true unless it was hidden). */
    public boolean isVisible(String key) {
        return visible.getOrDefault(key, Boolean.TRUE);
    }

    /** Host side: the metadata sent for a control, or null. */
    public Map<String, Object> getControlMetadata(String key) {
        return controlMetadata.get(key);
    }

    /** Host side: the custom parameters as last cached, or null. */
    public Map<String, Object> getCachedCustomParams() {
        return cachedCustomParams;
    }

    /** Host side: the forms this view was asked to show. */
    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    /** Host side: the error notifications shown. */
    public List<String> getNotifications() {
        return notifications;
    }

    /** Host side: the client actions queued, in order. */
    public List<Map.Entry<String, Object>> getActions() {
        return actions;
    }
}
