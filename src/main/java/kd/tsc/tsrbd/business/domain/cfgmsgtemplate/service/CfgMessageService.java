/*
 * Turns a message template record into per-receiver email and SMS messages and sends them.
 * sendMessageWithCancel loads the scene's label variables into the per-thread LABEL_VARIABLE_MAP,
 * builds one MessageContentDO per template channel and receiver through
 * constructMessageContentDOFromViewWithCancel, collapses SMS messages with identical text, and
 * passes the rest to sendMessage, which picks a handler by channel type and stamps each tracking
 * record. The content builder reads that map instead of taking it as a parameter, so it must run
 * on the same thread after the map is loaded for the same scene. Other methods find and update
 * the form's message template subpage.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.MessageChannels;
import kd.bos.mvc.SessionManager;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hbp.business.helper.esign.HREsignHelper;
import kd.tsc.tsrbd.common.enums.CfmMsgChannel;
import kd.tsc.tsrbd.common.vo.MsgTrackDTO;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;

/**
 * 消息集成平台-消息服务
 *
 */
public class CfgMessageService {

    private static final Log logger = LogFactory.getLog(CfgMessageService.class);


    /**
     * 模板变量集合, Key为变量中文名, Value为变量英文名
     */
    private static final ThreadLocal<Map<String, String>> LABEL_VARIABLE_MAP =
            ThreadLocal.withInitial(() -> Collections.unmodifiableMap(Maps.newHashMap()));


    /**
     * 配置消息解析-消息内容解析处理
     */
    private static final Map<MessageChannels, CfgMessageParser> CFG_MSG_PARSER_MAP = Collections.unmodifiableMap(
            new ConcurrentHashMap<>(
                    new ImmutableMap.Builder<MessageChannels, CfgMessageParser>()
                            .put(MessageChannels.EMAIL, new EmailMessageParser())
                            .put(MessageChannels.SMS, new SmsMessageParser())
                            .put(MessageChannels.YUNZHIJIA, new SmsMessageParser())
                            .build()
            )
    );

    /**
     * 消息类型处理实现
     */
    private static final Map<String, CfgMessageHandler> messageHandlerMap = Collections.unmodifiableMap(
            new ConcurrentHashMap<>(new ImmutableMap.Builder<String, CfgMessageHandler>()
                    .put("email", new EmailMessageHandler())
                    .put("shortMsg", new SmsMessageHandler())
                    .put("mobileApp", new YzjMessageHandler())
                    .build()
            ));

    /**
     * Sends each DO through the handler registered for its channel type and returns the message
     * ids in input order. Handler ids are added as returned, so a null id is kept in the list.
     */
    public static List<Long> sendMessage(List<MessageContentDO> messageContentDOList) {
        Date startDate = new Date();

        List<Long> msgIds = Lists.newArrayListWithExpectedSize(16);
        for (MessageContentDO messageContentDO : messageContentDOList) {
            // When a channel is set it overrides channelType: a channel whose number is "sms" maps
            // to "shortMsg", and every other channel, including non-email ones, maps to "email".
            // Without a channel the preset channelType must already be one of the handler map's
            // three keys, for example "mobileApp".
            if (null != messageContentDO.getMessageChannel()) {
                if ("sms".equals(messageContentDO.getMessageChannel().getNumber())) {
                    messageContentDO.setChannelType("shortMsg");
                } else {
                    messageContentDO.setChannelType("email");
                }
            }
            Long msgId =messageHandlerMap.get(messageContentDO.getChannelType()).sendMessage(messageContentDO);
            // The id is recorded on the DO's tracking record before the next DO is sent.
            generateMsgTrack( msgId, messageContentDO);
            msgIds.add(msgId);
        }
        Date endDate = new Date();
        // Logs the elapsed time of the whole batch in milliseconds.
        logger.info("sendMessage date:{}", endDate.getTime() - startDate.getTime());
        return msgIds;
    }


    /**
     * 下发电子签查询消息下发渠道是否包含某个下发渠道
     *
     * @param formView
     * @param msgChannel
     * @return
     */
    public static boolean isSendChannelMsg(IFormView formView, CfmMsgChannel msgChannel) {
        // Collects the ids of the base data chosen in the form's "msgchannel" multi-select field
        // and checks whether the given channel's id is among them.
        List<Long> channelIds = formView.getModel().getDataEntity(true).getDynamicObjectCollection("msgchannel").stream()
                .map(dy -> dy.getDynamicObject("fbasedataid").getLong("id")).collect(Collectors.toList());
        if (channelIds.isEmpty()) {
            return false;
        }
        return channelIds.contains(msgChannel.getChannelId());
    }

