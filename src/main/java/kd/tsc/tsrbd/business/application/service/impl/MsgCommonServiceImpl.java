/*
 * Sends a notice-type system message to a list of users through the workflow message center. Every
 * message carries the same systemNotice parameter block.
 */
package kd.tsc.tsrbd.business.application.service.impl;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.tsc.tsrbd.business.application.service.IMsgCommonService;

public class MsgCommonServiceImpl implements IMsgCommonService {
    private static final String NOTICE = "notice";
    private static final String SYSNOTICE = "sysnotice";
    private static final String SHOWTYPE = "showType";
    private static final String SYSTEMNOTICE = "systemNotice";
    @Override
    public void sendMessage(String title, String content, List<Long> userIds, long senderId, String senderName,
                            String url, String tag) {
        // Builds a fresh MessageInfo for each call, and the recipients list is passed through as
        // given.
        MessageInfo message = new MessageInfo();
        message.setType(NOTICE);
        message.setNotifyType(SYSNOTICE);
        message.setTitle(title);
        message.setUserIds(userIds);
        // A senderId of 0 marks a system message, so no sender name is set. Any other value also
        // records senderName.
        if (senderId == 0) {
            //系统消息
            message.setSenderId(0L);
        } else {
            //业务消息设置发送人
            message.setSenderId(senderId);
            message.setSenderName(senderName);
        }
        message.setTag(title);
        message.setContent(content);
        message.setContentUrl(url);
        message.setTag(tag);
        // The params map nests the showType setting under the systemNotice key, giving {
        // systemNotice: { showType: 2 } }.
        Map<String, Object> param = Maps.newHashMapWithExpectedSize(4);
        Map<String, Object> systemNotice = Maps.newHashMapWithExpectedSize(4);
        systemNotice.put(SHOWTYPE, 2);
        param.put(SYSTEMNOTICE, systemNotice);
        message.setParams(param);
        MessageCenterServiceHelper.sendMessage(message);
    }
}
