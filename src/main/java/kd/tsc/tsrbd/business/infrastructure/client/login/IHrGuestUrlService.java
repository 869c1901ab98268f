/*
 * Declares a service that builds a short guest login link from a login configuration and a
 * business user id, valid until the given date.
 */
package kd.tsc.tsrbd.business.infrastructure.client.login;

import java.util.Date;

import kd.hr.hbp.common.util.InstanceGenUtil;
import kd.tsc.tsrbd.business.infrastructure.client.login.impl.HrGuestUrlServiceImpl;

public interface IHrGuestUrlService {
    static IHrGuestUrlService getInstance() {
        return InstanceGenUtil.getSingletonInstance(HrGuestUrlServiceImpl.class);
    }

    String getLongToShortUrlByConfig(String loginConfigNumber, String bizUserId, Date invaliddate);
}
