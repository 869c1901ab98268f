/*
 * Checks that the CertService singleton returns an empty string as its certificate tips.
 */
package kd.tsc.tsirm.business.domain.cert;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CertServiceTest {

    @Test
    void certTipsAsWritten() {
        assertEquals("", CertService.getInstance().getCertTips());
    }
}
