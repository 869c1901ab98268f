/*
 * HTML fragments the e-mail parser puts in place of a reference variable's label: a bold link to
 * the value ({0} the url, {1} the variable name), or for a preview the bold text alone ({0}).
 * They are MessageFormat patterns.
 */
package kd.tsc.tsrbd.common.enums;

public enum CfgMsgHtmlTag {

    /**
     * 引用变量: 加粗的超链接
     */
    HTML_BODY_LINE_REF_ITEM("<a href=\"{0}\" target=\"_blank\" style=\"font-weight:bold\">{1}</a>"),

    /**
     * 引用变量预览: 仅加粗
     */
    HTML_BODY_LINE_REF_ITEM_PREVIEW("<span style=\"font-weight:bold\">{0}</span>");

    private final String html;

    CfgMsgHtmlTag(String html) {
        this.html = html;
    }

    public String getHtml() {
        return html;
    }
}