    /**
     * Updates the tracking object held by the DO in place, setting the message id and send status
     * "0"; a DO without a tracking object is left unchanged.
     */
    public static void generateMsgTrack(Long msgId,MessageContentDO messageContentDO) {
        MsgTrackDTO msgTrackDTO = messageContentDO.getMsgTrackDTO();
        if (null != msgTrackDTO){
            msgTrackDTO.setMsgID(msgId);
            msgTrackDTO.setSendStatus("0");
        }
    }


    /**
     * 签署中登录发送电子签链接消息提醒
     *
     * @param msgList
     * @param defalutTempDy
     */
    public static void sendMessageWithCancel(Map<String, List<Map<String, String>>> msgList, DynamicObject defalutTempDy) {
        //调用消息服务(通过获取模板)
        List<MessageContentDO> messageContentDOList = new ArrayList<>(10);
        // Each map value is a list of receiver parameter maps. A value with no receivers, or a
        // template with no channels, produces no messages for that entry.
        for (Map.Entry<String, List<Map<String, String>>> entry : msgList.entrySet()) {
            List<Map<String, String>> value = entry.getValue();
            if (CollectionUtils.isEmpty(value)) {
                continue;
            }
            DynamicObjectCollection msgchannels = defalutTempDy.getDynamicObjectCollection("msgchannel");
            if (CollectionUtils.isEmpty(msgchannels)) {
                //no set type
                continue;
            }
            // The scene id comes from the first receiver only and is applied to all receivers of
            // the entry; it must parse as a long.
            String scene = value.get(0).get("scene");

            // Replaces this thread's variable map that the content builder reads, so it has to
            // happen before the inner loops build content for this scene.
            LABEL_VARIABLE_MAP.set(CfgMsgFormService.constructLabelVariablesMapNew(Long.parseLong(scene)));
            List<Long> variableIds = CfgMsgFormService.getCommonVariableIdsBySceneId(Long.parseLong(scene));
            List<Map<String, String>> errorMapList = new ArrayList<>();
            // One DO is built per channel and receiver pair; for example, 2 channels and 3
            // receivers give up to 6 DOs.
            for (DynamicObject msgchannel : msgchannels) {
                DynamicObject dynamicObject = msgchannel.getDynamicObject("fbasedataid");
                long channelId = dynamicObject.getLong("id");

                for (Map<String, String> receiverParam : value) {
                    long id = Long.parseLong(receiverParam.get("id"));
                    String category = dynamicObject.getString("category");
                    // A missing phone or email is only recorded in errorMapList; the DO for that
                    // receiver is still built and queued.
                    if (category.equals("shortMsg") && ObjectUtils.isEmpty(receiverParam.get("phone"))) {
                        Map<String, String> errorMap = new HashMap<>();
                        errorMap.put("id", receiverParam.get("id"));
                        errorMap.put("errorInfo", "sms phone is null");
                        errorMapList.add(errorMap);
                    }
                    if (category.equals("email") && ObjectUtils.isEmpty(receiverParam.get("email"))) {
                        Map<String, String> errorMap = new HashMap<>();
                        errorMap.put("id", receiverParam.get("id"));
                        errorMap.put("errorInfo", "email email is null");
                        errorMapList.add(errorMap);
                    }
                    // Replacement values come back keyed by variable id and are converted to
                    // string keys so they can share one map with the receiver's own values.
                    Map<Long, String> variableMap = HREsignHelper.getKeyWordRepMapWithCustom(Long.parseLong(scene), id, variableIds, receiverParam);

                    Map<String, Object> customParams = new HashMap<>(variableMap.size());
                    for (Map.Entry<Long, String> variableMapEntry : variableMap.entrySet()) {
                        customParams.put(variableMapEntry.getKey().toString(), variableMapEntry.getValue());
                    }
                    // Receiver values are added last, so for an equal key the receiver's value
                    // replaces the variable value.
                    customParams.putAll(receiverParam);
                    MessageContentDO messageContentDO = constructMessageContentDOFromViewWithCancel(defalutTempDy, category, channelId, customParams);
                    // A null result means the template has no entry for this channel, so nothing
                    // is queued.
                    if (messageContentDO != null) {
                        messageContentDOList.add(messageContentDO);
                    }
                }
            }
            // The collected errors are only logged; they never stop the send.
            logger.info("sendMessageWithCancel.:errorMapList：{}", errorMapList.toString());
        }

        logger.info("sendMessageWithCancel.:messageContentDOList：{}", messageContentDOList.toString());
        // Duplicate SMS texts are collapsed before sending, so each distinct SMS text is sent
        // once.
        setDuplicateReceiverPhone(messageContentDOList);
        //发送消息
        sendMessage(messageContentDOList);

    }

