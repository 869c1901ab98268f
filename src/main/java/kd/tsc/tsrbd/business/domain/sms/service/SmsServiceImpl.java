/*
 * Sends an SMS only when the model has a phone number, content and an operating user; otherwise it
 * returns 0 without sending. The nested enum holds one shared instance.
 */
package kd.tsc.tsrbd.business.domain.sms.service;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsrbd.business.domain.sms.entity.SmsModel;

/**
 * <pre>
 * 短信服务实现类
 *
 * </pre>
 */
public class SmsServiceImpl extends AbstractSmsService {

    public enum Singleton {
        INSTANCE;

        private SmsServiceImpl instance;

        Singleton() {
            // The enum constant is initialized once by the JVM, so every caller of
            // Singleton.INSTANCE.getInstance() gets the same service.
            instance = new SmsServiceImpl();
        }

        public SmsServiceImpl getInstance() {
            return instance;
        }
    }

    @Override
    public Long sendSms(SmsModel smsModel) {
        if (HRStringUtils.isEmpty(smsModel.getPhone())) {
            // 0 means nothing was sent; callers cannot tell which check failed.
            return 0L;
        }
        if (HRStringUtils.isEmpty(smsModel.getContent())) {
            return 0L;
        }
        if (smsModel.getOptUserId() == null) {
            return 0L;
        }

        return sendMessage(smsModel);
    }
}
