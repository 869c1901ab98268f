/*
 * Base of the interview questionnaire helpers, which keep their defaults (entities of the
 * default assignment, dimensions and options) in their own static members.
 */
package kd.tsc.tsrbd.common.constants.intv.questionnaire;

public class QuestionnaireDefaultConstants {

    protected QuestionnaireDefaultConstants() {
    }
}