    /**
     * 重复接收手机号处理
     *
     * @param messageContentDOList
     */
    public static void setDuplicateReceiverPhone(List<MessageContentDO> messageContentDOList) {
        // Holds the SMS texts already kept, so that only the first DO with a given text survives.
        Set<String> smsDuplicateMsgSet = Sets.newHashSetWithExpectedSize(16);
        // Groups SMS DOs that have both text and phone by text, collecting their distinct phones.
        Map<String, Set<String>> smsDuplicateMsgMap = messageContentDOList.stream().filter(messageContentDO -> null != messageContentDO.getMessageChannel() &&
                "sms".equals(messageContentDO.getMessageChannel().getNumber()) && messageContentDO.getMessageContent() != null && messageContentDO.getReceiverPhone() != null)
                .collect(Collectors.groupingBy(MessageContentDO::getMessageContent,
                        Collectors.mapping(MessageContentDO::getReceiverPhone, Collectors.toSet())));
        Iterator<MessageContentDO> iterator = messageContentDOList.iterator();
        while (iterator.hasNext()) {
            MessageContentDO messageContentDO = iterator.next();
            if (null != messageContentDO.getMessageChannel() &&
                    "sms".equals(messageContentDO.getMessageChannel().getNumber())
            ) {
                String msgcontent = messageContentDO.getMessageContent();
                if (msgcontent != null) {
                    Set<String> smsPhoneList = smsDuplicateMsgMap.get(msgcontent);
                    if (!CollectionUtils.isEmpty(smsPhoneList)) {
                        messageContentDO.setDuplicateReceiverPhone(new ArrayList<>(smsPhoneList));
                    }
                    // Example: three SMS DOs with the same text to phones A, B and A give the
                    // group {A, B}; every one of them is given that list, but only the first is
                    // kept and the other two are removed. A later DO with the same text but no
                    // phone is removed as well, although it added no phone to the group.
                    if (!smsDuplicateMsgSet.add(msgcontent)) {
                        iterator.remove();
                    }
                }
            }
        }
    }


    /**
     * 从客户界面直接构造出消息内容DO
     *
     * @return 消息内容DO
     */
    public static MessageContentDO constructMessageContentDOFromViewWithCancel(DynamicObject tempDy, String category, long channelId, Map<String, Object> customParams) {
        // Stays empty for SMS, so SMS messages get an empty email title.
        String theme = "";
        MessageContentDO messageContentDO = new MessageContentDO();
        // 配置渠道模板
        DynamicObjectCollection entry = tempDy.getDynamicObjectCollection("entryentity");
        // Indexes the template rows by channel id; if two rows share a channel id, the first row
        // is used.
        Map<Long, DynamicObject> entryMap = entry.stream().collect(Collectors.toMap(dy -> dy.getLong("channelid"), dy -> dy, (v1, v2) -> v1));

        DynamicObject msgTplDy = entryMap.get(channelId);
        if (msgTplDy == null) {
            return null;
        }

        // Queries the channel record once for every DO built.
        setChannelNumber(channelId, messageContentDO);
        if (ObjectUtils.isEmpty(customParams.get("ccFlag"))) {
            //签署项中 没有ccFlag 说明接收方是自己
            customParams.put("URL_REPLACE_FLAG", Boolean.TRUE);
        } else {
            //为1 说明抄送
            customParams.put("URL_REPLACE_FLAG", Boolean.FALSE);
        }
        String messageTemplate;
        // Any category other than "email" is treated as SMS, taking the SMS template and the phone
        // number.
        if (category.equals("email")) {
            messageContentDO.setMessageChannel(MessageChannels.EMAIL);
            messageTemplate = msgTplDy.getString("emailtempcontext_tag");
            // 从第一个邮件模板中获取邮件标题
            theme = CfgMsgParserBizHelper.parseEmailTheme(msgTplDy.getString("emailtitle"), LABEL_VARIABLE_MAP.get(), customParams);
            customParams.put("emailtheme", theme);
            customParams.put("replaceVar", "true");
            messageContentDO.setMessageContent(new EmailMessageParser().parseMessage(messageTemplate, customParams, LABEL_VARIABLE_MAP.get()));
            messageContentDO.setReceiverEmail((String) customParams.get("email"));
        } else {
            messageTemplate = msgTplDy.getString("smstempcontext");
            messageContentDO.setMessageChannel(MessageChannels.SMS);
            messageContentDO.setMessageContent(new SmsMessageParser().parseMessage(messageTemplate, customParams, LABEL_VARIABLE_MAP.get()));
            messageContentDO.setReceiverPhone((String) customParams.get("phone"));
        }
        logger.info("MsgTemp Constructing Email template is:{}", messageTemplate);
        logger.info("MsgTemp Constructing VariablesMap:{}", LABEL_VARIABLE_MAP.get());
        messageContentDO.setUserId(null);
        // Template attachments are read for every channel, SMS included.
        messageContentDO.setMessageAttachment(getEmailMessageAttachment(msgTplDy));
        messageContentDO.setEmailTitle(theme);
        //boType
        if (null != customParams.get("boType")) {
            // Copied only when present; any value type is stored as its string form.
            String boType = customParams.get("boType").toString();
            messageContentDO.setBoType(boType);
        }

        return messageContentDO;
    }

