/*
 * Supplies the short-answer question type's settings through IQuestionHandlerStrategy. Unlike the
 * choice types it has no options, so both the default and the maximum option counts are zero, and
 * the empty-text prompt mentions only the question content.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question;

import kd.bos.dataentity.resource.ResManager;
import kd.tsc.tsrbd.common.constants.intv.model.QuestionCacheModel;

/**
 * @Description  得到简答题的默认选项数量
 */
public class SimpleAnswerHandlerStrategy implements IQuestionHandlerStrategy {
    private final static String NAME = "simpleAnswer";

    @Override
    public void addDefaultOption(QuestionCacheModel cacheModel) {
        //不需要添加默认的选项
    }

    @Override
    public int getOptionDefaultMum() {
        return 0;
    }

    @Override
    public int getMaxOptionMum() {
        return 0;
    }

    @Override
    public String getNameIsNullTipInfo() {
        return ResManager.loadKDString("请输入简答题目内容。", "SimpleAnswerHandlerStrategy_0", "tsc-tsrbd-business");
    }

    @Override
    public String getQuestionTypeName() {
        return NAME;
    }
}
