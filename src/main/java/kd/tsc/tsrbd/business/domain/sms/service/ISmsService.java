package kd.tsc.tsrbd.business.domain.sms.service;

import kd.tsc.tsrbd.business.domain.sms.entity.SmsModel;

/**
 * @description 短信服务统一接口
 *
 */
public interface ISmsService {

    /**
     * 发送短信
     */
    Long sendSms(SmsModel smsModel);
}
