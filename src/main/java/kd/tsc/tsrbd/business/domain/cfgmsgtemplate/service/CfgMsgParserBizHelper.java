/*
 * Prepares template text for display and fills business values into email subjects. Both filters
 * escape the text with Matcher.quoteReplacement. The SMS filter then wraps each line in its own
 * xmp tag. parseEmailTheme replaces each {variable name} in the subject with the business value
 * stored under that variable's ID.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.lang3.ObjectUtils;

/**
 * @description 消息模板变量转换服务的辅助类
 */
public class CfgMsgParserBizHelper {

    private CfgMsgParserBizHelper(){
        throw new IllegalStateException("Utility class");
    }

    /**
     * @description 对短信文本进行解析，按换行拆分并逐行包裹为xmp标签
     * @param: message 待转换的文本
     * @return
     */
    public static String MarkHtmlFilter(String message){
        if (message == null)
            return null;
        // quoteReplacement puts a backslash before every backslash and dollar sign, so "$5"
        // becomes "\$5".
        message = Matcher.quoteReplacement(message); // 特殊字符转换
        String[] split = message.split("\n");
        // The first line is shown inline with display:contents and each later line as a
        // zero-margin block, so "a\nb" gives "<xmp style = 'display:contents'>a</xmp><xmp style =
        // 'margin:0'>b</xmp>".
        StringBuilder stringBuilder = new StringBuilder("<xmp style = 'display:contents'>");
        stringBuilder.append(split[0]);
        stringBuilder.append("</xmp>");
        for (int i = 1; i < split.length; i++) {
            stringBuilder.append("<xmp style = 'margin:0'>");
            stringBuilder.append(split[i]);
            stringBuilder.append("</xmp>");
        }
        return stringBuilder.toString();
    }
    /**
     * @description 对邮件主题进行特殊字符转换
     * @param: message 待转换的文本
     * @return
     */
    public static String EmailThemeHtmlFilter(String message){
        if (message == null)
            return null;
        message = Matcher.quoteReplacement(message); // 特殊字符转换
        return message;
    }

    /**
     * @description 邮件主题的变量转换
     * @param: theme 邮件主题
     * @param: labelVariableMap  变量ID => 变量名称 的映射
     * @param: bizParamMap 业务数据
     * @return java.lang.String
     */
    public static String parseEmailTheme(String theme,
                                      Map<String, String> labelVariableMap,
                                      Map<String, Object> bizParamMap) {
        //0.对邮件主题进行非空判断
        if (null == theme) {
            // A null subject gives an empty string, while the two filters above return null for
            // null input.
            return "";
        }
        //1.邮件主题的变量转换
        for (Map.Entry<String, String> entry : labelVariableMap.entrySet()) {
            String value = entry.getValue();
            // Only variables whose name appears in the subject are replaced, using the business
            // value stored under the variable ID. For example, entry 12→"city" with bizParamMap
            // 12→"Paris" turns "Hi {city}" into "Hi Paris".
            if (theme.contains(value)) {
                String key = entry.getKey();
                Object object = bizParamMap.get(key);
                // 非空字段进行替换
                if (ObjectUtils.isNotEmpty(object)) {
                    // Null or empty values are skipped, so their "{name}" placeholders stay in the
                    // subject unchanged.
                    theme = theme.replace("{" + value + "}", object.toString());
                }
            }
        }
        return theme;
    }

}
