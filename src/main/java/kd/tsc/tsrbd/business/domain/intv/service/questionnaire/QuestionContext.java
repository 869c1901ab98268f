/*
 * Supplies a shared map from question-type codes A, B and C to radio, checkbox and simple-answer
 * handler strategies, filling it on the first call that finds it empty.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question.CheckBoxHandlerStrategy;
import kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question.IQuestionHandlerStrategy;
import kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question.RadioHandlerStrategy;
import kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question.SimpleAnswerHandlerStrategy;

public class QuestionContext {

    /**
     * Initial capacity 4 with load factor 1 holds the three entries without resizing; concurrency
     * level is 2.
     */
    private static Map<String, IQuestionHandlerStrategy> STRATEGY_MAP = new ConcurrentHashMap<>(4, 1, 2);

    public static Map<String, IQuestionHandlerStrategy> getStrategyMap() {
        // The empty check and the puts are not one atomic step, so two first callers may both fill
        // it; later puts just replace the instances under the same keys.
        if (STRATEGY_MAP.isEmpty()) {
            STRATEGY_MAP.put("A", new RadioHandlerStrategy());
            STRATEGY_MAP.put("B", new CheckBoxHandlerStrategy());
            STRATEGY_MAP.put("C", new SimpleAnswerHandlerStrategy());
        }
        return STRATEGY_MAP;
    }

}
