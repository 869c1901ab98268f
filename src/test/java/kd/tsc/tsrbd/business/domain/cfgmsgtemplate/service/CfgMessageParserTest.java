/*
 * Checks how EmailMessageParser and SmsMessageParser replace "[Label]" placeholders in a template
 * with parameter values. The labels map goes from parameter key to placeholder label, and the
 * params map holds the values plus flags such as URL_REPLACE_FLAG, paramPreview and
 * clearEmptyFields. p() always sets replaceVar to "true".
 */
package kd.tsc.tsrbd.business.domain.cfgmsgtemplate.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CfgMessageParserTest {

    /**
     * Keys the email parser handles as a reference link, as a URL inside a data-url attribute, and
     * as a plain URL, as the tests below show.
     */
    static final String REF = "2431405539939559424", TEXT_URL = "2421987049189249024", URL = "2421987049189249025";

    static Map<String, Object> p(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        m.put("replaceVar", "true");
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String mail(String tpl, Map<String, String> labels, Map<String, Object> params) {
        return new EmailMessageParser().parseMessage(tpl, params, labels);
    }

    @Test
    void emailReferenceAndUrlKeys() {
        Map<String, String> ref = Map.of(REF, "Ref");
        assertEquals("<a href=\"http://u\" target=\"_blank\" style=\"font-weight:bold\">Ref</a>!",
                mail("[Ref]!", ref, p(REF, "http://u", "URL_REPLACE_FLAG", true)));
        assertEquals("<span style=\"font-weight:bold\">a&amp;b</span>",
                mail("[Ref]", ref, p(REF, "http://u", REF + "name", "a&b")));
        Map<String, String> url = Map.of(URL, "Url");
        String tpl = "<a href=\"[Url]\">x</a> <a href=\"y\">[Url]</a>";
        assertEquals("<a href=\"http://u\">x</a> <a href=\"y\">http://u</a>", mail(tpl, url, p(URL, "http://u", "URL_REPLACE_FLAG", true)));
        assertEquals("<a>x</a> <a>[Url]</a>", mail(tpl, url, p(URL, "http://u")));
        assertEquals("<p>[Url]</p>", mail("<p><a href=\"[Url]\">x</a>[Url]</p>", url, p(URL, " ", "URL_REPLACE_FLAG", true)));
        // The text-URL key moves the value from data-url into href, with & escaped.
        assertEquals("<a href=\"http://t?a&amp;b\">x</a>",
                mail("<a data-url=\"[T]\">x</a>", Map.of(TEXT_URL, "T"), p(TEXT_URL, "http://t?a&b")));
    }

    @Test
    void dollarsAndBackslashesInValuesStayLiteral() {
        // Values holding $ and backslash come out literally, which a plain Matcher.replaceAll
        // would treat as group references and escapes.
        assertEquals("<a href=\"http://u?a=$1\\b\" target=\"_blank\" style=\"font-weight:bold\">Ref</a>",
                mail("[Ref]", Map.of(REF, "Ref"), p(REF, "http://u?a=$1\\b", "URL_REPLACE_FLAG", true)));
        // Email subjects use "{Label}" braces instead of square brackets.
        assertEquals("Pay $1\\x", CfgMsgParserBizHelper.parseEmailTheme("Pay {Fee}", Map.of("fee", "Fee"), p("fee", "$1\\x")));
    }

    @Test
    void emailTextListsEmptiesAndPreview() {
        Map<String, String> labels = Map.of("n", "N", "emailtheme", "Theme", "candidatelist", "List", "validtime", "Valid");
        // A plain value is HTML-escaped and the email theme is inserted unescaped. The candidate
        // list becomes the "tableFlag" marker.
        assertEquals("a&lt;b $1 <b>t</b> tableFlag 2d",
                mail("[N] [Theme] [List] [Valid]", labels, p("n", "a<b $1", "emailtheme", "<b>t</b>", "validtime", "2d")));
        // In preview mode, empty or not, the template is returned unchanged.
        assertEquals("[N] [Valid]", mail("[N] [Valid]", labels, p("n", "", "validtime", "2d", "paramPreview", true)));
        // With clearEmptyFields "0", the empty "n" still replaces its placeholder with nothing,
        // leaving the leading space.
        assertEquals(" 2d", mail("[N] [Valid]", labels, p("n", "", "validtime", "2d", "clearEmptyFields", "0")));
        Map<String, Object> noVar = new HashMap<>();
        // With no parameters at all, not even replaceVar, this bracketed literal still becomes
        // tableFlag.
        assertEquals("<p>tableFlag</p>", mail("<p>[已选候选人列表]</p>", labels, noVar));
        // An empty template gives null.
        assertNull(mail("", labels, p()));
    }

    @Test
    void smsLabels() {
        SmsMessageParser sms = new SmsMessageParser();
        Map<String, String> labels = Map.of("n", "N", "m", "M", "e", "E", "validtime", "V");
        Map<String, Object> params = new HashMap<>(Map.of("n", "$5<b>", "e", "", "validtime", "1h"));
        // SMS does no escaping and keeps $. A key with no value ([M]) and an empty value ([E])
        // both keep their placeholders.
        assertEquals("$5<b> [M] [E] 1h", sms.parseMessage("[N] [M] [E] [V]", params, labels));
        params.put("clearEmptyFields", "1");
        params.put("paramPreview", true);
        params.put("m", null);
        // With clearEmptyFields "1", the null and empty values blank their placeholders, while [V]
        // stays in preview mode even though it has a value.
        assertEquals("$5<b>   [V]", sms.parseMessage("[N] [M] [E] [V]", params, labels));
        assertNull(sms.parseMessage(null, params, labels));
    }
}
