/*
 * Supplies the radio question type's settings through IQuestionHandlerStrategy. New questions
 * start with two empty options and may have at most ten. A localized prompt is returned when the
 * question or option text is empty.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question;

import kd.bos.dataentity.resource.ResManager;
import kd.tsc.tsrbd.common.constants.intv.model.QuestionCacheModel;

/**
 * @Description  得到单选题的默认选项数量
 */
public class RadioHandlerStrategy implements IQuestionHandlerStrategy {

    private final static int DEFAULT_NUM = 2;
    private final static String NAME = "radio";
    private final static int MAX_OPTIONS_NUM = 10;

    @Override
    public void addDefaultOption(QuestionCacheModel cacheModel) {
        // Shares DEFAULT_NUM with getOptionDefaultMum, so the number of blank options added
        // matches the default count reported to callers.
        cacheModel.addEmptyOptions(DEFAULT_NUM);
    }

    @Override
    public int getOptionDefaultMum() {
        return DEFAULT_NUM;
    }

    @Override
    public int getMaxOptionMum() {
        return MAX_OPTIONS_NUM;
    }

    @Override
    public String getNameIsNullTipInfo() {
        return ResManager.loadKDString("请输入单选题目内容或选项内容。", "RadioHandlerStrategy_0", "tsc-tsrbd-business");
    }

    @Override
    public String getQuestionTypeName() {
        return NAME;
    }
}
