/*
 * Fills an email template by replacing bracketed labels such as [label] with values from bizParam,
 * producing HTML text. parseMessage first cleans the filtermark, sharemark and emailtheme values
 * in place through CfgMsgParserBizHelper, then walks labelVariableMap when bizParam holds
 * replaceVar. Each key is handled by its group: reference keys become formatted link HTML, URL
 * keys become hrefs or have their links stripped, list keys become the tableFlag marker, and all
 * other keys become HTML-escaped text. Without replaceVar, only the four localized list labels are
 * swapped for the marker.
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import com.google.common.collect.Sets;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.common.enums.CfgMsgHtmlTag;
import kd.tsc.tsrbd.common.enums.UrlKeyWordEnum;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 邮件消息类解析
 * <p>
 * 提供邮件消息解析,
 * 支持符合富文本消息解析,
 * 包含普通变量和变量列表
 */
public class EmailMessageParser implements CfgMessageParser {

    private static Log LOG = LogFactory.getLog(EmailMessageParser.class);

    /**
     * Keys whose placeholder is replaced by TABLE_FLAG instead of a value; the same four keys
     * appear as values in listVariableMap.
     */
    private final static Set<String> SET_VARIABLES = Collections
            .unmodifiableSet(Sets.newHashSet("filterrsmlist", "candidateinfolist",
                    "interviewarrangelist", "candidatelist"));

    /**
     * Keys rendered through the CfgMsgHtmlTag reference templates; this check runs before the
     * UrlKeyWordEnum check, so a key in both sets is treated as a reference.
     */
    private static final Set<String> SET_REF_VARIABLES = Collections
            .unmodifiableSet(Sets.newHashSet("filterlistref", "loginurl", "offerurl", "resumeurl",
                    "positionurl", "intverviewanswer", "logintsivpurl", "2431405539939559424"));

    /**
     * Localized list labels, loaded once per instance; the order here is the order the
     * no-replaceVar branch scans them in.
     */
    private final List<String> listVariablesName = Collections
            .unmodifiableList(Arrays.asList(ResManager.loadKDString("待筛选简历列表", "EmailMessageParser_0", "tsc-tsrbd-business", new Object[0]),
                            ResManager.loadKDString("候选人信息列表", "EmailMessageParser_1", "tsc-tsrbd-business", new Object[0]),
                            ResManager.loadKDString("面试安排表", "EmailMessageParser_2", "tsc-tsrbd-business", new Object[0]),
                            ResManager.loadKDString("已选候选人列表", "EmailMessageParser_3", "tsc-tsrbd-business", new Object[0])));

    /**
     * Maps each localized label to its list key, built with the same resource keys as
     * listVariablesName so that lookups by those labels always hit.
     */
    private final Map<String, String> listVariableMap = Collections
            .unmodifiableMap(createListVariableMap());

    private Map<String, String> createListVariableMap() {
        final Map<String, String> map = new LinkedHashMap<>(16);
        map.put(ResManager.loadKDString("待筛选简历列表", "EmailMessageParser_0", "tsc-tsrbd-business", new Object[0]), "filterrsmlist");
        map.put(ResManager.loadKDString("候选人信息列表", "EmailMessageParser_1", "tsc-tsrbd-business", new Object[0]), "candidateinfolist");
        map.put(ResManager.loadKDString("面试安排表", "EmailMessageParser_2", "tsc-tsrbd-business", new Object[0]), "interviewarrangelist");
        map.put(ResManager.loadKDString("已选候选人列表", "EmailMessageParser_3", "tsc-tsrbd-business", new Object[0]), "candidatelist");
        return map;
    }
    private static final String TABLE_FLAG = "tableFlag";

    /**
     * Keys whose values are already HTML (after the filters in parseMessage) and so are inserted
     * without escaping.
     */
    private static final Set<String> SET_MARKUP_VARIABLES = Collections
            .unmodifiableSet(Sets.newHashSet("filtermark", "sharemark", "emailtheme"));

