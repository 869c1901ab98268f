/*
 * A questionnaire question as the design page caches it, with its options. A question-type
 * strategy adds the default blank options of a new question.
 */
package kd.tsc.tsrbd.common.constants.intv.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionCacheModel {

    /**
     * 选项内容
     */
    private final List<String> options = new ArrayList<>();

    /**
     * 追加空选项
     *
     * @param num 数量
     */
    public void addEmptyOptions(int num) {
        for (int i = 0; i < num; i++) {
            options.add("");
        }
    }

    public List<String> getOptions() {
        return options;
    }
}
