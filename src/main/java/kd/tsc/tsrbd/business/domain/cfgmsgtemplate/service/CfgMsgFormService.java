/*
 * Builds the clickable variable labels for the message template setup form and offers a few small
 * form checks and scene-variable lookups. Each reload method works the same way. It gets a scene
 * ID, either from the form's "scene" custom parameter or from its caller. It fetches that scene's
 * common variables and turns each one into an id/name map. It wraps those maps in styled LabelAp
 * controls inside a FlexPanelAp. Finally it sends only the rendered "items" to an existing flex
 * panel through updateControlMetadata. A prefix chosen from the channel is added to each label id,
 * so the same variable gets a different control key in the email panel and in the SMS panel.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.LabelAp;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.hbp.business.helper.esign.HREsignHelper;
import kd.tsc.tsrbd.business.infrastructure.client.keyword.IKeywordMappingService;
import kd.tsc.tsrbd.common.constants.MsgTplConstants;

/**
 * @description 消息模板表单服务
 */
public class CfgMsgFormService {

    /**
     * The constructor always throws, so the class can only be used through its static members;
     * even creating it by reflection fails.
     */
    private CfgMsgFormService(){
        throw new IllegalStateException("Utility class");
    }

    /**
     * validMsgChannel looks for this value as a substring of the msgchannellist text, so any
     * channel list that contains it counts as including this channel.
     */
    private static final String EMAIL_CHANNEL_STR = "475773782250774528";
    /**
     * 消息通道类别 => 模板变量面板标识
     */
    private static Map<String, String> MSG_TEMPLATE_VARIABLE_FLEX_MAP = Collections.unmodifiableMap(
            new ConcurrentHashMap<>(
                    new ImmutableMap.Builder<String, String>()
                            .put("email", "flexpanelap131211")
                            .put("shortMsg", "flexpanelap1312111").build()
            )
    );

    /**
     * This map is read only when constructMsgTempVariablesNew gets no channel category. The value
     * found for the channel ID starts every label id, so "email_" with variable 12 gives
     * "email_12".
     */
    private static Map<Long, String> MSG_TEMPLATE_VARIABLE_PREFIX_FLEX_MAP = Collections.unmodifiableMap(
            new ConcurrentHashMap<>(
                    new ImmutableMap.Builder<Long, String>()
                            .put(MsgTplConstants.EMAIL_CHANNEL_PRIMARY_KEY, "email_")
                            .put(MsgTplConstants.SMS_CHANNEL_PRIMARY_KEY, "shortmsg_").build()
            )
    );

    /**
     * 侧滑打开指定的form
     * @param iFormView 只能在主form中执行此方法
     * @param formId
     */
    public static void slidePreviewForm(IFormView iFormView, String formId){
        // Two client actions are queued in this order: the first sets the form ID for the slide
        // panel, and the second shows that panel.
        IClientViewProxy proxy=(IClientViewProxy) iFormView.getService(IClientViewProxy.class);
        Map<String,Object> setFormIdParams=new HashMap<>(16);
        setFormIdParams.put("formId",formId);
        proxy.addAction("setSlideBillFormId",setFormIdParams);
        Map<String,Object> showParams=new HashMap<>(16);
        showParams.put("formId",formId);
        proxy.addAction("showSlideBill",showParams);
    }

    /**
     * 拼接flexpanel变量标签
     *
     * @param labelBOList
     * @return
     */
    public static FlexPanelAp createLabelShowPanel(List<Map<String, String>> labelBOList) {
        // The reload methods in this class send only this panel's rendered items to the page, so
        // the fixed key set here is not what they place on the form.
        FlexPanelAp labelShowPanelAp = new FlexPanelAp();
        labelShowPanelAp.setKey("ffffww");
        // Labels are added in list order. Each map must hold "name" and "id" entries.
        for (Map<String, String> labelBO : labelBOList) {
            LabelAp label = createLabel(labelBO.get("name"), labelBO.get("id"));
            labelShowPanelAp.getItems().add(label);
        }
        return labelShowPanelAp;
    }

    /**
     * 构造单个标签
     *
     * @param labelName
     * @param labelTagObjId
     * @return
     */
    public static LabelAp createLabel(String labelName, String labelTagObjId) {
        LabelAp labelAp = new LabelAp();
        // The control key is "label" plus the label id, which may carry a prefix, so id "email_12"
        // gives key "labelemail_12". Ids must differ within one panel for the keys to differ.
        labelAp.setKey("label" + labelTagObjId);
        labelAp.setName(new LocaleString(labelName));
        labelAp.setForeColor("#276FF5");
        labelAp.setBackColor("#F2F9FF");
        labelAp.setFontSize(12);
        // A 4px margin on every side and padding of 8px left/right and 2px top/bottom, with the
        // blue text on a light background, give each variable a chip-like look.
        Style style = new Style();
        Margin margin = new Margin();
        margin.setRight("4px");
        margin.setTop("4px");
        margin.setBottom("4px");
        margin.setLeft("4px");
        style.setMargin(margin);
        Padding padding = new Padding();
        padding.setRight("8px");
        padding.setBottom("2px");
        padding.setLeft("8px");
        padding.setTop("2px");
        style.setPadding(padding);
        labelAp.setStyle(style);
        // Each label is made clickable so that it can respond to clicks on the page.
        labelAp.setClickable(true);
        return labelAp;
    }

