/*
 * Stand-in for the platform: the style of a control (margin and padding).
 */
package kd.bos.metadata.form;

import java.util.LinkedHashMap;
import java.util.Map;

public class Style {

    private Margin margin;
    private Padding padding;

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public void setPadding(Padding padding) {
        this.padding = padding;
    }

    /** The style as the client gets it. */
    public Map<String, Object> createControl() {
        Map<String, Object> style = new LinkedHashMap<>();
        if (margin != null) {
            style.put("margin", margin.createControl());
        }
        if (padding != null) {
            style.put("padding", padding.createControl());
        }
        return style;
    }
}
