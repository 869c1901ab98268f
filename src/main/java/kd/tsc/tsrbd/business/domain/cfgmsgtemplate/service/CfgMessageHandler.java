/*
 * Each implementation sends one MessageContentDO over its own channel and returns the resulting
 * message id. The default builder fills the fields shared by all channels into a workflow
 * MessageInfo: title, content and attachment copied from the DO, a localized urgency tag, the
 * current user as sender, and fixed type and template scene values. It sets no receivers.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.workflow.engine.msg.info.MessageInfo;

public interface CfgMessageHandler {

    /**
     * 消息发送
     *
     * @param messageContentDO 消息内容
     * @return 消息ID
     */
    Long sendMessage(MessageContentDO messageContentDO);

    default MessageInfo constructMsgInfoGeneralField(MessageContentDO messageContentDO) {
        MessageInfo message = new MessageInfo();

        // 定义消息标题、消息内容、消息标签
        ILocaleString title = new LocaleString();
        // The title always comes from the email title field, whichever channel the message is sent
        // through.
        title.setLocaleValue(messageContentDO.getEmailTitle());
        ILocaleString content = new LocaleString();
        content.setLocaleValue(messageContentDO.getMessageContent());
        ILocaleString tag = new LocaleString();
        tag.setLocaleValue(ResManager.loadKDString("紧急","CfgMessageHandler_0", "tsc-tsrbd-business", new Object[0]));

        // 设置消息标题、消息内容、消息标签
        message.setMessageTitle(title);
        message.setMessageContent(content);
        message.setMessageTag(tag);

        // 设置消息发送人, 动态获取当前登录用户
        message.setSenderId(RequestContext.get().getCurrUserId());

        // 设置消息类型
        message.setType("message");

        //设置消息附件
        message.setAttachment(messageContentDO.getMessageAttachment());
        message.setTplScene("success");

        return message;
    }
}
