/*
 * Checks that the guest URL service builds a long login URL carrying the account id, login config
 * and user id. It passes that URL and the expiry date to the remote longToShort service and
 * returns the short URL from the reply.
 */
package kd.tsc.tsrbd.business.infrastructure.client.login;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.ext.hr.web.dto.SafeUrlDTO;
import kd.bos.servicehelper.DispatchServiceHelper;

class HrGuestUrlServiceTest {

    @Test
    void shortGuestLink() {
        RequestContext.get().setAccountId("acc1");
        Object[][] sent = new Object[1][];
        // The stub records its arguments and echoes the third one into the reply, so the result
        // "short/u1" shows that the user id is sent at index 2.
        DispatchServiceHelper.register("hrmp", "hbss", "IHBSSSafeUrlService", "longToShort", a -> {
            sent[0] = a;
            return new SafeUrlDTO("short/" + a[2]);
        });
        Date until = new Date();
        assertEquals("short/u1", IHrGuestUrlService.getInstance().getLongToShortUrlByConfig("cfg", "u1", until));
        String url = (String) sent[0][0];
        assertTrue(url.contains("accountId=acc1") && url.contains("loginConfig=cfg") && url.contains("userId=u1"), url);
        assertSame(until, sent[0][1]);
    }
}
