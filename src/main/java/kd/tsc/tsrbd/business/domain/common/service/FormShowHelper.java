/*
 * Builds a FormShowParameter for opening a form: the form id and show type are always set, while
 * the target container and custom parameters are set only when supplied.
 */
package kd.tsc.tsrbd.business.domain.common.service;

import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>表单展示参数的工具类</p>
 */
public class FormShowHelper {



    /**
     * 创建FormShowParameter
     * @param formId   表单的id
     * @param target   目标容器的key
     * @param showType  窗口类型
     * @param params 参数
     * @return FormShowParameter
     */
    public static FormShowParameter createFormShowParameter(final String formId,
                                                            final String target,
                                                            final ShowType showType,
                                                            final Map<String, Object> params) {
        final FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        showParameter.getOpenStyle().setShowType(showType);
        // A null, empty or blank target leaves the open style's target key untouched.
        if (StringUtils.isNotBlank(target)) {
            showParameter.getOpenStyle().setTargetKey(target);
        }
        // Each entry of params is copied as a custom parameter under its own key. A null or empty
        // map adds none.
        if (params != null && params.size() > 0) {
            params.forEach((key, value) -> showParameter.setCustomParam(key, value));
        }
        return showParameter;
    }
}
