/*
 * Settings of one question type of an interview questionnaire, looked up by type code in
 * QuestionContext: its default and maximum option counts, its empty-text prompt and its name.
 */
package kd.tsc.tsrbd.business.domain.intv.service.questionnaire.question;

import kd.tsc.tsrbd.common.constants.intv.model.QuestionCacheModel;

public interface IQuestionHandlerStrategy {

    /**
     * 新增题目时添加默认选项
     */
    void addDefaultOption(QuestionCacheModel cacheModel);

    /**
     * 默认选项数量
     */
    int getOptionDefaultMum();

    /**
     * 最大选项数量
     */
    int getMaxOptionMum();

    /**
     * 题目或选项为空时的提示
     */
    String getNameIsNullTipInfo();

    /**
     * 题型名称
     */
    String getQuestionTypeName();
}
