/*
 * Supplies the checkbox question type's settings to callers that use IQuestionHandlerStrategy. A
 * new question gets three empty options and may have at most ten. A localized prompt is returned
 * when the question or option text is empty.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question;

import kd.bos.dataentity.resource.ResManager;
import kd.tsc.tsrbd.common.constants.intv.model.QuestionCacheModel;

/**
 * @Description  得到多选题的默认选项数量
 */
public class CheckBoxHandlerStrategy implements IQuestionHandlerStrategy {
    private final static int DEFAULT_NUM = 3;
    private final static String NAME = "checkbox";
    private final static int MAX_OPTIONS_NUM = 10;

    @Override
    public void addDefaultOption(QuestionCacheModel cacheModel) {
        // Uses the same constant that getOptionDefaultMum returns, so the count added here and the
        // count reported always agree.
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
        return ResManager.loadKDString("请输入多选题目内容或选项内容。", "CheckBoxHandlerStrategy_0", "tsc-tsrbd-business");
    }

    @Override
    public String getQuestionTypeName() {
        return NAME;
    }
}
