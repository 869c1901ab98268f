/*
 * Carries one outgoing message between the template parsers and the channel handlers: the rendered
 * text, the channel, the recipients and the tracking data. SmsMessageHandler reads channelNumber,
 * boType, msgTrackDTO and the phone fields from it to build a message-center request. It is
 * Serializable, so Java serialization of an instance succeeds only when the referenced
 * MessageChannels, MsgTrackDTO and MessageAttachment objects are serializable too.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import java.io.Serializable;
import java.util.List;

import kd.bos.message.api.MessageChannels;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
import kd.tsc.tsrbd.common.vo.MsgTrackDTO;

/**
 * 消息内容
 */
public class MessageContentDO implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field layout keeps a compatible
     * shape.
     */
    private static final long serialVersionUID = -815803901687076355L;

    /**
     * Entity number sent with the message; SmsMessageHandler overrides it with the tracking DTO's
     * business entity when msgTrackDTO is set.
     */
    private String boType;

    private MessageChannels messageChannel;

    private String channelType;

    /**
     * 发送渠道
     */
    private String channelNumber;

    /**
     * Rendered text, as produced by a CfgMessageParser.
     */
    private String messageContent;
    private String emailTitle;
    /**
     * Single recipient, used by SmsMessageHandler only when duplicateReceiverPhone is null or
     * empty.
     */
    private String receiverPhone;

    /**
     * When non-empty, SmsMessageHandler sends to this whole list instead of receiverPhone.
     */
    private List<String> duplicateReceiverPhone;

    private String receiverEmail;
    /**
     * Email counterpart of duplicateReceiverPhone; not read by the SMS handler.
     */
    private List<String> duplicateReceiverEmail;

    private List<String> emailCrList;
    private List<String> emailSrList;

    private Long userId;

    /**
     * Optional; when set, its business entity takes precedence over boType.
     */
    private MsgTrackDTO msgTrackDTO;

    private MessageAttachment messageAttachment;

    public List<String> getDuplicateReceiverPhone() {
        return duplicateReceiverPhone;
    }

    public void setDuplicateReceiverPhone(List<String> duplicateReceiverPhone) {
        this.duplicateReceiverPhone = duplicateReceiverPhone;
    }

    public List<String> getDuplicateReceiverEmail() {
        return duplicateReceiverEmail;
    }

    public void setDuplicateReceiverEmail(List<String> duplicateReceiverEmail) {
        this.duplicateReceiverEmail = duplicateReceiverEmail;
    }

    public MsgTrackDTO getMsgTrackDTO() {
        return msgTrackDTO;
    }

    public void setMsgTrackDTO(MsgTrackDTO msgTrackDTO) {
        this.msgTrackDTO = msgTrackDTO;
    }


    public MessageAttachment getMessageAttachment() {
        return messageAttachment;
    }

    public void setMessageAttachment(MessageAttachment messageAttachment) {
        this.messageAttachment = messageAttachment;
    }

    public MessageChannels getMessageChannel() {
        return messageChannel;
    }

    public void setMessageChannel(MessageChannels messageChannel) {
        this.messageChannel = messageChannel;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public String getBoType() {
        return boType;
    }

    public void setBoType(String boType) {
        this.boType = boType;
    }

    public List<String> getEmailCrList() {
        return emailCrList;
    }

    public void setEmailCrList(List<String> emailCrList) {
        this.emailCrList = emailCrList;
    }

    public List<String> getEmailSrList() {
        return emailSrList;
    }

    public void setEmailSrList(List<String> emailSrList) {
        this.emailSrList = emailSrList;
    }

    @Override
    public String toString() {
        // Omits the two duplicate recipient lists, so log output does not show the full SMS or
        // email recipient set.
        return "MessageContentDO{" + "boType='" + boType + '\'' + ", channelNumber=" + channelNumber
                + ", channelType=" + channelType + ", messageChannel=" + messageChannel
                + ", messageContent='" + messageContent + '\'' + ", emailTitle='" + emailTitle
                + '\'' + ", receiverPhone='" + receiverPhone + '\'' + ", receiverEmail='"
                + receiverEmail + '\'' + ", emailCrList=" + emailCrList + ", emailSrList="
                + emailSrList + ", userId=" + userId + ", msgTrackDTO=" + msgTrackDTO
                + ", messageAttachment=" + messageAttachment + '}';
    }
}
