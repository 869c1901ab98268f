/*
 * Reads and saves message template data through HRBaseServiceHelper. This covers template
 * variables in tsrbd_cfgmsgtempfd, message channels, and message templates in tsrbd_msgtempl. Each
 * method creates its own helper and runs one query or save, so the methods share no state and can
 * be called in any order. Variable lookups always limit results to enabled records.
 * queryCfgMsgTemplateByPushSceneAndReceiver2IntvMail builds on the scene-and-receiver template
 * query, picks one template, and returns its email and SMS text.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.message.api.MessageChannels;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hbp.business.helper.esign.HREsignHelper;
import kd.tsc.tsrbd.common.constants.CfgMsgTemplateConstants;

/**
 * @description 消息模板服务的辅助类
 */
public class CfgMsgTemplateHelper {

    private CfgMsgTemplateHelper() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @param: fieldName 查询字段名称(特殊查询使用)
     * @param: msgScene 消息推送场景
     * @return kd.bos.dataentity.entity.DynamicObject[]
     * @description 根据字段在 tsrbd_cfgmsgtempfd 中查询变量信息
     */
    public static DynamicObject[] queryVariablesNameByField(String fieldName, Long msgScene) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(CfgMsgTemplateConstants.MSG_TEMPLATE_FD);
        String selectFields = "id, name";
        QFilter filter = new QFilter("fieldname", "=", fieldName);
        // The scene is matched through msgpushscene.fbasedataid, so a variable matches when any of
        // its linked scenes equals msgScene.
        QFilter msgSceneFilter = new QFilter("msgpushscene.fbasedataid", "=", msgScene);
        QFilter enableFilter = new QFilter("enable", "=", "1");
        QFilter[] filters = { filter, msgSceneFilter, enableFilter };
        return hrBaseServiceHelper.query(selectFields, filters);
    }

    /**
     * @param ids pk-ids
     * @description 查询消息渠道
     */
    public static DynamicObject[] queryMsgChannels(List<Long> ids) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(CfgMsgTemplateConstants.MSG_CHANNEL_ENTITY);
        QFilter qFilter = null;
        // A null list means the email and SMS channels, found by number. An empty list is not
        // null, so it takes the id filter instead.
        if (null == ids) {
            qFilter = new QFilter("number", "in",
                    Arrays.asList(MessageChannels.EMAIL.getNumber(), MessageChannels.SMS.getNumber()));
        } else {
            qFilter = new QFilter("id", "in", ids);
        }
        // Only name, number and category are loaded, with the highest id first.
        return hrBaseServiceHelper.query("name,number,category", new QFilter[] { qFilter }, "id desc");
    }

    /**
     * @param msgPushSceneId 消息推送场景
     * @param msgRecvTypeId 消息接收对象
     * @param msgChannelId 消息通道
     * @return 消息模版变量
     * @description 根据消息推送场景、消息接收对象和消息通道查询消息变量tsrbd_cfgmsgtempfd
     */
    public static DynamicObject[] getMsgTempVariables(Long msgPushSceneId, Long msgRecvTypeId,Long msgChannelId) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_cfgmsgtempfd");
        String selectFields = "id, name, fieldname, msgchannel";
        QFilter enableFilter = new QFilter("enable", "=", "1");
        QFilter msgPushSceneFilter = new QFilter("msgpushscene.fbasedataid", "=", msgPushSceneId);
        QFilter msgRecvTypeFilter = new QFilter("msgreceiver.fbasedataid", "=", msgRecvTypeId);
        // Scene, receiver and channel are all matched through fbasedataid, and every filter must
        // hold for a record to be returned.
        QFilter msgChannelFilter = new QFilter("msgchannel.fbasedataid", "=", msgChannelId);
        QFilter[] filters = { msgPushSceneFilter, msgRecvTypeFilter, msgChannelFilter, enableFilter };
        // Results are sorted by index and then by number, which fixes the order in which variables
        // are listed.
        String orderBys = "index ASC,number ASC";
        return hrBaseServiceHelper.query(selectFields, filters, orderBys);
    }
    /**
     * @param msgChannelId 消息通道
     * @return 消息模版变量
     * @description 根据消息通道id查询消息变量tsrbd_cfgmsgtempfd
     */
    public static DynamicObject[] getMsgTempVariables1(Long msgChannelId) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_cfgmsgtempfd");
        String selectFields = "id, name, fieldname, msgchannel";
        QFilter enableFilter = new QFilter("enable", "=", "1");
        // Only the channel and the enabled flag are filtered, so variables from every scene and
        // receiver on that channel are returned.
        QFilter msgChannelFilter = new QFilter("msgchannel.fbasedataid", "=", msgChannelId);
        QFilter[] filters = { msgChannelFilter, enableFilter };
        String orderBys = "index ASC,number ASC";
        return hrBaseServiceHelper.query(selectFields, filters, orderBys);
    }
    /**
     * 保存消息模板变量
     *
     * @param dynamicObjects
     */
    public static void save(DynamicObject[] dynamicObjects) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_cfgmsgtempfd");
        // All the given objects are saved to tsrbd_cfgmsgtempfd through one helper call.
        hrBaseServiceHelper.save(dynamicObjects);
    }

    /**
     * @param msgPushSceneId 消息推送场景
     * @param msgRecvTypeId  消息接收对象
     * @return 消息模版变量
     * @description 根据消息推送场景和消息接收对象查询消息变量tsrbd_cfgmsgtempfd的(id, name, fieldname)返回
     */
    public static DynamicObject[] getMsgTempVariables(Long msgPushSceneId, Long msgRecvTypeId) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_cfgmsgtempfd");
        // Unlike the three-argument overload, this one has no channel filter, does not load
        // msgchannel, and sorts by index only.
        String selectFields = "id, name, fieldname";
        QFilter msgPushSceneFilter = new QFilter("msgpushscene.fbasedataid", "=", msgPushSceneId);
        QFilter msgRecvTypeFilter = new QFilter("msgreceiver.fbasedataid", "=", msgRecvTypeId);
        QFilter enableFilter = new QFilter("enable", "=", "1");
        QFilter[] filters = { msgPushSceneFilter, msgRecvTypeFilter, enableFilter };
        String orderBys = "index ASC";
        return hrBaseServiceHelper.query(selectFields, filters, orderBys);
    }

    /**
     *
     * 判断是否为预设消息模板
     */
    public static boolean queryMsgTemplateIsSysPreSet(Long msgTemplateId){
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_msgtempl");
        DynamicObject dynamicObject = hrBaseServiceHelper.loadSingle(msgTemplateId);
        // The template is loaded by primary key and its issyspreset flag is returned.
        return dynamicObject.getBoolean("issyspreset");
    }

    /**
     * 根据主键获取消息模板，不存在时返回null
     */
    public static DynamicObject findQuestionnaireById(Object pk) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("tsrbd_msgtempl");
        // isExists is checked first, so a key with no record returns null instead of being loaded.
        return helper.isExists(pk) ? helper.loadSingle(pk) : null;
    }

    /**
     * 查询消息模板
     * 根据消息推送场景 和 消息接收对象
     */
    public static DynamicObject[] queryCfgMsgTemplateByPushSceneAndReceiver(Long msgPushSceneId,Long receiverId){
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("tsrbd_msgtempl");
        // Scene, receiver and the enabled flag are combined with AND. On the template entity,
        // scene and receiver are compared directly to the given IDs.
        QFilter[] qFilters = new QFilter("msgpushscene","=",msgPushSceneId)
                .and("msgreceiver","=",receiverId)
                .and("enable","=","1").toArray();
        // Only the id, email subject, rich-text email body and SMS text are loaded, which is all
        // the caller below reads.
        return hrBaseServiceHelper.query(String.join(",","id","emailtheme","emailrichtextfd_tag","smstemplate"),
                qFilters);

    }

    /**
     * 处理查询消息模板
     * 根据消息推送场景 和 消息接收对象,存在两个模板时取非预设模板,仅一个时取预设模板
     */
    public static Map<String,String> queryCfgMsgTemplateByPushSceneAndReceiver2IntvMail(Long msgPushSceneId,Long receiverId, Long issyspresetTempleteId){
        DynamicObject[] candidateResult = queryCfgMsgTemplateByPushSceneAndReceiver(msgPushSceneId, receiverId);
        String emailTheme = "";
        String emailRichText = "";
        String smstemplate = "";
        // With two candidates, the one whose id differs from the preset ID is used. With one, it
        // is used only if its id equals the preset ID. Otherwise all three values stay empty
        // strings.
        if(candidateResult.length == 2){
            // getLong returns a primitive, so the comparison unboxes issyspresetTempleteId, which
            // must not be null when candidates exist.
            DynamicObject noIssyspresetDynamicObject = Arrays.stream(candidateResult).filter(candidate -> candidate.getLong("id") != issyspresetTempleteId).findFirst().get();
            emailTheme = noIssyspresetDynamicObject.getString("emailtheme");
            emailRichText = noIssyspresetDynamicObject.getString("emailrichtextfd_tag");
            smstemplate = noIssyspresetDynamicObject.getString("smstemplate");
        }else if(candidateResult.length ==1 && candidateResult[0].getLong("id") == issyspresetTempleteId){
            DynamicObject issyspresetDynamicObject = candidateResult[0];
            emailTheme = issyspresetDynamicObject.getString("emailtheme");
            emailRichText = issyspresetDynamicObject.getString("emailrichtextfd_tag");
            smstemplate = issyspresetDynamicObject.getString("smstemplate");
        }
        // All three keys are always present. The rich text is returned under "emailrichtext", not
        // under its field name "emailrichtextfd_tag".
        Map<String,String> result = Maps.newHashMapWithExpectedSize(3);
        result.put("emailtheme",emailTheme);
        result.put("emailrichtext",emailRichText);
        result.put("smstemplate",smstemplate);
        return result;
    }
    /**
     * @description 根据主键查询通用变量信息
     * @param: pkId 通用变量ID
     * @return kd.bos.dataentity.entity.DynamicObject
     */
    public static DynamicObject queryVariablesNameByFieldNew(Long pkId) {
        // The ID is wrapped in a one-element list, and the result is read back from the returned
        // map under that same ID.
        return (DynamicObject) HREsignHelper.getCommonVariableById(Lists.newArrayList(pkId)).get(pkId);
    }
}
