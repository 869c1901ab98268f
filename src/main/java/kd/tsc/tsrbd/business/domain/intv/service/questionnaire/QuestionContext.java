/*
 * Supplies a shared map from question-type codes A, B and C to radio, checkbox and simple-answer
 * handler strategies, filling it on the first call that finds it empty. The call is synchronized,
 * so no caller sees the map partly filled.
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

    public static synchronized Map<String, IQuestionHandlerStrategy> getStrategyMap() {
        if (STRATEGY_MAP.isEmpty()) {
            STRATEGY_MAP.put("A", new RadioHandlerStrategy());
            STRATEGY_MAP.put("B", new CheckBoxHandlerStrategy());
            STRATEGY_MAP.put("C", new SimpleAnswerHandlerStrategy());
        }
        return STRATEGY_MAP;
    }

}
