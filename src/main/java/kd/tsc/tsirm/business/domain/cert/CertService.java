/*
 * Hands out one instance created at class load; getCertTips returns tip text without reading any
 * instance state.
 */
package kd.tsc.tsirm.business.domain.cert;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class CertService {
    private static final Log logger = LogFactory.getLog(CertService.class);
    /**
     * Built eagerly, so getInstance needs no locking and never returns null.
     */
    private final static CertService certService = new CertService();

    public static CertService getInstance() {
        return certService;
    }

    /**
     * 获取证书提示信息
     */
    public String getCertTips() {
        String tips = "";
        return tips;
    }
}
