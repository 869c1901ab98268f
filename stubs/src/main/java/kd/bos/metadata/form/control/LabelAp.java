/*
 * Stand-in for the platform: the metadata of a label.
 */
package kd.bos.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.Style;

public class LabelAp extends ControlAp {

    private LocaleString name;
    private String foreColor;
    private String backColor;
    private int fontSize;
    private Style style;
    private boolean clickable;

    public void setName(LocaleString name) {
        this.name = name;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> control = super.createControl();
        control.put("type", "label");
        control.put("name", name == null ? null : name.getLocaleValue());
        control.put("foreColor", foreColor);
        control.put("backColor", backColor);
        control.put("fontSize", fontSize);
        control.put("clickable", clickable);
        if (style != null) {
            control.put("style", style.createControl());
        }
        return control;
    }
}