    /**
     * 设置消息发送渠道编码
     *
     * @param channelId
     * @param messageContentDO
     */
    public static void setChannelNumber(long channelId, MessageContentDO messageContentDO) {
        // Builds a new helper on every call instead of reusing one.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("msg_channel");
        DynamicObject channelDy = serviceHelper.loadSingle(channelId);
        // A missing channel is only logged, and the DO keeps no channel number.
        if (channelDy != null) {
            String channelNumber = channelDy.getString("number");
            messageContentDO.setChannelNumber(channelNumber);
        } else {
            logger.error("channelId not found:{} ", channelId);
        }
    }

    /**
     * 获取邮件附件
     *
     * @return
     */
    public static MessageAttachment getEmailMessageAttachment(DynamicObject data) {
        List<byte[]> files = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        MessageAttachment attachment = new MessageAttachment(files, fileNames);
        DynamicObjectCollection attachmentCollection = data.getDynamicObjectCollection("attachmentfield");

        InputStream in = null;
        try{
            // Each row's base data gives the file url and display name. A file that fails to read
            // is logged and skipped; files and fileNames are both appended only after a successful
            // read, so they stay index-aligned.
            for (DynamicObject dynamicObject : attachmentCollection) {
                DynamicObject attachmentBaseData = dynamicObject.getDynamicObject("fbasedataid");
                String url = attachmentBaseData.getString("url");
                String name = attachmentBaseData.getString("name");
                try {
                    in = FileServiceFactory.getAttachmentFileService().getInputStream(url);
                    byte[] bytes = IOUtils.toByteArray(in);
                    files.add(bytes);
                    fileNames.add(name);
                } catch (IOException e) {
                    logger.error("getEmailMessageAttachment error", e);
                } finally {
                    // 每个附件读取完成后关闭其输入流
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            logger.error(e.getMessage());
                        }
                        in = null;
                    }
                }
            }
        }finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error(e.getMessage());
                }
            }
        }

        return attachment;
    }

    /**
     * 新增消息档案查看-获取消息模板子页面
     * @param parentView
     * @return
     */
    public static FormShowParameter getMsgTplParameter(IFormView parentView) {
        IFormView msgTplView = getMsgTplView(parentView);
        // Turns a missing subpage into an exception with a localized message.
        if(null == msgTplView){
            throw new IllegalArgumentException(ResManager.loadKDString("未获取到消息模板子页面","CfgMessageService_0", "tsc-tsrbd-business", new Object[0]));
        }
        return msgTplView.getFormShowParameter();
    }

    /**
     * 新增消息档案查看-获取消息模板子页面
     * @param parentView
     * @return
     */
    public static IFormView getMsgTplView(IFormView parentView) {

        if(null == parentView){
            throw new IllegalArgumentException(ResManager.loadKDString("入参父页面为空，无法获取消息模板子页面","CfgMessageService_1", "tsc-tsrbd-business", new Object[0]));
        }
        // The subpage's page id is read from the parent's page cache, and the view is looked up in
        // the current session; the result can be null when no matching view is found.
        String msgTplPageId = parentView.getPageCache().get("cache_msg_tpl_page_id");
        return SessionManager.getCurrent().getView(msgTplPageId);
    }

    /**
     * 新增消息档案查看-更新子页面自定义参数
     */
    public static void updateVariable(IFormView msgIntegrateView, Map<String, Object> variableMap) {
        // Edits the subpage's own custom parameter map in place, so an existing key is
        // overwritten.
        Map<String, Object> customParams = msgIntegrateView.getFormShowParameter().getCustomParams();
        for (Map.Entry<String, Object> entry : variableMap.entrySet()) {
            customParams.put(entry.getKey(), entry.getValue());
        }
        // Caches the show parameter again so the changed custom parameters are kept for the page.
        msgIntegrateView.cacheFormShowParameter();
    }
}