    /**
     * Escapes every key not in SET_MARKUP_VARIABLES, so a value "a<b" is inserted as "a&lt;b";
     * value must be non-null because toString is called directly.
     */
    private static String toHtmlText(String key, Object value) {
        String text = value.toString();
        return SET_MARKUP_VARIABLES.contains(key) ? text : StringEscapeUtils.escapeHtml4(text);
    }

    /**
     * @param messageContent  消息模板内容
     * @param bizParam        实际的参数值
     * @param labelVariableMap 消息标签变量列表
     * @return String 解析完成后的实际业务消息
     */
    @Override
    public String parseMessage(String messageContent,
                               Map<String, Object> bizParam, Map<String, String> labelVariableMap) {
        // URL_REPLACE_FLAG;表示是否要用url替换文本
        // true:进行替换，false:删除href
        if (bizParam.containsKey("filtermark")) {
            // bizParam is changed in place, so the caller sees the filtered values even when the
            // method returns null below.
            bizParam.put("filtermark",
                    CfgMsgParserBizHelper.MarkHtmlFilter((String) bizParam.get("filtermark")));
        }
        if (bizParam.containsKey("sharemark")) {
            bizParam.put("sharemark",
                    CfgMsgParserBizHelper.MarkHtmlFilter((String) bizParam.get("sharemark")));
        }

        StringBuilder emailContent = new StringBuilder();
        bizParam.put("emailtheme",
                CfgMsgParserBizHelper.EmailThemeHtmlFilter((String) bizParam.get("emailtheme")));

        // 解析富文本
        String parseRichTextContent = messageContent;

        // A null or empty template yields null rather than an empty string.
        if (HRStringUtils.isEmpty(parseRichTextContent)) {
            return null;
        }
        // A missing URL_REPLACE_FLAG means false, which gives the preview rendering and strips
        // href attributes.
        Boolean urlReplaceFlag = bizParam.get("URL_REPLACE_FLAG") == null ? Boolean.FALSE
                : (Boolean) bizParam.get("URL_REPLACE_FLAG");

        String tableType = null;
        // 如果已有值就按照值去解析
        if (bizParam.get("replaceVar") != null) {
            // Replacements run in the map's iteration order, and each works on the output of the
            // previous one.
            for (Map.Entry<String, String> entry : labelVariableMap.entrySet()) {
                String key = entry.getKey().trim(); // 字段ID，如filtername
                String value = entry.getValue().trim(); // 字段名，如筛选方案名称
                // The bracketed label as a literal regex: its characters match as written.
                String labelPattern = Pattern.quote("[" + value + "]");

                // 参数预览时，予以过滤
                boolean skipInPreview = bizParam.get("paramPreview") != null
                        && (boolean) bizParam.get("paramPreview") && "validtime".equals(key);
                // Only validtime is skipped, and only when paramPreview is present and true; its
                // placeholder stays in the text.
                if (skipInPreview) {
                    continue;
                }

                // 字段对应的值
                Object object = bizParam.get(key);

                // 校验是否为引用类型词
                if (SET_REF_VARIABLES.contains(key) && object != null) {
                    // 如果是引用词,需要做如下处理 url替换[filterlistref]url为实际url 显示名称为[筛选方案名称]
                    // url_replace_flag控制加粗和变成超链接
                    parseRichTextContent = urlReplaceFlag
                            ? parseRichTextContent.replaceAll(labelPattern,
                            Matcher.quoteReplacement(MessageFormat.format(
                                    CfgMsgHtmlTag.HTML_BODY_LINE_REF_ITEM.getHtml(),
                                    object.toString(), value)))
                            : parseRichTextContent.replaceAll(labelPattern,
                            Matcher.quoteReplacement(MessageFormat.format(
                                    CfgMsgHtmlTag.HTML_BODY_LINE_REF_ITEM_PREVIEW.getHtml(),
                                    StringEscapeUtils.escapeHtml4(bizParam.containsKey(key + "name")
                                            ? bizParam.get(key + "name").toString()
                                            : object.toString()))));

                } else if (UrlKeyWordEnum.getAllUrlIds().contains(key) && object != null
                        && !"2421987049189249024".equals(key)) {
                    // 如果是url类型，url_replace_flag 决定是删除href还是替换
                    if (!urlReplaceFlag) {
                        // 删除链接
                        parseRichTextContent = parseRichTextContent.replaceAll("\\s*href\\s*=\\s*\"" + "[^\"]*\"", "");
                    } else {
                        // object is known to be non-null here, so this catches empty values such
                        // as an empty string and drops the whole anchor whose opening tag contains
                        // [label].
                        if (HRObjectUtils.isEmpty(object)) {
                            parseRichTextContent = parseRichTextContent.replaceAll("<a[^>]*" + labelPattern + "[^>]*>.*?</a>", "");
                        } else {
                            // 替换url
                            parseRichTextContent = parseRichTextContent.replaceAll(labelPattern,
                                    Matcher.quoteReplacement(object.toString()));
                        }
                    }

                    // 如果不为空,进行普通的替换
                } else if (!SET_VARIABLES.contains(key) && object != null) {

                    // After a non-empty value is inserted, every data-url attribute left in the
                    // content is renamed to href, which activates links for all keys, not just
                    // this one.
                    if (ObjectUtils.isNotEmpty(object)) {
                        parseRichTextContent = parseRichTextContent
                                .replaceAll(labelPattern,
                                        Matcher.quoteReplacement(toHtmlText(key, object)))
                                .replaceAll("data-url", "href");
                    } else {
                        // An empty value replaces the placeholder only when clearEmptyFields is
                        // present, whatever its value; otherwise [label] stays visible.
                        if (bizParam.get("clearEmptyFields") != null) {
                            parseRichTextContent = parseRichTextContent
                                    .replaceAll(labelPattern,
                                            Matcher.quoteReplacement(toHtmlText(key, object)));
                        }
                    }

                } else if (SET_VARIABLES.contains(key)) {
                    // 如果是表格，就替换成tableflag
                    parseRichTextContent = parseRichTextContent.replaceAll(labelPattern,
                            TABLE_FLAG);
                    // If several list keys appear, tableType ends up as the last one in map order.
                    tableType = key;
                }
            }

            // 如果没值就找[作为连接符的格式符
        } else {
            // Labels are found by substring, but only the exact bracketed form [label] is
            // replaced.
            for (String listVariable : listVariablesName) {
                if (parseRichTextContent.contains(listVariable)) {
                    tableType = listVariableMap.get(listVariable);
                }
                // Once the interview table label is seen, tableType stays set, so this and every
                // later label in the list is skipped without replacement.
                if ("interviewarrangelist".equals(tableType)) {
                    continue;
                }
                parseRichTextContent = parseRichTextContent.replaceAll("\\[" + listVariable + "]",
                        TABLE_FLAG);
            }
        }

        emailContent.append(parseRichTextContent);

        return emailContent.toString();
    }

    /**
     * <p>解析富文本为:p标签为单元的列表</p>
     *
     * @param richTextContent 消息富文本内容
     * @return 单元列表 p标签作为单元
     */
    private List<String> parseRichTextToRowData(String richTextContent) {
        // Collects each <p ...>...</p> element, matching lazily so that each paragraph is a
        // separate entry.
        List<String> rowString = new ArrayList<>(10);
        String regex = "<p[\\w\\W]*?>[\\w\\W]*?<\\/p>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(richTextContent);
        while (matcher.find()) {
            rowString.add(matcher.group(0));
        }
        // With at most one lazy match, that match is dropped and a greedy <p>...</p> match is
        // used; it spans from the first plain <p> to the last </p>. So "<p class='x'>a</p>" yields
        // an empty list.
        if (rowString.size() <= 1) {
            if (ObjectUtils.isNotEmpty(rowString)) {
                rowString.remove(0);
            }
            String greedyRegex = "<p>[\\s\\S]*</p>";
            Pattern greedyPattern = Pattern.compile(greedyRegex);
            Matcher greedyMatcher = greedyPattern.matcher(richTextContent);
            while (greedyMatcher.find()) {
                rowString.add(greedyMatcher.group());
            }
        }
        return rowString;
    }

}
