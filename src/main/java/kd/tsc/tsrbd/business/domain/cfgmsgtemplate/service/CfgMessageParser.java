/*
 * Turns a channel's message template into the text sent to one receiver, filling its labels from
 * the business values. CfgMessageService keeps one parser per message channel.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.util.Map;

/**
 * 配置消息解析
 */
public interface CfgMessageParser {

    /**
     * @param messageContent   消息模板内容
     * @param bizParam         实际的参数值
     * @param labelVariableMap 消息标签变量列表, Key为变量ID, Value为变量名称
     * @return String 解析完成后的实际业务消息
     */
    String parseMessage(String messageContent, Map<String, Object> bizParam, Map<String, String> labelVariableMap);
}