    /**
     * 校验消息通道是否有填写 + 是否是未发送邮件消息通道的新增消息模板 or 是否是未发送短信消息通道的新增消息模板
     *
     * @param iFormView
     * @return
     */
    public static boolean validMsgChannel(IFormView iFormView) {
        // Returns true when no channel is filled in. It returns false when the push scene id is
        // "1080" or the channel list contains EMAIL_CHANNEL_STR. In every other case it returns
        // true.
        String msgChannelStr = iFormView.getModel().getDataEntity().getString("msgchannellist");
        if (HRStringUtils.isEmpty(msgChannelStr)) {
            return true;
        }
        DynamicObject dynamicObject = iFormView.getModel().getDataEntity().getDynamicObject("msgpushscene");
        // The scene id is compared as a string, and a match returns false before the channel text
        // is checked.
        if ("1080".equals(dynamicObject.getString("id"))) {
            return false;
        }
        if (msgChannelStr.contains(EMAIL_CHANNEL_STR)) {
            return false;
        }
        return true;

    }

    /**
     * 判断是否填写了邮件主题
     *
     * @param iFormView
     * @return
     */
    public static boolean validEmailthemeIsEmpty(IFormView iFormView) {
        // Returns true when the subject is null or empty, so a true result means the check failed.
        String emailTheme = iFormView.getModel().getDataEntity().getString("emailtheme");
        if (HRStringUtils.isEmpty(emailTheme)) {
            return true;
        }
        return false;
    }

    /**
     * 消息模板配置：刷新模板变量-邮件/短信
     * @param iFormView
     * @param  msgChannelId
     * @param msgChannelCategory
     * @param sendType
     */
    public static void reloadMsgTempVariablesLabelData1(IFormView iFormView, Long msgChannelId, String msgChannelCategory, String sendType) {
        HashMap<String, Object> paramMap = Maps.newHashMap();
        List<Map<String, String>> labelBOList = constructMsgTempVariablesNew(iFormView, msgChannelCategory, msgChannelId);
        // createControl renders the panel as a map and only its "items" entry is sent, so the
        // target panel keeps its own key and properties and just has its children replaced.
        paramMap.put("items", CfgMsgFormService.createLabelShowPanel(labelBOList).createControl().get("items"));
        // The target panel is chosen by category. Only "email" and "shortMsg" have an entry in the
        // map; with no category, the channel ID chooses it, as it chooses the label prefix.
        if (HRStringUtils.isEmpty(msgChannelCategory)) {
            msgChannelCategory = MsgTplConstants.SMS_CHANNEL_PRIMARY_KEY.equals(msgChannelId) ? "shortMsg" : "email";
        }
        iFormView.updateControlMetadata(MSG_TEMPLATE_VARIABLE_FLEX_MAP.get(msgChannelCategory), paramMap);
    }

    /**
     * offer通知提醒消息模板配置：模板变量-邮件/站内信
     * @param iFormView
     */
    public static void reloadOfferVariableLabelData(IFormView iFormView) {
        HashMap<String, Object> paramMap = Maps.newHashMap();
        List<Map<String, String>> labelBOList = constructOfferTempVariableData(iFormView);
        paramMap.put("items", createLabelShowPanel(labelBOList).createControl().get("items"));
        // This uses the same panel key as the "email" entry of MSG_TEMPLATE_VARIABLE_FLEX_MAP, and
        // no category lookup is done.
        iFormView.updateControlMetadata("flexpanelap131211", paramMap);
    }


