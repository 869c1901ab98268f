package kd.tsc.tsrbd.business.domain.rule;

/**
 * descr 规则引擎返回的结果
 */
public interface RuleEngineResultDto {
    //返回码
    String RESPONSE_CODE = "responseCode";

    //返回描述
    String RESPONSE_DESC = "responseDesc";
}
