/*
 * Stand-in for the platform: the metadata of a control, rendered by createControl() as the map
 * the client gets.
 */
package kd.bos.metadata.form;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ControlAp {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, Object> createControl() {
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("key", key);
        return control;
    }
}