    /**
     * @description 消息模板配置:邮件/站内信模板变量数据
     * @param: iFormView
     * @return
     */
    private static List<Map<String, String>> constructOfferTempVariableData(IFormView iFormView) {
        List<Map<String, String>> msgTempVariablesList = new ArrayList<>(8);
        FormShowParameter formShowParameter = iFormView.getFormShowParameter();
        // The "scene" custom parameter must be present and numeric. Its text is parsed as a long,
        // so "1024" becomes 1024.
        long sceneId = Long.parseLong(formShowParameter.getCustomParam("scene").toString());
        //根据场景ID获取投递触达模板的通用变量
        DynamicObject[] dys = IKeywordMappingService.getInstance().getCommonVariableBySceneId(sceneId);
        // Unlike constructMsgTempVariablesNew, the variables come from IKeywordMappingService and
        // the label ids get no prefix.
        Arrays.stream(dys).forEach(dy -> {
            Map<String, String> labelMap = Maps.newHashMap();
            labelMap.put("id", String.valueOf(dy.getLong("id")));
            labelMap.put("name", dy.getString("name"));
            msgTempVariablesList.add(labelMap);
        });
        return msgTempVariablesList;
    }
    /**
     * @description 消息模板配置:邮件/站内信模板变量数据
     * @param: iFormView
     * @return
     */
    private static List<Map<String, String>> constructMsgTempVariablesNew(IFormView iFormView, String msgChannelCategory, Long msgChannelId) {
        // 1.确定消息模板变量前缀
        String variablePrefix = "";
        // A category, when given, takes priority. Category "email" gives "email_"; with no
        // category, the prefix is looked up by channel ID.
        if (HRStringUtils.isEmpty(msgChannelCategory)) {
            variablePrefix = MSG_TEMPLATE_VARIABLE_PREFIX_FLEX_MAP.get(msgChannelId);
        } else {
            variablePrefix = msgChannelCategory + "_";
        }
        List<Map<String, String>> msgTempVariablesList = new ArrayList<>(8);
        FormShowParameter formShowParameter = iFormView.getFormShowParameter();
        long sceneId = Long.parseLong(formShowParameter.getCustomParam("scene").toString());
        DynamicObject[] dys = HREsignHelper.getCommonVariableBySceneId(sceneId);
        // Copied into a new local because the lambda below may only capture an effectively final
        // variable, and variablePrefix is assigned twice.
        String finalVariablePrefix = variablePrefix;
        Arrays.stream(dys).forEach(dy -> {
            Map<String, String> labelMap = Maps.newHashMap();
            // The prefix is joined to the numeric id, so "shortMsg_" with id 35 gives
            // "shortMsg_35".
            labelMap.put("id", finalVariablePrefix + dy.getLong("id"));
            labelMap.put("name", dy.getString("name"));
            msgTempVariablesList.add(labelMap);
        });
        return msgTempVariablesList;
    }

    /**
     * 根据场景ID获取投递触达模板的通用变量ID
     *
     * @param sceneId 消息推送场景ID
     * @return 投递触达模板的通用变量ID集合
     */
    public static List<Long> getCommonVariableIdsBySceneId(Long sceneId) {
        DynamicObject[] dys = HREsignHelper.getCommonVariableBySceneId(sceneId);
        // IDs keep the order of the returned array, and duplicate IDs are not removed.
        return Arrays.stream(dys).map(dy -> dy.getLong("id")).collect(Collectors.toList());
    }

    /**
     * @description 根据投递触达模板的通用变量构造变量ID和变量名称的映射
     * @param sceneId 消息推送场景ID
     * @return 变量ID => 变量名称的映射
     */
    public static Map<String, String> constructLabelVariablesMapNew(Long sceneId) {
        DynamicObject[] dys = HREsignHelper.getCommonVariableBySceneId(sceneId);
        Map<String, String> map = Maps.newHashMapWithExpectedSize(dys.length);
        for (DynamicObject msgTempVariable : dys) {
            // Keys are the plain variable ids as strings, with no prefix. A later variable with
            // the same id replaces an earlier one.
            map.put(msgTempVariable.getString("id"), msgTempVariable.getString("name"));
        }
        return map;
    }

    /**
     * 兼容处理
     * offer头条+攻略链接:刷新模板变量
     */
    public static void reloadMsgTempVariablesLabelDataWithOffer(IFormView iFormView, String targetFlex, long sceneOffernoticeTempid) {
        HashMap<String, Object> paramMap = Maps.newHashMap();
        List<Map<String,String>> labelBOList = constructMsgTempVariablesNewWithOffer(sceneOffernoticeTempid);
        paramMap.put("items", CfgMsgFormService.createLabelShowPanel(labelBOList).createControl().get("items"));
        // The caller chooses the target panel, unlike the other reload methods, which pick it from
        // a category or use a fixed key.
        iFormView.updateControlMetadata(targetFlex,paramMap);
    }

    /**
     * 兼容处理
     * 根据场景id构造模板变量
     * @return
     */
    private static List<Map<String,String>> constructMsgTempVariablesNewWithOffer(long sceneOffernoticeTempid) {
        List<Map<String, String>> msgTempVariablesList = new ArrayList<>(8);
        DynamicObject[] dys = HREsignHelper.getCommonVariableBySceneId(sceneOffernoticeTempid);
        Arrays.stream(dys).forEach(dy -> {
            Map<String, String> labelMap = Maps.newHashMap();
            // Ids get a bare "_" prefix, so 35 becomes "_35" and its label key becomes "label_35".
            labelMap.put("id", "_" + dy.getLong("id"));
            labelMap.put("name", dy.getString("name"));
            msgTempVariablesList.add(labelMap);
        });
        return msgTempVariablesList;
    }
}
