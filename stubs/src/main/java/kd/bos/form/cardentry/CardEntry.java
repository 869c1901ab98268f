/*
 * Stand-in for the platform: a card entry control, showing the rows of the entry of the same key
 * in its view's record; it records which child controls were hidden in which row.
 */
package kd.bos.form.cardentry;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;

public class CardEntry {

    private final IFormView view;
    private final String key;
    private final Set<String> hidden = new HashSet<>();

    public CardEntry(IFormView view, String key) {
        this.view = view;
        this.key = key;
    }

    public EntryData getEntryData() {
        return new EntryData(view.getModel().getDataEntity().getDynamicObjectCollection(key).toArray(new DynamicObject[0]));
    }

    public void setChildVisible(boolean visible, int row, String... keys) {
        for (String child : keys) {
            if (visible) {
                hidden.remove(row + "/" + child);
            } else {
                hidden.add(row + "/" + child);
            }
        }
    }

    /** Host side: whether the child control is visible in the row. */
    public boolean isChildVisible(int row, String child) {
        return !hidden.contains(row + "/" + child);
    }

    public static class EntryData {

        private final DynamicObject[] dataEntitys;

        EntryData(DynamicObject[] dataEntitys) {
            this.dataEntitys = dataEntitys;
        }

        public DynamicObject[] getDataEntitys() {
            return dataEntitys;
        }
    }
}
