/*
 * Stand-in for the platform: a text with one value per language; the current language is zh_CN.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class LocaleString extends HashMap<String, String> implements ILocaleString {

    private static final String CURRENT = "zh_CN";

    public LocaleString() {
    }

    public LocaleString(String value) {
        setLocaleValue(value);
    }

    public static LocaleString fromMap(Map<String, Object> values) {
        LocaleString text = new LocaleString();
        if (values != null) {
            values.forEach((language, value) -> text.put(language, value == null ? null : value.toString()));
        }
        return text;
    }

    @Override
    public String getLocaleValue() {
        // Reads zh_CN whatever the user's language, unlike the platform; without zh_CN, gives any
        // stored value.
        String value = get(CURRENT);
        return value != null || isEmpty() ? value : values().iterator().next();
    }

    @Override
    public void setLocaleValue(String value) {
        put(CURRENT, value);
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
