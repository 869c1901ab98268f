/*
 * The common variables whose value is a url, by variable id. The e-mail parser turns their labels
 * into links or drops the links, except for the plain-text url variable.
 */
package kd.tsc.tsrbd.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum UrlKeyWordEnum {

    /**
     * 链接(以文本展示)
     */
    URL_TEXT("2421987049189249024"),

    /**
     * 引用链接
     */
    URL_REF("2431405539939559424"),

    /**
     * 链接
     */
    URL_LINK("2421987049189249025");

    private final String id;

    UrlKeyWordEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static List<String> getAllUrlIds() {
        return Arrays.stream(values()).map(UrlKeyWordEnum::getId).collect(Collectors.toList());
    }
}
