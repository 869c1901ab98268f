/*
 * Builds form-show parameters for two display styles. One embeds a form in a freshly created flex
 * panel inside an existing container; the other opens the personal centre page in a new main tab
 * on a chosen tab.
 */
package kd.tsc.tsrbd.business.infrastructure.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.form.container.FlexPanelAp;

import org.apache.commons.lang3.ObjectUtils;

public class FormShowUtils {

    private static final Log LOGGER = LogFactory.getLog(FormShowUtils.class);

    public static FormShowParameter setFlexFormShow(Container flexPanel, String flexKey,String formId) {
        // 创建flexPanel，动态加载单据后的部分
        FlexPanelAp flex = new FlexPanelAp();
        flex.setKey(flexKey);
        flex.setGrow(0);
        // Any earlier panel with the same key is removed first, so repeated calls replace the
        // embedded form instead of stacking panels.
        flexPanel.deleteControls(new String[]{flexKey});
        flexPanel.addControls(Collections.singletonList(flex.createControl()));
        // loadFormView
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(ShowType.InContainer);
        // The returned parameter only targets the new panel; the caller still has to show it on a
        // view.
        showParameter.getOpenStyle().setTargetKey(flex.getKey());
        return showParameter;
    }

    public static void showPersonalCenter(String tabKey,String pageId, Map<String, Object> customParams, IFormView view) {
        FormShowParameter fsp = new FormShowParameter();
        fsp.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        //打开页面标识
        fsp.setFormId("tsirm_personalcenter");
        // Null or empty params are replaced by a new map holding only activetab=tabKey. A
        // non-empty map is sent as given, and tabKey is then ignored.
        if(ObjectUtils.isEmpty(customParams)){
            customParams =  new HashMap<>(16);
            customParams.put("activetab",tabKey);
        }
        fsp.setPageId(pageId);
        fsp.setCustomParams(customParams);
        //弹出页面
        view.showForm(fsp);
    }

    private FormShowUtils() {
    }

}
