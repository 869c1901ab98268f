/*
 * Stand-in for the platform: a container control on a view, holding the controls added to it.
 */
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Container {

    private final List<Map<String, Object>> items = new ArrayList<>();

    public void deleteControls(String... keys) {
        List<String> deleted = Arrays.asList(keys);
        items.removeIf(item -> deleted.contains(item.get("key")));
    }

    public void addControls(List<Map<String, Object>> controls) {
        items.addAll(controls);
    }

    /** Host side: the controls the container holds. */
    public List<Map<String, Object>> getItems() {
        return items;
    }
}
