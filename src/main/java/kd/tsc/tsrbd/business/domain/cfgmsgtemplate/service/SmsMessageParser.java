/*
 * Fills an SMS template by replacing each bracketed label [label] with the plain text of its
 * bizParam value. Unlike the email parser there is no HTML escaping, link handling or table
 * marker. A label is touched only when its key is present in bizParam.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;

import org.apache.commons.lang3.ObjectUtils;

public class SmsMessageParser implements CfgMessageParser {

    private static Log logger = LogFactory.getLog(SmsMessageParser.class);

    /**
     * @param messageContent  消息模板内容
     * @param bizParam        实际的参数值;
     * @param labelVariableMap 消息标签变量列表;
     * @return String 解析完成后的实际业务消息
     */
    @Override
    public String parseMessage(String messageContent,
                               Map<String, Object> bizParam, Map<String, String> labelVariableMap) {

        String parseContent = messageContent;
        if (HRStringUtils.isEmpty(parseContent)) {
            return null;
        }

        // Each entry maps a key in bizParam to the label text that appears inside brackets in the
        // template.
        for (Map.Entry<String, String> entry : labelVariableMap.entrySet()) {
            String key = entry.getKey().trim(); // 字段ID，如filtername
            String value = entry.getValue().trim(); // 字段名，如筛选方案名称
            // The bracketed label as a literal regex: its characters match as written.
            String labelPattern = Pattern.quote("[" + value + "]");

            // 参数预览时，予以过滤
            boolean skipInPreview = bizParam.get("paramPreview") != null
                    && (boolean) bizParam.get("paramPreview") && "validtime".equals(key);
            // validtime is left unreplaced only when paramPreview is present and true.
            if (skipInPreview) {
                continue;
            }

            // Keys missing from bizParam leave their [label] placeholder in the output.
            if (bizParam.containsKey(key)) {
                Object paramValue = bizParam.get(key);
                if (ObjectUtils.isNotEmpty(paramValue)) {
                    // quoteReplacement keeps "$" and "\" literal, so a value "$5" appears as "$5"
                    // instead of being read as a group reference.
                    parseContent = parseContent.replaceAll(labelPattern,
                            Matcher.quoteReplacement(paramValue.toString()));
                } else {
                    // Empty values are inserted only when clearEmptyFields is present; a null
                    // value becomes "", so "[label]" disappears.
                    if (bizParam.get("clearEmptyFields") != null) {
                        parseContent = parseContent.replaceAll(labelPattern,
                                Matcher.quoteReplacement(paramValue == null ? "" : paramValue.toString()));
                    }
                }
            }
        }

        return parseContent;
    }

}
